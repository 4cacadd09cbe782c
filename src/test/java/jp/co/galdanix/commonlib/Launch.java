/*
 * Starts the app the way the launcher would, and clears the static state the tests share. start
 * looks up this package's ACTION_MAIN and CATEGORY_LAUNCHER activity, so tests run whatever
 * activity the manifest names. Every test must call reset before start, since the recorded lists,
 * paid sets and music fields are static and would otherwise carry over from the previous test.
 */
package jp.co.galdanix.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.amazon.device.iap.PurchasingService;

import game.Game;
import jp.co.galdanix.InAppBilling.IabHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: the manifest's LAUNCHER activity, created, started and resumed.
 * Run it with: mvn -q test -Dtest=Launch (the tests start the app through it too).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity returns null when the manifest declares no launcher activity, and the
		// next line would then throw a NullPointerException.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	/** Clears what the stand-ins keep from one test to the next. */
	static void reset() {
		// amazonBuild goes back to false, so the next start picks Google Play unless a test sets
		// it again.
		Game.amazonBuild = false;
		Game.products.clear();
		Game.granted.clear();
		Game.purchaseEnds.clear();
		Game.tweetEnds.clear();
		IabHelper.PAID.clear();
		PurchasingService.PAID.clear();
		Cocos2dxHelper.musicPath = null;
		Cocos2dxHelper.musicPlaying = false;
		Cocos2dxHelper.musicLoop = false;
		// The volume returns to 1.0f so that a test setting another value, such as 0.6f, does not
		// affect the next one.
		Cocos2dxHelper.musicVolume = 1.0f;
		Cocos2dxHelper.lastEffect = null;
	}

	@Test
	public void launch() throws Exception {
		Activity activity = start().get();
		// Prints the component and whether it is already finishing, so a launch that closes itself
		// at once can be seen.
		System.out.println("Started " + activity.getComponentName().flattenToString()
				+ (activity.isFinishing() ? " (finishing)" : " (resumed)"));
	}
}
