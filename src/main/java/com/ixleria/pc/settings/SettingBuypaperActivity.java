/*
 * Runs the buy-paper settings screen. It hosts a SettingBuypaperView, receives that view's
 * messages on m_Msghandler, and turns each one into a scene change, an out-of-memory alert or a
 * browser launch. onCreate wires the view to the handler and registers a Bluetooth-disconnect
 * receiver that clears the shared PrintConnectMgr connection. Each onResume rebuilds the view and
 * hands its bitmap list to BitmapMgr, and onStop clears the view again. NFC listening is enabled
 * on resume and disabled on pause.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;

import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

public class SettingBuypaperActivity extends Activity {
	private SettingBuypaperView m_View;
	NFCManager nfcManager;
	
    /**
     * Clears the printer connection when a Bluetooth link drops
     */
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it reacts only while this activity
	 * exists. Any action other than an ACL disconnect is ignored.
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
	public static final int GO_TO_GOOGLE = 2;
	public static final int GO_TO_AMAZON = 3;
	public static final int GO_TO_EBAY = 4;
	/**
	 * Runs on the thread that created the activity. Only msg.what is read; the message arguments
	 * are ignored, and unknown codes fall through with no effect.
	 */
	public Handler m_Msghandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	switch(msg.what) {
			case BitmapMgr.OUT_OF_MEMORY: //out of memory
	    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingBuypaperActivity.this);
	    		alertDialog.setTitle("Alert Dialog");
	    		alertDialog.setMessage(R.string.out_of_memory);
	    		// The listener does nothing, so pressing OK just closes the dialog.
	    		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				return;
	    			}
	    		}); 
	    		alertDialog.show();
	    		break;
	    	case MSG_BTN_BACK:
	    	{
	    		SceneMgr.ChangeScene(SettingBuypaperActivity.this, SceneMgr.SCENE_SETTING, 0, "  ");
	    	}
	    	break;
	    	// Each GO_TO_ code opens its fixed web address with ACTION_VIEW, and the system picks
	    	// the app that shows it.
	    	case GO_TO_GOOGLE:
				startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")));			
	    	  break;
	    	case GO_TO_AMAZON:
				startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com")));			
		      break;
	    	case GO_TO_EBAY:
				startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ebay.com")));			
		    	  break;
	    	}
	    	
	    };
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingbuypaper);
		
		m_View = (SettingBuypaperView)findViewById(R.id.SettingBuypaperView);
		m_View.SetHandler(m_Msghandler);
		IntentFilter btConnectedFilter = new IntentFilter();
		btConnectedFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBluetoothPickerReceiver, btConnectedFilter);
		
		NFCManager localNFCManager = new NFCManager(this);
	    this.nfcManager = localNFCManager;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the settings scene instead of finishing normally. Menu and search are
        // consumed and do nothing, and every other key gets the default handling.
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
	protected void onResume(){
		// Passes null as PrintConnectMgr's handler before resuming, so this screen registers no
		// handler for printer-connection messages.
		PrintConnectMgr.getInstance().SetHandler(null);
		super.onResume();
		
		if(m_View != null) {
			// The bitmap list is handed to BitmapMgr only after the view's onCreate and UpdateData
			// have run on it.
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
		
		// Pairs with the onCreate call in onResume, so the view is built again each time the
		// screen returns to the foreground.
		if(m_View != null)
			m_View.onClear();
	}
	
	@Override
    protected void onDestroy() {
		// NFC was already disabled in onPause. The receiver registered in onCreate has to be
		// unregistered here, and the window's view tree is passed to RecycleUtils before the
		// forced collection.
		this.nfcManager = null;
		unregisterReceiver(mBluetoothPickerReceiver);
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
	    super.onDestroy();
	    
		Util.clearApplicationCache(this, null);
	}
	
	@Override
	protected void finalize() throws Throwable {
	    super.finalize();
	}
}
