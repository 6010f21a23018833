/*
 * Shows the QR code scan help screen with a checkbox and an OK image, then moves on to the QR code
 * scan scene. onCreate wires the views and scales a help image's margins by
 * SceneMgr.SCREEN_POS_SCALE. The checkbox only updates CB_OK, which the OK click reads to decide
 * whether to store a preference before the scene change. An NFCManager built in onCreate is
 * enabled in onResume and disabled in onPause, so it must exist before the first resume.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

public class QRcodeScanHelpActivity extends Activity
{
	NFCManager nfcManager;

	private ImageView collageHelp1;
	private ImageView collageHelp2;
	private CheckBox cbHelp;
	private ImageView okImage;
	
	/**
	 * Mirrors the checkbox state and starts false, so the preference is only written if the user
	 * checked the box.
	 */
	private boolean CB_OK = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_scan_help);
		
		okImage = (ImageView) this.findViewById(R.id.ok_Image);
		cbHelp = (CheckBox) this.findViewById(R.id.checkBox_help);
		cbHelp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				CB_OK = isChecked;
			}
		});
				
		collageHelp1 = (ImageView) this.findViewById(R.id.QR_code_scan_help_bg);	
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins are design pixels multiplied by the scale and truncated to int; with a scale of
		// 1.5, 86 and 205 become 129 and 307.
		lp.setMargins((int) (86*SceneMgr.SCREEN_POS_SCALE), (int) (205*SceneMgr.SCREEN_POS_SCALE), 0, 0);
	    collageHelp1.setLayoutParams( lp );
	    
	    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins((int) (86*SceneMgr.SCREEN_POS_SCALE), (int) (480*SceneMgr.SCREEN_POS_SCALE), 0, 0);
	    if (collageHelp2 != null)
	    	collageHelp2.setLayoutParams( lp2 );


		okImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both branches change to the scan scene. Only a checked box first stores
				// PREF_HELP_SV_QRCODE_SCAN as 1.
				if(CB_OK)
				{
					new RbPreference(getApplicationContext()).put("PREF_HELP_SV_QRCODE_SCAN", 1);
					SceneMgr.ChangeScene(QRcodeScanHelpActivity.this, SceneMgr.SCENE_VIE_QRCODE_SCAN, 0, " ");
				}
				else
					SceneMgr.ChangeScene(QRcodeScanHelpActivity.this, SceneMgr.SCENE_VIE_QRCODE_SCAN, 0, " ");
			}       	  
		});

		NFCManager localNFCManager = new NFCManager(this);
		nfcManager = localNFCManager;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		event.getAction(); 

		// Returning false tells the framework that this activity did not consume the touch.
		return false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		nfcManager.enable();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		nfcManager.disable();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		nfcManager = null;
	}
}
