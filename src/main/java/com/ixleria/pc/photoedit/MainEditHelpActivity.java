/*
 * Shows a help layout with two buttons: OK finishes the activity, and never seen saves a
 * preference under m_strPrefKey before finishing. The layout and key are fields that a subclass
 * overwrites in its constructor, which runs before onCreate reads them. An NFCManager made in
 * onCreate is switched on in onResume and off in onPause.
 */
package com.ixleria.pc.photoedit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.dorrevex.mobileprinter.R;

/**
 * Help overlay of the photo edit screen. OK closes it; "never seen" first stores PREF_HELP_EDIT as 1,
 * so it does not open again. MainQuickPrintHelpActivity is the same with its own layout and key.
 */
public class MainEditHelpActivity extends Activity {

	private ImageView neverSeenImage;
	private ImageView okImage;
	protected int m_iLayout = R.layout.activity_main_edit_help;
	protected String m_strPrefKey = "PREF_HELP_EDIT";

	NFCManager nfcManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(m_iLayout);

		neverSeenImage = (ImageView) findViewById(R.id.never_seen_Image);
		okImage = (ImageView) findViewById(R.id.ok_Image);

		okImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		neverSeenImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RbPreference(getApplicationContext()).put(m_strPrefKey, 1);
				finish();
			}
		});

		nfcManager = new NFCManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// NFC is on only while this screen is in front.
		nfcManager.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		nfcManager.disable();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause has already disabled dispatch by now, so only the reference is dropped.
		nfcManager = null;
	}
}
