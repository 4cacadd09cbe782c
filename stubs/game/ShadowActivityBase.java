/*
 * Stand-in for the game's C++ side behind ActivityBase's native methods (see Game).
 */
package game;

import jp.co.galdanix.commonlib.ActivityBase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(ActivityBase.class)
public class ShadowActivityBase extends ShadowActivity {
	@Implementation
	protected static boolean NativeCallIsBuildAmazonAppStore() {
		return Game.amazonBuild;
	}

	@Implementation
	protected static String NativeGetTweetText(int rankNo) {
		return "I reached rank " + rankNo + "!";
	}

	@Implementation
	protected static void NativeCallPlayEffectAsync(String fileName) {
		Cocos2dxHelper.playEffect(fileName);
	}
}
