package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.bean.NFCTag;

import java.nio.charset.Charset;

/**
 * Sends the write-back text from the launching intent to another device over Android Beam, then
 * switches from the waiting view to the completion view.
 */
public class BeamCampaign extends Activity
		implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback {
	private static final int MESSAGE_SENT = 1;
	private String gStrNFCWriteBack = "";
	private RelativeLayout gLayoutWait, gLayoutComplete;

	private NfcAdapter mNfcAdapter;
	private NFCTag paramNFCTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beam_campaign_main);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

		TextView tvStatus = (TextView) findViewById(R.id.tvStatus);
		TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
		TextView tvStatusComplete = (TextView) findViewById(R.id.tvStatusComplete);
		TextView tvClose = (TextView) findViewById(R.id.tvClose);

		tvStatus.setTypeface(font);
		tvCancel.setTypeface(font);
		tvStatusComplete.setTypeface(font);
		tvClose.setTypeface(font);

		// Check for available NFC Adapter
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// Without an adapter the activity ends here, before the layouts are looked up.
		// onCreateOptionsMenu checks the adapter for null again.
		if (mNfcAdapter == null) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"NFC is not available on this device.",
					Toast.LENGTH_LONG);
			toast.show();
			finish();
			return;
		}

		// Register callback
		mNfcAdapter.setNdefPushMessageCallback(this, this);
		mNfcAdapter.setOnNdefPushCompleteCallback(this, this);

		gLayoutWait = (RelativeLayout) findViewById(R.id.layoutWait);
		gLayoutComplete = (RelativeLayout) findViewById(R.id.layoutComplete);

		initialParam();
	}

	private void initialParam() {
		Intent intent = getIntent();
		// Either extra may be absent. A null write-back is sent as an empty payload, and a null
		// tag means no result is set on close.
		gStrNFCWriteBack = intent.getStringExtra("NFCWriteBack");
		paramNFCTag = (NFCTag) intent.getSerializableExtra("paramNFCTag");
	}

	/**
	 * Implementation for the CreateNdefMessageCallback interface
	 */
	@Override
	public NdefMessage createNdefMessage(NfcEvent event) {
		Time time = new Time();
		time.setToNow();
		String text = "";
		// A null or empty write-back yields a record with a zero-length payload.
		if (gStrNFCWriteBack != null && !gStrNFCWriteBack.equals("")) {
			text = gStrNFCWriteBack;
		}
		// getBytes() without a charset uses the platform default, which is UTF-8 on Android.
		NdefMessage msg = new NdefMessage(
				new NdefRecord[]{createMimeRecord(
						"application/com.samsung.th.galaxyappcenter.android.beam", text.getBytes())});
		return msg;
	}

	/**
	 * Implementation for the OnNdefPushCompleteCallback interface
	 */
	@Override
	public void onNdefPushComplete(NfcEvent arg0) {
		// A handler is needed to send messages to the activity when this
		// callback occurs, because it happens from a binder thread
		mHandler.obtainMessage(MESSAGE_SENT).sendToTarget();
	}

	/** This handler receives a message from onNdefPushComplete */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread because the handler is built while the activity is
			// constructed, so the view changes below are allowed even though the push callback
			// arrives on a binder thread.
			switch (msg.what) {
				case MESSAGE_SENT:
					gLayoutWait.setVisibility(View.GONE);
					gLayoutComplete.setVisibility(View.VISIBLE);
					// Cleared after a successful push, so a later push from this screen sends an
					// empty payload.
					gStrNFCWriteBack = "";
					Toast.makeText(
							getApplicationContext(),
							"Done sent!",
							Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Check to see that the Activity started due to an Android Beam
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
			processIntent(getIntent());
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// onResume gets called after this to handle the intent
		setIntent(intent);
	}

	/**
	 * Reads the first NDEF Message from the intent
	 */
	void processIntent(Intent intent) {
		NdefMessage message = (NdefMessage) intent.getParcelableArrayExtra(
				NfcAdapter.EXTRA_NDEF_MESSAGES)[0];
	}

	/**
	 * Creates a custom MIME type encapsulated in an NDEF record
	 */
	public NdefRecord createMimeRecord(String mimeType, byte[] payload) {
		// The MIME type is encoded as US-ASCII, and the record gets an empty ID.
		byte[] mimeBytes = mimeType.getBytes(Charset.forName("US-ASCII"));
		NdefRecord mimeRecord = new NdefRecord(
				NdefRecord.TNF_MIME_MEDIA, mimeBytes, new byte[0], payload);
		return mimeRecord;
	}

	/**
	 * Create the settings menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mNfcAdapter == null) {
			// Stop here, we definitely need NFC
			return super.onCreateOptionsMenu(menu);
		}

		getMenuInflater().inflate(R.menu.options, menu);
		return true;
	}

	/**
	 * Callback when an options menu item is selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_settings:
				// Open the NFC sharing settings panel
				Intent intent = new Intent(Settings.ACTION_NFCSHARING_SETTINGS);
				startActivity(intent);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void doGoToCloseBeam(View v) {
		// A result is set only after a completed push when a next tag exists. Otherwise the
		// activity finishes without one, which the caller sees as RESULT_CANCELED.
		if (gLayoutComplete.getVisibility() == View.VISIBLE) {
			if(paramNFCTag != null && paramNFCTag.NextNFCTag != null) {
				// finish with data
				Uri uri = Uri.parse("content://someURI");
				Intent intent = new Intent(null, uri);
				intent.putExtra("NextNFCTag", paramNFCTag.NextNFCTag);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(Activity.RESULT_OK, intent);
			}
		}

		finish();
	}
}
