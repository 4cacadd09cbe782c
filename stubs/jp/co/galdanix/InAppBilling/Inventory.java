/*
 * Stand-in for Google Play's in-app billing helper (Inventory), which is not rebuilt here:
 * the purchases the store knows of, by product.
 */
package jp.co.galdanix.InAppBilling;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps purchases only; no product details.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
