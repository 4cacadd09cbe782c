/*
 * Connects the app's purchase and restore requests to Google Play billing through an IabHelper. A
 * purchase or restore request first disposes any existing helper, records what is pending, and
 * calls Init. Init starts setup and then an inventory query. The inventory callback refreshes
 * mPurchasedItem and then replays the pending restore or purchase, which now finds a live helper
 * and proceeds. Purchase results come back through onActivityResult to the helper and end in
 * mPurchaseFinishedListener, which reports to the native delegate.
 */
package jp.co.galdanix.commonlib;

import android.content.Intent;
import android.util.Log;

import jp.co.galdanix.InAppBilling.IabHelper;
import jp.co.galdanix.InAppBilling.IabResult;
import jp.co.galdanix.InAppBilling.Inventory;
import jp.co.galdanix.InAppBilling.Purchase;

/**
 * Google Playアプリ内購入
 */
public class InAppBillingGooglePlay extends InAppBillingBase {

	static final String TAG = "InAppBillingGooglePlay";

	/**
	 * Passed to launchPurchaseFlow so that handleActivityResult can recognise the matching result
	 * in onActivityResult.
	 */
	static final int RC_REQUEST = 10001; // アプリ内課金リクエストコード

	/**
	 * Null before Init and after each dispose; while it is null, PurchaseItem and PurchaseRestore
	 * run Init instead of acting directly.
	 */
	private IabHelper mHelper = null;

	// NativeCallPurchaseItemメッセージが来た時に保持するアイテムのプロダクト識別子
	private String  mWaitPurchaseItemProductIdentifier  ="";

	/******************************************************************************************
	 * 初期化処理
	 ******************************************************************************************/
	public void Init() {
		super.Init();

		String base64EncodedPublicKey = ActivityBase.GetMetaDataString("iabhelper_key");

		// アプリ内課金の3rdPartyクラス初期化
		mHelper = new IabHelper(ActivityBase.self, base64EncodedPublicKey);

		// モバイル環境でセットアップするときに、ここでtrueにすることで追加のロギング
		mHelper.enableDebugLogging(false);

		// アプリ内課金のSetupを開始
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// On setup failure no inventory is queried, so a purchase or restore recorded
				// before Init is not replayed.
				if (!result.isSuccess()) {
					// アプリ内課金は利用できない
					return;
				}
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	/******************************************************************************************
	 * 指定アイテムの購入処理
	 ******************************************************************************************/
	public void PurchaseItem(String productIdentifier, int callBack)
	{
		mPurchaseItemProductIdentifier = productIdentifier;
		mDelegate = callBack;

		// Disposeされてる場合処理
		if (mWaitPurchaseItemProductIdentifier.isEmpty() && (mHelper != null))
		{
			// An empty pending id means this is a fresh request, so the old helper is dropped and
			// setup plus an inventory query run first. A non-empty id means this is the replay
			// from the inventory callback, so the helper is kept.
			mHelper.dispose();
			mHelper = null;
		}

		if (mHelper == null) {
			// Remembered so the inventory callback can call PurchaseItem again once setup
			// completes.
			mWaitPurchaseItemProductIdentifier = mPurchaseItemProductIdentifier;
			Init();
		}
		else
		{
			runOnUiThread(new Runnable() {
				public void run() {
					mHelper.launchPurchaseFlow(ActivityBase.self, mPurchaseItemProductIdentifier, RC_REQUEST,
							mPurchaseFinishedListener, ""/*payload*/);
				}
			});
		}
	}

	/******************************************************************************************
	 * 購入復元処理
	 ******************************************************************************************/
	@Override
	public void PurchaseRestore(int callBack)
	{
		mDelegate = callBack;
		// Disposeされてる場合処理
		if (!mWaitRestoreCheck && (mHelper != null))
		{
			// Same pattern as PurchaseItem: unless mWaitRestoreCheck marks this as the replay, the
			// helper is rebuilt so the restore uses freshly queried inventory.
			mHelper.dispose();
			mHelper = null;
		}

		if (mHelper == null)
		{
			mWaitRestoreCheck = true;
			Init();
		}
		else
		{
			super.PurchaseRestore(callBack);
		}
	}

	/******************************************************************************************
	 * 検証処理(GooglePlayはサーバでチェックすることを推奨するが、今はクライアントで済ます)
	 ******************************************************************************************/
	boolean verifyDeveloperPayload(Purchase p)
	{
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// アプリ内課金のIABUtilが扱った場合はtrueが返る
		if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		 }
		 else
		 {
			 // Results the helper does not claim, or any result when no helper exists, go to the
			 // base class.
			 super.onActivityResult(requestCode, resultCode, data);
		 }
	}

	// ショッピングリストをGoogleに問い合わせた時に呼び出される
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			if (result.isFailure()) {
				// アプリ内購入の判定に失敗した場合
				return;
			}

			// 全ての購入済みアイテムを問い合わせる
			int count = mPurchasedItem.size();
			// Slot i pairs with the native product id at index i. With three products, each slot
			// becomes true only if the inventory holds a purchase for that id that passes
			// verifyDeveloperPayload.
			for (int i = 0; i < count; i++)
			{
				String productIdentifier = NativeCallGetInAppPurchaseProductIdentifier(i);
				Purchase purchase = inventory.getPurchase(productIdentifier);
				boolean purchased = (purchase != null) && verifyDeveloperPayload(purchase);
				mPurchasedItem.set(i, purchased);
			}

			Log.d(TAG, "Query inventory was successful.");

			// 購入の復元が必要な場合
			if (mWaitRestoreCheck)
			{
				// The flag is cleared only after this call, so PurchaseRestore sees it set, keeps
				// the helper and delegates to the base restore.
				PurchaseRestore(mDelegate);
				mWaitRestoreCheck = false;
			}

			// 処理待ちのNativeCallPurchaseItemがあるなら購入処理を行う
			if (!mWaitPurchaseItemProductIdentifier.isEmpty())
			{
				// Likewise, the id is cleared after the call, so PurchaseItem skips disposal and
				// launches the purchase flow.
				PurchaseItem(mWaitPurchaseItemProductIdentifier, mDelegate);
				mWaitPurchaseItemProductIdentifier = "";
			}
		}
	};

	// ユーザがアイテムの購入を完了した際に呼び出される
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		/** アプリ内課金の購入が完了時 */
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				ShowAlert(ActivityBase.LocalizedString("InAppPurchaseBuyNG", -1)); //購入に失敗しました

				// After the alert, the failure is reported to the native delegate with status 2.
				NativeCallInAppPurchaseProcEnd(mDelegate, 2);
				return;
			}

			// Developer Payloadの検証
			if (verifyDeveloperPayload(purchase)) {
				Log.d(TAG, "Purchase successful.");
				// 購入したプロダクトに合致するユーザの権利を付与する
				int count = mPurchasedItem.size();
				for (int i = 0; i < count; i++)
				{
					String productIdentifier = NativeCallGetInAppPurchaseProductIdentifier(i);
					// The purchased SKU is matched against the native product list to find the
					// item to grant; success reports status 1.
					if (purchase.getSku().equals(productIdentifier)) {
						NativeCallInAppPurchasePurchaseItem(mDelegate, productIdentifier);
						ShowAlert(ActivityBase.LocalizedString("InAppPurchaseBuyOK", -1));	//購入しました
						NativeCallInAppPurchaseProcEnd(mDelegate, 1);
						return;
					}
				}
			} else {
				//領収書の検証が不正な場合
				ShowAlert(ActivityBase.LocalizedString("InAppPurchaseBuyNG", -1)); //購入に失敗しました
				NativeCallInAppPurchaseProcEnd(mDelegate, 2);
			}
		}
	};
}
