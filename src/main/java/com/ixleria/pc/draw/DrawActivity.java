/*
 * Runs the drawing menu scene: it hosts a DrawView whose buttons send messages to m_Msghandler,
 * which then changes scene or shows a warning. Back goes to the main scene. An edit button stores
 * its type and opens the letter-drawing scene. An out-of-memory message shows a dialog. Each
 * resume rebuilds the view's content and registers its bitmaps with BitmapMgr, and each stop
 * clears them again.
 */
package com.ixleria.pc.draw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;

import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

public class DrawActivity extends Activity
{

	public static final int MSG_BTN_BACK   = 1;
	public static final int MSG_BTN_EDIT   = 2;

	private DrawView        m_View;
   
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so scene
	 * changes run on that thread.
	 */
	public Handler m_Msghandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_BTN_BACK:
				SceneMgr.ChangeScene(DrawActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
	        	break;
			case MSG_BTN_EDIT:
				// The field is static and is set before the scene change so the next scene can
				// read it; DrawView sends 1, 2 or 3 here for its note, letter and sketchbook
				// buttons.
				DrawLetterView.m_iEditType = msg.arg1;
				SceneMgr.ChangeScene(DrawActivity.this, SceneMgr.SCENE_DRAW_LETTER, 0, "  ");
	        	break;
			case BitmapMgr.OUT_OF_MEMORY:
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(DrawActivity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.out_of_memory);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();	
				break;  
			default:
				;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw);
		
		m_View         = (DrawView)findViewById( R.id.DrawView  );
		// SetHandler also delivers any out-of-memory warning the view held back because it was
		// raised in its constructor before a handler existed.
		m_View.SetHandler(m_Msghandler);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	 /**
	  * Back takes the same route as the on-screen back button; returning true for menu and search
	  * uses up those keys so they do nothing.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode)
      {
	      	case KeyEvent.KEYCODE_BACK:
	      		SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAIN, 0, "  ");
	      		return true;
	        case KeyEvent.KEYCODE_MENU:
	        case KeyEvent.KEYCODE_SEARCH:
	            return true;
      }

      return super.onKeyDown(keyCode, event);
   }
	
//Life Cycle
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		PrintConnectMgr.getInstance().SetHandler(null);
		super.onResume();
		
		if(m_View != null){
			// After onStop has cleared the view, this reloads its bitmaps; if every recorded
			// bitmap is still live it returns without reloading.
			m_View.onCreate();
			m_View.UpdateData();
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
	}	
	
	@Override
	protected void onPause(){
		super.onPause();
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
		if(m_View != null){
			// This empties the view's bitmap list, so the next onResume loads everything again.
			m_View.onClear();
		}	
	}
	
	@Override
	protected void onDestroy(){
		// Dropping queued messages stops a scene change or dialog from running after the activity
		// is gone.
		m_Msghandler.removeCallbacksAndMessages(null);
		System.gc();
		super.onDestroy();
		Util.clearApplicationCache(DrawActivity.this, null);
	}
	
	@Override
	protected void finalize() throws Throwable { 
          super.finalize(); 
    }  
}
