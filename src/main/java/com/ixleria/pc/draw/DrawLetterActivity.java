/*
 * Runs the letter-drawing scene around a DrawLetterView. The view's messages reach m_Msghandler.
 * Back returns to the draw menu. Print captures the view as an image, writes it to
 * MantaConfig.PRINT_IMAGE_FILE_PATH and, only if that write succeeds, posts a second message that
 * opens the edit-print scene. Screen orientation is sent to the view through ChangeLandscape both
 * when the configuration changes and on every resume. The view's bitmap list is registered with
 * BitmapMgr on resume, and the view is cleared only in onDestroy, not on stop.
 */
package com.ixleria.pc.draw;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileOutputStream;

public class DrawLetterActivity extends Activity
{

	public static final int MSG_BTN_BACK   = 1;
	public static final int MSG_BTN_SAVE   = 2;
	public static final int MSG_BTN_PRINT  = 3;
	public static final int MSG_CHANGE_SCENE_PRINT  = 4;
	
	private DrawLetterView        m_View;
   
	public Handler m_Msghandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_BTN_BACK:
				SceneMgr.ChangeScene(DrawLetterActivity.this, SceneMgr.SCENE_DRAW, 0, "  ");
	        	break;
			case MSG_BTN_PRINT:
				// The captured image is written as a JPEG at quality 100. A write failure is
				// logged, and the print scene is then not opened.
				Bitmap bitmapMain = m_View.GetCaptureImage();
				boolean bSaved = false;
				try
				{
					File strVieImageFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					FileOutputStream fos = new FileOutputStream(strVieImageFile);
					boolean bWritten = bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					// bSaved becomes true only when compress reported success and close did not
					// throw.
					bSaved = bWritten;
				}
				catch(Exception e)
				{					
					e.printStackTrace();
				}
				
				// The bitmap is no longer needed once the write is attempted, so it is recycled
				// whether or not the save worked.
				if(bitmapMain != null && !bitmapMain.isRecycled()){
					bitmapMain.recycle();
				}
				if(bSaved){
					// The scene change is queued as its own message, so it runs after this case
					// has returned.
					m_Msghandler.obtainMessage(MSG_CHANGE_SCENE_PRINT,0,-1).sendToTarget();
				}
	        	break;
	        case MSG_CHANGE_SCENE_PRINT:
				// The static flag is set before the scene change so that MainEditPrintActivity
				// sees it when it starts.
				MainEditPrintActivity.m_bFullImage  = false;
				SceneMgr.ChangeScene(DrawLetterActivity.this, SceneMgr.SCENE_MAINEDITPRINT, 0, "  ");
				break;
			case BitmapMgr.OUT_OF_MEMORY:
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(DrawLetterActivity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.out_of_memory);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();	
				break;  
			}
		};
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_letter);
		
		m_View         = (DrawLetterView)findViewById( R.id.DrawLetterView  );
		m_View.SetHandler(m_Msghandler);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode)
      {
	      	case KeyEvent.KEYCODE_BACK:
	    	    SceneMgr.ChangeScene(this, SceneMgr.SCENE_DRAW, 0, "  ");
	    		return true;
	        case KeyEvent.KEYCODE_MENU:
	        case KeyEvent.KEYCODE_SEARCH:
	            return true;
      }

      return super.onKeyDown(keyCode, event);
   }
	 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig)
	 {
	     super.onConfigurationChanged(newConfig);
	     // Any orientation other than landscape or portrait leaves the view's layout unchanged.
	     if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	     {
	         if(m_View != null){
	        	 m_View.ChangeLandscape(true);
	         }	
	     }
	     else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	     {
	         if(m_View != null){
	        	 m_View.ChangeLandscape(false);
	         }	
	     }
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
			// The view's onResume and UpdateData run before its bitmap list is handed to
			// BitmapMgr, so the list passed is the one those calls leave.
			m_View.onResume();
			m_View.UpdateData();
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		
		// The orientation is applied again here because it may have changed while the activity was
		// not in the foreground.
		Configuration config = getResources().getConfiguration();
		 if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
	     {
	         if(m_View != null){
	        	 m_View.ChangeLandscape(true);
	         }	
	     }
	     else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
	     {
	         if(m_View != null){
	        	 m_View.ChangeLandscape(false);
	         }	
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
			// Stopping only pauses the view; its bitmaps and canvas objects are released in
			// onDestroy.
			m_View.onStop();
		}	
	}
	
	@Override
	protected void onDestroy(){
		if(m_View != null){
			m_View.onClear();
		}
		// Queued messages are removed so no save or scene change runs after destruction.
		m_Msghandler.removeCallbacksAndMessages(null);
		System.gc();
		super.onDestroy();
		Util.clearApplicationCache(DrawLetterActivity.this, null);
	}
	
	@Override
	protected void finalize() throws Throwable { 
          super.finalize(); 
    }  
}
