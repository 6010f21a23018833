/*
 * Runs the photo collage screen and its NFC-triggered Bluetooth print flow. FunCollageView posts
 * button messages to m_Msghandler, which picks gallery images, deletes or rotates slots, saves the
 * captured collage to the media store, shares it, or writes it to PRINT_IMAGE_FILE_PATH and
 * switches to the print scene. An NDEF intent in onNewIntent compares the tag's address with the
 * current PrintConnectMgr connection, shows a progress dialog and posts PrintConnectMgr message
 * codes back into the same handler. Background threads poll the volatile m_bProcessExit to close
 * that dialog, and NFC_ONE_TAG blocks a second tag flow until onCreate or a cannot-connect message
 * clears it.
 */
package com.ixleria.pc.fun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Activity that owns the collage view, the message handler both the view and PrintConnectMgr post
 * to, the NFC manager and the Bluetooth disconnect receiver.
 */
public class FunCollageActivity extends Activity {
	/**
	 * Set when a tag flow starts; cleared by every new intent and by the cannot-connect message.
	 */
	public static boolean NFC_Tag_true = false;	
	/**
	 * Gate for the tag flow. onNewIntent only starts a connection while it is false and sets it
	 * true. Only onCreate and BLUETOOTH_CANNOT_CONNECT set it back to false, so later taps are
	 * ignored until then.
	 */
	public static boolean NFC_ONE_TAG = false;
	/**
	 * Read by BLUETOOTH_DLG_SELECT_DEVICE. While true, a failed SetDevice does not open
	 * DeviceListActivity; that case then clears it.
	 */
	public static boolean	NFC_Tag_true_dialog = false;
	/**
	 * Preference value; anything other than 1, including the default 0, opens the help screen in
	 * onCreate.
	 */
	private int helpShow;
	NFCManager nfcManager;
	/**
	 * Static adapter reused inside the CountDownTimer callbacks to switch Bluetooth back on.
	 */
	private static BluetoothDevice mBluetoothDevice;
	private static BluetoothAdapter mBluetoothAdapter;

	/**
	 * Progress dialog rebuilt by each tag flow. The handler cases and the disconnect receiver
	 * dismiss whichever instance is current. It stays null until the first tag flow runs.
	 */
	private Dialog m_ProgressDialog = null;
	/**
	 * Shared stop flag: true tells the polling threads to dismiss the progress dialog. Each tag
	 * flow resets it to false right before showing a new dialog.
	 */
	public volatile boolean m_bProcessExit = false;
	private FunCollageView m_View;	
	/**
	 * Handler codes. They share one switch with the PrintConnectMgr and BitmapMgr constants, so
	 * the values must stay distinct from those or the switch will not compile.
	 */
	public static final int MSG_BTN_BACK = 1;
	public static final int MSG_BTN_SAVE = 8;
	public static final int MSG_BTN_SELECTED_IMAGE = 2;
	public static final int MSG_BTN_PRINT = 3;
	public static final int MSG_CHANGE_SCENE_PRINT = 4; 
	public static final int MSG_BTN_SELECTED_IMAGE_DELETE = 5; 
	public static final int MSG_BTN_SELECTED_IMAGE_ROTATE = 6;
	public static final int MSG_COUNT_CHECK = 7;
	public static final int MSG_BTN_SHARING = 9;  
	/**
	 * Request codes told apart in onActivityResult: gallery pick, Bluetooth enable, and device
	 * list.
	 */
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE = 100;	
	public static final int ACTION_BLOOTH_REQUEST_CODE = 200;	
	public static final int ACTION_DEVICE_SELECT_LIST = 201;	
	/**
	 * Slot index stored before the gallery picker opens. The picker result carries no index, so
	 * onActivityResult reads it back from here to know which slot to fill.
	 */
	private int m_SelectImageIndex = 0; 
	private int m_DeleteImageIndex = 0;
	private int m_RotateImageIndex = 0;
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	/**
	 * Wires the view to the handler, listens for ACL disconnects, asks the adapter to enable
	 * Bluetooth, and opens the help screen unless the preference equals 1. It then loads the first
	 * slot, but only when a main background image exists in MantaData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_collage);
		
		m_View = (FunCollageView)findViewById(R.id.FunCollageView);
		// The view needs the handler before any touch, because every button press reaches the
		// activity as a message.
		m_View.SetHandler(m_Msghandler);
	
		// Bluetooth disconnect receiver
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			// Registered here and unregistered in onDestroy, so the receiver lives for the whole
			// activity.
			registerReceiver(mBluetoothPickerReceiver, intentFilter);

		nfcManager = new NFCManager(this);

			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Turns Bluetooth on at startup. The static adapter is reused by the timers in
			// onNewIntent.
			if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
			NFC_Tag_true = false;
			NFC_ONE_TAG  = false;
			//help dialog
			RbPreference pref = new RbPreference(getApplicationContext());
			helpShow=pref.getValue("PREF_HELP_COLLAGE", 0);
			if (helpShow != 1)
			{
				Intent intent = new Intent(getBaseContext(), FunCollageHelpActivity.class);
				startActivity(intent);
			}
		
		// The ImageUri extra wins over MantaData.m_strMainBackFilename. Either way, slot
		// m_SelectImageIndex (0 at this point) gets the image.
		if ( MantaData.m_MainBackImage != null ) {
			String strfilaname = this.getIntent().getStringExtra("ImageUri");
			if ( strfilaname != null ) {
				m_View.ChangeImageFirst(m_SelectImageIndex, strfilaname);
			} else {			
				m_View.ChangeImageFirst(m_SelectImageIndex, MantaData.m_strMainBackFilename);
			} 
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	/**
	 * Menu and search keys are consumed with no action. Back opens the same leave-confirmation
	 * dialog as MSG_BTN_BACK, and returning true stops the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			break;

		case KeyEvent.KEYCODE_BACK:
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dlg_custom_okcancel);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));			

			TextView dlgText_title= (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_title);
			dlgText_title.setText(R.string.warning);

			TextView dlgText_message = (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_text);
			dlgText_message.setText(R.string.msg_go_back);

			ImageButton dlgBtn_Exit_Page = (ImageButton)dialog.findViewById(R.id.imageBtn_ok);
			dlgBtn_Exit_Page.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) {
					dialog.dismiss();
					if ( m_View != null ) {
						// Leaves through SceneMgr to the main scene instead of finishing this
						// activity directly.
						SceneMgr.ChangeScene(FunCollageActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
					}
				}
			});

			ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
			dlgBtn_Delete_Exit_Cancel.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) {
					dialog.dismiss();						
				}
			});
			dialog.show();
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {		
		// PrintConnectMgr is a singleton. Pointing its handler at this screen on every resume
		// makes its Bluetooth events reach the cases in m_Msghandler.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);

		super.onResume();

		if ( m_View != null ) {
			m_View.onResume();
			m_View.UpdateData();
			// After the view refreshes, its bitmap list is handed to BitmapMgr so both hold the
			// same set of images.
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);	
		}
		// Paired with disable in onPause, so NFC handling follows the foreground state.
		nfcManager.enable();

	}

	protected void onPause() {
		super.onPause();
		nfcManager.disable();
	}

	protected void onStop() {
		super.onStop();
		if ( m_View != null ) {
			m_View.onStop();
		}
	}
	/**
	 * Tears down in order: view bitmaps, the receiver from onCreate, then every pending message
	 * and callback, so no handler case runs on a destroyed activity. The application cache is
	 * cleared last.
	 */
	protected void onDestroy() {	
		if ( m_View != null ) {
			m_View.onClear();
		}


		unregisterReceiver(mBluetoothPickerReceiver);

		m_Msghandler.removeCallbacksAndMessages(null);
		System.gc();
		super.onDestroy();		
		Util.clearApplicationCache(this, null);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so every
	 * case runs on the UI thread and may touch views and dialogs.
	 */
	public Handler m_Msghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {

			// Shows the same select_error warning that onNewIntent shows when the view check
			// fails.
			case MSG_COUNT_CHECK: {

				CustomDialgSmall cdlgsmall;
				cdlgsmall= new CustomDialgSmall(FunCollageActivity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.select_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
			}
			break;

			case MSG_BTN_BACK: {

				final Dialog dialog = new Dialog(FunCollageActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));			

				TextView dlgText_title= (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.warning);

				TextView dlgText_message = (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.msg_go_back);

				ImageButton dlgBtn_Exit_Page = (ImageButton)dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Exit_Page.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						dialog.dismiss();
						if ( m_View != null ) {
							SceneMgr.ChangeScene(FunCollageActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
						}	
					}
				});

				ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Exit_Cancel.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) {
						dialog.dismiss();						
					}
				});
				dialog.show();

			}
			break;

			case MSG_BTN_SELECTED_IMAGE: {
				// arg1 is the slot the view tapped, kept for onActivityResult.
				m_SelectImageIndex = msg.arg1;
				Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

				Intent intent = new Intent(Intent.ACTION_PICK, uriExternal);  
				intent.setType("vnd.android.cursor.dir/image");
				startActivityForResult(intent, ACTION_PICK_ACTIVITY_REQUEST_CODE); 
			}
			break;

			// Shows a modal saving dialog, then captures, writes and registers the collage off the
			// UI thread. The dialog is dismissed after the catch, so it closes whether or not the
			// save succeeded.
			case MSG_BTN_SAVE: {
				final Dialog dialog = new Dialog(FunCollageActivity.this);
				dialog.setContentView(R.layout.dlg_save_msg);	
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				new Thread(new Runnable() {
					@Override
					public void run() {		
						Bitmap bitmapMain = m_View.GetCaptureImage();
						String strFileName = Util.MakeFileName();
						// Name comes from Util.MakeFileName under TEMP_CAPTURE_IMAGE_PATH with a
						// .png suffix. PNG is lossless, so the quality value 100 has no effect.
						String strImage = MantaConfig.TEMP_CAPTURE_IMAGE_PATH + strFileName + ".png";
						FileOutputStream fos = null;
						try {
							File imageFile = new File(strImage);
							fos = new FileOutputStream(imageFile);
							bitmapMain.compress(CompressFormat.PNG, 100, fos); 
							fos.close();

							ContentValues image = new ContentValues();
							image.put(MediaStore.Images.ImageColumns.TITLE, getString(R.string.app_name));
							image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, strFileName);
							image.put(MediaStore.Images.ImageColumns.DESCRIPTION, "App Image");
							image.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
							image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
							image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);

							File parent = imageFile.getParentFile();
							// Bucket id is the hashCode of the lowercased parent path, and the
							// bucket name is the lowercased folder name.
							image.put(MediaStore.Images.ImageColumns.BUCKET_ID, parent.toString().toLowerCase().hashCode()); 
							image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parent.getName().toLowerCase()); 
							image.put("_size", imageFile.length());
							image.put("_data", imageFile.getAbsolutePath());

							// Inserting the row into the external images table is what lists the
							// saved file in the gallery.
							getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

						}
						catch(Exception ex) {
							ex.printStackTrace();
						}

						// The capture is a fresh bitmap that only this thread uses, so it is
						// recycled once written.
						if ( bitmapMain != null ) {
							bitmapMain.recycle();
						}

						dialog.dismiss();
					}
				}).start();
			}
			break;

			// Writes the capture as JPEG to PRINT_IMAGE_FILE_PATH and offers it through an
			// ACTION_SEND chooser. The chooser starts from finally, so it opens even when the
			// write threw.
			case MSG_BTN_SHARING: {		
				Bitmap bitmapMain = m_View.GetCaptureImage();

				FileOutputStream fos = null;
				try {
					File printImageFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					fos = new FileOutputStream(printImageFile);
					bitmapMain.compress(CompressFormat.JPEG, 100, fos); 

					fos.close();

				}
				catch(Exception ex) {
					ex.printStackTrace();					
				}
				finally
				{
					File file = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					// A file URI pointing straight at the shared print path.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					intent.setType("image/jpeg");
					startActivity(Intent.createChooser(intent, "This is my Picture to send."));
				}

				if ( bitmapMain != null && !bitmapMain.isRecycled() ) {
					bitmapMain.recycle();
				}
			}
			break;

			// Writes the capture as JPEG to PRINT_IMAGE_FILE_PATH. bSaved is true only when
			// compress returned true and close did not throw. Reached from the print button, from
			// BLUETOOTH_RECV_INFO, and after Bluetooth is enabled.
			case MSG_BTN_PRINT: {
				Bitmap bitmapMain = m_View.GetCaptureImage();

				FileOutputStream fos = null;
				boolean bSaved = false;
				try {
					File printImageFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					fos = new FileOutputStream(printImageFile);
					boolean bWritten = bitmapMain.compress(CompressFormat.JPEG, 100, fos);

					fos.close();
					bSaved = bWritten;
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}

				if ( bitmapMain != null && !bitmapMain.isRecycled() ) {
					bitmapMain.recycle();
				}

				// Only when the capture was written to PRINT_IMAGE_FILE_PATH is switching the scene
				// posted, as a separate message, so it runs after this case returns.
				if(bSaved){
					m_Msghandler.obtainMessage(MSG_CHANGE_SCENE_PRINT, 0, -1).sendToTarget();
				}
			} 
			break;

			case MSG_CHANGE_SCENE_PRINT: {
				SceneMgr.ChangeScene(FunCollageActivity.this, SceneMgr.SCENE_MAINEDITPRINT, 0, "  ");
				// Setting the flag lets any polling thread dismiss the progress dialog now that
				// the print scene takes over.
				m_bProcessExit = true;
			}
			break;

			case MSG_BTN_SELECTED_IMAGE_DELETE: {
				m_DeleteImageIndex = msg.arg1;
				m_View.DeleteImage(m_DeleteImageIndex);
				// Deleting changes the slot contents, so the view refreshes. Rotating, below, does
				// not refresh.
				m_View.UpdateData();
			}
			break;

			case MSG_BTN_SELECTED_IMAGE_ROTATE: {
				m_RotateImageIndex = msg.arg1;
				m_View.RotateImage(m_RotateImageIndex);
			}
			break;

			// start the printer connection thread
			case PrintConnectMgr.BLUETOOTH_CONNECT : {
				// Posted after SetDevice accepted an address; PrintConnectMgr then opens the
				// connection on its own thread.
				PrintConnectMgr.getInstance().CreateConnectThread();
			}
			break;   

			// print info set, send it to the printer
			case PrintConnectMgr.BLUETOOTH_CONNECT_START : {
				// The configuration is saved before the print-info packet is built and sent. When
				// SendPacket returns false, code 1000 is posted.
				MantaConfig.Save(FunCollageActivity.this);
				byte[] nData = PrintPacket.SEND_PRINT_INFO();

				if (!PrintConnectMgr.getInstance().SendPacket(nData)) {
					m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
				}
			}
			break;

			// connect to the selected device, or let the user pick one
			case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE : {
				if (PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS)) {
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
				}
				else {				
					if ( !NFC_Tag_true_dialog ){
						Intent intent = new Intent(FunCollageActivity.this, DeviceListActivity.class);
						startActivityForResult(intent, ACTION_DEVICE_SELECT_LIST);
					}
					m_ProgressDialog.dismiss();
					m_bProcessExit = true;
					NFC_Tag_true_dialog = false;
				}
			}
			break;   

			//==Out Of Memory Error
			case BitmapMgr.OUT_OF_MEMORY :
				// Posted by onActivityResult when loading a picked image throws OutOfMemoryError;
				// the OK button only closes the alert.
				AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(FunCollageActivity.this);
				alertDialog1.setTitle("Alert Dialog");
				alertDialog1.setMessage(R.string.out_of_memory);	
				alertDialog1.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				});
				alertDialog1.show();    
				break; 

			// collage is being edited: save it and print directly
			case PrintConnectMgr.BLUETOOTH_RECV_INFO : 
				// Marks the connect phase done, then runs the print case, which captures the
				// collage and moves to the print scene once the file is written.
				m_bProcessExit = true;
				m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
				break;   		

			case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT :

				// Ends the connect attempt and clears all tag flags, so the next tap starts a
				// fresh flow.
				m_ProgressDialog.dismiss();
				NFC_Tag_true = false;
				NFC_ONE_TAG=false;
				Toast.makeText(getApplicationContext(), "Check Polaroid ZIP power", Toast.LENGTH_SHORT).show();
				
				break;

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE) {
			if(resultCode == Activity.RESULT_OK) {
				Uri imageUri = data.getData();
				String url = data.getData().toString();	
				if( url.startsWith("content://com.") ) {
					InputStream is = null;
					try {
						is = getContentResolver().openInputStream(Uri.parse(url));					
					}
					catch(FileNotFoundException e) {
						e.printStackTrace();
					}

					// If openInputStream threw, is stays null and that null is passed on here.
					imageUri = Util.getGoogleImageUri(is);
				}

				try {
					String strfilaname = Util.getRealPathFromURI(this, imageUri);
					m_View.ChangeImage(m_SelectImageIndex, strfilaname);
				}
				catch(java.lang.OutOfMemoryError e) {
					// The error is turned into a message so the alert is shown from the handler.
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
				}
			}
		} else if(requestCode == ACTION_BLOOTH_REQUEST_CODE) {
			if(resultCode == Activity.RESULT_OK) {
				BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBtAdapter != null) {
					if (mBtAdapter.getState() == BluetoothAdapter.STATE_ON || mBtAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {	
						m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
					}
				}
			} 
		}
	}
	//======== NFC Intent ========== //
	@Override
	protected void onNewIntent(Intent intent) {
		// Handles only NDEF-discovered intents. When the tag's address matches the live connection
		// and no tag flow ran yet, it prints at once. Otherwise, for the first tag, it drops the
		// connection, waits three seconds and connects to the tag's address. If
		// m_View.checkImageNull() returns false, only the select_error warning is shown.
		super.onNewIntent(intent);	

		String m_strAddress = PrintConnectMgr.getInstance().m_strAddress;

		String action  = intent.getAction();
		NFC_Tag_true = false;
		// Each new intent clears these two flags, but NFC_ONE_TAG keeps its value.
		NFC_Tag_true_dialog = false;

			if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) 
			{		
				if(m_View.checkImageNull())
				{

					NFC_Tag_true = true;
					NFC_Tag_true_dialog = true;
					final String new_MacAddress_NFC  = nfcManager.resolveIntent(intent);

					// First path: already connected, TextUtils.equals matches the connected
					// address with the tag's address (a null on either side counts as different
					// unless both are null), and no earlier tag flow holds the gate.
					if ( PrintConnectMgr.getInstance().IsConnect() && TextUtils.equals(PrintConnectMgr.getInstance().m_strAddress, new_MacAddress_NFC) && NFC_ONE_TAG==false ) 
					{

						NFC_Tag_true = true;
						NFC_Tag_true_dialog = true;
						NFC_ONE_TAG=true;
						Toast.makeText(getApplicationContext(), R.string.nfc_auto_print, Toast.LENGTH_SHORT).show();

						// In edit mode the dialog and connection checks are skipped, and
						// BLUETOOTH_RECV_INFO goes straight to printing.
						if ( !m_View.m_bEdit ) { 

							m_ProgressDialog = null;
							m_ProgressDialog = new Dialog(this);
							m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
							m_ProgressDialog.setCanceledOnTouchOutside(false);
							m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));			

							TextView dlgText_title= (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
							dlgText_title.setText(R.string.info);

							TextView dlgText_message = (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
							dlgText_message.setText(R.string.msg_device_connnecting);

							ImageButton dlgBtn_UpdateCheck = (ImageButton)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
							dlgBtn_UpdateCheck.setOnClickListener(new OnClickListener() 
							{
								public void onClick(View v) {
									m_ProgressDialog.dismiss();
									m_bProcessExit = true;
								}
							});
							// Reset before the dialog shows and the thread starts; a true left
							// over from an earlier flow would end the thread at once.
							m_bProcessExit = false;
							m_ProgressDialog.show();

							new Thread(new Runnable(){
								// Spins without sleeping until some handler case, the cancel
								// button or a Bluetooth branch sets the flag, then dismisses the
								// dialog.
								@Override
								public void run() {
									// wait until the process is finished or cancelled
									while(!m_bProcessExit) {
									}
									m_ProgressDialog.dismiss();
								}
							}).start();

							BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();			

							if (mBtAdapter != null) {
								if (mBtAdapter.getState() == BluetoothAdapter.STATE_ON || mBtAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
									
									// Not connected: after CheckOpp, device selection uses
									// SELECT_DEVICE_ADDRESS. Connected but the send fails: the
									// same route is taken.
									if (!PrintConnectMgr.getInstance().IsConnect()) {
										if (PrintConnectMgr.getInstance().CheckOpp(FunCollageActivity.this)) {										
											m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
										}
									}
									else {
										if (!PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO())) {
											if (PrintConnectMgr.getInstance().CheckOpp(FunCollageActivity.this)) {
												m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
											}
										}
									}
								}
								else {
									// The enable-request result arrives in onActivityResult under
									// ACTION_BLOOTH_REQUEST_CODE. The flag closes the progress
									// dialog meanwhile.
									Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
									//Bluetooth Turn On 			
									startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
									m_bProcessExit = true;
								}
							}
							else {
								m_bProcessExit = true;
								CustomDialgSmall cdlgsmall;
								cdlgsmall= new CustomDialgSmall(FunCollageActivity.this);
								cdlgsmall.setTitle(R.string.warning);
								cdlgsmall.setMessage(R.string.bluetooth_not_support);
								cdlgsmall.setButton("OK");
								cdlgsmall.show();
							}
						}	
						else {
							m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
						}

					}

					else { //According to Initial Connection Status 

						// Second path, taken when the connection is absent or points elsewhere. It
						// runs only for the first tag after the gate was cleared.
						if( NFC_ONE_TAG==false)
						{
							NFC_ONE_TAG=true;						

							//응용단에서 Connect Proxy 해제
							PrintConnectMgr.getInstance().Clear();

							// MAC address from the NFC tag
							final String new_MacAddress  = nfcManager.resolveIntent(intent);

							//3초간 타이머 동작
							final CountDownTimer timer = new CountDownTimer(3000,1000)
							{
								int sec =0;
								@Override
								public void onFinish() {

									// refresh paired devices
									PrintConnectMgr.getInstance().UpdatePairingList(FunCollageActivity.this);

									//블루투스 On
									if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
										mBluetoothAdapter.enable();
									}

									PrintConnectMgr.getInstance().m_strAddress = new_MacAddress;
									NfcAutoPairngBT.setMac(new_MacAddress);
									// The address is stored in three places. SELECT_DEVICE_ADDRESS
									// is the one BLUETOOTH_DLG_SELECT_DEVICE later reads.
									MantaConfig.SELECT_DEVICE_ADDRESS = new_MacAddress;

									// Checks the flag once per second, then dismisses whichever
									// dialog m_ProgressDialog holds at that moment. The local copy
									// keeps the null check and the dismiss on the same reference.
									new Thread(new Runnable(){    						
										@Override
										public void run() {
											while(true) {
												try {
													Thread.sleep(1000);				
												}catch(Exception e) {

												}

												if(m_bProcessExit) {
													break;
												}		
											}
											Dialog progressDialog = m_ProgressDialog;
											if (progressDialog != null) {
												progressDialog.dismiss();
											}
										}
									}).start();

									if ( !m_View.m_bEdit ) {

										if ( m_ProgressDialog != null ) {
											if ( m_ProgressDialog.isShowing() ) {

											}
										}

										m_ProgressDialog = null;
										m_ProgressDialog = new Dialog(FunCollageActivity.this);
										m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
										m_ProgressDialog.setCanceledOnTouchOutside(false);
										m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));			

										TextView dlgText_title= (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
										dlgText_title.setText(R.string.info);

										TextView dlgText_message = (TextView)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
										dlgText_message.setText(R.string.msg_device_connnecting);

										ImageButton dlgBtn_UpdateCheck = (ImageButton)m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
										dlgBtn_UpdateCheck.setOnClickListener(new OnClickListener() 
										{
											public void onClick(View v) {
												m_ProgressDialog.dismiss();
												m_bProcessExit = true;
											}
										});
										// Cleared only after the one-second polling thread has
										// started, so that thread waits for this new attempt too.
										m_bProcessExit = false;
										m_ProgressDialog.show();

										// Same wait as the first path, but it sleeps 100 ms
										// between checks instead of spinning.
										new Thread(new Runnable(){
											@Override
											public void run() {
												while(true) {
													try {
														Thread.sleep(100);				
													}catch(Exception e) {

													}

													if(m_bProcessExit) {
														break;
													}		
												}
												m_ProgressDialog.dismiss();
											}
										}).start();

										BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();		
										
																			
										if (mBtAdapter != null) {
											if (mBtAdapter.getState() == BluetoothAdapter.STATE_ON || mBtAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
												
																					
												if (!PrintConnectMgr.getInstance().IsConnect()) {
													if (PrintConnectMgr.getInstance().CheckOpp(FunCollageActivity.this)) {	
														// Unlike the first path, this hands the tag's
														// address straight to SetDevice and goes to
														// BLUETOOTH_CONNECT, skipping the device-selection
														// case.
														if (PrintConnectMgr.getInstance().SetDevice(new_MacAddress)) {
															m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
														}
													}
												}
												else {
													if (!PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO())) {
														if (PrintConnectMgr.getInstance().CheckOpp(FunCollageActivity.this)) {	
															if (PrintConnectMgr.getInstance().SetDevice(new_MacAddress)) {
																m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
															}
														}
													}
												}
											}
											else {
												Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
												//Bluetooth Turn On 			
												startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
												m_bProcessExit = true;
												// Returns early so the trailing progress-dialog
												// check is skipped while the enable request is
												// pending.
												return;
											}
										}
										else {
											// A null default adapter means the device has no
											// Bluetooth; the dialog is closed and the warning is
											// shown.
											m_bProcessExit = true;
											CustomDialgSmall cdlgsmall;
											cdlgsmall= new CustomDialgSmall(FunCollageActivity.this);
											cdlgsmall.setTitle(R.string.warning);
											cdlgsmall.setMessage(R.string.bluetooth_not_support);
											cdlgsmall.setButton("OK");
											cdlgsmall.show();
											return;
										}
									}	
									else {
										// Edit mode skips connecting here too and prints at once.
										m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
									}

									if ( m_ProgressDialog != null && m_ProgressDialog.isShowing() ) {  

										if ( PrintConnectMgr.getInstance().CheckOpp(FunCollageActivity.this) ) {	

										}}    			
								}

								@Override
								public void onTick(long millisUntilFinished) {

									sec++;
									if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
										mBluetoothAdapter.enable();
									}


									Toast.makeText(getApplicationContext(), R.string.nfc_auto_print, Toast.LENGTH_SHORT).show();

								}
							};//End:CountDownTimer();

							timer.start();

						}
					}

				}
				else
				{
					CustomDialgSmall cdlgsmall;
					cdlgsmall= new CustomDialgSmall(this);
					cdlgsmall.setTitle(R.string.warning);
					cdlgsmall.setMessage(R.string.select_error);
					cdlgsmall.setButton("OK");
					cdlgsmall.show();
				}
			}
	}

	/**
	 * On an ACL disconnect, drops the PrintConnectMgr connection. While a progress dialog is still
	 * showing and CheckOpp passes, it restarts device selection with SELECT_DEVICE_ADDRESS.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {	

				PrintConnectMgr.getInstance().Clear();

				if ( m_ProgressDialog != null && m_ProgressDialog.isShowing() ) {  
					if ( PrintConnectMgr.getInstance().CheckOpp(FunCollageActivity.this) ) {	
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
					}
				}	
			}
		}
	}
	
}
