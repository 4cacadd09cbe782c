/*
 * Robolectric tests of TweetScreen as reached from both ActivityBase entry points.
 * ShowSendTweetView starts the screen by way of the UI thread, so the main looper is idled before
 * the intent is read. SendTweetText starts it for a result with request code 1. Each test builds
 * the screen from the captured intent, presses a button and checks the Twitter intent, the
 * activity result and the end call recorded in Game.tweetEnds.
 */
package jp.co.galdanix.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import game.Game;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TweetScreenTest {
	private ActivityBase activity;

	@Before
	public void setUp() throws Exception {
		Launch.reset();
		activity = (ActivityBase)Launch.start().get();
	}

	@Test
	public void showSendTweetViewSendsTheEditedTextToTwitter() {
		ActivityBase.ShowSendTweetView(5, "hello");
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TweetScreen.class.getName(), started.getComponent().getClassName());

		// Robolectric records started activities without launching them, so the captured intent is
		// given to a separately built TweetScreen.
		TweetScreen screen = Robolectric.buildActivity(TweetScreen.class, started).setup().get();
		EditText text = screen.findViewById(R.id.editText);
		assertEquals("hello", text.getText().toString());
		text.setText("hi & bye");
		screen.findViewById(R.id.sendTweet).performClick();

		Intent tweet = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The edited text is sent rather than the initial hello, with its space and ampersand
		// encoded as %20 and %26.
		assertEquals("https://twitter.com/intent/tweet?text=hi%20%26%20bye", tweet.getDataString());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		// 5:1 pairs the callback given to ShowSendTweetView with result 1, which means sent.
		assertEquals(Arrays.asList("5:1"), Game.tweetEnds);
	}

	@Test
	public void sendTweetTextClosedWithBackReturnsItsResult() {
		ActivityBase.SendTweetText("my score", 7);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);

		TweetScreen screen = Robolectric.buildActivity(TweetScreen.class, started.intent).setup().get();
		assertEquals("my score", ((EditText)screen.findViewById(R.id.editText)).getText().toString());
		screen.findViewById(R.id.buttonBack).performClick();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertEquals(Arrays.asList("7:2"), Game.tweetEnds);
		// Handing the tweet result back to ActivityBase must not be taken for a purchase result,
		// so no purchase end may be recorded.
		shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(Collections.emptyList(), Game.purchaseEnds);
	}
}
