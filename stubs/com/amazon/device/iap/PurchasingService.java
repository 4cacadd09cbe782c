/*
 * Stand-in for Amazon's In-App Purchasing API (PurchasingService); the Amazon store behind that
 * API is not rebuilt here, as no billing service is. It answers unpaid at once, on the caller's
 * thread: a purchase fails and the purchase updates carry no receipt, but for products a test's
 * own call put in PAID.
 */
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PurchasingService {
	/** Products marked paid; only a test may add to it. */
	public static final Set<String> PAID = new HashSet<String>();

	private static PurchasingListener sListener;

	public static void registerListener(Context context, PurchasingListener listener) {
		sListener = listener;
	}

	public static void purchase(String sku) {
		if (PAID.contains(sku)) {
			sListener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt(sku)));
		} else {
			sListener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null));
		}
	}

	/**
	 * The stub ignores reset and returns every PAID product in one page with hasMore false,
	 * whereas in Amazon's API true gives the full history and false only the changes since the
	 * last call.
	 */
	public static void getPurchaseUpdates(boolean reset) {
		List<Receipt> receipts = new ArrayList<Receipt>();
		for (String sku : PAID) {
			receipts.add(new Receipt(sku));
		}
		sListener.onPurchaseUpdatesResponse(
				new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, receipts, false));
	}
}
