/*
 * Stand-in for the game's C++ side behind InAppBillingBase's native methods (see Game).
 */
package game;

import jp.co.galdanix.commonlib.InAppBillingBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InAppBillingBase.class)
public class ShadowInAppBillingBase {
	@Implementation
	protected static String NativeCallGetInAppPurchaseProductIdentifier(int index) {
		return index < Game.products.size() ? Game.products.get(index) : null;
	}

	@Implementation
	protected static void NativeCallInAppPurchasePurchaseItem(int callBack, String productIdentifier) {
		Game.granted.add(callBack + ":" + productIdentifier);
	}

	@Implementation
	protected static void NativeCallInAppPurchaseProcEnd(int callBack, int result) {
		Game.purchaseEnds.add(callBack + ":" + result);
	}
}
