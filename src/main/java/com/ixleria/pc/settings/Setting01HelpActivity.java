/*
 * Shows a help screen with two image buttons. The OK image just closes the screen, while the
 * "never seen" image first writes 1 under PREF_HELP_SETTING01 through RbPreference and then
 * closes. An NFCManager is created in onCreate, enabled in onResume, disabled in onPause and
 * dropped in onDestroy, so NFC handling follows whether the screen is in the foreground.
 */
package com.ixleria.pc.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.dorrevex.mobileprinter.R;

public class Setting01HelpActivity extends Activity {

	private ImageView neverSeenImage;
	private ImageView okImage;
	private ImageView setting01HelpBG;

	private boolean CB_OK = false;

	////NFC MANAGER/////////////////
	NFCManager nfcManager;

	//////////////////////////////
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting01_help);

		neverSeenImage = (ImageView) findViewById(R.id.never_seen_Image);
		okImage = (ImageView) findViewById(R.id.ok_Image);
		setting01HelpBG = (ImageView) findViewById(R.id.setting_help_bg);
		
		okImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Setting01HelpActivity.this.finish();
			}
		});
		
		neverSeenImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RbPreference pref = new RbPreference(getApplicationContext());
				// The flag is written before finish() so it is stored even though the screen
				// closes right after; the key text must match wherever the flag is read.
				pref.put("PREF_HELP_SETTING01", 1);
				Setting01HelpActivity.this.finish();
			}
		});

		// Created at the end of onCreate so it exists before onResume calls enable().
		nfcManager = new NFCManager(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		// Returning false reports touches on the activity as not consumed.
		return false;
	}

	protected void onResume()
	{
		super.onResume();
		nfcManager.enable();
	}

	protected void onPause()
	{
		super.onPause();
		// Disabling here pairs each enable() in onResume with a disable() when the screen leaves
		// the foreground.
		nfcManager.disable();
	}

	protected void onDestroy()
	{
		super.onDestroy();
		nfcManager = null;
	}
}
