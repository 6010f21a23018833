/*
 * Runs the app's home screen: it performs one-time global setup of shared configuration and screen
 * geometry, then turns button messages from Main2View into dialogs, camera and gallery requests,
 * or scene changes. Main2View posts codes to m_Msghandler, which shows a warning, opens a scene,
 * starts the image picker, or registers a one-shot battery receiver that posts MSG_BATTERY_CHECK
 * before the camera is opened. onActivityResult decodes the returned image, rotates it by its EXIF
 * angle, and then does one of two things: it stores the image in MantaData for the edit or
 * quick-print scenes, or it crops the image to 440x326, saves it and hands it back to the view.
 * The field m_iPhoteType, mirrored in the PREF_QUICK preference, chooses which of these paths a
 * result takes. NFC listening is switched on in onResume and off in onPause.
 */
package com.ixleria.pc.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.Sticker_SAXXMLHandler;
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
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class Main2Activity extends Activity {

	/**
	 * Codes carried in Message.what to m_Msghandler, posted by Main2View through SetHandler or by
	 * this activity itself. They share one switch with BitmapMgr.OUT_OF_MEMORY_SAVE and
	 * BitmapMgr.OUT_OF_MEMORY, so every value must differ from those or the switch will not
	 * compile.
	 */
	public static final int MSG_BTN_CAMERA = 1;
	public static final int MSG_BTN_QUICKPRINT = 12;
	public static final int MSG_BTN_SELECTPHOTO = 2;
	public static final int MSG_BTN_VIE = 3;
	public static final int MSG_BTN_FUN = 4;
	public static final int MSG_BTN_DRAW = 5;
	public static final int MSG_BTN_SETTING = 6;
	public static final int MSG_BATTERY_CHECK = 7;
	public static final int MSG_VERSION_CHECK = 8;
	public static final int MSG_NETWORK_ERROR = 9;
	public static final int MSG_LIMIT_VERSION = 10;
	public static final int MSG_IMAGE_NO_SUPPORT = 11;

	private static final boolean DBG_MODE = true;
	/**
	 * Request codes that onActivityResult compares to tell a camera capture, a gallery pick and a
	 * Bluetooth-enable result apart.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE = 101;
	private static final int REQUEST_ENABLE_BT_NOW = 200;

	private static BluetoothAdapter mBluetoothAdapter;

	/**
	 * Selects how a picked or captured image is used: 1 sends it to the edit scene, 2 to the
	 * quick-print scene, and any other value crops it for Main2View. It is written to the
	 * PREF_QUICK preference when the camera or quick-print button is handled.
	 */
	private int m_iPhoteType = 1;

	public Main2View m_View;
	NFCManager nfcManager;
	private Dialog m_ProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity was only brought to the front of an existing task; close this duplicate instance
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			setContentView(R.layout.activity_main2);
			NFCManager localNFCManager = new NFCManager(this);
			nfcManager = localNFCManager;

			// On a fresh start whose launch intent NFCManager can resolve while NfcAutoPairngBT
			// reports the adapter on, the activity is recreated once. The recreated instance
			// receives a non-null savedInstanceState, so the test does not fire a second time.
			if (savedInstanceState == null && nfcManager.resolveIntent(getIntent()) != null && NfcAutoPairngBT.mBluetoothAdapterOn()) {
				recreate();
			}

			// One-time global initialisation on first launch
			if (MantaData.m_UUID == null) {
				MantaConfig.m_DefRotation = getWindowManager().getDefaultDisplay().getRotation();

				try {
					// m_UUID doubles as the guard of this block. If getDeviceId fails here, the
					// exception is caught and m_UUID stays null, so the whole block runs again the
					// next time an instance is created.
					MantaData.m_UUID = UUID.nameUUIDFromBytes(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId().getBytes("utf8"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				MantaData.Load(this);
				MantaConfig.Load(this);

				try {
					// Sticker metadata comes from the bundled asset. If opening or parsing throws
					// IOException, it is only logged, ResetGroup is skipped and
					// StickerInfoMgr.m_List keeps its previous value.
					StickerInfoMgr.m_List = Sticker_SAXXMLHandler.parse(this.getAssets().open("stickerinfo.xml"));
					StickerInfoMgr.ResetGroup();
				} catch (IOException e) {
					e.printStackTrace();
				}

				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				SceneMgr.LCD_HEIGHT = displaymetrics.heightPixels;
				SceneMgr.LCD_WIDTH = displaymetrics.widthPixels;
				// The design canvas is 320x480 density-independent units; multiplying by
				// scaledDensity gives its size in pixels, e.g. 640x960 at a scaled density of 2.
				SceneMgr.FULL_IMG_WIDTH = displaymetrics.scaledDensity * 320.0f;
				SceneMgr.FULL_IMG_HEIGHT = displaymetrics.scaledDensity * 480.0f;
				SceneMgr.RES_SCALE = displaymetrics.scaledDensity;

				// Width over height of the display as reported, e.g. 768x1024 gives 0.75 and
				// 720x1280 gives 0.5625. The tests below run top-down and the first match wins, so
				// 0.75 maps to mode 1 and 0.5625 falls through to mode 4.
				float fRate = (float) SceneMgr.LCD_WIDTH / (float) SceneMgr.LCD_HEIGHT;

				if (0.75f <= fRate) {
					SceneMgr.SCREEN_RATE_MODE = 1;
				} else if (0.625 <= fRate) {
					SceneMgr.SCREEN_RATE_MODE = 2;
				} else if (0.66667 <= fRate) {
					SceneMgr.SCREEN_RATE_MODE = 3;
				} else {
					SceneMgr.SCREEN_RATE_MODE = 4;
				}

				// Mode 1 fits the canvas to the screen height and centres it horizontally. For
				// 768x1024 at scaledDensity 1, SCREEN_SCALE is 1024/480 ≈ 2.133, SCREEN_POS_SCALE
				// is 1024/1024 = 1, and SCREEN_STARTPOS_X is (768 - 320*2.133)/2 ≈ 42.7 px.
				if (SceneMgr.SCREEN_RATE_MODE == 1) {
					SceneMgr.SCREEN_SCALE = SceneMgr.LCD_HEIGHT / SceneMgr.FULL_IMG_HEIGHT;
					SceneMgr.SCREEN_POS_SCALE = SceneMgr.LCD_HEIGHT / 1024.0f;
					SceneMgr.SCREEN_STARTPOS_X = (SceneMgr.LCD_WIDTH - (((SceneMgr.FULL_IMG_WIDTH) * SceneMgr.SCREEN_SCALE))) * 0.5f;
					SceneMgr.SCREEN_STARTPOS_Y = 0;
				} else {

					// Other modes fit the canvas to the screen width from the top-left corner. For
					// 720x1280 at scaledDensity 2, SCREEN_SCALE is 720/640 = 1.125 and
					// SCREEN_POS_SCALE is also 720/640 = 1.125.
					SceneMgr.SCREEN_SCALE = SceneMgr.LCD_WIDTH / SceneMgr.FULL_IMG_WIDTH;
					SceneMgr.SCREEN_POS_SCALE = SceneMgr.LCD_WIDTH / 640.0f;
					SceneMgr.SCREEN_STARTPOS_X = 0;
					SceneMgr.SCREEN_STARTPOS_Y = 0;
				}

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Maps the density bucket to a pixel multiplier relative to medium density.
				// DENSITY_TV and any bucket not listed leave SCREEN_SCALE_PIXEL at whatever value
				// it already holds.
				switch (metrics.densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					SceneMgr.SCREEN_SCALE_PIXEL = 0.75f;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					SceneMgr.SCREEN_SCALE_PIXEL = 1.f;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					SceneMgr.SCREEN_SCALE_PIXEL = 1.5f;
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					SceneMgr.SCREEN_SCALE_PIXEL = 2.f;
					break;
				case DisplayMetrics.DENSITY_TV:
					break;
				}

				// Creates the capture directory from the value TEMP_CAPTURE_IMAGE_PATH holds at
				// this point, before it is reassigned under external storage a few lines below.
				// mkdir creates only the last path element.
				File outputPath = new File(MantaConfig.TEMP_CAPTURE_IMAGE_PATH);
				if (!outputPath.exists()) {
					outputPath.mkdir();
				}

				// The return value is discarded here; the print and capture file paths below are
				// built from SELECT_PHOTO_PATH after this call.
				MantaConfig.GetSelectPhotoPathfileName(this);

				MantaConfig.TEMP_CAPTURE_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/pomini/";

				// Both working files live in SELECT_PHOTO_PATH, so the directory created just
				// after must exist before the camera writes the capture or a quick print writes
				// its JPEG.
				MantaConfig.PRINT_IMAGE_FILE_PATH = MantaConfig.SELECT_PHOTO_PATH + "mantaprint" + ".jpg";

				MantaConfig.CAPTURE_IMAGE_FILE_PATH = MantaConfig.SELECT_PHOTO_PATH + "photominicapture" + ".jpg";

				outputPath = new File(MantaConfig.SELECT_PHOTO_PATH);
				if (!outputPath.exists()) {
					outputPath.mkdir();
				}

				// On API levels below 15 the remaining setup is skipped and MSG_LIMIT_VERSION is
				// queued. The handler runs it after onCreate returns and shows a dialog that ends
				// the process.
				if (android.os.Build.VERSION.SDK_INT < 15) {
					m_Msghandler.obtainMessage(MSG_LIMIT_VERSION, 0, -1).sendToTarget();
				} else {
					if (android.os.Build.VERSION.SDK_INT > 9) {
						// permitAll lets this thread do disk and network work without StrictMode
						// penalties. The image decoding and JPEG writing in onActivityResult all
						// run on the main thread.
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy);
					}

					try {
						// MANTA_VER takes the versionName from the package manifest and is shown
						// in the MSG_VERSION_CHECK dialogs. On failure it keeps its previous
						// value.
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						MantaConfig.MANTA_VER = pInfo.versionName;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			// Runs on every creation, not only inside the one-time block, so each new instance
			// connects its view's buttons to this instance's handler.
			m_View = (Main2View) findViewById(R.id.Main2View);
			m_View.SetHandler(m_Msghandler);
		}
	}

	/**
	 * One-shot battery probe. Registering for ACTION_BATTERY_CHANGED, a sticky broadcast, delivers
	 * the current battery state at once. The receiver unregisters itself on that first delivery,
	 * so one tap opens the camera at most once.
	 */
	private BroadcastReceiver BatteryInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();
			int level = 0;
			int scale = 100;
			int iPercent = 0;

			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				arg0.unregisterReceiver(this);
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Converts the raw level to a percentage with integer division, e.g. level 45 of
				// scale 100 gives 45, and level 3 of scale 50 gives 6.
				iPercent = (int) ((level * 100) / scale);
				m_Msghandler.obtainMessage(MSG_BATTERY_CHECK, iPercent, -1).sendToTarget();
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper. Every
	 * dialog and scene change triggered from Main2View goes through here.
	 */
	public Handler m_Msghandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BTN_CAMERA: {
				// Type 1 is saved to PREF_QUICK before the camera starts because the capture
				// result reads the type back from the preference, not from this field.
				m_iPhoteType = 1;
				RbPreference pref = new RbPreference(getApplicationContext());
				pref.put("PREF_QUICK", m_iPhoteType);

				// Require at least 20 MB of free external storage
				if (MemoryStatus.getAvailableExternalMemorySize() < 20971520) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
				} else {
					// Offers three choices: take a picture (battery check first, then the camera),
					// pick from the gallery, or cancel.
					final Dialog dialog = new Dialog(Main2Activity.this);
					dialog.setContentView(R.layout.dlg_vie_image_select);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

					ImageButton dlgBtn_Take_Picture = (ImageButton) dialog.findViewById(R.id.imageBtn_picture);
					dlgBtn_Take_Picture.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();

							// The camera is started once the battery level has been checked
							registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						}
					});

					ImageButton dlgBtn_Album = (ImageButton) dialog.findViewById(R.id.imageBtn_album);
					dlgBtn_Album.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();

							// The picked image comes back to onActivityResult under
							// ACTION_PICK_ACTIVITY_REQUEST_CODE and is routed by the in-memory
							// m_iPhoteType, not by the preference.
							Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("vnd.android.cursor.dir/image");
							startActivityForResult(intent, ACTION_PICK_ACTIVITY_REQUEST_CODE);
						}
					});

					ImageButton dlgBtn_cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
					dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				break;
			}
			case MSG_BTN_VIE: {
				Dialog dialog = new Dialog(Main2Activity.this);
				dialog.setContentView(R.layout.dlg_sv_image_select);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				ImageButton dlgBtn_Take_Picture = (ImageButton) dialog.findViewById(R.id.imageBtn_picture);
				dlgBtn_Take_Picture.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();

						// Below API 14 a warning replaces the scan scene; otherwise SCENE_VIE_SCAN
						// is opened.
						if (Build.VERSION.SDK_INT < 14) {
							CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
							cdlgsmall.setTitle(R.string.warning);
							cdlgsmall.setMessage(R.string.capure_camera_version);
							cdlgsmall.setButton("OK");
							cdlgsmall.show();
						} else {
							SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_VIE_SCAN, 0, "  ");
						}

					}
				});

				ImageButton dlgBtn_Album = (ImageButton) dialog.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_VIE, 0, "  ");
					}
				});

				ImageButton dlgBtn_cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}

			case MSG_BTN_FUN: {
				// The same 20971520-byte free-space guard as the camera button applies before the
				// collage scene opens.
				if (MemoryStatus.getAvailableExternalMemorySize() < 20971520) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
				} else {
					SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_FUN_COLLAGE, 0, "  ");
				}
				break;
			}

			case MSG_BTN_QUICKPRINT: {
				// Type 2 sends a captured or picked image down the quick-print path in
				// onActivityResult.
				m_iPhoteType = 2;
				RbPreference pref = new RbPreference(getApplicationContext());
				pref.put("PREF_QUICK", m_iPhoteType);
				
				if (MemoryStatus.getAvailableExternalMemorySize() < 20971520) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
				} else {
					final Dialog dialog = new Dialog(Main2Activity.this);
					dialog.setContentView(R.layout.dlg_quick_image_select);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

					ImageButton dlgBtn_Take_Picture = (ImageButton) dialog.findViewById(R.id.imageBtn_picture);
					dlgBtn_Take_Picture.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();

							registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

						}
					});

					ImageButton dlgBtn_Album = (ImageButton) dialog.findViewById(R.id.imageBtn_album);
					dlgBtn_Album.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();

							Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("vnd.android.cursor.dir/image");
							startActivityForResult(intent, ACTION_PICK_ACTIVITY_REQUEST_CODE);

						}
					});

					ImageButton dlgBtn_cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
					dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				break;
			}

			case MSG_BATTERY_CHECK:
				// The camera is refused when the battery is below 5%
				if (msg.arg1 < 5) {
					CustomDialgMid cdlgmid = new CustomDialgMid(Main2Activity.this);
					cdlgmid.setTitle(R.string.warning);
					cdlgmid.setMessage(R.string.unuse_camera);
					cdlgmid.setButton("OK");
					cdlgmid.show();
				} else {
					// The camera writes its full-size result to CAPTURE_IMAGE_FILE_PATH through
					// EXTRA_OUTPUT. That is why onActivityResult reads this path rather than the
					// returned intent's data.
					String strVieImageFile = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
					File vieImageFile = new File(strVieImageFile);
					Uri uri = Uri.fromFile(vieImageFile);

					Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 1);
					i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(i, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
				}
				break;

			case MSG_VERSION_CHECK:
				// arg1 of 0 reports the installed version as current; any other value shows both
				// HttpGetPacket.m_strServerVersion and MANTA_VER.
				if (msg.arg1 == 0) {
					CustomDialgMid cdlgmid = new CustomDialgMid(Main2Activity.this);
					cdlgmid.setTitle(R.string.VER_CHECK);
					cdlgmid.setMessage("최신버전이 입니다.\n최신버전: " + MantaConfig.MANTA_VER);
					cdlgmid.setButton("OK");
					cdlgmid.show();
				} else {
					CustomDialgMid cdlgmid = new CustomDialgMid(Main2Activity.this);
					cdlgmid.setTitle(R.string.VER_CHECK);
					cdlgmid.setMessage("최신버전이 아닙니다.\n최신버전을 받아주세요.\n최신버전:" + HttpGetPacket.m_strServerVersion + "  현재버전: " + MantaConfig.MANTA_VER);
					cdlgmid.setButton("OK");
					cdlgmid.show();
				}
				break;

			case MSG_NETWORK_ERROR: {
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.mobile_network_error);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				break;
			}

			case MSG_BTN_SETTING:
				SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_SETTING, 0, "  ");
				break;

			case MSG_BTN_DRAW: {
				if (MemoryStatus.getAvailableExternalMemorySize() < 20971520) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
				} else {
					SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_FUN_BUSINESSCARD, 0, "  ");
				}
				break;
			}
			case MSG_LIMIT_VERSION:
				// Shown when the platform is too old. Confirming or pressing Back clears
				// PrintConnectMgr, moves the task back, finishes and kills the process, so nothing
				// runs after it.
				final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(Main2Activity.this);
				alertDialog1.setTitle("Version Check");
				alertDialog1.setMessage(R.string.capure_camera_version);
				alertDialog1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						PrintConnectMgr.getInstance().Clear();
						Main2Activity.this.moveTaskToBack(true);
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				alertDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							PrintConnectMgr.getInstance().Clear();
							Main2Activity.this.moveTaskToBack(true);
							finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						// Returning false leaves all other keys to the dialog's default handling.
						return false;
					}
				});
				alertDialog1.show();

				alertDialog1.show();
				break;

			case MSG_IMAGE_NO_SUPPORT: {
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.image_no_support);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				break;
			}
			// OUT_OF_MEMORY_SAVE is posted by the low-storage guard and when a capture, or a
			// quick-print pick, yields no decoded image. BitmapMgr.OUT_OF_MEMORY below is posted
			// on OutOfMemoryError and for an empty or recycled bitmap.
			case BitmapMgr.OUT_OF_MEMORY_SAVE: {
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.out_of_memory_save);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				break;
			}
			case (BitmapMgr.OUT_OF_MEMORY): {
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.out_of_memory);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
				break;
			}
			}
		}
	};

	/**
	 * Each image result follows one of three paths chosen by type. Type 1 decodes into
	 * MantaData.m_MainBackImage and opens the edit scene. Type 2 does the same, writes a JPEG copy
	 * for printing and opens the quick-print scene. Any other value decodes a downscaled copy,
	 * crops it to 440x326, saves it and gives it to m_View. Results other than RESULT_OK are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {

				RbPreference pref = new RbPreference(this);
				// The default 0 applies only if PREF_QUICK was never stored, and it sends the
				// capture to the crop-for-view path below.
				m_iPhoteType = pref.getValue("PREF_QUICK", 0);
				if (m_iPhoteType == 1) {
					pref.put("PREF_QUICK", 1);

					try {
						// The previous shared image is recycled and cleared before decoding. If
						// decoding fails below, m_MainBackImage is left null rather than pointing
						// at a recycled bitmap.
						if (MantaData.m_MainBackImage != null) {
							if (!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}

						MantaData.m_strMainBackFilename = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						// A non-zero EXIF angle means the decoded pixels must be rotated.
						// createBitmap with a postRotate matrix yields the upright image, e.g. 90
						// degrees turns a 400x300 decode into 300x400, and the unrotated source is
						// then recycled.
						float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
						if (fdegree != 0) {
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if (bitmap == null) {
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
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
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
						return;
					}
					System.gc();

					// Null here means Util.decodeFileed returned nothing for a zero-angle image;
					// that case is shown with the OUT_OF_MEMORY_SAVE warning.
					if (MantaData.m_MainBackImage != null)
					{
						SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_MAINEDIT, 0, " ");
					} else {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
					}
				} else if (m_iPhoteType == 2) {
					pref.put("PREF_QUICK", 2);
					try {
						if (MantaData.m_MainBackImage != null) {
							if (!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}

						MantaData.m_strMainBackFilename = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
						float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
						if (fdegree != 0) {
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if (bitmap == null) {
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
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
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
						return;
					}
					System.gc();

					if (MantaData.m_MainBackImage != null)
					{
						FileOutputStream fos;
						// An ARGB_8888 copy is compressed to the print file, leaving
						// m_MainBackImage itself for the quick-print scene. The copy is recycled
						// after the scene change.
						Bitmap bitmapMain = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);

						try {
							// m_bFullImage is set before writing, so it is true even if the write
							// fails.
							MainQuickPrintActivity.m_bFullImage = true;
							File strVieImageFile2 = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
							fos = new FileOutputStream(strVieImageFile2);
							bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
							CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
							cdlgsmall.setTitle(R.string.warning);
							cdlgsmall.setMessage(R.string.print_image_error);
							cdlgsmall.setButton("Close");
							cdlgsmall.show();
						} 
						finally {
							// Runs whether or not the write succeeded, so the quick-print scene
							// opens even after the error dialog is shown.
							SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_MAINQUICKPRINT, 0, "  ");
						}

						if (bitmapMain != null) {
							if (!bitmapMain.isRecycled()) {
								bitmapMain.recycle();
								bitmapMain = null;
							}
						}
					} else {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
					}
				} else {
					try {
						String filepath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;

						// Guards an unset capture path; nothing is shown in that case.
						if (filepath == null) {
							return;
						}

						float fdegree = Util.GetExifOrientation(filepath);
						// The local decodeFileed returns null for files of 9437184 bytes or more
						// and samples large images down by a power of two, so the bitmap here
						// already has its longer side near 440 px.
						Bitmap bitmap = decodeFileed(filepath, fdegree);

						if (bitmap == null) {
							m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
							return;
						} else {
							if (fdegree != 0) {
								Matrix mat = new Matrix();
								mat.reset();
								mat.postRotate(fdegree);
								Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
								bitmap.recycle();
								bitmap = bitmap2;
							}

							int iWidth = bitmap.getWidth();
							int iHeight = bitmap.getHeight();

							// A zero-sized or recycled result cannot be scaled, so it is reported
							// as out of memory and processing stops.
							if (iWidth <= 0 || iHeight <= 0 || bitmap.isRecycled()){
								m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
								return;
							}

							// Scale to cover 440x326, then crop the centre
							float fScale = 440.0f / (float) bitmap.getWidth();
							float fScale2 = 326.0f / (float) bitmap.getHeight();
							// Taking the larger factor makes both sides at least 440x326. For a
							// 408x306 bitmap the factors are 440/408 ≈ 1.078 and 326/306 ≈ 1.065,
							// so 1.078 is used and the result is about 440x330.
							fScale = (fScale < fScale2) ? fScale2 : fScale;

							try {
								Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * fScale), (int) (bitmap.getHeight() * fScale), true);
								// createScaledBitmap can return the source itself when the size is
								// unchanged, so the source is recycled only when a new bitmap came
								// back.
								if (bitmap2 != bitmap)
									bitmap.recycle();
								bitmap = bitmap2;

								// Centres the crop: continuing the 440x330 example, posx is 0 and
								// posy is (330-326)/2 = 2. Negative offsets are clamped to 0, and
								// the width and height are trimmed so the rectangle stays inside
								// the bitmap.
								int posx = (int) (((float) bitmap.getWidth() - 440.0f) * 0.5f);
								int posy = (int) (((float) bitmap.getHeight() - 326.0f) * 0.5f);
								posx = (posx < 0) ? 0 : posx;
								posy = (posy < 0) ? 0 : posy;

								int iWidth1 = 440;
								int iHeight1 = 326;
								if (iWidth1 > bitmap.getWidth() - posx)
									iWidth1 = bitmap.getWidth() - posx;
								if (iHeight1 > bitmap.getHeight() - posy)
									iHeight1 = bitmap.getHeight() - posy;

								bitmap2 = Bitmap.createBitmap(bitmap, posx, posy, iWidth1, iHeight1);
								if (bitmap2 != bitmap)
									bitmap.recycle();
								bitmap = bitmap2;

								// The cropped JPEG is written to the path
								// GetSelectPhotoPathfileName returns. A write failure is only
								// logged, and the bitmap is still shown in the view.
								File strVieImageFile = new File(MantaConfig.GetSelectPhotoPathfileName(this));
								FileOutputStream fos = new FileOutputStream(strVieImageFile);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.close();

							} catch (Exception e) {
								e.printStackTrace();
							}

							// Records today's date in year.month.day form and saves MantaConfig,
							// so the date is stored along with the selected photo.
							Calendar c = Calendar.getInstance();
							SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
							String strdate = df.format(c.getTime());
							MantaConfig.SELECT_PHOTO_DATE = strdate;
							MantaConfig.Save(this);

							// The view receives the cropped bitmap itself; this method does not
							// recycle it.
							m_View.SetPhotoBitmap(bitmap);
							m_View.UpdateData();
						}
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
					}
					System.gc();
				}
			}
		}
		else if (requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE)
		{

			if (resultCode == RESULT_OK) {
				// getData is the content URI of the chosen image. Util.getRealPathFromURI turns it
				// into a file path for EXIF reading and decoding.
				Uri imageUri = data.getData();

				// Routed by the field rather than by PREF_QUICK, so the result follows the last
				// camera or quick-print button handled in this instance. The field starts at 1.
				if (m_iPhoteType == 1)
				{
					try {
						if (MantaData.m_MainBackImage != null) {
							if (!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}

						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);

						float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
						// Here a null decode is reported as an unsupported image rather than as
						// low storage.
						if (fdegree == 0) {
							MantaData.m_MainBackImage = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if (MantaData.m_MainBackImage == null)
							{
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
								return;
							}
						} else {
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);

							if (bitmap == null)
							{
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
								return;
							}

							Matrix mat = new Matrix();
							mat.reset();
							mat.postRotate(fdegree);

							MantaData.m_MainBackImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
							bitmap.recycle();
						}
						// The edit scene opens from inside the try, so an OutOfMemoryError thrown
						// during the scene change also lands in the catch below.
						SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_MAINEDIT, 0, " ");
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
						return;
					}
					System.gc();

				} else if (m_iPhoteType == 2)
				{
					try {
						if (MantaData.m_MainBackImage != null) {
							if (!MantaData.m_MainBackImage.isRecycled())
								MantaData.m_MainBackImage.recycle();
							MantaData.m_MainBackImage = null;
						}

						MantaData.m_strMainBackFilename = Util.getRealPathFromURI(this, imageUri);
						float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
						if (fdegree != 0) {
							Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
							if (bitmap == null) {
								m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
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
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
						return;
					}
					System.gc();

					if (MantaData.m_MainBackImage != null)
					{
						FileOutputStream fos;
						Bitmap bitmapMain = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);

						try {
							MainQuickPrintActivity.m_bFullImage = true;
							File strVieImageFile2 = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
							fos = new FileOutputStream(strVieImageFile2);
							bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
							CustomDialgSmall cdlgsmall = new CustomDialgSmall(Main2Activity.this);
							cdlgsmall.setTitle(R.string.warning);
							cdlgsmall.setMessage(R.string.print_image_error);
							cdlgsmall.setButton("Close");
							cdlgsmall.show();

						} 
						finally {
							SceneMgr.ChangeScene(Main2Activity.this, SceneMgr.SCENE_MAINQUICKPRINT, 0, "  ");
						}

						if (bitmapMain != null) {
							if (!bitmapMain.isRecycled()) {
								bitmapMain.recycle();
								bitmapMain = null;
							}
						}
					} else {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
					}
				} else {
					try {
						// Reads the URI again from data; it is the same value as imageUri above.
						String filepath = Util.getRealPathFromURI(this, data.getData());
						float fdegree = Util.GetExifOrientation(filepath);
						Bitmap bitmap = decodeFileed(filepath, fdegree);

						if (bitmap == null) {
							m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
							return;
						}

						if (fdegree != 0) {
							Matrix mat = new Matrix();
							mat.reset();
							mat.postRotate(fdegree);
							Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
							bitmap.recycle();
							bitmap = bitmap2;
						}

						float fScale = 440.0f / (float) bitmap.getWidth();
						float fScale2 = 326.0f / (float) bitmap.getHeight();
						fScale = (fScale < fScale2) ? fScale2 : fScale;

						// Scaling runs only when the factor differs from exactly 1; in that case
						// the unscaled source is recycled.
						if (fScale != 1.0f) {
							Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * fScale), (int) (bitmap.getHeight() * fScale), true);
							bitmap.recycle();
							bitmap = bitmap2;
						}

						int posx = (int) (((float) bitmap.getWidth() - 440.0f) * 0.5f);
						int posy = (int) (((float) bitmap.getHeight() - 326.0f) * 0.5f);
						posx = (posx < 0) ? 0 : posx;
						posy = (posy < 0) ? 0 : posy;

						int iWidth = 440;
						int iHeight = 326;
						if (iWidth > bitmap.getWidth() - posx) {
							iWidth = bitmap.getWidth() - posx;
						}
						if (iHeight > bitmap.getHeight() - posy) {
							iHeight = bitmap.getHeight() - posy;
						}

						// createBitmap throws IllegalArgumentException when the crop rectangle
						// does not fit the bitmap. That case is shown as an unsupported image and
						// ends the method.
						try {
							Bitmap bitmap2 = Bitmap.createBitmap(bitmap, posx, posy, iWidth, iHeight);
							if (bitmap2 != bitmap)
								bitmap.recycle();
							bitmap = bitmap2;
						} catch (Exception e) {
							m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
							System.gc();
							return;
						}

						try {
							File strVieImageFile = new File(MantaConfig.GetSelectPhotoPathfileName(this));
							FileOutputStream fos = new FileOutputStream(strVieImageFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();

						} catch (Exception e) {
							e.printStackTrace();
						}

						Calendar c = Calendar.getInstance();
						SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
						String strdate = df.format(c.getTime());
						MantaConfig.SELECT_PHOTO_DATE = strdate;
						MantaConfig.Save(this);

						m_View.SetPhotoBitmap(bitmap);

						m_View.UpdateData();
					} catch (OutOfMemoryError e) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
					}
					System.gc();
				}

			}
		} else if (requestCode == REQUEST_ENABLE_BT_NOW) {
			if (resultCode == Activity.RESULT_OK) {
				// When the user agreed to enable Bluetooth, the value NFCManager resolves from the
				// launch intent is passed to NfcAutoPairngBT.setMac.
				NfcAutoPairngBT.setMac(nfcManager.resolveIntent(getIntent()));
			}
		}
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

		PrintConnectMgr.getInstance().SetHandler(null);
		super.onResume();

		// Rebuilds what onStop released through onClear: the view is set up again and refreshed,
		// and its bitmap list is handed to BitmapMgr.
		if (m_View != null) {
			m_View.onCreate();
			m_View.UpdateData();

			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}

		// Paired with disable in onPause, so NFC handling is active only while this screen is in
		// the foreground.
		this.nfcManager.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		nfcManager.disable();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the view's resources whenever the screen is hidden. onResume restores them, so
		// the two calls must stay paired.
		if (m_View != null) {
			m_View.onClear();
		}
		System.gc();
	}

	@Override
	protected void onDestroy() {
		nfcManager = null;
		if (m_View != null) {
			m_View.onClear();
		}

		// Recycles drawables throughout the view tree before super.onDestroy; the application
		// cache is cleared only after it.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and Search are consumed so they have no effect. Back opens an exit dialog instead
		// of finishing, and is consumed too. All other keys go to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: {
			return true;
		}
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK: {
			
			CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
			cdlgsmall.setTitle(R.string.exit);
			cdlgsmall.setMessage(R.string.exitofapp);
			cdlgsmall.setButton("EXIT");
			cdlgsmall.show();
			
		}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decodes a file in two passes: the first reads only the bounds, and the second decodes with a
	 * power-of-two sample size. It returns null when the path is not a regular file, when the file
	 * is 9437184 bytes or more, when an IOException occurs, or when BitmapFactory cannot decode
	 * the data.
	 */
	private Bitmap decodeFileed(String strfilename, float fdegree) {
		File file = new File(strfilename);

		Bitmap b = null;
		if (file.isFile() == true) {
			try {
				long filesize = file.length();

				// Files of 9 MB or more are not decoded
				if (filesize >= 1024 * 1024 * 9) {
					b = null;
				} else {
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;

					FileInputStream fis = new FileInputStream(file);
					BitmapFactory.decodeStream(fis, null, o);
					fis.close();

					// Power-of-two sample size bringing the longer side near 440 px
					int scale = 1;
					if (o.outHeight > 440.0f || o.outWidth > 440.0f) {
						// The exponent is the rounded log base 0.5 of 440 over the longer side.
						// For 3264x2448, 440/3264 ≈ 0.135 gives about 2.89, which rounds to 3, so
						// the scale is 8 and the decode is 408x306. Images no larger than 440 on
						// either side keep scale 1.
						scale = (int) Math.pow(2, (int) Math.round(Math.log(440.0 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
					}

					BitmapFactory.Options o2 = new BitmapFactory.Options();
					// A fresh Options is used so that inJustDecodeBounds from the first pass does
					// not stop the real decode.
					o2.inSampleSize = scale;

					// A second stream is opened because the bounds pass consumed the first one.
					FileInputStream fis1 = new FileInputStream(file);
					b = BitmapFactory.decodeStream(fis1, null, o2);
					fis1.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {

		// setIntent is not called, so getIntent elsewhere keeps returning the intent this instance
		// was created with.
		super.onNewIntent(paramIntent);

		String action = paramIntent.getAction();
		"android.nfc.action.NDEF_DISCOVERED".equals(action);
	}
}
