/*
 * Runs the help settings screen. A SettingHelpView draws the background, back button and bottom
 * decoration, and a WebView showing the packaged help page is layered on top of it. The view
 * reports a back-button tap to m_Msghandler, which changes to the settings scene, and the hardware
 * back key does the same. While the activity lives, a Bluetooth-disconnect receiver clears the
 * shared PrintConnectMgr connection. onResume rebuilds the canvas view and registers its bitmaps
 * with BitmapMgr, onStop clears them, and NFC follows resume and pause.
 */
package com.ixleria.pc.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

public class SettingHelpActivity extends Activity {
	private SettingHelpView m_View;
	NFCManager nfcManager;
	
    /**
     * Clears the printer connection when a Bluetooth link drops
     */
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	
	/**
	 * Active only between registerReceiver in onCreate and unregisterReceiver in onDestroy.
	 * Actions other than an ACL disconnect are ignored.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
	        	PrintConnectMgr.getInstance().Clear();				
	    	}
		}
	}
	public static final int MSG_BTN_BACK = 1;
	/**
	 * Receives MSG_BTN_BACK from SettingHelpView.onTouchEvent as well as BitmapMgr.OUT_OF_MEMORY;
	 * any other code is ignored.
	 */
	public Handler m_Msghandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	switch(msg.what) {
			case BitmapMgr.OUT_OF_MEMORY: //out of memory
	    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingHelpActivity.this);
	    		alertDialog.setTitle("Alert Dialog");
	    		alertDialog.setMessage(R.string.out_of_memory);
	    		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				return;
	    			}
	    		}); 
	    		alertDialog.show();
	    		break;
	    	case MSG_BTN_BACK:
	    	{
	    		SceneMgr.ChangeScene(SettingHelpActivity.this, SceneMgr.SCENE_SETTING, 0, "  ");
	    	}
	    	break;
	    	}
	    	
	    };
	};
	
	WebView mHelpPageWeb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settinghelp);
		
		m_View = (SettingHelpView)findViewById(R.id.SettingHelpView);
		m_View.SetHandler(m_Msghandler);
		IntentFilter btConnectedFilter = new IntentFilter();
		btConnectedFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBluetoothPickerReceiver, btConnectedFilter);
		
		NFCManager localNFCManager = new NFCManager(this);
	    this.nfcManager = localNFCManager;

	    // The WebView gets the full LCD size with a top margin of 9% of the height, which leaves
	    // the canvas view's top strip uncovered. For an LCD_HEIGHT of 1280 the margin is
	    // (int)115.2 = 115 pixels.
	    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                SceneMgr.LCD_WIDTH,
                SceneMgr.LCD_HEIGHT);
        vp.setMargins(0, (int)(SceneMgr.LCD_HEIGHT * 0.09), 0, 0);
        vp.gravity = Gravity.TOP;
        mHelpPageWeb = new WebView(this);
        mHelpPageWeb.setLayoutParams(vp);
        
        // Loads the help page packaged in the app's assets folder.
        mHelpPageWeb.loadUrl("file:///android_asset/Help_web.html");

        // The container is 95% of LCD_HEIGHT tall with weight 10, which is 1216 pixels for a
        // height of 1280.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                SceneMgr.LCD_WIDTH,			
                (int)(SceneMgr.LCD_HEIGHT * 0.95),
                10);

        LinearLayout linLay = new LinearLayout(this);
        linLay.setOrientation(LinearLayout.HORIZONTAL);
        
        linLay.setLayoutParams(vp);
        linLay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        linLay.addView(mHelpPageWeb);
        // addContentView layers the container above the layout from setContentView instead of
        // replacing it. It applies contentParams to the container, taking the place of the vp set
        // just above.
        addContentView(linLay, contentParams);
        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the settings scene. Menu and search are consumed and ignored, and other
        // keys get the default handling.
        boolean isConsumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
        		SceneMgr.ChangeScene(this, SceneMgr.SCENE_SETTING, 0, "  ");
	            break;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                break;
            default:
                isConsumed = super.onKeyDown(keyCode, event);
                break;
        }
        
        return isConsumed;
    }
	
	@Override
	protected void onStart(){
	    super.onStart();
	}
	
	@Override
	protected void onResume(){
		// Passes null as PrintConnectMgr's handler, so this screen registers no handler for
		// printer-connection messages.
		PrintConnectMgr.getInstance().SetHandler(null);
		
		super.onResume();
		
		// SettingHelpView.onCreate returns early while its bitmaps are still valid and rebuilds
		// otherwise. Its list reaches BitmapMgr only after that step.
		if(m_View != null) {
			m_View.onCreate();
			m_View.UpdateData();
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		
		this.nfcManager.enable();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		this.nfcManager.disable();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		// onClear empties the view's bitmap list and calls BitmapMgr.Clear, so the next onResume
		// builds the view again.
		if(m_View != null)
			m_View.onClear();
	}
	
	@Override
    protected void onDestroy() {
		this.nfcManager = null;
		unregisterReceiver(mBluetoothPickerReceiver);
		// Drops any queued messages, so a pending back or out-of-memory message is not handled
		// after the activity is gone.
		m_Msghandler.removeCallbacksAndMessages(null);
		System.gc();
	    super.onDestroy();

		Util.clearApplicationCache(this, null);
	}
	
	@Override
	protected void finalize() throws Throwable {
	    super.finalize();
	}
	
	protected boolean isTablet() {
	    // The shorter screen side in pixels divided by densityDpi gives that side in inches, and
	    // anything above 2.0 counts as a tablet. For example, 1080 / 480 = 2.25 returns true,
	    // while 480 / 240 = 2.0 returns false.
	    int portrait_width_pixel = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
	    int dots_per_virtual_inch = getResources().getDisplayMetrics().densityDpi;

	    float virtual_width_inch = (float) portrait_width_pixel / dots_per_virtual_inch;

	    if (virtual_width_inch > 2.0) 
	        return true;

	    return false;
	}
	
}
