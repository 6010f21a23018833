/*
 * Shows the business card help screen with two image buttons that both finish it. The never-seen
 * button first stores 1 under "PREF_HELP_BUSINESSCARD" through RbPreference. An NFCManager is
 * built in onCreate, enabled in onResume and disabled in onPause, so it is active only while the
 * screen is in the foreground.
 */
package com.ixleria.pc.fun;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.dorrevex.mobileprinter.R;

public class FunBusinesscardHelpActivity extends Activity{

	private ImageView neverSeenImage;
	private ImageView okImage;
	private ImageView hint_namecard_bg;

	private boolean CB_OK = false;

	NFCManager nfcManager;
		


	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_businesscard_help);
		
		neverSeenImage = (ImageView) findViewById(R.id.never_seen_Image);
		okImage = (ImageView) findViewById(R.id.ok_Image);
		hint_namecard_bg = (ImageView) findViewById(R.id.hint_namecard_bg);
		
		
		neverSeenImage.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				RbPreference preference = new RbPreference( getApplicationContext() );
				// The value is written through a fresh RbPreference on the application context
				// before finish, so it does not depend on this activity.
				preference.put("PREF_HELP_BUSINESSCARD" , 1);
				FunBusinesscardHelpActivity.this.finish();
			
			}
		});
		
		okImage.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				FunBusinesscardHelpActivity.this.finish();
			
			}
		});
		
		
		
		
		nfcManager = new NFCManager(this);
		
	
		
		


		
	}
	

	/**
	 * The cases do nothing, and false is returned for every action, so touches on the activity
	 * itself are reported as not consumed.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		int action = event.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN:{
              break;
          }
          case MotionEvent.ACTION_MOVE:{
              break;
          }
          case MotionEvent.ACTION_UP:{
              break;
          }
          case MotionEvent.ACTION_POINTER_UP:		
              break;
        }
        return false;
    }

	
    
    @Override
	protected void onResume() {
		super.onResume();
		// Paired with disable in onPause, so each enable is matched when the screen leaves the
		// foreground.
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
		// The reference is dropped only after the NFC manager has been disabled in onPause.
		nfcManager = null;
	}
	
}
