/*
 * A custom Android View that draws a paper-buying screen entirely on a Canvas through a
 * CanvasObjMgr: a full-screen background, title bar and text, back button, three tap-style main
 * buttons, three pop-up menus and three link buttons. onCreate loads every bitmap by resource
 * name, records it in m_BitmapList, builds and positions the objects, and skips all of this when
 * the listed bitmaps are still valid. onDraw paints the background and then the manager's objects,
 * and requests another frame each time. onTouchEvent picks an object on finger down and either
 * switches which pop-up is open or sends a message to the Handler from SetHandler; finger up sends
 * the back message and resets button state. onResume swaps in different background, pop-up and
 * button bitmaps without moving anything.
 */
package com.ixleria.pc.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

public class SettingBuypaperView extends View {

	/**
	 * Full-screen background drawn first in every onDraw. It is set in onCreate, which always does
	 * a full build from a constructor because the bitmap list starts empty, and is replaced in
	 * onResume.
	 */
	private BitmapDrawable mDrawable;
	/**
	 * The three non-negative modes double as indexes into m_PopUpMenu and m_btn_Main, which is why
	 * SetActivePopUp accepts only 0 to 2; EDIT_MODE_NONE falls outside that range and leaves every
	 * pop-up hidden.
	 */
	public static final int EDIT_MODE_ROT = 0;
	public static final int EDIT_MODE_ADJUST = 1;
	public static final int EDIT_MODE_EFFECT = 2;
	public static final int EDIT_MODE_NONE = -1;

	private final Paint m_Paint;
	private Context m_Context;
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	/**
	 * Every bitmap that passes AddBitmap, without duplicates; onCreate checks it to decide whether
	 * the scene must be rebuilt.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	/**
	 * Index of the open pop-up, or EDIT_MODE_NONE when none is open; it starts with no pop-up
	 * open.
	 */
	private int m_iEditMode = -1;

	private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[3];
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[3];
	private CanvasButtonObj[] m_PopUpMenuBtns01 = new CanvasButtonObj[3];
	private CanvasButtonObj m_btn_back;
	/**
	 * These positions are kept in units divided by SceneMgr.SCREEN_POS_SCALE and are multiplied
	 * back by it when passed to SetPos.
	 */
	private float m_fBottomMainPosx = 0;
	private float m_fBottomMainPosy = 0;
	private float m_fSubMainPosx = 0;
	private float m_fSubMainPosy = 0;
	private float m_fBottomMainBottomPosy = 0;

	private CanvasImageObj m_img_titlebar;
	private CanvasImageObj m_img_menu_bg001;

	private CanvasImageObj m_img_main_deco_down;

	private CanvasTextObj m_text_titlemsg;

	private Handler m_Msghandler;
	
	/**
	 * Object picked on ACTION_DOWN and held until ACTION_UP clears it; null when the touch started
	 * on nothing pickable.
	 */
	CanvasObj m_Seletedobj = null;

	/**
	 * onCreate runs before Init(0,0,1), so the manager's last Init call is this one at (0,0), made
	 * after the Init with the SceneMgr start position at the end of onCreate. Call UpdateData
	 * again to apply the start position.
	 */
	public SettingBuypaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
		m_CanvasObjMgr.Init(0,0,1);
	}

	public SettingBuypaperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
		m_CanvasObjMgr.Init(0,0,1);
	}

	public SettingBuypaperView(Context context) {
		super(context);
		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
		m_CanvasObjMgr.Init(0,0,1);
	}

	/**
	 * Adds a bitmap only if it is non-null, not recycled and not already contained according to
	 * List.contains, so loading the same drawable twice adds at most one entry when both loads
	 * return the same Bitmap.
	 */
	private void AddBitmap(Bitmap img){
		
		if(img!=null&&!img.isRecycled()&&!m_BitmapList.contains(img)){
			m_BitmapList.add(img);
		}
	}

	/**
	 * Returns false at the first null or recycled entry and true otherwise. An empty list also
	 * gives true, but onCreate only calls this when the list is non-empty.
	 */
	private boolean IsChecksBitmapImage(){
		
		boolean bOK  = true;
		for(Bitmap bm : m_BitmapList){
			if(bm == null||bm.isRecycled()){
				bOK = false;
				break;
			}
		}
		
		return bOK;
	}

	/**
	 * Re-initialises the object manager at the screen start offsets from SceneMgr, using the same
	 * third argument as the constructors.
	 */
	public void UpdateData() {
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X,SceneMgr.SCREEN_STARTPOS_Y,1);
	}

	
	/**
	 * Must be called before any touch that sends a message, because onTouchEvent calls
	 * obtainMessage on this Handler without a null check.
	 */
	public void SetHandler(Handler  msghandler) {
		m_Msghandler = msghandler;	
	}
	
	
	/**
	 * The translate by (0,0) and scale by 1 change nothing, so save and restore only bracket the
	 * draws. postInvalidate schedules another onDraw, so the view keeps redrawing every frame
	 * while it is shown.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		canvas.save();

		canvas.translate( 0 , 0);
	     canvas.scale(1.0f,1.0f); 

		m_Paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		mDrawable.draw(canvas);
		m_CanvasObjMgr.Draw(canvas, 0);

		canvas.restore();

		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		 // Masking with ACTION_MASK removes the pointer index, so only the first down and the
		 // final up reach the cases below. Other actions fall through, and returning true keeps
		 // this view receiving the rest of the gesture.
		 int action = event.getAction();
		 switch (action & MotionEvent.ACTION_MASK) {
		 case MotionEvent.ACTION_DOWN: { // 第一个触屏动作
			 float x = event.getX();
			 float y = event.getY();
			 // IsPick returns the object under the finger or null. Toggle objects are ignored on
			 // down and never reset on up.
			 m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
			 if(m_Seletedobj!=null && m_Seletedobj.IsToggle()==false){
				// Each main button toggles its own mode. For example, with m_iEditMode at -1,
				// tapping m_btn_Main[1] sets it to 1 and SetActivePopUp(1) shows menu 1; tapping
				// it again sets -1 and hides every menu. Tapping another button switches straight
				// to that mode.
				if(m_Seletedobj==m_btn_Main[0]){
					if(m_iEditMode != EDIT_MODE_ROT){
						m_iEditMode = EDIT_MODE_ROT;
					}else{
						m_iEditMode = EDIT_MODE_NONE;
					}

					SetActivePopUp(m_iEditMode);
				}else if(m_Seletedobj==m_btn_Main[1]){
					if(m_iEditMode != EDIT_MODE_ADJUST){
						m_iEditMode = EDIT_MODE_ADJUST;
					}else{
						m_iEditMode = EDIT_MODE_NONE;
					}

					SetActivePopUp(m_iEditMode);
				}else if(m_Seletedobj==m_btn_Main[2]){
					if(m_iEditMode != EDIT_MODE_EFFECT){
						m_iEditMode = EDIT_MODE_EFFECT;
					}else{
						m_iEditMode = EDIT_MODE_NONE;
					}

					SetActivePopUp(m_iEditMode);
				}else if (m_Seletedobj == m_PopUpMenuBtns01[0]) { // google link
					m_Msghandler.obtainMessage(SettingBuypaperActivity.GO_TO_GOOGLE, 0, -1).sendToTarget();
				}else if (m_Seletedobj == m_PopUpMenuBtns01[1]) { // amazon link
					m_Msghandler.obtainMessage(SettingBuypaperActivity.GO_TO_AMAZON, 0, -1).sendToTarget();
				}else if (m_Seletedobj == m_PopUpMenuBtns01[2]) { // ebay link
					m_Msghandler.obtainMessage(SettingBuypaperActivity.GO_TO_EBAY, 0, -1).sendToTarget();
				}
			 }

			 break;
		 }
		 case MotionEvent.ACTION_UP: {
			 // The back message is sent on release whenever the touch started on the back button,
			 // because the lift position is never checked. ChangeState(0) then returns the picked
			 // button to its first state.
			 if(m_Seletedobj != null){
				 if(m_Seletedobj.IsToggle()==false){
					 if(m_Seletedobj==m_btn_back){
						 m_Msghandler.obtainMessage(SettingBuypaperActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
					 }
					 m_Seletedobj.ChangeState(0);
				 }
				 m_Seletedobj = null;
			 }

			 break;
		 }

		 }

		 return true;
	}

	/**
	 * Builds the whole scene. When bitmaps are already listed and all valid it returns at once; if
	 * any is null or recycled, onClear empties the list, the manager and BitmapMgr before
	 * everything is rebuilt.
	 */
	public void onCreate() {

		// Bitmaps already loaded and still valid: nothing to rebuild
		if(m_BitmapList.size()>0){
			if(IsChecksBitmapImage()){
				return;
			}
			onClear();						
		}
		
		// Draw background

		m_CanvasObjMgr.Create();
		// The background bitmap is not passed to AddBitmap, so it takes no part in the validity
		// check.
		mDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.about_bg_image);
		mDrawable.setBounds(new Rect(0,0,SceneMgr.LCD_WIDTH,SceneMgr.LCD_HEIGHT));

		// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
		// Resources.NotFoundException. Each name used in this class must exist as a drawable.
		int resID1 = 	m_Context.getResources().getIdentifier("setting_button_back_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img  = (BitmapDrawable)m_Context.getResources().getDrawable(resID1);		
		AddBitmap(img.getBitmap());
		resID1 = 	m_Context.getResources().getIdentifier("setting_button_back_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img1  = (BitmapDrawable)m_Context.getResources().getDrawable(resID1);	
		AddBitmap(img1.getBitmap());
		
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		// Slot 0 gets the idle image and slot 1 the click image, the pairing used for the buttons
		// built here.
		m_btn_back.SetBitmap(0, img.getBitmap());
		m_btn_back.SetBitmap(1, img1.getBitmap());
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_back);

		int resID2 = 	m_Context.getResources().getIdentifier("img_menu_deco_down",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img2  = (BitmapDrawable)m_Context.getResources().getDrawable(resID2);	
		AddBitmap(img2.getBitmap());
		
		int resID3 = 	m_Context.getResources().getIdentifier("title_bar",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img3  = (BitmapDrawable)m_Context.getResources().getDrawable(resID3);	
		AddBitmap(img3.getBitmap());
		
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, img3.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);
		
		m_text_titlemsg = new  CanvasTextObj();
		m_text_titlemsg.Create(true);
		// The title font size of 35 is scaled by SCREEN_POS_SCALE, the same factor used for every
		// position below.
		m_text_titlemsg.SetFont(this.getResources().getString(R.string.setting_About), (int)(35*SceneMgr.SCREEN_POS_SCALE),
				0xFF696969, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);

		// In SceneMgr.SCREEN_RATE_MODE 1 the bottom decoration is drawn 1.21 times larger than the
		// other images; otherwise it uses the plain screen scale.
		if(SceneMgr.SCREEN_RATE_MODE ==1){
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE*1.21f);
			m_img_main_deco_down.SetBitmap(0, img2.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}else{
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, img2.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}

		int resID4 = 	m_Context.getResources().getIdentifier("img_menu_bg001_buy",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img4  = (BitmapDrawable)m_Context.getResources().getDrawable(resID4);	
		AddBitmap(img4.getBitmap());
		
		
		// 서브 메뉴
		m_PopUpMenu[0] = new CanvasPopUpMenu();
		m_PopUpMenu[0].Create(true);
		// All three menus start inactive. SetActivePopUp is the only code here that turns one on,
		// and it keeps at most one active.
		m_PopUpMenu[0].SetActive(false);
		m_PopUpMenu[0].SetScale(SceneMgr.SCREEN_SCALE);		
		m_PopUpMenu[0].SetBitmap(0, img4.getBitmap());
		m_CanvasObjMgr.Add(m_PopUpMenu[0]);

		m_PopUpMenu[1] = new CanvasPopUpMenu();
		m_PopUpMenu[1].Create(true);
		m_PopUpMenu[1].SetScale(SceneMgr.SCREEN_SCALE);		
		m_PopUpMenu[1].SetBitmap(0,img4.getBitmap());
		m_PopUpMenu[1].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu[1]);

		m_PopUpMenu[2] = new CanvasPopUpMenu();
		m_PopUpMenu[2].Create(true);
		m_PopUpMenu[2].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[2].SetBitmap(0, img4.getBitmap());
		m_PopUpMenu[2].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu[2]);

		int resID5 = 	m_Context.getResources().getIdentifier("img_menu_bg002_buy",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img5  = (BitmapDrawable)m_Context.getResources().getDrawable(resID5);	
		AddBitmap(img5.getBitmap());
		
		
		m_img_menu_bg001 = new CanvasImageObj();
		m_img_menu_bg001.Create(true);
		m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_bg001.SetBitmap(0, img5.getBitmap());
		m_CanvasObjMgr.Add(m_img_menu_bg001);

		int resID6 = 	m_Context.getResources().getIdentifier("google_link",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img6  = (BitmapDrawable)m_Context.getResources().getDrawable(resID6);	
		AddBitmap(img6.getBitmap());
		
		int resID7 = 	m_Context.getResources().getIdentifier("google_link",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img7  = (BitmapDrawable)m_Context.getResources().getDrawable(resID7);	
		AddBitmap(img7.getBitmap());
		
		m_PopUpMenuBtns01[0] = new CanvasButtonObj();
		m_PopUpMenuBtns01[0].Create(true);
		m_PopUpMenuBtns01[0].SetBitmap(0, img6.getBitmap());
		m_PopUpMenuBtns01[0].SetBitmap(1, img7.getBitmap());
		m_PopUpMenuBtns01[0].SetScale(SceneMgr.SCREEN_SCALE);
		// All three link buttons are children of m_PopUpMenu[0]; menus 1 and 2 hold only their
		// background bitmap.
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[0]);

		int resID8 = 	m_Context.getResources().getIdentifier("amazon_link",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img8  = (BitmapDrawable)m_Context.getResources().getDrawable(resID8);	
		AddBitmap(img8.getBitmap());

		int resID9 = 	m_Context.getResources().getIdentifier("amazon_link",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img9  = (BitmapDrawable)m_Context.getResources().getDrawable(resID9);	
		AddBitmap(img9.getBitmap());
		
		m_PopUpMenuBtns01[1] = new CanvasButtonObj();
		m_PopUpMenuBtns01[1].Create(true);
		m_PopUpMenuBtns01[1].SetBitmap(0, img8.getBitmap());
		m_PopUpMenuBtns01[1].SetBitmap(1, img9.getBitmap());
		m_PopUpMenuBtns01[1].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[1]);

		int resID10 = 	m_Context.getResources().getIdentifier("ebay_link",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img10  = (BitmapDrawable)m_Context.getResources().getDrawable(resID10);	
		AddBitmap(img10.getBitmap());
		
		int resID11 = 	m_Context.getResources().getIdentifier("ebay_link",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img11  = (BitmapDrawable)m_Context.getResources().getDrawable(resID11);	
		AddBitmap(img11.getBitmap());
		
		m_PopUpMenuBtns01[2] = new CanvasButtonObj();
		m_PopUpMenuBtns01[2].Create(true);
		m_PopUpMenuBtns01[2].SetBitmap(0, img10.getBitmap());
		m_PopUpMenuBtns01[2].SetBitmap(1, img11.getBitmap());
		m_PopUpMenuBtns01[2].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[2]);

		int resID12 = 	m_Context.getResources().getIdentifier("buy_paper_nat_click",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img12  = (BitmapDrawable)m_Context.getResources().getDrawable(resID12);	
		AddBitmap(img12.getBitmap());

		int resID13 = 	m_Context.getResources().getIdentifier("buy_paper_nat_idle",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img13  = (BitmapDrawable)m_Context.getResources().getDrawable(resID13);	
		AddBitmap(img13.getBitmap());
		
		m_btn_Main[0] = new CanvasButtonObj();
		m_btn_Main[0].Create(true);
		// All three main buttons use SetTapStyle(true); the back button does not.
		m_btn_Main[0].SetTapStyle(true);
		m_btn_Main[0].SetBitmap(0, img13.getBitmap());
		m_btn_Main[0].SetBitmap(1, img12.getBitmap());
		m_btn_Main[0].SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Main[0]);

		int resID14 = 	m_Context.getResources().getIdentifier("buy_paper_chn_click",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img14  = (BitmapDrawable)m_Context.getResources().getDrawable(resID14);	
		AddBitmap(img14.getBitmap());
		
		int resID15 = 	m_Context.getResources().getIdentifier("buy_paper_chn_idle",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img15  = (BitmapDrawable)m_Context.getResources().getDrawable(resID15);	
		AddBitmap(img15.getBitmap());
		
		m_btn_Main[1] = new CanvasButtonObj();
		m_btn_Main[1].Create(true);
		m_btn_Main[1].SetTapStyle(true);
		
		m_btn_Main[1].SetBitmap(0, img15.getBitmap());
		m_btn_Main[1].SetBitmap(1, img14.getBitmap());
		m_btn_Main[1].SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Main[1]);

		int resID16 = 	m_Context.getResources().getIdentifier("buy_paper_jpn_click",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img16  = (BitmapDrawable)m_Context.getResources().getDrawable(resID16);	
		AddBitmap(img16.getBitmap());
		
		int resID17 = 	m_Context.getResources().getIdentifier("buy_paper_jpn_idle",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img17  = (BitmapDrawable)m_Context.getResources().getDrawable(resID17);	
		AddBitmap(img17.getBitmap());
		
		m_btn_Main[2] = new CanvasButtonObj();
		m_btn_Main[2].Create(true);
		m_btn_Main[2].SetTapStyle(true);
		
		m_btn_Main[2].SetBitmap(0, img17.getBitmap());
		m_btn_Main[2].SetBitmap(1, img16.getBitmap());
		m_btn_Main[2].SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Main[2]);

		m_fBottomMainPosx = (0);
		// A tenth of the screen height, scaled and then divided by the position scale. With
		// LCD_HEIGHT 1280, SCREEN_SCALE 1 and SCREEN_POS_SCALE 2 this gives 64, and SetPos
		// multiplies it back to 128.
		m_fBottomMainPosy = ((float) (SceneMgr.LCD_HEIGHT * 0.1) * SceneMgr.SCREEN_SCALE)
				/ SceneMgr.SCREEN_POS_SCALE;
		m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy
				* SceneMgr.SCREEN_POS_SCALE);

		// Button offsets are in the same divided units. With the numbers above, m_btn_Main[0]
		// lands at x = 34*2 = 68 and y = (64+45)*2 = 218.
		m_btn_Main[0].SetPos((m_fBottomMainPosx + 34) * SceneMgr.SCREEN_POS_SCALE,
				(m_fBottomMainPosy + 45) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[1].SetPos((m_fBottomMainPosx + 164) * SceneMgr.SCREEN_POS_SCALE,
				(m_fBottomMainPosy + 45) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[2].SetPos((m_fBottomMainPosx + 294) * SceneMgr.SCREEN_POS_SCALE,
				(m_fBottomMainPosy + 45) * SceneMgr.SCREEN_POS_SCALE);
		
		m_fSubMainPosx = 0;
		// Places the menus just under the menu background: a tenth of the height plus 88% of the
		// background's scaled height. With LCD_HEIGHT 1280, GetHeight 200, SCREEN_SCALE 1 and
		// SCREEN_POS_SCALE 2 this is (128+176)/2 = 152, which SetPos turns into 304.
		m_fSubMainPosy = ((float)(SceneMgr.LCD_HEIGHT * 0.1)+ ((float)(m_img_menu_bg001.GetHeight() * 0.88)*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;

		m_PopUpMenu[0].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenu[1].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenu[2].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);

		// The link buttons get small fixed offsets spaced about 152 units apart, all scaled by the
		// same position factor.
		m_PopUpMenuBtns01[0].SetPos(34*SceneMgr.SCREEN_POS_SCALE, 60*SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns01[1].SetPos(186*SceneMgr.SCREEN_POS_SCALE, 60*SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns01[2].SetPos(339*SceneMgr.SCREEN_POS_SCALE, 60*SceneMgr.SCREEN_POS_SCALE);
		
		// Puts the decoration flush with the screen bottom. With LCD_HEIGHT 1280, a height of 100
		// and SCREEN_SCALE 1 the stored value is (1280-100)/2 = 590 at position scale 2, and
		// SetPos restores 1180.
		m_fBottomMainBottomPosy = (float)(SceneMgr.LCD_HEIGHT - (m_img_main_deco_down.GetHeight()* SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
		m_img_main_deco_down.SetPos(0, m_fBottomMainBottomPosy*SceneMgr.SCREEN_POS_SCALE);
		
		// This Init runs after every object has been added and positioned.
		UpdateData();
	}
	
	
	/**
	 * Resets all three menus and buttons first, so the previous selection never stays lit. Only an
	 * index from 0 to 2 then activates a menu and forces its button into state 1; EDIT_MODE_NONE
	 * leaves everything off.
	 */
	public void SetActivePopUp(int iIndex){		
			for(int i=0; i<3;i++){
				m_PopUpMenu[i].SetActive(false);
				m_btn_Main[i].ChangeForceState(0);
			}
			if(iIndex >= EDIT_MODE_ROT && iIndex <= EDIT_MODE_EFFECT){
				m_PopUpMenu[iIndex].SetActive(true);
				m_btn_Main[iIndex].ChangeForceState(1);
			}
	}
	
	/**
	 * Empties the bitmap list, the object manager and the BitmapMgr instance from getInstance.
	 * After this the fields still point to the old objects until onCreate rebuilds them.
	 */
	public void onClear() {
		m_BitmapList.clear();
		
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}
	
	
	/**
	 * Relies on the arrays that onCreate filled. It changes the background and the bitmaps of the
	 * menus, link buttons and main buttons to other resources, but leaves positions, edit mode and
	 * active state alone.
	 */
	public void onResume() {
		mDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0,0,SceneMgr.LCD_WIDTH,SceneMgr.LCD_HEIGHT));
		
		int resID4 = 	m_Context.getResources().getIdentifier("img_menu_bg002_buy",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img4  = (BitmapDrawable)m_Context.getResources().getDrawable(resID4);	
		// The new bitmaps go through AddBitmap, so later validity checks in onCreate cover them as
		// well.
		AddBitmap(img4.getBitmap());
		
		// All three menus share this one background bitmap.
		m_PopUpMenu[0].SetBitmap(0, img4.getBitmap());
		m_PopUpMenu[1].SetBitmap(0, img4.getBitmap());
		m_PopUpMenu[2].SetBitmap(0, img4.getBitmap());
		

		int resID6 = 	m_Context.getResources().getIdentifier("button_take_rotate_l_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img6  = (BitmapDrawable)m_Context.getResources().getDrawable(resID6);	
		AddBitmap(img6.getBitmap());
		
		int resID7 = 	m_Context.getResources().getIdentifier("button_take_rotate_l_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img7  = (BitmapDrawable)m_Context.getResources().getDrawable(resID7);	
		AddBitmap(img7.getBitmap());
		
		m_PopUpMenuBtns01[0].SetBitmap(0, img6.getBitmap());
		m_PopUpMenuBtns01[0].SetBitmap(1, img7.getBitmap());
		
		int resID8 = 	m_Context.getResources().getIdentifier("button_take_rotate_r_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img8  = (BitmapDrawable)m_Context.getResources().getDrawable(resID8);	
		AddBitmap(img8.getBitmap());
		
		int resID9 = 	m_Context.getResources().getIdentifier("button_take_rotate_r_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img9  = (BitmapDrawable)m_Context.getResources().getDrawable(resID9);	
		AddBitmap(img9.getBitmap());
		
		m_PopUpMenuBtns01[1].SetBitmap(0, img8.getBitmap());
		m_PopUpMenuBtns01[1].SetBitmap(1, img9.getBitmap());
		
		int resID10 = 	m_Context.getResources().getIdentifier("button_take_rotate_fliph_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img10  = (BitmapDrawable)m_Context.getResources().getDrawable(resID10);	
		AddBitmap(img10.getBitmap());
		
		int resID11 = 	m_Context.getResources().getIdentifier("button_take_rotate_fliph_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img11  = (BitmapDrawable)m_Context.getResources().getDrawable(resID11);	
		AddBitmap(img11.getBitmap());
		
		m_PopUpMenuBtns01[2].SetBitmap(0, img10.getBitmap());
		m_PopUpMenuBtns01[2].SetBitmap(1, img11.getBitmap());
		
		
		
		int resID12 = 	m_Context.getResources().getIdentifier("button_take_rotate_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img12  = (BitmapDrawable)m_Context.getResources().getDrawable(resID12);	
		AddBitmap(img12.getBitmap());
		
		int resID13 = 	m_Context.getResources().getIdentifier("button_take_rotate_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img13  = (BitmapDrawable)m_Context.getResources().getDrawable(resID13);	
		AddBitmap(img13.getBitmap());
		
		m_btn_Main[0].SetBitmap(0, img12.getBitmap());
		m_btn_Main[0].SetBitmap(1, img13.getBitmap());
		
		int resID14 = 	m_Context.getResources().getIdentifier("button_take_adjust_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img14  = (BitmapDrawable)m_Context.getResources().getDrawable(resID14);	
		AddBitmap(img14.getBitmap());
		
		int resID15 = 	m_Context.getResources().getIdentifier("button_take_adjust_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img15  = (BitmapDrawable)m_Context.getResources().getDrawable(resID15);	
		AddBitmap(img15.getBitmap());
		
		m_btn_Main[1].SetBitmap(0, img14.getBitmap());
		m_btn_Main[1].SetBitmap(1, img15.getBitmap());
		
		
		int resID16 = 	m_Context.getResources().getIdentifier("button_take_effect_idle001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img16  = (BitmapDrawable)m_Context.getResources().getDrawable(resID16);	
		AddBitmap(img16.getBitmap());
		
		int resID17 = 	m_Context.getResources().getIdentifier("button_take_effect_click001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable img17  = (BitmapDrawable)m_Context.getResources().getDrawable(resID17);	
		AddBitmap(img17.getBitmap());
		
		m_btn_Main[2].SetBitmap(0, img16.getBitmap());
		m_btn_Main[2].SetBitmap(1, img17.getBitmap());
		
		
		// Re-initialises the manager at the screen start offsets after the bitmaps have been
		// replaced.
		UpdateData();
	}
}
