/*
 * Stand-in for the game's C++ side behind TweetScreen's native method (see Game).
 */
package game;

import jp.co.galdanix.commonlib.TweetScreen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(TweetScreen.class)
public class ShadowTweetScreen extends ShadowActivity {
	@Implementation
	protected static void NativeCallSendTweetEnd(int callBack, int result) {
		// Only records callBack and result; no native code runs.
		Game.tweetEnds.add(callBack + ":" + result);
	}
}
