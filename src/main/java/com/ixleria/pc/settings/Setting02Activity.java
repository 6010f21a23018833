/*
 * Runs the printer settings screen: an auto power picker, quick-tip preference switches, and a
 * firmware or TMD update flow that checks a server, downloads the file, streams it to the printer
 * and waits for the result. All UI work goes through m_Msghandler on the main thread. Worker
 * threads and dialog buttons post the next message code to chain the steps: UPDATE_CHECK, then
 * VERSION_CHECK, then FIRMWARE_DOWNLOAD (or TMD_DOWNLOAD), then PREPARING_UPDATE, then
 * FIRMWARE_UPDATE. Each step replaces the shared m_ProgressDialog and resets the volatile
 * m_bProcessExit flag. The Dismiss buttons and failure paths set that flag so the running loop
 * stops. The same handler is passed to Setting02View and to the PrintConnectMgr singleton, so
 * printer events land in the same switch.
 */
package com.ixleria.pc.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.ArrayWheelAdapter;
import com.ixleria.pc.ui.OnWheelChangedListener;
import com.ixleria.pc.ui.OnWheelScrollListener;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.ui.WheelView;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

public class Setting02Activity extends Activity {

	/**
	 * Message codes for m_Msghandler. Codes 1, 2, 3, 10 and 18–20 are never posted from inside
	 * this class; the others are posted by its own threads and dialog buttons to advance the
	 * update chain.
	 */
	public	final static int MSG_PICKER_DLG						= 1;
	public	final static int MSG_BTN_BACK						= 2;
	public	final static int MSG_BTN_UPDATE						= 3;
	public	final static int MSG_DEVICE_ERROR					= 4;
	public	final static int MSG_DEVICE_UPDATE_CHECK			= 5;
	public	final static int MSG_DEVICE_UPDATE_VERSION_CHECK	= 6;
	public	final static int MSG_DEVICE_FIRMWARE_DOWNLOAD		= 7;
	public	final static int MSG_DEVICE_PREPARING_UPDATE		= 8;
	public	final static int MSG_DEVICE_FIRMWARE_UPDATE			= 9;
	public	final static int MSG_DEVICE_UPDATE_COMPLETE			= 10;
	public	final static int MSG_DEVICE_UPDATE_REQUEST			= 11;
	public	final static int MSG_PROGRESSIVEBAR					= 12;
	public	final static int MSG_PROGRESSIVEBAR_DOWNLOAD			= 13;
	public	final static int MSG_DEVICE_UPDATE_REQUEST_TMD 		= 14;
	public	final static int MSG_DEVICE_TMD_DOWNLOAD				= 15;
	public	final static int MSG_DEVICE_PREPARING_UPDATE_TMD		= 16;
	public	final static int MSG_DEVICE_TMD_UPDATE					= 17;
	public	final static int MSG_BTN_QUICKTIP						= 18;
	public	final static int MSG_BTN_QUICKTIP_RUN					= 19;
	public	final static int MSG_BTN_QUICKTIP_ALL_OFF				= 20;
	
	NFCManager nfcManager;

	private Setting02View m_View;
	private boolean	m_bWheelScroll	= false;
	/**
	 * Cancel flag shared between the UI thread and worker threads, hence volatile. Each step
	 * clears it before starting its thread. It becomes true when the user presses Dismiss, when a
	 * download or transfer fails, or when the 1010 and 1011 completion messages arrive.
	 */
	public	volatile boolean	m_bProcessExit	= false;
	/**
	 * Holds only the dialog of the step now running; every step creates a new one, and the
	 * progress messages update whichever is current.
	 */
	private ProgressDialog m_ProgressDialog = null;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only reacts while this activity
	 * exists.
	 */
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollStarts(WheelView wheel) {
            m_bWheelScroll = true;
        }
        public void onScrollEnds(WheelView wheel) {
			m_bWheelScroll = false;
        }

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			
		}
    };
    
	final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};
	
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there. That lets
	 * worker threads hand UI changes back through obtainMessage(...).sendToTarget().
	 */
	public  Handler m_Msghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				switch (msg.what){ 
				case MSG_PICKER_DLG:
				{
					try
					{	
						final Dialog dialog = new Dialog(Setting02Activity.this);
						dialog.setContentView(R.layout.dlg_print_power);
						dialog.setTitle("Auto Power");
						dialog.setCanceledOnTouchOutside(false);
									
						final WheelView wheel = (WheelView) dialog.findViewById(R.id.printpowerwheel);
						// The wheel rows are in the same order as the index to m_nAutoPower
						// mapping used in both directions below.
						String[] powerMenu = { "Power off", "Power  3min", "Power  5min", "Power 10min"};
						wheel.setViewAdapter(new ArrayWheelAdapter<String>(Setting02Activity.this, powerMenu));
						wheel.setVisibleItems(2);
						wheel.addChangingListener(changedListener);
						wheel.addScrollingListener(scrolledListener);
						
						int nSelectIndex = 0;
						
						// Maps the stored value to a wheel row: 4 gives row 1, 8 gives row 2, 12
						// gives row 3. Any other value, including 0 or an unexpected 6, opens on
						// row 0, "Power off".
						if (PrintPacket.m_nAutoPower == 4)	{	nSelectIndex = 1;	}
						else if (PrintPacket.m_nAutoPower == 8)	{	nSelectIndex = 2;	}
						else if (PrintPacket.m_nAutoPower == 12)	{	nSelectIndex = 3;	}
						wheel.setCurrentItem(nSelectIndex);
					
						Button dlgBtn_ok = (Button) dialog.findViewById(R.id.btn_ok);
						dlgBtn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
							public void onClick(View v) {
								int iSelectIndex = wheel.getCurrentItem();
								// Reverse mapping: row 2 stores 8, and row 0 or any unexpected
								// index stores 0. Nothing is sent to the printer here; this class
								// sends SEND_PRINT_CHANGE_INFO only on the back paths.
								if(iSelectIndex == 1)	{	PrintPacket.m_nAutoPower = 4;	}
								else if(iSelectIndex == 2)	{	PrintPacket.m_nAutoPower = 8;	}
								else if(iSelectIndex == 3)	{	PrintPacket.m_nAutoPower = 12;	}
								else	{	PrintPacket.m_nAutoPower = 0;	}
								m_View.UpdateData();
								dialog.dismiss();
							}
						});
								
						Button dlgBtn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
						dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
								
						dialog.show();
					}
					catch(Exception e)	{	}
				}
				break;
						
				case MSG_BTN_BACK:
				{
					// Same as the hardware back key in onKeyDown. Only a failed send shows an
					// alert, whose OK returns to the settings scene; a successful send does not
					// leave this screen here.
					byte[]	nData	= PrintPacket.SEND_PRINT_CHANGE_INFO();
					if (PrintConnectMgr.getInstance().SendPacket(nData) == false)
					{
						try {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting02Activity.this);
							alertDialog.setTitle("Alert Dialog");
						    alertDialog.setMessage(R.string.device_connect_error);
						    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
						      public void onClick(DialogInterface dialog, int which) { 
						    	  SceneMgr.ChangeScene(Setting02Activity.this, SceneMgr.SCENE_SETTING, 0, "  ");
						      }
						    });
						    alertDialog.show();
						}
						catch(Exception e)	{	}
					}
				}
				break;
						
				case MSG_BTN_UPDATE:
				{
					// The update button reuses the check step so every update starts from a fresh
					// server query.
					m_Msghandler.obtainMessage(MSG_DEVICE_UPDATE_CHECK, 0, -1).sendToTarget();
				}
				break;
						
				case MSG_DEVICE_ERROR:
				{
					try {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting02Activity.this);
						alertDialog.setTitle("Alert Dialog");
				        alertDialog.setMessage("Can't connect to Server!");
				        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
					        public void onClick(DialogInterface dialog, int which) { 
				           
				        } 
				        });
				        alertDialog.show();
					}
					catch(Exception e)	{	}
				}
				break;
				
				case MSG_DEVICE_UPDATE_CHECK:
				{
					try
					{
						// Each step starts with a new progress dialog; the Dismiss button only
						// raises m_bProcessExit and does not stop the server query.
						m_ProgressDialog = null;
						m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
						m_ProgressDialog.setTitle("Check for Update");
						m_ProgressDialog.setMessage("Verifying update");
						m_ProgressDialog.setCanceledOnTouchOutside(false);
			    		m_bProcessExit	= false;
			    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	m_bProcessExit = true;
			                }
			            });
			    		m_ProgressDialog.show();
			    		
						Thread thread = new Thread(new Runnable() {
							public void run() {
								// A result of 0 means the server query succeeded, and the version
								// comparison is left to MSG_DEVICE_UPDATE_VERSION_CHECK. A
								// non-zero result posts MSG_DEVICE_ERROR unless the device TMD
								// version is below the server's.
								if(HttpGetPacket.isUpdateFirmware(PrintPacket.m_iFWVerion) == 0)	// Check Network
								{	m_Msghandler.obtainMessage(MSG_DEVICE_UPDATE_VERSION_CHECK, 0, -1).sendToTarget();	}
								else
								{
									if(PrintPacket.m_iTMDVerion < HttpGetPacket.m_iTMDVersion)		{}
									else														{	m_Msghandler.obtainMessage(MSG_DEVICE_ERROR, 0, -1).sendToTarget();	}
								}
								m_ProgressDialog.dismiss();
							}
						});
						thread.start();	// Thread Start
					}
					catch(Exception e)	{	}
				}
				break;
				
				case MSG_DEVICE_UPDATE_VERSION_CHECK:
				{
					// Firmware takes precedence over TMD, so one check offers at most one update.
					// Example: device FW 100 against server 101, with the TMD also outdated, shows
					// only the firmware dialog; the TMD is offered on a later check.
					if(HttpGetPacket.m_iFirmwareVersion > PrintPacket.m_iFWVerion)
					{
						try {
							new AlertDialog.Builder(Setting02Activity.this) 
							.setTitle("Firmware Update")
							.setMessage(HttpGetPacket.m_strUpLoadVersion+" version is now available for your device.  Would you like to Update them now?\n"+"\n Version : "+HttpGetPacket.m_strUpLoadVersion +"  Priorly : High")
							.setCancelable(false)
							.setPositiveButton("Update", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// When a firmware file is already available the download is
									// skipped and the flow goes straight to preparing the
									// transfer.
									if(PrintConnectMgr.getInstance().IsUpgradeFirmwareFile(Setting02Activity.this) == false)
									{	m_Msghandler.obtainMessage(MSG_DEVICE_FIRMWARE_DOWNLOAD, 0, -1).sendToTarget();	}
									else
									{	m_Msghandler.obtainMessage(MSG_DEVICE_PREPARING_UPDATE, 0, -1).sendToTarget();	}
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
	
								}
							})
							.show();
						}
						catch(Exception e)	{	}
					}
					else if(HttpGetPacket.m_iTMDVersion > PrintPacket.m_iTMDVerion)
					{
						try {
							new AlertDialog.Builder(Setting02Activity.this) 
							.setTitle("TMD Update")
							.setMessage(HttpGetPacket.m_strUpLoadVersionTMD+" version is now available for your device.  Would you like to Update them now?\n"+"\n Version : "+HttpGetPacket.m_strUpLoadVersionTMD +"  Priorly : High")
							.setCancelable(false)
							.setPositiveButton("Update", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									if(PrintConnectMgr.getInstance().IsUpgradeTMDFile(Setting02Activity.this) == false)
									{	m_Msghandler.obtainMessage(MSG_DEVICE_TMD_DOWNLOAD, 0, -1).sendToTarget();	}
									else
									{	m_Msghandler.obtainMessage(MSG_DEVICE_PREPARING_UPDATE_TMD, 0, -1).sendToTarget();	}
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
	
								}
							})
							.show();
						}
						catch(Exception e)	{	}
					}
					else
					{
						try {
							new AlertDialog.Builder(Setting02Activity.this) 
							.setTitle("Firmware Update")
							.setMessage("Your ZIP is up to date.")
							.setCancelable(false)
							.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							})
							.show();
						}
						catch(Exception e)	{	}
					}
				}
				break;
				
				case MSG_DEVICE_FIRMWARE_DOWNLOAD:
				{
					// Downloads the firmware with the system DownloadManager. A worker thread
					// polls the status about once per second and reports progress until the
					// download succeeds, fails or is dismissed.
					m_ProgressDialog = null;
					m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
					m_ProgressDialog.setTitle("Downloading");
					m_ProgressDialog.setMessage(""+HttpGetPacket.m_strFirmwarefile+"\n");
					m_ProgressDialog.setCanceledOnTouchOutside(false);
		    		m_bProcessExit	= false;
		    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	m_bProcessExit = true;
		                }
		            });
		    		m_ProgressDialog.show();

					Thread thread = new Thread(new Runnable() {
						public void run() {
						    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpGetPacket.m_UpLoadUrlFirmware));
						    // Notifications start hidden; on API 11 and above they are switched to
						    // appear only when the download completes.
						    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(true).setVisibleInDownloadsUi(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
						    
						    if (Build.VERSION.SDK_INT >= 11) {
						        request.allowScanningByMediaScanner();
						        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						    }
						    
						    // If the public Downloads destination can't be set, the error is only
						    // logged and the request is still enqueued.
						    try	{	request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, HttpGetPacket.m_strFirmwarefile);	}
							catch(Exception ef)	{ ef.printStackTrace();	}
							
						    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);						    
						    long downloadId = manager.enqueue(request);
						    DownloadManager.Query q = new DownloadManager.Query();
						    q.setFilterById(downloadId);				    
						    
						    boolean downloading = true;
						    
						    while(downloading) 
						    {
						    	Cursor cursor = manager.query(q);
						    	cursor.moveToFirst();
						    	
						    	int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						    	int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
						    	// Progress is posted only once the total size is positive, so the
						    	// dialog never shows an unknown or zero total.
						    	if(bytes_total > 0)	{	m_Msghandler.obtainMessage(MSG_PROGRESSIVEBAR_DOWNLOAD, bytes_downloaded, bytes_total).sendToTarget();	}
													    	
						    	// On success the thread waits one more second before leaving the
						    	// loop. On failure it raises m_bProcessExit, which both ends the
						    	// loop and blocks the next step.
						    	if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
						    		try {
										Thread.sleep(1000);
										downloading = false;
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
						    	}
						    	else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {	m_bProcessExit = true;	m_Msghandler.obtainMessage(MSG_DEVICE_ERROR, 0, -1).sendToTarget();	}
						    	else	{	SystemClock.sleep(1000);	}
						    	
						    	cursor.close();						    	
						        // The Dismiss button is checked after every poll, so a cancel
						        // takes effect within about one second.
						        if(m_bProcessExit == true)	{	break;	}
						    }
						    m_ProgressDialog.dismiss();
						    // Only a download that was neither cancelled nor failed moves on;
						    // otherwise the download entry is removed from the manager.
						    if(m_bProcessExit == false)	{	m_Msghandler.obtainMessage(MSG_DEVICE_PREPARING_UPDATE, 0, -1).sendToTarget();	}
						    else
						    {	manager.remove(downloadId);	}
						}
					    });
					    thread.start();

				}
				break;
				
				case MSG_DEVICE_PREPARING_UPDATE:
				{
					m_ProgressDialog = null;
					m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
					m_ProgressDialog.setTitle("Preparing Update");
					m_ProgressDialog.setMessage("");
					m_ProgressDialog.setCanceledOnTouchOutside(false);
		    		m_bProcessExit	= false;
		    		// Dismissing here also sends SEND_PRINT_UPGRADE_CANCEL, so the printer is told
		    		// to abandon the transfer, not just the app.
		    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	m_bProcessExit = true;
		                	byte[]	nData = PrintPacket.SEND_PRINT_UPGRADE_CANCEL();
		                	PrintConnectMgr.getInstance().SendPacket(nData);
		                }
		            });
		    		m_ProgressDialog.show();
		    		
		    		Thread thread = new Thread(new Runnable() {
						public void run() {
				    		// The do/while(true) runs once; it exists so the break statements jump
				    		// to the shared cleanup below. If the file doesn't load, nothing is
				    		// sent, and with m_bProcessExit still false MSG_DEVICE_FIRMWARE_UPDATE
				    		// is posted.
				    		do
				    		{
					    		if(PrintConnectMgr.getInstance().LoadUpgradeFirmwareFile(Setting02Activity.this) == true)
					    		{
					    			byte[]	nData;
					    			m_Msghandler.obtainMessage(MSG_PROGRESSIVEBAR, 0, -1).sendToTarget();
					    			// Header packet announcing the total size and data type before
					    			// any chunk is sent. If it fails, the thread returns without
					    			// dismissing the dialog; the 1000 alert's OK button dismisses
					    			// it.
					    			nData = PrintPacket.SEND_PRINT_UPGRADE(PrintConnectMgr.getInstance().m_iTotalUpgrade, MantaData.m_nDataTypeFWorTMD);
					    			if(PrintConnectMgr.getInstance().SendPacket(nData) == false)
						    		{
						    			m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
						    			return;
						    		}
					    			else
					    			{
							    		// Upload Firmware
							    		int iCount			= 0;
							    		int	iResult			= 0;
										long lPrevSentTime	= 0;
										long lCurTime		= 0;
							    		// Streams chunks while m_iCurUpgrade drives the protocol.
							    		// Value 2 is answered by moving to 3 and restarting at
							    		// chunk 0. This loop ends only when m_bProcessExit is
							    		// true, set by Dismiss, by a result of 2, or by the
							    		// 1010/1011 handlers.
							    		while(true)
										{
							    			if(m_bProcessExit)	{	break;	}
											if(PrintConnectMgr.getInstance().m_iCurUpgrade == 2)		// Upgrade State : Wait	
											{
												PrintConnectMgr.getInstance().m_iCurUpgrade = 3;
												iCount			= 0;
											}
											else if(PrintConnectMgr.getInstance().m_iCurUpgrade == 3)		// Upgrade State : Running
											{
												lCurTime		= SystemClock.uptimeMillis();
												// The first pass only records the time, so the first
												// chunk goes out at least 50 ms later. Example: at
												// uptime 1000 the previous time becomes 1000 and
												// nothing is sent; at 1050 chunk 0 is sent.
												if(lPrevSentTime == 0)	{	lPrevSentTime	= lCurTime;	}
												if(lCurTime - lPrevSentTime >= 50)
												{
													lPrevSentTime	= lCurTime;
													iResult = PrintConnectMgr.getInstance().Send_UpgradeFirmwareFile(iCount);
													// Result 0 advances to the next chunk and reports
													// the count. Result 1 leaves iCount unchanged, so
													// the same chunk is tried again after the next 50
													// ms. Result 2 aborts with the connection alert.
													if(iResult == 0)		{	iCount++;	m_Msghandler.obtainMessage(MSG_PROGRESSIVEBAR, iCount, -1).sendToTarget();	}	// Success
													else if(iResult == 1)	{	}	// Data File Error
													else if(iResult == 2)	// Bluetooth Print Error
													{
														m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
														m_bProcessExit	= true;
														break;
													}
												}
											}
											else if(PrintConnectMgr.getInstance().m_iCurUpgrade == 3)
											{
												break;
											}
										}
							    		break;
					    			}
					    		}
					    		break;
				    		}while(true);
				    		m_ProgressDialog.dismiss();
				    		// The transfer loop above exits only with m_bProcessExit true, so this
				    		// posts the next step only when the file failed to load.
				    		if(m_bProcessExit == false)
				    		{	m_Msghandler.obtainMessage(MSG_DEVICE_FIRMWARE_UPDATE, 0, -1).sendToTarget();	}
						}
					});
		    		thread.start();	// Thread Start
				}
				break;
				
				case MSG_PROGRESSIVEBAR:
				{
					if(m_ProgressDialog != null)
					{
						// Shows the chunks sent so far against PrintConnectMgr's m_iMaxCount; the
						// preparing step posts arg1 0 first to show the caution text before any
						// chunk.
						m_ProgressDialog.setMessage(""+getApplicationContext().getString(R.string.firmware_update_caution)+"\n\nSend File to Device ( "+msg.arg1+" / "+ PrintConnectMgr.getInstance().m_iMaxCount +" )");
					}
				}
				break;
				
				case MSG_PROGRESSIVEBAR_DOWNLOAD:
				{
					if(m_ProgressDialog != null)
					{
						// arg1 and arg2 are the bytes downloaded so far and the total, as posted
						// by the download polling loops.
						m_ProgressDialog.setMessage(""+HttpGetPacket.m_strFirmwarefile+"\n"+"( "+msg.arg1+" / "+msg.arg2+" )");
					}
				}
				break;
				
				case MSG_DEVICE_FIRMWARE_UPDATE:
				{
					// Reloads the firmware file and keeps this dialog open until m_bProcessExit
					// turns true, either from Dismiss or from the 1010/1011 result handlers.
					m_ProgressDialog = null;
					m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
					m_ProgressDialog.setTitle("Firmware Update");
					m_ProgressDialog.setMessage("");
					m_ProgressDialog.setCanceledOnTouchOutside(false);
		    		m_bProcessExit	= false;
		    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	m_bProcessExit = true;
		                }
		            });
		    		m_ProgressDialog.show();
		    		
		    		Thread thread = new Thread(new Runnable() {
						public void run() {
				    		if(PrintConnectMgr.getInstance().LoadUpgradeFirmwareFile(Setting02Activity.this) == true)
				    		{
				    			// Please Wait...
				    			while(m_bProcessExit == false){	}
				    		}
							m_ProgressDialog.dismiss();
						}
					});
		    		thread.start();	// Thread Start
				}
				break;
				
				case MSG_DEVICE_UPDATE_COMPLETE:
				{
					try {
						// Shows the server-side version string, unlike the 1010 handler, which
						// shows the version reported by the device.
						new AlertDialog.Builder(Setting02Activity.this) 
						.setTitle("Update Completed")
						.setMessage("Update for the following firmware have been installed:" + "Version:"+HttpGetPacket.m_strUpLoadVersion+"\n\n Your PolaroidZIP will restart when update is finished.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SceneMgr.ChangeScene(Setting02Activity.this, SceneMgr.SCENE_SETTING, 0, "  ");
							}
						})
						.show();
					}
					catch(Exception e)	{	}
				}
				break;
				
				// Prompts posted by the background check in onCreate. Update runs the full
				// MSG_DEVICE_UPDATE_CHECK again, not a direct download, so the versions are
				// re-read first.
				case MSG_DEVICE_UPDATE_REQUEST:
				{
					try {
						new AlertDialog.Builder(Setting02Activity.this) 
						.setTitle("Firmware Update")
						.setMessage("Firmware " + HttpGetPacket.m_strUpLoadVersion +" is now available for your Polaroid ZIP.")
						.setCancelable(false)
						.setPositiveButton("Update", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								m_Msghandler.obtainMessage(MSG_DEVICE_UPDATE_CHECK, 0, -1).sendToTarget();
							}
						})
						.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						})
						.show();
					}
					catch(Exception e)	{	}
				}
				break;
				
				case MSG_DEVICE_UPDATE_REQUEST_TMD:
				{
					try {
						new AlertDialog.Builder(Setting02Activity.this) 
						.setTitle("TMD Update")
						.setMessage("TMD " + HttpGetPacket.m_strUpLoadVersionTMD +" is now available for your Polaroid ZIP.")
						.setCancelable(false)
						.setPositiveButton("Update", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								m_Msghandler.obtainMessage(MSG_DEVICE_UPDATE_CHECK, 0, -1).sendToTarget();
							}
						})
						.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						})
						.show();
					}
					catch(Exception e)	{	}
				}
				break;
				
				case MSG_DEVICE_TMD_DOWNLOAD:
				{
					// TMD download; identical to the firmware download except for the URL, the
					// file name and the next step, MSG_DEVICE_PREPARING_UPDATE_TMD.
					m_ProgressDialog = null;
					m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
					m_ProgressDialog.setTitle("Downloading");
					m_ProgressDialog.setMessage(""+HttpGetPacket.m_strTMDfile+"\n");
					m_ProgressDialog.setCanceledOnTouchOutside(false);
		    		m_bProcessExit	= false;
		    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	m_bProcessExit = true;
		                }
		            });
		    		m_ProgressDialog.show();

					Thread thread = new Thread(new Runnable() {
						public void run() {
						    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpGetPacket.m_UpLoadUrlTMD));
						    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(true).setVisibleInDownloadsUi(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
						    
						    if (Build.VERSION.SDK_INT >= 11) {
						        request.allowScanningByMediaScanner();
						        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						    }
						    
						    try	{	request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, HttpGetPacket.m_strTMDfile);	}
							catch(Exception ef)	{ ef.printStackTrace();	}
							
						    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);						    
						    long downloadId = manager.enqueue(request);
						    DownloadManager.Query q = new DownloadManager.Query();
						    q.setFilterById(downloadId);				    
						    
						    boolean downloading = true;
						    
						    while(downloading) 
						    {
						    	Cursor cursor = manager.query(q);
						    	cursor.moveToFirst();
						    	
						    	int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						    	int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
						    	if(bytes_total > 0)	{	m_Msghandler.obtainMessage(MSG_PROGRESSIVEBAR_DOWNLOAD, bytes_downloaded, bytes_total).sendToTarget();	}
													    	
						    	if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
						    		try {
										Thread.sleep(1000);
										downloading = false;
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
						    	}
						    	else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {	m_bProcessExit = true;	m_Msghandler.obtainMessage(MSG_DEVICE_ERROR, 0, -1).sendToTarget();	}
						    	else	{	SystemClock.sleep(1000);	}
						    	
						    	cursor.close();						    	
						        if(m_bProcessExit == true)	{	break;	}
						    }
						    m_ProgressDialog.dismiss();
						    if(m_bProcessExit == false)	{	m_Msghandler.obtainMessage(MSG_DEVICE_PREPARING_UPDATE_TMD, 0, -1).sendToTarget();	}
						    else
						    {	manager.remove(downloadId);	}
						}
					    });
					    thread.start();

				}
				break;
				
				case MSG_DEVICE_PREPARING_UPDATE_TMD:
				{
					// TMD transfer; it mirrors the firmware one but loads the TMD file and marks
					// the header with data type 1. It still sends chunks through
					// Send_UpgradeFirmwareFile and ends in MSG_DEVICE_TMD_UPDATE.
					m_ProgressDialog = null;
					m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
					m_ProgressDialog.setTitle("Preparing Update");
					m_ProgressDialog.setMessage("");
					m_ProgressDialog.setCanceledOnTouchOutside(false);
		    		m_bProcessExit	= false;
		    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	m_bProcessExit = true;
		                	byte[]	nData = PrintPacket.SEND_PRINT_UPGRADE_CANCEL();
		                	PrintConnectMgr.getInstance().SendPacket(nData);
		                }
		            });
		    		m_ProgressDialog.show();
		    		
		    		Thread thread = new Thread(new Runnable() {
						public void run() {
				    		do
				    		{
					    		if(PrintConnectMgr.getInstance().LoadUpgradeTMDFile(Setting02Activity.this) == true)
					    		{
					    			byte[]	nData;
					    			m_Msghandler.obtainMessage(MSG_PROGRESSIVEBAR, 0, -1).sendToTarget();
					    			// Data type is fixed at 1 here, whereas the firmware path
					    			// takes MantaData.m_nDataTypeFWorTMD.
					    			nData = PrintPacket.SEND_PRINT_UPGRADE(PrintConnectMgr.getInstance().m_iTotalUpgrade, (byte) 1);
					    			if(PrintConnectMgr.getInstance().SendPacket(nData) == false)
						    		{
						    			m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
						    			return;
						    		}
					    			else
					    			{
							    		// Upload Firmware
							    		int iCount			= 0;
							    		int	iResult			= 0;
										long lPrevSentTime	= 0;
										long lCurTime		= 0;
							    		while(true)
										{
							    			if(m_bProcessExit)	{	break;	}
											if(PrintConnectMgr.getInstance().m_iCurUpgrade == 2)		// Upgrade State : Wait	
											{
												PrintConnectMgr.getInstance().m_iCurUpgrade = 3;
												iCount			= 0;
											}
											else if(PrintConnectMgr.getInstance().m_iCurUpgrade == 3)		// Upgrade State : Running
											{
												lCurTime		= SystemClock.uptimeMillis();
												if(lPrevSentTime == 0)	{	lPrevSentTime	= lCurTime;	}
												if(lCurTime - lPrevSentTime >= 50)
												{
													lPrevSentTime	= lCurTime;
													iResult = PrintConnectMgr.getInstance().Send_UpgradeFirmwareFile(iCount);
													if(iResult == 0)		{	iCount++;	m_Msghandler.obtainMessage(MSG_PROGRESSIVEBAR, iCount, -1).sendToTarget();	}	// Success
													else if(iResult == 1)	{	}	// Data File Error
													else if(iResult == 2)	// Bluetooth Print Error
													{
														m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
														m_bProcessExit	= true;
														break;
													}
												}
											}
											else if(PrintConnectMgr.getInstance().m_iCurUpgrade == 3)
											{
												break;
											}
										}
							    		break;
					    			}
					    		}
					    		break;
				    		}while(true);
				    		m_ProgressDialog.dismiss();
				    		if(m_bProcessExit == false)
				    		{	m_Msghandler.obtainMessage(MSG_DEVICE_TMD_UPDATE, 0, -1).sendToTarget();	}
						}
					});
		    		thread.start();	// Thread Start
				}
				break;
				
				case MSG_DEVICE_TMD_UPDATE:
				{
					// Like MSG_DEVICE_FIRMWARE_UPDATE, it holds the dialog until m_bProcessExit is
					// raised by Dismiss or a result message.
					m_ProgressDialog = null;
					m_ProgressDialog = new ProgressDialog(Setting02Activity.this);
					m_ProgressDialog.setTitle("TMD Update");
					m_ProgressDialog.setMessage("");
					m_ProgressDialog.setCanceledOnTouchOutside(false);
		    		m_bProcessExit	= false;
		    		m_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Dismiss", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	m_bProcessExit = true;
		                }
		            });
		    		m_ProgressDialog.show();
		    		
		    		Thread thread = new Thread(new Runnable() {
						public void run() {
				    		if(PrintConnectMgr.getInstance().LoadUpgradeTMDFile(Setting02Activity.this) == true)
				    		{
				    			while(m_bProcessExit == false){	}
				    		}
							m_ProgressDialog.dismiss();
						}
					});
		    		thread.start();	// Thread Start
				}
				break;
				
				case MSG_BTN_QUICKTIP:
				{
					// Reads the stored quick-tip state into the view; it relies on m_View being
					// set, which onCreate does.
					checkQuickTips();
				}
				break;
				
				case MSG_BTN_QUICKTIP_RUN:
				{
					quicktipAllRun();
				}
				break;
				
				case MSG_BTN_QUICKTIP_ALL_OFF:
				{
					quicktipAllOff();	
				}
				break;
				
				// Code 1010: the update finished. Raising m_bProcessExit stops any transfer or
				// waiting thread. The status is marked disconnected because the printer restarts,
				// and OK returns to the settings scene.
				case MSG_DEVICE_UPDATE_COMPLETE+1000:
				{
					try {
						m_bProcessExit	= true;
						PrintPacket.m_strStatus	= getResources().getString(R.string.setting_disconnected);
						if(m_View != null)
						{
							m_View.UpdateData();
						}
						new AlertDialog.Builder(Setting02Activity.this) 
						.setTitle("Update Completed")
						.setMessage("Update for the following firmware have been installed:" + "Version:"+PrintPacket.m_strFWVerion+"\n\n Your PolaroidZIP will restart when update is finished.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SceneMgr.ChangeScene(Setting02Activity.this, SceneMgr.SCENE_SETTING, 0, "  ");
							}
						})
						.show();
					}
					catch(Exception e)	{	}
				}
				break;

				// Code 1011: the update failed. The flag stops the waiting threads, and the alert
				// names the server version that was being installed.
				case MSG_DEVICE_UPDATE_COMPLETE+1001:
				{
					try {
						m_bProcessExit	= true;
						new AlertDialog.Builder(Setting02Activity.this) 
						.setTitle("Update Failed")
						.setMessage("Update Failed Version:" + HttpGetPacket.m_strUpLoadVersion)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						})
						.show();
					}
					catch(Exception e)	{	}
				}
				break;

				// Connection error raised by the transfer threads. Its OK button dismisses the
				// progress dialog those threads left open when they returned early.
				case 1000:
				{
					try {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting02Activity.this);
						alertDialog.setTitle("Alert Dialog");
					    alertDialog.setMessage(R.string.device_connect_error);
					    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
					      public void onClick(DialogInterface dialog, int which) { 
					    	  m_ProgressDialog.dismiss();
					      }
					    });
					    alertDialog.show();
					}
					catch(Exception e)	{	}
				}
				break;
					
				case PrintConnectMgr.BLUETOOTH_RECV_INFO:
				{
					// Printer info received: the view is refreshed, then the screen returns to the
					// settings scene.
					if(m_View != null)	{m_View.UpdateData();}
					SceneMgr.ChangeScene(Setting02Activity.this, SceneMgr.SCENE_SETTING, 0, "  ");
				}
				break;
					
				case PrintConnectMgr.BLUETOOTH_ERROR_RESULT:
				{
					// arg1 indexes PrintConnectMgr.ERROR_MESSAGE_0; 0 or a negative value shows
					// nothing.
					if(msg.arg1 > 0)
					{
						try {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting02Activity.this);
							alertDialog.setTitle("Alert Dialog");
							alertDialog.setMessage(PrintConnectMgr.ERROR_MESSAGE_0[msg.arg1]);
							alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
								public void onClick(DialogInterface dialog, int which) { 
								} 
							});
							alertDialog.show();
						}
						catch(Exception e)	{	}
					}
				}
				break;
						
				case BitmapMgr.OUT_OF_MEMORY:
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting02Activity.this);
					alertDialog.setTitle("Alert Dialog");
					alertDialog.setMessage(R.string.out_of_memory);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
		        		public void onClick(DialogInterface dialog, int which) { 
					        
					    	}
					    });
					alertDialog.show();
				}
				break;
				
				case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT:
				{
					try {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting02Activity.this);
						alertDialog.setTitle("Alert Dialog");
						alertDialog.setMessage(R.string.select_print);
						alertDialog.setCancelable(false);
						alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int which) { 
						        
						    	}
						    });
						alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int which) { 
						       
						       
						    	}
						    });
						alertDialog.show();
					}
					catch(Exception e)	{	}
		    	}
		    	break;
				}
		}
		
		// Resets every quick-tip preference through RbPreference.resetValue.
		private void quicktipAllRun(){
		    RbPreference pref = new RbPreference(getApplicationContext());
			pref.resetValue();
		}
		
		// Turns every quick-tip preference off through RbPreference.resetValueOff.
		private void quicktipAllOff(){
		    RbPreference pref = new RbPreference(getApplicationContext());
			pref.resetValueOff();
		}
		
		// Copies RbPreference.checkValue into the view field the view reads for its quick-tip
		// state.
		private void checkQuickTips(){
		    RbPreference pref = new RbPreference(getApplicationContext());
			int valueInt = pref.checkValue();
			
			m_View.m_iCheckQuickTips	= valueInt;
		}
		
		// Maps a DownloadManager status column to text. The initial "???" is always replaced,
		// because the default branch covers any status not listed.
		private String statusMessage(Cursor c) {
		   String msg = "???";
		   
		   switch(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
		       case DownloadManager.STATUS_FAILED:
		           msg = "Download failed!";
		           break;
		           
		       case DownloadManager.STATUS_PAUSED:
		           msg = "Download paused!";
		           break;
		           
		       case DownloadManager.STATUS_PENDING:
		           msg = "Download pending!";
		           break;
		           
	           case DownloadManager.STATUS_RUNNING:
		           msg = "Download in progress!";
		           break;
		           
	           case DownloadManager.STATUS_SUCCESSFUL:
		           msg = "Download complete!";
		           break;
		           
	           default:
		           msg = "Download is nowhere in sight";
		           break;
		   }        
		   
		   return(msg);
		}

	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first so findViewById can find Setting02View before the handler
		// is attached to it.
		setContentView(R.layout.activity_setting02);
		
		m_View = (Setting02View) findViewById(R.id.Setting02View);
		m_View.SetHandler(m_Msghandler);
		
		// On API levels above 9 this lifts StrictMode's main-thread restrictions, such as network
		// access, for the calling thread.
		if (Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		}
		
		// The PrintConnectMgr singleton reports printer events to this handler; onResume sets it
		// again.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		// The automatic check runs only once a device firmware version is known (non-zero). It
		// posts a firmware prompt first, a TMD prompt only if the firmware is current, and
		// MSG_DEVICE_ERROR when the server query fails.
		if(PrintPacket.m_iFWVerion != 0)
		{
			new Thread(new Runnable() {
				public void run() {
			if(HttpGetPacket.isUpdateFirmware(PrintPacket.m_iFWVerion) == 0)	// Check Network
			{
				if(PrintPacket.m_iFWVerion < HttpGetPacket.m_iFirmwareVersion)		{	m_Msghandler.obtainMessage(MSG_DEVICE_UPDATE_REQUEST, 0, -1).sendToTarget();	}
				else if(PrintPacket.m_iTMDVerion < HttpGetPacket.m_iTMDVersion)		{	m_Msghandler.obtainMessage(MSG_DEVICE_UPDATE_REQUEST_TMD, 0, -1).sendToTarget();	}
			}
			else
			{
				m_Msghandler.obtainMessage(MSG_DEVICE_ERROR, 0, -1).sendToTarget();
			}
				}
			}).start();
		}
		
		// Listens for Bluetooth ACL disconnects so the screen can clear the connection state while
		// it exists.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBluetoothPickerReceiver, filter);
		
		// Created once here; enabled in onResume and disabled in onPause.
		nfcManager	= new NFCManager(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search and menu keys are swallowed. Back returns true, so the default back handling
		// never finishes the activity here. Other keys go to the superclass.
		boolean bProcessed = true;
		switch(keyCode)	{		
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MENU:
			break;
				
		case KeyEvent.KEYCODE_BACK:
		{
			// Sends the change-info packet built by PrintPacket; only a failed send shows an
			// alert, whose OK moves to the settings scene.
			byte[]	nData	= PrintPacket.SEND_PRINT_CHANGE_INFO();
			if (PrintConnectMgr.getInstance().SendPacket(nData) == false)
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Alert Dialog");
			    alertDialog.setMessage(R.string.device_connect_error);
			    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
			      public void onClick(DialogInterface dialog, int which) { 
			    	  SceneMgr.ChangeScene(Setting02Activity.this, SceneMgr.SCENE_SETTING, 0, "  ");
			      }
			    });
			    alertDialog.show();
			}
		}
		break;
				
		default:
			bProcessed = super.onKeyDown(keyCode, event);
			break;
		}
		return bProcessed;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The handler is set again on every resume, not only in onCreate, so printer events return
		// here if the singleton's handler was changed while paused.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		if(m_View != null)
		{
			// Paired with onClear in onStop: the view rebuilds its state, refreshes, and hands its
			// bitmap list to BitmapMgr each time the screen becomes visible.
			m_View.onCreate();
			m_View.UpdateData();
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
		// Releases what the view built in onCreate; onResume rebuilds it.
		if(m_View != null)								m_View.onClear();
	}

	@Override
	protected void onDestroy() {
		nfcManager = null;
		// Matches the registerReceiver call in onCreate. After this, Bluetooth disconnects no
		// longer reach this screen.
		unregisterReceiver(mBluetoothPickerReceiver);
		// Recycles the whole view tree and requests garbage collection before the superclass
		// teardown; the application cache is cleared afterwards.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
		Util.clearApplicationCache(this, null);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * On an ACL disconnect it clears PrintConnectMgr's connection state and refreshes the view so
	 * the screen shows the printer as gone.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
   	 @Override
        public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
				
				PrintConnectMgr.getInstance().Clear();
				if(m_View != null)
				{
					m_View.UpdateData();
				}
			}
        }
    };

}
