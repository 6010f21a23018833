/*
 * Runs the business-card screen: six text boxes float over a FunBusinesscardView, and the text of
 * each box is copied into the view when the box loses focus or the keyboard's Done key is pressed.
 * A face photo can come from a shared main image, the camera or the gallery. It is scaled and
 * cropped, the user moves and pinch-zooms it in a dialog, and the framed result is drawn into the
 * view. Printing, saving and sharing all start from m_Msghandler, which both the view and
 * PrintConnectMgr post to, so Bluetooth connection events and button presses pass through one
 * switch on the UI thread. The volatile m_bProcessExit flag is shared by the progress dialogs and
 * the background threads that wait on it before dismissing them. NFC tag intents arrive in
 * onNewIntent and start the connect-and-print chain with the tagged printer address.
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
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.nfc.NfcAutoPairngBT;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.DeviceListActivity;
import com.ixleria.pc.ui.EditTextBusinessCard;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FunBusinesscardActivity extends Activity {
	/**
	 * Request codes that onActivityResult uses to tell its four callers apart: Bluetooth enable,
	 * device list, gallery pick and camera capture.
	 */
	public final static int ACTION_BLOOTH_REQUEST_CODE = 200;
	public final static int ACTION_DEVICE_SELECT_LIST = 201;
	public final static int ACTION_PICK_ACTIVITY_REQUEST_CODE_BCard = 301;
	public final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_BCard = 302;

	/**
	 * Dialog ids passed to showDialog and built in onCreateDialog; the Activity keeps one managed
	 * dialog per id.
	 */
	private final static int DIALOG_ID_MAX_TEXT = 1;
	private final static int DIALOG_ID_MAX_TEXT2 = 2;
	private final static int DIALOG_ID_OUT_OF_MEMORY = 3;

	/**
	 * Message codes for m_Msghandler. The same switch also handles PrintConnectMgr and BitmapMgr
	 * codes, so a new value here must not equal any of those case labels.
	 */
	public static final int MSG_BTN_BACK = 1;
	public static final int MSG_BTN_PRINT = 2;
	public static final int MSG_CHANGE_SCENE_PRINT = 3;
	public static final int MSG_CHANGE_SCENE_PUSH_UP = 4;
	public static final int MSG_CHANGE_SCENE_PUSH_NORMAL = 5;
	public static final int MSG_MAX_LIMIT_TEXT = 6;
	public static final int MSG_MAX_LIMIT_TEXT2 = 7;
	public static final int MSG_BTN_FACE_SELECTPHOTO = 8;
	public static final int MSG_BATTERY_CHECK2 = 9;
	public static final int MSG_IMAGE_NO_SUPPORT2 = 10;
	public static final int MSG_BTN_FACE_DELETEPHOTO = 11;
	public static final int MSG_BTN_SAVE = 12;
	public static final int WRITESTRING = 13;
	public static final int MSG_BTN_SHARING = 14;

	/**
	 * The boxes are indexed 0 to 5 as name, phone, e-mail and three address lines, and that index
	 * is also the box number passed to the view's setSelectEditBox and setSelectEditBoxString.
	 */
	private EditTextBusinessCard m_EditText[] = new EditTextBusinessCard[6];
	public int m_keyBoardHeight = 0;
	private int m_iMaxCount = 24;
	public FrameLayout m_FrameLayer;
	// For Scroll and Zoom
	private int preX, preY;
	/**
	 * Last raw pointer position and per-move delta used by the face dialogs' drag handling; all
	 * three face dialogs share these fields, so only one dialog should be dragging at a time.
	 */
	private int selX, selY;
	private int tx, ty;

	/**
	 * Current connection progress dialog. Several paths replace it with a new Dialog, and worker
	 * threads dismiss whichever instance the field holds once m_bProcessExit turns true.
	 */
	private Dialog m_ProgressDialog = null;
	/**
	 * Volatile because background threads loop on it while the UI thread sets it; it is set true
	 * by a progress cancel, by the print scene change, by printer info arriving and by each
	 * Bluetooth failure path.
	 */
	public volatile boolean m_bProcessExit = false;
	/**
	 * Pinch state: the finger distance and the image scale captured at the start of a pinch, and
	 * whether that baseline has been taken for the current pinch.
	 */
	private float m_fMultiHitDistance = 0.0f;
	private float m_fMultScale = 1.0f;
	private boolean scaleCheck = false;

	private FunBusinesscardView m_View;

	/**
	 * Registered for Bluetooth ACL disconnects in onCreate and unregistered in onDestroy.
	 */
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();

	/**
	 * Static adapter set in onCreate; the NFC countdown timer reads it to switch Bluetooth on.
	 */
	private static BluetoothAdapter mBluetoothAdapter;
	private static BluetoothDevice mBluetoothDevice;

	// NFC_code
	NFCManager nfcManager;
	/**
	 * Static NFC flags. NFC_ONE_TAG blocks handling of a further tag until onCreate or
	 * BLUETOOTH_CANNOT_CONNECT clears it; NFC_Tag_true_dialog stops the device list from opening
	 * when a device set from a tag fails.
	 */
	public static boolean NFC_ONE_TAG;
	public static boolean NFC_Tag_true;
	public static boolean NFC_Tag_true_dialog = false;

	private FrameLayout m_face_layout;

	/**
	 * Value read from the "PREF_HELP_BUSINESSCARD" preference; any value other than 1 opens the
	 * help screen.
	 */
	private int Help_show;
	
	/**
	 * Builds the six boxes and their listeners, places them over the view in scaled design
	 * coordinates, hooks up Bluetooth and NFC, and opens the face dialog when a shared main image
	 * exists. The view lookup comes first because every listener calls into m_View.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_businesscard);
		

		m_View = (FunBusinesscardView) findViewById(R.id.FunBusinesscardView);

		// The first four boxes get a gray hint on a fully opaque white background at 16 sp.
		m_EditText[0] = (EditTextBusinessCard) findViewById(R.id.editText_name);
		m_EditText[0].setHint("Name");
		m_EditText[0].setHintTextColor(Color.GRAY);
		m_EditText[0].setBackgroundColor(Color.WHITE);
		m_EditText[0].getBackground().setAlpha(255);
		m_EditText[0].setTextSize(16f);

		m_EditText[1] = (EditTextBusinessCard) findViewById(R.id.editText_phone);
		m_EditText[1].setHint("Phone");
		m_EditText[1].setHintTextColor(Color.GRAY);
		m_EditText[1].setBackgroundColor(Color.WHITE);
		m_EditText[1].getBackground().setAlpha(255);
		m_EditText[1].setTextSize(16f);

		m_EditText[2] = (EditTextBusinessCard) findViewById(R.id.editText_email);
		m_EditText[2].setHint("E-mail");
		m_EditText[2].setHintTextColor(Color.GRAY);
		m_EditText[2].setBackgroundColor(Color.WHITE);
		m_EditText[2].getBackground().setAlpha(255);
		m_EditText[2].setTextSize(16f);

		m_EditText[3] = (EditTextBusinessCard) findViewById(R.id.editText_address);
		m_EditText[3].setHint("Address");
		m_EditText[3].setHintTextColor(Color.GRAY);
		m_EditText[3].setBackgroundColor(Color.WHITE);
		m_EditText[3].getBackground().setAlpha(255);
		m_EditText[3].setTextSize(16f);

		// The last two address lines are styled like the others but have no hint.
		m_EditText[4] = (EditTextBusinessCard) findViewById(R.id.editText_address2);
		m_EditText[4].setBackgroundColor(Color.WHITE);
		m_EditText[4].getBackground().setAlpha(255);
		m_EditText[4].setTextSize(16f);

		m_EditText[5] = (EditTextBusinessCard) findViewById(R.id.editText_address3);
		m_EditText[5].setBackgroundColor(Color.WHITE);
		m_EditText[5].getBackground().setAlpha(255);
		m_EditText[5].setTextSize(16f);

		// The window content root; the PUSH_UP and PUSH_NORMAL messages scroll it to keep a box
		// above the keyboard.
		m_FrameLayer = (FrameLayout) getWindow().getDecorView().findViewById(
				android.R.id.content);

		// Each touch listener only tells the view which box is selected on ACTION_DOWN and returns
		// false, so the EditText still receives the touch, takes focus and opens the keyboard.
		m_EditText[0].setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_View.setSelectEditBox(0);
					break;
				default:
					break;
				}
				return false;
			}
		});

		m_EditText[1].setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_View.setSelectEditBox(1);
					break;
				default:
					break;
				}
				return false;
			}
		});
		m_EditText[2].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_View.setSelectEditBox(2);
					break;
				default:
					break;
				}
				return false;
			}
		});
		m_EditText[3].setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_View.setSelectEditBox(3);
					break;
				default:
					break;
				}
				return false;
			}
		});
		m_EditText[4].setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_View.setSelectEditBox(4);
					break;
				default:
					break;
				}
				return false;
			}
		});
		m_EditText[5].setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_View.setSelectEditBox(5);
					break;
				default:
					break;
				}
				return false;
			}
		});
		// Losing focus copies the box text into the view, so text is committed however the user
		// leaves the box, not only through Done.
		m_EditText[0].setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					String strcontent = new String(m_EditText[0].getText().toString());
					m_View.setSelectEditBoxString(0, strcontent);
				}
			}
		});
		// On Done the text is committed, the view selects the next box and focus moves there. Box
		// 0 also commits when the event carries the back key code. Returning false lets the
		// keyboard's default action run as well.
		m_EditText[0].setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String strcontent = new String(m_EditText[0].getText()
							.toString());
					m_View.setSelectEditBoxString(0, strcontent);
					m_View.setSelectEditBox(1);
					m_EditText[1].requestFocus();
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					String strcontent = new String(m_EditText[0].getText()
							.toString());
					m_View.setSelectEditBoxString(0, strcontent);
				}
				return false;
			}
		});

		m_EditText[1].setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					String strcontent = new String(m_EditText[1].getText().toString());
					m_View.setSelectEditBoxString(1, strcontent);
				}
			}
		});
		// Boxes 1 to 4 work the same way, each passing selection and focus to the box below on
		// Done.
		m_EditText[1].setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String strcontent = new String(m_EditText[1].getText()
							.toString());
					m_View.setSelectEditBoxString(1, strcontent);
					m_View.setSelectEditBox(2);
					m_EditText[2].requestFocus();
				}
				return false;
			}
		});

		m_EditText[2].setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					String strcontent = new String(m_EditText[2].getText().toString());
					m_View.setSelectEditBoxString(2, strcontent);
				}
			}
		});
		m_EditText[2].setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String strcontent = new String(m_EditText[2].getText()
							.toString());
					m_View.setSelectEditBoxString(2, strcontent);
					m_View.setSelectEditBox(3);
					m_EditText[3].requestFocus();
				}
				return false;
			}
		});

		m_EditText[3].setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					String strcontent = new String(m_EditText[3].getText()
							.toString());
					m_View.setSelectEditBoxString(3, strcontent);
				}
			}
		});
		m_EditText[3].setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String strcontent = new String(m_EditText[3].getText()
							.toString());
					m_View.setSelectEditBoxString(3, strcontent);
					m_View.setSelectEditBox(4);
					m_EditText[4].requestFocus();
				}
				return false;
			}
		});

		m_EditText[4].setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					String strcontent = new String(m_EditText[4].getText()
							.toString());
					m_View.setSelectEditBoxString(4, strcontent);
				}
			}
		});
		m_EditText[4].setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String strcontent = new String(m_EditText[4].getText()
							.toString());
					m_View.setSelectEditBoxString(4, strcontent);
					m_View.setSelectEditBox(5);
					m_EditText[5].requestFocus();
				}
				return false;
			}
		});
		m_EditText[5].setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					String strcontent = new String(m_EditText[5].getText()
							.toString());
					m_View.setSelectEditBoxString(5, strcontent);
				}
			}
		});
		// The last box commits on Done but has no next box to move to.
		m_EditText[5].setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String strcontent = new String(m_EditText[5].getText()
							.toString());
					m_View.setSelectEditBoxString(5, strcontent);
				}
				return false;
			}
		});

		// Limits the name, phone and e-mail boxes to 30 characters. Pasting 35 characters deletes
		// indexes 30 to 35, sets the 30-character text back, puts the cursor at 30 and posts
		// MSG_MAX_LIMIT_TEXT, which shows DIALOG_ID_MAX_TEXT. The setText call fires this watcher
		// again, but the length is then 30, so the check stops there.
		m_EditText[0].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Exceptions thrown while trimming are printed and the text is left as it was.
				if (s.length() > 30) {
					try {
						s.delete(30, s.length());
						m_EditText[0].setText(s);
						m_EditText[0].setSelection(30);
						m_Msghandler.obtainMessage(MSG_MAX_LIMIT_TEXT)
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		m_EditText[1].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 30) {
					try {
						s.delete(30, s.length());
						m_EditText[1].setText(s);
						m_EditText[1].setSelection(30);
						m_Msghandler.obtainMessage(MSG_MAX_LIMIT_TEXT)
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		m_EditText[2].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 30) {
					try {
						s.delete(30, s.length());
						m_EditText[2].setText(s);
						m_EditText[2].setSelection(30);
						m_Msghandler.obtainMessage(MSG_MAX_LIMIT_TEXT)
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// The three address boxes use a 26-character limit and post MSG_MAX_LIMIT_TEXT2 for their
		// own warning dialog.
		m_EditText[3].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 26) {
					try {
						s.delete(26, s.length());
						m_EditText[3].setText(s);
						m_EditText[3].setSelection(26);
						m_Msghandler.obtainMessage(MSG_MAX_LIMIT_TEXT2)
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		m_EditText[4].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 26) {
					try {
						s.delete(26, s.length());
						m_EditText[4].setText(s);
						m_EditText[4].setSelection(26);
						m_Msghandler.obtainMessage(MSG_MAX_LIMIT_TEXT2)
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		m_EditText[5].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 26) {
					try {
						s.delete(26, s.length());
						m_EditText[5].setText(s);
						m_EditText[5].setSelection(26);
						m_Msghandler.obtainMessage(MSG_MAX_LIMIT_TEXT2)
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		// Boxes sit in design coordinates multiplied by SceneMgr.SCREEN_POS_SCALE plus the start
		// offset. Every box is at x 228, 333 wide and 37 high, at y 147, 204, 262, 320, 379 and
		// 437. With a scale of 2.0 and a zero offset, box 0 lands at (456, 294) and is 666 by 74
		// pixels.
		m_EditText[0].setX(228 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_X);
		m_EditText[0].setY(147 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_Y);
		m_EditText[0].setWidth((int) (333 * SceneMgr.SCREEN_POS_SCALE));
		m_EditText[0].setHeight((int) (37 * SceneMgr.SCREEN_POS_SCALE));

		m_EditText[1].setX(228 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_X);
		m_EditText[1].setY(204 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_Y);
		m_EditText[1].setWidth((int) (333 * SceneMgr.SCREEN_POS_SCALE));
		m_EditText[1].setHeight((int) (37 * SceneMgr.SCREEN_POS_SCALE));

		m_EditText[2].setX(228 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_X);
		m_EditText[2].setY(262 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_Y);
		m_EditText[2].setWidth((int) (333 * SceneMgr.SCREEN_POS_SCALE));
		m_EditText[2].setHeight((int) (37 * SceneMgr.SCREEN_POS_SCALE));

		m_EditText[3].setX(228 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_X);
		m_EditText[3].setY(320 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_Y);
		m_EditText[3].setWidth((int) (333 * SceneMgr.SCREEN_POS_SCALE));
		m_EditText[3].setHeight((int) (37 * SceneMgr.SCREEN_POS_SCALE));

		m_EditText[4].setX(228 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_X);
		m_EditText[4].setY(379 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_Y);
		m_EditText[4].setWidth((int) (333 * SceneMgr.SCREEN_POS_SCALE));
		m_EditText[4].setHeight((int) (37 * SceneMgr.SCREEN_POS_SCALE));

		m_EditText[5].setX(228 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_X);
		m_EditText[5].setY(437 * SceneMgr.SCREEN_POS_SCALE
				+ SceneMgr.SCREEN_STARTPOS_Y);
		m_EditText[5].setWidth((int) (333 * SceneMgr.SCREEN_POS_SCALE));
		m_EditText[5].setHeight((int) (37 * SceneMgr.SCREEN_POS_SCALE));

		// The view posts its button and keyboard events to this handler.
		m_View.SetHandler(m_Msghandler);

		// The keyboard stays hidden on entry until the user touches a box.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Disconnect broadcasts reach BluetoothConnectActivityReceiver, which clears the printer
		// connection.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBluetoothPickerReceiver, intentFilter);

		// NFC_code
		NFCManager localNFCManager = new NFCManager(this);
		this.nfcManager = localNFCManager;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth is switched on at entry, when the device has an adapter, so that the print and
		// NFC paths later find it on.
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.enable();

		// Both NFC flags start cleared on each creation, so the first tag seen by this screen is
		// handled.
		NFC_Tag_true = false;
		NFC_ONE_TAG = false;
		// The help screen opens on top of this one unless the stored value is 1; a missing key
		// reads as 0.
		Help_show = new RbPreference(getApplicationContext()).getValue(
				"PREF_HELP_BUSINESSCARD", 0);
		if (Help_show != 1) {
			Intent intent2 = new Intent(getBaseContext(),
					FunBusinesscardHelpActivity.class);
			startActivity(intent2);
		}
		
		// A shared main image skips the scale-and-crop steps used for camera and gallery photos
		// and goes straight into the face dialog.
		if(MantaData.m_MainBackImage != null){
			Bitmap editBitmap = MantaData.m_MainBackImage;
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dlg_bisnesscard_face);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
			
			final FrameLayout face_layoyt = (FrameLayout)dialog.findViewById(R.id.face_layout);
			final ImageView face_image = (ImageView)dialog.findViewById(R.id.face_image);
			face_image.setImageBitmap(editBitmap);
			// With two or more pointers the image scales by the ratio of the current finger
			// distance to the baseline; with one pointer it is dragged. A pinch that starts 100
			// pixels apart at scale 1.0 and spreads to 150 gives scale 1.5. Drag uses raw screen
			// coordinates, because the image moves under the finger and its own coordinates would
			// shift with it. Returning true consumes every event so the move stream keeps coming.
			face_image.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					final int x = (int) ev.getRawX();
					final int y = (int) ev.getRawY();
					final int action = ev.getAction();
					
					switch (action & MotionEvent.ACTION_MASK) {
					
					case MotionEvent.ACTION_POINTER_DOWN:
						break;
						
					case MotionEvent.ACTION_DOWN:
						if (ev.getPointerCount() >= 2) {
							// Calculate distance Pinch.
							float fx = (ev.getX(0) - ev.getX(1));
							float fy = (ev.getY(0) - ev.getY(1));
							m_fMultiHitDistance = (float) Math.sqrt(fx * fx + fy * fy);
						}
						
						preX = selX = x;
						preY = selY = y;
						
						break;
					
					case MotionEvent.ACTION_MOVE:
						if (ev.getPointerCount() >= 2) {
							// The first two-finger move only records the baseline distance and the
							// current scale; later moves of the same pinch scale against that
							// baseline.
							if (!scaleCheck) {
								// Calculate distance Pinch.
								float fx = (ev.getX(0) - ev.getX(1));
								float fy = (ev.getY(0) - ev.getY(1));
								m_fMultiHitDistance = (float) Math.sqrt(fx * fx + fy * fy);

								// Realign.
								m_fMultScale = face_image.getScaleX();
								scaleCheck = true;
							} else {
								float fxPinch = ev.getX(0) - ev.getX(1);
								float fyPinch = ev.getY(0) - ev.getY(1);

								float fx0 = ev.getX(0);
								float fx1 = ev.getX(1);
								float fy0 = ev.getY(0);
								float fy1 = ev.getY(1);

								float f = (float) Math.sqrt(Math.pow(
										Math.abs(fx1 - fx0), 2.0)
										+ Math.pow(Math.abs(fy1 - fy0), 2.0));

								float fCalcDistance = (float) Math.sqrt(fxPinch
										* fxPinch + fyPinch * fyPinch);

								// The new scale is relative to the scale captured at the start of
								// the pinch, so a second pinch continues from the first instead of
								// jumping back to 1.0.
								float fScale = (fCalcDistance / m_fMultiHitDistance);

								float fScaleValue = fScale * m_fMultScale;
								
								face_image.setScaleX(fScaleValue);
								face_image.setScaleY(fScaleValue);
							}
							
						} else {

							// A one-finger move clears scaleCheck, so the next pinch takes a fresh
							// baseline.
							scaleCheck = false;

							tx = x - preX;
							ty = y - preY;
							
							// layout() shifts the image by the delta since the last event; for
							// example a raw x going from 300 to 310 moves it 10 pixels right, and
							// preX then becomes 310.
							face_image.layout(face_image.getLeft() + tx, face_image.getTop()+ty, face_image.getRight()+tx, face_image.getBottom()+ty);
							// Save left, right, top, bottom as the last drag position.

							preX = x;
							preY = y;

						}
						break;
					}
					
					return true;
				}
			});
			// Cancel closes the dialog and leaves the view's current photo unchanged.
			ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_text_cancel);
			dlgBtn_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			ImageButton dlgBtn_ok = (ImageButton)dialog.findViewById(R.id.imageBtn_text_ok);
			// OK draws the whole face frame, with the image at its current offset and scale and
			// clipped to the frame, into a new ARGB_8888 bitmap of the frame's measured size. That
			// bitmap becomes the view's photo.
			dlgBtn_ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int w = face_layoyt.getWidth();
					int h = face_layoyt.getHeight();
					
					face_layoyt.setDrawingCacheEnabled(true);
					face_layoyt.buildDrawingCache(true);
					Bitmap resultBitmap = Bitmap.createBitmap(face_layoyt.getMeasuredWidth(), face_layoyt.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
					Canvas screenShotCanvas = new Canvas(resultBitmap);
					face_layoyt.draw(screenShotCanvas);
					m_View.SetPhotoBitmap(resultBitmap);
					m_View.UpdateData();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Menu and search keys are consumed with no action. Back asks for confirmation before going to
	 * the main scene. Any other key takes the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			break;
		// The exit dialog can only be closed by its buttons; OK changes to SceneMgr.SCENE_MAIN.
		case KeyEvent.KEYCODE_BACK: {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dlg_custom_okcancel);

			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			TextView dlgText_title = (TextView) dialog
					.findViewById(R.id.dlg_custom_okcancel_title);
			dlgText_title.setText(R.string.warning);

			TextView dlgText_message = (TextView) dialog
					.findViewById(R.id.dlg_custom_okcancel_text);
			dlgText_message.setText(R.string.msg_go_back);

			ImageButton dlgBtn_Exit_Page = (ImageButton) dialog
					.findViewById(R.id.imageBtn_ok);
			dlgBtn_Exit_Page
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							if (m_View != null) {
								SceneMgr.ChangeScene(
										FunBusinesscardActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
							}
						}
					});

			ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton) dialog
					.findViewById(R.id.imageBtn_cancel);
			dlgBtn_Delete_Exit_Cancel
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			dialog.show();
			break;
		}
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		// The handler is registered with PrintConnectMgr on every resume, so connection messages
		// reach whichever screen is in front.
		PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
		super.onResume();
		if (m_View != null) {
			m_View.onResume();
			// BitmapMgr gets the view's current bitmap list after the view has resumed.
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}

		// NFC dispatch is enabled only while the screen is in front; onPause turns it off.
		nfcManager.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		nfcManager.disable();
	}

	/**
	 * The view is told to stop before a garbage collection is requested.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (m_View != null) {
			m_View.onStop();
		}
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Teardown clears the view's data, unregisters the disconnect receiver and drops every
		// pending handler message, so no queued message runs against a destroyed activity.
		nfcManager = null;
		if (m_View != null) {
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
	 * Handles results from the camera, the gallery, the Bluetooth enable request and the device
	 * list. Both photo paths decode, rotate by EXIF, scale, crop and then open the face dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The camera writes straight to MantaConfig.CAPTURE_IMAGE_FILE_PATH, passed as
		// EXTRA_OUTPUT in MSG_BATTERY_CHECK2, so the image is read from that path and not from the
		// result intent.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_BCard) {
			if (resultCode == RESULT_OK) { // Activity.RESULT_OK
				try {
					String filepath = null;
					filepath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;

					if (filepath == null) {
						return;
					}

					// The EXIF orientation in degrees decides whether the decoded bitmap is
					// rotated before scaling.
					float fdegree = Util.GetExifOrientation(filepath);

					Bitmap bitmap = decodeFileed(filepath, fdegree);
					// A null decode covers a missing file, a file of 9 MiB or more and an
					// undecodable image.
					if (bitmap == null) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1)
								.sendToTarget();
						return;
					}

					// The rotation builds a new bitmap and recycles the decoded one; for 90 or 270
					// degrees the width and height swap.
					if (fdegree != 0) {
						// Image rotate
						Matrix mat = new Matrix();
						mat.reset();
						mat.postRotate(fdegree);

						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0,
								0, bitmap.getWidth(), bitmap.getHeight(), mat,
								true);
						bitmap.recycle();

						bitmap = null;
						bitmap = rotatedBitmap;
						rotatedBitmap = null;

					}

					int iWidth = bitmap.getWidth();
					int iHeight = bitmap.getHeight();

					// A zero-sized or recycled bitmap is reported as an out-of-memory condition.
					if (iWidth <= 0 || iHeight <= 0 || bitmap.isRecycled()) {
						m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1)
								.sendToTarget();
						return;
					}

					// The larger of the two ratios is used, so the scaled image covers at least
					// 200 by 240. A 400 by 300 photo gives 0.5 and 0.8 and is scaled by 0.8 to 320
					// by 240.
					float fScale = 200f / bitmap.getWidth();
					float fScaleHeight = 240f / bitmap.getHeight();

					if (fScale < fScaleHeight) {
						fScale = fScaleHeight;
					}

					try {
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
								(int) (bitmap.getWidth() * fScale),
								(int) (bitmap.getHeight() * fScale), true);
						// createScaledBitmap can hand back the same bitmap when the size does not
						// change, so it is recycled only when a new one was made.
						if (scaledBitmap != bitmap)
							bitmap.recycle();
						bitmap = scaledBitmap;
						scaledBitmap = null;
						
						// The offset centres a 200 by 240 area. For the 320 by 240 example posx is
						// 60 and posy is 0. The 220 by 200 crop then fits, since 220 is at most
						// 260 and 200 is at most 240, so it is taken from (60, 0).
						int posx = (int) ((bitmap.getWidth() - 200) * 0.5f);
						int posy = (int) ((bitmap.getHeight() - 240) * 0.5f);

						if (posx < 0) {
							posx = 0;
						}

						if (posy < 0) {
							posy = 0;
						}

						// The crop size is clipped to what remains right of posx and below posy,
						// so createBitmap never reads past the bitmap's edge.
						int cropWidth = 220;
						int cropHeight = 200;

						if (cropWidth > (bitmap.getWidth() - posx)) {
							cropWidth = bitmap.getWidth() - posx;
						}

						if (cropHeight > (bitmap.getHeight() - posy)) {
							cropHeight = bitmap.getHeight() - posy;
						}

						Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
								posx, posy, cropWidth, cropHeight);
						bitmap.recycle();
						bitmap = null;
						bitmap = croppedBitmap;
						croppedBitmap = null;

					} catch (Exception e) {
						// A failure in scaling or cropping is only printed; the dialog then opens
						// with the last bitmap reached.
						e.printStackTrace();
					}
					Bitmap editBitmap = bitmap;
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.dlg_bisnesscard_face);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.setCanceledOnTouchOutside(false);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
						}
					});
					
					final FrameLayout face_layoyt = (FrameLayout)dialog.findViewById(R.id.face_layout);
					final ImageView face_image = (ImageView)dialog.findViewById(R.id.face_image);
					face_image.setImageBitmap(editBitmap);
					// Same gesture handling as the main-image dialog, except that ACTION_DOWN only
					// records the start position.
					face_image.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent ev) {
							final int x = (int) ev.getRawX();
							final int y = (int) ev.getRawY();
							final int action = ev.getAction();
							
							switch (action & MotionEvent.ACTION_MASK) {
							
							case MotionEvent.ACTION_POINTER_DOWN:
								break;
								
							case MotionEvent.ACTION_DOWN:
								preX = selX = x;
								preY = selY = y;
								
								break;
							
							case MotionEvent.ACTION_MOVE:
								if (ev.getPointerCount() >= 2) {
									if (!scaleCheck) {
										// Calculate distance Pinch.
										float fx = (ev.getX(0) - ev.getX(1));
										float fy = (ev.getY(0) - ev.getY(1));
										m_fMultiHitDistance = (float) Math.sqrt(fx * fx + fy * fy);

										// Realign.
										m_fMultScale = face_image.getScaleX();
										scaleCheck = true;
									} else {
										float fxPinch = ev.getX(0) - ev.getX(1);
										float fyPinch = ev.getY(0) - ev.getY(1);

										float fx0 = ev.getX(0);
										float fx1 = ev.getX(1);
										float fy0 = ev.getY(0);
										float fy1 = ev.getY(1);

										float f = (float) Math.sqrt(Math.pow(
												Math.abs(fx1 - fx0), 2.0)
												+ Math.pow(Math.abs(fy1 - fy0), 2.0));

										float fCalcDistance = (float) Math.sqrt(fxPinch
												* fxPinch + fyPinch * fyPinch);

										float fScale = (fCalcDistance / m_fMultiHitDistance);

										float fScaleValue = fScale * m_fMultScale;
										
										face_image.setScaleX(fScaleValue);
										face_image.setScaleY(fScaleValue);
									}
									
								} else {

									scaleCheck = false;

									tx = x - preX;
									ty = y - preY;
									
									face_image.layout(face_image.getLeft() + tx, face_image.getTop()+ty, face_image.getRight()+tx, face_image.getBottom()+ty);
									// Save left, right, top, bottom as the last drag position.

									preX = x;
									preY = y;

								}
								break;
							}
							
							return true;
						}
					});
					ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_text_cancel);
					dlgBtn_cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
						}
					});
					ImageButton dlgBtn_ok = (ImageButton)dialog.findViewById(R.id.imageBtn_text_ok);
					dlgBtn_ok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int w = face_layoyt.getWidth();
							int h = face_layoyt.getHeight();
							
							face_layoyt.setDrawingCacheEnabled(true);
							face_layoyt.buildDrawingCache(true);
							Bitmap resultBitmap = Bitmap.createBitmap(face_layoyt.getMeasuredWidth(), face_layoyt.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
							Canvas screenShotCanvas = new Canvas(resultBitmap);
							face_layoyt.draw(screenShotCanvas);
							m_View.SetPhotoBitmap(resultBitmap);
							m_View.UpdateData();
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (OutOfMemoryError e) {
					// A memory failure anywhere in this path shows the out-of-memory dialog
					// through the handler.
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1)
							.sendToTarget();
				}
				System.gc();
			}

		} else if (requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE_BCard) {
			if (resultCode == RESULT_OK) { // Activity.RESULT_OK
				try {
					Uri imageUri = data.getData();
					String url = data.getData().toString();

					if (url.startsWith("content://com.")) {
						InputStream is = null;
						try {
							is = getContentResolver().openInputStream(
									Uri.parse(url));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						imageUri = Util.getGoogleImageUri(is);
					}
					// The decode works from a file path, so the picked URI is turned into a real
					// path first.
					String filepath = Util.getRealPathFromURI(this, imageUri);

					float fdegree = Util.GetExifOrientation(filepath);

					Bitmap bitmap = decodeFileed(filepath, fdegree);
					// An image that cannot be decoded, including one of 9 MiB or more, posts
					// MSG_IMAGE_NO_SUPPORT2 and stops here.
					if (bitmap == null) {
						m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT2, 0, -1)
								.sendToTarget();
						return;
					}

					if (fdegree != 0) {
						// Image rotate
						Matrix mat = new Matrix();
						mat.reset();
						mat.postRotate(fdegree);

						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0,
								0, bitmap.getWidth(), bitmap.getHeight(), mat,
								true);
						bitmap.recycle();

						bitmap = null;
						bitmap = rotatedBitmap;
						rotatedBitmap = null;

					}

					// Same cover rule as the camera path: a 1000 by 2000 image gives 0.2 and 0.12
					// and is scaled by 0.2 to 200 by 400.
					float fScale = 200f / bitmap.getWidth();
					float fScaleHeight = 240f / bitmap.getHeight();

					if (fScale < fScaleHeight) {
						fScale = fScaleHeight;
					}

					// At exactly 1.0 no scaled copy is made, so the unconditional recycle below
					// never hits a bitmap that createScaledBitmap returned unchanged.
					if (fScale != 1.0f) {
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
								(int) (bitmap.getWidth() * fScale),
								(int) (bitmap.getHeight() * fScale), true);
						bitmap.recycle();
						bitmap = null;
						bitmap = scaledBitmap;
						scaledBitmap = null;

					}

					// For 200 by 400, posx is 0 and posy is 80. The 220 width is clipped to 200,
					// and the 200 height fits in the 320 rows left, so a 200 by 200 square is cut
					// from (0, 80).
					int posx = (int) ((bitmap.getWidth() - 200) * 0.5f);
					int posy = (int) ((bitmap.getHeight() - 240) * 0.5f);

					if (posx < 0) {
						posx = 0;
					}

					if (posy < 0) {
						posy = 0;
					}

					int cropWidth = 220;
					int cropHeight = 200;

					if (cropWidth > (bitmap.getWidth() - posx)) {
						cropWidth = bitmap.getWidth() - posx;
					}

					if (cropHeight > (bitmap.getHeight() - posy)) {
						cropHeight = bitmap.getHeight() - posy;
					}

					try {
						Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
								posx, posy, cropWidth, cropHeight);
						bitmap.recycle();

						bitmap = null;
						bitmap = croppedBitmap;
						croppedBitmap = null;
					} catch (Exception e) {
						// Unlike the camera path, a crop failure here aborts with the
						// unsupported-image message.
						m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT2, 0, -1)
						.sendToTarget();
						System.gc();
						return;
					}
					
					Bitmap editBitmap = bitmap;
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.dlg_bisnesscard_face);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.setCanceledOnTouchOutside(false);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface arg0) {
						}
					});

					final FrameLayout face_layoyt = (FrameLayout)dialog.findViewById(R.id.face_layout);
					final ImageView face_image = (ImageView)dialog.findViewById(R.id.face_image);
					face_image.setImageBitmap(editBitmap);
					face_image.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent ev) {
							final int x = (int) ev.getRawX();
							final int y = (int) ev.getRawY();
							final int action = ev.getAction();
							
							switch (action & MotionEvent.ACTION_MASK) {
							
							case MotionEvent.ACTION_POINTER_DOWN:
								break;
								
							case MotionEvent.ACTION_DOWN:
								if (ev.getPointerCount() >= 2) {
									// Calculate distance Pinch.
									float fx = (ev.getX(0) - ev.getX(1));
									float fy = (ev.getY(0) - ev.getY(1));
									m_fMultiHitDistance = (float) Math.sqrt(fx * fx + fy * fy);
								}
								
								preX = selX = x;
								preY = selY = y;
								
								break;
							
							case MotionEvent.ACTION_MOVE:
								if (ev.getPointerCount() >= 2) {
									if (!scaleCheck) {
										// Calculate distance Pinch.
										float fx = (ev.getX(0) - ev.getX(1));
										float fy = (ev.getY(0) - ev.getY(1));
										m_fMultiHitDistance = (float) Math.sqrt(fx * fx + fy * fy);

										// Realign.
										m_fMultScale = face_image.getScaleX();
										scaleCheck = true;
									} else {
										float fxPinch = ev.getX(0) - ev.getX(1);
										float fyPinch = ev.getY(0) - ev.getY(1);

										float fx0 = ev.getX(0);
										float fx1 = ev.getX(1);
										float fy0 = ev.getY(0);
										float fy1 = ev.getY(1);

										float f = (float) Math.sqrt(Math.pow(
												Math.abs(fx1 - fx0), 2.0)
												+ Math.pow(Math.abs(fy1 - fy0), 2.0));

										float fCalcDistance = (float) Math.sqrt(fxPinch
												* fxPinch + fyPinch * fyPinch);

										float fScale = (fCalcDistance / m_fMultiHitDistance);

										float fScaleValue = fScale * m_fMultScale;
										
										face_image.setScaleX(fScaleValue);
										face_image.setScaleY(fScaleValue);
									}
									
								} else {

									scaleCheck = false;

									tx = x - preX;
									ty = y - preY;
									
									face_image.layout(face_image.getLeft() + tx, face_image.getTop()+ty, face_image.getRight()+tx, face_image.getBottom()+ty);
									// Save left, right, top, bottom as the last drag position.

									preX = x;
									preY = y;

								}
								break;
								
							}
							
							return true;
						}
					});
					ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_text_cancel);
					dlgBtn_cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
						}
					});
					ImageButton dlgBtn_ok = (ImageButton)dialog.findViewById(R.id.imageBtn_text_ok);
					dlgBtn_ok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int w = face_layoyt.getWidth();
							int h = face_layoyt.getHeight();
							
							face_layoyt.setDrawingCacheEnabled(true);
							face_layoyt.buildDrawingCache(true);
							Bitmap resultBitmap = Bitmap.createBitmap(face_layoyt.getMeasuredWidth(), face_layoyt.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
							Canvas screenShotCanvas = new Canvas(resultBitmap);
							face_layoyt.draw(screenShotCanvas);
							m_View.SetPhotoBitmap(resultBitmap);
							m_View.UpdateData();
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (OutOfMemoryError e) {
					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1)
							.sendToTarget();
				}
				System.gc();
			}
		}else if(requestCode == ACTION_BLOOTH_REQUEST_CODE){
			if(resultCode == RESULT_OK){
				// After the user answers the enable request, printing restarts only if the adapter
				// is on or turning on; this local variable shadows the static adapter field.
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
				if(mBluetoothAdapter != null){
					if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
						m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1)
						.sendToTarget();
					}
				}
			}
		}else if(requestCode == ACTION_DEVICE_SELECT_LIST){
			if (resultCode == Activity.RESULT_OK) {
				// DeviceListActivity returns the chosen address in its extras; a failing SetDevice
				// ends the flow with no message.
				String strAddress = data.getExtras()
						.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS).toString();
				if (PrintConnectMgr.getInstance().SetDevice(strAddress)) {
					// A new progress dialog is made only when none is showing, so a second
					// selection during a connect reuses the one already visible.
					if(m_ProgressDialog == null || !m_ProgressDialog.isShowing()){
						m_ProgressDialog = null;
						m_ProgressDialog = new Dialog(this);
						m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);

						m_ProgressDialog.setCanceledOnTouchOutside(false);
						m_ProgressDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(0));

						TextView dlgText_title = (TextView) m_ProgressDialog
								.findViewById(R.id.dlg_custom_progress_title);
						dlgText_title.setText(R.string.info);

						TextView dlgText_message = (TextView) m_ProgressDialog
								.findViewById(R.id.dlg_custom_progress_text);
						dlgText_message.setText(R.string.msg_device_connnecting);

						ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog
								.findViewById(R.id.dlg_custom_progress_btn_cancel);
						dlgBtn_UpdateCheck
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										m_ProgressDialog.dismiss();
										m_bProcessExit = true;
									}
								});
						m_bProcessExit = false;
						m_ProgressDialog.show();
						// The thread loops until m_bProcessExit is set, by cancel, by printer info
						// arriving or by the print scene change, and then dismisses the dialog.
						new Thread(new Runnable() {
							public void run() {
								while (!m_bProcessExit) {
								}
								m_ProgressDialog.dismiss();
							}
						}).start();
					}
					// The connect message is posted whenever SetDevice succeeds, whether or not a
					// progress dialog was just created.
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1)
							.sendToTarget();
				}
			}
			
		}
	}

	/**
	 * Decodes a file at a reduced size with the longest side near 440 pixels. It returns null for
	 * a non-file, a file of 9437184 bytes (9 x 1024 x 1024) or more, an IO failure or an
	 * undecodable image. The degree argument does not take part in decoding.
	 */
	private Bitmap decodeFileed(String strfilename, float fdegree) {

		File file = new File(strfilename);

		Bitmap b = null;

		if (file.isFile()) {
			try {

				if (file.length() >= 9437184) { // 이미지 사이즈 9MB까지 지원.
					return null;
				}

				// decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The first pass reads only the dimensions, so no pixels are allocated before the
				// sample size is chosen.
				o.inJustDecodeBounds = true;
				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.decodeStream(fis, null, o);
				fis.close();

				// The sample size is 2 raised to the rounded log base 1/2 of 440 over the longest
				// side. For 3000 pixels the ratio is 0.147, the exponent 2.77 rounds to 3, and the
				// scale of 8 decodes to 375. For 1000 pixels the exponent 1.18 rounds to 1, giving
				// 500. Images of 440 or less keep a scale of 1.
				int scale = 1;
				if (o.outHeight > 440 || o.outWidth > 440) {
					scale = (int) Math.pow(2, (int) Math.round(Math.log(440
							/ (double) Math.max(o.outHeight, o.outWidth))
							/ Math.log(0.5)));
				}

				// decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				// The file is opened again for the real decode, since the bounds pass has already
				// consumed and closed the first stream.
				o2.inSampleSize = scale;
				FileInputStream fis1 = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis1, null, o2);
				fis1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return b;
	}

	/**
	 * Runs on the UI thread and handles this screen's own codes plus PrintConnectMgr and BitmapMgr
	 * codes. Several cases post further messages to it, for example BLUETOOTH_RECV_INFO leads to
	 * MSG_BTN_PRINT, then MSG_CHANGE_SCENE_PRINT.
	 */
	public Handler m_Msghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		
			// Same exit confirmation as the back key, for the view's back button.
			case MSG_BTN_BACK: {
				final Dialog dialog = new Dialog(FunBusinesscardActivity.this);
				dialog.setContentView(R.layout.dlg_custom_okcancel);

				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				TextView dlgText_title = (TextView) dialog
						.findViewById(R.id.dlg_custom_okcancel_title);
				dlgText_title.setText(R.string.warning);

				TextView dlgText_message = (TextView) dialog
						.findViewById(R.id.dlg_custom_okcancel_text);
				dlgText_message.setText(R.string.msg_go_back);

				ImageButton dlgBtn_Exit_Page = (ImageButton) dialog
						.findViewById(R.id.imageBtn_ok);
				dlgBtn_Exit_Page
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								if (m_View != null) {
									SceneMgr.ChangeScene(
											FunBusinesscardActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
								}
							}
						});

				ImageButton dlgBtn_Delete_Exit_Cancel = (ImageButton) dialog
						.findViewById(R.id.imageBtn_cancel);
				dlgBtn_Delete_Exit_Cancel
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

				dialog.show();
				break;
			}
			case MSG_BTN_PRINT: {
				// The print image is the view's capture turned 90 degrees, so its width and height
				// swap before it is written as a quality-100 JPEG to
				// MantaConfig.PRINT_IMAGE_FILE_PATH.
				Bitmap bitmap = m_View.GetCaptureImage();

				// Image Rotation
				Matrix mat = new Matrix();
				mat.reset();
				mat.postRotate(90);
				Bitmap bitmapMain = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), mat, true);
				// The unrotated capture is recycled once the rotated copy exists; the rotated copy
				// is recycled after writing.
				bitmap.recycle();
				bitmap = null;

				boolean bSaved = false;
				try {
					File strVieImageFile = new File(
							MantaConfig.PRINT_IMAGE_FILE_PATH);

					FileOutputStream fos = new FileOutputStream(
							strVieImageFile);
					boolean bWritten = bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					bSaved = bWritten;
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (bitmapMain != null && !bitmapMain.isRecycled() == true) {
					bitmapMain.recycle();
					bitmapMain = null;
				}
				// The scene change is posted only after the file is written successfully, so the
				// print screen finds it complete. A failed write does not open the print screen.
				if(bSaved){
					m_Msghandler.obtainMessage(MSG_CHANGE_SCENE_PRINT, 0, -1)
							.sendToTarget();
				}

				break;
			}
			// The print-edit screen opens in non-full-image mode, and m_bProcessExit is set so any
			// waiting progress thread dismisses its dialog.
			case MSG_CHANGE_SCENE_PRINT: {
				MainEditPrintActivity.m_bFullImage = false;
				SceneMgr.ChangeScene(FunBusinesscardActivity.this, SceneMgr.SCENE_MAINEDITPRINT, 0, "  ");
				m_bProcessExit = true;
				break;
			}	

			case MSG_CHANGE_SCENE_PUSH_UP:
				// Scroll the content so the edited box stays above the keyboard.
				if (m_EditText.length > msg.arg1 && msg.arg1 >= 0
						&& m_EditText[msg.arg1] != null) {
					// Example: a box whose bottom sits at y 900 with a visible frame 700 high
					// scrolls the content by 200; a box already inside the visible frame gives a
					// negative value, which is clamped to 0.
					Rect r = new Rect();
					m_FrameLayer.getWindowVisibleDisplayFrame(r);
					int iPosy = (int) m_EditText[msg.arg1].getY()
							+ m_EditText[msg.arg1].getHeight() - r.height();
					if (iPosy < 0) {
						iPosy = 0;
					}
					m_FrameLayer.setScrollY(iPosy);
				}
				break;
			// Scroll returns to the top when the keyboard goes away.
			case MSG_CHANGE_SCENE_PUSH_NORMAL:
				m_FrameLayer.setScrollY(0);
				break;

			case MSG_BTN_FACE_SELECTPHOTO: {
				final Dialog dialog = new Dialog(FunBusinesscardActivity.this);
				dialog.setContentView(R.layout.dlg_fun_image_select);

				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				// The picker dialog is raised 58 design units, scaled by SceneMgr.SCREEN_SCALE,
				// from its default position.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				int patchY = -58;
				params.y = (int) (patchY * SceneMgr.SCREEN_SCALE); // Actual Y location of dialog
				dialog.getWindow().setAttributes(params);

				ImageButton dlgBtn_Take_Picture = (ImageButton) dialog
						.findViewById(R.id.imageBtn_picture);
				dlgBtn_Take_Picture.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						
						// The camera opens only after a battery check. ACTION_BATTERY_CHANGED is a
						// sticky broadcast, so the fresh receiver gets the current level at once,
						// unregisters itself and posts MSG_BATTERY_CHECK2.
						registerReceiver(new BluetoothConnectActivityReceiver(),
								new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
					}
				});

				ImageButton dlgBtn_Album = (ImageButton) dialog
						.findViewById(R.id.imageBtn_album);
				dlgBtn_Album.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();

						// The gallery result arrives in onActivityResult under
						// ACTION_PICK_ACTIVITY_REQUEST_CODE_BCard.
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("vnd.android.cursor.dir/image");
						startActivityForResult(intent,
								ACTION_PICK_ACTIVITY_REQUEST_CODE_BCard);
					}
				});

				ImageButton dlgBtn_cancel = (ImageButton) dialog
						.findViewById(R.id.imageBtn_cancel);
				dlgBtn_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
				break;
			}
			case MSG_BATTERY_CHECK2: {
				// arg1 is the battery percentage. Below 5 percent the camera is refused with an
				// alert; otherwise the capture starts.
				int level = msg.arg1;

				// check battery remain
				if (level < 5) {
					// show message box
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(FunBusinesscardActivity.this);
					alertDialog.setTitle("Alert Dialog");
					// 다이얼 로그 메시지, 버튼 설정
					alertDialog.setMessage(R.string.unuse_camera);
					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alertDialog.show();// start

				} else {
					// capture camera
					String imageFilePath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
					// The capture is written to this fixed file, which the camera branch of
					// onActivityResult reads back.
					Uri imageFileUri = Uri.fromFile(new File(imageFilePath));

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(
							"android.intent.extra.screenOrientation",
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
					startActivityForResult(intent,
							CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_BCard);
				}
				break;
			}

			case MSG_BTN_FACE_DELETEPHOTO:
				m_View.DeleteImage();
				break;
			case MSG_BTN_SAVE: {
				final Dialog saveDialog = new Dialog(FunBusinesscardActivity.this);
				saveDialog.setContentView(R.layout.dlg_save_msg);
				saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				saveDialog.setCanceledOnTouchOutside(false);
				saveDialog.show();

				// The capture and file write run on a worker thread while the save dialog is
				// shown; the dialog is dismissed from that thread whether or not saving succeeded.
				new Thread(new Runnable() {
					public void run() {
						Bitmap bitmapMain = m_View.GetCaptureImage();
						String strFileName = Util.MakeFileName();
						String strImage = MantaConfig.TEMP_CAPTURE_IMAGE_PATH
								+ strFileName + ".png";
						try {
							File strVieImageFile = new File(strImage);
							FileOutputStream fos = new FileOutputStream(strVieImageFile);

							bitmapMain.compress(Bitmap.CompressFormat.PNG, 100,
									fos);
							fos.close();

							ContentValues image = new ContentValues();
							image.put(Images.Media.TITLE, getString(R.string.app_name));
							image.put(Images.Media.DISPLAY_NAME, strFileName);
							image.put(Images.Media.DESCRIPTION, "App Image");
							image.put(Images.Media.DATE_ADDED,
									System.currentTimeMillis());
							image.put(Images.Media.MIME_TYPE, "image/png");
							image.put(Images.Media.ORIENTATION, 0);
							File parent = strVieImageFile.getParentFile();
							// The bucket id is the hash of the lower-cased parent path and the
							// bucket name is the lower-cased folder name, so the gallery groups
							// the PNG under its folder.
							image.put(Images.ImageColumns.BUCKET_ID, parent
									.toString().toLowerCase().hashCode());
							image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME,
									parent.getName().toLowerCase());
							image.put("_size", strVieImageFile.length());
							image.put("_data", strVieImageFile.getAbsolutePath());

							getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									image);

						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bitmapMain != null) {
							bitmapMain.recycle();
							bitmapMain = null;
						}
						saveDialog.dismiss();
					}
				}).start();
				break;
			}
			// Both limit messages come from the TextWatchers and open managed dialogs, so each
			// warning dialog is built once and then reused.
			case MSG_MAX_LIMIT_TEXT: {
				showDialog(DIALOG_ID_MAX_TEXT);
				break;
			}
			case MSG_MAX_LIMIT_TEXT2: {
				showDialog(DIALOG_ID_MAX_TEXT2);
				break;
			}

			case MSG_BTN_SHARING: {
				// Sharing writes the unrotated capture as a JPEG to the same path printing uses.
				// The share chooser is started in the finally block, so it opens even if writing
				// failed.
				Bitmap bitmapMain = m_View.GetCaptureImage();
				try {
					File strVieImageFile = new File(
							MantaConfig.PRINT_IMAGE_FILE_PATH);
					FileOutputStream fos = new FileOutputStream(strVieImageFile);
					bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					File file = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					share.setType("image/jpeg");
					startActivity(Intent.createChooser(share,
							"This is my Picture to send."));
				}
				if (bitmapMain != null && !bitmapMain.isRecycled() == true) {
					bitmapMain.recycle();
					bitmapMain = null;
				}

				break;
			}
			case WRITESTRING: {
				
				// Commits only box 0's text into the view.
				String strcontent = new String(m_EditText[0].getText().toString());
				m_View.setSelectEditBoxString(0, strcontent);
				break;
			}
				
			// Printer information has arrived: the progress wait ends and printing starts.
			case PrintConnectMgr.BLUETOOTH_RECV_INFO:
				m_bProcessExit = true;
				
				m_Msghandler.obtainMessage(MSG_BTN_PRINT, 0, -1)
						.sendToTarget();
				break;
			// Sets the device stored in MantaConfig.SELECT_DEVICE_ADDRESS. On failure the device
			// list opens unless the attempt came from an NFC tag, and the progress wait ends
			// either way.
			case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE:
				/**
				 * 1005 : set Current device (from ConenctionList Dialog |
				 * NFC_Tag)
				 * */
				// Set Current Device.

				if (PrintConnectMgr.getInstance().SetDevice(
						MantaConfig.SELECT_DEVICE_ADDRESS)) {
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT, 0, -1).sendToTarget();
				} else {
					// 기기 설정이 실패했을 경우.
					if(NFC_Tag_true_dialog == false){
						
						Intent serverIntent = new Intent(
								FunBusinesscardActivity.this,
								DeviceListActivity.class);
						startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
					}
					// On failure this path assumes a progress dialog has already been created.
					m_ProgressDialog.dismiss();
					m_bProcessExit = true;
					NFC_Tag_true_dialog = false;
				}
				break;
			// Creates PrintConnectMgr's connection thread.
			case PrintConnectMgr.BLUETOOTH_CONNECT:
				/**
				 * 1001 : Initialize BluetoothConnectThread
				 * */
				PrintConnectMgr.getInstance().CreateConnectThread();

				break;
				
			// The config is saved before the print-info packet is sent; a failed send posts
			// message code 1000.
			case PrintConnectMgr.BLUETOOTH_CONNECT_START: {
				MantaConfig.Save(FunBusinesscardActivity.this);

				byte[] nData = PrintPacket.SEND_PRINT_INFO();

				if (!PrintConnectMgr.getInstance().SendPacket(nData)) {
					m_Msghandler.obtainMessage(1000,
							0, -1).sendToTarget();
				}
				break;
			}
			
			// Clearing both NFC flags lets the next tag start a new attempt.
			case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT:
				if (m_ProgressDialog != null)
					m_ProgressDialog.dismiss();
				NFC_Tag_true = false;
				NFC_ONE_TAG = false;
				Toast.makeText(getApplicationContext(),
						"Check Polaroid ZIP power", Toast.LENGTH_SHORT).show();
				break;
				
			// Shows the managed out-of-memory dialog.
			case BitmapMgr.OUT_OF_MEMORY:
				showDialog(DIALOG_ID_OUT_OF_MEMORY);
				break;
			}
		}
	};

	/**
	 * Handles two broadcasts: ACL disconnects from the receiver registered in onCreate, and one
	 * battery reading for each camera request.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((BluetoothDevice.ACTION_ACL_DISCONNECTED).equals(intent
					.getAction())) {
				// A disconnect clears the connection. If a progress dialog is showing and CheckOpp
				// returns true, the device is chosen again through BLUETOOTH_DLG_SELECT_DEVICE.
				PrintConnectMgr.getInstance().Clear();

				if (m_ProgressDialog != null&& m_ProgressDialog.isShowing()){
					if (PrintConnectMgr.getInstance().CheckOpp(
							FunBusinesscardActivity.this)) {
						m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1)
								.sendToTarget();
					}
				}
			}
			if ((Intent.ACTION_BATTERY_CHANGED).equals(intent.getAction())) {
				
				// The receiver unregisters itself first, so each camera request handles a single
				// battery reading.
				context.unregisterReceiver(this);
				
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// The percentage is level times 100 over scale, for example 45 of 50 gives 90.
				// With the extras missing the defaults give 0, which falls below the 5 percent
				// limit.
				int iPercent = (level * 100) / scale;

				m_Msghandler
						.obtainMessage(MSG_BATTERY_CHECK2, iPercent, -1)
						.sendToTarget();
			}
		}
	}

	/**
	 * Builds the three managed warning dialogs from one small-dialog layout and changes only the
	 * message text. The Activity caches each dialog after the first call.
	 */
	@Override
	protected Dialog onCreateDialog(int id,Bundle bundle){

		switch(id){
		case DIALOG_ID_OUT_OF_MEMORY:{
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dlg_custom_small);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			TextView dlgText_title = (TextView)dialog.findViewById(R.id.dlg_custom_small_title);
			dlgText_title.setText(R.string.warning);
			TextView dlgText_message = (TextView)dialog.findViewById(R.id.dlg_custom_small_text);
			dlgText_message.setText(R.string.out_of_memory);
			ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
			dlgBtnOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				dialog.dismiss();
				}
			});
			dialog.show();
			return dialog;	  
			}		
		case DIALOG_ID_MAX_TEXT:{
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dlg_custom_small);

			dialog.setCanceledOnTouchOutside(false);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			TextView dlgText_title = (TextView)dialog.findViewById(R.id.dlg_custom_small_title);
			dlgText_title.setText(R.string.warning);
			TextView dlgText_message = (TextView)dialog.findViewById(R.id.dlg_custom_small_text);
			dlgText_message.setText(R.string.businesscard_max_limit_text);
			ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
			dlgBtnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
		}
		case DIALOG_ID_MAX_TEXT2:{
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dlg_custom_small);

			dialog.setCanceledOnTouchOutside(false);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			TextView dlgText_title = (TextView)dialog.findViewById(R.id.dlg_custom_small_title);
			dlgText_title.setText(R.string.warning);
			TextView dlgText_message = (TextView)dialog.findViewById(R.id.dlg_custom_small_text);
			dlgText_message.setText(R.string.businesscard_max_limit_text2);
			ImageButton dlgBtnOK = (ImageButton) dialog.findViewById(R.id.dlg_custom_small_btn_okcancel);
			dlgBtnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
		}
		}
	// Any other id gets no dialog.
	return null;
}

	/**
	 * Handles NFC tag intents. A tag for the printer that is already connected sends print info or
	 * prints at once. A tag for another printer clears the connection and, after a 3-second
	 * countdown, connects to the tagged address. NFC_ONE_TAG keeps a second tag from starting
	 * while one is being handled.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		final String action = intent.getAction();
		// Both tag flags are cleared for every new intent and set again only for NDEF-discovered
		// tags.
		NFC_Tag_true = false;
		NFC_Tag_true_dialog = false;
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			NFC_Tag_true = true;
			NFC_Tag_true_dialog = true;
			final String new_MacAddress_NFC = nfcManager.resolveIntent(intent);
			// Both the address and the connection must match the tag; a matching tag that arrives
			// while NFC_ONE_TAG is set goes into neither branch.
			if (PrintConnectMgr.getInstance().IsConnect()
					&& TextUtils.equals(PrintConnectMgr.getInstance().m_strAddress, new_MacAddress_NFC)
					&& NFC_ONE_TAG == false) {
				NFC_Tag_true = true;
				NFC_Tag_true_dialog = true;
				NFC_ONE_TAG = true;
				
				// Outside edit mode the printer is asked for its info under a progress dialog. In
				// edit mode BLUETOOTH_RECV_INFO is posted, which starts printing straight away.
				if (m_View.m_bEdit == false) {
					m_ProgressDialog = null;
					m_ProgressDialog = new Dialog(this);
					m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);

					m_ProgressDialog.setCanceledOnTouchOutside(false);
					m_ProgressDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));

					
					TextView dlgText_title = (TextView) m_ProgressDialog
							.findViewById(R.id.dlg_custom_progress_title);
					dlgText_title.setText(R.string.info);

					TextView dlgText_message = (TextView) m_ProgressDialog
							.findViewById(R.id.dlg_custom_progress_text);
					dlgText_message.setText(R.string.msg_device_connnecting);

					ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog
							.findViewById(R.id.dlg_custom_progress_btn_cancel);
					dlgBtn_UpdateCheck
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									m_ProgressDialog.dismiss();
									m_bProcessExit = true;
								}
							});
					m_bProcessExit = false;

					m_ProgressDialog.show();
					new Thread(new Runnable() {
						public void run() {
							while (!m_bProcessExit) {
							}
							m_ProgressDialog.dismiss();
						}
					}).start();
					// If sending print info fails, or no connection is present, and CheckOpp
					// allows it, the device is selected again through the handler.
					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

					if (bluetoothAdapter != null) {
						if ((bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON)
								|| (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)) {
							if (PrintConnectMgr.getInstance().IsConnect()) {
								if (!PrintConnectMgr.getInstance()
										.SendPacket(
												PrintPacket
														.SEND_PRINT_INFO())) {
									if (PrintConnectMgr.getInstance()
											.CheckOpp(FunBusinesscardActivity.this))
										m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1)
												.sendToTarget();
								}
							} else {
								if (PrintConnectMgr.getInstance().CheckOpp(
										FunBusinesscardActivity.this))
									m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0, -1)
											.sendToTarget();
							}
						} else {
							// With Bluetooth off the user is asked to enable it, and the progress
							// wait ends; ACTION_BLOOTH_REQUEST_CODE restarts printing after a
							// positive answer.
							Intent enableBtIntent = new Intent(
									BluetoothAdapter.ACTION_REQUEST_ENABLE);
							startActivityForResult(enableBtIntent,
									ACTION_BLOOTH_REQUEST_CODE);
							m_bProcessExit = true;
						}
					} else {
						m_bProcessExit = true;
						CustomDialgSmall cdlgsmall = new CustomDialgSmall(this);
						cdlgsmall.setTitle(R.string.warning);
						cdlgsmall.setMessage(R.string.bluetooth_not_support);
						cdlgsmall.setButton("OK");
						cdlgsmall.show();
					}
				} else {
					m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
				}
			} else if (NFC_ONE_TAG == false) {
				// A new printer: the flag blocks further tags and the old connection is cleared
				// before the address is read from the tag.
				NFC_ONE_TAG = true;
				PrintConnectMgr.getInstance().Clear();
				final String new_MacAddress = nfcManager.resolveIntent(intent);

				// The countdown runs 3 seconds and ticks about once a second. Each tick switches
				// Bluetooth on if it is off and shows the auto-print toast, giving the adapter
				// time to come up before connecting.
				CountDownTimer mcount = new CountDownTimer(3000, 1000) {
					public void onTick(long millisUntilFinished) {
						// Ask for Bluetooth to be turned on if it is off.
						 if (mBluetoothAdapter != null && mBluetoothAdapter.getState() !=
						 BluetoothAdapter.STATE_ON) {
						 if(mBluetoothAdapter.getState() ==
						 BluetoothAdapter.STATE_OFF){mBluetoothAdapter.enable();}
						 }
						 Toast.makeText(
						 getApplicationContext(), R.string.nfc_auto_print, 0)
						 .show();
					}

					// When the countdown ends, the pairing list is refreshed and the tagged
					// address is stored in PrintConnectMgr, NfcAutoPairngBT and MantaConfig before
					// connecting.
					public void onFinish() {
						PrintConnectMgr.getInstance().UpdatePairingList(
								FunBusinesscardActivity.this);
						
						 if (mBluetoothAdapter != null && mBluetoothAdapter.getState() !=
						 BluetoothAdapter.STATE_ON) {
						 if(mBluetoothAdapter.getState() ==
						 BluetoothAdapter.STATE_OFF){mBluetoothAdapter.enable();}
						 }
						NFC_Tag_true = true;
						NFC_Tag_true_dialog = true;
						PrintConnectMgr.getInstance().m_strAddress = new_MacAddress;
						NfcAutoPairngBT.setMac(new_MacAddress);
						MantaConfig.SELECT_DEVICE_ADDRESS = new_MacAddress;

						// This thread polls every second until m_bProcessExit is set. It then
						// dismisses whatever dialog the field holds at that moment, read into a
						// local first so a null check and the dismiss see the same instance.
						new Thread(new Runnable() {
							public void run() {
								do {
									try {
										Thread.sleep(1000);
									} catch (Exception e) {
									}
								} while (!m_bProcessExit);
								Dialog progressDialog = m_ProgressDialog;
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						}).start();

						// Outside edit mode a new progress dialog is shown and connecting starts;
						// in edit mode printing starts directly.
						if (m_View.m_bEdit == false) {
							if (m_ProgressDialog != null) {
								if (m_ProgressDialog.isShowing()) {
								}
							}
							m_ProgressDialog = null;
							m_ProgressDialog = new Dialog(
									FunBusinesscardActivity.this);
							m_ProgressDialog
									.setContentView(R.layout.dlg_custom_porgress);

							m_ProgressDialog.setCanceledOnTouchOutside(false);
							m_ProgressDialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(0));

							TextView dlgText_title = (TextView) m_ProgressDialog
									.findViewById(R.id.dlg_custom_progress_title);
							dlgText_title.setText(R.string.info);

							TextView dlgText_message = (TextView) m_ProgressDialog
									.findViewById(R.id.dlg_custom_progress_text);
							dlgText_message
									.setText(R.string.msg_device_connnecting);

							ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog
									.findViewById(R.id.dlg_custom_progress_btn_cancel);
							dlgBtn_UpdateCheck
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											m_ProgressDialog.dismiss();
											m_bProcessExit = true;
										}
									});
							m_bProcessExit = false;
							m_ProgressDialog.show();
							// The second waiting thread polls every 100 ms for the dialog created
							// just above.
							new Thread(new Runnable() {
								public void run() {
									do {
										try {
											Thread.sleep(100);
										} catch (Exception e) {
										}
									} while (!m_bProcessExit);
									m_ProgressDialog.dismiss();
								}
							}).start();

							// Without an adapter, a warning is shown and the timer callback ends.
							BluetoothAdapter bluetoothAdapter = BluetoothAdapter
									.getDefaultAdapter();
							if (bluetoothAdapter == null) {// 블루투스 없는 기기!
								m_bProcessExit = true;
								CustomDialgSmall cdlgsmall = new CustomDialgSmall(
										FunBusinesscardActivity.this);
								cdlgsmall.setTitle(R.string.warning);
								cdlgsmall
										.setMessage(R.string.bluetooth_not_support);
								cdlgsmall.setButton("OK");
								cdlgsmall.show();
								return;

							} else {
								// When already connected, print info is resent. If that fails, and
								// when nothing is connected, CheckOpp and SetDevice with the
								// tagged address must both succeed before BLUETOOTH_CONNECT is
								// posted.
								if ((bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON)
										|| (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)) {
									if (PrintConnectMgr.getInstance()
											.IsConnect()) {

										// Resend with the stored data.
										if (!PrintConnectMgr
												.getInstance()
												.SendPacket(
														PrintPacket
																.SEND_PRINT_INFO())) {

											if (PrintConnectMgr.getInstance()
													.CheckOpp(
															FunBusinesscardActivity.this)) {
												if (PrintConnectMgr
														.getInstance()
														.SetDevice(
																new_MacAddress)) {
													m_Msghandler
															.obtainMessage(
																	PrintConnectMgr.BLUETOOTH_CONNECT,
																	0, -1)
															.sendToTarget();
												}
											}
										}
									} else {
										if (PrintConnectMgr.getInstance()
												.CheckOpp(
														FunBusinesscardActivity.this)) {
											// Nothing is connected, so connect to the tagged device.
											if (PrintConnectMgr.getInstance()
													.SetDevice(new_MacAddress)) {
												m_Msghandler
														.obtainMessage(
																PrintConnectMgr.BLUETOOTH_CONNECT,
																0, -1)
														.sendToTarget();
											}
										}
									}
								} else {
									// Bluetooth is still off after the countdown, so the user is
									// asked to enable it and the progress wait ends.
									Intent enableBtIntent = new Intent(
											BluetoothAdapter.ACTION_REQUEST_ENABLE);
									startActivityForResult(enableBtIntent,
											ACTION_BLOOTH_REQUEST_CODE);
									m_bProcessExit = true;
									return;
								}
							}

						} else { // Edit 상태
							// In edit mode the connection steps are skipped and printing begins
							// through BLUETOOTH_RECV_INFO.
							m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_RECV_INFO, 0, -1)
									.sendToTarget();
						}

						if (m_ProgressDialog != null) {
							if (m_ProgressDialog.isShowing()) {
							
								if (PrintConnectMgr.getInstance().CheckOpp(
										FunBusinesscardActivity.this)) {
								}
							}
						}
					}
				} ;

				mcount.start();
			}
		}
	}

}
