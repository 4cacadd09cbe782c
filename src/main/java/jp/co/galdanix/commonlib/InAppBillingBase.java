/*
 * Holds the purchase state and steps shared by the store subclasses, and the native calls that
 * report to the game. Init builds mPurchasedItem with one false per product, indexed like the
 * game's product list. A subclass sets entries from its store, and PurchaseRestore turns the true
 * entries into grants followed by one end result. ShowAlert posts its dialog through
 * ActivityBase.self, so a store callback on any thread may call it.
 */
package jp.co.galdanix.commonlib;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリ内購入の共通処理 (Google Play / Amazon)
 */
public abstract class InAppBillingBase {

	// 購入処理中のアイテムのプロダクト識別子
	protected String mPurchaseItemProductIdentifier = "";

	// 処理終了時にゲームへ返すコールバック
	protected int mDelegate = 0;

	// 初期化完了後に購入の復元を行うか
	protected boolean mWaitRestoreCheck = false;

	// ゲームのプロダクト一覧と同じ並びの購入済みフラグ
	protected List<Boolean> mPurchasedItem = new ArrayList<Boolean>();

	/******************************************************************************************
	 * 初期化処理
	 ******************************************************************************************/
	public void Init() {
		// The game is asked for identifiers from index 0 until it returns null or an empty string.
		// For example, products item0 and item1 give [false, false]. The list is replaced rather
		// than cleared, so calling Init again drops flags left from an earlier restore.
		mPurchasedItem = new ArrayList<Boolean>();
		String productIdentifier;
		while ((productIdentifier = NativeCallGetInAppPurchaseProductIdentifier(mPurchasedItem.size())) != null
				&& !productIdentifier.isEmpty()) {
			mPurchasedItem.add(false);
		}
	}

	/******************************************************************************************
	 * 指定アイテムの購入処理
	 ******************************************************************************************/
	public abstract void PurchaseItem(String productIdentifier, int callBack);

	/******************************************************************************************
	 * 購入復元処理: 購入済みのアイテムをゲームに付与する
	 ******************************************************************************************/
	public void PurchaseRestore(int callBack) {
		boolean restored = false;
		int count = mPurchasedItem.size();
		// Each true flag grants its product through the callBack passed here rather than
		// mDelegate, so several items can be granted before the single end call.
		for (int i = 0; i < count; i++) {
			if (mPurchasedItem.get(i)) {
				NativeCallInAppPurchasePurchaseItem(callBack, NativeCallGetInAppPurchaseProductIdentifier(i));
				restored = true;
			}
		}

		// The result is 1 if at least one item was granted, else 2. For example, flags [false,
		// true] grant item1 and end with 1.
		if (restored) {
			ShowAlert(ActivityBase.LocalizedString("InAppPurchaseRestoreOK", -1));	//復元しました
			NativeCallInAppPurchaseProcEnd(callBack, 1);
		} else {
			ShowAlert(ActivityBase.LocalizedString("InAppPurchaseRestoreNG", -1));	//復元するものがありません
			NativeCallInAppPurchaseProcEnd(callBack, 2);
		}
	}

	/******************************************************************************************
	 * Activity復帰処理
	 ******************************************************************************************/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/******************************************************************************************
	 * アラート表示
	 ******************************************************************************************/
	protected void ShowAlert(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ActivityBase.self)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
	}

	/**
	 * All UI work goes through ActivityBase.self, which must be set before any alert is shown.
	 */
	protected void runOnUiThread(Runnable action) {
		ActivityBase.self.runOnUiThread(action);
	}

	//******************************************
	// ネイティブ関数への橋渡し
	//******************************************

	// index番目のプロダクト識別子 (一覧の外は null か空文字列)
	protected static native String NativeCallGetInAppPurchaseProductIdentifier(int index);

	// 購入したアイテムをゲームに付与
	protected static native void NativeCallInAppPurchasePurchaseItem(int callBack, String productIdentifier);

	// 購入処理の終了通知 (1: 成功, 2: 失敗)
	protected static native void NativeCallInAppPurchaseProcEnd(int callBack, int result);
}
