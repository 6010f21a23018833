/*
 * Main screen activity. On the first creation in a process it builds shared global state: a device
 * UUID, the loaded config, the sticker database copied from assets, screen scale values in
 * SceneMgr, and the working folders. Each creation then binds Main3View to m_Msghandler. Button
 * messages on that handler store a photo type in m_iPhoteType and the PREF_QUICK preference, then
 * open a source dialog. The camera route first passes through a one-shot battery receiver; the
 * album route uses ACTION_PICK. onActivityResult decodes the image, rotates it by its EXIF angle,
 * places it in MantaData and changes scene by photo type. NFC tag intents lead to a Bluetooth
 * enable request and pairing.
 */
package com.ixleria.pc.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.database.DBContactHelper;
import com.ixleria.pc.fun.FunCollageActivity;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.nfc.NfcAutoPairngBT;
import com.ixleria.pc.photoedit.MainQuickPrintActivity;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgMid;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.MemoryStatus;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.ixleria.pc.vie2.BackPressCloseHolder;
import com.dorrevex.mobileprinter.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class Main3Activity extends Activity {

	/**
	 * Request codes passed to startActivityForResult. onActivityResult dispatches on them: 100 is
	 * the camera, which writes into CAPTURE_IMAGE_FILE_PATH, and 101 is a gallery pick, which
	 * returns a content Uri in the result intent.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE = 101;
	
	private static final boolean DBG_MODE = true;
	
	/**
	 * Button message codes sent to m_Msghandler. The handler is given to Main3View in onCreate.
	 * Codes 1 to 4 and 12 open a source dialog, and 6 changes to the settings scene.
	 */
	public static final int MSG_BTN_CAMERA = 1;
	public static final int MSG_BTN_SELECTPHOTO = 2;
	public static final int MSG_BTN_VIE = 3;
	public static final int MSG_BTN_FUN = 4;
	public static final int MSG_BTN_DRAW = 5;
	public static final int MSG_BTN_SETTING = 6;
	
	public static final int MSG_BTN_QUICKPRINT = 12;

	/**
	 * Status message codes. MSG_BATTERY_CHECK carries the battery percent in arg1.
	 * MSG_VERSION_CHECK treats arg1 == 0 as "up to date" and any other value as "newer version on
	 * the server".
	 */
	public static final int MSG_BATTERY_CHECK = 7;
	public static final int MSG_VERSION_CHECK = 8;
	public static final int MSG_NETWORK_ERROR = 9;
	
	public static final int MSG_LIMIT_VERSION = 10;
	public static final int MSG_IMAGE_NO_SUPPORT = 11;
	public static final int MSG_SHOW_NOTICE = 13;
	
	/**
	 * Photo type of the last button pressed: 1 camera/edit, 2 quick print, 3 draw, 4 fun.
	 * onActivityResult sends any other value down the crop-to-440x326 path. The field starts at 1,
	 * but the camera branch reads the value back from PREF_QUICK instead of using this field.
	 */
	private int m_iPhoteType = 1;
	
	private Dialog m_ProgressDialog = null;
	
	private BackPressCloseHolder backPressCloseHolder;
	
	SQLiteOpenHelper helper;
	SQLiteDatabase database;

	private List<StickerInfo> stkInfo;
	
	/**
	 * Holds the asset stream while copyDB copies it. The stream is closed only when the copy
	 * finishes without an IOException.
	 */
	private InputStream inputDB;
	
	/**
	 * Obtained once when the class loads. On a device without Bluetooth, getDefaultAdapter returns
	 * null.
	 */
	private static BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Request code for the Bluetooth enable prompt that onNewIntent starts. When onActivityResult
	 * gets RESULT_OK for it, the NFC message is resolved into a pairing address.
	 */
	private static final int REQUEST_ENABLE_BT_NOW = 200;

	/**
	 * Localized connection labels published as statics. They are assigned at the top of onCreate,
	 * before the brought-to-front check, so they are filled even when that instance finishes at
	 * once.
	 */
	public static String deviceStatus;
	public static String deviceStatusConnected;
	
	/**
	 * m_iDonotShown mirrors PREF_NOTICE_DONOTSHOWN, which becomes 1 after the notice dialog's
	 * positive button. m_iOldIdx is the notice index stored before this launch.
	 */
	private int m_iDonotShown;
	private int m_iOldIdx;
	private int Help_show_sv;
	
	public Main3View m_View;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		deviceStatus = getResources().getString(R.string.setting_disconnected);
		deviceStatusConnected = getResources().getString(R.string.setting_connected);
		
		// When the launcher raises an existing task, the new instance carries
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT. It finishes before inflating its layout, so none of the
		// setup below runs for it.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
			return;
		}
		
		setContentView(R.layout.activity_main3);		
		
		// nfcManager has to exist before onResume, which calls enable on it. The field itself is
		// declared further down, next to onResume.
		nfcManager = new NFCManager(this);
		String msg = nfcManager.resolveIntent(this.getIntent());
		// A launch that carries an NDEF message while Bluetooth is on rebuilds the activity once:
		// the rebuilt one has a saved state and keeps the same intent. The rest of this onCreate
		// still runs.
		if (savedInstanceState == null && msg != null && NfcAutoPairngBT.mBluetoothAdapterOn())
			this.recreate();

		if(MantaData.m_UUID == null){
			
	    	MantaConfig.m_DefRotation  = getWindowManager().getDefaultDisplay().getRotation();
			
			try {
				// A missing device id is replaced by the literal "null". Devices without one
				// therefore all hash to the same name-based UUID.
				String deviceId = ((TelephonyManager) this
						.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
				if (deviceId == null) {
					deviceId = "null";
				}
				MantaData.m_UUID = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			MantaData.Load(this);
			MantaConfig.Load(this);
			
			//DB에서 스티커 정보 가지고 오기			
			try {
				// copyDB runs whatever isCheckDB returns, so the sticker database is overwritten
				// with the asset copy on each first setup. Any exception here is swallowed, and
				// the contacts query below then reads whatever file is present.
				isCheckDB(getApplicationContext() );
				copyDB(getApplicationContext() );
			} catch (Exception e) {
			}

			// Loads the sticker rows into the static StickerInfoMgr list and regroups them, so
			// other scenes can read the stickers without opening the database again.
			DBContactHelper db = new DBContactHelper(this);
			stkInfo = db.getAllContacts2();
			StickerInfoMgr.m_List = stkInfo;
			StickerInfoMgr.ResetGroup();
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			
			SceneMgr.LCD_HEIGHT = displaymetrics.heightPixels;
			SceneMgr.LCD_WIDTH = displaymetrics.widthPixels;
			// The full image area is a 320x480 design multiplied by scaledDensity. For example,
			// with density 3 it is 960x1440 pixels.
			SceneMgr.FULL_IMG_WIDTH = 320*displaymetrics.scaledDensity;
			SceneMgr.FULL_IMG_HEIGHT = 480*displaymetrics.scaledDensity;
			SceneMgr.RES_SCALE = displaymetrics.scaledDensity;
			
			// Screen shape as width/height. A 1080x1920 phone gives 0.5625 and falls to mode 4. A
			// 1536x2048 tablet gives exactly 0.75 and gets mode 1.
			float fRate = (float)SceneMgr.LCD_WIDTH/(float)SceneMgr.LCD_HEIGHT;
	
			if(0.75f <= fRate){
				SceneMgr.SCREEN_RATE_MODE = 1;
			}else if(0.625 <= fRate){
				SceneMgr.SCREEN_RATE_MODE = 2;
			}else if(0.66667 <= fRate){
				SceneMgr.SCREEN_RATE_MODE = 3;
			}else{
				SceneMgr.SCREEN_RATE_MODE = 4;
			}
			
			// Mode 1 screens are wide enough to fit the image to the height and center it
			// horizontally. With 1536x2048 at density 2, SCREEN_SCALE = 2048/960 ≈ 2.133 and
			// STARTPOS_X = (1536 - 640*2.133)/2 ≈ 85.
			if(SceneMgr.SCREEN_RATE_MODE == 1){
				SceneMgr.SCREEN_SCALE = SceneMgr.LCD_HEIGHT / SceneMgr.FULL_IMG_HEIGHT;
				SceneMgr.SCREEN_POS_SCALE = SceneMgr.LCD_HEIGHT / 1024.0f;
				
				SceneMgr.SCREEN_STARTPOS_X = (SceneMgr.LCD_WIDTH - SceneMgr.FULL_IMG_WIDTH*SceneMgr.SCREEN_SCALE)*0.5f;
				SceneMgr.SCREEN_STARTPOS_Y = 0;
			}else{
				// The other modes fit the image to the width with no offset. With 1080 wide at
				// density 3, SCREEN_SCALE = 1080/960 = 1.125 and SCREEN_POS_SCALE = 1080/640 =
				// 1.6875.
				SceneMgr.SCREEN_SCALE = SceneMgr.LCD_WIDTH / SceneMgr.FULL_IMG_WIDTH;
				SceneMgr.SCREEN_POS_SCALE = SceneMgr.LCD_WIDTH / 640.0f;
				
				SceneMgr.SCREEN_STARTPOS_X = 0;
				SceneMgr.SCREEN_STARTPOS_Y = 0;
			}
					
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Only the low, medium, high and xhigh buckets set a pixel scale. Any other densityDpi
			// leaves SCREEN_SCALE_PIXEL at whatever value it already had.
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				SceneMgr.SCREEN_SCALE_PIXEL = 0.75f;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				SceneMgr.SCREEN_SCALE_PIXEL = 1.0f;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				SceneMgr.SCREEN_SCALE_PIXEL = 1.5f;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				SceneMgr.SCREEN_SCALE_PIXEL = 2.0f;
				break;
			}
	 
			// Temporary folder on external storage, where quick-print captures are saved as PNG.
			// mkdir creates only the last path level.
			MantaConfig.TEMP_CAPTURE_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/PolaroidZIP/";
			File Capurefolder = new File(MantaConfig.TEMP_CAPTURE_IMAGE_PATH);
			if(!Capurefolder.exists()){
				Capurefolder.mkdir();
			} 	
			
			// The return value is ignored here. The print and capture file paths on the next lines
			// are built from SELECT_PHOTO_PATH.
			MantaConfig.GetSelectPhotoPathfileName(this);
			MantaConfig.PRINT_IMAGE_FILE_PATH = MantaConfig.SELECT_PHOTO_PATH+"polaroidzipprint"+".jpg";
			MantaConfig.CAPTURE_IMAGE_FILE_PATH = MantaConfig.SELECT_PHOTO_PATH+"polaroidzipcapture"+".jpg";
			File Photofolder2 = new File(MantaConfig.SELECT_PHOTO_PATH);
			if(!Photofolder2.exists()){
				Photofolder2.mkdir();
			}	
			
			// Below API 15, MSG_LIMIT_VERSION shows a dialog whose OK or Back button kills the
			// process, so nothing else of the app is used.
			if(Build.VERSION.SDK_INT < 15){					
				m_Msghandler.obtainMessage(MSG_LIMIT_VERSION, 0,-1).sendToTarget();
			}else{
				if (android.os.Build.VERSION.SDK_INT > 9) {
	                 // permitAll lifts StrictMode thread checks, so disk and network work done on
	                 // the main thread afterwards is not reported as a violation.
	                 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	                 StrictMode.setThreadPolicy(policy);
	             }
		 		try{
			 	      // The package's versionName becomes MANTA_VER, which the version-check
			 	      // dialogs show as the current version.
			 	      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			 	      MantaConfig.MANTA_VER = pInfo.versionName;
		 		} catch (Exception e) { e.printStackTrace(); }  
		 	    
			}
		 			
		} 

		// Everything from here runs on each creation that was not finished above, including
		// recreations after the one-time setup.
		m_View = (Main3View)findViewById(R.id.Main3View);
		m_View.SetHandler(m_Msghandler);
		
		//프린터 오류 메시지 리스트
		addErrorMsg();
		
		// The sticker list is queried again on each creation. The helper is closed before the
		// intent is parsed.
		DBContactHelper db = new DBContactHelper(this);
		stkInfo = db.getAllContacts2();
		db.getAllContacts();

		if(null != db)
			db.close();
		//intent 메시지로부터 수신 및 표시	
		if(null != getIntent()){
			Uri intentUri = getIntent().getData();
			if(null != intentUri){
				String protocol = intentUri.toString();
				String protocol_parser = intentUri.getQueryParameter("protocol");
				
				if(null != protocol_parser){
					
					String seqindex = intentUri.getQueryParameter("seq");
					
					if(null != seqindex){
						HttpGetPacket.m_iSeqIndex = Integer.parseInt(getHexToDec(seqindex));
						
						SceneMgr.ChangeScene(Main3Activity.this, SceneMgr.SCENE_VIE_PLAYER, 0, "  ");
					}					
				}
			}				
		}

		backPressCloseHolder = new BackPressCloseHolder(this);

		//공지사항 내용이 업데이트 되었는지 여부에 대한 체크로직
		RbPreference pref = new RbPreference(getApplicationContext());
		// PREF_NOTICE_INDEX remembers the last notice index this device has seen. It defaults to
		// 0.
		m_iOldIdx = pref.getValue("PREF_NOTICE_INDEX", 0);
		
		// When a notice with a higher index exists, the stored index moves up and the "do not
		// show" flag is reset. For example, stored 3 and server 5 store 5 and show the notice. If
		// the indexes are equal, the notice shows only until the user presses the positive button.
		// If the stored index is larger, nothing is shown.
		if(HttpGetPacket.isUpdateNotice(m_iOldIdx) == 1){			
			
			if(m_iOldIdx < HttpGetPacket.m_iResultIdx){
				
				RbPreference pref_noti_idx = new RbPreference(getApplicationContext());
				pref_noti_idx.put("PREF_NOTICE_INDEX", HttpGetPacket.m_iResultIdx);
				RbPreference pref3 = new RbPreference(getApplicationContext());
				pref3.put("PREF_NOTICE_DONOTSHOWN", 0);
				
				RbPreference pref2 = new RbPreference(getApplicationContext());
				// Reads back the 0 that was just written, so a new notice is always queued after a
				// reset.
				m_iDonotShown = pref2.getValue("PREF_NOTICE_DONOTSHOWN", 0);
				
				if(m_iDonotShown == 0){	//다시보지 않음을 체크하지 않을 경우
					m_Msghandler.obtainMessage(MSG_SHOW_NOTICE, 0, -1).sendToTarget();
				}					
			}else if( m_iOldIdx == HttpGetPacket.m_iResultIdx){
				RbPreference pref2 = new RbPreference(getApplicationContext());
				m_iDonotShown = pref2.getValue("PREF_NOTICE_DONOTSHOWN", 0);
				
				if(m_iDonotShown == 0){	//다시보지 않음을 체크하지 않을 경우
					m_Msghandler.obtainMessage(MSG_SHOW_NOTICE, 0, -1).sendToTarget();
				}				
			}	
		}	

		AlertDialog.Builder alertDialog1 = new AlertDialog.Builder( this );        			
		TextView title = new TextView( getApplicationContext());
        title.setText("asdasd");
        title.setGravity(Gravity.CENTER);
        alertDialog1.setCustomTitle( title );
        TextView m_Message = new TextView( getApplicationContext());
        m_Message.setText("asdasdasdasdadasdasdasdasdasdasdasdasdasdasdasdasd");
        m_Message.setGravity(Gravity.CENTER);
        alertDialog1.setView(m_Message);
        
				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Handles three request codes. For camera and album results, m_iPhoteType picks the next step:
	 * types 1, 3 and 4 store the rotated image in MantaData.m_MainBackImage and change scene; type
	 * 2 also writes a print JPEG; any other type crops the image into the selected-photo slot of
	 * Main3View.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
			
				RbPreference pref = new RbPreference(this);
				// The type is read back from PREF_QUICK, which the button stored before the camera
				// opened. If this activity was rebuilt while the camera ran, the field would
				// otherwise be back at its default of 1.
				m_iPhoteType = pref.getValue("PREF_QUICK", 0);
				
				if(m_iPhoteType == 1){
					pref.put("PREF_QUICK", 1);
					
					try {
						// m_MainBackImage is a static shared with other scenes, so the old bitmap
						// is recycled and cleared before the new one is decoded. This keeps two
						// full images from being held at once.
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						// GetExifOrientation gives the angle to rotate by. When it is nonzero, the
						// decoded bitmap is redrawn through a rotation matrix and the unrotated
						// one is recycled right after.
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						if(fdegree != 0){
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							// A null decode on the camera path is reported as the storage/memory
							// save message, not as an unsupported image.
							if(bitmap == null){
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
								return;
							}
						     Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}else{
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
						}										
										
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
					
					// A decode that returned null without throwing ends here, so no scene change
					// is made without an image.
					if(MantaData.m_MainBackImage != null){
						SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAINEDIT,0, " ");
					}
					else{
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					}
				}else if(m_iPhoteType == 2){
					pref.put("PREF_QUICK", 2);
					
					try {
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						if(fdegree != 0){
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
								return;
							}
						     Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}else{
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
						}										
										
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
					
					if(MantaData.m_MainBackImage != null){
						// Works on a mutable ARGB_8888 copy, so m_MainBackImage stays intact for
						// the print scene while the copy is compressed twice and then recycled.
						Bitmap bitmapMain = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);

						try {
							FileOutputStream strVieImageFile2;
							// Set before the file is written. It stays true even when writing
							// fails.
							MainQuickPrintActivity.m_bFullImage = true;
							File file2 = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
							
							strVieImageFile2 = new FileOutputStream(file2);									
							
							bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, strVieImageFile2);
							strVieImageFile2.close();
							
						} catch (Exception e) {
							e.printStackTrace();
							CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
			        		cdlgsmall.setTitle(R.string.warning);
			        		cdlgsmall.setMessage(R.string.print_image_error);
			        		cdlgsmall.setButton("Close");
			        		cdlgsmall.show();
						}finally{
							// In finally, so the quick print scene opens even after the warning
							// dialog for a failed write.
							SceneMgr.ChangeScene(this,
									SceneMgr.SCENE_MAINQUICKPRINT, 0, "  ");
						}
						
						// The file name comes from Util.MakeFileName plus ".png" in
						// TEMP_CAPTURE_IMAGE_PATH. A failure here is only logged, because the
						// scene has already changed.
						String strFileName = Util.MakeFileName();
						String strImage = MantaConfig.TEMP_CAPTURE_IMAGE_PATH + strFileName + ".png";
						
						try{
						FileOutputStream strVieImageFile;
		             	File file = new File(strImage);
		            	
		            	strVieImageFile = new FileOutputStream(file);
		            	bitmapMain.compress(Bitmap.CompressFormat.PNG, 100, strVieImageFile);
		            	
		             	strVieImageFile.close();
		             	
		             	// The MediaStore row lists the file in the gallery. Its bucket id is the
		             	// hashCode of the lower-cased parent folder path, and its display name is
		             	// that folder's name, so captures are grouped by folder.
		             	ContentValues image = new ContentValues();
		             	image.put(Media.TITLE, getString(R.string.app_name));
		             	image.put(Media.DISPLAY_NAME, strFileName);
		             	image.put(Media.DESCRIPTION, "App Image");
		             	image.put(Media.DATE_ADDED, System.currentTimeMillis() );
		             	image.put(Media.MIME_TYPE, "image/png");
		             	
		             	image.put(Media.ORIENTATION, 0);
		             	File parent = file.getParentFile();
		            	String path = parent.toString().toLowerCase();
		            	String name = parent.getName().toLowerCase();
		            	image.put(Media.BUCKET_ID, path.hashCode());
		            	image.put(Media.BUCKET_DISPLAY_NAME, name);
		            	image.put(Media.SIZE, file.length());
		            	image.put(Media.DATA, file.getAbsolutePath() );
		             	this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, image);
		            } catch (Exception e) {
		            	e.printStackTrace();
					} 
						
						if(bitmapMain != null){
							if(!bitmapMain.isRecycled())
								bitmapMain.recycle();
							bitmapMain = null;
						}
					}
					else{
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					}
					
				}
				
				else if(m_iPhoteType == 3){
					pref.put("PREF_QUICK", 3);
					
					try {
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						if(fdegree != 0){
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
								return;
							}
						     Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}else{
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
						}										
										
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
					
					if(MantaData.m_MainBackImage != null){
						SceneMgr.ChangeScene(this, SceneMgr.SCENE_FUN_BUSINESSCARD,0, " ");
					}
					else{
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					}
					
				}
				
				else if(m_iPhoteType == 4){
					pref.put("PREF_QUICK", 4);
					
					try {
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						if(fdegree != 0){
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
								return;
							}
						     Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}else{
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
						}										
										
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
					
					if(MantaData.m_MainBackImage != null){
						SceneMgr.ChangeScene(this, SceneMgr.SCENE_FUN_COLLAGE,0, " ");
					}
					else{
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					}
					
				}
				
				else{
					try {
						String filepath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						if(filepath == null) return; 
						
						float fdegree =  Util.GetExifOrientation(filepath);
						// The private decodeFileed samples the file down near 440 pixels and
						// returns null for files of 9 MiB or more, so large photos end here with
						// the save message.
						Bitmap bitmap = decodeFileed(filepath, fdegree);
						if(bitmap == null){
							m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
							return;
						}
						if(fdegree != 0){
							Matrix mat = new Matrix();
						     mat.reset();
						     
						     mat.postRotate(fdegree);
						     
						     Bitmap bitmap2 = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						     
						     bitmap = bitmap2;
						}	
						 
						int iWidth;
						int iHeight;
						iWidth = bitmap.getWidth();
						iHeight = bitmap.getHeight();
						
						// Rejects a zero-sized or already recycled result before it is used as a
						// divisor in the scale step.
						if (iWidth <= 0 || iHeight <= 0 || bitmap.isRecycled()) {
							m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
							return;
						}
						
						// Cover scaling takes the larger ratio, so both sides reach at least
						// 440x326. A 1000x1000 photo gives max(0.44, 0.326) = 0.44 and becomes
						// 440x440.
						float Photo_W = 440;
						float Photo_H = 326;
						float fScale = Photo_W / (float)bitmap.getWidth();
						float fScale2 = Photo_H / (float)bitmap.getHeight();
						if (fScale < fScale2) {
							fScale = fScale2;
						}
						 
						try {
							Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap,
									(int) (bitmap.getWidth() * fScale), (int) (bitmap.getHeight() * fScale),
									true);
							// createScaledBitmap can return the same object when the size does not
							// change, and recycling it then would destroy the result.
							if (bitmap2 != bitmap)
								bitmap.recycle();
							
							bitmap = null;
							bitmap = bitmap2;
							// Center offsets for the crop. For 440x440: posx = 0 and posy =
							// (440-326)/2 = 57, so rows 57 to 382 are kept.
							int posx = (int) ((bitmap.getWidth() - Photo_W) *0.5f);
							int posy = (int) ((bitmap.getHeight() - Photo_H) * 0.5f);
							
							if(posx < 0)
								posx = 0;
							if(posy < 0)
								posy = 0;
							
							// The (int) truncation in scaling can leave a side one pixel short of
							// 440 or 326. These clamps keep the crop inside the bitmap so
							// createBitmap does not throw.
							if(Photo_W > bitmap.getWidth() - posx){
								Photo_W = (bitmap.getWidth() - posx);
							}
							if(Photo_H > bitmap.getHeight() - posy){
								Photo_H = (bitmap.getHeight() - posy);
							}
							
							bitmap2 = Bitmap.createBitmap(bitmap,posx,posy,(int)Photo_W,(int)Photo_H);
							if (bitmap2 != bitmap)
								bitmap.recycle();
							bitmap = bitmap2;
							
							FileOutputStream strVieImageFile;
							// GetSelectPhotoPathfileName supplies the target file, which is
							// overwritten with the cropped JPEG at quality 100.
							File file = new File(MantaConfig.GetSelectPhotoPathfileName(this));
							
							strVieImageFile = new FileOutputStream(file);						
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, strVieImageFile);
							
							strVieImageFile.close();
							
						} catch (Exception e) {
							e.printStackTrace();
						}						
						
						Calendar c = Calendar.getInstance();   
						SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
						// The pick date is stored as yyyy.MM.dd, for example 2024.03.07 style, and
						// saved with the rest of MantaConfig before the view is refreshed.
						MantaConfig.SELECT_PHOTO_DATE = df.format(c.getTime());
						MantaConfig.Save(this);
						m_View.SetPhotoBitmap(bitmap);
						m_View.UpdateData();
						
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
					} 
					System.gc();
				}
			}
		}
		else if (requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				
				Uri imageUri = data.getData();
				String url = data.getData().toString();
				Log.i("TAG", "@@피카사 : " +url);
				if( url.startsWith("content://com.") ){
					InputStream is = null;
					try {
						is = getContentResolver().openInputStream( Uri.parse(url) );
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}			
					imageUri = Util.getGoogleImageUri( is );
				}							
				
				if(m_iPhoteType == 1){
					try {
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						// The album image is decoded from its real file path. A null decode here
						// shows the unsupported-image message instead of the save message.
						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
						float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
						
						if(fdegree == 0){
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
												
							if(MantaData.m_MainBackImage == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
							
							
						}else{
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
							
							Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}
						
						SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAINEDIT,0, " ");
						
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
				}else if(m_iPhoteType == 2){
					try {
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						if(fdegree != 0){
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
						     Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}else{
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
						}										
										
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
					
					if(MantaData.m_MainBackImage != null){
						Bitmap bitmapMain = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);

						try {
							FileOutputStream strVieImageFile2;
							MainQuickPrintActivity.m_bFullImage = true;
							File file2 = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
							
							strVieImageFile2 = new FileOutputStream(file2);									
							
							bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, strVieImageFile2);
							strVieImageFile2.close();
							
						} catch (Exception e) {
							e.printStackTrace();
							CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
			        		cdlgsmall.setTitle(R.string.warning);
			        		cdlgsmall.setMessage(R.string.print_image_error);
			        		cdlgsmall.setButton("Close");
			        		cdlgsmall.show();
						}finally{
							SceneMgr.ChangeScene(this,
									SceneMgr.SCENE_MAINQUICKPRINT, 0, "  ");
						}
						
						if(bitmapMain != null){
							if(!bitmapMain.isRecycled())
								bitmapMain.recycle();
							bitmapMain = null;
						}
					}
					else{
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					}
					
				}
				else if(m_iPhoteType == 3){
					try {
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						if(fdegree == 0){
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
							
							if(MantaData.m_MainBackImage == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
							
							
						}else{
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
							
							Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}	
						
						SceneMgr.ChangeScene(this, SceneMgr.SCENE_FUN_BUSINESSCARD,0, " ");
						
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
				}else if(m_iPhoteType == 4){
					try {
						
						if(MantaData.m_MainBackImage != null){
							if(!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}
						
						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
						float fdegree =  Util.GetExifOrientation( MantaData.m_strMainBackFilename);
						
						if(fdegree == 0){
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
							
							if(MantaData.m_MainBackImage == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
							
							
						}else{
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if(bitmap == null){
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
								return;
							}
							
							Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						}
						// The collage type passes the file path as the "ImageUri" extra to
						// FunCollageActivity and also changes scene through SceneMgr.
						Intent intent = new Intent (this , FunCollageActivity.class ); 
						
						String strfilaname = MantaData.m_strMainBackFilename;
						intent.putExtra("ImageUri", strfilaname);
						startActivity(intent);
						
						SceneMgr.ChangeScene(this, SceneMgr.SCENE_FUN_COLLAGE,0, " ");
						
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
						return;
					} 
					
					System.gc();
				}
				
				else{
					try {
						String filepath = Util.getRealPathFromURI(this, data.getData());
						float fdegree =  Util.GetExifOrientation(filepath);
						Bitmap bitmap = decodeFileed(filepath, fdegree);
						if(bitmap == null){
							m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
							return;
						}
						
						if(fdegree != 0){
							Matrix mat = new Matrix();
						     mat.reset();
						     mat.postRotate(fdegree);
						     Bitmap bitmap2 = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mat,true);
						     bitmap.recycle();
						     bitmap = null;
						     bitmap = bitmap2;
						}	
						
						float Photo_W = 440;
						float Photo_H = 326;
						float fScale = Photo_W / (float)bitmap.getWidth();
						float fScale2 = Photo_H / (float)bitmap.getHeight();
						if (fScale < fScale2) {
							fScale = fScale2;
						}
						
						if (fScale != 1.0f) {
							Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap,
									(int) (bitmap.getWidth() * fScale), (int) (bitmap.getHeight() * fScale),
									true);
							bitmap.recycle();
							bitmap = null;
							bitmap = bitmap2;
						}
						
						int posx = (int) ((bitmap.getWidth() - Photo_W) *0.5f);
						int posy = (int) ((bitmap.getHeight() - Photo_H) * 0.5f);
						
						if(posx < 0)
							posx = 0;
						if(posy < 0)
							posy = 0;
						
						if(Photo_W > bitmap.getWidth() - posx){
							Photo_W = (bitmap.getWidth() - posx);
						}
						if(Photo_H > bitmap.getHeight() - posy){
							Photo_H = (bitmap.getHeight() - posy);
						}
						try {
							Bitmap bitmap2 = Bitmap.createBitmap(bitmap,posx,posy,(int)Photo_W,(int)Photo_H);
							if (bitmap2 != bitmap)
								bitmap.recycle();
							bitmap = null;
							bitmap = bitmap2;
						} catch (Exception e) {
							m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0,-1).sendToTarget();
							System.gc();
							return;
						}
						
						try {
							FileOutputStream strVieImageFile;
							File file = new File(MantaConfig.GetSelectPhotoPathfileName(this));
							
							strVieImageFile = new FileOutputStream(file);						
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, strVieImageFile);
							
							strVieImageFile.close();
							
						} catch (Exception e) {
							e.printStackTrace();
						}			
						
						Calendar c = Calendar.getInstance();   
						SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
						MantaConfig.SELECT_PHOTO_DATE = df.format(c.getTime());
						MantaConfig.Save(this);
						
						m_View.SetPhotoBitmap(bitmap);
						m_View.UpdateData();
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0,-1).sendToTarget();
					} 
					System.gc();
				}
			}
		}else if (requestCode == REQUEST_ENABLE_BT_NOW) { 
	            // Make sure the request was successful
	            if (resultCode == Activity.RESULT_OK) { 
	            	// getIntent returns the tag's intent, which onNewIntent keeps with setIntent.
	            	String msg2 = nfcManager.resolveIntent(getIntent());
	            	// The text resolved from the stored NFC intent is handed to
	            	// NfcAutoPairngBT.setMac once the user has allowed Bluetooth.
	            	NfcAutoPairngBT.setMac(msg2);
	            }
			}
	}
	/**
	 * Created during construction on the main thread, so messages from Main3View, onCreate,
	 * onActivityResult and the battery receiver are all handled on the UI thread, where the
	 * dialogs can be shown.
	 */
	public Handler m_Msghandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			
			case MSG_BTN_CAMERA:
			{
				// The type is stored in both the field and PREF_QUICK before the dialog opens, so
				// onActivityResult can recover it after the camera returns.
				m_iPhoteType = 1;
				RbPreference pref = new RbPreference(getApplicationContext());
				pref.put("PREF_QUICK", m_iPhoteType);
				
				// 20971520 bytes is 20 MiB of free external storage. With less, the save warning
				// is shown instead of the dialog.
				if(MemoryStatus.getAvailableExternalMemorySize() < 20971520){
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					
					break;
				}
				
				final Dialog dialog = new Dialog(Main3Activity.this);
				dialog.setContentView(R.layout.dlg_vie_image_select);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				// The dialog is lifted 58 design units, scaled by SCREEN_SCALE. For example, with
				// scale 1.125 it moves up 65 pixels.
				params.y = (int) (-58.f * SceneMgr.SCREEN_SCALE);
				dialog.getWindow().setAttributes(params);
									
				ImageButton dlgBtn_Take_Picture = (ImageButton)dialog.findViewById(R.id.imageBtn_picture);
				dlgBtn_Take_Picture.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{		
						dialog.dismiss();		
						
						// The camera is not opened here. ACTION_BATTERY_CHANGED is a sticky
						// broadcast, so registering delivers the current battery state at once,
						// and the receiver then posts MSG_BATTERY_CHECK.
						registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						
					}
				} );	
				
				ImageButton dlgBtn_Album = (ImageButton)dialog.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{				
						dialog.dismiss();	
						
						// Gallery pick limited to images. The result comes back as
						// ACTION_PICK_ACTIVITY_REQUEST_CODE.
						Intent intent = new Intent (Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						intent.setType(Images.Media.CONTENT_TYPE);					
						startActivityForResult(intent,ACTION_PICK_ACTIVITY_REQUEST_CODE);
					}
				} );		
				
				ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{				
						dialog.dismiss();			
					}
				} );			
				
				dialog.show();
				
			}
				break;
				
			case MSG_BTN_QUICKPRINT:
			{
				// Quick print uses the same dialog flow with type 2 and its own layout.
				m_iPhoteType = 2;
				RbPreference pref = new RbPreference(getApplicationContext());
				pref.put("PREF_QUICK", m_iPhoteType);
				
				if(MemoryStatus.getAvailableExternalMemorySize() < 20971520){
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();
					
					break;
				}
				
				final Dialog dialog = new Dialog(Main3Activity.this);
				dialog.setContentView(R.layout.dlg_quick_image_select);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.y = (int) (-58.f * SceneMgr.SCREEN_SCALE);
				dialog.getWindow().setAttributes(params);
									
				ImageButton dlgBtn_Take_Picture = (ImageButton)dialog.findViewById(R.id.imageBtn_picture);
				dlgBtn_Take_Picture.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{		
						dialog.dismiss();		
						
						registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						
					}
				} );	
				
				ImageButton dlgBtn_Album = (ImageButton)dialog.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{				
						dialog.dismiss();	
						
						Intent intent = new Intent (Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						intent.setType(Images.Media.CONTENT_TYPE);					
						startActivityForResult(intent,ACTION_PICK_ACTIVITY_REQUEST_CODE);
					}
				} );		
				
				ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{				
						dialog.dismiss();			
					}
				} );			
				
				dialog.show();
				
			}
				break;
				
			// This dialog sets no photo type and checks no storage space. Its picture button opens
			// the QR scan scene and its album button opens the VIE scene.
			case MSG_BTN_VIE:
			{
					final Dialog dialog = new Dialog(Main3Activity.this);
					dialog.setContentView(R.layout.dlg_sv_image_select);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.y = (int) (-58.f * SceneMgr.SCREEN_SCALE);
					dialog.getWindow().setAttributes(params);
										
					ImageButton dlgBtn_Take_Picture = (ImageButton)dialog.findViewById(R.id.imageBtn_picture);
					dlgBtn_Take_Picture.setOnClickListener(new OnClickListener()
					{		
						public void onClick(View v)
						{				
							dialog.dismiss();	
							// Below API 14, the scan scene is refused with a version warning.
							if(Build.VERSION.SDK_INT < 14){	//안드로이드 버전 작아서 못들어오게 막는다.
								CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main3Activity.this);
				        		cdlgsmall.setTitle(R.string.warning);
				        		cdlgsmall.setMessage(R.string.capure_camera_version);
				        		cdlgsmall.setButton("OK");
				        		cdlgsmall.show();
							}else{			
								RbPreference pref = new RbPreference(getApplicationContext());
								Help_show_sv = pref.getValue("PREF_HELP_SV_CAMERA_CAPTURE", 0);
								SceneMgr.ChangeScene(Main3Activity.this, SceneMgr.SCENE_VIE_QRCODE_SCAN,0, "  ");
							}
							
						}
					} );	
					
					ImageButton dlgBtn_Album = (ImageButton)dialog.findViewById(R.id.imageBtn_album);
					dlgBtn_Album.setOnClickListener(new OnClickListener()
					{		
						public void onClick(View v)
						{				
							dialog.dismiss();	
							SceneMgr.ChangeScene(Main3Activity.this, SceneMgr.SCENE_VIE,0, "  ");
						}
					} );		
					
					ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
					dlgBtn_cancel.setOnClickListener(new OnClickListener()
					{		
						public void onClick(View v)
						{				
							dialog.dismiss();			
						}
					} );			
					
					dialog.show();
			}
				break;
				
			case MSG_BTN_FUN:
			{
				
				// Fun uses type 4 and the collage layout. Its results go to the collage scene.
				m_iPhoteType = 4;
				RbPreference pref = new RbPreference(getApplicationContext());
				pref.put("PREF_QUICK", m_iPhoteType);
				
				if(MemoryStatus.getAvailableExternalMemorySize() < 20971520){
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();					
					break;
				}
				
				final Dialog dialog = new Dialog(Main3Activity.this);
				dialog.setContentView(R.layout.dlg_collage_image_select);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.y = (int) (-58.f * SceneMgr.SCREEN_SCALE);
				dialog.getWindow().setAttributes(params);
									
				ImageButton dlgBtn_Take_Picture = (ImageButton)dialog.findViewById(R.id.imageBtn_picture);
				dlgBtn_Take_Picture.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{
						dialog.dismiss();		
						
						registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						
					}
				} );	
				
				ImageButton dlgBtn_Album = (ImageButton)dialog.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{
						dialog.dismiss();	
						
						Intent intent = new Intent (Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						intent.setType(Images.Media.CONTENT_TYPE);					
						startActivityForResult(intent,ACTION_PICK_ACTIVITY_REQUEST_CODE);
					}
				} );		
				
				ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{
						dialog.dismiss();			
					}
				} );			
				
				dialog.show();
			}
				break;
				
			case MSG_BTN_DRAW:
			{
				
				// Draw uses type 3 and the namecard layout. Its results go to the business-card
				// scene.
				m_iPhoteType = 3;
				RbPreference pref = new RbPreference(getApplicationContext());
				pref.put("PREF_QUICK", m_iPhoteType);
				
				if(MemoryStatus.getAvailableExternalMemorySize() < 20971520){
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0,-1).sendToTarget();					
					break;
				}
				
				final Dialog dialog = new Dialog(Main3Activity.this);
				dialog.setContentView(R.layout.dlg_namecard_image_select);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.y = (int) (-58.f * SceneMgr.SCREEN_SCALE);
				dialog.getWindow().setAttributes(params);
									
				ImageButton dlgBtn_Take_Picture = (ImageButton)dialog.findViewById(R.id.imageBtn_picture);
				dlgBtn_Take_Picture.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{
						dialog.dismiss();		
						
						registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						
					}
				} );	
				
				ImageButton dlgBtn_Album = (ImageButton)dialog.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{
						dialog.dismiss();	
						
						Intent intent = new Intent (Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						intent.setType(Images.Media.CONTENT_TYPE);					
						startActivityForResult(intent,ACTION_PICK_ACTIVITY_REQUEST_CODE);
					}
				} );		
				
				ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new OnClickListener()
				{		
					public void onClick(View v)
					{
						dialog.dismiss();			
					}
				} );			
				
				dialog.show();
			}
				break;
				
			case MSG_BTN_SETTING:
			{
				SceneMgr.ChangeScene(Main3Activity.this, SceneMgr.SCENE_SETTING,0, "  ");
			}
				break;
				
			case MSG_BATTERY_CHECK :
				
				// Below 5 percent battery the camera is refused. For example, level 4 of scale 100
				// gives 4 and shows the warning.
				if(msg.arg1 < 5){
					CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main3Activity.this);
	        		cdlgsmall.setTitle(R.string.warning);
	        		cdlgsmall.setMessage(R.string.unuse_camera);
	        		cdlgsmall.setButton("OK");
	        		cdlgsmall.show();
				}else{
					String ExternalDir = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
					// EXTRA_OUTPUT makes the camera write to CAPTURE_IMAGE_FILE_PATH, which is why
					// the capture branch of onActivityResult reads that file and ignores the
					// result intent.
					Uri fileuri = Uri.fromFile(new File(ExternalDir));
					
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
					intent.putExtra(MediaStore.EXTRA_OUTPUT,fileuri);

					startActivityForResult(intent,CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
				}
			break;
			
			case MSG_VERSION_CHECK :
				// 0 means the installed MANTA_VER is current. Any other value shows the server
				// version from HttpGetPacket next to the installed one.
				if(msg.arg1 == 0){
					CustomDialgMid cdlgmid = new CustomDialgMid(Main3Activity.this);			
			   		cdlgmid.setTitle(R.string.VER_CHECK);
			   		cdlgmid.setMessage("최신버전이 입니다."+"\n"+"최신버전: "+MantaConfig.MANTA_VER);
			   		cdlgmid.setButton("OK");
			   		cdlgmid.show();
				
				}else{
					CustomDialgMid cdlgmid = new CustomDialgMid(Main3Activity.this);			
			   		cdlgmid.setTitle(R.string.VER_CHECK);
			   		cdlgmid.setMessage("최신버전이 아닙니다."+"\n"+"최신버전을 받아주세요."+"\n"+"최신버전:"+HttpGetPacket.m_strServerVersion
			   				+"  현재버전: "+MantaConfig.MANTA_VER);
			   		cdlgmid.setButton("OK");
			   		cdlgmid.show();
				}
			break;
			case MSG_SHOW_NOTICE:
				//공지사항 내용 화면 추가 
				AlertDialog.Builder alertDialog1 = new AlertDialog.Builder( Main3Activity.this );
				    
				    TextView title = new TextView( getApplicationContext());
			        title.setText(HttpGetPacket.m_str_title);
			        title.setGravity(Gravity.CENTER);
			        title.setTextSize(30);
			        alertDialog1.setCustomTitle( title );
			        
			        TextView m_Message = new TextView( getApplicationContext());
			        m_Message.setText(HttpGetPacket.m_str_content);
			        m_Message.setGravity(Gravity.CENTER);
			        m_Message.setTextSize(20);
			        m_Message.setPadding(10, 10, 10, 10);
			        
			      //텍스트 길이가 다이얼로그 영역을 넘어가는 경우 스크롤바 사용
					//스크롤바를 만들기 위해, ScrollView를  사용
			        final ScrollView scrollContent =new ScrollView(getApplicationContext());
					 scrollContent.addView(m_Message);
					 // Posted so it runs after layout, when getBottom has a real value, and
					 // scrolls the notice to its end.
					 scrollContent.post(new Runnable() {public void run() {scrollContent.scrollTo(0, scrollContent.getBottom()); }});
					 alertDialog1.setView(scrollContent);
			        
			    alertDialog1.setPositiveButton( "안보여줌" , new DialogInterface.OnClickListener()
			    { 
			        public void onClick( DialogInterface dialog, int which ) 
			        {
			        	// The positive button stores 1 in PREF_NOTICE_DONOTSHOWN, so onCreate
			        	// stops showing this notice until a higher index arrives and resets the
			        	// flag.
			        	RbPreference pref_noti_idx = new RbPreference(getApplicationContext());
						int Save_DonotShown = 1;	//"다시보지 않음"을 체크함
						pref_noti_idx.put("PREF_NOTICE_DONOTSHOWN", Save_DonotShown);			        	
			        }
			    });

			    // The negative button only closes the dialog, so the notice shows again on the
			    // next launch.
			    alertDialog1.setNegativeButton( "걍닫음" , new DialogInterface.OnClickListener() 
			    { 
			        public void onClick( DialogInterface dialog, int which ) 
			        {
			        	
			        }
			    });
			    
			    alertDialog1.setOnKeyListener(new DialogInterface.OnKeyListener()
		        {
		            public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) 
		            {
		                return false;
		            }
		        });
			    
			    alertDialog1.show();
				
			break;
			case MSG_NETWORK_ERROR:
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main3Activity.this);
        		cdlgsmall.setTitle(R.string.warning);
        		cdlgsmall.setMessage(R.string.mobile_network_error);
        		cdlgsmall.setButton("OK");
        		cdlgsmall.show();
			break;
			case MSG_LIMIT_VERSION:				

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Main3Activity.this);
				alertDialog.setTitle("Version Check");
				alertDialog.setMessage( R.string.capure_camera_version);
				
				
				alertDialog.setNeutralButton( "OK", new DialogInterface.OnClickListener() 
		    	{     		
		    		public void onClick( DialogInterface dialog, int which ) 
		            {
		    			// Clears the print connection, then finishes and kills the process. No
		    			// screen of the app stays usable on an API level below 15.
		    			PrintConnectMgr.getInstance().Clear();
		    			moveTaskToBack(true);	
		    			finish();
		            	
		            	android.os.Process.killProcess(android.os.Process.myPid());   
		            }
		        });	
				
				alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
			          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			          {
				            // The Back key in this dialog takes the same exit path as OK.
				            if ( keyCode == KeyEvent.KEYCODE_BACK ) {	       
				            	PrintConnectMgr.getInstance().Clear();
				    			moveTaskToBack(true);	
				    			finish();
				            	
				            	android.os.Process.killProcess(android.os.Process.myPid());   	             
				            }
			                return false;
			          }
			    }); 
				
				alertDialog.show();
								
			break;
			case MSG_IMAGE_NO_SUPPORT:
				CustomDialgSmall cdlgsmall2 = new CustomDialgSmall(Main3Activity.this);
        		cdlgsmall2.setTitle(R.string.warning);
        		cdlgsmall2.setMessage(R.string.image_no_support);
        		cdlgsmall2.setButton("OK");
        		cdlgsmall2.show();
			break;
			case BitmapMgr.OUT_OF_MEMORY:
			{
				CustomDialgSmall cdlgsmall3 = new CustomDialgSmall(Main3Activity.this);
        		cdlgsmall3.setTitle(R.string.warning);
        		cdlgsmall3.setMessage(R.string.out_of_memory);
        		cdlgsmall3.setButton("OK");
        		cdlgsmall3.show();
			}
			break;
			case BitmapMgr.OUT_OF_MEMORY_SAVE:
			{
				CustomDialgSmall cdlgsmall4 = new CustomDialgSmall(Main3Activity.this);
        		cdlgsmall4.setTitle(R.string.warning);
        		cdlgsmall4.setMessage(R.string.out_of_memory_save);
        		cdlgsmall4.setButton("OK");
        		cdlgsmall4.show();
			}
			break;
			}
		}
	};

	
	/**
	 * A one-shot receiver. It unregisters itself on the first battery broadcast and posts the
	 * percentage, so each press of a take-picture button leads to one check.
	 */
	private BroadcastReceiver BatteryInfoReceiver = new BroadcastReceiver() {    
	       @Override    
	       public void onReceive(Context context, Intent intent) {    
	           String action = intent.getAction();    
	           if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
	        	   context.unregisterReceiver(this);
					int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0);
					int scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 100);		
									
					// Integer percent, for example level 45 of scale 50 gives 90. If the extras
					// are missing, the defaults 0 and 100 give 0 and the camera is refused.
					int iPercent = (level*100) / scale;	
					m_Msghandler.obtainMessage(MSG_BATTERY_CHECK, iPercent,-1).sendToTarget();
	           }
		}
	}; 
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
    NFCManager nfcManager;
	@Override
	protected void onResume() {
		// Detaches the print connection manager from any handler before this screen resumes.
		PrintConnectMgr.getInstance().SetHandler(null);
		super.onResume();
		
		if(m_View != null)
		{
			// Rebuilds the view's resources that onStop released through onClear, then gives its
			// bitmap list to BitmapMgr.
			m_View.onCreate();
			m_View.UpdateData();
					
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		
		nfcManager.enable(); 

	}		
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// NFC is disabled in onPause and enabled in onResume, so it is active only while this
		// screen is in the foreground.
		nfcManager.disable();
		
	}
		
	@Override
	protected void onStop() {
		super.onStop();
		
		if(m_View != null)
		{		
			// Frees the view's bitmaps while hidden. onResume recreates them.
			m_View.onClear();
		}
		
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		
		nfcManager = null;
       
		if(m_View != null)
		{
			m_View.onClear();
		}   
       
		// Recycles bitmaps held by the view tree before super.onDestroy. The application cache is
		// cleared afterwards.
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
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		switch(keyCode){
		
		case KeyEvent.KEYCODE_BACK:
			
			// The toast shows on every Back press. Only when BackPressCloseHolder reports the
			// press as closing does the app disable NFC through a fresh NFCManager, clear the
			// print connection and kill its process.
			Toast.makeText(this, R.string.main_backkey_pressed, Toast.LENGTH_SHORT).show();
			if (backPressCloseHolder.onBackPressed()) {
				nfcManager = new NFCManager(this);
				nfcManager.disable();
				PrintConnectMgr.getInstance().Clear();
				finish();
				moveTaskToBack(true);						
				android.os.Process.killProcess(android.os.Process.myPid());         
			}
			return true;
			
		// Menu and Search are consumed so they do nothing on this screen.
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}	
	
    /**
     * Returns null for a missing path or for a file of 9 MiB (9437184 bytes) or more. Otherwise it
     * reads the bounds and decodes with a power-of-two sample size so the longer side lands near
     * 440. The angle argument is not applied here; callers rotate the result themselves.
     */
    private Bitmap decodeFileed(String strfilename, float fdegree){
          File file = new File(strfilename);
          if (file.isFile())
          {
        	  	   if(file.length() >= 1024 * 1024 * 9)	return null;				  	   

	               BitmapFactory.Options o = new BitmapFactory.Options();
	               o.inJustDecodeBounds = true;
	               
	               try {
	                    FileInputStream fis = new FileInputStream(file);
	                    BitmapFactory.decodeStream(fis, null, o);
	                    fis.close();
	                    
                    	    int scale = 1;    
                    	    if (o.outHeight > 440f || o.outWidth > 440f)     
                    	    {
                    	        // The exponent is the rounded log2 of max/440. For 3264 pixels:
                    	        // 3264/440 ≈ 7.42, log2 ≈ 2.89, rounded to 3, so inSampleSize 8
                    	        // gives 408 pixels. Images of 440 or less keep scale 1.
                    	        scale = (int)Math.pow(2, (int) Math.round(Math.log(440 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
                    	    }             
                     
                    	    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    	    o2.inSampleSize = scale;
                    	    FileInputStream fis2 = new FileInputStream(file);
                    	    Bitmap  bmp = BitmapFactory.decodeStream(fis2, null, o2);
                    	    fis2.close();

                    	    
                    	    return bmp;
	               } catch (IOException e) {
	                    e.printStackTrace();
	               }
          }
          return null;
     }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps the tag intent, so the Bluetooth result handler can resolve it through
		// getIntent later.
		setIntent(intent);
		final String action = intent.getAction();
		// Only NDEF tags trigger the Bluetooth enable prompt. Its outcome returns as
		// REQUEST_ENABLE_BT_NOW.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT_NOW); 
			
		    NfcAutoPairngBT.mBluetoothAapterOnNow();
		}

	}
	
    public void addErrorMsg()
    {
    	// Replaces the static 16-entry printer message table with localized strings, from idle at
    	// 0 to USB connected at 15. The slot order is the lookup order.
    	PrintConnectMgr.ERROR_MESSAGE_0 = new String[16];
    	PrintConnectMgr.ERROR_MESSAGE_0[0] = getString(R.string.error_code_idle);
    	PrintConnectMgr.ERROR_MESSAGE_0[1] = getString(R.string.error_code_busy);
    	PrintConnectMgr.ERROR_MESSAGE_0[2] = getString(R.string.error_code_paper_jam);
    	PrintConnectMgr.ERROR_MESSAGE_0[3] = getString(R.string.error_code_paper_empty);
    	PrintConnectMgr.ERROR_MESSAGE_0[4] = getString(R.string.error_code_paper_mismatch);
    	PrintConnectMgr.ERROR_MESSAGE_0[5] = getString(R.string.error_code_data_error);
    	PrintConnectMgr.ERROR_MESSAGE_0[6] = getString(R.string.error_code_cover_open);
    	PrintConnectMgr.ERROR_MESSAGE_0[7] = getString(R.string.error_code_system_error);
    	PrintConnectMgr.ERROR_MESSAGE_0[8] = getString(R.string.error_code_battery_low);
    	PrintConnectMgr.ERROR_MESSAGE_0[9] = getString(R.string.error_code_battery_fault);
    	PrintConnectMgr.ERROR_MESSAGE_0[10] = getString(R.string.error_code_high_temperature);
    	PrintConnectMgr.ERROR_MESSAGE_0[11] = getString(R.string.error_code_low_temperature);
    	PrintConnectMgr.ERROR_MESSAGE_0[12] = getString(R.string.error_code_cooling_mode);
    	PrintConnectMgr.ERROR_MESSAGE_0[13] = getString(R.string.error_code_send_data_cancel);
    	PrintConnectMgr.ERROR_MESSAGE_0[14] = getString(R.string.error_code_wrong_customer);
    	PrintConnectMgr.ERROR_MESSAGE_0[15] = getString(R.string.error_code_usb_connected);
    }
    
    /**
     * Only reports whether Manta.sqlite already exists at the app's database path. It does not
     * open the file.
     */
    public boolean isCheckDB(Context mContext){
		boolean chkfalg = false;
		String dbNameString = "Manta.sqlite";	    
		String filePath =  mContext.getDatabasePath(dbNameString).getPath();
		File file = new File(filePath);
		if (file.exists()) {
			chkfalg = true;
		}
		
		return chkfalg;
	}
	/**
	 * Overwrites Manta.sqlite in the database folder with the bundled asset. An existing file is
	 * deleted and recreated before the copy.
	 */
	public void copyDB(Context mContext) {
		
	    Log.d("Manta", "copyDB");
	    String packagenameString = mContext.getPackageName();
	    String dbName = "Manta.sqlite";
	    String dbNameString = mContext.getDatabasePath(dbName).toString();
	    
	    AssetManager manager = mContext.getAssets();
	    
	    // The folder path is built from the package name. mkdirs makes sure it exists before the
	    // FileOutputStream opens. File.delete fails on a non-empty folder, so existing files there
	    // are kept.
	    String folderPath = "/data/data/" + packagenameString
	            + "/databases";
	    File folder = new File(folderPath);
	    File file = new File(dbNameString);
	    
	    try {
	        InputStream is = manager.open("Manta.sqlite");
	        inputDB = is;
	        BufferedInputStream bis = new BufferedInputStream(inputDB);
		    if (file.exists()) {
				file.delete();
				file.createNewFile();
		    }
		    if (folder.exists()) {
		    	folder.delete();
		    	folder.mkdirs();	
		    } else {
		    	folder.delete();
		    	folder.mkdirs();
		    }
		    
		    FileOutputStream fos = new FileOutputStream(file);
		    BufferedOutputStream bos = new BufferedOutputStream(fos);
		    //b1. copy local db file from apps assets folder to device db folder
		    int read = -1;
		    // Copies in 1 KiB chunks until read returns -1, then flushes before closing.
		    byte[] buffer = new byte[1024];
		    while ((read = bis.read(buffer, 0, 1024)) != -1) {
		        bos.write(buffer, 0, read);
		    }
		    bos.flush();
		    bos.close();
		    fos.close();
		    bis.close();
		    is.close();
		    
		    //b1.end  copy local db file from apps assets folder to device db folder   
		   
	    } catch (IOException e) {
	        // An IOException is only logged, so a failed copy leaves whatever file state it
	        // reached.
	        Log.e("ErrorMessage : ", e.getMessage());
	    }
	}

	/**
	 * Reads the stream line by line and appends "\n" after each line, so the result ends with a
	 * newline even if the input does not. Empty input gives an empty string. The stream is closed
	 * in all cases.
	 */
	private String convertStreamToString(InputStream is) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	/**
	 * Converts a hex string to its decimal text, for example "ff" to "255". Non-hex input throws
	 * NumberFormatException.
	 */
	private String getHexToDec(String hex) {String result = null; long v = Long.parseLong(hex, 16); result = String.valueOf(v); return result;}
	
	public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap in MediaStore under the title "Title", and the returned
        // string is parsed into the Uri. The JPEG bytes written above are not passed to it.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
	
}
