/*
 * Stand-in for Google Play's in-app billing helper (IabHelper), which is not rebuilt here, as no
 * billing service is. Setup always succeeds. The store answers unpaid: the inventory holds, and a
 * purchase flow ends with, only products that a test's own call put in PAID. The purchase screen
 * is an activity started for a result; its result, handed to handleActivityResult, ends the flow.
 */
package jp.co.galdanix.InAppBilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	/** Products marked paid; only a test may add to it. */
	public static final Set<String> PAID = new HashSet<String>();

	/** The action of the store's purchase screen; its extra "sku" names the product. */
	public static final String ACTION_PURCHASE = "jp.co.galdanix.InAppBilling.PURCHASE";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private int mRequestCode;
	private String mPurchasingSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Succeeds at once on the caller's thread; the public helper first binds to the billing
		// service.
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	/**
	 * Answers synchronously, where the public helper queries on a worker thread and posts back.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : PAID) {
			inventory.addPurchase(new Purchase(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mPurchasingSku = sku;
		mPurchaseListener = listener;
		// The public helper starts the store's PendingIntent with startIntentSenderForResult
		// instead.
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode == Activity.RESULT_OK && PAID.contains(mPurchasingSku)) {
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(mPurchasingSku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(1, "Not bought: " + mPurchasingSku), null);
		}
		return true;
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
