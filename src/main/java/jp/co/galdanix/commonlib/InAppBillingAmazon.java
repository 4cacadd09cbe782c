/*
 * Adapts the shared billing flow to the Amazon app store. Init registers one listener, and the two
 * request methods only store the game's callback in mDelegate before asking the store. Answers
 * arrive through that listener. A purchase grants the receipt's SKU, shows an alert and ends with
 * 1 or 2. A restore marks matching products in mPurchasedItem page by page and then lets the base
 * class grant them. Every answer reports to mDelegate, so a request sent before the previous one
 * is answered takes over its callback.
 */
package jp.co.galdanix.commonlib;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

/**
 * Amazonアプリ内購入
 */
public class InAppBillingAmazon extends InAppBillingBase {

	/******************************************************************************************
	 * 初期化処理
	 ******************************************************************************************/
	public void Init() {
		// The base Init must run first so that mPurchasedItem has one flag per product before the
		// store can answer.
		super.Init();

		// Amazonアプリストアからの応答を受け取るリスナーを登録
		PurchasingService.registerListener(ActivityBase.self.getApplicationContext(), mPurchasingListener);
	}

	/******************************************************************************************
	 * 指定アイテムの購入処理
	 ******************************************************************************************/
	public void PurchaseItem(String productIdentifier, int callBack) {
		mDelegate = callBack;
		PurchasingService.purchase(productIdentifier);
	}

	/******************************************************************************************
	 * 購入復元処理: 購入履歴を問い合わせてから復元する
	 ******************************************************************************************/
	@Override
	public void PurchaseRestore(int callBack) {
		mDelegate = callBack;
		PurchasingService.getPurchaseUpdates(true);
	}

	PurchasingListener mPurchasingListener = new PurchasingListener() {
		// 購入の結果
		public void onPurchaseResponse(PurchaseResponse response) {
			if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
				NativeCallInAppPurchasePurchaseItem(mDelegate, response.getReceipt().getSku());
				ShowAlert(ActivityBase.LocalizedString("InAppPurchaseBuyOK", -1));	//購入しました
				NativeCallInAppPurchaseProcEnd(mDelegate, 1);
			} else {
				ShowAlert(ActivityBase.LocalizedString("InAppPurchaseBuyNG", -1)); //購入に失敗しました
				NativeCallInAppPurchaseProcEnd(mDelegate, 2);
			}
		}

		// 購入履歴の問い合わせ結果
		public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
			if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
				int count = mPurchasedItem.size();
				// A receipt whose SKU is not in the game's list marks nothing, and a duplicate
				// receipt sets the same flag again.
				for (Receipt receipt : response.getReceipts()) {
					for (int i = 0; i < count; i++) {
						if (receipt.getSku().equals(NativeCallGetInAppPurchaseProductIdentifier(i))) {
							mPurchasedItem.set(i, true);
						}
					}
				}
				// 続きがあれば問い合わせを続ける
				if (response.hasMore()) {
					PurchasingService.getPurchaseUpdates(false);
					return;
				}
			}
			// This runs after the last page and also when the store reports failure, so the game
			// always gets an end result.
			InAppBillingAmazon.super.PurchaseRestore(mDelegate);
		}
	};
}
