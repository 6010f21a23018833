/*
 * Hosts the FunView menu screen and turns its messages into scene changes or a warning dialog.
 * FunView posts message codes to m_Msghandler, which it receives in onCreate. The handler switches
 * to the main, collage or business card scene through SceneMgr, or shows a small dialog for
 * BitmapMgr.OUT_OF_MEMORY. onResume has the view build its objects and hands its bitmap list to
 * BitmapMgr, and onStop clears them, so the view's bitmaps are held only between those two calls.
 */
package com.ixleria.pc.fun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;

import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

public class FunActivity extends Activity {
	/**
	 * Codes FunView sends when a button is released; they share one switch with
	 * BitmapMgr.OUT_OF_MEMORY, so all four values must differ.
	 */
	public final static int MSG_BTN_BACK = 1;
	public final static int MSG_BTN_COLLAGE = 2;
	public final static int MSG_BTN_BUSINESSCARD = 3;
	
	
	private FunView m_View;
	
	
	/**
	 * Created without a looper argument, so it is bound to the thread that builds the activity,
	 * and FunView's messages are handled there.
	 */
	public Handler m_Msghandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case MSG_BTN_BACK:
				SceneMgr.ChangeScene(FunActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
				break;
			case MSG_BTN_COLLAGE:
				SceneMgr.ChangeScene(FunActivity.this, SceneMgr.SCENE_FUN_COLLAGE, 0, "  ");
				break;
			case MSG_BTN_BUSINESSCARD:
				SceneMgr.ChangeScene(FunActivity.this, SceneMgr.SCENE_FUN_BUSINESSCARD, 0, "  ");
				break;
				
			// out of memory while loading the view's bitmaps
			case BitmapMgr.OUT_OF_MEMORY:
				// A new dialog is made for each out-of-memory message, and touching outside it
				// does not close it.
				CustomDialgSmall cdlgmid = new CustomDialgSmall(FunActivity.this);
				cdlgmid.setTitle(getResources().getString(R.string.warning));
				cdlgmid.setMessage(getResources().getString(R.string.out_of_memory));
				cdlgmid.setCanceledOnTouchOutside(false);
				
				cdlgmid.show();
				break;
			
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun);
		
		m_View = (FunView)findViewById(R.id.FunView);
		// Setting the handler also delivers any out-of-memory report the view saved while its
		// constructor built objects before a handler existed.
		m_View.SetHandler(m_Msghandler);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Back goes to the main scene instead of the default finish, Menu and Search are swallowed,
	 * and every other key falls through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAIN, 0, "  ");
        	break;
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_SEARCH:
        		return true;
     
        default:
            return super.onKeyDown(keyCode, event);
      }
		return true;
	}
	
	protected void onStart(){
		super.onStart();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if( m_View!=null )
		{
			// The view's onCreate returns early while its bitmaps are still live, so only the
			// first resume after onStop's clear rebuilds the objects.
			m_View.onCreate();
			m_View.UpdateData();
			
			BitmapMgr.getInstance().UpdateData( m_View.m_BitmapList );
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	protected void onStop(){
		super.onStop();
		
		if( m_View!=null )
		{
			// onClear empties the bitmap list, so the next onResume does a full rebuild.
			m_View.onClear();
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		// Pending messages are dropped so no scene change or dialog runs after the activity is
		// gone.
		m_Msghandler.removeCallbacksAndMessages(null);

		System.gc(); 
		
		super.onDestroy();
		
		Util.clearApplicationCache(this, null);
		
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	
}
