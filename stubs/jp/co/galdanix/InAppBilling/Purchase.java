/*
 * Stand-in for Google Play's in-app billing helper (Purchase), which is not rebuilt here:
 * the product that was bought.
 */
package jp.co.galdanix.InAppBilling;

public class Purchase {
	private final String mSku;

	/**
	 * Built from the product alone, not purchase JSON.
	 */
	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
