/*
 * Robolectric tests of ActivityBase's static helpers. Each test starts the app through Launch,
 * calls a helper and checks its effect on the Android shadows or on the static fields of Game,
 * IabHelper and Cocos2dxHelper. setUp resets those fields before every start, lists two products
 * and marks item1 paid at Google Play, so billing begins with a known inventory. Helpers that work
 * on other threads are checked by polling with await, and UI-thread work by idling the main
 * looper.
 */
package jp.co.galdanix.commonlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.WindowManager;

import game.Game;
import jp.co.galdanix.InAppBilling.IabHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {
	private ActivityController<? extends android.app.Activity> controller;
	private ActivityBase activity;

	@Before
	public void setUp() throws Exception {
		// Reset must come before the product list and paid set are filled, and both must come
		// before start, because starting runs billing Init, which reads them.
		Launch.reset();
		Game.products.addAll(Arrays.asList("item0", "item1"));
		IabHelper.PAID.add("item1");
		controller = Launch.start();
		activity = (ActivityBase)controller.get();
	}

	/**
	 * Polls every 10 ms for at most 500 tries, about five seconds, then asserts, so a helper that
	 * never finishes fails the test instead of hanging it.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Registers a launcher activity for the package with the shadow package manager, so a query
	 * for launchable apps finds it as it would an installed app.
	 */
	private void install(String packageName) {
		ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packageManager.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void launchSetsUpTheActivityAndGooglePlayBilling() throws Exception {
		assertSame(activity, ActivityBase.self);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		// mInAppBilling is private, so reflection reads which billing class ActivityBase chose;
		// amazonBuild is false after reset, so Google Play is expected.
		Field billing = ActivityBase.class.getDeclaredField("mInAppBilling");
		billing.setAccessible(true);
		InAppBillingBase inAppBilling = (InAppBillingBase)billing.get(activity);
		assertTrue(inAppBilling instanceof InAppBillingGooglePlay);
		// Init set the store up and read its inventory: item1 is bought
		assertEquals(Arrays.asList(false, true), inAppBilling.mPurchasedItem);
		assertTrue(ActivityBase.IsInstalledApp(activity.getPackageName()));
	}

	@Test
	public void metaDataIsReadFromTheManifest() throws Exception {
		assertEquals("", ActivityBase.GetMetaDataString("iabhelper_key"));
		// The values are put into the shadow's package info after start, and the getters are
		// expected to read them back with their types, 7 as an int and true as a boolean.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putInt("count", 7);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putBoolean("flag", true);
		assertEquals(7, ActivityBase.GetMetaDataValue("count"));
		assertTrue(ActivityBase.GetMetaDataBoolean("flag"));
	}

	@Test
	public void localizedStringFollowsTheLangcode() {
		assertEquals("Purchase complete.", ActivityBase.LocalizedString("InAppPurchaseBuyOK", -1));
		assertEquals("購入しました", ActivityBase.LocalizedString("InAppPurchaseBuyOK", 0));
		// -1 is asked again after 0 to show that a Japanese lookup leaves no lasting language
		// choice; 1 gives English just as -1 does.
		assertEquals("Purchase complete.", ActivityBase.LocalizedString("InAppPurchaseBuyOK", -1));
		assertEquals("Purchase complete.", ActivityBase.LocalizedString("InAppPurchaseBuyOK", 1));
	}

	@Test
	public void soundIsAllowedOnlyInNormalRingerMode() {
		AudioManager audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(ActivityBase.IsSoundPlayEnable());
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertFalse(ActivityBase.IsSoundPlayEnable());
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertTrue(ActivityBase.IsSoundPlayEnable());
	}

	@Test
	public void onlineOnlyWithAConnectedActiveNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Three cases are covered: no active network, an active but disconnected network, and a
		// connected one; only the last counts as online.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(ActivityBase.IsInternetConnection());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(ActivityBase.IsInternetConnection());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(ActivityBase.IsInternetConnection());
	}

	private void assertViewed(String page) {
		// Takes the next intent from the shadow's queue, so consecutive calls check the helpers'
		// intents in the order they were started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(page, intent.getDataString());
	}

	@Test
	public void outsidePagesOpenInAViewer() {
		// The argument picks the store: 0 gives a Google Play search and 1 an Amazon app store
		// search, both for the publisher's name.
		ActivityBase.moreGames(0);
		assertViewed("market://search?q=pub:%22Sample Studio Co., Ltd.%22");
		ActivityBase.moreGames(1);
		assertViewed("amzn://apps/android?s=Sample%20Studio%20Co.%2C%20Ltd.");
		ActivityBase.OpenURL("https://example.com/page");
		assertViewed("https://example.com/page");
		ActivityBase.ShowMyAppWebView();
		assertViewed("http://www.samplestudio.example/app/");
		ActivityBase.ShowPostFacebookView();
		assertViewed("https://www.facebook.com/samplestudio");
	}

	@Test
	public void openOtherAppLaunchesOnlyAnotherInstalledApp() {
		install("jp.co.galdanix.cg6");
		// cg5 and cg7 must start nothing, while cg6, installed just above, resolves to its
		// launcher activity; the short name is expected to expand to the full package of the
		// installed app.
		ActivityBase.OpenOtherApp("cg5");
		ActivityBase.OpenOtherApp("cg7");
		assertNull(shadowOf(activity).getNextStartedActivity());
		ActivityBase.OpenOtherApp("cg6");
		assertEquals("jp.co.galdanix.cg6", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void installedAppsAreReadAgainOnResume() {
		install("jp.co.galdanix.cg6");
		// An app installed after start is not seen until the activity pauses and resumes, so the
		// installed-app list is expected to be read on resume, not on each call.
		assertFalse(ActivityBase.IsInstalledApp("jp.co.galdanix.cg6"));
		controller.pause().resume();
		assertTrue(ActivityBase.IsInstalledApp("jp.co.galdanix.cg6"));
	}

	@Test
	public void cachesPathIsTheAppsCacheFolder() {
		assertEquals(activity.getCacheDir().getPath(), ActivityBase.GetCachesPath());
	}

	@Test
	public void effectIsPlayedThroughTheGameOnItsOwnThread() throws Exception {
		// Only the file name is checked. It must reach Cocos2dxHelper from another thread, so the
		// test polls.
		ActivityBase.PlayEffectAsync(0, "se/hit.ogg");
		await(() -> "se/hit.ogg".equals(Cocos2dxHelper.lastEffect));
	}

	@Test
	public void backgroundMusicPlaysLooping() throws Exception {
		ActivityBase.PlayBackgroundMusicAsync("bgm/title.ogg");
		await(() -> "bgm/title.ogg".equals(Cocos2dxHelper.musicPath) && Cocos2dxHelper.musicPlaying);
		assertTrue(Cocos2dxHelper.musicLoop);
	}

	@Test
	public void preloadedMusicIsPausedAtTheSameVolume() throws Exception {
		// A volume set before the call must still be in place once the music is loaded and left
		// paused.
		Cocos2dxHelper.musicVolume = 0.6f;
		ActivityBase.LoadAndPauseBackgroundMusicAsync("bgm/stage.ogg");
		await(() -> "bgm/stage.ogg".equals(Cocos2dxHelper.musicPath) && !Cocos2dxHelper.musicPlaying
				&& Cocos2dxHelper.musicVolume == 0.6f);
	}

	@Test
	public void tweetTextComesFromTheGame() {
		// The rank is passed unchanged to the game's text builder, which ShadowActivityBase
		// answers here.
		assertEquals("I reached rank 3!", ActivityBase.GetTweetText(3));
	}

	@Test
	public void saveDataIsBackedUpAndRestored() throws Exception {
		File save = new File(activity.getFilesDir(), "save.dat");
		File restored = new File(activity.getFilesDir(), "restored.dat");
		Files.write(save.toPath(), new byte[] { 1, 2, 3 });
		Files.write(restored.toPath(), new byte[] { 9 });

		// no backup yet: nothing restored
		assertFalse(ActivityBase.CopySaveDataFromSDCard(restored.getPath(), "save.dat"));
		assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(restored.toPath()));

		ActivityBase.CopySaveDataToSDCard(save.getPath(), "save.dat");
		// The backup is expected under external storage, in a fixed folder, named by the file name
		// given to the copy call.
		File backup = new File(Environment.getExternalStorageDirectory(), "urara-works/cg5/save.dat");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(backup.toPath()));

		assertTrue(ActivityBase.CopySaveDataFromSDCard(restored.getPath(), "save.dat"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(restored.toPath()));
		// a full disk: the copy fails after the destination is opened
		assertFalse(ActivityBase.CopySaveDataFromSDCard("/dev/full", "save.dat"));
	}

	@Test
	public void keepScreenOnSetsAndClearsTheWindowFlag() {
		ActivityBase.SetKeepScreenON(true);
		// The flag is read only after idling the main looper, so the change may be posted to the
		// UI thread rather than made inside the call.
		ShadowLooper.idleMainLooper();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ActivityBase.SetKeepScreenON(false);
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
