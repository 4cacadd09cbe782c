/*
 * Stand-in for Amazon's In-App Purchasing API (PurchasingListener), which no registry serves:
 * only the answers InAppBillingAmazon takes.
 */
package com.amazon.device.iap;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;

public interface PurchasingListener {
	void onPurchaseResponse(PurchaseResponse response);

	void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
