/*
 * Runs the open-source license screen. It reuses SettingHelpView for the background, back button
 * and decoration, and a scrolling TextView filled from the license_html string is layered on top.
 * The view's back-button message returns to the about scene, while the hardware back key goes to
 * the settings scene. A Bluetooth-disconnect receiver clears the shared PrintConnectMgr
 * connection. onResume rebuilds the canvas view and hands its bitmaps to BitmapMgr, onStop clears
 * them, and NFC listening follows resume and pause.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

/**
 * Screen listing open-source licenses: a scrolling TextView with HTML text, layered over
 * SettingHelpView.
 */
public class SettingOpenSourceLicenseActivity extends Activity {
	private SettingHelpView m_View;
	NFCManager nfcManager;
	
    /**
     * Clears the printer connection when a Bluetooth link drops
     */
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	
	/**
	 * Active only between registration in onCreate and unregistration in onDestroy. Actions other
	 * than an ACL disconnect are ignored.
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
	 * SettingHelpView sends SettingHelpActivity.MSG_BTN_BACK, so this class's MSG_BTN_BACK must
	 * keep the same value, 1, for its back case to match. Other codes are ignored.
	 */
	public Handler m_Msghandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	switch(msg.what) {
			case BitmapMgr.OUT_OF_MEMORY: //out of memory
	    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingOpenSourceLicenseActivity.this);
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
	    		// The on-screen back button leads to the about scene.
	    		SceneMgr.ChangeScene(SettingOpenSourceLicenseActivity.this, SceneMgr.SCENE_ABOUT, 0, "  ");
	    	}
	    	break;
	    	}
	    };
	};
	
	TextView mTextViewLisence;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingopensourcelicense);
		
		// The layout's view is a SettingHelpView, so drawing, bitmap handling and the back-button
		// message all come from that class.
		m_View = (SettingHelpView)findViewById(R.id.SettingOpenSourceLicenseView);
		m_View.SetHandler(m_Msghandler);
		IntentFilter btConnectedFilter = new IntentFilter();
		btConnectedFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBluetoothPickerReceiver, btConnectedFilter);
		NFCManager localNFCManager = new NFCManager(this);
	    this.nfcManager = localNFCManager;
	    
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT);
        // The margins are 2% of the width on both sides and 9% of the height on top. For a
        // 720x1280 LCD that gives 14, 14 and 115 pixels, leaving the canvas view's top strip
        // uncovered.
        vp.setMargins((int)(SceneMgr.LCD_WIDTH * 0.02), (int)(SceneMgr.LCD_HEIGHT * 0.09), (int)(SceneMgr.LCD_WIDTH * 0.02), 0);
       
        vp.gravity = Gravity.TOP;
        mTextViewLisence = new TextView(this);
        mTextViewLisence.setLayoutParams(vp);
        // Lets the TextView scroll its own text without being placed in a ScrollView.
        mTextViewLisence.setMovementMethod(new ScrollingMovementMethod());
        mTextViewLisence.setBackgroundColor(Color.WHITE);
        mTextViewLisence.setTextColor(Color.BLACK);
        
        mTextViewLisence.setEms(10);
        // Html.fromHtml turns the markup in the string resource into styled text.
        mTextViewLisence.setText(Html.fromHtml(getString(R.string.license_html)));

        // The height is 95% of LCD_HEIGHT with weight 10, and these are the params addContentView
        // applies to the container.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                SceneMgr.LCD_WIDTH,			
                (int)(SceneMgr.LCD_HEIGHT * 0.95),
                10);

        LinearLayout linLay = new LinearLayout(this);
        linLay.setOrientation(LinearLayout.HORIZONTAL);
        
        linLay.setLayoutParams(vp);
        linLay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        linLay.addView(mTextViewLisence);
        // Adds the container above the setContentView layout rather than replacing it.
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
        // Unlike the on-screen back button, the hardware back key leads to the settings scene.
        // Menu and search are consumed and ignored.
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
		// Passes null as PrintConnectMgr's handler before resuming, so this screen registers no
		// handler for printer messages.
		PrintConnectMgr.getInstance().SetHandler(null);
		super.onResume();
		// The view rebuilds only if its bitmap list is empty or holds a recycled bitmap, and its
		// list is passed to BitmapMgr afterwards.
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
	protected void onStop() {
		super.onStop();
		// Empties the view's bitmap list and clears BitmapMgr, so the next onResume builds the
		// view again.
		if(m_View != null) m_View.onClear();
	}
	
	@Override
    protected void onDestroy() {
		this.nfcManager = null;
		unregisterReceiver(mBluetoothPickerReceiver);
		// Removes queued messages, so a pending back or out-of-memory message is not handled after
		// destruction.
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
	    // Divides the shorter screen side in pixels by densityDpi to get inches, and anything
	    // above 2.0 counts as a tablet. For example, 720 / 320 = 2.25 returns true, while 480 /
	    // 240 = 2.0 returns false.
	    int portrait_width_pixel = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
	    int dots_per_virtual_inch = getResources().getDisplayMetrics().densityDpi;

	    float virtual_width_inch = (float) portrait_width_pixel / dots_per_virtual_inch;

	    if (virtual_width_inch > 2.0) 
	        return true;

	    return false;
	}
}
