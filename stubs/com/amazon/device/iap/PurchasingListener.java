/*
 * Stand-in for Amazon's In-App Purchasing API (PurchasingListener); the Amazon store behind that
 * API is not rebuilt here, as no billing service is: only the answers InAppBillingAmazon takes.
 */
package com.amazon.device.iap;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;

/**
 * This stub declares only these two callbacks; Amazon's interface also has onUserDataResponse and
 * onProductDataResponse.
 */
public interface PurchasingListener {
	void onPurchaseResponse(PurchaseResponse response);

	void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
