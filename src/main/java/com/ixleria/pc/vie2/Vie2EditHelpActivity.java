/*
 * Shows a help screen with two buttons. The OK image simply closes it. The "never seen" image
 * first stores 1 under the PREF_HELP_SV_EDIT preference key and then closes. An NFC manager is
 * enabled while the screen is in the foreground and disabled on pause.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.dorrevex.mobileprinter.R;

public class Vie2EditHelpActivity extends Activity {
	
	private ImageView neverSeenImage;
	private ImageView okImage;
	private ImageView svEditHelpBG;
	
	NFCManager nfcManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vie2_edit_help);
		
		neverSeenImage = (ImageView) findViewById(R.id.never_seen_Image);
		okImage = (ImageView) findViewById(R.id.ok_Image);
		svEditHelpBG = (ImageView) findViewById(R.id.hint_sv_bg);

		okImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		neverSeenImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is written before finish() so it is saved even though the activity
				// closes right away.
				new RbPreference(getApplicationContext()).put("PREF_HELP_SV_EDIT", 1);
				finish();
			}
		});

		NFCManager localNFCManager = new NFCManager(this);
	    // The manager is created once here and then driven by the resume/pause pair below, so the
	    // enable and disable calls always come in matched pairs.
	    nfcManager = localNFCManager;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;

        case MotionEvent.ACTION_UP:
            break;
		}
		// Returning false leaves every touch unconsumed, so the ACTION_DOWN and ACTION_UP cases
		// have no effect.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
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
		
		nfcManager = null;
	}
}
