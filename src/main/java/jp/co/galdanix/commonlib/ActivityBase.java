/*
 * Serves as the game's main Android activity and as a bridge of static helpers that call into the
 * Android platform. onCreate stores the instance in self, creates a handler on its own thread,
 * picks a Google Play or Amazon billing object from a native check and loads the list of launcher
 * apps, so every static helper needs onCreate to have run first. Static methods reach instance
 * state through self, and work that must touch the window or start screens is posted to
 * guiThreadHandler. Music and screen-on requests pass their argument through instance fields that
 * the posted or threaded code reads later.
 */
package jp.co.galdanix.commonlib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ActivityBase extends Cocos2dxActivity {
	/**
	 * Set in onCreate and used by every static method, which fail with a null reference if called
	 * before the first onCreate.
	 */
	public static ActivityBase self;
	/**
	 * Built in onCreate, so it posts work to the thread that ran onCreate.
	 */
	Handler guiThreadHandler;
	ConnectivityManager mConnectivityManager;
	/**
	 * Shared by the two background-music methods; each started thread reads it when it runs, so it
	 * plays whichever name was stored last.
	 */
	private String mBGMFileName;
	private boolean mSetKeepScreenON;
	/**
	 * Chosen in onCreate by NativeCallIsBuildAmazonAppStore; PurchaseItem, PurchaseRestore and
	 * onActivityResult all delegate to it.
	 */
	private InAppBillingBase mInAppBilling = null; // アプリ内課金処理

	// インストールされているアプリリスト
	private List<ResolveInfo> mInstalledAppList = null;

	// =====================================================================
	// ■ オーバーライドされたメソッド
	// =====================================================================

	// OnCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		guiThreadHandler = new Handler();
		mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// ボリュームボタンで、メディア音量を操作できるようにする
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// アプリ内課金初期化処理
		if (!NativeCallIsBuildAmazonAppStore()) {
			// Google Play
			mInAppBilling = new InAppBillingGooglePlay();
		} else {
			// Amazon
			mInAppBilling = new InAppBillingAmazon();
		}
		// Init runs once, right after the store-specific billing object is chosen.
		mInAppBilling.Init();

		// インストールされているアプリリストの更新
		mInstalledAppList = new ArrayList<ResolveInfo>();
		// Replaces the empty list made above with the package manager's result.
		UpdateAppList();
	}

	// onResume
	@Override
	protected void onResume() {
		super.onResume();

		// インストールされているアプリリストの更新
		UpdateAppList();
	}

	//onActivityResult
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// アプリ内課金Activity復帰処理
		if (mInAppBilling != null) {
			// Every result is forwarded, including request code 1 from SendTweetTextCore, so the
			// billing object must ignore codes it did not start.
			mInAppBilling.onActivityResult(requestCode, resultCode, data);
		}
	}

	// =====================================================================
	// ■ プライベートメソッド
	// =====================================================================

	/**
	 * インストールされているアプリリストの更新
	 */
	private void UpdateAppList() {
		// インストールされている全アプリリストの取得
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// A package with several launcher activities appears more than once; IsInstalledAppCore
		// stops at the first match, so repeats do no harm.
		mInstalledAppList = getPackageManager().queryIntentActivities(mainIntent, 0);
	}

	// =====================================================================
	// ■ スタティックメソッド
	// =====================================================================
	// manifestのmetadataの文字列を取得
	static public String GetMetaDataString(String key) {
		// アプリケーション情報を取得
		ApplicationInfo appliInfo = null;
		try {
			appliInfo = self.getPackageManager().getApplicationInfo(
					self.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {}

		// application から目的のデータを取り出す
		return appliInfo.metaData.getString(key);
	}

	// manifestのmetadataの整数値データを取得
	static public int GetMetaDataValue(String key) {
		// アプリケーション情報を取得
		ApplicationInfo appliInfo = null;
		try {
			appliInfo = self.getPackageManager().getApplicationInfo(
					self.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {}

		// application から目的のデータを取り出す
		return appliInfo.metaData.getInt(key);
	}


	// manifestのmetadataの真偽値データを取得
	static public boolean GetMetaDataBoolean(String key) {
		// アプリケーション情報を取得
		ApplicationInfo appliInfo = null;
		try {
			appliInfo = self.getPackageManager().getApplicationInfo(
					self.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {}

		// application から目的のデータを取り出す
		return appliInfo.metaData.getBoolean(key);
	}

	// ローカライズ文字列の取得
	static public String LocalizedString(String key, int langcode) {
		Resources resources = self.getResources();

		// A negative langcode uses the current configuration; 0 selects "ja" and any other
		// non-negative value selects "us", e.g. LocalizedString("AppID", 1) reads the "us"
		// resources.
		if (langcode >= 0) {
			/* 現在のConfigurationを取得 */
			Configuration conf = new Configuration(self.getResources().getConfiguration());
			/* アプリ内での言語を設定 */
			conf.locale = new Locale((langcode == 0) ? "ja" : "us");
			/* Resoucesを取得 */
			resources = self.createConfigurationContext(conf).getResources();
		}

		// A key with no string resource gives id 0, which getString rejects with
		// Resources.NotFoundException.
		int resId = resources.getIdentifier(key, "string", self.getPackageName());
		return resources.getString(resId);
	}

	/**
	 * 効果音再生の可否取得
	 */
	static public boolean IsSoundPlayEnable() {
		AudioManager audioManager = (AudioManager)self.getSystemService(Context.AUDIO_SERVICE);
		int nMode = audioManager.getRingerMode();
		boolean isPlayEnable = true;

		// Silent and vibrate modes turn sound off; normal mode and any other value leave it on.
		switch (nMode) {
			case AudioManager.RINGER_MODE_SILENT:			// マナーモード
			case AudioManager.RINGER_MODE_VIBRATE:		// バイブ
				isPlayEnable = false;
				break;
			case AudioManager.RINGER_MODE_NORMAL:		// ノーマルモード
			default:
				break;
		}

		return isPlayEnable;
	}

	//
	//	インターネット接続確認
	//
	static public boolean IsInternetConnection() {
		boolean ret = false;

		// Returns null when no network is active, which counts as not connected.
		NetworkInfo nInfo = self.mConnectivityManager.getActiveNetworkInfo();
		if ((nInfo != null) && (nInfo.isConnected())) {
			ret = true;
		}

		return ret;
	}

	//
	// more games
	//
	static public void moreGames(int type) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Type 0 opens a Google Play publisher search; any other value opens the Amazon app store
		// search.
		if (type == 0) {
			i.setData(Uri.parse("market://search?q=pub:%22Sample Studio Co., Ltd.%22"));
		} else {
			i.setData(Uri.parse("amzn://apps/android?s=Sample%20Studio%20Co.%2C%20Ltd."));
		}
		self.startActivity(i);
	}

	//
	// 他アプリを開くための処理
	//
	private void OpenOtherAppCore(String appID) {
		PackageManager pm = getPackageManager();
		// appID is only the suffix after the fixed prefix. For example, "cg5" becomes
		// "jp.co.galdanix.cg5".
		String fullID = String.format("jp.co.galdanix.%s", appID);

		// 自分以外
		if (fullID.equals(getPackageName())) {
			return;
		}

		// 指定ID のアプリ情報を取得
		Intent i = pm.getLaunchIntentForPackage(fullID);
		// Null when the package is not installed or has no launcher activity.
		if (i == null) {
			return;
		}

		// Checks that some activity resolves the launch intent before starting it, so a missing
		// target returns quietly instead of throwing.
		List<ResolveInfo> list = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() <= 0) {
			return;
		}

		// アプリ起動
		startActivity(i);
	}

	// 他アプリ起動
	static public void OpenOtherApp(String appID) {
		self.OpenOtherAppCore(appID);
	}

	// URLを開く
	static public void OpenURL(String URL) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));
		self.startActivity(intent);
	}

	//
	//	キャッシュフォルダパスの取得
	//
	static public String GetCachesPath() {
		return self.getCacheDir().getPath();
	}

	//
	// アプリ紹介ページの表示
	//
	static public void ShowMyAppWebView() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.samplestudio.example/app/"));
		self.startActivity(i);
	}

	//
	// 非同期 Effect sound 再生実装
	//
	static public void PlayEffectAsync(int type, String fileName) {
		new Thread(new PlayEffectAsync(fileName)).start();
	}

	//
	// 非同期 Play Background music 実装
	//
	static public void PlayBackgroundMusicAsync(String fileName) {
		self.mBGMFileName = fileName;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxHelper.playBackgroundMusic(self.mBGMFileName, true);
			}
		}).start();
	}

	//
	// 非同期 Load and Pause background music 実装
	//
	public static void LoadAndPauseBackgroundMusicAsync(String fileName) {
		self.mBGMFileName = fileName;
		new Thread(new Runnable() {
			@Override
			public void run() {
				float BGMVolume = Cocos2dxHelper.getBackgroundMusicVolume();
				Cocos2dxHelper.setBackgroundMusicVolume(0.0f);
				// Volume is saved first and set to zero so the track can be loaded and paused with
				// no audible start; restoring it afterwards keeps the user's level for the later
				// resume.
				Cocos2dxHelper.playBackgroundMusic(self.mBGMFileName, true);
				Cocos2dxHelper.pauseBackgroundMusic();
				Cocos2dxHelper.setBackgroundMusicVolume(BGMVolume);
			}
		}).start();
	}

	//
	// ツイート送信画面の表示（メッセージ指定あり）
	//
	private void ShowSendTweetViewCore(final int callback, final String initText) {
		// The posted runnable uses this call's own values, which a later call made before it
		// runs cannot overwrite.
		guiThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(self, TweetScreen.class);
				// This screen gets "CALLBACK" and "InitText" and is started without a result.
				intent.putExtra("CALLBACK", callback);
				intent.putExtra("InitText", initText);
				startActivity(intent);
			}
		});
	}

	// ツイート送信画面の表示（メッセージ指定あり）
	static public void ShowSendTweetView(int callback, String initText) {
		self.ShowSendTweetViewCore(callback, initText);
	}

	//
	// ツイート送信画面の表示（メッセージ指定あり）
	//
	private void SendTweetTextCore(String text, int callback) {
		Intent intent = new Intent(this, TweetScreen.class);
		// Uses key "TEXT" rather than "InitText", and request code 1 brings the result back
		// through onActivityResult.
		intent.putExtra("TEXT", text);
		intent.putExtra("CALLBACK", callback);
		startActivityForResult(intent, 1);
	}

	// ツイート送信画面の表示（メッセージ指定あり）
	static public void SendTweetText(String text, int callback) {
		self.SendTweetTextCore(text, callback);
	}

	//
	// facebookページの表示
	//
	private void ShowPostFacebookViewCore() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://www.facebook.com/samplestudio"));
		self.startActivity(i);
	}

	// facebookページの表示
	static public void ShowPostFacebookView() {
		self.ShowPostFacebookViewCore();
	}

	// 呟きデータ取得
	static public String GetTweetText(int rankNo) {
		return NativeGetTweetText(rankNo);
	}

	// 非同期 Effect sound 再生実装
	static public void CallPlayEffectAsync(String fileName) {
		NativeCallPlayEffectAsync(fileName);
	}

	// セーブデータコピー（SDカードへ）
	static public void CopySaveDataToSDCard(String strSrcPath, String strFileName) {
		// Destination folder is external storage, a fixed subfolder and the "AppID" string read in
		// the device locale; it is created when missing.
		String strDstPath = String.format("%s/urara-works/%s",
				Environment.getExternalStorageDirectory(), LocalizedString("AppID", -1));
		File dir = new File(strDstPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		strDstPath = String.format("%s/urara-works/%s/%s",
				Environment.getExternalStorageDirectory(), LocalizedString("AppID", -1), strFileName);
		FileChannel src = null, dst = null;
		try
		{
			src = new FileInputStream(strSrcPath).getChannel();
			dst = new FileOutputStream(strDstPath).getChannel();
			// Any IOException is swallowed, so callers get no sign of a failed copy.
			src.transferTo(0, src.size(), dst);
		} catch (IOException e) {
		}
		finally
		{
			if (src != null) {
				try { src.close(); } catch (IOException e) {}
			}
			if (dst != null) {
				try { dst.close(); } catch (IOException e) {}
			}
		}
	}

	// セーブデータコピー（SDカードから）
	static public boolean CopySaveDataFromSDCard(String strDstPath, String strFileName) {
		// Returns false when the backup file is absent or the copy throws; true only after
		// transferTo completes.
		boolean ret = false;
		String strSrcPath = String.format("%s/urara-works/%s/%s",
				Environment.getExternalStorageDirectory(), LocalizedString("AppID", -1), strFileName);

		File srcFile = new File(strSrcPath);
		if (!srcFile.exists()) {
			return ret;
		}

		FileChannel src = null, dst = null;
		try
		{
			src = new FileInputStream(strSrcPath).getChannel();
			dst = new FileOutputStream(strDstPath).getChannel();
			src.transferTo(0, src.size(), dst);
			ret = true;
		} catch (IOException e) {
		}
		finally
		{
			// Each channel is closed in its own try so a failure closing one still closes the
			// other.
			if (src != null) {
				try { src.close(); } catch (IOException e) {}
			}
			if (dst != null) {
				try { dst.close(); } catch (IOException e) {}
			}
		}

		return ret;
	}

	// スクリーンの「スリープ」OFF、及び ターンオフを防ぐ
	public static void SetKeepScreenON(boolean on) {
		// The flag is stored and the window change is posted to the GUI thread; the runnable reads
		// the field when it runs, so the last stored value wins.
		self.mSetKeepScreenON = on;
		self.guiThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if (self.mSetKeepScreenON) {
					self.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					self.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	// 指定IDのアプリがインストールされているか
	protected boolean IsInstalledAppCore(String appID) {
		// Compares against full package names, unlike OpenOtherApp, which adds the fixed prefix to
		// its argument.
		boolean ret = false;
		Iterator<ResolveInfo> it = mInstalledAppList.iterator();
		while(it.hasNext()){
			ResolveInfo ri = it.next();
			ActivityInfo ai = ri.activityInfo;

			if (ai.packageName.equals(appID)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	// 指定IDのアプリがインストールされているか
	static public boolean IsInstalledApp(String appID) {
		return self.IsInstalledAppCore(appID);
	}

	// アプリ内購入
	static public void PurchaseItem(String productIdentifier, int callBack) {
		// Goes to whichever store billing object onCreate chose.
		self.mInAppBilling.PurchaseItem(productIdentifier, callBack);
	}

	// 購入情報のリストア
	static public void PurchaseRestore(int callBack) {
		self.mInAppBilling.PurchaseRestore(callBack);
	}

	//******************************************
	// ネイティブ関数への橋渡し
	//******************************************

	// Amazon用にビルドしているか判定
	protected static native boolean NativeCallIsBuildAmazonAppStore();

	// 呟きテキストの取得
	private static native String NativeGetTweetText(int rankNo);

	// 非同期 Effect sound 再生実装
	private static native void NativeCallPlayEffectAsync(String fileName);
}
