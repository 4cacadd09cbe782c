/*
 * Stand-in for Amazon's In-App Purchasing API (Receipt); the Amazon store behind that API is not
 * rebuilt here, as no billing service is: the product bought.
 */
package com.amazon.device.iap.model;

/**
 * The stub holds only the SKU; Amazon's Receipt also has a receipt ID and dates.
 */
public class Receipt {
	private final String mSku;

	public Receipt(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
