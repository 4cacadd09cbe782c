/*
 * Stand-in for Amazon's In-App Purchasing API (Receipt), which no registry serves: the product
 * bought.
 */
package com.amazon.device.iap.model;

public class Receipt {
	private final String mSku;

	public Receipt(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
