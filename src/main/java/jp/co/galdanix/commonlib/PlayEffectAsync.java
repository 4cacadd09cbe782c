/*
 * Holds a file name fixed at construction and passes it, on whichever thread runs this, to
 * ActivityBase.CallPlayEffectAsync.
 */
package jp.co.galdanix.commonlib;

/**
 * 非同期 Effect sound 再生: ActivityBase.PlayEffectAsync がスレッドで実行する
 */
public class PlayEffectAsync implements Runnable {
	private final String mFileName;

	public PlayEffectAsync(String fileName) {
		mFileName = fileName;
	}

	@Override
	public void run() {
		ActivityBase.CallPlayEffectAsync(mFileName);
	}
}
