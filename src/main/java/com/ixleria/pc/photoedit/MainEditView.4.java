package com.ixleria.pc.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasSliderBar;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

public class MainEditView extends View {
	/**
	 * String resource IDs whose values are drawable names for the sticker category buttons. This
	 * table caps the number of sticker groups at seven.
	 */
	public static final int[] STIKER_BTN = { 
		R.string.Category_sticker00,
		R.string.Category_sticker01,
		R.string.Category_sticker02,
		R.string.Category_sticker03,
		R.string.Category_sticker04,
		R.string.Category_sticker05,
		R.string.Category_sticker06
	};
	
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	private RectF m_rcEditArea;
	private BitmapDrawable mDrawable;
	
	private CanvasImageObj img_menu_deco_down;
	
	private CanvasView m_MainEditView;
	private CanvasDrawObj m_Draw_Obj;		// 이미지 처리 위해
	private CanvasImageObj m_img_Select_Photo; // 배경 이미지
	private CanvasVieObj m_VieObj;   // sticker 
	public mantainfo m_MantaInfo;    // 이미지 정보
	private CanvasHScrollView m_Sticker_HScroll;
	private CanvasHScrollView m_CategoryStickerbtn_HScroll;
	/**
	 * Sized in onCreate to the number of sticker groups, with one button per group.
	 */
	private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;   // sticker 카테고리 List 버튼
	private int m_iCategorySticker = 0;
	
	private CanvasImageObj m_img_Photo_Frame;
	
	private CanvasImageObj m_img_take_bg_001;        // 배경 이미지
	
	/**
	 * Index 0 rotate/flip, 1 adjust, 2 effect, 3 brush, 4 frame. Index 4 is disabled when no image
	 * has been added.
	 */
	private CanvasButtonObj m_btn_Main[] = new CanvasButtonObj[5]; // 메뉴에 들어가는 버튼들
	
	private CanvasImageObj m_img_menu_bg001;          // Main Menu 배경 이미지
	private CanvasTextObj m_text_titlemsg;			  // 타이틀 메세지
	
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[5]; // 각 View, popup 메뉴 5개
	                                                                // recursive/adjust/effect/brush/sticker
	private CanvasPopUpMenu[] m_PopUpMenu_Slide = new CanvasPopUpMenu[2];
	
	/**
	 * Index 0 rotate left, 1 rotate right, 2 flip H, 3 flip V, 4 undo. Only 0 to 3 are children of
	 * popup 0.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns01 = new CanvasButtonObj[5]; // 회전/반전 버튼
	
	/**
	 * Index 0 brightness, 1 contrast, 2 saturation, 3 undo.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns_adjust = new CanvasButtonObj[4];   // adjust items 
	private CanvasSliderBar m_SliderBar_adjust;  		// 1단계 Slide Bar
	private CanvasSliderBar[] m_SliderBar_adjust_3dep = new CanvasSliderBar[3];  // 3단계 Slide Bar
	private CanvasButtonObj[] m_SlideBar_plus_minus = new CanvasButtonObj[2]; // slider 양쪽의 +/- 버튼
	
	private CanvasHScrollView m_HScrollView_effect; // Effect Scrollview
	private CanvasButtonObj2[] m_PopUpMenuBtns_effect = new CanvasButtonObj2[12]; // effect 버튼들
	
	/**
	 * Index 0 to 5 colours, 6 to 8 sizes, 9 eraser, 10 undo.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns_draw = new CanvasButtonObj[11];  // draw items
	
	private CanvasButtonObj m_Scale_Position_Undo; // 스케일, 드레그, 되돌리기
	
	private CanvasButtonObj m_btn_back;              // 되돌아가기
	private CanvasButtonObj m_btn_Sharing;            // 공유 
	private CanvasButtonObj m_btn_Reselect_Photo;    // 다시 선택
	private CanvasButtonObj m_btn_Print;               // 프린터
	private CanvasButtonObj m_btn_Save_Print;        // 저장
	
	private float m_fBottomMainPosx = 0.0f;
	private float m_fBottomMainPosy = 0.0f;	
	private float m_fBottomMainPosyLine = 0.0f;
	private float m_fBottomMainPosyCalLine = 0.0f;	
	
	private float m_fMainPosx = 0.0f;
	private float m_fMainPosy = 0.0f;	
	
	private float m_fSubMainPosx = 0.0f;
	private float m_fSubMainPosy = 0.0f;	
	
	
	private float m_fSubSubMainPosy = 0.0f;	
	/**
	 * Base fit scale of the photo computed in onCreate from the edit area and the photo size.
	 */
	private float m_fImageBackScale = 0.0f;
	private CanvasImageObj m_img_menu_bg002_line;	
	private CanvasImageObj m_img_menu_bg002_line_2;	
	
	private CanvasImageObj m_img_menu_tip;
	private CanvasImageObj m_img_menu_tip2;
	private CanvasImageObj m_img_menu_tip3;	
	private CanvasImageObj m_img_menu_tip_1st_1;	
	private CanvasImageObj m_img_menu_tip_1st_2;	
	private CanvasImageObj m_img_menu_tip_1st_3;
	private CanvasImageObj m_img_menu_tip_1st_4;	
	private CanvasImageObj m_img_menu_tip_1st_5;	
	
	private CanvasImageObj m_img_menu_tip_2nd_1;
	private CanvasImageObj m_img_menu_tip_2nd_2;
	private CanvasImageObj m_img_menu_tip_2nd_3;
	private CanvasImageObj m_img_menu_tip_2nd_4;
	private CanvasImageObj m_img_menu_tip_2nd_5;	
	private CanvasImageObj m_img_menu_tip_2nd_6;	
	private CanvasImageObj m_img_menu_tip_2nd_7;
	
	private CanvasImageObj m_img_seekbar_black;	
	
	private CanvasImageObj m_img_titlebar;
	
	private CanvasImageObj m_img_PhotoEdit;
	
	/**
	 * Both are created in onCreate from MantaData.m_MainBackImage. m_LastBitmap is the one shown
	 * by m_img_Select_Photo.
	 */
	private Bitmap m_DestBitmap;
	private Bitmap m_LastBitmap;
	private Bitmap m_FrameBitmap;
	
	/**
	 * Undo position, chosen per screen mode in onCreate.
	 */
	private float fPosxUndo;		
	private float fPosyUndo;	
	
	/**
	 * Centre of the edit area in the edit view's own coordinates. Both the photo and the frame are
	 * centred here.
	 */
	private float m_fCenterPosx;
	private float m_fCenterPosy;	
	
	/**
	 * Twelve slots, one per effect button. The length must equal the effect count used in
	 * onCreate.
	 */
	private float[] m_fliterPosx = new float[12];
	private float[] m_fliterPosy = new float[12];
	
	private Context m_Context;
	
	/**
	 * Becomes true only at the very end of onCreate.
	 */
	public boolean m_bEdit = false;
	
	/**
	 * Builds every canvas object for the edit screen and positions it. m_Context,
	 * MantaData.m_MainBackImage and the SceneMgr scales must be set before this runs.
	 * Screen-scaled values use SCREEN_SCALE for bitmaps and SCREEN_POS_SCALE for layout units.
	 */
	public void onCreate() {
		int i = 0;
		m_CanvasObjMgr.Create();
		
		// Every onCreate resets the six shared adjust values to 50 and the effect to index 0.
		// These statics in MantaData outlive this view, so a new edit session never inherits the
		// previous one's settings. The value 50 is the same one every slider receives through
		// SetData(100, 50).
		MantaData.m_fAdjustValue[0] = 50.0f;
		MantaData.m_fAdjustValue[1] = 50.0f;
		MantaData.m_fAdjustValue[2] = 50.0f; 
		MantaData.m_fAdjustValue[3] = 50.0f;
		MantaData.m_fAdjustValue[4] = 50.0f;
		MantaData.m_fAdjustValue[5] = 50.0f;
		
		MantaData.m_iEffectIndex = 0;
		  
		m_fMainPosx = 36.0f;

		// Mode 1 uses a taller edit area starting higher (y origin 85). Any other mode uses y
		// origin 110 and a smaller area.
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			m_fMainPosy = 85.0f;
			
			m_rcEditArea = new RectF();
			// Edit rectangle in layout units, scaled to pixels by SCREEN_POS_SCALE. In this mode
			// it is left 86, top 120, right 596, bottom 878, so 510 x 758 units. At
			// SCREEN_POS_SCALE 1.5 that is 765 x 1137 pixels.
			m_rcEditArea.left	=  (m_fMainPosx + 50.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top	=  (m_fMainPosy + 35.0f)  * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right	=  (m_fMainPosx + 50.0f + 510.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom	=  (m_fMainPosy + 35.0f + 758.0f) * SceneMgr.SCREEN_POS_SCALE;
		}
		else
		{
			m_fMainPosy = 110.0f;
			
			m_rcEditArea = new RectF();
			// In the other mode the area starts lower and is smaller: left 86, top 145, right 558,
			// bottom 854, so 472 x 709 units. The drawing layer, sticker layer and photo fit all
			// take their size from this rectangle, so change both branches together.
			m_rcEditArea.left	=  (m_fMainPosx + 50.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top	=  (m_fMainPosy + 35.0f)  * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right	=  (m_fMainPosx + 50.0f + 472.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom	=  (m_fMainPosy + 35.0f + 709.0f) * SceneMgr.SCREEN_POS_SCALE;
		}
		
		
		
		// This condition is true for every value of m_MantaInfo, so onCreate always replaces it
		// with a fresh mantainfo and drops whatever the previous one held. The new instance must
		// be created here, before SetData2 hands it to the sticker layer and before IsAddImage is
		// checked near the end.
		if(m_MantaInfo == null || m_MantaInfo != null)
			m_MantaInfo = new mantainfo();
		m_MantaInfo.Create(m_Context);
		
		
		
		
		
		Drawable mDrawtemp = m_Context.getResources().getDrawable(R.drawable.img_bg_001);
	   	mDrawable = (BitmapDrawable) mDrawtemp;
	   	// The background drawable is stretched to the full LCD size, from (0,0) to (LCD_WIDTH,
	   	// LCD_HEIGHT).
	   	mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		
		
		
		m_MainEditView = new CanvasView();
		m_MainEditView.Create(true);
		m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_MainEditView);
		
		
		// Bitmap.createBitmap(Bitmap) returns an immutable bitmap that may be the source object
		// itself rather than a copy. MantaData.m_MainBackImage must be non-null here or the call
		// throws. m_LastBitmap is derived from m_DestBitmap the same way, and it is the one shown
		// by m_img_Select_Photo.
		m_DestBitmap = Bitmap.createBitmap(MantaData.m_MainBackImage);
		m_LastBitmap = Bitmap.createBitmap(m_DestBitmap);
		
		m_img_Select_Photo = new CanvasImageObj();
		m_img_Select_Photo.Create(true);
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
		m_img_Select_Photo.SetCenterPos(true);
		m_MainEditView.AddChild(m_img_Select_Photo);
		
		
		m_Draw_Obj = new CanvasDrawObj();
		// The drawing layer is exactly the size of the edit rectangle, so m_rcEditArea must be
		// computed before this.
		m_Draw_Obj.Create(true, m_rcEditArea.width(), m_rcEditArea.height(), Color.BLACK);
		m_Draw_Obj.SetColor(Color.WHITE);
		// Pen width 10 and eraser width 40 layout units, truncated to int. At SCREEN_POS_SCALE 1.5
		// that is 15 and 60 px.
		m_Draw_Obj.SetSize((int)(10 * SceneMgr.SCREEN_POS_SCALE));
		m_Draw_Obj.SetRemoveSize((int)(40 * SceneMgr.SCREEN_POS_SCALE));
		m_MainEditView.AddChild(m_Draw_Obj);
		
		
		
		int iResourceID = 0;
		
		// getIdentifier returns 0 for a name it cannot find, and getDrawable(0) then throws
		// Resources.NotFoundException. A renamed drawable therefore fails only at runtime. The
		// cast to BitmapDrawable also throws ClassCastException if the resource is not a bitmap,
		// and this holds for every resource loaded by name in this method.
		iResourceID = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());
		Drawable drawable0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawable0 = (BitmapDrawable) drawable0;
		AddBitmap(bitmapdrawable0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());
		Drawable drawable1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawable1 = (BitmapDrawable) drawable1;
		AddBitmap(bitmapdrawable1.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_sticker_scale001", "drawable", m_Context.getPackageName());
		Drawable drawable2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawable2 = (BitmapDrawable) drawable2;
		AddBitmap(bitmapdrawable2.getBitmap());
			
		m_VieObj = new CanvasVieObj();           // 그리는 곳..
		m_VieObj.Create(true);             
		// The sticker layer receives the mantainfo and the edit rectangle, so both must exist
		// before this call.
		m_VieObj.SetData2(m_MantaInfo, m_rcEditArea);
		m_VieObj.SetScale(SceneMgr.SCREEN_SCALE);
		// Slots 0, 1 and 2 take the rotate, close and scale images loaded just above, in that
		// order.
		m_VieObj.SetBitmap(0, bitmapdrawable0.getBitmap());
		m_VieObj.SetBitmap(1, bitmapdrawable1.getBitmap());
		m_VieObj.SetBitmap(2, bitmapdrawable2.getBitmap());
		m_MainEditView.AddChild(m_VieObj);		
			

		iResourceID = m_Context.getResources().getIdentifier("photoedit", "drawable", m_Context.getPackageName());
		Drawable drawablephotoedit = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablephotoedit = (BitmapDrawable) drawablephotoedit;
		AddBitmap(bitmapdrawablephotoedit.getBitmap());
		
		
		m_img_PhotoEdit = new CanvasImageObj();
		m_img_PhotoEdit.Create(true);
		m_img_PhotoEdit.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_PhotoEdit.SetBitmap(0, bitmapdrawablephotoedit.getBitmap());
		m_CanvasObjMgr.Add(m_img_PhotoEdit);
		
		m_img_PhotoEdit.SetActive(false);
		
		 //여기서는 디폴트만..
	
		iResourceID = m_Context.getResources().getIdentifier(getFrame(0), "drawable", m_Context.getPackageName());
		// Only frame 0 is loaded here. The frame image object is built from it, and frame 0 is
		// applied again by ChangeFrame2 at the end.
		m_FrameBitmap = Util.readBitmap(m_Context, iResourceID, 1);
		
		
		
		m_img_Photo_Frame = new CanvasImageObj();    // 폴라로이드 사진위에 올려지는 프레임 이미지 setbitmap()
		m_img_Photo_Frame.Create(true);
		// Provisional scale: twice the edit width over the frame bitmap width. The fit computed
		// near the end of onCreate overwrites it, so changing this value has no effect once setup
		// finishes.
		m_img_Photo_Frame.SetScale(m_rcEditArea.width() / m_FrameBitmap.getWidth() * 2.0f);
		m_img_Photo_Frame.SetBitmap(0, m_FrameBitmap);
		m_img_Photo_Frame.SetCenterPos(true);
		m_MainEditView.AddChild(m_img_Photo_Frame);
		
		
		//---------------------------//
		// 가장 아래 배경화면 
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
		Drawable drawablebg001 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebg001 = (BitmapDrawable) drawablebg001;
		AddBitmap(bitmapdrawablebg001.getBitmap());
		
		m_img_take_bg_001 = new CanvasImageObj();    
		m_img_take_bg_001.Create(true);
		m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_take_bg_001.SetBitmap(0, bitmapdrawablebg001.getBitmap());
		m_CanvasObjMgr.Add(m_img_take_bg_001);
						
		
		//---------------------------//
		// 되돌리기 기능 버튼
		//---------------------------//	
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
		Drawable drawablebtn1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebtn1 = (BitmapDrawable) drawablebtn1;	
		AddBitmap(bitmapdrawablebtn1.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
		Drawable drawablebtn1_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebtn1_1 = (BitmapDrawable) drawablebtn1_1;	
		AddBitmap(bitmapdrawablebtn1_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable", m_Context.getPackageName());
		Drawable drawablebtn1_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebtn1_2 = (BitmapDrawable) drawablebtn1_2;	
		AddBitmap(bitmapdrawablebtn1_2.getBitmap());
			
		m_Scale_Position_Undo = new CanvasButtonObj();
		m_Scale_Position_Undo.Create(true);
		m_Scale_Position_Undo.SetBitmap(0, bitmapdrawablebtn1.getBitmap());
		m_Scale_Position_Undo.SetBitmap(1, bitmapdrawablebtn1_1.getBitmap());
		m_Scale_Position_Undo.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_Scale_Position_Undo.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_Scale_Position_Undo.SetDisable(true);
		m_CanvasObjMgr.Add(m_Scale_Position_Undo);
		
		
		//---------------------------//
		// 배경 팝업 메뉴
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002", "drawable", m_Context.getPackageName());
		Drawable drawablemenubgbtnup00 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablemenubgbtnup00 = (BitmapDrawable) drawablemenubgbtnup00;
		AddBitmap(bitmapdrawablemenubgbtnup00.getBitmap());

		m_PopUpMenu[0] = new CanvasPopUpMenu();  //회전/좌우/상하
		m_PopUpMenu[0].Create(true);
		m_PopUpMenu[0].SetActive(false);
		m_PopUpMenu[0].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[0].SetBitmap(0, bitmapdrawablemenubgbtnup00.getBitmap());
		m_CanvasObjMgr.Add(m_PopUpMenu[0]);
				
		m_PopUpMenu[1] = new CanvasPopUpMenu(); // 밝기,대비,채도,되돌리기
		m_PopUpMenu[1].Create(true);
		m_PopUpMenu[1].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[1].SetBitmap(0, bitmapdrawablemenubgbtnup00.getBitmap());
		m_PopUpMenu[1].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu[1]);

		m_PopUpMenu[2] = new CanvasPopUpMenu();   // 이펙트.
		m_PopUpMenu[2].Create(true);
		m_PopUpMenu[2].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[2].SetBitmap(0, bitmapdrawablemenubgbtnup00.getBitmap());
		m_PopUpMenu[2].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu[2]);

		m_PopUpMenu[3] = new CanvasPopUpMenu();   // 펜컬러/사이즈/지우개/
		m_PopUpMenu[3].Create(true);
		m_PopUpMenu[3].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[3].SetBitmap(0, bitmapdrawablemenubgbtnup00.getBitmap());
		m_PopUpMenu[3].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu[3]);
		
		//---------------------------//
		// 배경 팝업 메뉴 Sticker
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_stiker_bg001", "drawable", m_Context.getPackageName());
		Drawable drawablemenubgbtnup01 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablemenubgbtnup01 = (BitmapDrawable) drawablemenubgbtnup01;
		AddBitmap(bitmapdrawablemenubgbtnup01.getBitmap());		

		m_PopUpMenu[4] = new CanvasPopUpMenu();
		m_PopUpMenu[4].Create(true);
		m_PopUpMenu[4].SetActive(false);
		m_PopUpMenu[4].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].SetBitmap(0, bitmapdrawablemenubgbtnup01.getBitmap());
		m_CanvasObjMgr.Add(m_PopUpMenu[4]);
		
		
		//---------------------------//
		// Sticker btn Group
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("button_photo_lv_01", "drawable", m_Context.getPackageName());
		Drawable drawablesticker00catbtnup = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablesticker00catbtnup = (BitmapDrawable) drawablesticker00catbtnup;
		AddBitmap(bitmapdrawablesticker00catbtnup.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_photo_lv_02", "drawable", m_Context.getPackageName());
		Drawable drawablesticker00catbtndown = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablesticker00catbtndown = (BitmapDrawable) drawablesticker00catbtndown;
		AddBitmap(bitmapdrawablesticker00catbtndown.getBitmap());
				
		m_CategoryStickerbtn_HScroll = new CanvasHScrollView();     // HScroll
		m_CategoryStickerbtn_HScroll.Create(true);
		m_CategoryStickerbtn_HScroll.SetBitmap(0, bitmapdrawablesticker00catbtnup.getBitmap());
		m_CategoryStickerbtn_HScroll.SetBitmap(1, bitmapdrawablesticker00catbtndown.getBitmap());
		// Category strip clip is 550 x 93 layout units with 8 units of padding. The sticker strip
		// below uses 540 x 93.
		m_CategoryStickerbtn_HScroll.SetClip(new RectF(0, 0,550 * SceneMgr.SCREEN_POS_SCALE, 93 * SceneMgr.SCREEN_POS_SCALE), 8 * SceneMgr.SCREEN_POS_SCALE, 0);
		m_PopUpMenu[4].AddChild(m_CategoryStickerbtn_HScroll);
		
		// Sized from the group count read here. The loop below fills every slot, so no element
		// stays null.
		m_PopUpMenuBtns_stickercat = new CanvasButtonObj2[StickerInfoMgr.m_GroupList.size()];
		
		iResourceID = m_Context.getResources().getIdentifier("img_frame_sellect002", "drawable", m_Context.getPackageName());
		Bitmap bitmapdrawablecatstickerbtn01dwon = Util.readBitmap(m_Context, iResourceID, 1);
		AddBitmap(bitmapdrawablecatstickerbtn01dwon);
		               
		for(i = 0; i < StickerInfoMgr.m_GroupList.size(); i++)
		{
			// The string resource in STIKER_BTN holds a drawable name, which is resolved at
			// runtime. Each such string must name an existing drawable, or the lookup yields 0.
			iResourceID = m_Context.getResources().getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable", m_Context.getPackageName());
			Bitmap bitmapdrawablecatstickerbtn01Tap = Util.readBitmap(m_Context, iResourceID, 1);
			AddBitmap(bitmapdrawablecatstickerbtn01Tap);
						
			m_PopUpMenuBtns_stickercat[i] = new CanvasButtonObj2();
			m_PopUpMenuBtns_stickercat[i].Create(true);
			m_PopUpMenuBtns_stickercat[i].SetTapStyle(true);      // menu each buttons .					
			
			m_PopUpMenuBtns_stickercat[i].SetBitmap(1, bitmapdrawablecatstickerbtn01dwon);
			m_PopUpMenuBtns_stickercat[i].SetBitmap(2, bitmapdrawablecatstickerbtn01Tap);			
			// Scales each category button so the selection bitmap is 70 layout units wide whatever
			// its pixel size. Example: a 140 px bitmap with SCREEN_POS_SCALE 1.5 gives 105 / 140 =
			// 0.75.
			m_PopUpMenuBtns_stickercat[i].SetScale(70 * SceneMgr.SCREEN_POS_SCALE / bitmapdrawablecatstickerbtn01dwon.getWidth());
			m_CategoryStickerbtn_HScroll.AddChild(m_PopUpMenuBtns_stickercat[i]);
		}
		
		//---------------------------//
		// Sticker btn Group
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("button_photo_lv_01", "drawable", m_Context.getPackageName());
		Drawable drawablestickerbtnup = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablestickerbtnup = (BitmapDrawable) drawablestickerbtnup;
		AddBitmap(bitmapdrawablestickerbtnup.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_photo_lv_02", "drawable", m_Context.getPackageName());
		Drawable drawablestickerbtndown = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablestickerbtndown = (BitmapDrawable) drawablestickerbtndown;
		AddBitmap(bitmapdrawablestickerbtndown.getBitmap());
				
		m_Sticker_HScroll = new CanvasHScrollView();
		m_Sticker_HScroll.Create(true);
		m_Sticker_HScroll.SetBitmap(0, bitmapdrawablestickerbtnup.getBitmap());
		m_Sticker_HScroll.SetBitmap(1, bitmapdrawablestickerbtndown.getBitmap());
		m_Sticker_HScroll.SetClip(new RectF(0, 0,540 * SceneMgr.SCREEN_POS_SCALE, 93 * SceneMgr.SCREEN_POS_SCALE), 8 * SceneMgr.SCREEN_POS_SCALE, 0);
		m_PopUpMenu[4].AddChild(m_Sticker_HScroll);
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd1 = (BitmapDrawable) drawabletip2nd1;
		AddBitmap(bitmapdrawabletip2nd1.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd1_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd1_1 = (BitmapDrawable) drawabletip2nd1_1;
		AddBitmap(bitmapdrawabletip2nd1_1.getBitmap());		
		
		m_img_menu_tip_2nd_1 = new CanvasImageObj();
		m_img_menu_tip_2nd_1.Create(true);
		m_img_menu_tip_2nd_1.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_1.SetBitmap(0, bitmapdrawabletip2nd1.getBitmap());
		m_img_menu_tip_2nd_1.SetBitmap(1, bitmapdrawabletip2nd1_1.getBitmap());
		m_img_menu_tip_2nd_1.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_1.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_1);
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd2 = (BitmapDrawable) drawabletip2nd2;
		AddBitmap(bitmapdrawabletip2nd2.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd2_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd2_1 = (BitmapDrawable) drawabletip2nd2_1;
		AddBitmap(bitmapdrawabletip2nd2_1.getBitmap());		
		
		m_img_menu_tip_2nd_2 = new CanvasImageObj();
		m_img_menu_tip_2nd_2.Create(true);
		m_img_menu_tip_2nd_2.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_2.SetBitmap(0, bitmapdrawabletip2nd2.getBitmap());
		m_img_menu_tip_2nd_2.SetBitmap(1, bitmapdrawabletip2nd2_1.getBitmap());
		m_img_menu_tip_2nd_2.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_2.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_2);

		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd3 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd3 = (BitmapDrawable) drawabletip2nd3;
		AddBitmap(bitmapdrawabletip2nd3.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd3_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd3_1 = (BitmapDrawable) drawabletip2nd3_1;
		AddBitmap(bitmapdrawabletip2nd3_1.getBitmap());		
		
		m_img_menu_tip_2nd_3 = new CanvasImageObj();
		m_img_menu_tip_2nd_3.Create(true);
		m_img_menu_tip_2nd_3.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_3.SetBitmap(0, bitmapdrawabletip2nd3.getBitmap());
		m_img_menu_tip_2nd_3.SetBitmap(1, bitmapdrawabletip2nd3_1.getBitmap());
		m_img_menu_tip_2nd_3.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_3.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_3);
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd4 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd4 = (BitmapDrawable) drawabletip2nd4;
		AddBitmap(bitmapdrawabletip2nd4.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd4_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd4_1 = (BitmapDrawable) drawabletip2nd4_1;
		AddBitmap(bitmapdrawabletip2nd4_1.getBitmap());		
		
		m_img_menu_tip_2nd_4 = new CanvasImageObj();
		m_img_menu_tip_2nd_4.Create(true);
		m_img_menu_tip_2nd_4.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_4.SetBitmap(0, bitmapdrawabletip2nd4.getBitmap());
		m_img_menu_tip_2nd_4.SetBitmap(1, bitmapdrawabletip2nd4_1.getBitmap());
		m_img_menu_tip_2nd_4.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_4.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_4);		
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd5 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd5 = (BitmapDrawable) drawabletip2nd5;
		AddBitmap(bitmapdrawabletip2nd5.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd5_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd5_1 = (BitmapDrawable) drawabletip2nd5_1;
		AddBitmap(bitmapdrawabletip2nd5_1.getBitmap());		
		
		m_img_menu_tip_2nd_5 = new CanvasImageObj();
		m_img_menu_tip_2nd_5.Create(true);
		m_img_menu_tip_2nd_5.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_5.SetBitmap(0, bitmapdrawabletip2nd5.getBitmap());
		m_img_menu_tip_2nd_5.SetBitmap(1, bitmapdrawabletip2nd5_1.getBitmap());
		m_img_menu_tip_2nd_5.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_5.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_5);	
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd6 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd6 = (BitmapDrawable) drawabletip2nd6;
		AddBitmap(bitmapdrawabletip2nd6.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd6_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd6_1 = (BitmapDrawable) drawabletip2nd6_1;
		AddBitmap(bitmapdrawabletip2nd6_1.getBitmap());		
		
		m_img_menu_tip_2nd_6 = new CanvasImageObj();
		m_img_menu_tip_2nd_6.Create(true);
		m_img_menu_tip_2nd_6.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_6.SetBitmap(0, bitmapdrawabletip2nd6.getBitmap());
		m_img_menu_tip_2nd_6.SetBitmap(1, bitmapdrawabletip2nd6_1.getBitmap());
		m_img_menu_tip_2nd_6.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_6.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_6);	
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd7 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd7 = (BitmapDrawable) drawabletip2nd7;
		AddBitmap(bitmapdrawabletip2nd7.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd7_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd7_1 = (BitmapDrawable) drawabletip2nd7_1;
		AddBitmap(bitmapdrawabletip2nd7_1.getBitmap());		
		
		m_img_menu_tip_2nd_7 = new CanvasImageObj();
		m_img_menu_tip_2nd_7.Create(true);
		m_img_menu_tip_2nd_7.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_2nd_7.SetBitmap(0, bitmapdrawabletip2nd7.getBitmap());
		m_img_menu_tip_2nd_7.SetBitmap(1, bitmapdrawabletip2nd7_1.getBitmap());
		m_img_menu_tip_2nd_7.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		m_img_menu_tip_2nd_7.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_2nd_7);				
		
		// Called only after both sticker scroll views and all category buttons exist. Keep it
		// after them if this block moves.
		ChangeStickerListGroup(m_iCategorySticker);
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st5 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st5 = (BitmapDrawable) drawabletip1st5;
		AddBitmap(bitmapdrawabletip1st5.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st5_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st5_1 = (BitmapDrawable) drawabletip1st5_1;
		AddBitmap(bitmapdrawabletip1st5_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st5_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st5_2 = (BitmapDrawable) drawabletip1st5_2;
		AddBitmap(bitmapdrawabletip1st5_2.getBitmap());		
		
		m_img_menu_tip_1st_5 = new CanvasImageObj();
		m_img_menu_tip_1st_5.Create(true);
		m_img_menu_tip_1st_5.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_1st_5.SetBitmap(0, bitmapdrawabletip1st5.getBitmap());
		m_img_menu_tip_1st_5.SetBitmap(1, bitmapdrawabletip1st5_1.getBitmap());
		m_img_menu_tip_1st_5.SetBitmap(2, bitmapdrawabletip1st5_2.getBitmap());
		m_img_menu_tip_1st_5.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[4].AddChild(m_img_menu_tip_1st_5);		
		
		//---------------------------//
		// 배경 팁 Slide
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_slide", "drawable", m_Context.getPackageName());
		Drawable drawablemenubgbtnup_slide00 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablemenubgbtnup_slide00 = (BitmapDrawable) drawablemenubgbtnup_slide00;
		AddBitmap(bitmapdrawablemenubgbtnup_slide00.getBitmap());
		
		m_PopUpMenu_Slide[0] = new CanvasPopUpMenu();
		m_PopUpMenu_Slide[0].Create(true);
		m_PopUpMenu_Slide[0].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu_Slide[0].SetBitmap(0, bitmapdrawablemenubgbtnup_slide00.getBitmap());		
		m_PopUpMenu_Slide[0].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu_Slide[0]);
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_slide002", "drawable", m_Context.getPackageName());
		Drawable drawablemenubgbtnup_slide01 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablemenubgbtnup_slide01 = (BitmapDrawable) drawablemenubgbtnup_slide01;
		AddBitmap(bitmapdrawablemenubgbtnup_slide01.getBitmap());
		
		m_PopUpMenu_Slide[1] = new CanvasPopUpMenu();
		m_PopUpMenu_Slide[1].Create(true);
		m_PopUpMenu_Slide[1].SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu_Slide[1].SetBitmap(0, bitmapdrawablemenubgbtnup_slide01.getBitmap());		
		m_PopUpMenu_Slide[1].SetActive(false);
		m_CanvasObjMgr.Add(m_PopUpMenu_Slide[1]); 
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd = (BitmapDrawable) drawabletip2nd;
		AddBitmap(bitmapdrawabletip2nd.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd_1 = (BitmapDrawable) drawabletip2nd_1;
		AddBitmap(bitmapdrawabletip2nd_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip2nd_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2nd_2 = (BitmapDrawable) drawabletip2nd_2;
		AddBitmap(bitmapdrawabletip2nd_2.getBitmap());		
		
		m_img_menu_tip = new CanvasImageObj();
		m_img_menu_tip.Create(true);
		m_img_menu_tip.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip.SetBitmap(0, bitmapdrawabletip2nd.getBitmap());
		m_img_menu_tip.SetBitmap(1, bitmapdrawabletip2nd_1.getBitmap());
		m_img_menu_tip.SetBitmap(2, bitmapdrawabletip2nd_2.getBitmap());
		m_img_menu_tip.SetScale(SceneMgr.SCREEN_SCALE);		
		m_PopUpMenu_Slide[0].AddChild(m_img_menu_tip);
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2_2nd = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2_2nd = (BitmapDrawable) drawabletip2_2nd;
		AddBitmap(bitmapdrawabletip2_2nd.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip2_2nd_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2_2nd_1 = (BitmapDrawable) drawabletip2_2nd_1;
		AddBitmap(bitmapdrawabletip2_2nd_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip2_2nd_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip2_2nd_2 = (BitmapDrawable) drawabletip2_2nd_2;
		AddBitmap(bitmapdrawabletip2_2nd_2.getBitmap());		
		
		m_img_menu_tip2 = new CanvasImageObj();
		m_img_menu_tip2.Create(true);
		m_img_menu_tip2.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip2.SetBitmap(0, bitmapdrawabletip2_2nd.getBitmap());
		m_img_menu_tip2.SetBitmap(1, bitmapdrawabletip2_2nd_1.getBitmap());
		m_img_menu_tip2.SetBitmap(2, bitmapdrawabletip2_2nd_2.getBitmap());
		m_img_menu_tip2.SetScale(SceneMgr.SCREEN_SCALE);		
		m_PopUpMenu_Slide[0].AddChild(m_img_menu_tip2);		
		
		//---------------------------//
		// 배경 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip3_2nd = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip3_2nd = (BitmapDrawable) drawabletip3_2nd;
		AddBitmap(bitmapdrawabletip3_2nd.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip3_2nd_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip3_2nd_1 = (BitmapDrawable) drawabletip3_2nd_1;
		AddBitmap(bitmapdrawabletip3_2nd_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip3_2nd_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip3_2nd_2 = (BitmapDrawable) drawabletip3_2nd_2;
		AddBitmap(bitmapdrawabletip3_2nd_2.getBitmap());		
		
		m_img_menu_tip3 = new CanvasImageObj();
		m_img_menu_tip3.Create(true);
		m_img_menu_tip3.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip3.SetBitmap(0, bitmapdrawabletip3_2nd.getBitmap());
		m_img_menu_tip3.SetBitmap(1, bitmapdrawabletip3_2nd_1.getBitmap());
		m_img_menu_tip3.SetBitmap(2, bitmapdrawabletip3_2nd_2.getBitmap());
		m_img_menu_tip3.SetScale(SceneMgr.SCREEN_SCALE);
		
		
		m_PopUpMenu_Slide[1].AddChild(m_img_menu_tip3);		
		
		//---------------------------//
		// 슬라이드 바 배경
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg001", "drawable", m_Context.getPackageName());
		Drawable drawableslidebarbg_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableslidebarbg_0 = (BitmapDrawable) drawableslidebarbg_0;
		AddBitmap(bitmapdrawableslidebarbg_0.getBitmap());		
		
		//---------------------------//
		// 슬라이드 바
		//---------------------------//		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar001", "drawable", m_Context.getPackageName());
		Drawable drawableslidebar001 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableslidebar001 = (BitmapDrawable) drawableslidebar001;
		AddBitmap(bitmapdrawableslidebar001.getBitmap());		
				
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar001", "drawable", m_Context.getPackageName());
		Drawable drawableslidebar_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableslidebar_1 = (BitmapDrawable) drawableslidebar_1;
		AddBitmap(bitmapdrawableslidebar_1.getBitmap());
		
		m_SliderBar_adjust = new CanvasSliderBar();
		m_SliderBar_adjust.Create(true);
		m_SliderBar_adjust.SetTapStyle(true);
		m_SliderBar_adjust.SetBitmap(2, bitmapdrawableslidebar_1.getBitmap());
		m_SliderBar_adjust.SetBitmap(1, bitmapdrawableslidebar001.getBitmap());
		m_SliderBar_adjust.SetBitmap(0, bitmapdrawableslidebarbg_0.getBitmap());
		m_SliderBar_adjust.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		// Every slider here gets SetData(100, 50), and 50 is also the starting value of every
		// m_fAdjustValue entry, so the first view of each slider matches the reset state.
		m_SliderBar_adjust.SetData(100, 50);		
		m_PopUpMenu_Slide[0].AddChild(m_SliderBar_adjust);
		
		iResourceID = m_Context.getResources().getIdentifier("button_minus", "drawable", m_Context.getPackageName());
		Drawable drawableminusbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableminusbtn_0 = (BitmapDrawable) drawableminusbtn_0;
		AddBitmap(bitmapdrawableminusbtn_0.getBitmap());			
		
		iResourceID = m_Context.getResources().getIdentifier("button_minus", "drawable", m_Context.getPackageName());
		Drawable drawableminusbtn_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableminusbtn_1 = (BitmapDrawable) drawableminusbtn_1;
		AddBitmap(bitmapdrawableminusbtn_1.getBitmap());			
		
		m_SlideBar_plus_minus[0] = new CanvasButtonObj();   // minus
		m_SlideBar_plus_minus[0].Create(true);		
		m_SlideBar_plus_minus[0].SetBitmap(1, bitmapdrawableminusbtn_1.getBitmap());
		m_SlideBar_plus_minus[0].SetBitmap(0, bitmapdrawableminusbtn_0.getBitmap());		
		m_SlideBar_plus_minus[0].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu_Slide[0].AddChild(m_SlideBar_plus_minus[0]);
		
		iResourceID = m_Context.getResources().getIdentifier("button_plus", "drawable", m_Context.getPackageName());
		Drawable drawableplusbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableplusbtn_0 = (BitmapDrawable) drawableplusbtn_0;
		AddBitmap(bitmapdrawableplusbtn_0.getBitmap());	
		
		iResourceID = m_Context.getResources().getIdentifier("button_plus", "drawable", m_Context.getPackageName());
		Drawable drawableplusbtn_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableplusbtn_1 = (BitmapDrawable) drawableplusbtn_1;
		AddBitmap(bitmapdrawableplusbtn_1.getBitmap());			
		
		m_SlideBar_plus_minus[1] = new CanvasButtonObj();   // plus
		m_SlideBar_plus_minus[1].Create(true);		
		m_SlideBar_plus_minus[1].SetBitmap(1, bitmapdrawableplusbtn_1.getBitmap());
		m_SlideBar_plus_minus[1].SetBitmap(0, bitmapdrawableplusbtn_0.getBitmap());		
		m_SlideBar_plus_minus[1].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu_Slide[0].AddChild(m_SlideBar_plus_minus[1]);
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbarbg_1st = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbarbg_1st = (BitmapDrawable) drawablesliderbarbg_1st;
		AddBitmap(bitmapdrawablesliderbarbg_1st.getBitmap());				
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbarbg_real = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbarbg_real = (BitmapDrawable) drawablesliderbarbg_real;
		AddBitmap(bitmapdrawablesliderbarbg_real.getBitmap());			
				
		m_img_seekbar_black = new CanvasImageObj(); 
		m_img_seekbar_black.Create(true);
		m_img_seekbar_black.SetBitmap(1, bitmapdrawablesliderbarbg_real.getBitmap());
		m_img_seekbar_black.SetBitmap(0, bitmapdrawablesliderbarbg_1st.getBitmap());
		m_img_seekbar_black.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu_Slide[0].AddChild(m_img_seekbar_black);
		
		//---------------------------// 3Dep Slider Bar 1
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg002_r", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbarbg_2nd = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbarbg_2nd = (BitmapDrawable) drawablesliderbarbg_2nd;
		AddBitmap(bitmapdrawablesliderbarbg_2nd.getBitmap());			
		
		//---------------------------//
		// 슬라이드 바
		//---------------------------//		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbar_2nd = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbar_2nd = (BitmapDrawable) drawablesliderbar_2nd;
		AddBitmap(bitmapdrawablesliderbar_2nd.getBitmap());			
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbar_2nd_real = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbar_2nd_real = (BitmapDrawable) drawablesliderbar_2nd_real;
		AddBitmap(bitmapdrawablesliderbar_2nd_real.getBitmap());
		
		m_SliderBar_adjust_3dep[0] = new CanvasSliderBar();
		m_SliderBar_adjust_3dep[0].Create(true);
		m_SliderBar_adjust_3dep[0].SetTapStyle(true);
		m_SliderBar_adjust_3dep[0].SetBitmap(2, bitmapdrawablesliderbar_2nd_real.getBitmap());
		m_SliderBar_adjust_3dep[0].SetBitmap(1, bitmapdrawablesliderbar_2nd.getBitmap());
		m_SliderBar_adjust_3dep[0].SetBitmap(0, bitmapdrawablesliderbarbg_2nd.getBitmap());
		m_SliderBar_adjust_3dep[0].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		m_SliderBar_adjust_3dep[0].SetData(100, 50);		
		m_PopUpMenu_Slide[1].AddChild(m_SliderBar_adjust_3dep[0]);  // 3단계 slide bar
		
		//---------------------------// 3Dep Slider Bar 2
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg003_g", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbarbg_3rd_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbarbg_3rd_1 = (BitmapDrawable) drawablesliderbarbg_3rd_1;
		AddBitmap(bitmapdrawablesliderbarbg_3rd_1.getBitmap());			
		
		//---------------------------//
		// 슬라이드 바
		//---------------------------//		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbar_3rd_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbar_3rd_2 = (BitmapDrawable) drawablesliderbar_3rd_2;
		AddBitmap(bitmapdrawablesliderbar_3rd_2.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbar_3rd_real = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbar_3rd_real = (BitmapDrawable) drawablesliderbar_3rd_real;
		AddBitmap(bitmapdrawablesliderbar_3rd_real.getBitmap());		
		
		m_SliderBar_adjust_3dep[1] = new CanvasSliderBar();
		m_SliderBar_adjust_3dep[1].Create(true);
		m_SliderBar_adjust_3dep[1].SetTapStyle(true);
		m_SliderBar_adjust_3dep[1].SetBitmap(2, bitmapdrawablesliderbar_3rd_real.getBitmap());
		m_SliderBar_adjust_3dep[1].SetBitmap(1, bitmapdrawablesliderbar_3rd_2.getBitmap());
		m_SliderBar_adjust_3dep[1].SetBitmap(0, bitmapdrawablesliderbarbg_3rd_1.getBitmap());
		m_SliderBar_adjust_3dep[1].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		m_SliderBar_adjust_3dep[1].SetData(100, 50);		
		m_PopUpMenu_Slide[1].AddChild(m_SliderBar_adjust_3dep[1]);  // 3단계 slide bar
			
		//---------------------------// 3Dep Slider Bar 3
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg004_b", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbarbg_4th_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbarbg_4th_1 = (BitmapDrawable) drawablesliderbarbg_4th_1;
		AddBitmap(bitmapdrawablesliderbarbg_4th_1.getBitmap());			
		
		//---------------------------//
		// 슬라이드 바
		//---------------------------//		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbar_4th_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbar_4th_2 = (BitmapDrawable) drawablesliderbar_4th_2;
		AddBitmap(bitmapdrawablesliderbar_4th_2.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable", m_Context.getPackageName());
		Drawable drawablesliderbar_4th_real = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablesliderbar_4th_real = (BitmapDrawable) drawablesliderbar_4th_real;
		AddBitmap(bitmapdrawablesliderbar_4th_real.getBitmap());		
		
		m_SliderBar_adjust_3dep[2] = new CanvasSliderBar();
		m_SliderBar_adjust_3dep[2].Create(true);
		m_SliderBar_adjust_3dep[2].SetTapStyle(true);
		m_SliderBar_adjust_3dep[2].SetBitmap(2, bitmapdrawablesliderbar_4th_real.getBitmap());
		m_SliderBar_adjust_3dep[2].SetBitmap(1, bitmapdrawablesliderbar_4th_2.getBitmap());
		m_SliderBar_adjust_3dep[2].SetBitmap(0, bitmapdrawablesliderbarbg_4th_1.getBitmap());
		m_SliderBar_adjust_3dep[2].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		m_SliderBar_adjust_3dep[2].SetData(100, 50);		
		m_PopUpMenu_Slide[1].AddChild(m_SliderBar_adjust_3dep[2]);  // 3단계 slide bar
		
		
		//---------------------------// 회전왼쪽90, 회전오른쪽 90, 좌우상하 반전
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_l_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableleftbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableleftbtn_0 = (BitmapDrawable) drawableleftbtn_0;
		AddBitmap(bitmapdrawableleftbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_l_click001", "drawable", m_Context.getPackageName());
		Drawable drawablelefttapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablelefttapbtn_0 = (BitmapDrawable) drawablelefttapbtn_0;
		AddBitmap(bitmapdrawablelefttapbtn_0.getBitmap());
		
		m_PopUpMenuBtns01[0] = new CanvasButtonObj();
		m_PopUpMenuBtns01[0].Create(true);
		m_PopUpMenuBtns01[0].SetBitmap(0, bitmapdrawableleftbtn_0.getBitmap());
		m_PopUpMenuBtns01[0].SetBitmap(1, bitmapdrawablelefttapbtn_0.getBitmap());
		m_PopUpMenuBtns01[0].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[0]);
		

		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_r_idle001", "drawable", m_Context.getPackageName());
		Drawable drawablerightbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablerightbtn_0 = (BitmapDrawable) drawablerightbtn_0;
		AddBitmap(bitmapdrawablerightbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_r_click001", "drawable", m_Context.getPackageName());
		Drawable drawablerighttapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablerighttapbtn_0 = (BitmapDrawable) drawablerighttapbtn_0;
		AddBitmap(bitmapdrawablerighttapbtn_0.getBitmap());

		m_PopUpMenuBtns01[1] = new CanvasButtonObj();
		m_PopUpMenuBtns01[1].Create(true);
		m_PopUpMenuBtns01[1].SetBitmap(0, bitmapdrawablerightbtn_0.getBitmap());
		m_PopUpMenuBtns01[1].SetBitmap(1, bitmapdrawablerighttapbtn_0.getBitmap());
		m_PopUpMenuBtns01[1].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[1]);
				
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_fliph_idle001", "drawable", m_Context.getPackageName());
		Drawable drawablefliphbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawablefliphbtn_0 = (BitmapDrawable) drawablefliphbtn_0;
		AddBitmap(bitmapdrawablefliphbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_fliph_click001", "drawable", m_Context.getPackageName());
		Drawable drawableflipHtapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableflipHtapbtn_0 = (BitmapDrawable) drawableflipHtapbtn_0;
		AddBitmap(bitmapdrawableflipHtapbtn_0.getBitmap());
				
		m_PopUpMenuBtns01[2] = new CanvasButtonObj();
		m_PopUpMenuBtns01[2].Create(true);
		m_PopUpMenuBtns01[2].SetBitmap(0, bitmapdrawablefliphbtn_0.getBitmap());
		m_PopUpMenuBtns01[2].SetBitmap(1, bitmapdrawableflipHtapbtn_0.getBitmap());
		m_PopUpMenuBtns01[2].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[2]);
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_flipv_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableflipvbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableflipvbtn_0 = (BitmapDrawable) drawableflipvbtn_0;
		AddBitmap(bitmapdrawableflipvbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_flipv_click001", "drawable", m_Context.getPackageName());
		Drawable drawableflipVtapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableflipVtapbtn_0 = (BitmapDrawable) drawableflipVtapbtn_0;
		AddBitmap(bitmapdrawableflipVtapbtn_0.getBitmap());
				
		m_PopUpMenuBtns01[3] = new CanvasButtonObj();
		m_PopUpMenuBtns01[3].Create(true);
		m_PopUpMenuBtns01[3].SetBitmap(0, bitmapdrawableflipvbtn_0.getBitmap());
		m_PopUpMenuBtns01[3].SetBitmap(1, bitmapdrawableflipVtapbtn_0.getBitmap());
		m_PopUpMenuBtns01[3].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[0].AddChild(m_PopUpMenuBtns01[3]);
				
		//---------------------------//
		// 되 돌리기 기능 버튼 - menu main
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st1 = (BitmapDrawable) drawabletip1st1;
		AddBitmap(bitmapdrawabletip1st1.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st1_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st1_1 = (BitmapDrawable) drawabletip1st1_1;
		AddBitmap(bitmapdrawabletip1st1_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st1_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st1_2 = (BitmapDrawable) drawabletip1st1_2;
		AddBitmap(bitmapdrawabletip1st1_2.getBitmap());		
		
		m_img_menu_tip_1st_1 = new CanvasImageObj();
		m_img_menu_tip_1st_1.Create(true);
		m_img_menu_tip_1st_1.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_1st_1.SetBitmap(0, bitmapdrawabletip1st1.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(1, bitmapdrawabletip1st1_1.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(2, bitmapdrawabletip1st1_2.getBitmap());
		m_img_menu_tip_1st_1.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[0].AddChild(m_img_menu_tip_1st_1);		
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
		Drawable drawableundobtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundobtn_0 = (BitmapDrawable) drawableundobtn_0;
		AddBitmap(bitmapdrawableundobtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
		Drawable drawableundotapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundotapbtn_0 = (BitmapDrawable) drawableundotapbtn_0;
		AddBitmap(bitmapdrawableundotapbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable", m_Context.getPackageName());
		Drawable drawableundodisablebtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundodisablebtn_0 = (BitmapDrawable) drawableundodisablebtn_0;
		AddBitmap(bitmapdrawableundodisablebtn_0.getBitmap());		
				
		// Unlike the four rotate and flip buttons, this undo button is not added to popup 0 or to
		// m_CanvasObjMgr here. It only receives its bottom-row position.
		m_PopUpMenuBtns01[4] = new CanvasButtonObj();
		m_PopUpMenuBtns01[4].Create(true);
		m_PopUpMenuBtns01[4].SetBitmap(0, bitmapdrawableundobtn_0.getBitmap());
		m_PopUpMenuBtns01[4].SetBitmap(1, bitmapdrawableundotapbtn_0.getBitmap());
		m_PopUpMenuBtns01[4].SetBitmap(2, bitmapdrawableundodisablebtn_0.getBitmap());
		m_PopUpMenuBtns01[4].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		
		
		//---------------------------//
		// 3. 배경 팝업 메뉴 Adjust - menu 
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_bri_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustbrbake = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustbrbake = (BitmapDrawable) drawableadjustbrbake;
		AddBitmap(bitmapdrawableadjustbrbake.getBitmap());				
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_bri_click001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustbr = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustbr = (BitmapDrawable) drawableadjustbr;
		AddBitmap(bitmapdrawableadjustbr.getBitmap());			

		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_bri_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustbrafterbake = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustbrafterbake = (BitmapDrawable) drawableadjustbrafterbake;
		AddBitmap(bitmapdrawableadjustbrafterbake.getBitmap());				
		
		m_PopUpMenuBtns_adjust[0] = new CanvasButtonObj();
		m_PopUpMenuBtns_adjust[0].Create(true);
		m_PopUpMenuBtns_adjust[0].SetTapStyle(true);
		m_PopUpMenuBtns_adjust[0].SetBitmap(0, bitmapdrawableadjustbrbake.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetBitmap(1, bitmapdrawableadjustbr.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetBitmap(2, bitmapdrawableadjustbrafterbake.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_adjust[0]);

		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_con_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustcon = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustcon = (BitmapDrawable) drawableadjustcon;
		AddBitmap(bitmapdrawableadjustcon.getBitmap());			

		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_con_click001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustcontap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustcontap = (BitmapDrawable) drawableadjustcontap;
		AddBitmap(bitmapdrawableadjustcontap.getBitmap());			
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_con_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustconaftertap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustconaftertap = (BitmapDrawable) drawableadjustconaftertap;
		AddBitmap(bitmapdrawableadjustconaftertap.getBitmap());				
		
		m_PopUpMenuBtns_adjust[1] = new CanvasButtonObj();
		m_PopUpMenuBtns_adjust[1].Create(true);
		m_PopUpMenuBtns_adjust[1].SetTapStyle(true);
		m_PopUpMenuBtns_adjust[1].SetBitmap(0, bitmapdrawableadjustcon.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetBitmap(1, bitmapdrawableadjustcontap.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetBitmap(2, bitmapdrawableadjustconaftertap.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_adjust[1]);
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sat_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustsa = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustSA = (BitmapDrawable) drawableadjustsa;
		AddBitmap(bitmapdrawableadjustSA.getBitmap());			

		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sat_click001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustsatap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustsatap = (BitmapDrawable) drawableadjustsatap;
		AddBitmap(bitmapdrawableadjustsatap.getBitmap());			
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_sat_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustsaaftertap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustsaaftertap = (BitmapDrawable) drawableadjustsaaftertap;
		AddBitmap(bitmapdrawableadjustsaaftertap.getBitmap());				
		
		m_PopUpMenuBtns_adjust[2] = new CanvasButtonObj();
		m_PopUpMenuBtns_adjust[2].Create(true);
		m_PopUpMenuBtns_adjust[2].SetTapStyle(true);
		m_PopUpMenuBtns_adjust[2].SetBitmap(0, bitmapdrawableadjustSA.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetBitmap(1, bitmapdrawableadjustsatap.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetBitmap(2, bitmapdrawableadjustsaaftertap.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_adjust[2]);
		
		//---------------------------//
		// Adjust 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st2 = (BitmapDrawable) drawabletip1st2;
		AddBitmap(bitmapdrawabletip1st2.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st2_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st2_1 = (BitmapDrawable) drawabletip1st2_1;
		AddBitmap(bitmapdrawabletip1st2_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st2_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st2_2 = (BitmapDrawable) drawabletip1st2_2;
		AddBitmap(bitmapdrawabletip1st2_2.getBitmap());		
		
		m_img_menu_tip_1st_2 = new CanvasImageObj();
		m_img_menu_tip_1st_2.Create(true);
		m_img_menu_tip_1st_2.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_1st_2.SetBitmap(0, bitmapdrawabletip1st2.getBitmap());
		m_img_menu_tip_1st_2.SetBitmap(1, bitmapdrawabletip1st2_1.getBitmap());
		m_img_menu_tip_1st_2.SetBitmap(2, bitmapdrawabletip1st2_2.getBitmap());
		m_img_menu_tip_1st_2.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[1].AddChild(m_img_menu_tip_1st_2);
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
		Drawable drawableundoadjustbrbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundoadjsutbrbtn_0 = (BitmapDrawable) drawableundoadjustbrbtn_0;
		AddBitmap(bitmapdrawableundoadjsutbrbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
		Drawable drawableundoadusttapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundoadustatbtn_0 = (BitmapDrawable) drawableundoadusttapbtn_0;
		AddBitmap(bitmapdrawableundoadustatbtn_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable", m_Context.getPackageName());
		Drawable drawableundodudisablebtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundoadustdisablebtn_0 = (BitmapDrawable) drawableundodudisablebtn_0;
		AddBitmap(bitmapdrawableundoadustdisablebtn_0.getBitmap());				
						
		// As with the rotate undo, this adjust undo button is not added to a parent here and is
		// only positioned on the bottom row.
		m_PopUpMenuBtns_adjust[3] = new CanvasButtonObj();
		m_PopUpMenuBtns_adjust[3].Create(true);
		m_PopUpMenuBtns_adjust[3].SetTapStyle(true);
		m_PopUpMenuBtns_adjust[3].SetBitmap(0, bitmapdrawableundoadjsutbrbtn_0.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetBitmap(1, bitmapdrawableundoadustatbtn_0.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetBitmap(2, bitmapdrawableundoadustdisablebtn_0.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		
		//---------------------------//
		// Effect Hscrollview - menu 
		//---------------------------//
		m_HScrollView_effect = new CanvasHScrollView();
		m_HScrollView_effect.Create(true);
		// The effect strip clip is 560 x 104 layout units with 2 units of padding on each axis.
		m_HScrollView_effect.SetClip(new RectF(0, 0, 560 * SceneMgr.SCREEN_POS_SCALE, 104 * SceneMgr.SCREEN_POS_SCALE), 2 * SceneMgr.SCREEN_POS_SCALE, 2 * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenu[2].AddChild(m_HScrollView_effect);

		iResourceID = m_Context.getResources().getIdentifier("img_take_rffect_sel_bg001", "drawable", m_Context.getPackageName());
		Drawable drawableEffectbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableEffectbtn_0 = (BitmapDrawable) drawableEffectbtn_0;
		AddBitmap(bitmapdrawableEffectbtn_0.getBitmap());		

		iResourceID = m_Context.getResources().getIdentifier("img_take_rffect_sel_st001", "drawable", m_Context.getPackageName());
		Drawable drawableEffecttapbtn_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableEffecttapbtn_0 = (BitmapDrawable) drawableEffecttapbtn_0;
		AddBitmap(bitmapdrawableEffecttapbtn_0.getBitmap());	
		
		// 1~12 : img_take_rffect_sel_test001 ~ img_take_rffect_sel_test012
		String strfilename;
		
		// Builds names img_take_rffect_sel_test001 to img_take_rffect_sel_test012 by zero-padding
		// the 1-based index to three digits. Index 0 gives "test001", index 9 gives "test010",
		// index 11 gives "test012". The padding only works up to 99. The bound 12 must match the
		// length of m_PopUpMenuBtns_effect, m_fliterPosx and m_fliterPosy.
		for (i = 0; i < 12; i++) {
			if ((i + 1) < 10) {
				strfilename = "img_take_rffect_sel_test00" + (i + 1);
			} else {
				strfilename = "img_take_rffect_sel_test0" + (i + 1);
			}

			iResourceID = m_Context.getResources().getIdentifier(strfilename,
					"drawable", m_Context.getPackageName());
			Drawable drawableEffectbtn = (Drawable) m_Context.getResources()
					.getDrawable(iResourceID);
			BitmapDrawable bitmapdrawableEffectbtn = (BitmapDrawable) drawableEffectbtn;
			AddBitmap(bitmapdrawableEffectbtn.getBitmap());
						
			m_PopUpMenuBtns_effect[i] = new CanvasButtonObj2();
			m_PopUpMenuBtns_effect[i].Create(true);
			m_PopUpMenuBtns_effect[i].SetTapStyle(true);
			m_PopUpMenuBtns_effect[i].SetBitmap(0, bitmapdrawableEffectbtn_0.getBitmap());
			m_PopUpMenuBtns_effect[i].SetBitmap(1, bitmapdrawableEffecttapbtn_0.getBitmap());
			m_PopUpMenuBtns_effect[i].SetBitmap(2, bitmapdrawableEffectbtn.getBitmap());
			m_PopUpMenuBtns_effect[i].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
			m_HScrollView_effect.AddChild(m_PopUpMenuBtns_effect[i]);

			CanvasTextObj textobj = new CanvasTextObj();
			textobj.Create(true);
			// Label size is 20 layout units, so it grows with SCREEN_POS_SCALE along with the
			// buttons.
			textobj.SetFont(getFilterName(i),
					(int) (20 * SceneMgr.SCREEN_POS_SCALE), Color.WHITE, 1,
					false);
			m_PopUpMenuBtns_effect[i].AddChild(textobj);
			// Centres the label horizontally under its button and puts it 20 layout units below
			// the bottom edge. Example: button 100 x 80 px, SCREEN_POS_SCALE 1.5 gives (50, 110).
			// It reads the button size after SetScale, so keep the scale call above this.
			textobj.SetPos(
					m_PopUpMenuBtns_effect[i].GetScreenWidth() * 0.5f,
					m_PopUpMenuBtns_effect[i].GetScreenHeight() + 20
							* SceneMgr.SCREEN_POS_SCALE);

			// The same label offsets are kept per effect index, so the label position is available
			// without rereading the button size.
			m_fliterPosx[i] = m_PopUpMenuBtns_effect[i].GetScreenWidth() * 0.5f;
			m_fliterPosy[i] = m_PopUpMenuBtns_effect[i].GetScreenHeight() + 20
					* SceneMgr.SCREEN_POS_SCALE;
		}		
		
		//---------------------------//
		// Effect 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st3 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st3 = (BitmapDrawable) drawabletip1st3;
		AddBitmap(bitmapdrawabletip1st3.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st3_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st3_1 = (BitmapDrawable) drawabletip1st3_1;
		AddBitmap(bitmapdrawabletip1st3_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st3_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st3_2 = (BitmapDrawable) drawabletip1st3_2;
		AddBitmap(bitmapdrawabletip1st3_2.getBitmap());		
		
		m_img_menu_tip_1st_3 = new CanvasImageObj();
		m_img_menu_tip_1st_3.Create(true);
		m_img_menu_tip_1st_3.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_1st_3.SetBitmap(0, bitmapdrawabletip1st3.getBitmap());
		m_img_menu_tip_1st_3.SetBitmap(1, bitmapdrawabletip1st3_1.getBitmap());
		m_img_menu_tip_1st_3.SetBitmap(2, bitmapdrawabletip1st3_2.getBitmap());
		m_img_menu_tip_1st_3.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[2].AddChild(m_img_menu_tip_1st_3);			
		
		//---------------------------//
		// 4. Draw for brush
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_idle000", "drawable", m_Context.getPackageName());
		Drawable drawablebruch001bk = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch001bk = (BitmapDrawable) drawablebruch001bk;
		AddBitmap(bitmapdrawablebruch001bk.getBitmap());				
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_click000", "drawable", m_Context.getPackageName());
		Drawable drawablebruch001 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch001 = (BitmapDrawable) drawablebruch001;
		AddBitmap(bitmapdrawablebruch001.getBitmap());				
		
		m_PopUpMenuBtns_draw[0] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[0].Create(true);
		m_PopUpMenuBtns_draw[0].SetBitmap(0, bitmapdrawablebruch001bk.getBitmap());
		m_PopUpMenuBtns_draw[0].SetBitmap(1, bitmapdrawablebruch001.getBitmap());
		m_PopUpMenuBtns_draw[0].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[0]);
				
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_idle002", "drawable", m_Context.getPackageName());
		Drawable drawablebruch002 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch002 = (BitmapDrawable) drawablebruch002;
		AddBitmap(bitmapdrawablebruch002.getBitmap());					
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_click002", "drawable", m_Context.getPackageName());
		Drawable drawablebruch002tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch002tap = (BitmapDrawable) drawablebruch002tap;
		AddBitmap(bitmapdrawablebruch002tap.getBitmap());			
		
		m_PopUpMenuBtns_draw[1] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[1].Create(true);
		m_PopUpMenuBtns_draw[1].SetTapStyle(true);
		m_PopUpMenuBtns_draw[1].SetBitmap(0, bitmapdrawablebruch002.getBitmap());
		m_PopUpMenuBtns_draw[1].SetBitmap(1, bitmapdrawablebruch002tap.getBitmap());
		m_PopUpMenuBtns_draw[1].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[1]);
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_idle003", "drawable", m_Context.getPackageName());
		Drawable drawablebruch003 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch003 = (BitmapDrawable) drawablebruch003;
		AddBitmap(bitmapdrawablebruch003.getBitmap());					
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_click003", "drawable", m_Context.getPackageName());
		Drawable drawablebruch003tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch003tap = (BitmapDrawable) drawablebruch003tap;
		AddBitmap(bitmapdrawablebruch003tap.getBitmap());			
		
		m_PopUpMenuBtns_draw[2] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[2].Create(true);
		m_PopUpMenuBtns_draw[2].SetBitmap(0, bitmapdrawablebruch003.getBitmap());
		m_PopUpMenuBtns_draw[2].SetBitmap(1, bitmapdrawablebruch003tap.getBitmap());
		m_PopUpMenuBtns_draw[2].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[2]);
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_idle004", "drawable", m_Context.getPackageName());
		Drawable drawablebruch004 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch004 = (BitmapDrawable) drawablebruch004;
		AddBitmap(bitmapdrawablebruch004.getBitmap());					

		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_click004", "drawable", m_Context.getPackageName());
		Drawable drawablebruch004tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch004tap = (BitmapDrawable) drawablebruch004tap;
		AddBitmap(bitmapdrawablebruch004tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[3] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[3].Create(true);
		m_PopUpMenuBtns_draw[3].SetBitmap(0, bitmapdrawablebruch004.getBitmap());
		m_PopUpMenuBtns_draw[3].SetBitmap(1, bitmapdrawablebruch004tap.getBitmap());
		m_PopUpMenuBtns_draw[3].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[3]);		
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_idle005", "drawable", m_Context.getPackageName());
		Drawable drawablebruch005 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch005 = (BitmapDrawable) drawablebruch005;
		AddBitmap(bitmapdrawablebruch005.getBitmap());					

		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_click005", "drawable", m_Context.getPackageName());
		Drawable drawablebruch005tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch005tap = (BitmapDrawable) drawablebruch005tap;
		AddBitmap(bitmapdrawablebruch005tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[4] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[4].Create(true);
		m_PopUpMenuBtns_draw[4].SetBitmap(0, bitmapdrawablebruch005.getBitmap());
		m_PopUpMenuBtns_draw[4].SetBitmap(1, bitmapdrawablebruch005tap.getBitmap());
		m_PopUpMenuBtns_draw[4].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[4]);			
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_idle006", "drawable", m_Context.getPackageName());
		Drawable drawablebruch006 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch006 = (BitmapDrawable) drawablebruch006;
		AddBitmap(bitmapdrawablebruch006.getBitmap());					

		iResourceID = m_Context.getResources().getIdentifier("button_brush_color_click006", "drawable", m_Context.getPackageName());
		Drawable drawablebruch006tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruch006tap = (BitmapDrawable) drawablebruch006tap;
		AddBitmap(bitmapdrawablebruch006tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[5] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[5].Create(true);
		m_PopUpMenuBtns_draw[5].SetBitmap(0, bitmapdrawablebruch006.getBitmap());
		m_PopUpMenuBtns_draw[5].SetBitmap(1, bitmapdrawablebruch006tap.getBitmap());
		m_PopUpMenuBtns_draw[5].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[5]);					

		iResourceID = m_Context.getResources().getIdentifier("button_brush_size_idle001", "drawable", m_Context.getPackageName());
		Drawable drawablebruchSize001 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchSize001 = (BitmapDrawable) drawablebruchSize001;
		AddBitmap(bitmapdrawablebruchSize001.getBitmap());					
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_size_click001", "drawable", m_Context.getPackageName());
		Drawable drawablebruchSize001tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchSize001tap = (BitmapDrawable) drawablebruchSize001tap;
		AddBitmap(bitmapdrawablebruchSize001tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[6] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[6].Create(true);
		m_PopUpMenuBtns_draw[6].SetBitmap(0, bitmapdrawablebruchSize001.getBitmap());
		m_PopUpMenuBtns_draw[6].SetBitmap(1, bitmapdrawablebruchSize001tap.getBitmap());
		m_PopUpMenuBtns_draw[6].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[6]);					
						
		iResourceID = m_Context.getResources().getIdentifier("button_brush_size_idle002", "drawable", m_Context.getPackageName());
		Drawable drawablebruchSize002 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchSize002 = (BitmapDrawable) drawablebruchSize002;
		AddBitmap(bitmapdrawablebruchSize002.getBitmap());					
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_size_click002", "drawable", m_Context.getPackageName());
		Drawable drawablebruchSize002tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchSize002tap = (BitmapDrawable) drawablebruchSize002tap;
		AddBitmap(bitmapdrawablebruchSize002tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[7] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[7].Create(true);
		m_PopUpMenuBtns_draw[7].SetBitmap(0, bitmapdrawablebruchSize002.getBitmap());
		m_PopUpMenuBtns_draw[7].SetBitmap(1, bitmapdrawablebruchSize002tap.getBitmap());
		m_PopUpMenuBtns_draw[7].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[7]);							
						
		iResourceID = m_Context.getResources().getIdentifier("button_brush_size_idle003", "drawable", m_Context.getPackageName());
		Drawable drawablebruchSize003 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchSize003 = (BitmapDrawable) drawablebruchSize003;
		AddBitmap(bitmapdrawablebruchSize003.getBitmap());					
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_size_click003", "drawable", m_Context.getPackageName());
		Drawable drawablebruchSize003tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchSize003tap = (BitmapDrawable) drawablebruchSize003tap;
		AddBitmap(bitmapdrawablebruchSize003tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[8] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[8].Create(true);
		m_PopUpMenuBtns_draw[8].SetBitmap(0, bitmapdrawablebruchSize003.getBitmap());
		m_PopUpMenuBtns_draw[8].SetBitmap(1, bitmapdrawablebruchSize003tap.getBitmap());
		m_PopUpMenuBtns_draw[8].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[8]);									
		
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_eraser_idle001", "drawable", m_Context.getPackageName());
		Drawable drawablebruchEraser001 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchEraser001 = (BitmapDrawable) drawablebruchEraser001;
		AddBitmap(bitmapdrawablebruchEraser001.getBitmap());					
		
		iResourceID = m_Context.getResources().getIdentifier("button_brush_eraser_click001", "drawable", m_Context.getPackageName());
		Drawable drawablebruchEraser001tap = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebruchEraser001tap = (BitmapDrawable) drawablebruchEraser001tap;
		AddBitmap(bitmapdrawablebruchEraser001tap.getBitmap());							
		
		m_PopUpMenuBtns_draw[9] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[9].Create(true);
		m_PopUpMenuBtns_draw[9].SetBitmap(0, bitmapdrawablebruchEraser001.getBitmap());
		m_PopUpMenuBtns_draw[9].SetBitmap(1, bitmapdrawablebruchEraser001tap.getBitmap());
		m_PopUpMenuBtns_draw[9].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		// Builds one category button per sticker group. STIKER_BTN has seven entries, so
		// StickerInfoMgr.m_GroupList must hold at most seven groups, or STIKER_BTN[i] throws
		// ArrayIndexOutOfBoundsException. An empty group list builds no buttons and leaves
		// m_PopUpMenuBtns_stickercat with length zero.
		m_PopUpMenu[3].AddChild(m_PopUpMenuBtns_draw[9]);										
		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002_line", "drawable", m_Context.getPackageName());
		Drawable drawlineimg_1st = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablelineimg_1st = (BitmapDrawable) drawlineimg_1st;
		AddBitmap(bitmapdrawablelineimg_1st.getBitmap());								
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002_line", "drawable", m_Context.getPackageName());
		Drawable drawlineimg = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablelineimg = (BitmapDrawable) drawlineimg;
		AddBitmap(bitmapdrawablelineimg.getBitmap());								
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002_line", "drawable", m_Context.getPackageName());
		Drawable drawlineimg_2nd = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablelineimg_2nd = (BitmapDrawable) drawlineimg_2nd;
		AddBitmap(bitmapdrawablelineimg_2nd.getBitmap());								
		
		m_img_menu_bg002_line = new CanvasImageObj();
		m_img_menu_bg002_line.Create(true);
		m_img_menu_bg002_line.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_bg002_line.SetBitmap(0, bitmapdrawablelineimg_1st.getBitmap());
		m_img_menu_bg002_line.SetBitmap(1, bitmapdrawablelineimg.getBitmap());
		m_img_menu_bg002_line.SetBitmap(2, bitmapdrawablelineimg_2nd.getBitmap());
		m_img_menu_bg002_line.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[3].AddChild(m_img_menu_bg002_line);				
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002_line", "drawable", m_Context.getPackageName());
		Drawable drawlineimg_1st_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablelineimg_1st_2 = (BitmapDrawable) drawlineimg_1st_2;
		AddBitmap(bitmapdrawablelineimg_1st_2.getBitmap());										
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002_line", "drawable", m_Context.getPackageName());
		Drawable drawlineimg_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablelineimg_2 = (BitmapDrawable) drawlineimg_2;
		AddBitmap(bitmapdrawablelineimg_2.getBitmap());										
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg002_line", "drawable", m_Context.getPackageName());
		Drawable drawlineimg_2nd_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablelineimg_2nd_2 = (BitmapDrawable) drawlineimg_2nd_2;
		AddBitmap(bitmapdrawablelineimg_2nd_2.getBitmap());											
		
		m_img_menu_bg002_line_2 = new CanvasImageObj();
		m_img_menu_bg002_line_2.Create(true);
		m_img_menu_bg002_line_2.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_bg002_line_2.SetBitmap(0, bitmapdrawablelineimg_1st_2.getBitmap());
		m_img_menu_bg002_line_2.SetBitmap(1, bitmapdrawablelineimg_2.getBitmap());
		m_img_menu_bg002_line_2.SetBitmap(2, bitmapdrawablelineimg_2nd_2.getBitmap());
		m_img_menu_bg002_line_2.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[3].AddChild(m_img_menu_bg002_line_2);				
		
		
		//---------------------------//
		// Brush 팁
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st4 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st4 = (BitmapDrawable) drawabletip1st4;
		AddBitmap(bitmapdrawabletip1st4.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st4_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st4_1 = (BitmapDrawable) drawabletip1st4_1;
		AddBitmap(bitmapdrawabletip1st4_1.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		Drawable drawabletip1st4_2 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletip1st4_2 = (BitmapDrawable) drawabletip1st4_2;
		AddBitmap(bitmapdrawabletip1st4_2.getBitmap());		
		
		m_img_menu_tip_1st_4 = new CanvasImageObj();
		m_img_menu_tip_1st_4.Create(true);
		m_img_menu_tip_1st_4.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_tip_1st_4.SetBitmap(0, bitmapdrawabletip1st4.getBitmap());
		m_img_menu_tip_1st_4.SetBitmap(1, bitmapdrawabletip1st4_1.getBitmap());
		m_img_menu_tip_1st_4.SetBitmap(2, bitmapdrawabletip1st4_2.getBitmap());
		m_img_menu_tip_1st_4.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu[3].AddChild(m_img_menu_tip_1st_4);						
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
		Drawable drawableundobrush_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundobrush_0 = (BitmapDrawable) drawableundobrush_0;
		AddBitmap(bitmapdrawableundobrush_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
		Drawable drawableundotapbrush_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundotapbrush_0 = (BitmapDrawable) drawableundotapbrush_0;
		AddBitmap(bitmapdrawableundotapbrush_0.getBitmap());
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable", m_Context.getPackageName());
		Drawable drawableundotapbrush_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);		
		BitmapDrawable bitmapdrawableundotapbrush_1 = (BitmapDrawable) drawableundotapbrush_1;
		AddBitmap(bitmapdrawableundotapbrush_1.getBitmap());		
				
		// The brush undo button is also not added to a parent here. It is positioned on the bottom
		// row and is excluded from the tap-style loop below.
		m_PopUpMenuBtns_draw[10] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[10].Create(true);
		m_PopUpMenuBtns_draw[10].SetBitmap(0, bitmapdrawableundobrush_0.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(1, bitmapdrawableundotapbrush_0.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(2, bitmapdrawableundotapbrush_1.getBitmap());
		m_PopUpMenuBtns_draw[10].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		
		// Only indices 0 to 9 (colours, sizes and eraser) get the tap style. Index 10 is the undo
		// button. Index 1 already had it set, so setting it again changes nothing.
		for(i = 0; i < 10; i++)
			m_PopUpMenuBtns_draw[i].SetTapStyle(true);
		
		iResourceID = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
		Drawable drawabletitleBar = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletitleBar = (BitmapDrawable) drawabletitleBar;
		AddBitmap(bitmapdrawabletitleBar.getBitmap());																

		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true); 
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, bitmapdrawabletitleBar.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);				
		
		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		m_text_titlemsg.SetFont(getResources().getString(R.string.menu_edit_print), (int)(35 * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg); 		
		

		iResourceID = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		Drawable drawabledecodown = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabledecodown = (BitmapDrawable) drawabledecodown;
		AddBitmap(bitmapdrawabledecodown.getBitmap());																
		
		img_menu_deco_down = new CanvasImageObj();
		img_menu_deco_down.Create(true);
		img_menu_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
		img_menu_deco_down.SetBitmap(0, bitmapdrawabledecodown.getBitmap());
		m_CanvasObjMgr.Add(img_menu_deco_down);		

		iResourceID = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
		Drawable drawabletitlebackscreen = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletitlebackscreen = (BitmapDrawable) drawabletitlebackscreen;
		AddBitmap(bitmapdrawabletitlebackscreen.getBitmap());															
		
		iResourceID = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
		Drawable drawabletitlebackscreen_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletitlebackscreen_1 = (BitmapDrawable) drawabletitlebackscreen_1;
		AddBitmap(bitmapdrawabletitlebackscreen_1.getBitmap());																
		
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);   // no touch this button.
		m_btn_back.SetBitmap(0, bitmapdrawabletitlebackscreen.getBitmap());
		m_btn_back.SetBitmap(1, bitmapdrawabletitlebackscreen_1.getBitmap());
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_back);
		

		
		iResourceID = m_Context.getResources().getIdentifier("button_share_idle001", "drawable", m_Context.getPackageName());
		Drawable drawabletitleSharing = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableSharing = (BitmapDrawable) drawabletitleSharing;
		AddBitmap(bitmapdrawableSharing.getBitmap());																
		
		iResourceID = m_Context.getResources().getIdentifier("button_share_click001", "drawable", m_Context.getPackageName());
		Drawable drawablebuttonSharing_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableSharing_1 = (BitmapDrawable) drawablebuttonSharing_1;
		AddBitmap(bitmapdrawableSharing_1.getBitmap());																
		
		m_btn_Sharing = new CanvasButtonObj();
		m_btn_Sharing.Create(false);  // no touch this button.
		m_btn_Sharing.SetBitmap(0, bitmapdrawableSharing.getBitmap());
		m_btn_Sharing.SetBitmap(1, bitmapdrawableSharing_1.getBitmap());
		m_btn_Sharing.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Sharing);		
		
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_reselect_idle001", "drawable", m_Context.getPackageName());
		Drawable drawabletitlereSelectPhoto = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablereSelectPhoto = (BitmapDrawable) drawabletitlereSelectPhoto;
		AddBitmap(bitmapdrawablereSelectPhoto.getBitmap());																
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_reselect_click001", "drawable", m_Context.getPackageName());
		Drawable drawablebuttonreSelectPhoto_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablereSelectPhoto_1 = (BitmapDrawable) drawablebuttonreSelectPhoto_1;
		AddBitmap(bitmapdrawablereSelectPhoto_1.getBitmap());																
		
		m_btn_Reselect_Photo = new CanvasButtonObj();
		m_btn_Reselect_Photo.Create(false);  // no touch this button.
		m_btn_Reselect_Photo.SetBitmap(0, bitmapdrawablereSelectPhoto.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(1, bitmapdrawablereSelectPhoto_1.getBitmap());
		m_btn_Reselect_Photo.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Reselect_Photo);				

		iResourceID = m_Context.getResources().getIdentifier("edit_button_print_idle001", "drawable", m_Context.getPackageName());
		Drawable drawabletitleprintSet = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableprintSet = (BitmapDrawable) drawabletitleprintSet;
		AddBitmap(bitmapdrawableprintSet.getBitmap());																
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_print_click001", "drawable", m_Context.getPackageName());
		Drawable drawabletitleprintSIndp_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableprintSIndp_1 = (BitmapDrawable) drawabletitleprintSIndp_1;
		AddBitmap(bitmapdrawableprintSIndp_1.getBitmap());																
		
		m_btn_Print = new CanvasButtonObj();
		m_btn_Print.Create(false);   // no touch this button.
		m_btn_Print.SetBitmap(0, bitmapdrawableprintSet.getBitmap());
		m_btn_Print.SetBitmap(1, bitmapdrawableprintSIndp_1.getBitmap());
		m_btn_Print.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Print);				
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_save_idle001", "drawable", m_Context.getPackageName());
		Drawable drawabletitlesaved_0 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablesaved_0 = (BitmapDrawable) drawabletitlesaved_0;
		AddBitmap(bitmapdrawablesaved_0.getBitmap());																				
		
		iResourceID = m_Context.getResources().getIdentifier("edit_button_save_click001", "drawable", m_Context.getPackageName());
		Drawable drawabletitlesaved_1 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablesaved_1 = (BitmapDrawable) drawabletitlesaved_1;
		AddBitmap(bitmapdrawablesaved_1.getBitmap());																				
		
		m_btn_Save_Print = new CanvasButtonObj();
		m_btn_Save_Print.Create(false);   // no touch this button.
		m_btn_Save_Print.SetBitmap(0, bitmapdrawablesaved_0.getBitmap());
		m_btn_Save_Print.SetBitmap(1, bitmapdrawablesaved_1.getBitmap());
		m_btn_Save_Print.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Save_Print);				
		
		
		

		//---------------------------//
		// 배경 이미지 1   main menu
		//---------------------------//	
		iResourceID = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
		Drawable drawableMenuBgGetImage = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableMenuBgGetImage = (BitmapDrawable) drawableMenuBgGetImage;
		AddBitmap(bitmapdrawableMenuBgGetImage.getBitmap());		
		
		m_img_menu_bg001 = new CanvasImageObj();
		m_img_menu_bg001.Create(true);
		m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_bg001.SetBitmap(0, bitmapdrawableMenuBgGetImage.getBitmap());
		m_CanvasObjMgr.Add(m_img_menu_bg001);
		
		//바탕이 설정후 아이콘 구성..
		
		//---------------------------//
		// Main Menu Button 1 - Recursive
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_idle001", "drawable", m_Context.getPackageName());
		Drawable drawablerecursivebtn01idle = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablerecursivebtn01idle = (BitmapDrawable) drawablerecursivebtn01idle;
		AddBitmap(bitmapdrawablerecursivebtn01idle.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_rotate_click001", "drawable", m_Context.getPackageName());
		Drawable drawablerecursivebtn01click = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablerecursivebtn01click = (BitmapDrawable) drawablerecursivebtn01click;
		AddBitmap(bitmapdrawablerecursivebtn01click.getBitmap());			
		
		m_btn_Main[0] = new CanvasButtonObj();
		m_btn_Main[0].Create(true);
		m_btn_Main[0].SetTapStyle(true);
		m_btn_Main[0].SetBitmap(0, bitmapdrawablerecursivebtn01idle.getBitmap());
		m_btn_Main[0].SetBitmap(1, bitmapdrawablerecursivebtn01click.getBitmap());
		m_btn_Main[0].SetScale(SceneMgr.SCREEN_SCALE * 0.7f);
		m_CanvasObjMgr.Add(m_btn_Main[0]);
		
		//---------------------------//
		// Main Menu Button 2 - Adjust
		//---------------------------//		
		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustbtn01idle = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustbtn01idle = (BitmapDrawable) drawableadjustbtn01idle;
		AddBitmap(bitmapdrawableadjustbtn01idle.getBitmap());

		iResourceID = m_Context.getResources().getIdentifier("button_take_adjust_click001", "drawable", m_Context.getPackageName());
		Drawable drawableadjustbtn01click = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableadjustbtn01click = (BitmapDrawable) drawableadjustbtn01click;
		AddBitmap(bitmapdrawableadjustbtn01click.getBitmap());			

		m_btn_Main[1] = new CanvasButtonObj();
		m_btn_Main[1].Create(true);   
		m_btn_Main[1].SetTapStyle(true);
		m_btn_Main[1].SetBitmap(0, bitmapdrawableadjustbtn01idle.getBitmap());
		m_btn_Main[1].SetBitmap(1, bitmapdrawableadjustbtn01click.getBitmap());
		m_btn_Main[1].SetScale(SceneMgr.SCREEN_SCALE * 0.7f);
		m_CanvasObjMgr.Add(m_btn_Main[1]);
		
		
		//---------------------------//
		// Main Menu Button 3 - Effect
		//---------------------------//				
		iResourceID = m_Context.getResources().getIdentifier("button_take_effect_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableeffectbtn01idle = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableeffectbtn01idle = (BitmapDrawable) drawableeffectbtn01idle;
		AddBitmap(bitmapdrawableeffectbtn01idle.getBitmap());
				
		iResourceID = m_Context.getResources().getIdentifier("button_take_effect_click001", "drawable", m_Context.getPackageName());
		Drawable drawableeffectbtn01click = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableeffectbtn01click = (BitmapDrawable) drawableeffectbtn01click;
		AddBitmap(bitmapdrawableeffectbtn01click.getBitmap());			

		m_btn_Main[2] = new CanvasButtonObj();
		m_btn_Main[2].Create(true);
		m_btn_Main[2].SetTapStyle(true);
		m_btn_Main[2].SetBitmap(0, bitmapdrawableeffectbtn01idle.getBitmap());
		m_btn_Main[2].SetBitmap(1, bitmapdrawableeffectbtn01click.getBitmap());
		m_btn_Main[2].SetScale(SceneMgr.SCREEN_SCALE * 0.7f);
		m_CanvasObjMgr.Add(m_btn_Main[2]);
		
		//---------------------------//
		// Main Menu Button 4 - Brush
		//---------------------------//		
		iResourceID = m_Context.getResources().getIdentifier("button_take_brush_idle001", "drawable", m_Context.getPackageName());
		Drawable drawablebrushbtn01idle = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebrushbtn01idle = (BitmapDrawable) drawablebrushbtn01idle;
		AddBitmap(bitmapdrawablebrushbtn01idle.getBitmap());
				
		iResourceID = m_Context.getResources().getIdentifier("button_take_brush_click001", "drawable", m_Context.getPackageName());
		Drawable drawablebrushbtn01click = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebrushbtn01click = (BitmapDrawable) drawablebrushbtn01click;
		AddBitmap(bitmapdrawablebrushbtn01click.getBitmap());	
		
		
		m_btn_Main[3] = new CanvasButtonObj();
		m_btn_Main[3].Create(true);
		m_btn_Main[3].SetTapStyle(true);
		m_btn_Main[3].SetBitmap(0, bitmapdrawablebrushbtn01idle.getBitmap());
		m_btn_Main[3].SetBitmap(1, bitmapdrawablebrushbtn01click.getBitmap());
		m_btn_Main[3].SetScale(SceneMgr.SCREEN_SCALE * 0.7f);
		m_CanvasObjMgr.Add(m_btn_Main[3]);
		
		
		//---------------------------//
		// Main Menu Button 5 - Frame
		//---------------------------//				
		iResourceID = m_Context.getResources().getIdentifier("button_take_frame_idle001", "drawable", m_Context.getPackageName());
		Drawable drawableframebtn01idle = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableframebtn01idle = (BitmapDrawable) drawableframebtn01idle;
		AddBitmap(bitmapdrawableframebtn01idle.getBitmap());
				
		iResourceID = m_Context.getResources().getIdentifier("button_take_frame_click001", "drawable", m_Context.getPackageName());
		Drawable drawableframebtn01click = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableframebtn01click = (BitmapDrawable) drawableframebtn01click;
		AddBitmap(bitmapdrawableframebtn01click.getBitmap());		
		
		iResourceID = m_Context.getResources().getIdentifier("button_take_frame_disable001", "drawable", m_Context.getPackageName());
		Drawable drawableframebtnDisablebtn01 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawableframebtnDisablebtn01 = (BitmapDrawable) drawableframebtnDisablebtn01;
		AddBitmap(bitmapdrawableframebtnDisablebtn01.getBitmap());		
		
		
		m_btn_Main[4] = new CanvasButtonObj();
		m_btn_Main[4].Create(true);
		m_btn_Main[4].SetTapStyle(true);		
		m_btn_Main[4].SetBitmap(0, bitmapdrawableframebtn01idle.getBitmap());
		m_btn_Main[4].SetBitmap(1, bitmapdrawableframebtn01click.getBitmap());	
		m_btn_Main[4].SetBitmap(2, bitmapdrawableframebtnDisablebtn01.getBitmap());
		m_btn_Main[4].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Main[4]);		
		
		// The take background sits at the main origin: (36, 85) in mode 1, otherwise (36, 110), in
		// layout units.
		m_img_take_bg_001.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		float fCenterPosx = SceneMgr.LCD_WIDTH * 0.5f;
		// The title is centred on the screen, shifted 5 units left, at y 57.
		m_text_titlemsg.SetPos(fCenterPosx - 5 * SceneMgr.SCREEN_POS_SCALE, 57 * SceneMgr.SCREEN_POS_SCALE);

		float m_fBottomMenuWidth = 0.0f;
		float fPosxShare;
		float fSavePrintPosx;
		float m_fBottomMainPosyBottomMenu = 0.0f;
		float m_img_menu_deco_down_height = 0.0f;
		
				
		// The photo-edit image is offset 38 units right of and 10 units above the main origin. It
		// stays inactive throughout setup.
		m_img_PhotoEdit.SetPos((m_fMainPosx + 38) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosy - 10) * SceneMgr.SCREEN_POS_SCALE);

		m_fBottomMainPosx = 0.0f;
		// The bottom-menu Y values are in layout units: screen height minus a bitmap's scaled
		// height, divided by SCREEN_POS_SCALE. SetPos multiplies them back. Example: LCD_HEIGHT
		// 1280, menu background 160 px, SCREEN_SCALE 1, SCREEN_POS_SCALE 2 gives (1280 - 160) / 2
		// = 560 units, placed at 1120 px.
		m_fBottomMainPosyLine = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		m_fBottomMainPosyCalLine = (SceneMgr.LCD_HEIGHT - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;		
		// Sits half an undo-button height above the top of the main menu background, so the main
		// buttons and popups stack above that band.
		m_fBottomMainPosy =  (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		// Bottom row baseline: half an undo-button height above the screen bottom. The row itself
		// is lifted by the decoration height, computed next.
		m_fBottomMainPosyBottomMenu =  (SceneMgr.LCD_HEIGHT - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		m_img_menu_deco_down_height = img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE / SceneMgr.SCREEN_POS_SCALE;
		img_menu_deco_down.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosyCalLine * SceneMgr.SCREEN_POS_SCALE);
		
		
		// The share button is placed at the right edge, its centre half its width plus 13 scaled
		// units in from LCD_WIDTH, at y 0.
		if(m_btn_Sharing != null)
			fPosxShare = SceneMgr.LCD_WIDTH - (m_btn_Sharing.GetWidth() / 2.0f + 13) * SceneMgr.SCREEN_SCALE;    // sharebutton
		else
			fPosxShare = SceneMgr.LCD_WIDTH - 13 * SceneMgr.SCREEN_SCALE;

		if(m_btn_Sharing != null)
			m_btn_Sharing.SetPos(fPosxShare, 0.0f);     //sharing		
		
		m_fBottomMenuWidth = m_Scale_Position_Undo.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE;
		// The undo button and the three popup undo buttons share one spot at the left of the
		// bottom row, directly above the bottom decoration. Only one of them is meant to be
		// visible at a time, so they all get identical positions.
		m_Scale_Position_Undo.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns01[4].SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns_adjust[3].SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns_draw[10].SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);		
		
		fSavePrintPosx = SceneMgr.LCD_WIDTH - (m_btn_Print.GetWidth() + 3) * SceneMgr.SCREEN_SCALE;
		// Lays Save, Print and Reselect out left to right from half the undo width, stepping by
		// half the Save button width each time. Example with undo and save both 160 px wide and
		// SCREEN_SCALE 1: Save at 80, Print at 160, Reselect at 240. X here is already in pixels,
		// while Y is in layout units times SCREEN_POS_SCALE.
		m_btn_Save_Print.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_fBottomMenuWidth += m_btn_Save_Print.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE;
		m_btn_Print.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		// The step uses the Save button width again, not Print's, so the spacing depends on the
		// Save bitmap only.
		m_fBottomMenuWidth += m_btn_Save_Print.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE ;
		m_btn_Reselect_Photo.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		
		m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy * SceneMgr.SCREEN_POS_SCALE);		
		
		
		// Main menu buttons are spaced 115 layout units apart (34, 149, 264, 379, 494), 12 units
		// below the menu top. Button 4 is scaled 0.5 instead of 0.7, so its bitmap is drawn
		// smaller at the same spacing.
		m_btn_Main[0].SetPos((m_fBottomMainPosx + 34) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);  // recursive
		m_btn_Main[1].SetPos((m_fBottomMainPosx + 149) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[2].SetPos((m_fBottomMainPosx + 264) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[3].SetPos((m_fBottomMainPosx + 379) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[4].SetPos((m_fBottomMainPosx + 494) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);		
		
		//---------------------------//
		// 1. 배경 1 - Recursive Menu Popup
		//---------------------------//
		m_fSubMainPosx = 0.0f;
		// Y of the first-level popup in layout units: screen height, minus the popup height, minus
		// the main menu background height, minus half the undo button height, all in pixels and
		// divided back by SCREEN_POS_SCALE, then 28 units down so it overlaps the menu. Example
		// with SCREEN_SCALE and SCREEN_POS_SCALE at 1, LCD_HEIGHT 1280, popup 240, menu 160, undo
		// 100: 1280-240-160-50 = 830, plus 28 = 858. Popups 1 to 3 reuse this value because all
		// four use the same img_menu_bg002 background and so have the same height.
		m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[0].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE +28.0f;
		
		m_PopUpMenu[0].SetPos(m_fSubMainPosx  * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		//---------------------------//
		// 1. 배경 1 - Recursive Menu Popup - Adjust
		//---------------------------//
		m_PopUpMenu[1].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy   * SceneMgr.SCREEN_POS_SCALE);
		
		//---------------------------//
		// 1. 배경 1 - Recursive Menu Popup - Effect
		//---------------------------//
		m_PopUpMenu[2].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy   * SceneMgr.SCREEN_POS_SCALE);
		
		//---------------------------//
		// 1. 배경 1 - Recursive Menu Popup - Brush
		//---------------------------//
		m_PopUpMenu[3].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy   * SceneMgr.SCREEN_POS_SCALE);
		
		//---------------------------//
		// 1 tip msgbox
		//---------------------------//                
		m_img_menu_tip_1st_1.SetPos(75 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);		
		// The first-level tips follow the same 115-unit spacing as the main buttons (75, 190, 305,
		// 420). These positions are relative to each tip's parent popup. Tip 5 sits at x 535 and y
		// 228 inside the sticker popup instead.
		m_img_menu_tip_1st_2.SetPos(190 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_1st_3.SetPos(305 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_1st_4.SetPos(420 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);		
		m_img_menu_tip_1st_5.SetPos(535 * SceneMgr.SCREEN_POS_SCALE, 228 * SceneMgr.SCREEN_POS_SCALE);			
		
		//---------------------------//
		// 2. 배경 1 - Sticker. sticker group menu
		//---------------------------//
		m_fSubMainPosx = 0.0f;
		// The sticker popup has its own background bitmap and height, so its Y is recomputed with
		// the same formula instead of reusing the value for popups 0 to 3. m_fSubMainPosy now
		// holds the sticker value, and the slide popups below use only its X, which is 0 in both
		// cases.
		m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[4].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE + 28.0f;
		
		m_PopUpMenu[4].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		m_Sticker_HScroll.SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 22 * SceneMgr.SCREEN_POS_SCALE);
		m_CategoryStickerbtn_HScroll.SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 150 * SceneMgr.SCREEN_POS_SCALE);
		// Sticker tips are spaced 82 units apart from x 70 to 562, all at y 102 inside the sticker
		// popup.
		m_img_menu_tip_2nd_1.SetPos(70 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_2nd_2.SetPos(152 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_2nd_3.SetPos(234 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_2nd_4.SetPos(316 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_2nd_5.SetPos(398 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_2nd_6.SetPos(480 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_2nd_7.SetPos(562 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
		
		
		//---------------------------//
		// 2. 배경 1 - menu 1 , rotate/flip
		//---------------------------//
		
		m_PopUpMenuBtns01[0].SetPos(186 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE); // 좌회전.		
		// Right rotate sits leftmost at 34. Left rotate, flip H and flip V follow at 186, 339 and
		// 491, about 152 units apart.
		m_PopUpMenuBtns01[1].SetPos(34 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE); // 우회전.
		m_PopUpMenuBtns01[2].SetPos(339 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  // flip H
		m_PopUpMenuBtns01[3].SetPos(491 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  // flip V
		
		// The undo position depends on the screen mode. Both values are derived from the
		// photo-edit image width and the edit area height, and they are only stored here.
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			fPosxUndo = SceneMgr.LCD_WIDTH - (m_img_PhotoEdit.GetWidth() + 40) * SceneMgr.SCREEN_SCALE;    // undo btn.
			fPosyUndo = (m_rcEditArea.height() - 95 * SceneMgr.SCREEN_SCALE);
		}
		else
		{
			fPosxUndo = SceneMgr.LCD_WIDTH - (m_img_PhotoEdit.GetWidth() - 30) * SceneMgr.SCREEN_SCALE;    // undo btn.
			fPosyUndo = (m_rcEditArea.height() - 1 * SceneMgr.SCREEN_SCALE);							
		}
		
		
		//---------------------------//
		// 3. 배경 1 - menu 2, Adjust
		//---------------------------//
		
		m_PopUpMenuBtns_adjust[0].SetPos(100 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  //밝기
		m_PopUpMenuBtns_adjust[1].SetPos(270 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  //대비
		m_PopUpMenuBtns_adjust[2].SetPos(440 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  //채도
		
		//---------------------------//
		// 3. 배경 1 - menu 2, Slide Bar
		//---------------------------//
		m_SliderBar_adjust.SetPos(128 * SceneMgr.SCREEN_POS_SCALE, 18 * SceneMgr.SCREEN_POS_SCALE);  // adjust slide bar
		m_SliderBar_adjust.SetActive(false);
		
		//---------------------------//
		// 3단계 Slide Bar 1
		//---------------------------//
		m_SliderBar_adjust_3dep[0].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 60 * SceneMgr.SCREEN_POS_SCALE);
		m_SliderBar_adjust.SetActive(false);
		
		//---------------------------//
		// 3단계 Slide Bar 2
		//---------------------------//
		m_SliderBar_adjust_3dep[1].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 130 * SceneMgr.SCREEN_POS_SCALE);
		m_SliderBar_adjust.SetActive(false);				
		
		//---------------------------//
		// 3단계 Slide Bar 3
		//---------------------------//
		m_SliderBar_adjust_3dep[2].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 200 * SceneMgr.SCREEN_POS_SCALE);
		m_SliderBar_adjust.SetActive(false);						
		
		//---------------------------//
		// Slide minus
		//---------------------------//
		m_SlideBar_plus_minus[0].SetPos(55 * SceneMgr.SCREEN_POS_SCALE, 32 * SceneMgr.SCREEN_POS_SCALE);
		m_SlideBar_plus_minus[0].SetActive(false);						
		
		//---------------------------//
		// Slide plus
		//---------------------------//
		m_SlideBar_plus_minus[1].SetPos(570 * SceneMgr.SCREEN_POS_SCALE, 32 * SceneMgr.SCREEN_POS_SCALE);
		m_SlideBar_plus_minus[1].SetActive(false);				
		
		//---------------------------//
		// Back Ground Slide Black
		//---------------------------//					
		m_img_seekbar_black.SetPos(128 * SceneMgr.SCREEN_POS_SCALE, 18 * SceneMgr.SCREEN_POS_SCALE);
		m_img_seekbar_black.SetActive(false);
		
		//---------------------------//
		// 4. 배경 1 - menu 3, Effect
		//---------------------------//		
		m_HScrollView_effect.SetPos(34 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);
		// Despite the heading above, this lays out brush buttons 0 to 9 at 57-unit steps starting
		// at x 27: index 0 at 27, index 5 at 312, index 9 at 540, all at y 34. Index 10, the brush
		// undo, is left at its bottom-row position.
		for(i = 0; i < 10;i++) {
			float fPosx = (27 + 57 * i) * SceneMgr.SCREEN_POS_SCALE;
			float fPosy = 34 * SceneMgr.SCREEN_POS_SCALE;
			m_PopUpMenuBtns_draw[i].SetPos(fPosx, fPosy);
		}
		
		// Separator lines at x 368 and 538 inside the brush popup, between the groups of buttons
		// laid out above.
		m_img_menu_bg002_line.SetPos(368 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_bg002_line_2.SetPos(538 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE);		
		
		//----------------------------------------------------------------//
		//---- Bottom Menu Slider Pop Up
		//----------------------------------------------------------------//
		//---------------------------//
		// 2. 배경 2 - menu - Slider Pop up
		//---------------------------//	
		m_fSubSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[1].GetHeight() * SceneMgr.SCREEN_SCALE - m_PopUpMenu_Slide[0].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_btn_Reselect_Photo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE + 60.0f;
		
		m_PopUpMenu_Slide[0].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		//---------------------------//
		// 3Dep Sider Bar
		//---------------------------//			
		float m_fSubSubMainPosy3Dep = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[1].GetHeight() * SceneMgr.SCREEN_SCALE - m_PopUpMenu_Slide[1].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_btn_Reselect_Photo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE + 60.0f;
		m_PopUpMenu_Slide[1].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubSubMainPosy3Dep * SceneMgr.SCREEN_POS_SCALE);		
		
		float fSlideHeight = m_PopUpMenu_Slide[0].GetHeight() * SceneMgr.SCREEN_SCALE;
		
		// Two tips at x 135 and 305 in the single-slider popup. The third, at x 475 and y 306, is
		// in the three-slider popup.
		m_img_menu_tip.SetPos(135 * SceneMgr.SCREEN_POS_SCALE, 94 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip2.SetPos(305 * SceneMgr.SCREEN_POS_SCALE, 94 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip3.SetPos(475 * SceneMgr.SCREEN_POS_SCALE, 306 * SceneMgr.SCREEN_POS_SCALE);

		m_MainEditView.SetView(m_rcEditArea, -1);
		m_Draw_Obj.SetPos(0, 0); 		
		
		// Fits the photo into the edit area against a fixed 480:720 target ratio (about 0.667),
		// close to both edit-area shapes (510/758 and 472/709). A photo narrower than the target
		// is scaled to the area height, any other to the area width. Example: a 600x1000 photo has
		// ratio 0.6, below 0.667, so the scale is editHeight / 1000; a 1000x600 photo has ratio
		// 1.67, so the scale is editWidth / 1000. A height of zero would make fImageRate infinite
		// or NaN.
		float fRate = 480 / 720.0f;
		
		float fPhotoWidth = 0.0f; 	float fPhotoHeight = 0.0f;  float fImageRate = 0.0f; float fPhotoScale = 1.0f;
		
		fPhotoWidth = m_img_Select_Photo.GetWidth();
		fPhotoHeight = m_img_Select_Photo.GetHeight();
		fImageRate = fPhotoWidth / fPhotoHeight;		
		
		if(fRate > fImageRate)
			fPhotoScale = (m_rcEditArea.height()) / fPhotoHeight;
		else 
			fPhotoScale = (m_rcEditArea.width()) / fPhotoWidth;
		
		// Centre of the edit area in its own coordinates, not screen coordinates. The photo and
		// the frame are children of m_MainEditView and are centre-positioned, so they sit here.
		// Example in mode 1 with SCREEN_POS_SCALE 1: (255, 379).
		m_fCenterPosx = m_rcEditArea.width() * 0.5f;
		m_fCenterPosy = m_rcEditArea.height() * 0.5f;
		
		m_fImageBackScale = fPhotoScale;
		
		// The fit scale is applied before SetPos and kept in m_fImageBackScale, so later code has
		// the base scale the photo started from.
		m_img_Select_Photo.SetScale(fPhotoScale);
		m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);
		
		//--
		fPhotoWidth = m_img_Photo_Frame.GetWidth();
		fPhotoHeight = m_img_Photo_Frame.GetHeight();
		fImageRate = fPhotoWidth / fPhotoHeight;		
		
		if(fRate > fImageRate)
			fPhotoScale = (m_rcEditArea.height()) / fPhotoHeight;
		else 
			fPhotoScale = (m_rcEditArea.width()) / fPhotoWidth;
				
		m_img_Photo_Frame.SetScale(fPhotoScale);
		m_img_Photo_Frame.SetPos(m_fCenterPosx, m_fCenterPosy);				
		
		// The frame starts hidden and is only set up by ChangeFrame2(0, null) at the end of this
		// method.
		m_img_Photo_Frame.SetActive(false);

		
		//MantaInfo Picture 
		if (!m_MantaInfo.IsAddImage()) { //picture do not exist.		
			m_btn_Main[4].SetDisable(true);
		} else {
			m_btn_Main[4].SetDisable(false);
		}
		
		//각 요소들을 기본 값으로 설정해줌..
		//아이템 추가에서 사진이 추가되었을 때 호출..
		UpdateData();
		ChangeImageFX(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1], MantaData.m_fAdjustValue[2], 
				MantaData.m_iEffectIndex, MantaData.m_fAdjustValue[3], MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);		
		ChangeDrawColor(0);
		ChangeDrawSize(0);
		ChangeFrame2(0, null);  // frame
		
		// The photo-edit image is hidden again after setup, as it was when created.
		m_img_PhotoEdit.SetActive(false);
		// Set last, so m_bEdit becomes true only after every object above exists and is
		// positioned.
		m_bEdit = true;
	}
}
