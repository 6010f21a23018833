/*
 * Draws a printer settings and device-info screen by hand onto a Canvas through CanvasObjMgr.
 * onCreate loads drawables by name and builds image, button, progress-bar and text objects. It
 * places them on a panel centred vertically on the screen, then calls UpdateData. UpdateData
 * copies static PrintPacket fields into those objects and messages the handler about quick tips;
 * onDraw runs it on every frame before painting. A touch picks an object: toggles act on
 * ACTION_DOWN, while plain buttons show a pressed state on down and send a handler message on
 * ACTION_UP. SetHandler and onCreate must both run before the first draw or touch.
 */
package com.ixleria.pc.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.ui.CanvasButtonLableObj;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasProgressBar;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

public class Setting02View extends View {

	/**
	 * Full-screen background painted under all canvas objects; it is only assigned in onCreate,
	 * which onDraw depends on.
	 */
	private BitmapDrawable mDrawable;

	private final Paint m_Paint;

	/**
	 * Holds every object added in onCreate; onDraw paints through Draw, and onTouchEvent finds the
	 * object under a finger with IsPick.
	 */
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

	// Title
	private CanvasImageObj m_img_titlebar;
	// back
	private CanvasButtonObj m_btn_back;
	/**
	 * Plain (non-toggle) button; on release it sends MSG_BTN_UPDATE.
	 */
	private CanvasButtonObj m_btn_update;

	// Bottom decoration and title text
	private CanvasImageObj m_img_main_deco_down;
	private CanvasTextObj m_text_titlemsg;

	// progress
	private CanvasProgressBar m_ProgressBar;
	/**
	 * Drawn instead of m_ProgressBar when the battery value is 20 or less; both sit at the same
	 * spot and UpdateData activates only one.
	 */
	private CanvasProgressBar m_ProgressBarRed;

	private CanvasButtonObj m_btn_autoexposure;
	/**
	 * Label button whose text shows the auto power-off time chosen by UpdateData; releasing it
	 * asks for the picker dialog.
	 */
	private CanvasButtonLableObj m_btn_autopower;
	private CanvasButtonObj m_btn_quicktip;
	/**
	 * Value texts start as blank placeholders and are filled from PrintPacket by UpdateData.
	 */
	private CanvasTextObj m_text_Printmode;
	private CanvasTextObj m_text_Status;

	private CanvasTextObj m_text_NumberPage;
	private CanvasTextObj m_text_MacAddress;
	private CanvasTextObj m_text_Firmware;
	private CanvasTextObj m_text_TMD;


	private CanvasTextObj m_setting_myzip_setting;
	private CanvasTextObj m_setting_myzip_auto_exposure;
	private CanvasTextObj m_setting_myzip_print_mode;
	private CanvasTextObj m_setting_myzip_auto_power_off;
	private CanvasTextObj m_setting_myzip_quick_tips;
	private CanvasTextObj m_setting_myzip_device_info;
	private CanvasTextObj m_setting_myzip_device_status;
	private CanvasTextObj m_setting_myzip_battery;
	private CanvasTextObj m_setting_myzip_num_page_printed;
	private CanvasTextObj m_setting_myzip_macaddress;
	private CanvasTextObj m_setting_myzip_fw;
	private CanvasTextObj m_setting_myzip_TMD;
	private CanvasTextObj m_setting_myzip_update;

	private CanvasImageObj m_ImageObj_PrintMode;// Print Mode's image

	// radio button
	private RectF[] m_rcRadios = new RectF[2];

	private Context m_Context;
	/**
	 * Receives every button message; UpdateData also sends through it, so it must be set before
	 * onCreate or the first draw.
	 */
	private Handler m_Msghandler;

	// Position
	private float m_fMainPosX = 13;
	/**
	 * Vertical panel origin in unscaled layout units; onCreate replaces this start value with one
	 * that centres the panel.
	 */
	private float m_fMainPosY = 113;
	/**
	 * Top of the bottom decoration in unscaled units, computed in onCreate so the image ends at
	 * the screen's bottom edge.
	 */
	private float m_fBottomMainBottomPosy = 0;
	
	// CheckBox
	public int m_iCheckQuickTips = 0;
	/**
	 * Every bitmap loaded by onCreate, kept once each, so that a later onCreate can tell whether
	 * the built objects still have live images.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	
	/**
	 * Each constructor stores the context and builds the final anti-aliased paint; none of them
	 * builds any canvas objects, which is left to onCreate.
	 */
	public Setting02View(Context context) {
		super(context);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public Setting02View(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public Setting02View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * Ignores null or recycled bitmaps, and a bitmap the list already contains (by equals), so
	 * each tracked bitmap appears once.
	 */
	private void AddBitmap(final Bitmap bitmap) 
    {
        if (bitmap != null && !bitmap.isRecycled()) 
        {
            if (!m_BitmapList.contains(bitmap)) 
            {
                m_BitmapList.add(bitmap);
            }
        }
    }
    /**
     * Returns false as soon as one tracked bitmap is null or recycled; an empty list gives true,
     * but onCreate only asks when the list is non-empty.
     */
    private boolean IsChecksBitmapImage() 
    {
        for (final Bitmap bitmap: m_BitmapList) 
        {
            if (null == bitmap || bitmap.isRecycled()) {
                return false;
            }
        }
        return true;
    }
	/**
	 * Pulls the current printer values from PrintPacket's static fields into the on-screen
	 * objects; it needs onCreate's objects and the handler, and onDraw calls it every frame.
	 */
	public void UpdateData() {

		// Either value of m_nPrintMode yields the same label here.
		if (PrintPacket.m_nPrintMode == 1) {
			m_text_Printmode.SetContext("Paper Full");
		} else {
			m_text_Printmode.SetContext("Paper Full");
		}
		// Auto exposure
		if (PrintPacket.m_nAutoExposure == 0) {
			// m_nAutoExposure 0 shows state 1 (bitmap index 1, loaded from button_off_001); any
			// other value shows state 0 (button_on_001).
			m_btn_autoexposure.ChangeForceState(1) ;
		} else {
			m_btn_autoexposure.ChangeForceState(0) ;
		}
		// Codes 4, 8 and 12 show 3, 5 and 10 minutes, e.g. code 8 gives "5min"; every other code,
		// including 0, shows "off", always in white at a 24-unit size.
		if (PrintPacket.m_nAutoPower == 4) { //APO_3MIN
			m_btn_autopower.SetFont("3min", (int)(24 * SceneMgr.SCREEN_POS_SCALE),
				Color.WHITE,true);
		} else if (PrintPacket.m_nAutoPower == 8) { //APO_5MIN
			m_btn_autopower.SetFont("5min", (int)(24 * SceneMgr.SCREEN_POS_SCALE),
				Color.WHITE,true);
		} else if (PrintPacket.m_nAutoPower == 12) { //APO_10MIN
			m_btn_autopower.SetFont("10min", (int)(24 * SceneMgr.SCREEN_POS_SCALE),
				Color.WHITE,true);
		} else {
			m_btn_autopower.SetFont("off", (int)(24 * SceneMgr.SCREEN_POS_SCALE),
				Color.WHITE,true);
		}	
		// Status
		if (PrintPacket.m_strStatus.contains(getResources().getString(R.string.setting_disconnected))) {
			// A status holding the localized disconnected text is shown as is; otherwise an error
			// code within ERROR_MESSAGE_0's bounds picks its message (code 0 gives entry 0), and
			// an out-of-range code leaves the previous text.
			m_text_Status.SetContext(PrintPacket.m_strStatus);
		} else if(PrintPacket.m_nErrorCode >= 0
				&& PrintPacket.m_nErrorCode < PrintConnectMgr.ERROR_MESSAGE_0.length) {
			m_text_Status.SetContext(PrintConnectMgr.ERROR_MESSAGE_0[PrintPacket.m_nErrorCode]);
		}
		// The battery value is treated as a percentage, so 45 sets the normal bar to 0.45; 20 or
		// below switches to the red bar, e.g. 15 shows red at 0.15.
		if (m_ProgressBar != null) {
			if(PrintPacket.m_nBatteryStatus > 20.0f){
				m_ProgressBar.SetCurPercent((float) (PrintPacket.m_nBatteryStatus * 0.01f));
				m_ProgressBarRed.SetActive(false);
				m_ProgressBar.SetActive(true);
			}else {
				m_ProgressBarRed.SetCurPercent((float) (PrintPacket.m_nBatteryStatus * 0.01f));
				m_ProgressBarRed.SetActive(true);
				m_ProgressBar.SetActive(false);
			}
		}
		
		// Quick tips
		m_Msghandler.obtainMessage(Setting02Activity.MSG_BTN_QUICKTIP, 0, -1).sendToTarget();
		// The MSG_BTN_QUICKTIP sent just above is only queued, so this reads whatever value
		// m_iCheckQuickTips already has; this class never writes that public field, and here 0
		// maps to state 0 and any other value to state 1.
		if(m_iCheckQuickTips == 0){
			m_btn_quicktip.ChangeForceState(0);
		}else{
			m_btn_quicktip.ChangeForceState(1);
		}
		
		// Texts are copied from PrintPacket's strings on every call, so new values appear on the
		// next frame.
		m_text_NumberPage.SetContext(PrintPacket.m_strTotalPage);
		m_text_MacAddress.SetContext(PrintPacket.m_strMacAddress);
		m_text_Firmware.SetContext(PrintPacket.m_strFWVerion);
		m_text_TMD.SetContext(PrintPacket.m_strTMDVerion);
		// Re-run on every update with the screen start offset, after all values above are set.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);
	}

	/**
	 * Must be called before onCreate, since onCreate ends with UpdateData, which sends through
	 * this handler.
	 */
	public void SetHandler(Handler hander){
		m_Msghandler = hander;
	}

	/**
	 * Object picked on ACTION_DOWN, kept until ACTION_UP, which uses it and then clears it.
	 */
	CanvasObj m_Seletedobj = null;

	/**
	 * Refreshes the data, paints the background and then the objects, and requests the next frame,
	 * so the view redraws for as long as it stays on screen.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		
		UpdateData();
		canvas.save();
		// Identity translate and scale; the save and restore pair keeps them local to this frame.
		canvas.translate(0, 0);
		canvas.scale(1.0f, 1.0f);

		m_Paint.setARGB(255, 255, 255, 255);
        // Painted before the objects so it stays behind them.
        mDrawable.draw(canvas);
        
        // Draw Canvas Object's....
		m_CanvasObjMgr.Draw(canvas, 0);
		
		canvas.restore();
		
		// Schedules another onDraw, which keeps the per-frame UpdateData refresh going without any
		// outside trigger.
		postInvalidate();
	}
	/**
	 * Returns true for every event so the view keeps getting the whole gesture, including
	 * ACTION_UP, which releases pressed buttons.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event_in) {

		int action = event_in.getAction();

		// Masking strips the pointer index bits, so a second finger's down or up does not match
		// these cases.
		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			{
				float fx = event_in.getX() ;
				float fy = event_in.getY() ;

				// A press inside either radio rectangle from onCreate is consumed without picking
				// anything, so objects beneath those areas do not react.
				if (m_rcRadios[0].contains(fx, fy) || m_rcRadios[1].contains(fx, fy)) {

				}
				else {
					m_Seletedobj = m_CanvasObjMgr.IsPick(fx, fy) ;
					if (m_Seletedobj != null) {
						// Toggles act at once on ACTION_DOWN and call UpdateData so their image
						// changes in the same frame.
						if(m_Seletedobj.IsToggle()){
							if(m_Seletedobj == m_btn_autoexposure){
								// Flips 0 and 1 through 1 minus the value: 0 becomes 1 and 1
								// becomes 0, cast back to byte.
								PrintPacket.m_nAutoExposure = (byte) (1 - PrintPacket.m_nAutoExposure);
								UpdateData();
							}else if(m_Seletedobj == m_btn_quicktip){
								// The choice rests on the current m_iCheckQuickTips; this view
								// does not change it, so the state shown only moves if the
								// handler's side updates it.
								if(m_iCheckQuickTips > 0){
									m_Msghandler.obtainMessage(Setting02Activity.MSG_BTN_QUICKTIP_RUN, 0, -1).sendToTarget();
								}else{
									m_Msghandler.obtainMessage(Setting02Activity.MSG_BTN_QUICKTIP_ALL_OFF, 0, -1).sendToTarget();
								}
								UpdateData();
							}
						}else {
							// Plain buttons take pressed state 1 here and return to 0 on
							// ACTION_UP.
							m_Seletedobj.ChangeState(1) ;
						}
					} 
				}
			}
			break;

		// Only non-toggle objects fire on release; they fire wherever the finger lifts, because
		// the up position is not checked against the button.
		case MotionEvent.ACTION_UP: 
			{
				if (m_Seletedobj != null) {
					if(!m_Seletedobj.IsToggle()){
						if(m_Seletedobj == m_btn_back){
							m_Msghandler.obtainMessage(Setting02Activity.MSG_BTN_BACK, 0, -1).sendToTarget();
						}else if(m_Seletedobj == m_btn_update){
							m_Msghandler.obtainMessage(Setting02Activity.MSG_BTN_UPDATE, 0, -1).sendToTarget();
						}else if(m_Seletedobj == m_btn_autopower){
							m_Msghandler.obtainMessage(Setting02Activity.MSG_PICKER_DLG, 0, -1).sendToTarget();
						}
					// Resets pressed buttons to idle, including ones that send no message, such as
					// the image objects.
					m_Seletedobj.ChangeState(0) ;
					}
					m_Seletedobj = null;
				}
			}
			break ;

		// ACTION_MOVE and the rest are ignored, so sliding off a pressed button keeps it pressed
		// until the finger lifts.
		default:
			break ;
		}

		return true;
	}

	/**
	 * Can be called repeatedly: if earlier bitmaps are all live it returns and keeps the existing
	 * objects; if any is recycled it clears everything and rebuilds; with an empty list it builds
	 * from scratch.
	 */
	public void onCreate() {
		if(m_BitmapList.size() > 0) {
			if (this.IsChecksBitmapImage()) {
				return;
			} else {
				this.onClear();
			}
		}

		m_CanvasObjMgr.Create();
		
		// Background
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		// Stretches the background to the full LCD_WIDTH by LCD_HEIGHT area.
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		
		// Bottom decoration
		int res_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		// Resources are found by name; getIdentifier gives 0 for a missing name, and getDrawable
		// then throws, so every name here must exist as a bitmap drawable for the casts.
		BitmapDrawable mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
        // The two branches differ only in scale: 1.21 times SCREEN_SCALE when SCREEN_RATE_MODE is
        // 1, else plain SCREEN_SCALE.
        if (SceneMgr.SCREEN_RATE_MODE == 1) {
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(1.21f * SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, mBackground.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		} else {
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(1 * SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, mBackground.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}
		
		// Settings panel background
		res_id = m_Context.getResources().getIdentifier("img_setting_bg_001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        this.AddBitmap(mBackground.getBitmap());
	    // Local only, but its height later sets the panel's vertical centre, so it must be created
	    // before the layout step.
	    CanvasImageObj imageSubBack = new CanvasImageObj();
	    imageSubBack.Create(true);
        imageSubBack.SetScale(1 * SceneMgr.SCREEN_SCALE);
        imageSubBack.SetBitmap(0, mBackground.getBitmap());
        m_CanvasObjMgr.Add(imageSubBack);
		
		// Battery
		res_id = m_Context.getResources().getIdentifier("img_setting_battery_001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
        m_ProgressBar = new CanvasProgressBar();
		m_ProgressBar.Create(true);
		m_ProgressBar.SetData(5, 0,
				18 * SceneMgr.SCREEN_POS_SCALE);
		m_ProgressBar.SetScale(1	 * SceneMgr.SCREEN_SCALE);
		// The two bars share data, scale and position and differ only in bitmap.
		m_ProgressBar.SetBitmap(0, mBackground.getBitmap());
		m_CanvasObjMgr.Add(m_ProgressBar);

		res_id = m_Context.getResources().getIdentifier("img_setting_battery_red_001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
		m_ProgressBarRed = new CanvasProgressBar();
		m_ProgressBarRed.Create(true);
		m_ProgressBarRed.SetData(5, 0,
				18 * SceneMgr.SCREEN_POS_SCALE);
		m_ProgressBarRed.SetScale(1	 * SceneMgr.SCREEN_SCALE);
		m_ProgressBarRed.SetBitmap(0, mBackground.getBitmap());
		m_CanvasObjMgr.Add(m_ProgressBarRed);
		
		res_id = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(1 * SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, mBackground.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);
		
		// Title text
		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		m_text_titlemsg.SetFont(getResources().getString(R.string.setting_More), (int)(35 * SceneMgr.SCREEN_POS_SCALE),
				Color.rgb(0x69, 0x69, 0x69), 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);
		
		// Back button
		res_id = m_Context.getResources().getIdentifier("setting_button_back_idle001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
		res_id = m_Context.getResources().getIdentifier("setting_button_back_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBackground2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground2.getBitmap());
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		m_btn_back.SetBitmap(0, mBackground.getBitmap());
		m_btn_back.SetBitmap(1, mBackground2.getBitmap());
		// The back button is drawn at half the common scale and placed at the top-left corner.
		m_btn_back.SetScale(0.5f * SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_back);
        
        // Update
		res_id = m_Context.getResources().getIdentifier("button_update_idle001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_update_click001", "drawable", m_Context.getPackageName());
		mBackground2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground2.getBitmap());
		// The third state loads the same resource as the second, so state 2 looks like the pressed
		// state.
		res_id = m_Context.getResources().getIdentifier("button_update_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable mBackground3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground3.getBitmap());
		m_btn_update = new CanvasButtonObj();
		m_btn_update.Create(true);
		m_btn_update.SetBitmap(0, mBackground.getBitmap());
		m_btn_update.SetBitmap(1, mBackground2.getBitmap());
		m_btn_update.SetBitmap(2, mBackground3.getBitmap());
		m_btn_update.SetScale(1 * SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_update);
		
		// Auto exposure - On
		res_id = m_Context.getResources().getIdentifier("button_on_001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
        res_id = m_Context.getResources().getIdentifier("button_off_001", "drawable", m_Context.getPackageName());
		mBackground2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground2.getBitmap());
		m_btn_autoexposure = new CanvasButtonObj();
		m_btn_autoexposure.Create(true);
		m_btn_autoexposure.SetBitmap(0, mBackground.getBitmap());
		m_btn_autoexposure.SetBitmap(1, mBackground2.getBitmap());
		m_btn_autoexposure.SetScale(1 * SceneMgr.SCREEN_SCALE);
		// Marking it a toggle makes onTouchEvent handle it on ACTION_DOWN rather than on release.
		m_btn_autoexposure.SetToggle(true);
		m_CanvasObjMgr.Add(m_btn_autoexposure);
		
		// Power Auto off
		res_id = m_Context.getResources().getIdentifier("button_power_001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
        res_id = m_Context.getResources().getIdentifier("button_power_002", "drawable", m_Context.getPackageName());
		mBackground2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground2.getBitmap());
		m_btn_autopower = new CanvasButtonLableObj();
		m_btn_autopower.Create(true);
		m_btn_autopower.SetBitmap(0, mBackground.getBitmap());
		m_btn_autopower.SetBitmap(1, mBackground2.getBitmap());
		m_btn_autopower.SetScale(1 * SceneMgr.SCREEN_SCALE);
		// This black starting label is replaced by the white label from UpdateData at the end of
		// onCreate.
		m_btn_autopower.SetFont("0ff", (int) (24 * SceneMgr.SCREEN_POS_SCALE), Color.BLACK,true);
		m_CanvasObjMgr.Add(m_btn_autopower);
		
		// Quick Tips
		res_id = m_Context.getResources().getIdentifier("button_on_001", "drawable", m_Context.getPackageName());
		mBackground = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground.getBitmap());
        res_id = m_Context.getResources().getIdentifier("button_off_001", "drawable", m_Context.getPackageName());
		mBackground2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		this.AddBitmap(mBackground2.getBitmap());		
		m_btn_quicktip = new CanvasButtonObj();
		m_btn_quicktip.Create(true);
		m_btn_quicktip.SetBitmap(0, mBackground.getBitmap());
		m_btn_quicktip.SetBitmap(1, mBackground2.getBitmap());
		m_btn_quicktip.SetScale(1 * SceneMgr.SCREEN_SCALE);
		m_btn_quicktip.SetToggle(true);
		m_CanvasObjMgr.Add(m_btn_quicktip);
		
		// Section headings are white, while the row labels below are black; all use the 24-unit
		// size and the same fourth SetFont argument, 3.
		m_setting_myzip_setting = new CanvasTextObj();
		m_setting_myzip_setting.Create(true);
		m_setting_myzip_setting.SetFont(getResources().getString(R.string.setting_myzip_setting),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.WHITE, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_setting);
		
		m_setting_myzip_auto_exposure = new CanvasTextObj();
		m_setting_myzip_auto_exposure.Create(true);
		m_setting_myzip_auto_exposure.SetFont(getResources().getString(R.string.setting_myzip_auto_exposure),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_auto_exposure);
		
		m_setting_myzip_print_mode = new CanvasTextObj();
		m_setting_myzip_print_mode.Create(true);
		m_setting_myzip_print_mode.SetFont(getResources().getString(R.string.setting_myzip_print_mode),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_print_mode);
		
		m_setting_myzip_auto_power_off = new CanvasTextObj();
		m_setting_myzip_auto_power_off.Create(true);
		m_setting_myzip_auto_power_off.SetFont(getResources().getString(R.string.setting_myzip_auto_power_off),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_auto_power_off);
		
		m_setting_myzip_quick_tips = new CanvasTextObj();
		m_setting_myzip_quick_tips.Create(true);
		m_setting_myzip_quick_tips.SetFont(getResources().getString(R.string.setting_myzip_quick_tips),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_quick_tips);
		
		m_setting_myzip_device_info = new CanvasTextObj();
		m_setting_myzip_device_info.Create(true);
		m_setting_myzip_device_info.SetFont(getResources().getString(R.string.setting_myzip_device_info),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.WHITE, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_device_info);
		
		m_setting_myzip_device_status = new CanvasTextObj();
		m_setting_myzip_device_status.Create(true);
		m_setting_myzip_device_status.SetFont(getResources().getString(R.string.setting_myzip_device_status),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_device_status);
		
		m_setting_myzip_battery = new CanvasTextObj();
		m_setting_myzip_battery.Create(true);
		m_setting_myzip_battery.SetFont(getResources().getString(R.string.setting_myzip_battery),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_battery);
		
		m_setting_myzip_num_page_printed = new CanvasTextObj();
		m_setting_myzip_num_page_printed.Create(true);
		m_setting_myzip_num_page_printed.SetFont(getResources().getString(R.string.setting_myzip_num_page_printed),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_num_page_printed);
		
		m_setting_myzip_macaddress = new CanvasTextObj();
		m_setting_myzip_macaddress.Create(true);
		m_setting_myzip_macaddress.SetFont(getResources().getString(R.string.setting_myzip_macaddress),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_macaddress);
		
		m_setting_myzip_fw = new CanvasTextObj();
		m_setting_myzip_fw.Create(true);
		// Only the firmware label gets a width limit, 180 units scaled.
		m_setting_myzip_fw.SetMaxWidth(180 * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_fw.SetFont(getResources().getString(R.string.setting_myzip_fw),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_fw);
		
		m_setting_myzip_TMD = new CanvasTextObj();
		m_setting_myzip_TMD.Create(true);
		m_setting_myzip_TMD.SetFont(getResources().getString(R.string.setting_myzip_TMD),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		m_CanvasObjMgr.Add(m_setting_myzip_TMD);
		
		m_setting_myzip_update = new CanvasTextObj();
		m_setting_myzip_update.Create(true);
		m_setting_myzip_update.SetFont(getResources().getString(R.string.setting_myzip_update),
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 3,true);
		
		// Print Mode
		m_text_Printmode = new CanvasTextObj();
		// Value texts start as two spaces until UpdateData sets real content.
		m_text_Printmode.Create(true);
		m_text_Printmode.SetFont("  ",
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 2,true);
		m_CanvasObjMgr.Add(m_text_Printmode);
		
		// Status
		m_text_Status = new CanvasTextObj();
		m_text_Status.Create(true);
		m_text_Status.SetFont("  ",
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 2,true);
		m_CanvasObjMgr.Add(m_text_Status);
		
		// Number of Printed page
		m_text_NumberPage = new CanvasTextObj();
		m_text_NumberPage.Create(true);
		m_text_NumberPage.SetFont("  ",
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 2,true);
		m_CanvasObjMgr.Add(m_text_NumberPage);
		
		// MacAddress
		m_text_MacAddress = new CanvasTextObj();
		m_text_MacAddress.Create(true);
		m_text_MacAddress.SetFont("  ",
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 2,true);
		m_CanvasObjMgr.Add(m_text_MacAddress);
		
		// Firmware
		m_text_Firmware = new CanvasTextObj();
		m_text_Firmware.Create(true);
		// Firmware and TMD values use 0 as the fourth SetFont argument, unlike 2 for the other
		// values, and sit at x offset 276 instead of 533.
		m_text_Firmware.SetFont("  ",
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 0,true);
		m_CanvasObjMgr.Add(m_text_Firmware);
		
		// TMD
		m_text_TMD = new CanvasTextObj();
		m_text_TMD.Create(true);
		m_text_TMD.SetFont("  ",
    			(int)(24 * SceneMgr.SCREEN_POS_SCALE),Color.BLACK, 0,true);
		m_CanvasObjMgr.Add(m_text_TMD);
		
		// Layout positions below are unscaled units added to the panel origin and then multiplied
		// by SCREEN_POS_SCALE.
		m_btn_back.SetPos(0, 0);
		// Centres the scaled panel: with LCD_HEIGHT 1920, panel height 1000 and SCREEN_SCALE 1.5,
		// y is (1920 - 1500) * 0.5 = 210 pixels, and with SCREEN_POS_SCALE 1.5 that becomes 140
		// units, which SetPos scales back to 210.
		m_fMainPosY = (SceneMgr.LCD_HEIGHT - imageSubBack.GetHeight() * SceneMgr.SCREEN_SCALE) * 0.5f ;
		// A panel that fills the full height leaves y at 0 without dividing.
		if (m_fMainPosY != 0) {
			m_fMainPosY = m_fMainPosY / SceneMgr.SCREEN_POS_SCALE;
		}
		imageSubBack.SetPos(m_fMainPosX * SceneMgr.SCREEN_POS_SCALE, m_fMainPosY * SceneMgr.SCREEN_POS_SCALE);
		
		float fCenterPosx = SceneMgr.LCD_WIDTH * 0.5f ;
		// Title sits 5 units left of the screen centre, 57 units from the top.
		m_text_titlemsg.SetPos(fCenterPosx - (5 * SceneMgr.SCREEN_POS_SCALE), (57 * SceneMgr.SCREEN_POS_SCALE));
		
		m_setting_myzip_setting.SetPos((m_fMainPosX + 60) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 60) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_auto_exposure.SetPos((m_fMainPosX + 130) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 122) * SceneMgr.SCREEN_POS_SCALE);
		// Print mode label and its value share the y offset 159 + 36 = 195 units.
		m_setting_myzip_print_mode.SetPos((m_fMainPosX + 130) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 159 + 36) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_auto_power_off.SetPos((m_fMainPosX + 130) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 268) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_quick_tips.SetPos((m_fMainPosX + 130) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 342) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_device_info.SetPos((m_fMainPosX + 60) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 432) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_device_status.SetPos((m_fMainPosX + 70) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 498) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_battery.SetPos((m_fMainPosX + 70) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 568) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_num_page_printed.SetPos((m_fMainPosX + 70) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 642) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_macaddress.SetPos((m_fMainPosX + 70) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 714) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_fw.SetPos((m_fMainPosX + 70) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 812) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_TMD.SetPos((m_fMainPosX + 70) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 848) * SceneMgr.SCREEN_POS_SCALE);
		m_setting_myzip_update.SetPos((m_fMainPosX + 362) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 788) * SceneMgr.SCREEN_POS_SCALE);
		
		// The controls column starts at x offset 448 and the value texts at 533, both relative to
		// the panel origin.
		m_btn_autoexposure.SetPos((m_fMainPosX + 448) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 90) * SceneMgr.SCREEN_POS_SCALE);
		m_text_Printmode.SetPos((m_fMainPosX + 533) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 159 + 36) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_autopower.SetPos((m_fMainPosX + 448) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 232) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_quicktip.SetPos((m_fMainPosX + 448) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 308) * SceneMgr.SCREEN_POS_SCALE);
		m_text_Status.SetPos((m_fMainPosX + 533) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 498) * SceneMgr.SCREEN_POS_SCALE);
		// Both battery bars share this spot; UpdateData activates only one at a time.
		m_ProgressBar.SetPos((m_fMainPosX + 441) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 545) * SceneMgr.SCREEN_POS_SCALE);
		m_ProgressBarRed.SetPos((m_fMainPosX + 441) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 545) * SceneMgr.SCREEN_POS_SCALE);
		m_text_NumberPage.SetPos((m_fMainPosX + 533) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 642) * SceneMgr.SCREEN_POS_SCALE);
		m_text_MacAddress.SetPos((m_fMainPosX + 533) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 714) * SceneMgr.SCREEN_POS_SCALE);
		
		m_text_Firmware.SetPos((m_fMainPosX + 276) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 812) * SceneMgr.SCREEN_POS_SCALE);
		m_text_TMD.SetPos((m_fMainPosX + 276) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 848) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_update.SetPos((m_fMainPosX + 362) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + 788) * SceneMgr.SCREEN_POS_SCALE);
		
		// Puts the bottom decoration's bottom on the screen's bottom edge: with LCD_HEIGHT 1920,
		// image height 200 and SCREEN_SCALE 1.5, the top is 1620 pixels, kept in units by dividing
		// by SCREEN_POS_SCALE.
		m_fBottomMainBottomPosy = (SceneMgr.LCD_HEIGHT - m_img_main_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE ;
		m_img_main_deco_down.SetPos(0, m_fBottomMainBottomPosy * SceneMgr.SCREEN_POS_SCALE);
		
		// Both rectangles span x offsets 385 to 548 and are 23 units tall, at y offsets 157 and
		// 190; unlike object positions they include SCREEN_STARTPOS_X and Y, so with origin 13 and
		// a zero start offset the left edge is 398 times SCREEN_POS_SCALE.
		m_rcRadios[0] = new RectF((m_fMainPosX + SceneMgr.SCREEN_STARTPOS_X + 385)	* SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + SceneMgr.SCREEN_STARTPOS_Y + 157) * SceneMgr.SCREEN_POS_SCALE,
				      (m_fMainPosX + SceneMgr.SCREEN_STARTPOS_X + 385 + 163) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + SceneMgr.SCREEN_STARTPOS_Y + 157 +	  23) * SceneMgr.SCREEN_POS_SCALE) ;
		m_rcRadios[1] = new RectF((m_fMainPosX + SceneMgr.SCREEN_STARTPOS_X + 385)	* SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + SceneMgr.SCREEN_STARTPOS_Y + 190) * SceneMgr.SCREEN_POS_SCALE,
					  (m_fMainPosX + SceneMgr.SCREEN_STARTPOS_X + 385 + 163) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosY + SceneMgr.SCREEN_STARTPOS_Y + 190 +	  23) * SceneMgr.SCREEN_POS_SCALE) ;
				
		
		// Fills the value texts and button states right after building, so the first frame shows
		// real data.
		UpdateData() ;
	}
	
	/**
	 * Empties the tracking list and the object manager; BitmapMgr is a shared singleton, so its
	 * Clear reaches beyond this view.
	 */
	public void onClear() {
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}		
	
}
