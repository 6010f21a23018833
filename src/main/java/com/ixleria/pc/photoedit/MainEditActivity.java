/*
 * Hosts the photo editing view and drives printing, sharing and saving of its current image.
 * Button presses from the view and connection events from PrintConnectMgr arrive as messages on
 * m_Msghandler. The handler shows dialogs and opens a Bluetooth connection. On BLUETOOTH_RECV_INFO
 * it writes the image to MantaConfig.PRINT_IMAGE_FILE_PATH and switches to the print scene. The
 * volatile flag m_bProcessExit is shared between the handler and background threads, which keep a
 * progress dialog open until the attempt ends. onActivityResult resumes flows that needed another
 * activity, and onNewIntent starts printing from an NFC tag that carries a device address.
 */
package com.ixleria.pc.photoedit;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainEditActivity extends Activity {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult: 1
	 * resumes printing once Bluetooth is on, and 2 receives the address picked in
	 * DeviceListActivity.
	 */
	public static final int ACTION_BLOOTH_REQUEST_CODE = 1;
	public static final int ACTION_DEVICE_SELECT_LIST = 2;
	/**
	 * Marks a print attempt started from an NFC tag. In BLUETOOTH_CANNOT_CONNECT it selects a
	 * short toast instead of the device-selection dialog, and MSG_BTN_PRINT clears it when the
	 * user starts printing by hand.
	 */
	public static boolean NFC_Tag_true = false;
	/**
	 * While true, a failed SetDevice in BLUETOOTH_DLG_SELECT_DEVICE does not open
	 * DeviceListActivity. That case resets it, and so does the start of every onNewIntent.
	 */
	public static boolean NFC_Tag_true_dialog = false;
	/**
	 * Blocks further tags while one is being handled: both NFC branches in onNewIntent require it
	 * to be false and then set it. It is cleared only in onCreate and in BLUETOOTH_CANNOT_CONNECT
	 * after an NFC attempt.
	 */
	public static boolean NFC_ONE_TAG = false;
	/**
	 * Set to true at each print start in this class and assigned nowhere else here.
	 */
	public static boolean EDIT_PRINT_HELP_ONLY = false;
	/**
	 * Value of the PREF_HELP_EDIT preference; onCreate opens MainEditHelpActivity for any value
	 * other than 1, including the default 0.
	 */
	private int Help_show;

	NFCManager nfcManager;
	/**
	 * Static and may be null on a device without Bluetooth; the NFC countdown timers read it to
	 * re-enable the radio.
	 */
	private static BluetoothAdapter mBluetoothAdapter;
	private static BluetoothDevice mBluetoothDevice;
	
	/**
	 * Message codes handled by m_Msghandler. MSG_BTN_PRINT, MSG_BTN_SAVE, MSG_BTN_BACK,
	 * MSG_BTN_SHARING and MSG_BTN_RESELECT_PHOTO come from the view through SetHandler; the others
	 * are posted from within this class.
	 */
	public static final int MSG_BTN_BACK = 1;
	public static final int MSG_BTN_PRINT = 2;
	public static final int MSG_BTN_SAVE = 3;
	public static final int MSG_CHANGE_SCENE_PRINT = 4;
	public static final int MSG_PRINT_PROCESS = 5;
	public static final int MSG_PRINT_IMAGE = 6;
	public static final int MSG_BTN_RESELECT_PHOTO = 7;
	public static final int MSG_IMAGE_NO_SUPPORT = 8;
	public static final int MSG_BTN_SHARING = 9;
	
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * Used by MSG_BTN_RESELECT_PHOTO to open the gallery picker; its result is handled in the pick
	 * branch of onActivityResult.
	 */
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE = 101;

	private MainEditView	m_View = null;
	/**
	 * Chooses how a picked photo is handled in onActivityResult. With 1 it replaces the background
	 * and reloads the edit scene, with 2 it replaces the background and goes to quick print, and
	 * any other value crops the photo into the selected-photo file.
	 */
	private int m_iPhoteType = 1;
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();

	/**
	 * Volatile because busy or sleeping background threads poll it while the UI thread writes it.
	 * It is set to false when a connecting dialog opens, and set to true by every outcome that
	 * ends the attempt: error, success, cancel, enable request or timeout.
	 */
	public volatile boolean			m_bProcessExit = false;

	/**
	 * The current "connecting" dialog, replaced with a new Dialog for each attempt. The disconnect
	 * receiver and the NFC timers test whether it is showing.
	 */
	private Dialog m_ProgressDialog = null;
	private Dialog m_ProgressDialog_Power = null;

    /**
     * On an ACL disconnect, clears PrintConnectMgr's connection state. If a connect attempt is
     * still in progress (its dialog is showing) and CheckOpp returns true, it restarts device
     * selection.
     */
    public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				PrintConnectMgr.getInstance().Clear();

				if( m_ProgressDialog != null && m_ProgressDialog.isShowing() ) {
					if( PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this) ) {
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
					}
				}
			}	
        }
	}
	
	/**
	 * Created on the thread that builds the activity, so every case below runs on the UI thread
	 * and may touch views and dialogs. PrintConnectMgr posts to it after onResume registers it
	 * with SetHandler.
	 */
	public Handler m_Msghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted when sending the print-info packet fails. It ends the wait, which lets the
			// progress thread dismiss its dialog, and shows a connection-error warning.
			case 1000:
				m_bProcessExit = true;
				CustomDialgSmall cdlgsmall = new CustomDialgSmall( MainEditActivity.this );
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.device_connect_error);
				cdlgsmall.setButton( "OK" );
				cdlgsmall.show();
				break;
			case PrintConnectMgr.BLUETOOTH_CONNECT_START:
				// Configuration is saved before the print-info request goes out; a false return
				// from SendPacket turns into message 1000.
				MantaConfig.Save(MainEditActivity.this);
				byte[]		nData = PrintPacket.SEND_PRINT_INFO();
				if( false == PrintConnectMgr.getInstance().SendPacket(nData) ) {
					m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
				}
				break;
			case PrintConnectMgr.BLUETOOTH_CONNECT:
				// Connection results come back to this handler as later messages, such as
				// BLUETOOTH_CONNECT_START or BLUETOOTH_CANNOT_CONNECT.
				PrintConnectMgr.getInstance().CreateConnectThread();
				break;
			case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE:
				// Tries the saved address first. Only when SetDevice rejects it does the user pick
				// a device, and NFC attempts skip even that; in both failure paths the dialog
				// closes and the wait ends.
				if( PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS) ) {
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
				} else {
					if( NFC_Tag_true_dialog == false ) {
						Intent serverIntent = null;
						serverIntent = new Intent(MainEditActivity.this,DeviceListActivity.class);
						startActivityForResult(serverIntent,MainEditActivity.ACTION_DEVICE_SELECT_LIST);
					}
					m_ProgressDialog.dismiss();
					m_bProcessExit = true;
					NFC_Tag_true_dialog = false;
				}
				break;
			case PrintConnectMgr.BLUETOOTH_RECV_INFO:
				// Ends the wait, then builds the print image. Outside edit mode it uses a mutable
				// ARGB_8888 copy of the shared background, so recycling the copy below leaves
				// MantaData.m_MainBackImage intact; in edit mode it uses the view's capture.
				m_bProcessExit = true;

				Bitmap m_SnapShot_Image = null;
				if( false == m_View.m_bEdit ) {
					m_SnapShot_Image = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);
				} else {
					Log.i("TAG", "겟 캡쳐!! ");
					m_SnapShot_Image =  m_View.GetCaptureImage();
				}
				
				FileOutputStream fos = null;
				try {
					// Tells the print activity whether the file holds the whole background (not
					// editing) or an edited capture.
					MainEditPrintActivity.m_bFullImage = !m_View.m_bEdit;
					File strVieImageFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					fos = new FileOutputStream( strVieImageFile );
					boolean bSaved = m_SnapShot_Image.compress(Bitmap.CompressFormat.JPEG, 100,  fos);
					fos.close();
					// The print scene opens only when the file was written and closed.
					if( bSaved )
						m_Msghandler.obtainMessage( MSG_CHANGE_SCENE_PRINT, 0, -1).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// The error dialog is posted and the print scene is not opened.
					m_Msghandler.obtainMessage( MSG_PRINT_IMAGE, 0, -1).sendToTarget();
				}
				
				// The print scene reads the JPEG file rather than this bitmap, so the bitmap is
				// freed here whether or not the write succeeded.
				if( m_SnapShot_Image != null && !m_SnapShot_Image.isRecycled() ) {
					m_SnapShot_Image.recycle();
				}
				break;
			// Shows the same connection-error warning as message 1000.
			case 1003:
				m_bProcessExit = true;

				CustomDialgSmall cdlgsmall2 = new CustomDialgSmall( MainEditActivity.this );
				cdlgsmall2.setTitle(R.string.warning);
				cdlgsmall2.setMessage(R.string.device_connect_error);
				cdlgsmall2.setButton( "OK" );
				cdlgsmall2.show();
				break;
				
			case PrintConnectMgr.BLUETOOTH_ERROR_RESULT:
				m_bProcessExit = true;

				// arg1 indexes PrintConnectMgr.ERROR_MESSAGE_0, and 0 means no dialog. For
				// example, arg1 = 2 shows ERROR_MESSAGE_0[2].
				if( msg.arg1 != 0 ) {
					String strMsg = PrintConnectMgr.ERROR_MESSAGE_0[msg.arg1];
					CustomDialgSmall cdlgsmall1 = new CustomDialgSmall( MainEditActivity.this );
					cdlgsmall1.setTitle(R.string.warning);
					cdlgsmall1.setMessage(strMsg);
					cdlgsmall1.setButton( "OK" );
					cdlgsmall1.show();
				}
				break;
			case MSG_IMAGE_NO_SUPPORT:
				CustomDialgSmall cdlgsmall6 = new CustomDialgSmall(MainEditActivity.this);
				cdlgsmall6.setTitle(R.string.warning);
				cdlgsmall6.setMessage(R.string.image_no_support);
				cdlgsmall6.setButton("OK");
				cdlgsmall6.show();
				break;
			case MSG_BTN_RESELECT_PHOTO:
				// Opens the gallery over external images; the choice returns through
				// onActivityResult with ACTION_PICK_ACTIVITY_REQUEST_CODE.
				Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
				pickIntent.setType("vnd.android.cursor.dir/image");
				startActivityForResult(pickIntent, ACTION_PICK_ACTIVITY_REQUEST_CODE);
				break;
			case MSG_PRINT_IMAGE:
				CustomDialgSmall cdlgsmall3 = new CustomDialgSmall( MainEditActivity.this );
				cdlgsmall3.setTitle(R.string.warning);
				cdlgsmall3.setMessage(R.string.print_image_error);
				cdlgsmall3.setButton( "Close" );
				cdlgsmall3.show();
				break;
			case MSG_CHANGE_SCENE_PRINT:
				SceneMgr.ChangeScene(MainEditActivity.this, SceneMgr.SCENE_MAINEDITPRINT, 0, "  ");
				break;	
			case MSG_BTN_SHARING:
				// Picks the image the same way as BLUETOOTH_RECV_INFO and writes it to the same
				// print file. The chooser is built in finally, so it opens whether or not the
				// write succeeded.
				Bitmap m_Image = null;
				if( false == m_View.m_bEdit ) {
					m_Image = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);
				} else {
					m_Image =  m_View.GetCaptureImage();
				}

				FileOutputStream fos2 = null;
				try {
					MainEditPrintActivity.m_bFullImage = !m_View.m_bEdit;
					File strVieImageFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					fos2 = new FileOutputStream( strVieImageFile );
					m_Image.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
					fos2.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {	
					File file = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					intent.setType("image/jpeg");
					startActivity(Intent.createChooser(intent, "This is my Picture to send."));
				}
				
				if (m_Image != null && !m_Image.isRecycled()) {
					m_Image.recycle();
				}

				break;
			case MSG_BTN_SAVE: {
				// Shows a modal dialog, then captures and writes the image on a worker thread so
				// the UI thread keeps handling messages. The thread dismisses the dialog when it
				// ends, on failure too.
				final Dialog dialog = new Dialog( MainEditActivity.this );

				dialog.setContentView(R.layout.dlg_save_msg);

				dialog.getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside( false );
				dialog.show();
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmapMain = m_View.GetCaptureImage();
						String	strFileName  = Util.MakeFileName();
						// The PNG file name comes from Util.MakeFileName and sits in
						// MantaConfig.TEMP_CAPTURE_IMAGE_PATH.
						String	strImage = MantaConfig.TEMP_CAPTURE_IMAGE_PATH + strFileName + ".png";
						try {
							File strVieImageFile = new File(strImage);
							FileOutputStream fos = new FileOutputStream( strVieImageFile );
							bitmapMain.compress(Bitmap.CompressFormat.PNG, 100,  fos);
							fos.close();
							// The MediaStore row is inserted only after the file is closed, so
							// "_size" records the final file length and the gallery can list the
							// image.
							ContentValues image = new ContentValues();
							image.put(Images.Media.TITLE, getString(R.string.app_name));
							image.put(Images.Media.DISPLAY_NAME, strFileName);
							image.put(Images.Media.DESCRIPTION, "App Image");
							image.put(Images.Media.DATE_ADDED, System.currentTimeMillis());
							image.put(Images.Media.MIME_TYPE, "image/png");
							image.put(Images.Media.ORIENTATION, 0 );
							File parent = strVieImageFile.getParentFile();
							// The bucket id is the hashCode of the lower-cased parent path string,
							// and the bucket name is the lower-cased folder name.
							image.put(Images.ImageColumns.BUCKET_ID, parent.toString().toLowerCase().hashCode() );
							image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, parent.getName().toLowerCase() );
							image.put("_size", strVieImageFile.length());
							image.put("_data", strVieImageFile.getAbsolutePath());
							getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if( bitmapMain != null ) {
							bitmapMain.recycle();
						}
						dialog.dismiss();
					}
				}).start();
				break;
			}
			case MSG_BTN_BACK: {
				// Asks for confirmation before leaving; OK returns to SCENE_MAIN. The back key in
				// onKeyDown builds the same dialog.
				Dialog dialog2 = new Dialog( MainEditActivity.this );
				dialog2.setContentView(R.layout.dlg_custom_okcancel);
				dialog2.setCanceledOnTouchOutside( false );
				dialog2.getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));

				TextView dlgText_title = (TextView) dialog2.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.warning);
				TextView dlgText_message = (TextView) dialog2.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.msg_go_back);
				
				ImageButton dlgBtn_Exit_Page = (ImageButton) dialog2.findViewById(R.id.imageBtn_ok);
				dlgBtn_Exit_Page.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog2.dismiss();
						if( m_View != null ) {
							SceneMgr.ChangeScene(MainEditActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
						}
					}
				});

				ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton) dialog2.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Exit_Cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog2.dismiss();
					}
				});
				dialog2.show();
				break;
			}
			// Posted by the pick flow in onActivityResult when decoding or rotating a photo runs
			// out of memory.
			case BitmapMgr.OUT_OF_MEMORY:
				CustomDialgSmall cdlgsmall4 = new CustomDialgSmall( MainEditActivity.this );
				cdlgsmall4.setTitle(R.string.warning);
				cdlgsmall4.setMessage(R.string.out_of_memory);
				cdlgsmall4.setButton( "OK" );
				cdlgsmall4.show();
				break;
			case MSG_BTN_PRINT:
				// Manual print clears the NFC marker, so a later connection failure offers the
				// device list instead of a toast.
				NFC_Tag_true = false;
				EDIT_PRINT_HELP_ONLY = true;
				// Outside edit mode, printing goes through the Bluetooth connect flow. In edit
				// mode it jumps straight to BLUETOOTH_RECV_INFO, which writes the capture and
				// opens the print scene without contacting a device.
				if (!m_View.m_bEdit) {
					
					// A second press while the dialog is still showing does nothing, so only one
					// attempt runs at a time.
					if (m_ProgressDialog == null || m_ProgressDialog.isShowing() == false) {
						m_ProgressDialog = null;
						m_ProgressDialog = new Dialog(MainEditActivity.this);

						m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
						m_ProgressDialog.setCanceledOnTouchOutside(false);
						m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

						TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
						dlgText_title.setText(R.string.info);
						TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
						dlgText_message.setText(R.string.msg_device_connnecting);

						ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
						dlgBtn_UpdateCheck.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								m_ProgressDialog.dismiss();
								m_bProcessExit = true;
							}
						});
						m_bProcessExit = false;
						
						m_ProgressDialog.show();

						// Spins until m_bProcessExit turns true, then dismisses the dialog. Every
						// outcome of the attempt therefore only needs to set the flag.
						new Thread(new Runnable() {
							@Override
							public void run() {
								while (m_bProcessExit == false) {
								}
								m_ProgressDialog.dismiss();
							}
						}).start();
						BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
						if (adapter != null) {
							// STATE_TURNING_ON counts as on, so an enable already requested in
							// onCreate does not prompt the user a second time.
							if (adapter.getState() != BluetoothAdapter.STATE_ON	&& adapter.getState() != BluetoothAdapter.STATE_TURNING_ON) {
							    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
								startActivityForResult(enableBtIntent,MainEditActivity.ACTION_BLOOTH_REQUEST_CODE);
								// Ends the wait so the dialog closes while the enable screen is
								// up. If the user agrees, onActivityResult reposts MSG_BTN_PRINT.
								m_bProcessExit = true;
							} else {
								// Without a connection, device selection starts. With one, the
								// print-info request is sent directly, and selection starts only
								// if that send fails.
								if (PrintConnectMgr.getInstance().IsConnect() == false) {
									if (PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this)) {
										m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
									}
								} else {
									if (PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO()) == false) {
										if (PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this)) {
											m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1)
													.sendToTarget();
										}
									}
								}
							}
						} else {
							m_bProcessExit = true;
							// cdlgsmall is the variable declared under case 1000; all cases share
							// one switch scope, so it is assigned here rather than declared.
							cdlgsmall = new CustomDialgSmall( MainEditActivity.this );
							cdlgsmall.setTitle(R.string.warning);
							cdlgsmall.setMessage(R.string.bluetooth_not_support);
							cdlgsmall.setButton( "OK" );
							cdlgsmall.show();
						}
					}
				} else {
					m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
				}
				break;
				
			case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT:
				// Ends the wait. A manual attempt offers DeviceListActivity, whose result comes
				// back as ACTION_DEVICE_SELECT_LIST.
				m_bProcessExit = true;
				try {
					if (NFC_Tag_true == false) {
						final Dialog dialog = new Dialog( MainEditActivity.this );
						dialog.setContentView(R.layout.dlg_custom_okcancel);
						dialog.setCanceledOnTouchOutside( false );
						dialog.getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));

						TextView dlgTextTitle = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
						dlgTextTitle.setText(R.string.info);
						TextView dlgTextMsg = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
						dlgTextMsg.setText(R.string.select_print);
						
						ImageButton dlgBtnCancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
						dlgBtnCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						
						
						ImageButton dlgBtnOk = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
						dlgBtnOk.setOnClickListener(new OnClickListener() {
								
							@Override
							public void onClick(View v) {
								Intent serverIntent = null;
								serverIntent = new Intent(MainEditActivity.this,DeviceListActivity.class);
								MainEditActivity.this.startActivityForResult(serverIntent,MainEditActivity.ACTION_DEVICE_SELECT_LIST);
								dialog.dismiss();
							}
						});
						
						dialog.show();
					}
					
					// After an NFC attempt the tag flags are cleared, so the next tag is handled
					// again, and a short toast replaces the dialog.
					if (NFC_Tag_true) {
						NFC_Tag_true = false;
						NFC_ONE_TAG = false;
						Toast.makeText(getApplicationContext(), "Check Polaroid ZIP power", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) { }
				break;
			}
		}
    };

    /**
     * Connects the view to the handler, creates the NFC manager, turns Bluetooth on and listens
     * for disconnects. It resets the NFC flags and opens the help screen until the preference says
     * it was shown.
     */
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maineditor);
		
		m_View = (MainEditView)findViewById(R.id.editview);
		m_View.SetHandler(m_Msghandler);
		nfcManager = new NFCManager(this);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter() returns null on a device without Bluetooth, and then enable is
		// skipped.
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.enable();
		
					
		IntentFilter filter = new IntentFilter();
		 
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mBluetoothPickerReceiver, filter);
		
		NFC_Tag_true = false;
		NFC_ONE_TAG = false;

		RbPreference prefs = new RbPreference(getApplicationContext());
		Help_show = prefs.getValue("PREF_HELP_EDIT", 0);
		if (Help_show != 1) {
			Intent intentMain = new Intent(getBaseContext(), MainEditHelpActivity.class);
			startActivity(intentMain);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Continues flows that had to leave this activity: Bluetooth enable, device choice and
		// photo choice. Other request codes and non-OK results do nothing.
		switch (requestCode) {
			case MainEditActivity.ACTION_BLOOTH_REQUEST_CODE :
				if( resultCode == Activity.RESULT_OK ) {					
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				    // Printing restarts from MSG_BTN_PRINT only if the adapter is really on or
				    // turning on after the user answered.
				    if( adapter != null && (adapter.getState() == BluetoothAdapter.STATE_ON || adapter.getState() == BluetoothAdapter.STATE_TURNING_ON )) {
				    	m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1).sendToTarget();
				    }
				}
				break;
			case MainEditActivity.ACTION_DEVICE_SELECT_LIST :
				if( Activity.RESULT_OK == resultCode ) {
			        // On RESULT_OK, DeviceListActivity is expected to return the address in
			        // EXTRA_DEVICE_ADDRESS.
			        String strAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS).toString();
				    if( PrintConnectMgr.getInstance().SetDevice(strAddress) ) {
						// Reuses a dialog that is already showing. A new dialog gets a waiting
						// thread as in MSG_BTN_PRINT, which dismisses it when the attempt ends.
						if( m_ProgressDialog == null || m_ProgressDialog.isShowing() == false ) {
							m_ProgressDialog = null;
							m_ProgressDialog = new Dialog(MainEditActivity.this);
	
							m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
							m_ProgressDialog.setCanceledOnTouchOutside(false);
							m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	
							TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
							dlgText_title.setText(R.string.info);
							TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
							dlgText_message.setText(R.string.msg_device_connnecting);
	
							ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
							dlgBtn_UpdateCheck.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									m_ProgressDialog.dismiss();
									m_bProcessExit = true;
								}
							});
							m_bProcessExit = false;
	
							m_ProgressDialog.show();
							new Thread(new Runnable() {
								@Override
								public void run() {
									while (m_bProcessExit == false) {
									}
									m_ProgressDialog.dismiss();
								}
							}).start();
						}
	
				    	// The connect request is posted whether a new dialog was created or an
				    	// existing one reused.
				    	m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
				    }
				}
				break;
			case ACTION_PICK_ACTIVITY_REQUEST_CODE:
					if (resultCode == RESULT_OK) {
						// Clears the view's selected object before the background changes under
						// it.
						m_View.m_MantaInfo.m_Selectobjinfo = null;
						Uri imageUri = data.getData();
						String url = data.getData().toString();
						if (url.startsWith("content://com.")) {
							InputStream is = null;
							try {
								is = getContentResolver().openInputStream(Uri.parse(url));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
							imageUri = Util.getGoogleImageUri(is);
						}
						if (m_iPhoteType == 1) {
							try
							{
								// The previous background is recycled and replaced only after the
								// new photo decodes, so a failed decode leaves it in place.
								Bitmap newBackImage = null;
	
								MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
								// EXIF orientation in degrees; 0 decodes the file as is, and
								// anything else rotates the decoded bitmap by that angle.
								float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
								if (fdegree == 0) {
									newBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
									if( newBackImage == null ) {
										m_Msghandler.obtainMessage( MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
										return;
									}
								} else {
									Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
									if( bitmap == null ) {
										m_Msghandler.obtainMessage( MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
										return;
									}
									Matrix mat = new Matrix();
									mat.reset();
									mat.postRotate(fdegree);
									// Rotating by 90 or 270 swaps the sides, so a 4000 x 3000
									// decode becomes 3000 x 4000. The unrotated source is recycled
									// right after.
									newBackImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
									bitmap.recycle();
								}
								if (MantaData.m_MainBackImage != null)
								{
									if (!MantaData.m_MainBackImage.isRecycled()) {
										MantaData.m_MainBackImage.recycle();
									}
									MantaData.m_MainBackImage = null;
								}
								MantaData.m_MainBackImage = newBackImage;
								m_View.UpdateData();
								m_View.ReSelectPhoto();
								// Reloads the edit scene so it shows the new background.
								SceneMgr.ChangeScene(MainEditActivity.this, SceneMgr.SCENE_MAINEDIT, 0, " ");
							} catch (OutOfMemoryError e) {
								m_Msghandler.obtainMessage( BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
								return;
							}
							System.gc();
						} else if (m_iPhoteType == 2){
							try
							{
								// Unlike type 1, the old background is freed before decoding. A
								// failed decode therefore leaves MantaData.m_MainBackImage null:
								// the rotated path returns with MSG_IMAGE_NO_SUPPORT, and the
								// unrotated path reaches the OUT_OF_MEMORY_SAVE message below.
								if (MantaData.m_MainBackImage != null) {
									if (!MantaData.m_MainBackImage.isRecycled()) {
										MantaData.m_MainBackImage.recycle();
									}
									MantaData.m_MainBackImage = null;
								}
								MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
	
								float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
								if (fdegree != 0) {
									Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
									if( bitmap == null ) {
										m_Msghandler.obtainMessage( MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
										return;
									}
									Matrix mat = new Matrix();
									mat.reset();
									mat.postRotate(fdegree);
									MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
									bitmap.recycle();
								} else {
									MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
								}
							} catch (OutOfMemoryError e) {
								m_Msghandler.obtainMessage( BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
								return;
							}
							System.gc();
	
							if (MantaData.m_MainBackImage != null) {
								// A mutable copy is written, so recycling it leaves the new
								// background in place for the quick-print scene.
								Bitmap m_SnapShot_Image = MantaData.m_MainBackImage.copy( Bitmap.Config.ARGB_8888, true);
	
								FileOutputStream fos = null;
								try {
									MainQuickPrintActivity.m_bFullImage = true;
									File strVieImageFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
									fos = new FileOutputStream(strVieImageFile);
									m_SnapShot_Image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
									fos.close();
								} catch (Exception e) {
									e.printStackTrace();
									CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
									cdlgsmall.setTitle(R.string.warning);
									cdlgsmall.setMessage(R.string.print_image_error);
									cdlgsmall.setButton("Close");
									cdlgsmall.show();
								} finally {
									// In finally, so the quick-print scene opens even after a
									// failed write.
									SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAINQUICKPRINT, 0, "  ");
								}
								if (m_SnapShot_Image != null && !m_SnapShot_Image.isRecycled()) {
									m_SnapShot_Image.recycle();
								}
							} else {
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
							}
						} else {
							try
							{
								// Decodes a subsampled copy, rotates it upright, scales it to
								// cover 440 x 326, cuts the centre out, saves it as the selected
								// photo and stamps the date.
								String filepath = Util.getRealPathFromURI(this, data.getData());
								// 사진 정보 수집
								float fdegree = Util.GetExifOrientation(filepath);
								Bitmap bitmap = decodeFileed(filepath, fdegree);
								if( bitmap == null ) {
									m_Msghandler.obtainMessage( MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
									return;
								}
								if(fdegree != 0) {
									Matrix mat = new Matrix();
									mat.reset();
									mat.postRotate(fdegree);
									Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
									bitmap.recycle();
									bitmap = bitmap2;
								}
	
								// Takes the larger of the two ratios, so both sides reach at least
								// 440 x 326. For 880 x 600 the ratios are 0.5 and about 0.543;
								// 0.543 wins and the result is about 478 x 326.
								float fScale = 440.0f / (float) bitmap.getWidth();
								float fScale2 = 326.0f / (float) bitmap.getHeight();
								fScale = fScale < fScale2 ? fScale2 : fScale;
	
								// Skips scaling only when the ratio is exactly 1.
								// createScaledBitmap can return its source, so the source is
								// recycled only when a new bitmap came back.
								if( fScale != 1) {
									Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * fScale), (int)(bitmap.getHeight() * fScale), true);
									if (bitmap2 != bitmap) bitmap.recycle();
									bitmap = bitmap2;
								}
								// Centres the crop: for 478 x 326, posx = (478 - 440) >> 1 = 19
								// and posy = 0. Negative offsets are clamped to 0.
								int posx = (int)(bitmap.getWidth() - 440.0f) >> 1;
								int posy = (int)(bitmap.getHeight() - 326.0f) >> 1;
								posx = posx < 0 ? 0 : posx;
								posy = posy < 0 ? 0 : posy;
	
								int iWidth = 440;
								int iHeight = 326 ; 
								// Clamps the crop to what remains after the offset. If float
								// truncation left the height at 325, iHeight becomes 325 instead
								// of 326, and createBitmap stays in bounds.
								iWidth = (iWidth > bitmap.getWidth() - posx) ? (bitmap.getWidth() - posx) : iWidth;
								iHeight = (iHeight > bitmap.getHeight() - posy) ? (bitmap.getHeight() - posy) : iHeight;
	
								try {
									// createBitmap may return the source when the crop covers it
									// entirely, hence the identity check before recycling.
									Bitmap bitmap2 = Bitmap.createBitmap(bitmap, posx, posy, iWidth, iHeight);
									if (bitmap2 != bitmap) bitmap.recycle();
									bitmap = bitmap2; 
								} catch (Exception e) {
									m_Msghandler.obtainMessage( MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
									System.gc();
									return;
								}
	
								try {
									File strVieImageFile = new File(MantaConfig.GetSelectPhotoPathfileName(MainEditActivity.this));
									FileOutputStream fos = new FileOutputStream( strVieImageFile );
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100,  fos);
									fos.close();
								} catch( Exception ex ) {
									ex.printStackTrace();
								}
	
								Calendar c= Calendar.getInstance();	// 현재 날자/시간 얻기
								SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
								// Stored as zero-padded year.month.day, then saved to disk with
								// the rest of MantaConfig by the call below.
								MantaConfig.SELECT_PHOTO_DATE = df.format(c.getTime());
	
								MantaConfig.Save(this);   
								m_View.UpdateData();
							} catch (OutOfMemoryError e)  {
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
							}
							System.gc();
						}
					}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
				return true;
			case KeyEvent.KEYCODE_BACK:
				// Ask before leaving the editor
				Dialog dialog = new Dialog( MainEditActivity.this );
				dialog.setContentView(R.layout.dlg_custom_okcancel);
				dialog.setCanceledOnTouchOutside( false );
				dialog.getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));

				TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.warning);
				TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.msg_go_back);

				ImageButton dlgBtn_Activate_MainPage = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				dlgBtn_Activate_MainPage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (m_View != null) {
							SceneMgr.ChangeScene(MainEditActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
						}
					}
				});

				ImageButton dlgBtn_Cancel_Page = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Cancel_Page.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		// PrintConnectMgr is a singleton that posts connection events to a handler; pointing it at
		// this handler on every resume routes those events here.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		super.onResume();

		if( m_View != null ) {
			m_View.onResume();
			m_View.UpdateData();
			// Keeps BitmapMgr's list in step with the view's bitmaps after the view reloads its
			// data.
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		// NFC dispatch is enabled only while resumed and disabled again in onPause.
		nfcManager.enable();
	}

	protected void onPause() {
	  super.onPause();
	  nfcManager.disable();
	}
	
	protected void onStop() {
		super.onStop();

		if( m_View != null ) {
			m_View.onStop();
		}
	}

	protected void onDestroy() {
		// Releases the view's resources and the receiver, then recycles the view tree. The
		// application cache is cleared after super.onDestroy returns.
		nfcManager = null;
		if( m_View != null ) {
			m_View.onClear();
		}
		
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

	@Override
	protected void onNewIntent(Intent intent)
	{
		// NFC tag discoveries arrive here. An intent without an action clears the connection
		// state.
		super.onNewIntent(intent);
		
		String action = intent.getAction();
		NFC_Tag_true_dialog = false;
		if(action == null){
			PrintConnectMgr.getInstance().Clear();
		}
		
		if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)){
			m_View.AllCloseMenu();
			// Reads a device address from the tag. When it matches the address already connected,
			// and no tag is in progress, printing starts at once through the same steps as
			// MSG_BTN_PRINT. TextUtils.equals also accepts two nulls as equal.
			String new_MacAddress_NFC = nfcManager.resolveIntent(intent);
			String m_strAddress = PrintConnectMgr.getInstance().m_strAddress;
			if(PrintConnectMgr.getInstance().IsConnect() && TextUtils.equals(PrintConnectMgr.getInstance().m_strAddress, new_MacAddress_NFC) && NFC_ONE_TAG == false) {
				NFC_Tag_true = true;
				NFC_Tag_true_dialog = true;
				NFC_ONE_TAG = true;
				EDIT_PRINT_HELP_ONLY = true;
				Toast.makeText(getApplicationContext(), R.string.nfc_auto_print, Toast.LENGTH_SHORT).show();
				if (!m_View.m_bEdit) {
						
					// Unlike MSG_BTN_PRINT, a new dialog replaces any one still showing; the old
					// dialog's waiting thread dismisses whatever the field holds when the flag
					// turns true.
					m_ProgressDialog = null;
					m_ProgressDialog = new Dialog(MainEditActivity.this);
						
					m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
					m_ProgressDialog.setCanceledOnTouchOutside(false);
					m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

					TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
					dlgText_title.setText(R.string.info);
					TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
					dlgText_message.setText(R.string.msg_device_connnecting);

					ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
					dlgBtn_UpdateCheck.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							m_ProgressDialog.dismiss();
							m_bProcessExit = true;
						}
					});
					m_bProcessExit = false;
						
					m_ProgressDialog.show();

					new Thread(new Runnable() {
						@Override
						public void run() {
							while (m_bProcessExit == false) {
							}
							m_ProgressDialog.dismiss();
						}
					}).start();
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					if (adapter	!= null) {
						if (adapter.getState() != BluetoothAdapter.STATE_ON && adapter.getState() != BluetoothAdapter.STATE_TURNING_ON) {
							Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
							startActivityForResult(enableBtIntent,MainEditActivity.ACTION_BLOOTH_REQUEST_CODE);
							m_bProcessExit = true;
						} else {
							if (PrintConnectMgr.getInstance().IsConnect() == false) {
								if (PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this)) {
									m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
								}
							} else {
								if (PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO()) == false) {
									if (PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this)) {
										m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1)
												.sendToTarget();
									}
								}
							}
						}
					} else {
						m_bProcessExit = true;
						CustomDialgSmall cdlgsmall = new CustomDialgSmall( MainEditActivity.this );
						cdlgsmall.setTitle(R.string.warning);
						cdlgsmall.setMessage(R.string.bluetooth_not_support);
						cdlgsmall.setButton( "OK" );
						cdlgsmall.show();
					}
				} else {
					m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
				}
			} else if (NFC_ONE_TAG == false){
				// First tag for a new device: drops the current connection and starts two timers
				// at once. A 3 s timer stores the address and starts connecting, and a 20 s timer
				// ends the attempt.
				NFC_ONE_TAG = true;
				String new_MacAddress = nfcManager.resolveIntent(intent);
				PrintConnectMgr.getInstance().Clear();
				// onFinish runs after about 3 s, and onTick fires about once a second before that.
				// Each tick re-requests enable when the adapter is at STATE_OFF, without waiting
				// for STATE_ON.
				new CountDownTimer(3000, 1000) {
					int valueNum = 0;
					@Override
					public void onTick(long millisUntilFinished) {
						valueNum = valueNum + 1;
						if (mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
							if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
								mBluetoothAdapter.enable();
						}
						Toast.makeText(getApplicationContext(), R.string.nfc_auto_print, Toast.LENGTH_SHORT).show();
						}
					@Override
					public void onFinish() {
						// Refreshes the pairing list, then records the tag address in
						// PrintConnectMgr, NfcAutoPairngBT and MantaConfig.SELECT_DEVICE_ADDRESS.
						// Later reconnects by SELECT_DEVICE_ADDRESS therefore use this device.
						PrintConnectMgr.getInstance().UpdatePairingList(MainEditActivity.this);
						if (mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
							if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
								mBluetoothAdapter.enable();
						}
						NFC_Tag_true = true;
						NFC_Tag_true_dialog = true;
						PrintConnectMgr.getInstance().m_strAddress = new_MacAddress;
						NfcAutoPairngBT.setMac(new_MacAddress);
						MantaConfig.SELECT_DEVICE_ADDRESS = new_MacAddress;
						// Polls once a second and dismisses the dialog held in the field once the
						// wait ends.
						new Thread(new Runnable() {
							@Override
							public void run() {
								while (m_bProcessExit == false)
								{
									try { Thread.sleep(1000); } catch (Exception e) { }
								}
								m_ProgressDialog.dismiss();
							}
						}).start();
						
						if( m_View.m_bEdit == true && m_View.m_bEdit == false ) {
							m_Msghandler.obtainMessage( PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
						} else {
							if( m_ProgressDialog != null && m_ProgressDialog.isShowing() ) {
							}
						
							// Builds a fresh connecting dialog for the tag's device, and below it
							// a thread that polls every 500 ms for the end of the wait.
							m_ProgressDialog = null;
							m_ProgressDialog = new Dialog( MainEditActivity.this );
						
							m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
							m_ProgressDialog.setCanceledOnTouchOutside( false );
							m_ProgressDialog.getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));
						
							TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
							dlgText_title.setText(R.string.info);
							TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
							dlgText_message.setText(R.string.msg_device_connnecting);
  
							ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
							dlgBtn_UpdateCheck.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									m_ProgressDialog.dismiss();
									m_bProcessExit = true;
								}
							});
							m_bProcessExit = false;
						
							m_ProgressDialog.show();

							new Thread( new Runnable() {
								@Override
								public void run() {
									while (m_bProcessExit == false)
									{
										try { Thread.sleep(500); } catch (Exception e) { }
									}
									m_ProgressDialog.dismiss();
								}
							}).start();
  
						    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
						    // Without an adapter, it shows the warning and leaves onFinish before
						    // any connect step.
						    if( adapter == null ) {
						    	m_bProcessExit = true;
						    	CustomDialgSmall cdlgsmall = new CustomDialgSmall( MainEditActivity.this );
								cdlgsmall.setTitle(R.string.warning);
								cdlgsmall.setMessage(R.string.bluetooth_not_support);
								cdlgsmall.setButton( "OK" );
								cdlgsmall.show();
								return;
						    }
						    // If Bluetooth is still off, the system is asked to enable it; on
						    // success, onActivityResult reposts MSG_BTN_PRINT.
						    if( adapter.getState() != BluetoothAdapter.STATE_ON && adapter.getState() != BluetoothAdapter.STATE_TURNING_ON ) {
								Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
								startActivityForResult(enableBtIntent, MainEditActivity.ACTION_BLOOTH_REQUEST_CODE);
								m_bProcessExit = true;
								return;
						    }
						    // Not connected: connect to the tag's address. Connected but the
						    // print-info send fails: reconnect to the tag's address. Both steps
						    // require CheckOpp to pass first.
						    if( PrintConnectMgr.getInstance().IsConnect() == false ) {
						    	if( PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this) ) {	
						    		if (PrintConnectMgr.getInstance().SetDevice(new_MacAddress)) {
						    			m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
							    	}
						    	}
						    } else {
						    	if( PrintConnectMgr.getInstance().SendPacket(PrintPacket.SEND_PRINT_INFO()) == false ) {
						    		if( PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this) ) {
						    			if( PrintConnectMgr.getInstance().SetDevice(new_MacAddress) ) {
						    				m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
						    			}
						    		}
							    }
						    }
						}
						// CheckOpp runs again while the dialog is up; its result is not used.
						if( m_ProgressDialog != null && m_ProgressDialog.isShowing() ) {
							PrintConnectMgr.getInstance().CheckOpp(MainEditActivity.this);
						}
					}
				}.start();
				// Starts together with the 3 s timer, so it ends any attempt still waiting about
				// 17 s after connecting began, by dismissing the dialog and setting the flag.
				new CountDownTimer(20000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}
					@Override
					public void onFinish() {
						m_ProgressDialog.dismiss();
						m_bProcessExit=true;
					}
				}.start();
			} 
		} 
	}
	
	/**
	 * Returns null when the path is not a regular file, when the file is 9 MiB (9,437,184 bytes)
	 * or larger, or when reading fails. Otherwise it reads the bounds first and then decodes with
	 * a power-of-two sample size.
	 */
	private Bitmap decodeFileed(String strfilename, float fdegree) {
		File file = new File(strfilename);
		if (file.isFile() == true) {
			Bitmap b = null;
			try {
				if( file.length() < 9*1024*1024) {
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					FileInputStream fis = new FileInputStream(file);
					BitmapFactory.decodeStream(fis, null, o);
					fis.close();
					
					int scale = 1;
					if (o.outHeight > 440 || o.outWidth > 440) {
						// Equals 2 to the power round(log2(largest side / 440)). A 4000 px side
						// gives log2(9.09) ≈ 3.18, which rounds to 3, so scale 8 and a decode
						// about 500 px wide.
						scale = (int)Math.pow(2, (int) Math.round(Math.log(440.0 / (double)Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
					}

					BitmapFactory.Options o2 = new BitmapFactory.Options();
					// BitmapFactory keeps every scale-th pixel in each direction, so scale 8 reads
					// roughly 1/64 of the pixels.
					o2.inSampleSize = scale;
					FileInputStream fis2 = new FileInputStream(file);
					b = BitmapFactory.decodeStream(fis2, null, o2);
					fis2.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return b;
		} else {
			return null;
		}
	}
}
