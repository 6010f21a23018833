/*
 * Runs the first settings screen of a printer app. It routes button messages from Setting01View
 * through m_Msghandler, turns a camera shot or gallery pick into a 440 x 326 JPEG for the view,
 * and starts printer connections by Bluetooth or by NFC tag. The handler is also given to
 * PrintConnectMgr in onResume, so connection progress, errors and the printer-info reply come back
 * as messages on the UI thread. Progress dialogs are closed by helper threads that wait on the
 * volatile m_bProcessExit flag, and the paths that end a connection attempt set it. A one-shot
 * battery reading gates the camera launch, and photo results come into onActivityResult keyed by
 * request code.
 */
package com.ixleria.pc.settings;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.pc.data.MantaConfig;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Setting01Activity extends Activity {

	/**
	 * Request code for the camera intent started in MSG_BATTERY_CHECK. Its result is read back
	 * from MantaConfig.CAPTURE_IMAGE_FILE_PATH, not from the result intent.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 3;

	/**
	 * Custom view found in onCreate. It gets m_Msghandler for its button events and receives the
	 * processed photo through SetPhotoBitmap.
	 */
	public Setting01View m_View;

	/**
	 * Request codes matched in onActivityResult. Enable requests from See more and the disconnect
	 * receiver use PrintConnectMgr.ACTION_BLUETOOTH_REQUEST_CODE instead, which has its own branch
	 * with a different follow-up.
	 */
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE = 1;
	public static final int ACTION_NFC_REQUEST_CODE = 2;
	public static final int ACTION_BLOOTH_REQUEST_CODE = 4;
	public static final int ACTION_DEVICE_SELECT_LIST = 5;

	/**
	 * Message codes handled by m_Msghandler. The same switch also takes PrintConnectMgr and
	 * BitmapMgr codes, so these values must stay distinct from those, because duplicate case
	 * labels do not compile.
	 */
	public static final int MSG_BTN_BACK = 1;
	public static final int MSG_BTN_SEEMORE = 2;
	public static final int MSG_BTN_HELP = 3;
	public static final int MSG_BTN_BLUETOOTH = 4;
	public static final int MSG_BTN_NFC = 5;
	public static final int MSG_BTN_BUYPAPER = 6;
	public static final int MSG_BTN_SELECTPHOTO = 7;
	/**
	 * Carries the battery percentage in arg1.
	 */
	public static final int MSG_BATTERY_CHECK = 8;
	public static final int MSG_IMAGE_NO_SUPPORT = 9;
	public static final int MSG_SIZE_NO_SUPPORT = 10;
	public static final int MSG_BTN_OPENSOURCE = 11;
	public static final int MSG_BTN_ABOUT = 12;
	
	/**
	 * Written by UI-thread code and polled by watcher threads that close m_ProgressDialog.
	 * volatile makes a true written on one thread visible to the loop on another. Setting it true
	 * releases the waiting watchers.
	 */
	public volatile boolean m_bProcessExit;
	NFCManager nfcManager;
	/**
	 * The cancelable connecting dialog used by See more, by the Bluetooth-enable result and by the
	 * NFC flow. m_ProgressDialog_connect is a separate dialog without a wired cancel button,
	 * created by BLUETOOTH_CONNECT_PROGRESSBAR.
	 */
	private Dialog m_ProgressDialog;
	private Dialog m_ProgressDialog_connect;
	/**
	 * Uptime in milliseconds of the last accepted See-more press, used for a 1000 ms debounce.
	 */
	private long m_fDelaySeemore = 0;

	/**
	 * Stored help-preference value. Any value other than 1 opens the help screen at create time.
	 */
	private int Help_show;

	/**
	 * Watches for ACL disconnects. It is registered in onCreate and unregistered in onDestroy, so
	 * those two calls must stay paired.
	 */
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	
	/**
	 * Static and set in onCreate. The NFC countdown callbacks read it to switch Bluetooth back on.
	 */
	private static BluetoothAdapter mBluetoothAdapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Both dialogs start null. The handler cases that dismiss m_ProgressDialog_connect depend
		// on BLUETOOTH_CONNECT_PROGRESSBAR having created it first.
		m_ProgressDialog = null;
		m_ProgressDialog_connect = null;
		m_bProcessExit = false;

		m_View = (Setting01View) findViewById(R.id.Setting01View);
		// From here on, the view posts its button presses to this handler as the MSG_BTN_* codes.
		m_View.SetHandler(m_Msghandler);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBluetoothPickerReceiver, intentFilter);

		// nfcManager must exist before onResume calls enable on it, and onPause calls disable.
		NFCManager localNFCManager = new NFCManager(this);
		nfcManager = localNFCManager;

		Help_show = new RbPreference(getApplicationContext()).getValue(
				"PREF_HELP_SETTING01", 0);
		// The help screen opens on top of this one until the preference holds exactly 1, so a
		// missing preference (default 0) shows it.
		if (Help_show != 1) {
			Intent intent1 = new Intent(getBaseContext(), Setting01HelpActivity.class);
			startActivity(intent1);
		}
		
		// Bluetooth is switched on when the screen opens, without a user prompt. getDefaultAdapter
		// gives null on devices without Bluetooth, hence the check.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.enable();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Camera branch. The picture was written to CAPTURE_IMAGE_FILE_PATH through EXTRA_OUTPUT,
		// so the result intent is not read.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				try { // catch OOM
					String filepath;
					filepath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
					if (filepath == null)
						return;

					Bitmap bitmap;
					// EXIF orientation in degrees. decodeFileed does not apply it; the rotation
					// happens below.
					float fdegree = Util.GetExifOrientation(filepath);

					// A null result means the path is not a file, the file is 9 MiB or larger, or
					// the data could not be decoded. This branch reports all of these with
					// OUT_OF_MEMORY_SAVE.
					bitmap = decodeFileed(filepath, fdegree);
					if (bitmap == null) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1).sendToTarget();
						return;
					}

					// Rotates the image upright into a new bitmap and recycles the old one; for
					// example, 90 degrees turns a 408 x 306 bitmap into 306 x 408.
					if (fdegree != 0)
					{
						Matrix mat = new Matrix();
						mat.reset();		// Init Matrix	
						mat.postRotate(fdegree);

						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
						bitmap.recycle();
						bitmap = newBitmap;
					}

					int iWidth = bitmap.getWidth();
					int iHeight = bitmap.getHeight();
					// Stops before the scale step, which would divide by a zero width or height.
					if (iWidth <= 0 || iHeight <= 0 || bitmap.isRecycled()) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
						return;
					}

					// Cover scaling takes the larger of the two ratios, so both sides reach at
					// least 440 x 326 and the centred crop fills the frame. For example, 800 x 652
					// gives ratios 0.55 and 0.5, so 0.55 is used and the result is 440 x 358.
					float fScale = 440.0f / (float) bitmap.getWidth();
					float fScaleHeight = 326.0f / (float) bitmap.getHeight();
					if (fScale < fScaleHeight) fScale = fScaleHeight;
					try {
						Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * fScale),
								(int) (bitmap.getHeight() * fScale), true);
						// createScaledBitmap can return the source itself when the size is
						// unchanged, so only a different object is recycled. This keeps the bitmap
						// still in use alive.
						if (newBitmap != bitmap)
							bitmap.recycle();
						bitmap = newBitmap;

						// Centre offsets. For 440 x 358, posx is 0 and posy is (358 - 326) * 0.5 =
						// 16, so rows 16 to 341 are kept. Negative values are clamped to 0.
						int posx = (int) ((bitmap.getWidth() - 440.0f) * 0.5f);
						int posy = (int) ((bitmap.getHeight() - 326.0f) * 0.5f);
						if (posx < 0) posx = 0;
						if (posy < 0) posy = 0;

						int cropWidth = 440;
						int cropHeight = 326;
						// Shrinks the crop when truncation left fewer pixels than 440 or 326. For
						// example, a 439-pixel-wide bitmap gives a 439-wide crop, which keeps
						// createBitmap inside the bounds.
						if (cropWidth > bitmap.getWidth() - posx)
							cropWidth = bitmap.getWidth() - posx;
						if (cropHeight > bitmap.getHeight() - posy)
							cropHeight = bitmap.getHeight() - posy;

						newBitmap = Bitmap.createBitmap(bitmap, posx, posy, cropWidth, cropHeight);
						if (newBitmap != bitmap)
							bitmap.recycle();
						bitmap = newBitmap;

						// Writes a quality-100 JPEG to the configured photo path. Any failure in
						// this inner block is only logged, and the steps below still record the
						// date and show whatever bitmap then refers to.
						File strVieImageFile = new File(MantaConfig.GetSelectPhotoPathfileName(this));
						FileOutputStream fos = new FileOutputStream(strVieImageFile);
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					// Stores the current date as year.month.day with dot separators, then saves
					// the config.
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
					MantaConfig.SELECT_PHOTO_DATE = df.format(c.getTime());
					MantaConfig.Save(this);
					m_View.SetPhotoBitmap(bitmap);
					m_View.UpdateData();
				} catch (OutOfMemoryError e) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
				}
				System.gc();	// garbage collection
			}
		} else if (requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE) {
			// Gallery branch. The picked content URI is turned into a file path so that EXIF data
			// and file size can be read.
			if (resultCode == Activity.RESULT_OK) {

				try { // catch OOM					
					String filepath = Util.getRealPathFromURI(this, data.getData());
					float fdegree = Util.GetExifOrientation(filepath);
					
					Bitmap bitmap = decodeFileed(filepath, fdegree);
					if (bitmap == null) {
						// Here a null decode is shown as an unsupported image, not as a memory
						// problem.
						m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
						return;
					}

					if (fdegree != 0)
					{
						Matrix mat = new Matrix();
						mat.reset();		// Init Matrix	
						mat.postRotate(fdegree);

						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
						bitmap.recycle();
						bitmap = newBitmap;
					}

					Bitmap newBitmap;
					float fScale = 440.0f / (float) bitmap.getWidth();
					float fScaleHeight = 326.0f / (float) bitmap.getHeight();
					
					if (fScale < fScaleHeight) fScale = fScaleHeight;					
					// Skips scaling when the factor is exactly 1, for example for a 440 x 326
					// source.
					if (fScale != 1.0f)
					{
						newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * fScale),
								(int) (bitmap.getHeight() * fScale), true);
						if (newBitmap != bitmap)
							bitmap.recycle();
						bitmap = newBitmap;
					}
					
					int posx = (int) ((bitmap.getWidth() - 440.0f) * 0.5f);
					int posy = (int) ((bitmap.getHeight() - 326.0f) * 0.5f);
					
					if (posx < 0) posx = 0;
					if (posy < 0) posy = 0;
					int iWidth = 440;
					int iHeight = 326;
					
					if (iWidth > bitmap.getWidth() - posx)
						iWidth = bitmap.getWidth() - posx;
					if (iHeight > bitmap.getHeight() - posy)
						iHeight = bitmap.getHeight() - posy;
					// Unlike the camera branch, a failed crop here shows the unsupported-image
					// warning and returns without saving or updating the view.
					try {					
						newBitmap = Bitmap.createBitmap(bitmap, posx, posy, iWidth, iHeight);
						if (newBitmap != bitmap)
							bitmap.recycle();
						bitmap = newBitmap;					
					} catch (Exception e) {
						m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1).sendToTarget();
						System.gc();
						return;
					}
					
					
					// Save failures are only logged. The date is still recorded and the view still
					// gets the cropped bitmap.
					try {
						File strVieImageFile = new File(MantaConfig.GetSelectPhotoPathfileName(this));
						FileOutputStream fos = new FileOutputStream(strVieImageFile);
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
					MantaConfig.SELECT_PHOTO_DATE = df.format(c.getTime());
					MantaConfig.Save(this);
					m_View.SetPhotoBitmap(bitmap);
					m_View.UpdateData();
				} catch (OutOfMemoryError e) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
				}
				System.gc();	// garbage collection
			}
		} else if (requestCode == PrintConnectMgr.ACTION_BLUETOOTH_REQUEST_CODE) {
			// Result of an enable request from See more or from the disconnect receiver. The view
			// refreshes whatever the result.
			if (m_View != null)
				m_View.UpdateData();

			if (resultCode == Activity.RESULT_OK) {
				// On success, a connecting dialog that is already showing is reused. Otherwise a
				// fresh one is built whose cancel button sets m_bProcessExit. No watcher thread is
				// started for it here; BLUETOOTH_DLG_SELECT_DEVICE or the cancel button closes it.
				if (this.m_ProgressDialog != null
						&& this.m_ProgressDialog.isShowing() == true) {
				} else {
					this.m_ProgressDialog = null;
					this.m_ProgressDialog = null;
					this.m_ProgressDialog = new Dialog(this);
					this.m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
					this.m_ProgressDialog.setCanceledOnTouchOutside(false);
					this.m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					TextView dlgText_title = (TextView) this.m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
					dlgText_title.setText(R.string.info);
					TextView dlgText_message = (TextView) this.m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
					dlgText_message.setText(R.string.msg_device_connnecting);

					ImageButton dlgBtn_UpdateCheck = (ImageButton) this.m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
					dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							m_ProgressDialog.dismiss();
							m_bProcessExit = true;
						}
					});
					this.m_bProcessExit = false;
					this.m_ProgressDialog.show();
				}
				if (PrintConnectMgr.getInstance().CheckOpp(this)) {
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
				}
			}
		} else if (requestCode == ACTION_BLOOTH_REQUEST_CODE) {
			// Enable requests from the Bluetooth button and the NFC flow need only a view refresh.
			if (m_View != null)
				m_View.UpdateData();
		} else if (requestCode == ACTION_NFC_REQUEST_CODE) {
			if (m_View != null)
				m_View.UpdateData();
		} else if (requestCode == ACTION_DEVICE_SELECT_LIST) {
			if (resultCode == Activity.RESULT_OK) {
				// DeviceListActivity returns the chosen address in its extras. A connection is
				// queued only if SetDevice accepts it.
				String strAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS).toString();
				if (PrintConnectMgr.getInstance().SetDevice(strAddress)) {
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
				}
			}	
		}else if(requestCode==17) {
			finish();
		}
	}

	/**
	 * Decodes a down-sampled bitmap. It returns null for a path that is not a file, a file of 9
	 * MiB (9,437,184 bytes) or more, an IOException, or data BitmapFactory cannot decode. fdegree
	 * is not used here; callers rotate the result.
	 */
	private Bitmap decodeFileed(String strfilename, float fdegree) {
		Bitmap b = null;
		File file = new File(strfilename);
		if (file.isFile()) {
			try {
				if (file.length() >= 9*1024*1024) {	// maximum 9M file is allowed
					return b;
				}
				// read the image bounds only
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass fills only outWidth and outHeight and allocates no pixels. The
				// stream is used up by this pass, so it is closed and reopened for the real
				// decode.
				options.inJustDecodeBounds = true;
				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.decodeStream(fis, null, options);
				fis.close();

				int scale = 1;
				// Power-of-two sample size from rounding log2(longest side / 440). Example: a
				// 3264-pixel side gives 440 / 3264 ≈ 0.135, log base 0.5 ≈ 2.89, rounded to 3, so
				// sample 8 and a 408-pixel side. A 1000-pixel side gives 1.18, rounded to 1, so
				// sample 2 and 500 pixels. Sides of 440 or less keep 1.
				if (options.outHeight > 440.0f || options.outWidth > 440.0f) {
					scale = (int)Math.pow(2D,
							(int)Math.round(Math.log(440.0D /
									(double)Math.max(options.outHeight, options.outWidth)) / Math.log(0.5D)));
				}
				// A fresh Options object leaves inJustDecodeBounds false, so the second pass
				// decodes pixels.
				options = new BitmapFactory.Options();
				options.inSampleSize = scale;

				fis = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis, null, options);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Menu and Search are swallowed. Back does the same as MSG_BTN_BACK: it returns to the main
	 * scene and clears the printer connection. Other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bProcessed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				// consumed without action
				bProcessed = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAIN, 0, "  ");
				PrintConnectMgr.getInstance().Clear();
				bProcessed = true;
				break;
			case KeyEvent.KEYCODE_SEARCH:
				// consumed without action
				bProcessed = true;
				break;
		}
		return bProcessed ? bProcessed : super.onKeyDown(keyCode, event);
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		// Pointing PrintConnectMgr at this handler first routes its connection messages here while
		// the screen is in front. BitmapMgr then gets the view's bitmap list.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		super.onResume();

		if (m_View != null) {
			m_View.onResume();
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}

		// NFC dispatch is enabled only while resumed and is disabled again in onPause.
		nfcManager.enable();
	}

	protected void onPause() {
		super.onPause();
		nfcManager.disable();
	}

	protected void onStop() {
		super.onStop();
		// The view gets its own stop call before the collection hint.
		if (m_View != null)
			m_View.onStop();

		System.gc();
	}

	protected void onDestroy() {
		// Unregistering matches the registration in onCreate. Bitmaps under the decor view are
		// recycled before the activity is torn down, and the app cache is cleared after
		// super.onDestroy.
		nfcManager = null;
		unregisterReceiver(mBluetoothPickerReceiver);
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
		Util.clearApplicationCache(this, null);
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * every message, including those from PrintConnectMgr and the broadcast receivers, is handled
	 * on that thread.
	 */
	public Handler m_Msghandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BTN_BACK:
				SceneMgr.ChangeScene(Setting01Activity.this, SceneMgr.SCENE_MAIN, 0, "  ");
				PrintConnectMgr.getInstance().Clear();

				break;
			case MSG_BTN_SEEMORE:
			{
				// Debounce example: presses at 5000 ms and 5600 ms uptime mean the second is
				// ignored, while one at 6100 ms is accepted and becomes the new reference.
				if (SystemClock.uptimeMillis() - m_fDelaySeemore < 1000)
					break;
				m_fDelaySeemore = SystemClock.uptimeMillis();

				// While a connecting dialog is showing, a second attempt is not started.
				if (m_ProgressDialog != null && m_ProgressDialog.isShowing())
					break;
				m_ProgressDialog = null;
				m_ProgressDialog = new Dialog(Setting01Activity.this);
				m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
				m_ProgressDialog.setCanceledOnTouchOutside(false);
				m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
				dlgText_title.setText(R.string.info);
				TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
				dlgText_message.setText(R.string.msg_device_connnecting);

				ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
				dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						m_ProgressDialog.dismiss();
						m_bProcessExit = true;
					}
				});
				m_bProcessExit = false;
				m_ProgressDialog.show();

				// close the progress dialog once the connection process has ended
				new Thread(new Runnable() {
					public void run() {
						while (!m_bProcessExit) {
						}
						m_ProgressDialog.dismiss();
					}
				}).start();

				// With Bluetooth off, the enable prompt is shown and the watcher is released. The
				// PrintConnectMgr.ACTION_BLUETOOTH_REQUEST_CODE result branch continues the
				// attempt.
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (bluetoothAdapter != null && bluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON
						&& bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, PrintConnectMgr.ACTION_BLUETOOTH_REQUEST_CODE);
					m_bProcessExit = true;
					break;
				}
				// If not connected, device selection runs when CheckOpp allows it. If connected, a
				// print-info packet is sent. When PrintConnectMgr later posts BLUETOOTH_RECV_INFO,
				// the app moves to the second settings scene.
				if (!PrintConnectMgr.getInstance().IsConnect()) {
					if (PrintConnectMgr.getInstance().CheckOpp(Setting01Activity.this)) {
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
					}
				} else {
					byte[] nData = PrintPacket.SEND_PRINT_INFO();
					// A failed send falls back to device selection only when CheckOpp also returns
					// true; otherwise the dialog stays until the flag or its cancel button closes
					// it.
					if (!PrintConnectMgr.getInstance().SendPacket(nData)
							&& PrintConnectMgr.getInstance().CheckOpp(Setting01Activity.this)) {
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
						m_ProgressDialog.dismiss();
					}
				}
				if (m_View != null)
					m_View.UpdateData();
			}
				break;
			case MSG_BTN_HELP:
				// Opens the support page in whatever app handles ACTION_VIEW for the URI.
				Uri uri = Uri.parse("https://www.printer-vendor.example/support");
				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent1);

				break;
			case MSG_BTN_BLUETOOTH:
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter != null) {
					// Works as a toggle. Off and not turning on leads to an enable prompt. On or
					// turning on leads to disabling the adapter and dropping the printer
					// connection.
					if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON) {
						Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
					} else {
						mBluetoothAdapter.disable();
						PrintConnectMgr.getInstance().Clear();
					}
				}
				if (m_View != null)
					m_View.UpdateData();
				break;
			case MSG_BTN_NFC:
				// NfcAdapter.getDefaultAdapter(Context) exists from API level 10, which this check
				// guards. Devices without NFC skip the settings screen.
				if (Build.VERSION.SDK_INT > 9) {
					NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(Setting01Activity.this);
					if (mNfcAdapter != null) {
						Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
						startActivityForResult(setNfc, ACTION_NFC_REQUEST_CODE);
					}
				}
				if (m_View != null)
					m_View.UpdateData();
				break;
			case MSG_BTN_BUYPAPER:
				Uri uri2 = Uri.parse("http://www.printer-vendor.example/buypaper");
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
				startActivity(intent2);
				break;
			case MSG_BTN_OPENSOURCE:
				SceneMgr.ChangeScene(Setting01Activity.this, SceneMgr.SCENE_OPENSOURCE, 0, "  ");
				break;
			case MSG_BTN_ABOUT:
				SceneMgr.ChangeScene(Setting01Activity.this, SceneMgr.SCENE_ABOUT, 0, "  ");
				break;
			case MSG_BTN_SELECTPHOTO:
				{			
				// Dialog for choosing the photo source: camera, album, cancel, or restore the
				// default picture.
				final Dialog dialog = new Dialog(Setting01Activity.this);
				dialog.setContentView(R.layout.dlg_setting_main_picture);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				//カメラボタン処理
				ImageButton dlgBtn_Take_Picture = (ImageButton) dialog.findViewById(R.id.imageBtn_picture);
				// The camera is not started directly. A receiver for the sticky battery broadcast
				// is registered, which gets the current level straight away and leads to
				// MSG_BATTERY_CHECK. This local receiver's name hides the field of the same name.
				dlgBtn_Take_Picture.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						BluetoothConnectBatteryActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectBatteryActivityReceiver();
						IntentFilter intentFilter = new IntentFilter();
						intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
						registerReceiver(mBluetoothPickerReceiver, intentFilter);
					}
				});

				//アルバムボタン処理
				ImageButton dlgBtn_Album = (ImageButton) dialog.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// The pick result comes back in the ACTION_PICK_ACTIVITY_REQUEST_CODE
						// branch.
						Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("vnd.android.cursor.dir/image");
						startActivityForResult(intent, ACTION_PICK_ACTIVITY_REQUEST_CODE);
					}
				});
				//キャンセル処理
				ImageButton dlgBtn_cancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				//Return処理
				ImageButton dlgBtn_return = (ImageButton) dialog.findViewById(R.id.imageBtn_return);
				dlgBtn_return.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Restores the default picture. The stored photo is deleted; if it is still
						// there the dialog just closes, otherwise the bundled image is scaled to
						// 720 x 711.
						String strname = MantaConfig.SELECT_PHOTO_PATH + MantaConfig.SELECT_PHOTO_FILENAME;
						File imgFile = new File(strname);
						imgFile.delete();
						if (imgFile.exists()) {
							dialog.dismiss();
							return;
						}
						
						Calendar c = Calendar.getInstance();
						SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
						MantaConfig.SELECT_PHOTO_DATE = df.format(c.getTime());
						MantaConfig.Save(Setting01Activity.this);

						// Unlike a picked photo, the default image is neither cropped to 440 x 326
						// nor written to the photo file.
						Bitmap bitmap = Bitmap.createScaledBitmap(
								BitmapFactory.decodeResource(getResources(), R.drawable.img_setting_photo_f001),
								720, 711, true);
						m_View.SetPhotoBitmap(bitmap);
						m_View.UpdateData();
						
						dialog.dismiss();
					}
				});
				dialog.show();
				}
				break;
			case MSG_BATTERY_CHECK:
				// Below 5 percent (for example 4) the camera is refused with a warning. From 5 up,
				// the capture intent starts.
				if (msg.arg1  <  5) {
					final Dialog dialog = new Dialog(Setting01Activity.this);
					dialog.setContentView(R.layout.dlg_custom_small);
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

					TextView dlgTextTitle = (TextView) dialog.findViewById(R.id.dlg_custom_small_title);
					dlgTextTitle.setText(R.string.warning);
					TextView dlgTextMsg = (TextView) dialog.findViewById(R.id.dlg_custom_small_text);
					dlgTextMsg.setText(R.string.unuse_camera);

					ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
					dlgBtnOK.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					String imageFilePath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
					// EXTRA_OUTPUT makes the camera write to CAPTURE_IMAGE_FILE_PATH, the same
					// path the capture branch of onActivityResult reads.
					Uri imageFileUri = Uri.fromFile(new File(imageFilePath));
					Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
					startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
				}				
				break;
				// Shown by the gallery branch when a picked image cannot be decoded or cropped.
				case MSG_IMAGE_NO_SUPPORT: {
					final Dialog dialog = new Dialog(Setting01Activity.this);
					dialog.setContentView(R.layout.dlg_custom_small);
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
					TextView dlgTextTitle = (TextView) dialog.findViewById(R.id.dlg_custom_small_title);
					dlgTextTitle.setText(R.string.warning);
					TextView dlgTextMsg = (TextView) dialog.findViewById(R.id.dlg_custom_small_text);
					dlgTextMsg.setText(R.string.image_no_support);
		
					ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
					dlgBtnOK.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();		
				}
				break;
				// Same warning layout as above, with the unsupported-size text.
				case MSG_SIZE_NO_SUPPORT: {					
					final Dialog dialog = new Dialog(Setting01Activity.this);
					dialog.setContentView(R.layout.dlg_custom_small);
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
					TextView dlgTextTitle = (TextView) dialog.findViewById(R.id.dlg_custom_small_title);
					dlgTextTitle.setText(R.string.warning);
					TextView dlgTextMsg = (TextView) dialog.findViewById(R.id.dlg_custom_small_text);
					dlgTextMsg.setText(R.string.size_no_support);
		
					ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
					dlgBtnOK.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();				
				}
				break;

				// A failed connection releases the watcher and offers the device list. The OK
				// button's choice returns through ACTION_DEVICE_SELECT_LIST.
				case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT:
				try {			
					m_bProcessExit = true;
					final Dialog dialog = new Dialog(Setting01Activity.this);
					dialog.setContentView(R.layout.dlg_custom_okcancel);
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

					TextView dlgTextTitle = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
					dlgTextTitle.setText(R.string.info);
					TextView dlgTextMsg = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
					dlgTextMsg.setText(R.string.select_print);

					ImageButton dlgBtnCancel = (ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
					dlgBtnCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ImageButton dlgBtnOk = (ImageButton) dialog.findViewById(R.id.imageBtn_ok);
					dlgBtnOk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent serverIntent = new Intent(Setting01Activity.this, DeviceListActivity.class);
							startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
							dialog.dismiss();
						}
					});
					dialog.show();
			
				} catch (Exception ex) {
				}
				// Runs after the try block, so it depends on BLUETOOTH_CONNECT_PROGRESSBAR having
				// created this dialog earlier.
				m_ProgressDialog_connect.dismiss();
				break;

			// Shown by the camera branch when decodeFileed returns null.
			case BitmapMgr.OUT_OF_MEMORY_SAVE: {
				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Setting01Activity.this);
				cdlgsmall.setTitle(R.string.warning);
				cdlgsmall.setMessage(R.string.out_of_memory_save);
				cdlgsmall.setButton("OK");
				cdlgsmall.show();
			}
				break;

			// Code 1000 is posted by BLUETOOTH_CONNECT_START when sending the print-info packet
			// fails.
			case 1000: {
				final Dialog dialog = new Dialog(Setting01Activity.this);
				dialog.setContentView(R.layout.dlg_custom_small);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				TextView dlgTextTitle = (TextView) dialog.findViewById(R.id.dlg_custom_small_title);
				dlgTextTitle.setText(R.string.warning);
				TextView dlgTextMsg = (TextView) dialog.findViewById(R.id.dlg_custom_small_text);
				dlgTextMsg.setText(R.string.device_connect_error);

				ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
				dlgBtnOK.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
				break;

			case PrintConnectMgr.BLUETOOTH_CONNECT:
				// Hands the device chosen by SetDevice to PrintConnectMgr's connection thread.
				PrintConnectMgr.getInstance().CreateConnectThread();
				break;

			case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE: {
				// The stored address is tried first. The device list is opened only when SetDevice
				// rejects it, and the flag is set so the watchers stop.
				if (PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS)) {
					m_ProgressDialog.dismiss();
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
					break;
				}
				m_ProgressDialog.dismiss();
				m_bProcessExit = true;
				Intent serverIntent = new Intent(Setting01Activity.this, DeviceListActivity.class);
				startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
			}
				break;

			case PrintConnectMgr.BLUETOOTH_RECV_INFO:
				// The printer replied, so the watcher is released before the screen changes to the
				// second settings scene.
				m_bProcessExit = true;
				if (m_View != null)
					m_View.UpdateData();
				SceneMgr.ChangeScene(Setting01Activity.this, SceneMgr.SCENE_SETTING2, 0, "  ");
				break;

			case PrintConnectMgr.BLUETOOTH_CONNECT_START: {
				// Once connected, the config is saved and a print-info request is sent. A send
				// failure is reported through message 1000.
				MantaConfig.Save(Setting01Activity.this);
				byte[] nData = PrintPacket.SEND_PRINT_INFO();
				if (!PrintConnectMgr.getInstance().SendPacket(nData)) {
					m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
				}
				if (m_View != null)
					m_View.UpdateData();
				m_ProgressDialog_connect.dismiss();
			}
				break;

			case PrintConnectMgr.BLUETOOTH_ERROR_RESULT: 
				// arg1 indexes PrintConnectMgr.ERROR_MESSAGE_0. A value of 0 or less shows
				// nothing.
				if (msg.arg1 > 0)
				{
					CustomDialgSmall cdlgsmall = new CustomDialgSmall(Setting01Activity.this);
					cdlgsmall.setTitle(R.string.warning);
					cdlgsmall.setMessage(PrintConnectMgr.ERROR_MESSAGE_0[msg.arg1]);
					cdlgsmall.setButton("OK");
					cdlgsmall.show();
				} 
				break;

			case PrintConnectMgr.BLUETOOTH_CONNECT_PROGRESSBAR: {
				// Replaces any earlier reference with a new connecting dialog. The START and
				// CANNOT_CONNECT cases close it.
				m_ProgressDialog_connect=null;
				m_ProgressDialog_connect=new Dialog(Setting01Activity.this);
				m_ProgressDialog_connect.setContentView(R.layout.dlg_custom_porgress);
				m_ProgressDialog_connect.setCanceledOnTouchOutside(false);
				m_ProgressDialog_connect.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				TextView dlgText_title=(TextView)m_ProgressDialog_connect.findViewById(R.id.dlg_custom_progress_title);
				dlgText_title.setText(R.string.info);
				TextView dlgText_message=(TextView)m_ProgressDialog_connect.findViewById(R.id.dlg_custom_progress_text);
				dlgText_message.setText(R.string.msg_device_connnecting);

				m_ProgressDialog_connect.show();
			}
				break;
			 
			default:
				break;

			}
		}
	};

	/**
	 * On a disconnect, the printer connection is cleared. If a connecting dialog is showing, the
	 * attempt restarts: first the enable prompt if Bluetooth is off, otherwise device selection.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver { 
		@Override 
		public void onReceive(Context context, Intent intent) { 
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				PrintConnectMgr.getInstance().Clear();
						
				if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON
							&& mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
						Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(enableBtIntent, PrintConnectMgr.ACTION_BLUETOOTH_REQUEST_CODE);
						return;
					}
					if (PrintConnectMgr.getInstance().CheckOpp(Setting01Activity.this)) {
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1).sendToTarget();
					}
				}
				if (m_View != null)
					m_View.UpdateData();
			}
		}
	};
 
	/**
	 * One-shot battery reading for the camera button. It unregisters itself on the first
	 * broadcast, so later level changes do not start the camera again.
	 */
	public class BluetoothConnectBatteryActivityReceiver extends BroadcastReceiver { 
		@Override 
		public void onReceive(Context context, Intent intent) { 
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				context.unregisterReceiver(this);

				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// Converts level and scale to a percentage; for example, level 40 with scale 50
				// gives 80.
				int iPercent = (((level) * 100) / scale);
				// battery level in percent 0 ... 100
				m_Msghandler.obtainMessage(MSG_BATTERY_CHECK, iPercent, -1).sendToTarget();
			}
		}
	}
 
    @Override
    protected void onNewIntent(Intent intent) { 
    	super.onNewIntent(intent); 

		String action = intent.getAction();
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			nfcManager.resolveIntent(intent);
			String m_strAddress = PrintConnectMgr.getInstance().m_strAddress;
			final String new_MacAddress = nfcManager.resolveIntent(intent);

			PrintConnectMgr.getInstance().Clear();

			//wait
            new CountDownTimer(3000, 1000) {
                int valueNum = 0;
                public void onTick(long millisUntilFinished) {
                        valueNum++;
                        // Enables the adapter only from STATE_OFF; the turning-on and turning-off
                        // states are left alone.
                        if (mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                            if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                                mBluetoothAdapter.enable();
                            }
                        }
                        Toast.makeText(Setting01Activity.this, R.string.msg_device_connnecting, Toast.LENGTH_SHORT).show();
                }
                // After refreshing the pairing list and switching Bluetooth on if it is off, the tag's
                // address is recorded in PrintConnectMgr, NfcAutoPairngBT and MantaConfig.
                public void onFinish() {

                    PrintConnectMgr.getInstance().UpdatePairingList(Setting01Activity.this);
						if (mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
							if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
								mBluetoothAdapter.enable();
							}
						}

					// The tag's address is stored in three places: the connection manager, the
					// auto-pairing helper and the saved config.
					PrintConnectMgr.getInstance().m_strAddress = new_MacAddress;
					NfcAutoPairngBT.setMac(new_MacAddress);
					MantaConfig.SELECT_DEVICE_ADDRESS = new_MacAddress;

					// This watcher sleeps 1 second between checks. It reads m_ProgressDialog only
					// when the loop ends, so it closes whichever dialog the field holds at that
					// moment.
					new Thread(new Runnable() {
						public void run() {
							do {
								try {
									Thread.sleep(1000);
								} catch (Exception ex) {
								}
								if (m_bProcessExit == true) break;
							} while (true);
							m_ProgressDialog.dismiss();
						}
					}).start();

					m_ProgressDialog = null;
					m_ProgressDialog = new Dialog(Setting01Activity.this);
					m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
					m_ProgressDialog.setCanceledOnTouchOutside(false);
					m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

					TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
					dlgText_title.setText(R.string.info);
					TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
					dlgText_message.setText(R.string.msg_device_connnecting);

					ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
					dlgBtn_UpdateCheck.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							m_ProgressDialog.dismiss();
							m_bProcessExit = true;
						}
					});
					m_bProcessExit = false;
					m_ProgressDialog.show();

					// A second watcher, checking every 500 ms, closes the dialog once the flag
					// turns true.
					new Thread(new Runnable() {
						public void run() {
							do {
								try {
									Thread.sleep(500);
								} catch (Exception ex) {
								}
								if (m_bProcessExit == true)break;
							} while (true);
							m_ProgressDialog.dismiss();
						}
					}).start();

					// Check for Bluetooth support
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter != null) {
						// With Bluetooth off, the prompt's result comes back under
						// ACTION_BLOOTH_REQUEST_CODE, which only refreshes the view, and the
						// watchers are released.
						if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON) {
							Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
							startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
							m_bProcessExit = true;
						} else {
							// If not connected, the tag's address is used directly instead of the
							// stored one. If connected but the print-info send fails, the same
							// reconnection is tried.
							if (!PrintConnectMgr.getInstance().IsConnect()) {
								if (PrintConnectMgr.getInstance().CheckOpp(Setting01Activity.this)) {

									if (PrintConnectMgr.getInstance().SetDevice(new_MacAddress)) {
										m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
                                    }
								}
							} else {
								byte[] nData = PrintPacket.SEND_PRINT_INFO(); 
								if (!PrintConnectMgr.getInstance().SendPacket(nData)) {	
									if (PrintConnectMgr.getInstance().CheckOpp(Setting01Activity.this)) {
										if (PrintConnectMgr.getInstance().SetDevice(new_MacAddress)) {
											m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
										}
									}
								}
							}
							if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                                PrintConnectMgr.getInstance().CheckOpp(Setting01Activity.this);
                            }															
						}	
					} else {
						// Without a Bluetooth adapter, the watchers are released and a warning is
						// shown.
						m_bProcessExit = true;
						CustomDialgSmall cdlgsmall = new CustomDialgSmall(Setting01Activity.this);
						cdlgsmall.setTitle(R.string.warning);
						cdlgsmall.setMessage(R.string.bluetooth_not_support);
						cdlgsmall.setButton("OK");
						cdlgsmall.show();
					}
				}
		   }.start();

            // Starts together with the 3-second timer, so about 27 seconds remain after its
            // onFinish. On timeout it closes the dialog and releases the watchers, whatever stage
            // the connection reached.
            new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    m_ProgressDialog.dismiss();
			        m_bProcessExit = true;
                }
            }.start(); 
		}
    } 

}
