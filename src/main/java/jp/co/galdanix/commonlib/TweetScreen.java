/*
 * Shows a tweet text taken from the starting Intent for editing, then either opens Twitter's web
 * tweet page with the edited text or goes back. Both buttons end through End, which sets the
 * activity result, reports 1 or 2 to the game with the CALLBACK extra and finishes.
 */
package jp.co.galdanix.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * ツイート送信画面
 */
public class TweetScreen extends Activity {
	private int mCallBack;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweet_screen);

		// SendTweetText は "TEXT"、ShowSendTweetView は "InitText" で文字列を渡す
		Intent intent = getIntent();
		mCallBack = intent.getIntExtra("CALLBACK", 0);
		String text = intent.getStringExtra("TEXT");
		// If both extras are missing, the field gets null and shows empty.
		if (text == null) {
			text = intent.getStringExtra("InitText");
		}
		mEditText = findViewById(R.id.editText);
		mEditText.setText(text);

		// 送信: Twitterのツイート画面に編集した文字列を渡す
		findViewById(R.id.sendTweet).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent tweet = new Intent(Intent.ACTION_VIEW, Uri.parse(
						"https://twitter.com/intent/tweet?text=" + Uri.encode(mEditText.getText().toString())));
				startActivity(tweet);
				End(RESULT_OK, 1);
			}
		});

		// 戻る
		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				End(RESULT_CANCELED, 2);
			}
		});
	}

	// 画面を閉じてゲームに通知する (1: 送信, 2: 未送信)
	private void End(int resultCode, int result) {
		setResult(resultCode);
		NativeCallSendTweetEnd(mCallBack, result);
		finish();
	}

	// ツイート画面の終了通知
	private static native void NativeCallSendTweetEnd(int callBack, int result);
}
