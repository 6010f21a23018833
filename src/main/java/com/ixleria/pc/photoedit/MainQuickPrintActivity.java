/*
 * Shows one photo and sends it to a Bluetooth printer, picking a new photo from the gallery on
 * request. Picked photos come back through onActivityResult, which decodes them, rotates them by
 * their EXIF orientation and writes a JPEG copy to MantaConfig.PRINT_IMAGE_FILE_PATH before
 * reloading the scene. The view and PrintConnectMgr are both given m_Msghandler, so button presses
 * and connection events all arrive as messages there. A print sends a print-ready packet, then
 * sends the image file with SendFileOPP when BLUETOOTH_PRINT arrives, and start and end acks move
 * the view's progress bar. The volatile flag m_bProcessExit is set by cancel, errors and timeouts,
 * and it ends the background threads that close the "connecting" dialog. NFC tags handled in
 * onNewIntent either reprint to the current address or switch to a new address after a
 * three-second countdown.
 */
package com.ixleria.pc.photoedit;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.nfc.NfcAutoPairngBT;
import com.ixleria.pc.ui.DeviceListActivity;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MainQuickPrintActivity extends Activity {
	
	/**
	 * Request code 101 goes with the gallery pick intent started for MSG_BTN_RESELECT_PHOTO, and
	 * onActivityResult matches it to load the chosen photo.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE		= 100;
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE 		= 101;
   
	/**
	 * Values of Message.what for m_Msghandler. 9 and 10 equal REQUEST_ENABLE_BT and
	 * REQUEST_IMAGE_RESULT below, but those are matched only in onActivityResult, so the two sets
	 * of values don't collide.
	 */
	public static final int MSG_BTN_BACK           = 1;
    public static final int MSG_BTN_DELETE         = 2;
    public static final int MSG_BTN_PRINT		   = 3;
    public static final int MSG_BTN_SHARING		   = 4;
    public static final int MSG_BTN_PRINT_CANCEL   = 5;
    public static final int MSG_BTN_PRINT_OK   	   = 6;
    public static final int MSG_DISCONNECT_BT      = 7;
    public static final int MSG_DISCONNECT_DEVICE  = 8;
    public static final int MSG_NFC_PRINT 		   = 9;
    public static final int MSG_BTN_RESELECT_PHOTO = 10;
    public static final int MSG_COUNT_CHECK        = 181;	

    /**
     * Request codes matched in onActivityResult. BLUETOOTH_SEND_IMAGE_ERROR (11) is instead
     * handled as a handler message.
     */
    public final int REQUEST_ENABLE_BT 					= 9;
    public final int REQUEST_IMAGE_RESULT				= 10;
    public final int BLUETOOTH_SEND_IMAGE_ERROR       	= 11;
    public final int ACTION_BLOOTH_REQUEST_CODE     	= 12;
    public final int ACTION_DEVICE_SELECT_LIST			= 13;


    private MainQuickPrintView m_View;
    /**
     * Static and set once a picked photo has been copied to the print path. BLUETOOTH_PRINT then
     * sends from MantaData.m_strMainBackFilename rather than from the view's image. onDestroy
     * clears it.
     */
    public static boolean m_bFullImage = false;
    /**
     * Holds arg1 of the last accepted MSG_BTN_PRINT. When the photo wasn't picked, BLUETOOTH_PRINT
     * sends PRINT_IMAGE_FILE_PATH for 0 and m_strPrintImageFile2 for any other value.
     */
    public int m_iPrintRotation = 0;
    private long m_lCurtime = 0;
    /**
     * Path of the view capture written when a print is requested with arg1 equal to 1.
     */
    public static String m_strPrintImageFile2 ="  ";
    public Context m_Context = this;
    /**
     * Uptime in ms of the last print press that got through the 2000 ms debounce in MSG_BTN_PRINT.
     */
    private long m_lPrintDelayTime = 0;
    /**
     * Written on the UI thread and polled by background threads that dismiss the connecting
     * dialog. It is volatile so those loops see the change.
     */
    public volatile boolean m_bProcessExit = false;
    /**
     * The "connecting" progress dialog. Each print or NFC attempt replaces it with a new instance,
     * and the cancel button, the watcher threads and the 30 s NFC timeout dismiss it.
     */
    private Dialog  m_ProgressDialog = null;
    /**
     * Static and filled in onCreate. It stays null on devices without a Bluetooth adapter, and the
     * NFC timer callbacks check for that.
     */
    private static BluetoothAdapter mBluetoothAdapter;
    /**
     * Set when an NFC tag switches the printer address. BLUETOOTH_CANNOT_CONNECT then shows a
     * short toast instead of the device-choice dialog, and it clears the flag afterwards.
     */
    public static boolean NFC_Tag_true = false;
    NFCManager nfcManager;
    /**
     * While true, onNewIntent ignores NFC tags. onCreate and a print error both reset it to false.
     */
    public static boolean NFC_ONE_TAG_QUICK = false ;
    /**
     * Stored help preference: 1 means the quick-print help was already shown, and any other value
     * (0 when unset) opens the help screen.
     */
    private  int Help_show;
    
			
    /**
     * Registered in onCreate and unregistered in onDestroy. Each registration needs exactly one
     * unregister.
     */
    private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();	
	
	/**
	 * Wires the view to the handler, listens for ACL disconnects, creates the NFC manager, asks
	 * the Bluetooth adapter to turn on and opens the help screen on first use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainquickprint);
			
		// get the main view
		m_View = (MainQuickPrintView) findViewById(R.id.mainquickprintview);
		
		// From here on, button actions in the view arrive as messages on m_Msghandler.
		m_View.SetHandler(m_Msghandler);
		
		// Resets PrintPacket's shared m_nPrintPost to 0 each time this screen is created.
		PrintPacket.m_nPrintPost = 0;
		
		// Only link disconnects are listened for, so the receiver can drop the connection and, if
		// a connect is in progress, go back to device selection.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(this.mBluetoothPickerReceiver,  intentFilter);
		
		NFCManager localNFCManager = new NFCManager(this);
		this.nfcManager = localNFCManager;
		
	    // enable() is asynchronous, so the adapter can still be turning on when a print starts.
	    // The print paths accept STATE_TURNING_ON as well as STATE_ON for that reason.
	    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    if(mBluetoothAdapter != null)
	    {
	    	mBluetoothAdapter.enable();
	    }
    	
    	// Unlocks NFC tag handling for each new instance of this screen.
    	NFC_ONE_TAG_QUICK = false ;  
    	RbPreference pref = new RbPreference(getApplicationContext());
        
        // The help screen is started on top of this one and doesn't save the preference here.
        Help_show = pref.getValue("PREF_HELP_QUICK", 0);
        if(Help_show != 1)
        {
        	Intent intent1 = new Intent(getBaseContext(), MainQuickPrintHelpActivity.class); 
        	startActivity(intent1);
        }
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	protected void onStart() {
        super.onStart();
    }
	
	/**
	 * Runs each time the screen comes to the front. The manager from getInstance is shared, so its
	 * handler is pointed back here after another screen had it.
	 */
	@Override
    protected void onResume() {
		super.onResume();
		
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		
		if(m_View != null)
		{	
			m_View.onResume();
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
			// Clears the auto exposure and power values to -1, the same reset the NFC and
			// connect-start paths do before a print-ready packet.
			PrintPacket.m_nAutoExposure = -1;
			PrintPacket.m_nAutoPower    = -1;
		}		
		// NFC is enabled only while the activity is in the foreground. onPause disables it.
		this.nfcManager.enable();
		
    }	
 
	@Override
    protected void onPause() {
		super.onPause();	
		
		this.nfcManager.disable();
    }
	
	@Override
    protected void onStop() {
		super.onStop();
		// The view is told to stop only if the layout produced it.
		if(m_View != null)
		{	
			m_View.onStop();
		}
    }
	
	/**
	 * Handles results from the gallery pick, the Bluetooth enable prompt and the device list.
	 * Unknown codes and a non-OK result do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode)
		{
			case ACTION_PICK_ACTIVITY_REQUEST_CODE :
			 {
				 // data is used without a null check, so an OK result is expected to carry the
				 // picked URI.
				 if (resultCode == RESULT_OK) {
					Uri imageUri = data.getData();				
				    String url = data.getData().toString();
				    if (url.startsWith("content://com.")){
				    	InputStream is=null;
				    	try{
				    	   is = (InputStream)getContentResolver().openInputStream(Uri.parse(url));
				    	}catch(FileNotFoundException e){
				    	  e.printStackTrace();
				    	}
				    	imageUri = Util.getGoogleImageUri(is);
				    } 
					try
					{
						// Frees the previous background photo before decoding the new one, so two
						// full bitmaps are never held at once here.
						if(MantaData.m_MainBackImage != null)
						{
							if(MantaData.m_MainBackImage.isRecycled() == false)
							{
								MantaData.m_MainBackImage.recycle();
							}
							MantaData.m_MainBackImage = null;
						}
						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);  
						// Returns degrees. For 90, a 4000x3000 decode is redrawn through the
						// matrix as 3000x4000 and the unrotated source is recycled. For 0, the
						// file is decoded as is.
						float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);	
						
						if (fdegree != 0.0) {
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							// A failed decode is reported as OUT_OF_MEMORY_SAVE and the method
							// returns before anything is written.
							if (bitmap == null)
							{
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
								return;
							}
							Matrix mat = new Matrix();
							mat.reset();
							mat.postRotate(fdegree);
							MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
									bitmap.getHeight(), mat, true);
							bitmap.recycle();
						} else {
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
						}
					}
					catch(OutOfMemoryError e)
					{
						// out of memory
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
						return;
					}
					
					// Requests a collection after the large decode and before the copy below.
					System.gc();
		        	
		        	if(MantaData.m_MainBackImage != null)
		        	{
		        		// A mutable ARGB_8888 copy is saved as a JPEG at quality 100 to
		        		// PRINT_IMAGE_FILE_PATH. That file is what sharing sends, and it is also
		        		// what a non-picked print sends at rotation 0.
		        		Bitmap bitmapMain = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);
	        			try
	        			{
	        				FileOutputStream fos;
	        				// Set before the file is opened, so the flag is true even if the write
	        				// then throws.
	        				m_bFullImage = true;
	        				File strVieImageFile2 = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
	                		fos = new FileOutputStream(strVieImageFile2);
	        				bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	        				fos.close();
	        		   
	        			}
	        			catch(Exception e)
	        			{
	        				e.printStackTrace();
	        				
	        				CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
	                    	cdlgsmall.setTitle(R.string.warning);
	                    	cdlgsmall.setMessage(R.string.print_image_error);
	                    	cdlgsmall.setButton("Close");
	                    	cdlgsmall.show();
	        			}
	        			finally
	        			{
	        				// The finally block reloads this scene whether or not the write
	        				// succeeded, including after the error dialog is shown.
	        				SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAINQUICKPRINT, 0, "  ");
	    	        		
	        			}
	        			
	        			// The copy is needed only for the JPEG write and is recycled right away.
	        			if(bitmapMain != null)
				        {
	        				if(bitmapMain.isRecycled() == false)
	        				{
	        					bitmapMain.recycle();
	        				}
				        }
		        	}
		        	else
		        	{
		        		// photo select error
		        		m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
		        	}
	        		// The view reloads its photo for both outcomes, including after a failed
	        		// decode.
	        		m_View.reSelectPhoto();
	        		m_View.UpdateData();
				}
			 }
				break;
				
			case ACTION_BLOOTH_REQUEST_CODE:
				// The adapter state is checked again because the prompt can return OK while the
				// radio is still turning on. Printing then restarts with arg1 0, which also resets
				// m_iPrintRotation to 0.
				if (resultCode == Activity.RESULT_OK)
	    		{
					BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					{
						if(localBluetoothAdapter != null)
				    	{
							if(localBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON 
								|| localBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
							{
								m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
							}
				    	}
					}
	    		}
				break;
			case ACTION_DEVICE_SELECT_LIST:
				if (resultCode == Activity.RESULT_OK)
				{
	                // The chosen address is saved only if SetDevice accepts it. The
	                // BLUETOOTH_CONNECT message then calls CreateConnectThread.
	                MantaConfig.SELECT_DEVICE_ADDRESS = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS).toString();						
	                if(PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS) == true)
					{
					   	MantaConfig.Save(MainQuickPrintActivity.this);
						// start the connect thread
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();	            
					}
	            }
				break;
			// The enable request and the image-send result need no action here.
			case REQUEST_ENABLE_BT:
            case REQUEST_IMAGE_RESULT:
				break;
		}
	}
	
	/**
	 * Releases the view, the receiver and cached files, and resets the static m_bFullImage so the
	 * next instance starts without a picked photo.
	 */
	@Override
	protected void onDestroy() {
		if(m_View != null)
		{
			m_View.onClear();
		} 
		// Must pair with the registerReceiver in onCreate. A second unregister throws
		// IllegalArgumentException.
		unregisterReceiver(this.mBluetoothPickerReceiver);
		
        // i also steps inside the body, so it takes 0, 2 and 4 and System.gc runs three times.
        for (int i = 0; i < 6; i++) {
            System.gc();
            i++;
        }  
		super.onDestroy();
		// Runs after super.onDestroy and passes null as the second argument.
		Util.clearApplicationCache(this, null);
		m_bFullImage = false;
		this.nfcManager = null;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returns true for handled keys so the system doesn't act on them as well.
	        boolean bResult = true;
	        
	        switch(keyCode) {
		        case KeyEvent.KEYCODE_BACK:
		        	if(m_View != null)
		        	{
		        		// Back leaves for the main scene and clears the connection only when the
		        		// view reports m_iPrintProcess 0. Otherwise the key is consumed and
		        		// nothing happens.
		        		if(m_View.m_iPrintProcess == 0)
		        		{
			        	 	SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAIN, 0, "  ");
			        	 	PrintConnectMgr.getInstance().Clear();
		        		}
		        	}
		               break;
		        // Menu and search are consumed with no action.
		        case KeyEvent.KEYCODE_MENU:
		        	break;
		        case KeyEvent.KEYCODE_SEARCH:
		                break;
		        default:
		               bResult = super.onKeyDown(keyCode, event);
	        }
	        return bResult;
	 }	 
	/**
	 * Created on the activity's construction thread, so every case below runs on the UI thread.
	 * The view, PrintConnectMgr, the receiver and this class all post here.
	 */
	public Handler m_Msghandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Back clears the printer connection, while delete only changes the scene.
                case MSG_BTN_BACK:
                	SceneMgr.ChangeScene(MainQuickPrintActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
                	PrintConnectMgr.getInstance().Clear();
                	break;
                case MSG_BTN_DELETE:
                	SceneMgr.ChangeScene(MainQuickPrintActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
                    break;
                case MSG_BTN_PRINT:
                    // Debounce: with a press accepted at 10000 ms, one at 11500 is ignored (1500 <
                    // 2000) and one at 12100 is accepted. The time is stored before the adapter
                    // checks, so an attempt that fails also starts the 2 s window.
                    if (SystemClock.uptimeMillis() - m_lPrintDelayTime >= 2000) {
						m_lPrintDelayTime = SystemClock.uptimeMillis();
						byte[] bSend;
						
	                	BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
						if(localBluetoothAdapter != null)
						{
							if(localBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON 
								|| localBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
							{
								// A visible dialog means a connect attempt is already running, and
								// the break leaves the whole switch.
								if(m_ProgressDialog != null && m_ProgressDialog.isShowing() == true)
								{
									break;
								}
								
								// A new dialog is built for every attempt. Its cancel button sets
								// m_bProcessExit, which ends the watcher thread started below.
								m_ProgressDialog = null;
								m_ProgressDialog = new Dialog(MainQuickPrintActivity.this);
								m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
								m_ProgressDialog.setCanceledOnTouchOutside(false);
								m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					        		
								TextView dlgText_title = (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
								dlgText_title.setText(R.string.info);								
								TextView dlgText_message = (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
								dlgText_message.setText(R.string.msg_device_connnecting);	
									
								ImageButton dlgBtn_UpdateCheck = (ImageButton)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
								dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View v) 
									{
			        				    m_ProgressDialog.dismiss();
			        				    m_bProcessExit = true;
									}
								});      
								// Reset before the watcher thread starts, so it doesn't exit at
								// once because of an earlier attempt.
								m_bProcessExit = false;
								m_ProgressDialog.show(); 
							    // Besides cancel, the 1000, 1003, BLUETOOTH_ERROR_RESULT and
							    // BLUETOOTH_CANNOT_CONNECT cases set the flag that ends this
							    // thread.
							    new Thread(new Runnable() {
								    public void run() 
								    {
									   // wait until the print process finishes or is cancelled
									   while(m_bProcessExit == false)
									   {
									   }
									   m_ProgressDialog.dismiss();
								    }
							     }).start();
							    
							    // arg1 1 captures the view's current image to mantaprint2.jpg
							    // under SELECT_PHOTO_PATH. BLUETOOTH_PRINT later sends that file
							    // for a non-picked photo.
							    m_iPrintRotation = msg.arg1;
					    		if(msg.arg1 == 1)
					    		{
					    			Bitmap bitmapMain = m_View.GetCaptureImage();
					    			m_strPrintImageFile2 = MantaConfig.SELECT_PHOTO_PATH +  "mantaprint2" + ".jpg";
				    				
				    				try
				    				{
				    					File strVieImageFile = new File(m_strPrintImageFile2);
				        				FileOutputStream fos   = new FileOutputStream(strVieImageFile);
				    					bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		    							fos.close();
				                		
									}
				    				catch(Exception e)
				    				{
				    					e.printStackTrace();
				    				}
				    				
				    				if(bitmapMain != null)
				    				{
				    					bitmapMain.recycle();
				    				}
					    		}
							    
							    // The do/while(true) runs once, and each break is an early exit. A
							    // print-ready packet goes out only when connected. A failed send
							    // or no connection asks CheckOpp, and if it returns true, device
							    // selection is posted. If it returns false, nothing more is
							    // posted.
							    do 
				        		{	
									if(PrintConnectMgr.getInstance().IsConnect() == true)
			   	        			{
										bSend = PrintPacket.SEND_PRINT_READY(0);
					    			
										if(PrintConnectMgr.getInstance().SendPacket(bSend) == false)
										{
				        					if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
				        					{
				       	        				m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
				       	        			}
				        					break;
			   	        				}
				        			}
							        else
							        {
							    	    if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
		   		        				{
		   		        					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
		   		        				}
							        	
							    	    break;
							        }
			   	        			break;
			        			}
							    while(true);
        					}
							else
							{
								// With the adapter off, the user is asked to enable it, and a
								// successful result reposts MSG_BTN_PRINT from onActivityResult.
								// No progress dialog is shown on this path.
								Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
								startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
							}
						}
						else
						{
							// No default adapter means the device lacks Bluetooth, so only a
							// warning is shown.
							CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
							cdlgsmall.setTitle(R.string.warning);
							cdlgsmall.setMessage(R.string.bluetooth_not_support);
							cdlgsmall.setButton("OK");
							cdlgsmall.show();
						}
					}
                	break;
                case MSG_BTN_SHARING:
    				// Shares the photo copy written in onActivityResult as image/jpeg through a
    				// chooser, using a file URI.
    				String strImageFile = MantaConfig.PRINT_IMAGE_FILE_PATH;
    				File file = new File(strImageFile);
    				Intent shareIntent = new Intent();
    				shareIntent.setAction(Intent.ACTION_SEND);
    				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    				shareIntent.setType("image/jpeg");
    				
    				MainQuickPrintActivity.this.startActivity(Intent.createChooser(shareIntent, "This is my Picture to send."));
                	
                	break;
                case MSG_BTN_PRINT_CANCEL:
                	{
                		Toast toast = Toast.makeText(getApplicationContext(), R.string.print_cancel, Toast.LENGTH_SHORT);
					    toast.setGravity(Gravity.CENTER, 0, 0);
					    toast.show();
					    
					    // If the cancel packet can't be sent, message 1000 shows the connect error
					    // and sets m_bProcessExit.
					    byte[] bSend = PrintPacket.SEND_PRINT_CANCEL();
					    if(PrintConnectMgr.getInstance().SendPacket(bSend) == false)
					    {
			        		m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
			        	}
					    
					    // Print mode 0 is the same value the error path sets before it resets the
					    // progress bar.
					    PrintPacket.m_iPrintMode = 0;
                	}
                	break;
                case MSG_DISCONNECT_BT:
                	{
                		CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
                		cdlgsmall.setTitle(R.string.warning);
                		cdlgsmall.setMessage(R.string.unable_bt);
                		cdlgsmall.setButton("OK");
                		cdlgsmall.show();
                	}
                	break;
    		    case MSG_NFC_PRINT:
    		    	{
    					// The same reset of auto values as the connect-start case, followed by a
    					// print-ready packet. On failure, device selection is posted only when
    					// CheckOpp returns true.
    					PrintPacket.m_nAutoExposure = -1;
    					PrintPacket.m_nAutoPower    = -1;
    		    		
    		    		byte[] bSend = PrintPacket.SEND_PRINT_READY(0);
    		    		if(PrintConnectMgr.getInstance().SendPacket(bSend) == false)
	        			{
    		    			if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
	   	        				{
	   	        					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
	   	        				}
	        					break;
	            			}
    		    		
    		    	}
    		    	break;
				case MSG_BTN_RESELECT_PHOTO:	
				{
					// The picked image returns through onActivityResult under
					// ACTION_PICK_ACTIVITY_REQUEST_CODE.
					Intent actionPIckIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					actionPIckIntent.setType("vnd.android.cursor.dir/image");
					startActivityForResult(actionPIckIntent, ACTION_PICK_ACTIVITY_REQUEST_CODE);
				}
				break;	
    		    case BLUETOOTH_SEND_IMAGE_ERROR:
    		    	{
    		    		CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
                        cdlgsmall.setTitle(R.string.warning);
                        cdlgsmall.setMessage(R.string.send_img_error);
                        cdlgsmall.setButton("OK");
                        cdlgsmall.show();
    		    	}
    		    	break;
    		    // Connect error: the flag stops the connecting dialog's watcher threads, and the
    		    // stored device address is overwritten before the warning is shown.
    		    case 1000:
    		    {
    		    	// connect error
    		    	m_bProcessExit = true;
                    MantaConfig.SELECT_DEVICE_ADDRESS = " ";
                    CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
                    cdlgsmall.setTitle(R.string.warning);
				    cdlgsmall.setMessage(R.string.device_connect_error);
                    cdlgsmall.setButton("OK");
                    cdlgsmall.show();
    		    }
    		    	break;
    		    // The thread started here connects to the device given to SetDevice.
    		    case PrintConnectMgr.BLUETOOTH_CONNECT:
    		    	{
    		    		// connect run
    		    		PrintConnectMgr.getInstance().CreateConnectThread();
    		    	}
    		    	break;
    		    // Disconnect is handled exactly like connect error 1000.
    		    case 1003:
    		    	{
    		    		// disconnect
    		    		m_bProcessExit = true;
                        MantaConfig.SELECT_DEVICE_ADDRESS = " ";
                        CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
                        cdlgsmall.setTitle(R.string.warning);
                        cdlgsmall.setMessage(R.string.device_connect_error);
                        cdlgsmall.setButton("OK");
                        cdlgsmall.show();
    		    	}
    		    	break;
    		    // Chooses which file SendFileOPP sends. A picked .jpg goes out unchanged. A picked
    		    // file of another type is decoded, rotated by EXIF, re-encoded to mantaprint3.jpg
    		    // and sent. A non-picked image uses the print path or the mantaprint2 capture,
    		    // depending on m_iPrintRotation. REQUEST_IMAGE_RESULT needs no work in
    		    // onActivityResult.
    		    case PrintConnectMgr.BLUETOOTH_PRINT:
    		    	{
    		    		// print ready ok: send the image file
    		    		if(m_bFullImage == true)
    		    		{
    		    			// Lowercased so ".JPG" and ".Jpg" also count as JPEG.
    		    			String strfilename = MantaData.m_strMainBackFilename.toLowerCase(); 
    		    			
    		    			if(strfilename.endsWith(".jpg"))
    		    			{
    		    				if(m_iPrintRotation == 0)
    				    		{
    				    			PrintConnectMgr.getInstance().SendFileOPP(MantaData.m_strMainBackFilename, MainQuickPrintActivity.this, REQUEST_IMAGE_RESULT);
    				    		}
    				    		else
    				    		{
    				    			PrintConnectMgr.getInstance().SendFileOPP(MantaData.m_strMainBackFilename, MainQuickPrintActivity.this, REQUEST_IMAGE_RESULT);
    				    		}
    		    			}
    		    			else
    		    			{
    		    				Bitmap covertBitmap;
    		    				
    		    				// For example, a PNG with orientation 0 is only re-encoded to JPEG
    		    				// at quality 100, while one at 270 is first redrawn rotated
    		    				// through the matrix.
    		    				float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
    	    					if (fdegree == 0) {
    	    						covertBitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);

    	    					} else {
    	    						Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
    	    						Matrix mat = new Matrix();
    	    						mat.reset();
    	    						mat.postRotate(fdegree);
    	    						covertBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
    	    								bitmap.getHeight(), mat, true);
    	    						bitmap.recycle();
    	    					}
    	    					
    	    					String filename = MantaConfig.SELECT_PHOTO_PATH + "mantaprint3" + ".jpg";
    	    					
    	    					try
        		    			{
        		    				File strVieImageFile = new File(filename);
        		    				FileOutputStream fos   = new FileOutputStream(strVieImageFile);
        		    				covertBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        		    				fos.close();
        		    				
        		    				// Recycled only after a successful write, because an exception
        		    				// skips this line.
        		    				covertBitmap.recycle();
        		    			}
        		    			catch(Exception e)
        		    			{
        		    				e.printStackTrace();
        		    			}

    	    					if(m_iPrintRotation == 0)
	        		    		{
	        		    			PrintConnectMgr.getInstance().SendFileOPP(filename, MainQuickPrintActivity.this, REQUEST_IMAGE_RESULT);
	        		    		}
	        		    		else
	        		    		{	
	        		    			PrintConnectMgr.getInstance().SendFileOPP(filename, MainQuickPrintActivity.this, REQUEST_IMAGE_RESULT);
	        		    		}
        		    			
    		    			}
    		    		}
		    		    else
		    		    {
		    		    	if(m_iPrintRotation == 0)
		    		    	{
		    		    		PrintConnectMgr.getInstance().SendFileOPP(MantaConfig.PRINT_IMAGE_FILE_PATH, MainQuickPrintActivity.this, REQUEST_IMAGE_RESULT);
		    		    	}
		    		    	else
		    		    	{
		    		    		PrintConnectMgr.getInstance().SendFileOPP(m_strPrintImageFile2, MainQuickPrintActivity.this, REQUEST_IMAGE_RESULT);
		    		    	}
		    		    }
    		    	}
    		    	break;
    		    // Connects straight away if SetDevice accepts the saved address. Otherwise it
    		    // opens the device list, whose result comes back under ACTION_DEVICE_SELECT_LIST.
    		    case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE:
    		    	{
    		    		// start the connect thread, or let the user pick a device
    		    	    if(PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS) == true)
					    {
               			    try
               			    {
               				    m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
           					}	
               			    catch(Exception e)
               				{
               				    
               				}
					    }
					    else
					    {
		                	Intent serverIntent = new Intent(MainQuickPrintActivity.this, DeviceListActivity.class);
		                    startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
					    }
    		    	}
    		    	break;
    		    case PrintConnectMgr.BLUETOOTH_RECV_INFO:
    		    	{
    		    		// print ready
    		    		PrintConnectMgr.getInstance().IsConnect();
    		    		// When printer info arrives, a print-ready packet follows, with the same
    		    		// CheckOpp fallback as the print button.
    		    		byte[] bSend = PrintPacket.SEND_PRINT_READY(0);
		    			if(PrintConnectMgr.getInstance().SendPacket(bSend) == false)
		    			{
		    				if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
        					{
       	        				m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
       	        			}
		    			}
    		    	}
    		    	break;
    		    // The flag is set first so the connecting dialog closes for every result code.
    		    case PrintConnectMgr.BLUETOOTH_ERROR_RESULT:
    		    	// print error
    		    	m_bProcessExit = true;
    		    	// arg1 0 is treated as success and moves on to sending the image through
    		    	// BLUETOOTH_PRINT.
    		    	if(msg.arg1 == 0)	 
    				{
    					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_PRINT, 0, -1).sendToTarget();
    				}
    	    		else
    	    		{
    	    			{
    	    				// arg1 indexes ERROR_MESSAGE_0 directly, so a value outside the array
    	    				// throws ArrayIndexOutOfBoundsException.
    	    				String strMsg = PrintConnectMgr.ERROR_MESSAGE_0[msg.arg1];
    	    				CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
    	    				// Only the cancel text gets the Info title, and every other message is
    	    				// titled Error.
    	    				if(strMsg.equals("Send Data Cancel"))
    	    				{
    	    					  cdlgsmall.setTitle(R.string.info);
    	    				}
    	                	else
    	                	{
    	                    	 cdlgsmall.setTitle(R.string.error);
    	                	}
    	                	cdlgsmall.setMessage(strMsg);
    	                	cdlgsmall.setButton("OK");
    	                	cdlgsmall.show();
    	                	
    	                	// After an error, NFC tags are accepted again, the connection is
    	                	// cleared and the progress bar is reset to mode 0.
    	                	NFC_ONE_TAG_QUICK = false;
    	                	
    	                	PrintConnectMgr.getInstance().Clear();
    	                	PrintPacket.m_iPrintMode = 0;
    	                	if(m_View != null)
    	                	{
    	                		m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
    	                	}
    	    			}
    	    		}
    		    	break;
    		    case PrintConnectMgr.BLUETOOTH_CONNECT_START:
    		    	{
    		    		// Saves the config, including the selected address, once a connection
    		    		// starts, then sends print-ready. A failed send is reported as connect
    		    		// error 1000.
    		    		MantaConfig.Save(MainQuickPrintActivity.this);
    		    		PrintPacket.m_nAutoExposure = -1;
    		    		PrintPacket.m_nAutoPower    = -1;
    		    		
    		    		byte[] bSend = PrintPacket.SEND_PRINT_READY(0);
    		    		if(PrintConnectMgr.getInstance().SendPacket(bSend) == false)
    		    		{
    		    			m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
    		    		}
    		    	}
    		    	break;
    		    case PrintConnectMgr.BLUETOOTH_STARTOFSEND_ACK:
    		    	// The progress bar advances only when both arguments are 0.
    		    	if(msg.arg2 == 0 && msg.arg1 == 0)
    				{
    					if(m_View != null)
    					{
    						m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
    					}
    				}
    		    	break;  
    		    case PrintConnectMgr.BLUETOOTH_ENDTOFSEND_ACK:
    		    	{
    		    		// print end
    		    		if(msg.arg1 == 0 && m_View != null)
    		    		{
    		    			m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
    		    		}
    		    		if(m_View != null)
    		    		{
    		    			m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
    		    		}
    		    		// Mode 3 is set between the bar updates, so the last call shows the
    		    		// finished state.
    		    		PrintPacket.m_iPrintMode = 3;
    		    		if(m_View != null)
    		    		{
    		    			m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
    		    		}
    		    		Log.e("test", " PrintConnectMgr.BLUETOOTH_PRINT_END PrintPacket.m_iPrintMode :  " + PrintPacket.m_iPrintMode);
    		    	}
    		    	break;
    		    // The flag ends the connecting dialog's threads. Without an NFC trigger, a dialog
    		    // offers the device list. After an NFC trigger, only a toast is shown and the flag
    		    // is cleared. Any exception here is ignored.
    		    case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT :
    		    	// power error
                    	m_bProcessExit = true;
                    	try{
    		    	if(NFC_Tag_true == false )
    		    	{
    		    		final Dialog dialog = new Dialog(MainQuickPrintActivity.this);
    		    		dialog.setContentView(R.layout.dlg_custom_okcancel);
    		    		dialog.setCanceledOnTouchOutside(false); 
    		        	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    		    		
    		    		TextView dlgTextTitle = (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_title);
    		    		dlgTextTitle.setText(R.string.info);
    		    		
    		    		TextView dlgTextMsg = (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_text);
    		    		dlgTextMsg.setText(R.string.select_print);
    		    		
    		    		ImageButton dlgBtnCancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
    		    		dlgBtnCancel.setOnClickListener(new View.OnClickListener()
       			        {
       			        	public void onClick(View v) 
       			        	{
       			        		
       			        		dialog.dismiss();
       			        	}
       			        });
       			        
    		    		ImageButton dlgBtnOk = (ImageButton)dialog.findViewById(R.id.imageBtn_ok);
    		    		dlgBtnOk.setOnClickListener(new View.OnClickListener()
       			        {
       			        	public void onClick(View v) 
       			        	{
       			        		
       			        		
       			        		Intent serverIntent = new Intent(MainQuickPrintActivity.this, DeviceListActivity.class);
       			        		// The chosen device comes back under ACTION_DEVICE_SELECT_LIST,
       			        		// which saves it and starts the connect thread.
       			        		startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
           			        	dialog.dismiss();
       			        		

           			        	
       			        	}
       			        });
       			     
       			        dialog.show();

    		    	}
    		    	if(NFC_Tag_true == true)
					{
						Toast.makeText(MainQuickPrintActivity.this.getApplicationContext(), R.string.power_check,  Toast.LENGTH_SHORT).show();	
				         NFC_Tag_true = false ;
					}
                    	} catch (Exception e){}
    		    	break;
    		    case MSG_COUNT_CHECK :
    		    	{
    		    		CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
                        cdlgsmall.setTitle(R.string.warning);
                        cdlgsmall.setMessage(R.string.checkbox_error);
                        cdlgsmall.setButton("OK");
                        cdlgsmall.show();
    		    	}
    		    	break;
    		    // Shown for decode failures caught as OutOfMemoryError in onActivityResult.
    		    case BitmapMgr.OUT_OF_MEMORY :
    		    	// out of memory
    		    	CustomDialgSmall cdlgsmall1 = new CustomDialgSmall(MainQuickPrintActivity.this);
                    cdlgsmall1.setTitle(R.string.warning);
                    cdlgsmall1.setMessage(R.string.out_of_memory);
                    cdlgsmall1.setButton("OK");
                    cdlgsmall1.show();
    		    	break;
            }
        }
    };
    
	/**
	 * Busy-waits on the calling thread until delayTime ms have passed on the wall clock. For 500,
	 * it returns once currentTimeMillis is at least 500 past the start.
	 */
	public void MatrixTime(int delayTime) 
    {
		long timeStart = System.currentTimeMillis();  
		long timeCurrent = 0;

		while (timeCurrent - timeStart < delayTime)
		{
		  timeCurrent = System.currentTimeMillis();
		}
    }
	/**
	 * Reacts to Bluetooth link disconnects while this activity is registered.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
			
			public BluetoothConnectActivityReceiver(){
				
			}
				
			public void onReceive(Context context, Intent intent) {
				// The connection is always cleared. A return to device selection is posted only
				// while the connecting dialog is showing and CheckOpp returns true.
				if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
					PrintConnectMgr.getInstance().Clear();
					if(m_ProgressDialog != null && m_ProgressDialog.isShowing() == true)
					{
	                	if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
	       				{
	       					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
	       				}
					}
				}
			}
		}
	
	// NFC Auto Bluetooth Print	
	@Override 
	protected void onNewIntent(Intent paramIntent)
	{
	    super.onNewIntent(paramIntent);
	    String action = paramIntent.getAction();
	    // resolveIntent returns the printer address read from an NDEF tag. If it matches the
	    // manager's current address, the tag just triggers a normal print. Otherwise the address
	    // is taken over after a 3 s countdown, a new connect attempt starts, and a 30 s timer
	    // closes the dialog. While NFC_ONE_TAG_QUICK is true, both branches do nothing.
	    if ("android.nfc.action.NDEF_DISCOVERED".equals(action)) {
	    	String new_MacAddress_NFC = this.nfcManager.resolveIntent(paramIntent);
			String old_MacAddress_NFC = PrintConnectMgr.getInstance().m_strAddress;
			if (TextUtils.equals(new_MacAddress_NFC, old_MacAddress_NFC) && NFC_ONE_TAG_QUICK != true) {
				m_View.postCountSave();
				Toast.makeText(MainQuickPrintActivity.this.getApplicationContext(), "NFC has been tagged \n Please wait...", 0)
					.show();
				// arg1 0, so the print uses the saved photo path rather than a new capture.
				m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
			} else {
	    	  if(NFC_ONE_TAG_QUICK != true){
	    	    // Marks this attempt as NFC-triggered so BLUETOOTH_CANNOT_CONNECT shows a toast
	    	    // instead of the device dialog.
	    	    NFC_Tag_true = true;
	    	    m_View.postCountSave();
	 

	    	// Final so that the timer callbacks and the worker thread below can use it.
	    	final String new_MacAddress=this.nfcManager.resolveIntent(paramIntent);
	    	
	    	// Drops the old connection before the countdown so the new address starts fresh.
	    	PrintConnectMgr.getInstance().Clear();

	    	new CountDownTimer(3000, 1000)
	    	{
	    		int valueNum = 0;
	    		
	    		// Runs after the 3 s countdown. It stores the new address, shows the connecting
	    		// dialog with its watcher threads and tries to send a print-info packet.
	    		public void onFinish()
	    		{
                    // Refreshes the paired-device list before the new address is used.
                    PrintConnectMgr.getInstance().UpdatePairingList(MainQuickPrintActivity.this);
	    			
					// The adapter state is checked once here, without waiting for STATE_ON. If it reads
					// STATE_OFF, it is switched on again.
					if(mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
					{
						if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
						{
							mBluetoothAdapter.enable();
						}
					}
					
					
	    			// The new address goes to the manager, NfcAutoPairngBT and MantaConfig, so
	    			// later SetDevice and save calls use it.
	    			PrintConnectMgr.getInstance().m_strAddress = new_MacAddress;
	    			NfcAutoPairngBT.setMac(new_MacAddress);
	    			MantaConfig.SELECT_DEVICE_ADDRESS = new_MacAddress;
	    			
	    			// Polls the flag every 1 s and dismisses the dialog once it is set. It reads
	    			// m_ProgressDialog when it wakes, so it closes the dialog created just below.
	    			new Thread(new Runnable() 
	    			{					    
					    public void run() 
					    {
	                    	while(true)
	                    	{
	                        	try{Thread.sleep(1000);}catch(Exception e){}                        	
		                    	if(m_bProcessExit == true)
		                    	{
		                    		m_ProgressDialog.dismiss();
		                    		return;
		                    	}
	                    	}
					    }
				    }).start();
	    			
	    			
	    			if(m_ProgressDialog != null && m_ProgressDialog.isShowing() == true)
					{
					    						
					}
					
				    // A new dialog replaces any previous one without dismissing it. The cancel
				    // button works as in MSG_BTN_PRINT.
				    m_ProgressDialog = null;
					m_ProgressDialog = new Dialog(MainQuickPrintActivity.this);  
					m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
					m_ProgressDialog.setCanceledOnTouchOutside(false); 
				    m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						        		
						TextView dlgText_title = (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
						dlgText_title.setText(R.string.info);
						
						TextView dlgText_message = (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
						dlgText_message.setText(R.string.msg_device_connnecting);	
						
						ImageButton dlgBtn_UpdateCheck = (ImageButton)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
						dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v) 
							{
								m_ProgressDialog.dismiss();
			    				m_bProcessExit = true;
							}
						});      
						// Reset after the threads start, and the first thread sleeps 1 s before
						// its first check, so it doesn't see an earlier true value.
						m_bProcessExit = false;
						m_ProgressDialog.show(); 
					    // A second watcher checks every 500 ms, so the dialog can be dismissed by
					    // either thread.
					    new Thread(new Runnable() {
						    public void run() 
						    {
							   while(m_bProcessExit == false)
							   {
								   try
								   {
									   Thread.sleep(500);
								   }
								   catch(Exception e){}
							   }
							   m_ProgressDialog.dismiss();
						    }
					    }).start();
					    						
					    BluetoothAdapter localBluetoothAdapter1 = BluetoothAdapter.getDefaultAdapter();
					    if(localBluetoothAdapter1 != null)
						{
						    if(localBluetoothAdapter1.getState() == BluetoothAdapter.STATE_TURNING_ON 
							|| localBluetoothAdapter1.getState() == BluetoothAdapter.STATE_ON) 
						    {
								byte[] bSend;
								  
								// Runs once, like the loop in MSG_BTN_PRINT, but sends a
								// print-info packet. On failure, when CheckOpp returns true, it
								// tries the new address with SetDevice before posting
								// BLUETOOTH_CONNECT.
								do 
			        			{	 	
									if(PrintConnectMgr.getInstance().IsConnect() == true)
			   	        			{
										bSend = PrintPacket.SEND_PRINT_INFO();
			   	        				if(PrintConnectMgr.getInstance().SendPacket(bSend) == false)
			   	        				{
			   	        				    if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
			   	        				    {
			   	        				    	if(PrintConnectMgr.getInstance().SetDevice(new_MacAddress) == true)
			   	        				    	{
			   	        				           m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();	            
			   	        		            }
			   	        				    }
			   	        				    break;
			   	        				}
			        				}
			        				else
			        				{
			   	        			    if(PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this) == true)
			   	        			    {
			   	        			    	if(PrintConnectMgr.getInstance().SetDevice(new_MacAddress) == true)
			   	        			    	{
			   	        			           m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();	            
			   	        	            }
			   	        			    }
			   	        			    break;
			        				}
			   	        			break;
			        			}
								while(true);
								
								// CheckOpp is called again only while the connecting dialog is
								// still up.
								if(m_ProgressDialog != null && m_ProgressDialog.isShowing() == true)
								{
				                	PrintConnectMgr.getInstance().CheckOpp(MainQuickPrintActivity.this);
								}
						    }
						    else
							{
							    // The flag is set at once so the dialog closes. Printing isn't
							    // retried here, but a successful enable result reposts
							    // MSG_BTN_PRINT from onActivityResult.
							    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
							    startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
							    m_bProcessExit = true;
							}	
						}
						else
						{
							// No adapter: the dialog is closed and a warning is shown.
							m_bProcessExit = true;
			       			CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainQuickPrintActivity.this);
			       			cdlgsmall.setTitle(R.string.warning);
			       			cdlgsmall.setMessage(R.string.bluetooth_not_support);
			       			cdlgsmall.setButton("OK");
			       			cdlgsmall.show();
						}
	    		}

	    		
	    		// Called about once a second during the 3 s countdown. Each tick turns the adapter
	    		// on if it reads STATE_OFF and repeats the auto-print toast.
	    		public void onTick(long millisUntilFinished)
	    		{
	    			valueNum++;
	    			
					if(mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
					{
						if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
						{
							mBluetoothAdapter.enable();
						}
					}

	                Toast.makeText(MainQuickPrintActivity.this, R.string.nfc_auto_print, 0).show();

	    		}
	    	}.start();
	    	

	    	// Started together with the 3 s countdown, so it counts from the tag, not from
	    	// onFinish. The dialog shown at about 3 s is force-closed at 30 s, about 27 s later,
	    	// and the flag ends both watcher threads.
	    	new CountDownTimer(30000, 1000) {
				
				@Override
				public void onTick(long arg0) {
					
				}
				
				@Override
				public void onFinish() {
					m_ProgressDialog.dismiss();
					m_bProcessExit = true;
				}
		   }.start();
	    	  }
		}
	}
		
	}

}
