/*
 * Robolectric tests of the purchase and restore flows for both stores, driven through
 * ActivityBase's static entry points. Google Play reports nothing until its purchase screen
 * returns a result, while the Amazon store in the stubs folder answers inside the call. Each test
 * reads Game.granted, with entries as callBack:productIdentifier, Game.purchaseEnds, with entries
 * as callBack:result, and the latest alert text.
 */
package jp.co.galdanix.commonlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.amazon.device.iap.PurchasingService;

import game.Game;
import jp.co.galdanix.InAppBilling.IabHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {

	@Before
	public void setUp() {
		Launch.reset();
		Game.products.addAll(Arrays.asList("item0", "item1"));
	}

	private static String alert() {
		// Reads the message of the most recent dialog, which is the one the last ShowAlert built.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// The purchase screen of Google Play, as the buyer leaves it.
	private static void finishPurchaseScreen(ActivityBase activity) {
		// The screen must have been started with RC_REQUEST. Returning RESULT_OK with no data
		// leaves the outcome to whether the product is in IabHelper.PAID.
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(InAppBillingGooglePlay.RC_REQUEST, screen.requestCode);
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void googlePlayPurchaseGrantsOnlyAPaidItem() throws Exception {
		ActivityBase activity = (ActivityBase)Launch.start().get();
		// item1 is not paid yet, so the purchase grants nothing and ends as 3:2, the callback
		// paired with failure.
		ActivityBase.PurchaseItem("item1", 3);
		finishPurchaseScreen(activity);
		assertEquals("The purchase failed.", alert());
		assertEquals(Collections.emptyList(), Game.granted);
		assertEquals(Arrays.asList("3:2"), Game.purchaseEnds);

		// Once item1 is marked paid, the same request grants it with callback 4 and adds 4:1 after
		// the earlier end.
		IabHelper.PAID.add("item1");
		ActivityBase.PurchaseItem("item1", 4);
		finishPurchaseScreen(activity);
		assertEquals("Purchase complete.", alert());
		assertEquals(Arrays.asList("4:item1"), Game.granted);
		assertEquals(Arrays.asList("3:2", "4:1"), Game.purchaseEnds);
	}

	// Restores with nothing bought, then with item1 bought at the store whose paid set is given.
	private static void restoreGrantsEachBoughtItem(Set<String> storePaid) throws Exception {
		Launch.start();
		ActivityBase.PurchaseRestore(5);
		assertEquals("There were no purchases to restore.", alert());
		assertEquals(Arrays.asList("5:2"), Game.purchaseEnds);

		// The product is marked paid only after start, so the second restore must ask the store
		// afresh rather than rely on what was read at launch.
		storePaid.add("item1");
		ActivityBase.PurchaseRestore(6);
		assertEquals("Your purchases have been restored.", alert());
		assertEquals(Arrays.asList("6:item1"), Game.granted);
		assertEquals(Arrays.asList("5:2", "6:1"), Game.purchaseEnds);
	}

	@Test
	public void googlePlayRestoreGrantsEachBoughtItem() throws Exception {
		restoreGrantsEachBoughtItem(IabHelper.PAID);
	}

	@Test
	public void storeResultReachesOnlyThePurchaseUnderWay() throws Exception {
		IabHelper.PAID.add("item0");
		ActivityBase activity = (ActivityBase)Launch.start().get();
		ActivityBase.PurchaseItem("item0", 8);
		IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
		ActivityBase.SendTweetText("text", 9);
		IntentForResult tweet = shadowOf(activity).getNextStartedActivityForResult();

		// A tweet result arriving first must not end the purchase. Only the result for the
		// purchase screen's intent grants item0 and ends with 8:1.
		shadowOf(activity).receiveResult(tweet.intent, Activity.RESULT_OK, null);
		assertEquals(Collections.emptyList(), Game.purchaseEnds);
		shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("8:item0"), Game.granted);
		assertEquals(Arrays.asList("8:1"), Game.purchaseEnds);
	}

	@Test
	public void amazonPurchaseGrantsOnlyAPaidItem() throws Exception {
		// amazonBuild is set before start so that ActivityBase picks InAppBillingAmazon. The
		// Amazon store in the stubs answers inside PurchaseItem, so the alert and results can be
		// read at once.
		Game.amazonBuild = true;
		Launch.start();
		ActivityBase.PurchaseItem("item0", 3);
		assertEquals("The purchase failed.", alert());
		assertEquals(Arrays.asList("3:2"), Game.purchaseEnds);

		PurchasingService.PAID.add("item0");
		ActivityBase.PurchaseItem("item0", 4);
		assertEquals("Purchase complete.", alert());
		assertEquals(Arrays.asList("4:item0"), Game.granted);
		assertEquals(Arrays.asList("3:2", "4:1"), Game.purchaseEnds);
	}

	@Test
	public void amazonRestoreGrantsEachBoughtItem() throws Exception {
		Game.amazonBuild = true;
		restoreGrantsEachBoughtItem(PurchasingService.PAID);
	}
}
