/*
 * Runs the editor screen for a picture and the items attached to it: text, phone contact, URL,
 * password and voice. Every button press and printer event is routed as a message through one
 * Handler, m_Msghandler, which both Vie2EditView and the PrintConnectMgr singleton post into.
 * Printing writes the capture images on a worker thread, uploads through HttpGetPacket, writes the
 * print image and switches scene, while saving does only the file writing. NFC tags handled in
 * onNewIntent choose or reuse the printer address, show a progress dialog that worker threads hold
 * open until m_bProcessExit turns true, and feed the connect steps back into the handler. Activity
 * results bring back a picked contact, a picked photo or an enabled Bluetooth adapter.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.nfc.NfcAutoPairngBT;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.DeviceListActivity;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the editor scene. It owns the editor view, the dialogs it opens, the
 * progress-dialog wait flag and a receiver for Bluetooth disconnects, and it reaches the printer
 * only through PrintConnectMgr.
 */
public class Vie2EditActivity extends Activity {

	/**
	 * Message codes handled by m_Msghandler, where each value selects one case of the switch. The
	 * same switch also matches PrintConnectMgr and BitmapMgr codes and the literal 1000, so any
	 * new value has to stay distinct from all of those.
	 */
	public final static int MSG_BTN_BACK = 1;
    public final static int MSG_BTN_PRINT = 2;
    public final static int MSG_BTN_SAVE = 3;
    public final static int MSG_CHANGE_SCENE_PRINT = 4;
	public final static int MSG_OBJIMG_ADD_TEXT = 5;
	public final static int MSG_PHONE_ADD = 6;
	public final static int MSG_URL_ADD = 7;
	public final static int MSG_PASSW_ADD = 8;
	public final static int MSG_OBJIMG_COUNT_OVER = 9;
	public final static int MSG_OBJIMG_KIND_COUNT_OVER = 10;
	public final static int MSG_OBJTEXT_COUNT_OVER = 11;
	public final static int MSG_SERVER_ERROR = 12;
	public final static int MSG_URL_ERROR = 13;
	public final static int MSG_CREATEIMG_ERROR = 14;
	public final static int MSG_VIE_PASSWD_DELETE_CHECK = 15;
	public final static int MSG_VIE_VOICE_DELETE_CHECK = 16;
	public final static int MSG_VIE_URL_DELETE_CHECK = 17;
	public final static int MSG_VIE_PHONE_DELETE_CHECK = 18;
	public final static int MSG_NEW_PASSWD_ERROR = 19;
	public final static int MSG_LOSS_FOCUS = 20;
	public final static int MSG_SOFTKEYBOAD_DOWN = 21;
	public final static int MSG_NETWORK_CONNECT_ERROR = 22;
	public final static int MSG_RESELECT_PHOTO= 23;
	public final static int  MSG_IMAGE_NO_SUPPORT = 24;
	public final static int MSG_BTN_MENU_DOWN = 25;
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult. The
	 * code 1001 is matched there as a bare literal.
	 */
	public final static int ACTION_PICK_CONTACT_REQUEST_CODE = 100;
	public final static int ACTION_PICK_ACTIVITY_REQUEST_CODE = 101;
	public final static int ACTION_BLOOTH_REQUEST_CODE = 200;
	public static final int ACTION_DEVICE_SELECT_LIST	 = 201;
	
	
	/**
	 * Editor view found in onCreate. It posts its button events to m_Msghandler, supplies every
	 * capture bitmap and receives all item changes.
	 */
	private Vie2EditView m_View;
	/**
	 * Stored help preference, 0 when absent; any value other than 1 opens the help activity on top
	 * of the editor.
	 */
	private int Help_show;
	
	private Dialog m_Dlg_AddText;
	/**
	 * True while a save or print worker thread runs and set back to false when it finishes. While
	 * it is true the back key is swallowed with no dialog.
	 */
	private boolean m_bSave = false;
	
	/**
	 * Volatile because background threads poll it to decide when to dismiss the progress dialog.
	 * Setting it to true ends that wait, and each new progress dialog resets it to false first.
	 */
	public volatile boolean m_bProcessExit = false;
	/**
	 * Progress dialog for an NFC-triggered connection, rebuilt for each attempt. The disconnect
	 * receiver retries only while this dialog is showing.
	 */
	private Dialog m_ProgressDialog = null;
	private String m_strSaveFile;
	public mantainfo m_MantaInfo;
    /**
     * Enabled in onResume and disabled in onPause. onNewIntent uses it to read the printer address
     * from a tag intent, and onDestroy drops it.
     */
    NFCManager nfcManager;
    /**
     * Static, so every instance shares it. onCreate reassigns it, and the countdown timer in
     * onNewIntent reads it to turn the radio back on.
     */
    private static BluetoothAdapter mBluetoothAdapter;// 블루투스 어댑터
    public static boolean NFC_Tag_true = false; //nfc 태그를 했는지 안했는지 체크
    public static boolean NFC_ONE_TAG= false; //nfc 태그를 한번 했는지 안했는지 체크해서 계속 하는것 방지
    private static BluetoothDevice mBluetoothDevice;
    /**
     * Read by the BLUETOOTH_DLG_SELECT_DEVICE case: while it is true, a failed SetDevice does not
     * open the device list. That case and the start of onNewIntent both clear it.
     */
    public static boolean NFC_Tag_true_dialog = false; //nfc dialog를 보일것인가?

    
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
    
    /**
     * Handles only ACL disconnects. It resets the connection manager, and if an NFC connect is
     * still waiting (its progress dialog is showing) and CheckOpp passes, it posts
     * BLUETOOTH_DLG_SELECT_DEVICE so the handler tries the stored address again.
     */
    public class BluetoothConnectActivityReceiver extends BroadcastReceiver{
    	
		@Override
		public void onReceive(Context context, Intent intent) {

			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction()) ) {

				// Clear runs before the dialog check, so the manager drops the lost link even when
				// no reconnect follows.
				PrintConnectMgr.getInstance().Clear();
				if(m_ProgressDialog!=null&&m_ProgressDialog.isShowing())
				{
					if(PrintConnectMgr.getInstance().CheckOpp(Vie2EditActivity.this))
					{
						// try to reconnect to the selected device
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
					}
				}
				
			}
			
		}
	}

    
	/**
	 * Wires the view to the handler, listens for disconnects, turns Bluetooth on, resets the
	 * static NFC flags, relaxes the thread policy and shows the help screen when the preference
	 * asks for it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vie2editor);
	
		m_View = (Vie2EditView) findViewById(R.id.Vie2EditView);
		// Must run before any input reaches the view, because every button in the editor reports
		// through this handler.
		m_View.SetHandler(m_Msghandler);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

		registerReceiver(mBluetoothPickerReceiver, intentFilter);
		
		
		nfcManager = new NFCManager(this);
        // enable() switches the radio on without a user prompt. When the device has no adapter the
        // reference is null and the call is skipped.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null)
        	mBluetoothAdapter.enable();
       
	  	//nfc 인식 초기화
        NFC_Tag_true = false;
        // Both flags are static and outlive earlier editor instances, so each new editor starts
        // with no tag recorded and no one-tag lock.
        NFC_ONE_TAG = false;
        
        // SDK_INT > 9 means API 10 and up. permitAll turns off the thread-policy checks for the
        // main thread, so network or disk calls made from it are not reported or stopped.
        if (Build.VERSION.SDK_INT > 9) {
  	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
  	         StrictMode.setThreadPolicy(policy);
  	    }
        RbPreference pref = new RbPreference(getApplicationContext());
        // getValue returns the default 0 when nothing is stored, so on a first run the help
        // activity opens.
        Help_show = pref.getValue("PREF_HELP_SV_EDIT", 0);
        
        if(Help_show!=1)
        {
            Intent Intent3 = new Intent(getBaseContext(),Vie2EditHelpActivity.class);
			startActivity( Intent3);
        }
        

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu); 
		return true;
	}
	/**
	 * Back asks for confirmation unless a save is running. Menu and Search are swallowed, and
	 * every other key goes to the default handling.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch(keyCode){ 
		case KeyEvent.KEYCODE_BACK: 
			// While m_bSave is true no dialog appears, yet the method still returns true, so Back
			// cannot leave the screen during a save.
			if(!m_bSave)
			{
				// Builds the same confirmation as the MSG_BTN_BACK case in the handler. OK
				// switches to SCENE_VIE through SceneMgr and Cancel only closes the dialog.
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 					
				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.warning);

				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.msg_go_back);

				ImageButton dlgBtn_Exit_Page = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Exit_Page.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {

						dialog.dismiss();
						if(m_View != null)
							SceneMgr.ChangeScene(Vie2EditActivity.this, SceneMgr.SCENE_VIE, 0, "  ");
						
					}
				});
	
				ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Exit_Cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	
					}
				});			
				
				dialog.show();
			}
			break; 
		case KeyEvent.KEYCODE_MENU: 
			break; 
		case KeyEvent.KEYCODE_SEARCH:
			break; 
		default: 
			return super.onKeyDown(keyCode, event); 
		} 
		// Returning true consumes Back, so the default finish never runs. The screen is left only
		// through SceneMgr.ChangeScene.
		return true; 
	} 
	@Override
	protected void onStart(){
		super.onStart();
		
	}
	@Override
	protected void onResume() {

		// PrintConnectMgr is a singleton that other screens also use, so each resume points its
		// events back at this activity's handler.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		super.onResume();
		
		
		if (m_View != null) {
			
			m_View.onResume();
	
			// The view reloads its data before its bitmap list is handed to BitmapMgr, so the
			// manager sees the refreshed list.
			m_View.UpdateData();
			
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		// Pairs with disable in onPause, so tags are delivered to this activity only while it is
		// in the foreground.
		nfcManager.enable();
		
	
	}

	@Override
	protected void onPause() {

		super.onPause();
		// arg1 is 0, which the MSG_LOSS_FOCUS case turns into abandoning audio focus.
		if (m_Msghandler != null) {
			m_Msghandler.obtainMessage(MSG_LOSS_FOCUS, 0, -1).sendToTarget();
		}
		nfcManager.disable();
	
	}

	@Override
	protected void onStop() {

		super.onStop();
		if (m_View != null) {
			m_View.onStop();
		}
	}

	/**
	 * Tears down in this order: NFC reference, the view's own data, the recycled view tree, the
	 * receiver, then super, the cache clear and a GC request.
	 */
	@Override
	protected void onDestroy() {

		nfcManager = null;
		if (m_View != null) {
			m_View.onClear();
		}
		// Runs over the whole decor view tree only after m_View.onClear has released the editor's
		// own data.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		unregisterReceiver(mBluetoothPickerReceiver);
		super.onDestroy();
		Util.clearApplicationCache(this, null);
		System.gc();
	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();
	}
	



	/**
	 * Dispatches on request code: a picked contact, the purchase result 1001, Bluetooth enabling,
	 * or a picked background photo.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		// A contact is applied only on RESULT_OK with a non-null data URI. Any other result code
		// resets the view's active popup.
		if(requestCode == ACTION_PICK_CONTACT_REQUEST_CODE)
		{
			if (resultCode == RESULT_OK) {
				if(data != null){
					
				    Uri result = data.getData();
				    
				    String phoneNumber = "";
				    String name = null;
				    Bitmap photo = null;
				    
				    // Collects the number from every row, but only the first number is used. The
				    // name and photo keep the values from the last row read.
				    List<String> allNumbers = new ArrayList<String>();
				    

				    int phoneIdx = 0;
				    int nameIdx = 0;
				    int photoIdx = 0;
				    
				    if(result != null){
				    	Cursor c = null;
				    	try{
							c =getContentResolver().query(result, 
									null, null, null, null);
							// The column indexes are looked up once, on the first row, and reused
							// for every row.
							if(c != null && c.moveToFirst()){
								
								phoneIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER); 
								nameIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
								photoIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);
								while (c.isAfterLast() == false) {
									
									 String contactNumber = c.getString(phoneIdx);
									 
									 name = c.getString(nameIdx);
									 int photoint = c.getInt(photoIdx);
									 allNumbers.add(contactNumber);
								
									 // Looks up the photo by the row's PHOTO_ID. When no image
									 // comes back, the bundled default contact drawable is used in
									 // its place.
									 photo = queryContactImage(photoint);
									
									 if(photo == null)
									 {
										 
										 photo = BitmapFactory.decodeResource(getResources(),R.drawable.img_default_contacts1); 
										 
									 }
									 c.moveToNext();
								}
								
							}
				    	}
						finally{
								// The number is applied inside finally, so the cursor is closed
								// and the first collected number still reaches the view even when
								// reading a later row throws. The exception then continues upward.
								if(c != null && !c.isClosed()){
									c.close();
									c = null;
								}
				    	
						    	if(allNumbers.size() > 0)
						     	{
						     		phoneNumber = allNumbers.get(0);
						     		// Removes dashes by splitting on "-" and joining the pieces.
						     		// For example, "555-0100" becomes "5550100", and a number with
						     		// no dash stays whole.
						     		String strNumbers[] = phoneNumber.split("-");
						     		for(int i = 0; i < strNumbers.length; i ++)
						     		{
						     			if(i == 0)
						     				phoneNumber = strNumbers[i];
						     			else
						     				phoneNumber += strNumbers[i];
						     		}
						     		
						     		if(m_View != null)
						     			m_View.ChangePhone(phoneNumber, name,photo);
						     		allNumbers.clear();
						     	}
						}
				    }
					
			}
			}
				else
				{
					// A cancelled pick passes -1 to SetActivePopUp, as the text and URL dialogs do
					// when they are cancelled.
					if(m_View != null)
						m_View.SetActivePopUp(-1);
				}
		}
		else if(requestCode == 1001)
		{
			// in-app billing result
			 String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
             
				    // Only a RESULT_OK response is parsed. The productId from the JSON is logged,
				    // and nothing else on the screen changes.
				    if (resultCode == RESULT_OK) {
				        try {
				            JSONObject jo = new JSONObject(purchaseData);
				            String sku = jo.getString("productId");
				            Log.e("Billing", "You have bought the " + sku + ". Excellent choice, adventurer!");
				        }
				        catch (JSONException e) {
				        	 Log.e("Billing", "Failed to parse purchase data.");
				            e.printStackTrace();
				        }
				    }
		}
		else if(requestCode == ACTION_BLOOTH_REQUEST_CODE)
		{
			if (resultCode == RESULT_OK)
			{
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// Both STATE_ON and STATE_TURNING_ON count as enabled. Either one restarts the
				// print flow through MSG_BTN_PRINT, which checks the network and uploads again.
				if(mBluetoothAdapter!= null &&(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON))
					m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
				
			}
		}
		else if (requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE) {

			// On success the previous background name and selection are cleared before the new
			// path is stored.
			if (resultCode == Activity.RESULT_OK) {
				MantaData.m_strVieBackName = null;
				MantaData.m_iSelectVie = -1;

			}

			if (resultCode == RESULT_OK) {
				
				Uri originalUri = null;

				try {
					originalUri = data.getData();
					String url = data.getData().toString();
					if (url.startsWith("content://com.")) {

						InputStream is = null;
						try {
							is = getContentResolver().openInputStream(
									Uri.parse(url));

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						originalUri = Util.getGoogleImageUri(is);
					}

					MantaData.m_strVieBackName = Util.getRealPathFromURI(this,
							originalUri);
					// The EXIF orientation is read from the resolved path and passed to
					// decodeFileed along with it.
					float fdegree = Util
							.GetExifOrientation(MantaData.m_strVieBackName);
					
					Bitmap bitmap = decodeFileed(MantaData.m_strVieBackName, fdegree);
					if(bitmap == null)
					{
						m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT,0,-1).sendToTarget();
						return;
					}


					// The decoded bitmap only proves that the file can be decoded. It is recycled
					// at once, and only MantaData.m_strVieBackName is kept.
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}

					
					// Clears the delete mark on every entry in m_VieList before the editor scene
					// restarts.
					for (int i = 0; i < MantaData.m_VieList.size(); i++) {
						mantainfo Mail_List = MantaData.m_VieList.get(i);
						Mail_List.m_bDelete = false;
					}
					
					// Edit mode 0 is set before SCENE_VIE_EDITOR is entered again.
					Vie2View.m_iEditMode= 0;
					SceneMgr.ChangeScene(this, SceneMgr.SCENE_VIE_EDITOR,
								0, " ");

					
				} catch (OutOfMemoryError E) {
					E.printStackTrace();
				
				}
				// Reached after a successful scene change or a caught OutOfMemoryError. An
				// undecodable file returns earlier and skips reSelectPhoto.
				System.gc();
				m_View.reSelectPhoto();
				
				
			}

		}
			
	}

	/**
	 * Created while the activity is being constructed on the main thread, so it runs on the main
	 * looper. Worker threads, the view, the receiver and PrintConnectMgr post here to get UI work
	 * done on that thread.
	 */
	public Handler		m_Msghandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Reached from the NFC flow and from the disconnect receiver, and both create
			// m_ProgressDialog before posting this. It tries the stored address first and falls
			// back to the device list.
			case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE:
				{
					// When the stored address is accepted, the connection is started through the
					// BLUETOOTH_CONNECT case.
					if(PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS))
		     		{
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
		     		}
		     		else
		     		{
		     			// For a tag-started attempt no device list is opened. For any other caller
		     			// the user picks a printer in DeviceListActivity.
		     			if(!NFC_Tag_true_dialog) // 이게 NFC dialog 인지 아닌지 판단 하는 변수
		     			{
		     				Intent serverIntent = new Intent(Vie2EditActivity.this, DeviceListActivity.class);
		     	            startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
		     			}
		     			
		     			// Giving up ends the progress wait and clears the NFC dialog flag, so the
		     			// next attempt starts clean.
		     			m_ProgressDialog.dismiss(); // 연결 포기. 
		     			m_bProcessExit = true;
		     			NFC_Tag_true_dialog = false; 
		     		}
				}
				
				break;
			// Starts the singleton's connection thread and returns without waiting for it.
			case PrintConnectMgr.BLUETOOTH_CONNECT:
				{
					// start the printer connection
	     			PrintConnectMgr.getInstance().CreateConnectThread();
				}
				break;
			// Saves the configuration, then sends the print-info packet over the new link. A
			// failed send goes to case 1000, which ends the wait and shows the connect error.
			case PrintConnectMgr.BLUETOOTH_CONNECT_START:
		     	{
		     		MantaConfig.Save(Vie2EditActivity.this);
		     		byte nData[] = PrintPacket.SEND_PRINT_INFO();
		     		if(!PrintConnectMgr.getInstance().SendPacket(nData))
		     		{
		     			m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget(); 
		     		}
				}
				break;
			case 1000:
				{
					// The print info could not be sent: the progress wait ends with the error.
					m_bProcessExit = true;
					CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
					cdlgsmall.setTitle(R.string.warning);
					cdlgsmall.setMessage(R.string.device_connect_error);
					cdlgsmall.setButton("OK");
					cdlgsmall.show();
				}
				break;
			// The printer has answered. The wait ends and the print flow starts through
			// MSG_BTN_PRINT.
			case PrintConnectMgr.BLUETOOTH_RECV_INFO:
				{
					m_bProcessExit = true;
					m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
				}

				break;
				
			// The view's back button gets the same confirmation as the hardware Back key, but
			// without the m_bSave check.
			case MSG_BTN_BACK:{

				
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 					
				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.warning);

				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.msg_go_back);

				ImageButton dlgBtn_Exit_Page = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Exit_Page.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {

						dialog.dismiss();
						if(m_View != null)
							SceneMgr.ChangeScene(Vie2EditActivity.this, SceneMgr.SCENE_VIE, 0, "  ");
						
					}
				});
	
				ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Exit_Cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	
					}
				});			
				
				dialog.show();				
			}
				break;
				
			// The print flow needs mobile data or Wi-Fi to be connected. With neither connected it
			// shows the network error and stops before anything is written.
			case MSG_BTN_PRINT:
			{
		     	ConnectivityManager cManager;
				    NetworkInfo mobile=null, wifi =null;
					
				    try {
				        cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				        mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				        wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				    if ((mobile != null && mobile.isConnected())||(wifi != null && wifi.isConnected()))
				    {
				    }
				    else
				    {
				    	CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
						cdlgsmall.setTitle(R.string.error);
						cdlgsmall.setMessage(R.string.mobile_network_error);
						cdlgsmall.setButton("OK");
						cdlgsmall.show();
						break;
				    }
		     		
					// A blocking save dialog stays up while the worker thread writes the files,
					// uploads and builds the print image.
					final Dialog dialog = new Dialog(Vie2EditActivity.this);
					dialog.setContentView(R.layout.dlg_save_msg);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.setCanceledOnTouchOutside(false);
					// Returning true for Back swallows it, and touches outside are ignored, so
					// only the worker thread closes this dialog.
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event)
						{
							return keyCode==KeyEvent.KEYCODE_BACK;
						}
					});
					dialog.show();
					
					m_bSave = true;
							
					// Work that touches files and the network runs off the main thread. The thread
					// reports failures by posting messages back to this handler.
					Thread threadSave = new Thread(new Runnable() {
				            @Override
				               public void run() { 

				            	final Bitmap bitmapMain = m_View.GetCaptureImage();
				            	final Bitmap bitmapcapture = m_View.GetCaptureImageThumbnail();
				            	// The thumbnail is scaled to exactly 80 by 120 pixels with no
				            	// filtering, whatever the capture's aspect ratio.
				            	final Bitmap bitmapThumbnail = Bitmap.createScaledBitmap(bitmapcapture, 80, 120, false);
								
				            	// From one base name X it writes X.png (main capture as PNG),
				            	// X1.jpg (thumbnail) and X2.jpg (main capture again as JPEG), all
				            	// in MantaData.m_strFilePath.
				            	String strFileName = Util.MakeFileName();
				            	String strVieImage = MantaData.m_strFilePath + strFileName + ".png";
				            	String strVieThumbnailImage = MantaData.m_strFilePath + strFileName+"1"+".jpg";
				            	String strVieBackImage = MantaData.m_strFilePath + strFileName+"2"+".jpg";
				            
								try {
									
									File strVieImageFile = new File(strVieImage);
									FileOutputStream fos = new FileOutputStream(strVieImageFile);
									bitmapMain.compress(Bitmap.CompressFormat.PNG,
											100, fos);
									fos.close();
									
									File strVieBackImageFile = new File(strVieBackImage);
									FileOutputStream fos1 = new FileOutputStream(strVieBackImageFile);
									bitmapMain.compress(Bitmap.CompressFormat.JPEG,100, fos1);
									fos1.close();
									
									File strVieThumbnailFile = new File(strVieThumbnailImage);
									FileOutputStream fos2 = new FileOutputStream(strVieThumbnailFile);
									bitmapThumbnail.compress(Bitmap.CompressFormat.JPEG,
											100, fos2);
									fos2.close();
									
									if(m_View != null)
										m_View.SaveBackImage(strFileName,strVieImage);

								} catch (Exception e) {
									e.printStackTrace();
								}
								if(bitmapMain != null)
								{
									bitmapMain.recycle();
								}
								
								if(bitmapcapture != null)
								{
									bitmapcapture.recycle();
								}
								
								if(bitmapThumbnail != null)
								{
									bitmapThumbnail.recycle();
								}

								// Runs after the files are written and the bitmaps recycled. A
								// result of 0 is success, 2, 3 or 4 post
								// MSG_NETWORK_CONNECT_ERROR, and any other nonzero value posts
								// MSG_SERVER_ERROR. Both error cases currently show the same
								// server_connect_error text.
								int iResult = HttpGetPacket.UpLoadQRcodeIndex(m_View.m_MantaInfo);
								if(iResult != 0)
								{
									if(iResult == 2 || iResult == 3 || iResult == 4)
									{
										m_Msghandler.obtainMessage(MSG_NETWORK_CONNECT_ERROR, 0, -1).sendToTarget();
									}
									else
									{
						
										m_Msghandler.obtainMessage(MSG_SERVER_ERROR, 0, -1).sendToTarget();
									}
		
								}
								else
								{
									
									Bitmap bitmap = null;
									// Becomes true only when compress reports success. A null
									// m_View, a null image, an exception or a false compress
									// therefore all end in MSG_CREATEIMG_ERROR.
									boolean bSaved = false;
									
									if(m_View != null)
									{
										
										// The print image is built with HttpGetPacket.m_iSeqIndex
										// as read right after the upload returned.
										bitmap = m_View.GetCapturePrintImage(HttpGetPacket.m_iSeqIndex);
										if (bitmap == null) {
											
											dialog.dismiss();
											m_bSave = false;
											m_Msghandler.obtainMessage(MSG_CREATEIMG_ERROR, 0, -1).sendToTarget();
											return;
											
										} else {
											try {

												File strVieImageFile = new File(
														MantaConfig.PRINT_IMAGE_FILE_PATH);
												FileOutputStream fos = new FileOutputStream(
														strVieImageFile);
												// JPEG at quality 100 to
												// MantaConfig.PRINT_IMAGE_FILE_PATH. The compress
												// result, not just the lack of an exception, decides
												// success.
												boolean bWritten = bitmap.compress(
														Bitmap.CompressFormat.JPEG,
														100, fos);
												fos.close();
												bSaved = bWritten;
											} catch (Exception e) {
												e.printStackTrace();
											}
										
										}
										if(bitmap != null)
										{
											if( !bitmap.isRecycled())
											{
												bitmap.recycle();
											}
										}
										
							
									
									}
									
									
									// A print image that was not written stops here, like a null
									// image, before the scene change.
									if(!bSaved)
									{
										dialog.dismiss();
										m_bSave = false;
										m_Msghandler.obtainMessage(MSG_CREATEIMG_ERROR, 0, -1).sendToTarget();
										return;
									}
									// The full-image flag is cleared before switching to the print
									// scene.
									MainEditPrintActivity.m_bFullImage = false;
									SceneMgr.ChangeScene(Vie2EditActivity.this, SceneMgr.SCENE_MAINEDITPRINT, 0, " ");								
								}
								
								// Reached after an upload error or after the scene change. The two
								// early returns above dismiss the dialog and reset m_bSave
								// themselves.
								dialog.dismiss();
								m_bSave = false;
							
				                  }
				            });
					threadSave.start();
				}
				
				break;
			// Same capture-and-write steps as printing, but it writes only the PNG and the
			// thumbnail JPEG, with no back JPEG, no upload and no scene change.
			case MSG_BTN_SAVE:
			{
					final Dialog dialog = new Dialog(Vie2EditActivity.this);
					dialog.setContentView(R.layout.dlg_save_msg);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.setCanceledOnTouchOutside(false);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event)
						{
							return keyCode==KeyEvent.KEYCODE_BACK;
						}
					});
					dialog.show();
					
					m_bSave = true;
							
					Thread threadSave = new Thread(new Runnable() {
				            @Override
				               public void run() { 

				            	final Bitmap bitmapMain = m_View.GetCaptureImage();
				            	final Bitmap bitmapcapture = m_View.GetCaptureImageThumbnail();
				            	// The thumbnail is again fixed at 80 by 120, and X1.jpg beside
				            	// X.png follows the same naming as the print flow.
				            	final Bitmap bitmapThumbnail = Bitmap.createScaledBitmap(bitmapcapture, 80, 120, false);
								
				            	String strFileName = Util.MakeFileName();
				            	String strVieImage = MantaData.m_strFilePath + strFileName + ".png";
				            	String strVieThumbnailImage = MantaData.m_strFilePath + strFileName+"1"+".jpg";
				            
								try {
									
									File strVieImageFile = new File(strVieImage);
									FileOutputStream fos = new FileOutputStream(strVieImageFile);
									bitmapMain.compress(Bitmap.CompressFormat.PNG,
											100, fos);
									fos.close();
									
									File strVieThumbnailFile = new File(strVieThumbnailImage);
									FileOutputStream fos1 = new FileOutputStream(strVieThumbnailFile);
									bitmapThumbnail.compress(Bitmap.CompressFormat.JPEG,
											100, fos1);
									fos1.close();
									
									if(m_View != null)
										m_View.SaveBackImage(strFileName,strVieImage);

								} catch (Exception e) {
									e.printStackTrace();
								}
								if(bitmapMain != null)
								{
									bitmapMain.recycle();
								}
								
								if(bitmapcapture != null)
								{
									bitmapcapture.recycle();
								}
								
								if(bitmapThumbnail != null)
								{
									bitmapThumbnail.recycle();
								}
								
								dialog.dismiss();
								m_bSave = false;
							
				                  }
				            });
					threadSave.start();
				}
				
				break;
			case MSG_OBJIMG_ADD_TEXT:
			{
				// A new text dialog is built unless m_Dlg_AddText refers to one that is already
				// showing.
				if(m_Dlg_AddText != null && m_Dlg_AddText.isShowing())
				{	
				}
				else
				{
					final Dialog dialog = new Dialog(Vie2EditActivity.this);
					dialog.setContentView(R.layout.dlg_vie_text_create);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.setCanceledOnTouchOutside(false);
					// When the dialog appears, the soft keyboard is requested for this field.
					final EditText m_EditText_Add= (EditText) dialog.findViewById(R.id.editText_input_text);
					dialog.setOnShowListener(new DialogInterface.OnShowListener()
					{
						public void onShow(DialogInterface dialog)
						{
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						    imm.showSoftInput(m_EditText_Add, InputMethodManager.SHOW_IMPLICIT);
						}
					}
					);

					
					m_EditText_Add.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
						{
							// The keyboard's Done key only dismisses the dialog, so only the OK
							// button adds text. dismiss() does not fire the cancel listener below.
							if(actionId==EditorInfo.IME_ACTION_DONE)
							{ 

								dialog.dismiss();
								return true; 
							}else
								return false; 
						} 
					}); 
					
					// Fires only on a real cancel, such as the Back key. The Cancel button and
					// Done call dismiss(), which leaves the view's popup state alone.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						
						@Override
						public void onCancel(DialogInterface dialog) {
							if(m_View != null)
								m_View.SetActivePopUp(-1);
						}
					});

					

					ImageButton dlgBtn_cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_text_cancel);
					dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					ImageButton dlgBtn_ok = (ImageButton) dialog.findViewById(R.id.imageBtn_text_ok);
					dlgBtn_ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
		
							// The text is accepted only when something other than spaces remains.
							// The text that is added keeps its spaces: "a b" is added as "a b",
							// while "   " is dropped.
							if(m_EditText_Add.getText().toString().length() > 0)
							{
								String strRemoveSpace = m_EditText_Add.getText().toString().replace(" ", ""); 
								if (strRemoveSpace.length() > 0) 
								{
									// Java's split drops trailing empty strings, so text made only
									// of line breaks splits into zero parts and is not added.
									String[] strSplit = strRemoveSpace.split("\n");
									if (strSplit != null && strSplit.length > 0)
									{
										if(m_View != null)
											m_View.AddText(m_EditText_Add.getText().toString());
									}
								}
							}

							dialog.dismiss();

						}
					});
					
					
					final TextView m_limit_num = (TextView) dialog.findViewById(R.id.limit_num);
					
					// Enforces the limits while typing: at most 30 characters, no lone leading
					// space or line break, and fewer than 5 lines. beforeTextChanged stores the
					// text from before each edit so that an edit can be undone.
					m_EditText_Add.addTextChangedListener(new TextWatcher(){
					    String strCur;
					    public void onTextChanged(CharSequence s, int start, int before, int count){
					    	// A 31st character restores the 30-character text and puts the cursor
					    	// where the change began. Otherwise the counter shows the current
					    	// length.
					    	if(s.length() > 30)
					    	{
						       m_EditText_Add.setText(strCur);
						       m_EditText_Add.setSelection(start);
					    	}
							else
							{
								m_limit_num.setText(String.valueOf(s.length()));
							}

							// Typing a space or a line break into an empty field restores the
							// empty text, so the text cannot start blank.
							if(s.length() == 1 && s.toString().equals(" ")) {
								m_EditText_Add.setText(strCur);
								m_EditText_Add.setSelection(0);
								}
							if(s.length() == 1 && s.toString().equals("\n")) {
								m_EditText_Add.setText(strCur);
								m_EditText_Add.setSelection(0);
								}

					    }
					    @Override
					       public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
					            strCur = s.toString();
					            if( strCur.length() > 1) {
					            }
					    }

					    
					    public void afterTextChanged(Editable s) {
			                // At 5 or more displayed lines the previous text is restored and the
			                // cursor moves to the end. Calling setText here runs the watcher again
			                // on the restored text.
			                if(m_EditText_Add.getLineCount() >= 5) {
			                	m_EditText_Add.setText(strCur); 
			                	m_EditText_Add.setSelection(m_EditText_Add.getText().length()); 
			                }
			            }
					});
					dialog.show();

				}
			}
				
				break;
			// Opens a contact picker limited to phone entries. The result returns through the
			// ACTION_PICK_CONTACT_REQUEST_CODE branch of onActivityResult.
			case MSG_PHONE_ADD:
				{
					Intent i = new Intent(Intent.ACTION_PICK);
		            i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);//주소록 내의 전화 번호를 가져오는 타입
		            startActivityForResult(i, ACTION_PICK_CONTACT_REQUEST_CODE);
				}
				break;
				
			// Opens the image picker. The result returns through the
			// ACTION_PICK_ACTIVITY_REQUEST_CODE branch, which decodes the image and restarts the
			// editor scene.
			case MSG_RESELECT_PHOTO :
				{
					Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);            	
	            	pickIntent.setType("vnd.android.cursor.dir/image");
	            	startActivityForResult(pickIntent,ACTION_PICK_ACTIVITY_REQUEST_CODE);
				}
				break;
			// The URL dialog has no OK button handler here. The entry is taken only from the
			// keyboard's Done action.
			case MSG_URL_ADD:
			{
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_vie_url_create);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setCanceledOnTouchOutside(false);
				
				final EditText m_EditText_Url= (EditText) dialog.findViewById(R.id.editText_url);
				dialog.setOnShowListener(new DialogInterface.OnShowListener()
				{
					public void onShow(DialogInterface dialog)
					{
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					    imm.showSoftInput(m_EditText_Url, InputMethodManager.SHOW_IMPLICIT);
					}
				}
				);
				
				m_EditText_Url.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
					{ 
					if (actionId == EditorInfo.IME_ACTION_DONE)
					{ 
						// A space anywhere shows MSG_URL_ERROR and keeps the dialog open. Any text
						// without a space, including an empty one, goes to ChangeUrl.
						int iIndex = m_EditText_Url.getText().toString().indexOf(" ");
						if(iIndex != -1)
						{
							m_Msghandler.obtainMessage(MSG_URL_ERROR, 0, -1).sendToTarget();
						}
						else
						{

							if(m_View != null)
								m_View.ChangeUrl(m_EditText_Url.getText().toString());
							dialog.dismiss();
						}
						return true; 
					}else
						return false; 
					} 
				});
				
				// Cancelling resets the view's active popup with -1, as the add-text dialog does.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(m_View != null)
							m_View.SetActivePopUp(-1);
					}
				});
		
				dialog.show();

			
			}
				break;
			// Both password fields must match and must not be empty. A mismatch shows an error
			// while this dialog stays open for another try.
			case MSG_PASSW_ADD:
			{
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_vie_passwd_create);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					
				final EditText m_EditText_Passwd= (EditText) dialog.findViewById(R.id.editText_passwd);
				final EditText m_EditText_Passwd_comfirm= (EditText) dialog.findViewById(R.id.editText_confirmpasswd);
				dialog.setOnShowListener(new DialogInterface.OnShowListener()
				{
					public void onShow(DialogInterface dialog)
					{
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					    imm.showSoftInput(m_EditText_Passwd, InputMethodManager.SHOW_IMPLICIT);
					}
				}
				);

		
				ImageButton dlgBtn_cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_passwd_cancel);
				dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
	
				ImageButton dlgBtn_ok = (ImageButton) dialog.findViewById(R.id.imageBtn_passwd_ok);
				dlgBtn_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						String strPasswd = m_EditText_Passwd.getText().toString();
						// For example, "abc" and "abc" are accepted, while "abc" and "abd", or two
						// empty fields, post MSG_NEW_PASSWD_ERROR.
						if(strPasswd.length()  > 0 && strPasswd.equals(m_EditText_Passwd_comfirm.getText().toString()))
						{
							if(m_View != null)
								m_View.ChangePasswd(m_EditText_Passwd.getText().toString());
							dialog.dismiss();
						}
						else
						{
							m_Msghandler.obtainMessage(MSG_NEW_PASSWD_ERROR, 0, -1).sendToTarget();
						}
						

					}
				});
				
				dialog.show();

				
			}
				break;
			// Posted by BitmapMgr when it runs out of memory. Only an error dialog is shown.
			case BitmapMgr.OUT_OF_MEMORY:
				{
					CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
					cdlgsmall.setTitle(R.string.error);
					cdlgsmall.setMessage(R.string.out_of_memory);
					cdlgsmall.setButton("OK");
					cdlgsmall.show();
					break;
				}
			// Sets m_bProcessExit after the scene change so that any thread holding a progress
			// dialog open lets it close.
			case MSG_CHANGE_SCENE_PRINT :
			{
				MainEditPrintActivity.m_bFullImage = false;
				SceneMgr.ChangeScene(Vie2EditActivity.this, SceneMgr.SCENE_MAINEDITPRINT, 0, "  ");
				m_bProcessExit = true;
			}
				break;
			// Both server and network failures show the server_connect_error text.
			case MSG_SERVER_ERROR:
			{
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
				cdlgsmall.setTitle(R.string.error);
				cdlgsmall.setMessage(R.string.server_connect_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				
				break;
			}
			case MSG_NETWORK_CONNECT_ERROR:
			{
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
				cdlgsmall.setTitle(R.string.error);
				cdlgsmall.setMessage(R.string.server_connect_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				
				
				break;
			}			
			case MSG_CREATEIMG_ERROR:
			{
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
				cdlgsmall.setTitle(R.string.error);
				cdlgsmall.setMessage(R.string.create_image_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				
				break;
			}
			case MSG_URL_ERROR:
			{
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
				cdlgsmall.setTitle(R.string.error);
				cdlgsmall.setMessage(R.string.url_def_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				
				break;
			}
			case MSG_IMAGE_NO_SUPPORT:
			{
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.image_no_support);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				
				break;
			}
			// The four delete checks share one pattern: OK dismisses the dialog and then calls the
			// matching Delete method on the view, and Cancel only dismisses it.
			case MSG_VIE_PASSWD_DELETE_CHECK:
			{
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 					
				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.delete);
	
				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.passwd_delete);
	
				ImageButton dlgBtn_Delete_Pwd = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Delete_Pwd.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {

						// The dialog closes before the deletion, so the view redraws without it.
						dialog.dismiss();
						if(m_View != null)
							m_View.DeletePasswd();
					}
				});
	
				ImageButton dlgBtn_Delete_Pwd_Cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Pwd_Cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	
					}
				});			
				
				dialog.show();
				break;
			
			}
			case MSG_VIE_VOICE_DELETE_CHECK:
			{
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 					
				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.delete);
	
				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.voice_delete);
	
				ImageButton dlgBtn_Delete_Voice = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Delete_Voice.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
			
						dialog.dismiss();
						if(m_View != null)
							m_View.DeleteVoice();
						
					}
				});
	
				ImageButton dlgBtn_Delete_Voice_Cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Voice_Cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	
					}
				});			
				
				dialog.show();
					
				break;
			}
			case MSG_VIE_URL_DELETE_CHECK:
			{
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 					
				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.delete);
	
				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.url_delete);
	
				ImageButton dlgBtn_Delete_Url = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Delete_Url.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
			
						dialog.dismiss();
						if(m_View != null)
							m_View.DeleteUrl();
					}
				});
	
				ImageButton dlgBtn_Delete_Url_Cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Url_Cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	
					}
				});			
				
				dialog.show();							
		
				break;
			}
			case MSG_VIE_PHONE_DELETE_CHECK:
			{
				final Dialog dialog = new Dialog(Vie2EditActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 					
				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.delete);
	
				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.phone_delete);
	
				ImageButton dlgBtn_Delete_Phonenum = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Delete_Phonenum.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
			
						dialog.dismiss();
						if(m_View != null)
							m_View.DeletePhone();
					}
				});
	
				ImageButton dlgBtn_Delete_Phonenum_Cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Phonenum_Cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
	
					}
				});			
				
				dialog.show();			
				
				break;
			}
			
			
			case MSG_NEW_PASSWD_ERROR:
			{
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
				cdlgsmall.setTitle(R.string.error);
				cdlgsmall.setMessage(R.string.passwd_match_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				break;
			}
				
			// arg1 == 1 requests transient STREAM_MUSIC focus with the view as the listener. Any
			// other value, such as the 0 sent from onPause, abandons focus.
			case MSG_LOSS_FOCUS:
			{
				

				if(msg.arg1 == 1)
				{
					m_View.m_AudioManager.requestAudioFocus(m_View, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				}
				else
				{
					m_View.m_AudioManager.abandonAudioFocus(m_View);
				}				
				
			}
				break;
			// Shows the add-text dialog again only when it is already showing.
			case MSG_SOFTKEYBOAD_DOWN:
			{
				if(m_Dlg_AddText != null && m_Dlg_AddText.isShowing())
				{
					m_Dlg_AddText.show();
				}
				
			}
				
				break;
				
			// The menu key from the view closes whatever popup the view has open.
			case MSG_BTN_MENU_DOWN:
	     	{
					m_View.popupClose();
	     	}
				
				break;

			} 
		} 
	}; 
		/**
		 * Returns null for a missing path, a file of 9 MiB (9437184 bytes) or more, or data that
		 * cannot be decoded. Otherwise it decodes in two passes, reading the size first and then
		 * sampling down.
		 */
		private Bitmap decodeFileed(String strfilename, float fdegree)
		{

			File file = new File(strfilename);
			Bitmap b = null;
			if (file.isFile()) {

				try {
					// The size check uses the file length only, before any decoding memory is
					// used.
					if (file.length() >= 9*1024*1024) {
						return null;
					} else {
						int scale = 1;
						BitmapFactory.Options o = new BitmapFactory.Options();
						o.inJustDecodeBounds = true;

						FileInputStream fis = new FileInputStream(file);
						BitmapFactory.decodeStream(fis, null, o);
						fis.close();

						// The sample size is 2 to the power of round(log2(longest side / 440)). A
						// 1760-pixel side gives 4, decoding to 440. A 1000-pixel side gives
						// log2(2.27) = 1.18, rounded to 1, so the sample is 2 and the result is
						// 500.
						if (o.outHeight > 440 || o.outWidth > 440) {
							scale = (int) Math
									.pow(2,
											(int)
											Math.round(Math.log(440 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));

						}

						// Decode with inSampleSize
						BitmapFactory.Options o2 = new BitmapFactory.Options();
						o2.inSampleSize = scale;

						// The first decode used up the stream, so the file is opened again for the
						// real decode.
						fis = new FileInputStream(file);

						b = BitmapFactory.decodeStream(fis, null, o2);
						fis.close();

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return b;
		}

		/**
		 * Reads the PHOTO blob from the Data row whose _ID equals the given photo id and decodes
		 * it. With no matching row or a null blob it returns null, and the caller substitutes the
		 * default contact image.
		 */
		private Bitmap queryContactImage(int imageDataRow) {
		    Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO }, ContactsContract.Data._ID + "=?", new String[] {
		    		Integer.toString(imageDataRow) }, null);
		    byte[] imageBytes = null;
		    if (c != null) {
		        if (c.moveToFirst()) {
		            imageBytes = c.getBlob(0);
		        }
		        c.close();
		    }
		    
		    Bitmap bitmap = null;
		    // decodeByteArray returns null for bytes it cannot parse, which leads the caller to
		    // the same default image.
		    if (imageBytes != null) {
		        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,imageBytes.length);
		    } 
		    
		    return bitmap;
		}

	/**
	 * Handles NFC tags. A tag naming the printer that is already connected prints at once. Any
	 * other tag stores its address and connects after a 3-second countdown. NFC_ONE_TAG lets only
	 * the first tag of an editor session act.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		// Both flags are cleared for every intent, then set again only when an NDEF tag was
		// discovered.
		NFC_Tag_true = false;
		NFC_Tag_true_dialog = false;

		final String m_strAddress = PrintConnectMgr.getInstance().m_strAddress;
	
        String action = intent.getAction();
        // Intents other than NDEF_DISCOVERED fall through with both flags cleared and nothing else
        // done.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
        	NFC_Tag_true = true;
        	NFC_Tag_true_dialog = true;
            // The address read from the tag. It is compared with the manager's current address,
            // and TextUtils.equals treats two nulls as equal.
            String new_MacAddress= nfcManager.resolveIntent(intent);

	    	// The same printer is already connected, so no pairing step is needed.
	    	if ( (PrintConnectMgr.getInstance().IsConnect()) &&
	         	 TextUtils.equals(PrintConnectMgr.getInstance().m_strAddress, new_MacAddress) )
	        {
	         	// Only the first tag of the session acts. Later tags for the same printer do
	         	// nothing until NFC_ONE_TAG is reset in onCreate.
	         	if (!NFC_ONE_TAG)
	         	{
	         		NFC_Tag_true = true;
	         	 	NFC_Tag_true_dialog = true;
	             	NFC_ONE_TAG = true;
	             	Toast.makeText(getApplicationContext(), R.string.nfc_auto_print, Toast.LENGTH_SHORT).show();
	
	             	// Outside edit mode a progress dialog waits on the connection. In edit mode
	             	// BLUETOOTH_RECV_INFO is posted, which starts printing directly.
	             	if(!m_View.m_bEdit)
	        		{
	        			m_ProgressDialog = null;
	        	        m_ProgressDialog = new Dialog(Vie2EditActivity.this);
						m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
						m_ProgressDialog.setCanceledOnTouchOutside(false);
						m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
			 			dlgText_title.setText(R.string.info);
						  
						TextView dlgtext_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
						dlgtext_message.setText(R.string.msg_device_connnecting);

			 			ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
			 			dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener() {
			 				public void onClick(View v) {
			 					m_ProgressDialog.dismiss();
			 					m_bProcessExit = true;
			 				}
			 			});
			 						
			 			m_bProcessExit = false;	
			 			m_ProgressDialog.show();
			 			// Polls the volatile flag with no sleep between checks, then dismisses the
			 			// dialog once some path sets it true.
			 			Thread thread = new Thread(new Runnable() {
					            @Override
					               public void run() { 
	
				            		while(!m_bProcessExit){ /// Thread 자신을 멈추게 하는 부분
				            		}
					            
				            		m_ProgressDialog.dismiss();
					            }
					         }
					       );
			 			thread.start();
			 			
			 			// A local adapter that hides the static field. The checks below go in
			 			// order: no adapter, radio off, not connected, connected.
			 			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			 			
			 			// With no adapter the wait ends at once and a not-supported warning is
			 			// shown.
			 			if (mBluetoothAdapter== null)
			 			{
			 				m_bProcessExit = true;
			 				CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
			 				cdlgsmall.setTitle(R.string.warning);
			 				cdlgsmall.setMessage(R.string.bluetooth_not_support);
			 				cdlgsmall.setButton("OK");
			 				cdlgsmall.show();
			 			}
						else if(mBluetoothAdapter!= null &&(mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON))
			     		{

		        			// Asking the user to enable Bluetooth ends this wait. The result
		        			// returns as ACTION_BLOOTH_REQUEST_CODE, which restarts printing.
		        			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
							startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
		     				m_bProcessExit = true;
			     		}
						else if (!PrintConnectMgr.getInstance().IsConnect())
			     		{

			     			// Reached only if the connection dropped between the first IsConnect
			     			// check and this one. It then retries the stored address through the
			     			// handler.
			     			if(PrintConnectMgr.getInstance().CheckOpp(this))
			     			{
			     				m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
			     			}
						
			     		}
						else
						{
					
							// The link is up, so the print-info packet is sent directly. A failed
							// send falls back to selecting the device again.
							if(!PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO()))
				     		{
								if(PrintConnectMgr.getInstance().CheckOpp(this))
				     			{
				     				m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();

				     			}
							
							}
				     		 
							
						}
	        			
	        		}
	        		
	        		
	        		else
	        		{
	        			// Edit mode skips the dialog. BLUETOOTH_RECV_INFO sets m_bProcessExit and
	        			// starts MSG_BTN_PRINT.
	        			m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_RECV_INFO,0,-1).sendToTarget();
	        		}
	        		
				}
			}
			else
			{
		       	// A tag for a different or unconnected printer. As above, only the first tag of
		       	// the session acts.
		       	if (!NFC_ONE_TAG)
	         	{
		       		NFC_ONE_TAG = true; // NFC 메시지 딱 한번만 나오게 하자.
		       			        		
		            // The old connection is reset before the tag's address is read and the
		            // countdown starts.
		            PrintConnectMgr.getInstance().Clear();
					final String new_MacAddress1= nfcManager.resolveIntent(intent); // 현재 접속한 단말 DB 가져오기
					// Counts down 3 s in 1 s ticks. Each tick enables the adapter whenever it
					// reads STATE_OFF. The connection work happens in onFinish.
					final CountDownTimer countDownTimer =  new CountDownTimer(3000,1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							
							// Each tick re-enables the adapter only when it reads STATE_OFF, and
							// repeats the auto-print toast.
							if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
								mBluetoothAdapter.enable();
		             		Toast.makeText(getApplicationContext(), R.string.nfc_auto_print, Toast.LENGTH_SHORT).show();
						}
							
						@Override
						public void onFinish() {
							
							// Refreshes the manager's pairing list before the stored address is
							// replaced.
							PrintConnectMgr.getInstance().UpdatePairingList(Vie2EditActivity.this);
							
							// Enables the adapter again if it is off after updating the pairing
							// list, before the stored address is replaced.
							if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
								mBluetoothAdapter.enable();

							// The tag address is written to the manager, to NfcAutoPairngBT and to
							// MantaConfig.SELECT_DEVICE_ADDRESS, so later reconnects through
							// BLUETOOTH_DLG_SELECT_DEVICE use it.
							PrintConnectMgr.getInstance().m_strAddress = new_MacAddress1;
							NfcAutoPairngBT.setMac(new_MacAddress1); //페어링된 단말 맥 어드레스 스태틱 변수에 담기
							MantaConfig.SELECT_DEVICE_ADDRESS = new_MacAddress1; //단말번호 다시 쓰기
								
							// Started before m_bProcessExit is reset below, so if the flag is
							// still true from an earlier wait this thread ends at once. Otherwise
							// it checks once a second and dismisses whichever dialog
							// m_ProgressDialog holds at that moment.
							Thread thread = new Thread(new Runnable() {
					            @Override
					               public void run() { 
	
				            		while(!m_bProcessExit){ /// Thread 자신을 멈추게 하는 부분
				            			try{            			
				            				Thread.sleep(1000);
						            	}catch(Exception e){}
				            		}
					            
				            		Dialog progressDialog = m_ProgressDialog;
				            		if (progressDialog != null)
				            			progressDialog.dismiss();
					            
					            }
					         }
					       );
							thread.start();
							
							// Outside edit mode a fresh progress dialog replaces any earlier one,
							// and the connection is tried with the tag address itself.
							if(!m_View.m_bEdit)
				    		{
								if(m_ProgressDialog != null)
								{
									if(m_ProgressDialog.isShowing())
									{

									}
								}
								
								// The reference is replaced without dismissing the earlier dialog.
								// Threads that later read m_ProgressDialog act on this new one.
								m_ProgressDialog = null;
						        m_ProgressDialog = new Dialog(Vie2EditActivity.this);
								m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
								m_ProgressDialog.setCanceledOnTouchOutside(false);
								m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
								TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
					 			dlgText_title.setText(R.string.info);
								  
								TextView dlgtext_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
								dlgtext_message.setText(R.string.msg_device_connnecting);
								ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
					 			dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener() {
					 				public void onClick(View v) {
					 					m_ProgressDialog.dismiss();
					 					m_bProcessExit = true;
					 				}
					 			});
					 						
					 			m_bProcessExit = false;	
					 			m_ProgressDialog.show();
					 			// A second watcher that checks every 100 ms and dismisses
					 			// m_ProgressDialog once the flag turns true.
					 			Thread thread1 = new Thread(new Runnable() {
							            @Override
							               public void run() { 
	
						            		while(!m_bProcessExit){ /// Thread 자신을 멈추게 하는 부분
						            			try{            			
						            				Thread.sleep(100);
								            	}catch(Exception e){}
						            		}
							            
						            		m_ProgressDialog.dismiss();
							            }
							         }
							       );
					 			thread1.start();

							
								// Same checks as the connected-tag path, except that these
								// branches return early, so the CheckOpp call at the end runs only
								// for the last two branches.
								BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					 			
					 			if (mBluetoothAdapter== null)
					 			{
					 				m_bProcessExit = true;
					 				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2EditActivity.this);
					 				cdlgsmall.setTitle(R.string.warning);
					 				cdlgsmall.setMessage(R.string.bluetooth_not_support);
					 				cdlgsmall.setButton("OK");
					 				cdlgsmall.show();
					 				return;
					 			}
								else if(mBluetoothAdapter!= null &&(mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON))
					     		{

				        			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
									startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
				     				m_bProcessExit = true;
				     				return;
					     		}
								else if (!PrintConnectMgr.getInstance().IsConnect())
					     		{
		
					     			// Not connected: the tag address is passed to SetDevice
					     			// directly. Only if it is accepted does BLUETOOTH_CONNECT
					     			// start the connection thread.
					     			if(PrintConnectMgr.getInstance().CheckOpp(Vie2EditActivity.this))
					     			{
					     				if(PrintConnectMgr.getInstance().SetDevice(new_MacAddress1))
					     				{
					     					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
					     				}
					     				
					     			}
								
					     		}
								else
								{
							
									// Connected to some printer: the print-info packet is sent. If
									// the send fails, the tag address is set and a fresh
									// connection is started.
									if(!PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO()))
						     		{
										if(PrintConnectMgr.getInstance().CheckOpp(Vie2EditActivity.this))
						     			{
											if(PrintConnectMgr.getInstance().SetDevice(new_MacAddress1))
											{
												m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
											}
						     			}
									
									}
						     		 
									
								}
					 			
							}
							else
							{
								// Edit mode skips the dialog and goes straight to
								// BLUETOOTH_RECV_INFO, which starts printing.
								m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_RECV_INFO,0,-1).sendToTarget();
							}
							// Runs after the connect branches that did not return and after the
							// edit-mode post. It calls CheckOpp again only while a progress dialog
							// is still showing.
							if(m_ProgressDialog != null)
							{
								if(m_ProgressDialog.isShowing())
								{
									PrintConnectMgr.getInstance().CheckOpp(Vie2EditActivity.this);
								}
							}
						}
					};
					countDownTimer.start();
	            }
			}
		}
	}

}
