/*
 * Stand-in for Google Play's in-app billing helper (IabResult), which is not rebuilt here:
 * a response code, 0 meaning success, and its message.
 */
package jp.co.galdanix.InAppBilling;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// Message kept as given; the public class appends the response description.
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
