/*
 * Decides in onCreate whether to show at all. A stored preference of 1 sends it straight to
 * GoCamera; otherwise it inflates its layout and waits for one of two image buttons. Both buttons
 * end in GoCamera, which changes the scene and finishes this activity. The NFCManager is created
 * before that check, enabled in onResume, disabled in onPause, and dropped in onDestroy.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

/**
 * The help overlay of the still-photo reader (scene 20). OK goes on to the reader (scene 9);
 * "never seen" stores PREF_HELP_SV_CAMERA_CAPTURE = 1 first, and from then on the overlay goes
 * straight on without showing.
 */
public class VieCameraCaptureHelpActivity extends Activity {

	private ImageView neverSeenImage;
	private ImageView okImage;

	NFCManager nfcManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nfcManager = new NFCManager(this);

		if (new RbPreference(getApplicationContext()).getValue(RbPreference.PREF_HELP_SV_CAMERA_CAPTURE, 0) == 1) {
			GoCamera();
			return;
		}
		setContentView(R.layout.activity_vie_camera_capture_help);

		neverSeenImage = (ImageView) findViewById(R.id.never_seen_Image);
		okImage = (ImageView) findViewById(R.id.ok_Image);

		okImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoCamera();
			}
		});

		neverSeenImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RbPreference(getApplicationContext()).put(RbPreference.PREF_HELP_SV_CAMERA_CAPTURE, 1);
				GoCamera();
			}
		});
	}

	private void GoCamera() {
		SceneMgr.ChangeScene(this, SceneMgr.SCENE_VIE_SCAN, 0, " ");
		// Finishing keeps this overlay out of the back stack, so Back from the reader does not
		// return here.
		finish();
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
