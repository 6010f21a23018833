/*
 * Builds a settings screen as a set of canvas image, button and text objects drawn by one
 * CanvasObjMgr over a full-screen background, with no child views. Positions are given in design
 * units and multiplied by SceneMgr scale factors. UpdateData refreshes the photo date, printer
 * status text and the Bluetooth/NFC button pairs from MantaConfig, PrintPacket and the platform
 * adapters. onTouchEvent turns presses on buttons or two fixed hit rectangles into messages for
 * the handler passed to SetHandler. m_BitmapList records every bitmap loaded, so onCreate and
 * onResume can skip reloading while all of them are still unrecycled.
 */
package com.ixleria.pc.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.ui.CanvasButtonLableObj;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Setting01View extends View{

	/**
	 * Object picked on ACTION_DOWN and held until the matching ACTION_UP, so the release is only
	 * acted on if the finger went down on a pickable object.
	 */
	CanvasObj m_Seletedobj = null;

	private BitmapDrawable mDrawable;
	private final Paint m_Paint;
	private Context m_Context;

	private CanvasObjMgr    m_CanvasObjMgr = new CanvasObjMgr(); 
	public Bitmap  m_Setting_Picture_Return;  

	private CanvasImageObj m_Image_Photo;
	/**
	 * Photo set through SetPhotoBitmap; UpdateData replaces it with a 720x711 rescaled copy each
	 * time it runs.
	 */
	private Bitmap m_PhotoBitmap;

	private CanvasTextObj m_text_Photo_date;
	private CanvasTextObj m_text_MantaVerion;
	private CanvasTextObj m_text_Status;
	private CanvasTextObj m_text_titlemsg;

	private CanvasImageObj m_img_main_deco_down;
	private CanvasImageObj m_img_titlebar;

	private CanvasTextObj m_MainText_NFC;
	private CanvasTextObj m_MainText_Help;
	private CanvasTextObj m_MainText_Bluetooth;
	private CanvasTextObj m_MainText_More;
	private CanvasTextObj m_MainText_About;
	private CanvasTextObj m_MainText_BuyPaper;

	/**
	 * Two fixed touch areas in screen pixels, built at the end of onCreate: index 0 sends the
	 * Bluetooth message and index 1 the NFC message on ACTION_DOWN, before any object picking.
	 */
	private RectF[] m_rcCheckButton = new RectF[2];

	private CanvasImageObj m_imageSubBack1;
	private CanvasImageObj m_imageSubBack2;
	private CanvasButtonObj m_btn_back;
	private CanvasButtonObj m_btn_Seemore;
	private CanvasButtonLableObj m_btn_opensource;
	private CanvasButtonObj m_btn_selectPhoto;
	private CanvasButtonObj m_btn_buy_paper;
	private CanvasButtonObj m_btn_help;
	private CanvasButtonObj m_btn_about;

	/**
	 * Bluetooth and NFC each have two buttons at the same position; UpdateData keeps exactly one
	 * of each pair active according to whether the adapter is on, and touch handling sends the
	 * same message for either member of a pair.
	 */
	private CanvasButtonObj m_img_setting_nfc_001;
	private CanvasButtonObj m_img_setting_bluetooth_001;
	private CanvasButtonObj m_img_setting_nfc_default_001;
	private CanvasButtonObj m_img_setting_bluetooth_default_001;

	/**
	 * Design-unit position of m_imageSubBack1, multiplied by SCREEN_POS_SCALE in onCreate, e.g.
	 * (0, 342) at scale 1.5 lands at (0, 513) pixels.
	 */
	private float m_fPrintSettingX = 0;
	private float m_fPrintSettingY = 342;
	/**
	 * Top of the bottom decoration in design units (pixels divided by SCREEN_POS_SCALE), computed
	 * in onCreate and used as the anchor for the footer texts in rate mode 1.
	 */
	private float m_fBottomMainBottomPosy= 0;

	/**
	 * Receives every button message; it is used without a null check, so SetHandler must be called
	 * before the first touch reaches this view.
	 */
	private Handler m_Msghandler;
	/**
	 * Every resource bitmap loaded by onCreate and onResume; an empty list means nothing is loaded
	 * yet, and a list with any recycled entry forces a full reload.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	public Setting01View(Context context) {
		super(context);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Layout is built immediately, so every object field is non-null once the constructor
		// returns, which UpdateData and onResume rely on.
		onCreate();
	}
	public Setting01View(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}
	public Setting01View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	/**
	 * Records a bitmap for later validity checks; null or already recycled bitmaps are skipped so
	 * they cannot make IsChecksBitmapImage fail right away.
	 */
	private void AddBitmap(Bitmap _bitmap) {
		if (_bitmap != null) {
			if (_bitmap.isRecycled() == false) {
				// List.contains compares with equals, which Bitmap inherits from Object, so the
				// same bitmap instance returned again by the resource cache is stored only once.
				if (m_BitmapList.contains(_bitmap) == false) {
					m_BitmapList.add(_bitmap);
				}
			}
		}
	}
	/**
	 * Returns false as soon as one tracked bitmap is null or recycled; an empty list returns true,
	 * which is why both callers check the size first.
	 */
	private boolean IsChecksBitmapImage() {
		for( Bitmap _bitmap : m_BitmapList ) {
			if(_bitmap == null || _bitmap.isRecycled()) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Pushes current global state into the already created objects: photo date text, photo image,
	 * version text, connection status text and the Bluetooth/NFC button pairs; it dereferences the
	 * four adapter buttons directly, so onCreate must have run.
	 */
	public void UpdateData() {

		// A null selected-photo date shows the literal text none instead of leaving the previous
		// text.
		if(MantaConfig.SELECT_PHOTO_DATE==null)
		{
			if(m_text_Photo_date != null) {
				m_text_Photo_date.SetContext("none");
			}
		}
		else 
		{
			if(m_text_Photo_date != null) {
				m_text_Photo_date.SetContext(MantaConfig.SELECT_PHOTO_DATE);
			}
		}
		if(m_PhotoBitmap!=null && m_Image_Photo != null) 
		{
			// Scale is taken from the width before resizing so the photo is drawn 206 design units
			// wide, e.g. a 412-pixel-wide photo at SCREEN_POS_SCALE 1.0 gives rate 0.5.
			float rate = 206*SceneMgr.SCREEN_POS_SCALE/  m_PhotoBitmap.getWidth();
			m_Image_Photo.SetScale(rate);
			// The bitmap is resized to a fixed 720x711 and stored back in m_PhotoBitmap, so the
			// next UpdateData starts from this resized copy.
			m_PhotoBitmap = Bitmap.createScaledBitmap(m_PhotoBitmap, 720, 711, true);
			m_Image_Photo.SetBitmap(0, m_PhotoBitmap);
		}

		if(m_text_MantaVerion != null) {
			m_text_MantaVerion.SetContext("Polaroid ZIP V." + MantaConfig.MANTA_VER);
		}

		if(m_text_Status != null) {
			Log.i("TAG", "@@@ PrintPacket.m_strStatus : " + PrintPacket.m_strStatus);
			// Only an exact match with the disconnected string shows disconnected; any other
			// value, including null (equals returns false for a null argument), shows the
			// connected string.
			if(getResources().getString(R.string.setting_disconnected).equals(PrintPacket.m_strStatus)){
				m_text_Status.SetContext(getResources().getString(R.string.setting_disconnected));
			} else {
				m_text_Status.SetContext(getResources().getString(R.string.setting_connected));
			}
		}

		// Default state assumes both adapters are off: the plain images are active and the
		// idle-button variants hidden, and the checks below flip a pair only when its adapter is
		// on.
		m_img_setting_bluetooth_001.SetActive(true);
		m_img_setting_nfc_001.SetActive(true);
		m_img_setting_bluetooth_default_001.SetActive(false);
		m_img_setting_nfc_default_001.SetActive(false);

		// NFC, 블루투스 활성 상태 처리
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			// NfcAdapter.getDefaultAdapter(Context) exists from API level 10, hence the version
			// guard; it returns null on devices without NFC, which leaves the off state shown.
			NfcAdapter m_NfcAdapter = NfcAdapter.getDefaultAdapter(m_Context);
			if( m_NfcAdapter != null && m_NfcAdapter.isEnabled() == true ) {
				m_img_setting_nfc_001.SetActive(false);
				m_img_setting_nfc_default_001.SetActive(true);
			}
		}
		// Null here means the device has no Bluetooth, in which case the off images stay active.
		BluetoothAdapter  m_mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if( m_mBluetoothAdapter != null) {
			// STATE_TURNING_ON is treated as on so the button does not flicker back to the off
			// image while the radio is starting.
			if( m_mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON
					|| m_mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON
					) {
				m_img_setting_bluetooth_001.SetActive(false);
				m_img_setting_bluetooth_default_001.SetActive(true);
			}
		}
		// Called after every refresh with the screen start offset from SceneMgr and a factor of
		// 1.0.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}

	/**
	 * Stores the handler that receives every MSG_BTN_* message from onTouchEvent.
	 */
	public void SetHandler(Handler pHandler) {
		m_Msghandler = pHandler;    
	}  

	/**
	 * Draws the background drawable, then all managed objects, inside a save/restore pair so the
	 * canvas state is unchanged for the caller.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(0, 0);
		canvas.scale(1.0f, 1.0f);
		// 화면을 지운다.(칼라)
		m_Paint.setARGB(255, 255, 255, 255); 
		// The background bounds were set to the full LCD size in onCreate or onResume, so it fills
		// the screen regardless of the view's measured size.
		mDrawable.draw(canvas); 
		// Canvas 그리기.
		m_CanvasObjMgr.Draw(canvas, 0.f);
		canvas.restore();
		// Requests another draw at the end of every draw, so the view redraws continuously and
		// picks up state changes from UpdateData and touch without explicit invalidation.
		postInvalidate();
	}

	/**
	 * Always returns true, which keeps the ACTION_UP of the same gesture coming to this view;
	 * ACTION_MOVE and other actions are ignored.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		float x, y;
		int action = event.getAction();

		// Masking removes the pointer index bits so multi-touch variants of down/up still fall
		// into the same cases.
		switch (action & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();

			// The fixed rectangles act on press rather than release and bypass object picking,
			// e.g. at SCREEN_POS_SCALE 1.5 rectangle 0 covers x 45 to 285 and y 732 to 945.
			if(m_rcCheckButton[0].contains(x, y)) {
				m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_BLUETOOTH, 0, -1).sendToTarget();
			}
			else if(m_rcCheckButton[1].contains(x, y)) {
				m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_NFC, 0, -1).sendToTarget(); 
			}
			else 
			{
				// Returns the object under the touch point, or null; the result is kept until
				// ACTION_UP.
				m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
				if(m_Seletedobj != null) {
					// Only non-toggle objects are switched to state 1, which shows their second
					// bitmap (the click image) while held.
					if( m_Seletedobj.IsToggle() == false ) {
						m_Seletedobj.ChangeState(1);
					}
				}
			}

			break;   

		// The release is matched against the object picked on press, not against the release
		// point, so sliding off a button before lifting still triggers it.
		case MotionEvent.ACTION_UP: 
			if(m_Seletedobj != null) {
				if( m_Seletedobj.IsToggle() == false ) {

					// Buttons are matched by reference; an object that matches none of these, such
					// as a background image, only gets its state reset.
					if(m_Seletedobj == m_btn_back) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_BACK, 0, -1).sendToTarget();
					}	
					else if(m_Seletedobj == m_btn_buy_paper) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_BUYPAPER, 0, -1).sendToTarget(); 
					}
					else if(m_Seletedobj == m_btn_selectPhoto) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_SELECTPHOTO, 0, -1).sendToTarget(); 
					}	
					else if(m_Seletedobj == m_btn_Seemore) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_SEEMORE, 0, -1).sendToTarget(); 
					}	
					else if(m_Seletedobj == m_btn_help) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_HELP, 0, -1).sendToTarget(); 
					}	
					else if(m_Seletedobj == m_btn_about) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_ABOUT, 0, -1).sendToTarget(); 
					}	
					else if(m_Seletedobj == m_btn_opensource) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_OPENSOURCE, 0, -1).sendToTarget(); 
					}	
					else if(m_Seletedobj == m_img_setting_nfc_001 || m_Seletedobj == m_img_setting_nfc_default_001) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_NFC, 0, -1).sendToTarget(); 
					}
					else if(m_Seletedobj == m_img_setting_bluetooth_001 || m_Seletedobj == m_img_setting_bluetooth_default_001) {
						m_Msghandler.obtainMessage(Setting01Activity.MSG_BTN_BLUETOOTH, 0, -1).sendToTarget(); 
					}
					// Returns the button to its idle bitmap after the message is sent.
					m_Seletedobj.ChangeState(0);
				}
				// Cleared so a later ACTION_UP without a matching pick does nothing.
				m_Seletedobj = null;
			}
			break;
		} 
		// Returning true for every event, including ACTION_DOWN, is what makes the framework
		// deliver the rest of the gesture here.
		return true;
	} 

	/**
	 * Builds every canvas object from drawable resources, adds them to the manager, lays them out
	 * for the current SceneMgr metrics, then calls UpdateData; it is skipped when a previous load
	 * is still fully valid.
	 */
	public void onCreate()
	{
		// On first construction the list is empty and the full build runs; on a repeat call, valid
		// bitmaps mean the existing objects are kept, and any recycled one triggers onClear so the
		// objects are rebuilt rather than drawn with dead bitmaps.
		if( m_BitmapList.size() > 0 ) {
			if(IsChecksBitmapImage() == true) {
				return;
			}
			else {
				onClear();
			}
		}
		// Called before any Add so the manager starts from an empty set.
		m_CanvasObjMgr.Create();

		// The background is not tracked in m_BitmapList, so its state does not affect the reload
		// decision.
		mDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		// Resources are looked up by name at run time; each bitmap goes through AddBitmap before
		// it is bound to an object so the validity check covers it.
		int id0 = getContext().getResources().getIdentifier("img_setting_print001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_imageSubBack1 = new CanvasImageObj();
		m_imageSubBack1.Create(false);
		m_imageSubBack1.SetScale(SceneMgr.SCREEN_SCALE);
		m_imageSubBack1.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_imageSubBack1);

		id0 = getContext().getResources().getIdentifier("img_menu_deco_down", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		// Rate mode 1 draws the bottom decoration 1.21 times larger, which also changes the height
		// used for m_fBottomMainBottomPosy below only through GetHeight, not through this scale.
		if(SceneMgr.SCREEN_RATE_MODE==1) {
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE*1.21f);
			m_img_main_deco_down.SetBitmap(0, drawable0.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}
		else {
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, drawable0.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}

		id0 = getContext().getResources().getIdentifier("img_setting_bluetooth_001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		// Adapter images are drawn at half SCREEN_SCALE, the same factor used for the other round
		// menu buttons.
		m_img_setting_bluetooth_001 = new CanvasButtonObj();
		m_img_setting_bluetooth_001.Create(false);
		m_img_setting_bluetooth_001.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_img_setting_bluetooth_001.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_img_setting_bluetooth_001);

		id0 = getContext().getResources().getIdentifier("img_setting_nfc_001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_nfc_001 = new CanvasButtonObj();
		m_img_setting_nfc_001.Create(false);
		m_img_setting_nfc_001.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_img_setting_nfc_001.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_img_setting_nfc_001);

		id0 = getContext().getResources().getIdentifier("button_setting_bluetooth_idle001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_bluetooth_default_001 = new CanvasButtonObj();
		m_img_setting_bluetooth_default_001.Create(false);
		m_img_setting_bluetooth_default_001.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_img_setting_bluetooth_default_001.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_img_setting_bluetooth_default_001);

		id0 = getContext().getResources().getIdentifier("button_setting_nfc_idle001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_nfc_default_001 = new CanvasButtonObj();
		m_img_setting_nfc_default_001.Create(false);
		m_img_setting_nfc_default_001.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_img_setting_nfc_default_001.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_img_setting_nfc_default_001);

		id0 = getContext().getResources().getIdentifier("img_setting_info002", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_imageSubBack2 = new CanvasImageObj();
		m_imageSubBack2.Create(true);
		m_imageSubBack2.SetScale(SceneMgr.SCREEN_SCALE);
		m_imageSubBack2.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_imageSubBack2);

		// No bitmap is set yet; UpdateData binds the selected photo when one has been given
		// through SetPhotoBitmap.
		m_Image_Photo = new CanvasImageObj();
		m_Image_Photo.Create(true);
		m_Image_Photo.SetScale(SceneMgr.SCREEN_POS_SCALE);
		m_CanvasObjMgr.Add(m_Image_Photo);

		id0 = getContext().getResources().getIdentifier("title_bar", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, drawable0.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);

		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		// Font size is scaled and truncated to int, e.g. 35 at SCREEN_POS_SCALE 1.5 gives 52.
		m_text_titlemsg.SetFont( getResources().getString(R.string.menu_setting), (int)(35.0f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);

		int id5 = getContext().getResources().getIdentifier("setting_button_back_idle001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		int id6 = getContext().getResources().getIdentifier("setting_button_back_click001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		m_btn_back.SetBitmap(0, drawable5.getBitmap());
		m_btn_back.SetBitmap(1, drawable6.getBitmap());
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_btn_back);

		id5 = getContext().getResources().getIdentifier("button_setting_buy_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_buy_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_buy_paper = new CanvasButtonObj();
		m_btn_buy_paper.Create(true);
		m_btn_buy_paper.SetBitmap(0, drawable5.getBitmap());
		m_btn_buy_paper.SetBitmap(1, drawable6.getBitmap());
		m_btn_buy_paper.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_btn_buy_paper);

		id5 = getContext().getResources().getIdentifier("button_setting_photo_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_photo_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_selectPhoto = new CanvasButtonObj();
		m_btn_selectPhoto.Create(true);
		m_btn_selectPhoto.SetBitmap(0, drawable5.getBitmap());
		m_btn_selectPhoto.SetBitmap(1, drawable6.getBitmap());
		m_btn_selectPhoto.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_btn_selectPhoto);

		id5 = getContext().getResources().getIdentifier("button_setting_help_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_help_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_help = new CanvasButtonObj();
		m_btn_help.Create(true);
		m_btn_help.SetBitmap(0, drawable5.getBitmap());
		m_btn_help.SetBitmap(1, drawable6.getBitmap());
		m_btn_help.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_btn_help);

		id5 = getContext().getResources().getIdentifier("button_setting_about_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_about_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_about = new CanvasButtonObj();
		m_btn_about.Create(true);
		m_btn_about.SetBitmap(0, drawable5.getBitmap());
		m_btn_about.SetBitmap(1, drawable6.getBitmap());
		m_btn_about.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_btn_about);

		int id1 = getContext().getResources().getIdentifier("button_opensource_license_idle001", "drawable", getContext().getPackageName()); 
		BitmapDrawable drawable1 = (BitmapDrawable) getContext().getResources().getDrawable(id1);
		AddBitmap(drawable1.getBitmap());

		int id2 = getContext().getResources().getIdentifier("button_opensource_license_click001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable2 = (BitmapDrawable) getContext().getResources().getDrawable(id2);
		AddBitmap(drawable2.getBitmap());

		// Label button with two bitmaps and its own text, scaled to 0.9 of SCREEN_SCALE unlike the
		// 0.5 used for the other buttons.
		m_btn_opensource = new CanvasButtonLableObj();
		m_btn_opensource.Create(true);
		m_btn_opensource.SetBitmap(0, drawable1.getBitmap());
		m_btn_opensource.SetBitmap(1, drawable2.getBitmap());
		m_btn_opensource.SetFont(getResources().getString(R.string.setting_myzip_open_source_license), (int)(16.0f * SceneMgr.SCREEN_POS_SCALE),0xFF5C5A5A, true);
		m_btn_opensource.SetScale(SceneMgr.SCREEN_SCALE*0.9f);

		id5 = getContext().getResources().getIdentifier("button_setting_seemore_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_seemore_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_Seemore = new CanvasButtonObj();
		m_btn_Seemore.Create(true);
		m_btn_Seemore.SetBitmap(0, drawable5.getBitmap());
		m_btn_Seemore.SetBitmap(1, drawable6.getBitmap());
		m_btn_Seemore.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_btn_Seemore);

		m_text_Status = new CanvasTextObj();
		m_text_Status.Create(true);
		m_text_Status.SetFont("  ",(int)(24.0f*SceneMgr.SCREEN_POS_SCALE) , 0xFF5C5A5A, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_text_Status);

		m_text_Photo_date = new CanvasTextObj();
		m_text_Photo_date.Create(true);
		m_text_Photo_date.SetFont("  ",(int)(24.0f*SceneMgr.SCREEN_POS_SCALE) , 0xFFD5D5D5, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_text_Photo_date);

		m_text_MantaVerion = new CanvasTextObj();
		m_text_MantaVerion.Create(true);
		m_text_MantaVerion.SetFont("  ",(int)(24.0f*SceneMgr.SCREEN_POS_SCALE) , 0xFF5C5A5A, Paint.ANTI_ALIAS_FLAG, true);

		m_MainText_NFC = new CanvasTextObj();
		m_MainText_NFC.Create(true);
		m_MainText_NFC.SetFont(getResources().getString(R.string.setting_NFC), (int) (24.0f * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_MainText_NFC); 

		m_MainText_Help = new CanvasTextObj();
		m_MainText_Help.Create(true);
		m_MainText_Help.SetFont(getResources().getString(R.string.setting_Help), (int) (24.0f * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_MainText_Help); 

		m_MainText_Bluetooth = new CanvasTextObj();
		m_MainText_Bluetooth.Create(true);
		m_MainText_Bluetooth.SetFont(getResources().getString(R.string.setting_Bluetooth), (int) (24.0f * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_MainText_Bluetooth);

		m_MainText_More = new CanvasTextObj();
		m_MainText_More.Create(true);
		m_MainText_More.SetFont(getResources().getString(R.string.setting_More), (int) (24.0f * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_MainText_More);

		m_MainText_About = new CanvasTextObj();
		m_MainText_About.Create(true);
		m_MainText_About.SetFont(getResources().getString(R.string.setting_About), (int) (24.0f * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_MainText_About); 

		m_MainText_BuyPaper = new CanvasTextObj();
		m_MainText_BuyPaper.Create(true);
		m_MainText_BuyPaper.SetFont(getResources().getString(R.string.setting_BuyPaper), (int) (24.0f * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, Paint.ANTI_ALIAS_FLAG, true);
		m_CanvasObjMgr.Add(m_MainText_BuyPaper); 

		// Horizontal centre in pixels; left column buttons sit 30 design units left of it and
		// right column buttons 30 units right.
		float fCenterPosx=SceneMgr.LCD_WIDTH*0.5f;

		m_btn_back.SetPos(0, 0);
		m_imageSubBack1.SetPos(m_fPrintSettingX*SceneMgr.SCREEN_POS_SCALE, m_fPrintSettingY*SceneMgr.SCREEN_POS_SCALE);
		m_imageSubBack1.SetActive(false);
		m_text_titlemsg.SetPos(fCenterPosx-5.0f*SceneMgr.SCREEN_POS_SCALE, 57.0f*SceneMgr.SCREEN_POS_SCALE);

		// Width of the Bluetooth image after its scale, used to place left column buttons so their
		// right edge ends 30 design units before the centre, e.g. width 1080, scale 1.5, button
		// 300 gives x = 540 - 300 - 45 = 195.
		float btnWidth = m_img_setting_bluetooth_001.GetScreenWidth();

		// Both rate modes currently give the buttons the same positions.
		if(SceneMgr.SCREEN_RATE_MODE==1) 
		{ 
			m_img_setting_bluetooth_001.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE , 450.0f*SceneMgr.SCREEN_POS_SCALE);
			m_img_setting_bluetooth_default_001.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE, 450.0f*SceneMgr.SCREEN_POS_SCALE);
			m_img_setting_nfc_001.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE, 450.0f*SceneMgr.SCREEN_POS_SCALE );
			m_img_setting_nfc_default_001.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE, 450.0f*SceneMgr.SCREEN_POS_SCALE );
			m_btn_help.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE , 200.0f*SceneMgr.SCREEN_POS_SCALE );
			m_btn_Seemore.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE , 700.0f*SceneMgr.SCREEN_POS_SCALE );
			m_btn_buy_paper.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE , 200.0f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_about.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE , 700.0f*SceneMgr.SCREEN_POS_SCALE);
		} 
		else 
		{
			m_img_setting_bluetooth_001.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE , 450.0f*SceneMgr.SCREEN_POS_SCALE);
			m_img_setting_bluetooth_default_001.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE, 450.0f*SceneMgr.SCREEN_POS_SCALE);
			m_img_setting_nfc_001.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE, 450.0f*SceneMgr.SCREEN_POS_SCALE );
			m_img_setting_nfc_default_001.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE, 450.0f*SceneMgr.SCREEN_POS_SCALE );
			m_btn_help.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE , 200.0f*SceneMgr.SCREEN_POS_SCALE );
			m_btn_Seemore.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE , 700.0f*SceneMgr.SCREEN_POS_SCALE );
			m_btn_buy_paper.SetPos(fCenterPosx-btnWidth-30.0f*SceneMgr.SCREEN_POS_SCALE , 200.0f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_about.SetPos(fCenterPosx+30.0f*SceneMgr.SCREEN_POS_SCALE , 700.0f*SceneMgr.SCREEN_POS_SCALE);
		}

		// Rate mode 1 shifts this panel 10 units left and 20 units up compared with the other
		// mode.
		if(SceneMgr.SCREEN_RATE_MODE==1) 
			m_imageSubBack2.SetPos(57.0f*SceneMgr.SCREEN_POS_SCALE, 614.0f*SceneMgr.SCREEN_POS_SCALE);
		else 
			m_imageSubBack2.SetPos(67.0f*SceneMgr.SCREEN_POS_SCALE, 634.0f*SceneMgr.SCREEN_POS_SCALE);

		m_imageSubBack2.SetActive(false);

		m_Image_Photo.SetPos(333.0f*SceneMgr.SCREEN_POS_SCALE, 82.0f*SceneMgr.SCREEN_POS_SCALE);
		m_Image_Photo.SetActive(false);

		if(SceneMgr.SCREEN_RATE_MODE==1) 
			m_btn_selectPhoto.SetPos(293.0f*SceneMgr.SCREEN_POS_SCALE, 30.0f*SceneMgr.SCREEN_POS_SCALE);
		else 
			m_btn_selectPhoto.SetPos(303.0f*SceneMgr.SCREEN_POS_SCALE, 30.0f*SceneMgr.SCREEN_POS_SCALE);
		m_btn_selectPhoto.SetActive(false);

		// Converts the decoration's top edge to design units, e.g. LCD height 1920, bitmap height
		// 200, SCREEN_SCALE and SCREEN_POS_SCALE both 1.5 give (1920 - 300) / 1.5 = 1080, and the
		// decoration is later placed at 1080 * 1.5 = 1620 pixels.
		m_fBottomMainBottomPosy = (SceneMgr.LCD_HEIGHT - m_img_main_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;

		// In rate mode 1 the footer texts follow the bottom decoration, e.g. with the anchor at
		// 1080 the version text sits at (1080 - 200) * 1.5 = 1320 pixels; the other mode uses
		// fixed design rows 910, 980 and 960.
		if(SceneMgr.SCREEN_RATE_MODE==1) 
		{ 
			m_text_MantaVerion.SetPos(490.0f*SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainBottomPosy-200.0f)*SceneMgr.SCREEN_POS_SCALE);
			m_text_Status.SetPos(160.0f*SceneMgr.SCREEN_POS_SCALE,(m_fBottomMainBottomPosy-150.0f)*SceneMgr.SCREEN_POS_SCALE);
			m_btn_opensource.SetPos(220.0f*SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainBottomPosy-m_img_main_deco_down.GetHeight()-10.0f)*SceneMgr.SCREEN_POS_SCALE);
		} 
		else 
		{ 
			m_text_MantaVerion.SetPos(490.0f*SceneMgr.SCREEN_POS_SCALE, 910.0f*SceneMgr.SCREEN_POS_SCALE);
			m_text_Status.SetPos(160.0f*SceneMgr.SCREEN_POS_SCALE, 980.0f*SceneMgr.SCREEN_POS_SCALE);
			// Centres the license button on design x 490, e.g. width 200 at scale 1.5 gives 735 -
			// 150 = 585 pixels.
			m_btn_opensource.SetPos(490.0f*SceneMgr.SCREEN_POS_SCALE - m_btn_opensource.GetWidth()/2.0f*SceneMgr.SCREEN_POS_SCALE, 960.0f*SceneMgr.SCREEN_POS_SCALE);
		}

		m_text_Photo_date.SetPos(424.0f*SceneMgr.SCREEN_POS_SCALE, 297.0f*SceneMgr.SCREEN_POS_SCALE);
		m_text_Photo_date.SetActive(false);
		m_img_main_deco_down.SetPos(0, m_fBottomMainBottomPosy*SceneMgr.SCREEN_POS_SCALE);

		// Hit rectangles are fixed design coordinates scaled to pixels and do not follow the
		// adapter button positions computed above.
		m_rcCheckButton[0] = new RectF( 30.0f*SceneMgr.SCREEN_POS_SCALE,488.0f*SceneMgr.SCREEN_POS_SCALE,190.0f*SceneMgr.SCREEN_POS_SCALE,630.0f*SceneMgr.SCREEN_POS_SCALE);
		m_rcCheckButton[1] = new RectF( 264.0f*SceneMgr.SCREEN_POS_SCALE,469.0f*SceneMgr.SCREEN_POS_SCALE,419.0f*SceneMgr.SCREEN_POS_SCALE,612.0f*SceneMgr.SCREEN_POS_SCALE);

		if(m_PhotoBitmap != null) {
			m_PhotoBitmap.isRecycled();
			m_PhotoBitmap=null;
		} 

		// Captions sit 137 design units either side of the centre, matching the left and right
		// button columns, on rows 435, 685 and 935; both rate modes use the same values.
		if(SceneMgr.SCREEN_RATE_MODE==1) 
		{ 
			m_MainText_NFC.SetPos(fCenterPosx + 137.0f * SceneMgr.SCREEN_POS_SCALE, 685.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Help.SetPos(fCenterPosx + 137.0f * SceneMgr.SCREEN_POS_SCALE, 435.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Bluetooth.SetPos(fCenterPosx - 137.0f * SceneMgr.SCREEN_POS_SCALE, 685.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_More.SetPos(fCenterPosx - 137.0f * SceneMgr.SCREEN_POS_SCALE, 935.0f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_BuyPaper.SetPos(fCenterPosx - 137.0f * SceneMgr.SCREEN_POS_SCALE, 435.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_About.SetPos(fCenterPosx + 137.0f * SceneMgr.SCREEN_POS_SCALE, 935.0f*SceneMgr.SCREEN_POS_SCALE);
		}
		else
		{ 
			m_MainText_NFC.SetPos(fCenterPosx + 137.0f * SceneMgr.SCREEN_POS_SCALE, 685.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Help.SetPos(fCenterPosx + 137.0f * SceneMgr.SCREEN_POS_SCALE, 435.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Bluetooth.SetPos(fCenterPosx - 137.0f * SceneMgr.SCREEN_POS_SCALE, 685.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_More.SetPos(fCenterPosx - 137.0f * SceneMgr.SCREEN_POS_SCALE, 935.0f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_BuyPaper.SetPos(fCenterPosx - 137.0f * SceneMgr.SCREEN_POS_SCALE, 435.0f * SceneMgr.SCREEN_POS_SCALE);
			m_MainText_About.SetPos(fCenterPosx + 137.0f * SceneMgr.SCREEN_POS_SCALE, 935.0f*SceneMgr.SCREEN_POS_SCALE);
		} 

		String strname=MantaConfig.SELECT_PHOTO_PATH+MantaConfig.SELECT_PHOTO_FILENAME;  
		File imgFile = new  File(strname);

		if(imgFile.exists())
		{
		}

		// Fills the texts and adapter states right after layout so the first frame already shows
		// current data.
		UpdateData();
		postInvalidate();

	}


	/**
	 * Rebinds fresh resource bitmaps to the objects built by onCreate without recreating or moving
	 * them, so onCreate must have run first; it returns early while every tracked bitmap is still
	 * valid.
	 */
	public void onResume()
	{
		// A recycled bitmap leads to onStop, which empties the tracking list so the reload below
		// starts a new list.
		if( m_BitmapList.size() > 0 ) {
			if(IsChecksBitmapImage() == true) {
				return;
			}
			else {
				onStop();
			}
		}

		// Background is reloaded each time this path runs because it is not tracked in
		// m_BitmapList.
		mDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		int id0 = getContext().getResources().getIdentifier("img_setting_print001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_imageSubBack1.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("img_setting_bluetooth_001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_bluetooth_001.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("img_setting_nfc_001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_nfc_001.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("img_setting_info002", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_imageSubBack2.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("img_menu_deco_down", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_main_deco_down.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("title_bar", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_titlebar.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("button_setting_nfc_idle001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_nfc_default_001.SetBitmap(0, drawable0.getBitmap());

		id0 = getContext().getResources().getIdentifier("button_setting_bluetooth_idle001", "drawable", getContext().getPackageName());
		drawable0 = (BitmapDrawable) getContext().getResources().getDrawable(id0);
		AddBitmap(drawable0.getBitmap());
		m_img_setting_bluetooth_default_001.SetBitmap(0, drawable0.getBitmap());

		int id5 = getContext().getResources().getIdentifier("setting_button_back_idle001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		int id6 = getContext().getResources().getIdentifier("setting_button_back_click001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_back.SetBitmap(0, drawable5.getBitmap());
		m_btn_back.SetBitmap(1, drawable6.getBitmap());

		id5 = getContext().getResources().getIdentifier("button_setting_buy_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_buy_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_buy_paper.SetBitmap(0, drawable5.getBitmap());
		m_btn_buy_paper.SetBitmap(1, drawable6.getBitmap());

		id5 = getContext().getResources().getIdentifier("button_setting_photo_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_photo_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_selectPhoto.SetBitmap(0, drawable5.getBitmap());
		m_btn_selectPhoto.SetBitmap(1, drawable6.getBitmap());

		id5 = getContext().getResources().getIdentifier("button_setting_help_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_help_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_help.SetBitmap(0, drawable5.getBitmap());
		m_btn_help.SetBitmap(1, drawable6.getBitmap());

		id5 = getContext().getResources().getIdentifier("button_setting_about_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_about_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_about.SetBitmap(0, drawable5.getBitmap());
		m_btn_about.SetBitmap(1, drawable6.getBitmap());

		int id7 = getContext().getResources().getIdentifier("button_opensource_license_idle001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable7 = (BitmapDrawable) getContext().getResources().getDrawable(id7);
		AddBitmap(drawable7.getBitmap());
		int id8 = getContext().getResources().getIdentifier("button_opensource_license_click001", "drawable", getContext().getPackageName());
		BitmapDrawable drawable8 = (BitmapDrawable) getContext().getResources().getDrawable(id8);
		AddBitmap(drawable8.getBitmap());
		m_btn_opensource.SetBitmap(0, drawable7.getBitmap());
		m_btn_opensource.SetBitmap(1, drawable8.getBitmap());

		id5 = getContext().getResources().getIdentifier("button_setting_seemore_idle001", "drawable", getContext().getPackageName());
		drawable5 = (BitmapDrawable) getContext().getResources().getDrawable(id5);
		AddBitmap(drawable5.getBitmap());
		id6 = getContext().getResources().getIdentifier("button_setting_seemore_click001", "drawable", getContext().getPackageName());
		drawable6 = (BitmapDrawable) getContext().getResources().getDrawable(id6);
		AddBitmap(drawable6.getBitmap());
		m_btn_Seemore.SetBitmap(0, drawable5.getBitmap());
		m_btn_Seemore.SetBitmap(1, drawable6.getBitmap());

		// Reapplies the photo, status and adapter state to the rebound objects.
		UpdateData();
	}

	/**
	 * Empties the tracking list and BitmapMgr but keeps the canvas objects, so a later onResume
	 * finds an empty list, skips the validity check and rebinds all bitmaps.
	 */
	public void onStop(){

		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}  

	/**
	 * Only replaces the reference; the photo is resized and bound to m_Image_Photo on the next
	 * UpdateData.
	 */
	public void SetPhotoBitmap(Bitmap bitmap)
	{
		if(m_PhotoBitmap != null) {
			m_PhotoBitmap.isRecycled();
			m_PhotoBitmap=null;
		} 

		m_PhotoBitmap = bitmap;
	}   

	/**
	 * Like onStop but also clears the object manager, so the next onCreate rebuilds every object;
	 * onCreate calls it before rebuilding when a tracked bitmap has been recycled.
	 */
	public void onClear()
	{
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}

}
