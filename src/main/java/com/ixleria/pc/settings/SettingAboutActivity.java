/*
 * Hosts the About screen, whose custom SettingAboutView draws every item and posts button events
 * back through m_Msghandler. The handler turns those codes into scene changes through SceneMgr,
 * browser launches or an out-of-memory dialog. A receiver registered in onCreate and unregistered
 * in onDestroy clears the PrintConnectMgr singleton whenever a Bluetooth link drops. onResume
 * rebuilds the view's items if needed and hands its bitmap list to BitmapMgr. onStop clears those
 * items, and onDestroy recycles the window's bitmaps and clears the application cache.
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

public class SettingAboutActivity extends Activity {

	//// 씬 매니져에서 받는 메시지 정의 ///
	public static final int MSG_BTN_BACK = 1;
	/**
	 * These codes share one switch with BitmapMgr.OUT_OF_MEMORY, so new values must not equal it
	 * or each other.
	 */
	public static final int GO_TO_GOOGLE = 2;
	public static final int GO_TO_AMAZON = 3;
	public static final int GO_TO_EBAY = 4;
	public static final int MSG_BTN_OPENSOURCE = 5;

	////////////////////

	private SettingAboutView m_View;

	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();


	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * messages posted by the view are handled on the UI thread.
	 */
	public Handler m_Msghandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// The dialog's OK listener is empty, so pressing it only dismisses the dialog.
				case BitmapMgr.OUT_OF_MEMORY:
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingAboutActivity.this);
					alertDialog.setTitle("Alert Dialog");
					alertDialog.setMessage(R.string.out_of_memory);
					alertDialog.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener()
                    {
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
					alertDialog.show();
				}
				break;
				case MSG_BTN_BACK:
				{
					SceneMgr.ChangeScene(SettingAboutActivity.this,SceneMgr.SCENE_SETTING,0,"  ");
				}
				break;
				case GO_TO_GOOGLE:
				{
					// Each GO_TO_ case hands a fixed web address to whatever app handles
					// ACTION_VIEW.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
					SettingAboutActivity.this.startActivity(intent);
				}
				break;
				case GO_TO_AMAZON:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com"));
					SettingAboutActivity.this.startActivity(intent);
				}
				break;
				case GO_TO_EBAY:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ebay.com"));
					SettingAboutActivity.this.startActivity(intent);
				}
				break;
				case MSG_BTN_OPENSOURCE:
				{
					SceneMgr.ChangeScene(SettingAboutActivity.this,SceneMgr.SCENE_OPENSOURCE,0,"  ");
				}
				break;
			}
		}
	};

	////NFC MANAGER/////////////////
	NFCManager nfcManager;
	//////////////////////////////

	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingabout);

		m_View = (SettingAboutView)findViewById(R.id.SettingAboutView);
		// The view sends messages through this handler without a null check, so it must be set
		// before the user can touch the view.
		m_View.SetHandler(m_Msghandler);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
		// Only the ACL-disconnected action is registered; this registration is undone in
		// onDestroy.
		registerReceiver(mBluetoothPickerReceiver, intentFilter);

		nfcManager = new NFCManager(this);
	}

	public class BluetoothConnectActivityReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
			{
				// Any device's disconnect clears the shared print connection state, because the
				// device in the intent is not checked.
				PrintConnectMgr.getInstance().Clear();

				return ;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// b marks a key as consumed so the default handling is skipped.
		boolean b = false;

		switch (keyCode)
		{

			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
			{
				// Menu and search keys are swallowed with no action.
				b = true;
			}
			break;

			case KeyEvent.KEYCODE_BACK:
			{
				b = true;
				// Back switches to the settings scene through SceneMgr instead of the default
				// finish.
				SceneMgr.ChangeScene(this, SceneMgr.SCENE_SETTING, 0, "  ");
			}
			break;
		}

		if(b){ return b; }

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume()
	{

		// Clears PrintConnectMgr's handler while this screen is shown; this screen installs none
		// of its own.
		PrintConnectMgr.getInstance().SetHandler(null);

		super.onResume();
		if(m_View != null) {
			// The view's onCreate returns early when its listed bitmaps are still unrecycled;
			// after onStop has cleared them, it rebuilds every item.
			m_View.onCreate();
			m_View.UpdateData();

			// The freshly checked bitmap list is handed to the shared BitmapMgr.
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		nfcManager.enable();

	}
	@Override
	protected void onPause() {

		super.onPause();
		nfcManager.disable();
	}

	@Override
	protected void onStop() {

		super.onStop();
		if(m_View != null)
		{
			// onClear empties the view's bitmap list, which forces a full rebuild on the next
			// onResume.
			m_View.onClear();
		}
	}

	@Override
	protected void onDestroy() {

		nfcManager = null;

		unregisterReceiver(mBluetoothPickerReceiver);
		// The receiver is unregistered first, then the view tree's bitmaps are recycled and a
		// collection is requested, all before super.onDestroy.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		super.onDestroy();
		// Runs after super.onDestroy, so it is the last step of teardown.
		Util.clearApplicationCache(this, null);

	}

	protected void finalize() throws Throwable
	{


		super.finalize();
	}

}
