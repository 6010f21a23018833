/*
 * Runs the photo edit screen as one custom View. onCreate builds a tree of canvas objects: the
 * photo, a drawing layer, a sticker layer, a frame overlay, and menu popups with buttons, sliders
 * and scroll lists. It registers them with m_CanvasObjMgr, and onDraw paints the background and
 * then the manager on every frame. onTouchEvent sends each gesture either to the object the
 * manager picks or, inside m_rcEditArea, to photo drag, pinch zoom or drawing. Colour edits pass
 * from slider positions through the shared MantaData.m_fAdjustValue array into ChangeImageFX and
 * ChangeImage, and exits are posted to the handler from SetHandler. onResume reloads widget images
 * unless every bitmap tracked in m_BitmapList is still alive.
 */
package com.ixleria.pc.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.MotionEvent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.StickerGroupInfo;
import com.ixleria.pc.database.DBContactHelper;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasSliderBar;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.ixleria.pc.util.BitmapMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single view whose buttons, popups, sliders and lists are canvas objects. Touches are routed
 * either to the picked object or to the photo and drawing.
 *
 * Photo edit screen drawn as a single View. Every widget bitmap is looked up by drawable name and
 * assigned in onResume, so the widgets exist before it runs but have no images until it has.
 */
public class MainEditView extends View {
	/**
	 * Context for every drawable, string and database lookup in this class. Each constructor sets
	 * it before calling onCreate, because onCreate resolves all of its images by name through it.
	 */
	private Context 	m_Context = null;
	/**
	 * Anti-aliased paint shared by onDraw and CaptureMain. Both set it to opaque white, but only
	 * CaptureMain draws with it, to fill the capture background before the photo.
	 */
	private final Paint m_Paint;

	//Canvas Objs////////////////////////////////////////////////////////
	//Canvas Manager
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();	

	/**
	 * Values for m_iEditMode. onTouchEvent compares the mode with bare numbers, so -1 here is the
	 * same as EDIT_MODE_NONE, and 3, the same as EDIT_MODE_DRAW, is the mode that sends touches
	 * inside the edit area to the drawing layer. 1 and 2 equal the adjust and effect popup indices
	 * that SetActivePopUp opens.
	 */
	static public final int EDIT_MODE_NONE = -1;				//<	편집모드 할때 조절모드 none 상태
	static public final int EDIT_MODE_ADJUST = 1;				//<	편집모드 할때 조절
	static public final int EDIT_MODE_EFFECT = 2;				//<	편집모드 할때 효과
	static public final int EDIT_MODE_DRAW = 3;					//<	편집모드 할때 그리기

	/**
	 * String resource IDs whose values are drawable names for the sticker category buttons. This
	 * table caps the number of sticker groups at seven.
	 *
	 * String resources, indexed by sticker category. The string value of each entry is the name of
	 * the category button's drawable. onResume reads one entry per sticker group, so this array
	 * must have at least as many entries as StickerInfoMgr.m_GroupList; the eighth group would
	 * overrun these seven.
	 */
	public static final int STIKER_BTN[] = {					//<	스티커 컬럼의 버튼을 기록(String id)
		R.string.Category_sticker00,R.string.Category_sticker01,R.string.Category_sticker02,
		R.string.Category_sticker03,R.string.Category_sticker04,R.string.Category_sticker05,			
		R.string.Category_sticker06, };	

	/**
	 * Caption strings for the effect buttons. onCreate's effect loop calls getFilterName(i) for i
	 * from 0 to 11, so this array needs at least 12 entries. The item selected in the effect
	 * scroll becomes MantaData.m_iEffectIndex and is passed to PhotoProcessing.filterPhoto. A
	 * caption therefore names the filter at the same position.
	 */
	public static final int FILTERS[] = {						//<	tint 버튼에 register 이름(String id)
		R.string.imagefiler_original,		R.string.imagefiler_sepia,			R.string.imagefiler_HDR,
		R.string.imagefiler_retro,			R.string.imagefiler_graytone,		R.string.imagefiler_invert,
		R.string.imagefiler_instafix,		R.string.imagefiler_testino,		R.string.imagefiler_ansel,
		R.string.imagefiler_cyano,			R.string.imagefiler_georgia,		R.string.imagefiler_sahara, };	

	/**
	 * Frame drawable names, 25 entries, read through getFrame(i). onCreate reads entry 0 for the
	 * default frame bitmap and ChangeFrame reads entry iFrame. ChangeFrame2 takes the drawable
	 * name from its argument instead of from this table.
	 */
	public static final int FRAMES[] = {						//<	frame 정보에 register 이름(String id)
		R.string.img_frame00,		R.string.img_frame01,		R.string.img_frame02,		R.string.img_frame03,		R.string.img_frame04,
		R.string.img_frame05,		R.string.img_frame06,		R.string.img_frame07,		R.string.img_frame08,		R.string.img_frame09,
		R.string.img_frame10,		R.string.img_frame11,		R.string.img_frame12,		R.string.img_frame13,		R.string.img_frame14,
		R.string.img_frame15,		R.string.img_frame16,		R.string.img_frame17,		R.string.img_frame18,		R.string.img_frame19,
		R.string.img_frame20,		R.string.img_frame21,		R.string.img_frame22,		R.string.img_frame23,		R.string.img_frame24,
		};	

	/**
	 * Frame icon drawable names, read through getFrameIcon. The entries run in step with FRAMES,
	 * 25 each, so icon i belongs to frame i.
	 */
	public static final int FRAMES_ICON[] = {					//<	frame 정보에 register icon 이름(String id)
		R.string.img_frame_icon00,		R.string.img_frame_icon01,		R.string.img_frame_icon02,		R.string.img_frame_icon03,		R.string.img_frame_icon04,
		R.string.img_frame_icon05,		R.string.img_frame_icon06,		R.string.img_frame_icon07,		R.string.img_frame_icon08,		R.string.img_frame_icon09,
		R.string.img_frame_icon10,		R.string.img_frame_icon11,		R.string.img_frame_icon12,		R.string.img_frame_icon13,		R.string.img_frame_icon14,
		R.string.img_frame_icon15,		R.string.img_frame_icon16,		R.string.img_frame_icon17,		R.string.img_frame_icon18,		R.string.img_frame_icon19,
		R.string.img_frame_icon20,		R.string.img_frame_icon21,		R.string.img_frame_icon22,		R.string.img_frame_icon23,		R.string.img_frame_icon24,
		};	

	/**
	 * Root object for the edit area. onCreate clips it to m_rcEditArea through SetView and adds
	 * the photo, drawing layer, sticker layer and frame as children. This is why those children
	 * are positioned with coordinates from 0 up to the area's width and height, not screen
	 * coordinates.
	 */
	private CanvasView		m_MainEditView;
	/**
	 * The photo being edited. It displays m_LastBitmap, the colour-adjusted result, and carries
	 * the angle, mirror, flip, scale and centre that the rotate popup, drag and pinch zoom change.
	 * CaptureMain reads its position to place it in the saved picture.
	 */
	private CanvasImageObj		m_img_Select_Photo;				///< 직접 이미지
	/**
	 * Frame overlay drawn above the photo and drawing layer. It holds m_FrameBitmap while a frame
	 * other than 0 is chosen and is cleared when frame 0 is chosen.
	 */
	private CanvasImageObj		m_img_Photo_Frame;				///< 이미지 프레임을 적용하기 위한 마스크

	/**
	 * Hint image placed just above the edit area's top-left corner. It starts hidden, is hidden
	 * again when a touch starts in the edit area, and is disabled when any picked object other
	 * than the print button is touched.
	 */
	private CanvasImageObj		m_img_PhotoEdit;
	/**
	 * Fill image behind the single adjust slider. ChangeAdjustMode and ChangeAdjustValue set its
	 * width to the slider value times SCREEN_SCALE, so it grows linearly with the value.
	 */
	private CanvasImageObj		m_img_seekbar_black;
	/**
	 * Frame background drawn behind the edit area, placed at (m_fMainPosx, m_fMainPosy) in layout
	 * units.
	 */
	private CanvasImageObj		m_img_take_bg_001;
	/**
	 * Bottom menu strip behind the five main buttons. Its height is used in onCreate to place the
	 * main button row and all the popups above it.
	 */
	private CanvasImageObj		m_img_menu_bg001 ;

	/**
	 * Tips for the adjust sub-modes. m_img_menu_tip and m_img_menu_tip2 are children of slide
	 * popup 0 for brightness and contrast, and m_img_menu_tip3 is a child of slide popup 1 for the
	 * three-slider mode. ChangeAdjustMode hides all three and then shows the one for the chosen
	 * mode.
	 */
	private CanvasImageObj		m_img_menu_tip;
	private CanvasImageObj		m_img_menu_tip2;
	private CanvasImageObj		m_img_menu_tip3;
	/**
	 * Title bar image added straight to the manager; m_text_titlemsg is placed horizontally
	 * centred over it.
	 */
	private CanvasImageObj		m_img_titlebar;

	/**
	 * Bottom decoration strip. Its height lifts the undo, save, print and reselect buttons above
	 * it and enters the slide popup offsets in onCreate.
	 */
	private CanvasImageObj		img_menu_deco_down;

	/**
	 * Tips under the main buttons. 1st_1 to 1st_4 are added to popups 0 to 3 and 1st_5 to popup 4,
	 * so each is placed inside its own popup.
	 */
	private CanvasImageObj		m_img_menu_tip_1st_1;
	private CanvasImageObj		m_img_menu_tip_1st_2;
	private CanvasImageObj		m_img_menu_tip_1st_3;
	private CanvasImageObj		m_img_menu_tip_1st_4;
	private CanvasImageObj		m_img_menu_tip_1st_5;

	/**
	 * Seven category tips inside the sticker popup, one per category button. ChangeGroupTip shows
	 * only the one matching the category index, which limits it to indices 0 to 6.
	 */
	private CanvasImageObj		m_img_menu_tip_2nd_1;
	private CanvasImageObj		m_img_menu_tip_2nd_2;
	private CanvasImageObj		m_img_menu_tip_2nd_3;
	private CanvasImageObj		m_img_menu_tip_2nd_4;
	private CanvasImageObj		m_img_menu_tip_2nd_5;
	private CanvasImageObj		m_img_menu_tip_2nd_6;
	private CanvasImageObj		m_img_menu_tip_2nd_7;


	/**
	 * Two divider images in the brush popup, placed at x 368 and 538 layout units among the
	 * colour, size and eraser buttons.
	 */
	private CanvasImageObj		m_img_menu_bg002_line ;
	private CanvasImageObj		m_img_menu_bg002_line_2 ;

	/**
	 * Title text from R.string.menu_edit_print, drawn grey at 35 layout units and placed near the
	 * top centre.
	 */
	private CanvasTextObj		m_text_titlemsg;

	/**
	 * Share button at the top right. Its touch-up posts MainEditActivity.MSG_BTN_SHARING to the
	 * handler and changes nothing here.
	 */
	private CanvasButtonObj		m_btn_Sharing;
	/**
	 * Save button in the bottom row. Touch-up closes every popup and then posts MSG_BTN_SAVE.
	 */
	private CanvasButtonObj		m_btn_Save_Print;

	/**
	 * Bottom-left undo button shared by all modes. What it undoes depends on which popup is open,
	 * and checkUndo recomputes whether it is enabled after every touch event.
	 */
	private CanvasButtonObj		m_Scale_Position_Undo;
	/**
	 * Print button. It is the one picked object that leaves m_img_PhotoEdit enabled and m_bEdit
	 * unchanged on touch-down. Its touch-up closes the popups and posts MSG_BTN_PRINT.
	 */
	private CanvasButtonObj		m_btn_Print;	
	/**
	 * Reselect button. Touch-up closes the popups and posts MSG_BTN_RESELECT_PHOTO; ReSelectPhoto
	 * resets this view for a new MantaData.m_MainBackImage.
	 */
	private CanvasButtonObj		m_btn_Reselect_Photo;		
	/**
	 * Back button. Touch-up posts MSG_BTN_BACK without closing popups or changing the edit mode.
	 */
	private CanvasButtonObj		m_btn_back;					

	/**
	 * Horizontal list of the 12 effect buttons inside popup 2. The item selected at touch-up
	 * becomes MantaData.m_iEffectIndex, and the photo is re-filtered only when that index changes.
	 */
	private CanvasHScrollView	m_HScrollView_effect;
	/**
	 * Single slider for adjust modes 0 and 1, with a range of 100 and 50 as neutral.
	 * ChangeAdjustMode loads it from m_fAdjustValue[0] or [1], and ChangeAdjustValue writes its
	 * position back into the same entry.
	 */
	private CanvasSliderBar		m_SliderBar_adjust;

	private CanvasHScrollView	m_HScrollView_frame;
	/**
	 * Row of sticker category buttons inside popup 4. The selected item becomes m_iCategorySticker
	 * and triggers a rebuild of m_Sticker_HScroll.
	 */
	private CanvasHScrollView	m_CategoryStickerbtn_HScroll;
	/**
	 * Row of sticker thumbnails for the current category. ChangeStickerListGroup and
	 * ChangeStickerListGroupFrame remove all its children and re-add buttons built from database
	 * rows.
	 */
	private CanvasHScrollView	m_Sticker_HScroll;

	/**
	 * Sized in onCreate to the number of sticker groups, with one button per group.
	 *
	 * Null here. It must be allocated with at least one entry per sticker group before onResume
	 * runs, because the category loop indexes it by group.
	 */
	private CanvasButtonObj2	[]	m_PopUpMenuBtns_stickercat = null;
	private CanvasButtonObj2[]   m_PopUpMenuBtns_framecat = null;

	/**
	 * Buttons currently in m_Sticker_HScroll, in the same order as the scroll's children.
	 * RefStickerListGroup updates button i from group entry i, so this list must be cleared
	 * whenever the scroll's children are removed, as both rebuild methods do.
	 */
	public List<CanvasButtonObj2>   m_btn_Stickers        = new ArrayList<CanvasButtonObj2> ();
	/**
	 * Selected sticker category, the item index in the category scroll. Category 0 is the frame
	 * list: FindSticker and RefStickerListGroup read group 6, the database queries use group_id 7,
	 * and a selection applies a frame instead of adding a sticker. Any other value c reads group c
	 * - 1 and queries group_id c.
	 */
	private int						m_iCategorySticker	= 0;


	/**
	 * m_btn_Main[i] opens edit mode i. Undo checks m_PopUpMenu[i] for the open popup.
	 *
	 * Index 0 rotate/flip, 1 adjust, 2 effect, 3 brush, 4 frame. Index 4 is disabled when no image
	 * has been added.
	 *
	 * Main menu buttons in the order rotate, adjust, effect, brush, frame. Index 4 is the only one
	 * given a disable image, and onResume enables or disables it.
	 */
	private CanvasButtonObj	[]	m_btn_Main					= new CanvasButtonObj[5];			// 메인메뉴 버튼

	// recursive/adjust/effect/brush/sticker
	private CanvasPopUpMenu [] 	m_PopUpMenu					= new CanvasPopUpMenu		[5];		// 메뉴화면용 (회전, 필터, 프레임, 색상 용)
	/**
	 * Two panels above the adjust popup. Slot 0 holds the single slider, the minus and plus
	 * buttons, the fill image and the first two tips; slot 1 holds the three colour sliders and
	 * the third tip. ChangeAdjustMode and SetActivePopUp show at most one of them, chosen from
	 * m_iAdjustMode.
	 */
	private CanvasPopUpMenu	[]	m_PopUpMenu_Slide			= new CanvasPopUpMenu[2];		// 슬라이드 기능용 - 겹쳐있기 관계로 별도버튼
	/**
	 * Index 0 rotate left, 1 rotate right, 2 flip H, 3 flip V, 4 undo. Only 0 to 3 are children of
	 * popup 0.
	 *
	 * Popup buttons for the rotate menu. Slots 0 to 4 get the rotate_l, rotate_r, fliph, flipv and
	 * undo images in onResume.
	 */
	private CanvasButtonObj	[]	m_PopUpMenuBtns01			= new CanvasButtonObj[5];			// 메뉴화면용 메인버튼 기능
	// pop up button
	/**
	 * Index 0 brightness, 1 contrast, 2 saturation, 3 undo.
	 *
	 * Slots 0 to 2 use the bri, con and sat images; slot 3 is an undo button.
	 */
	private CanvasButtonObj	[]	m_PopUpMenuBtns_adjust		= new CanvasButtonObj[4];			// 메뉴화면용 밝기, 색상, 명암, 채도
	/**
	 * Three sliders for adjust mode 2. ChangeAdjustValue writes them to m_fAdjustValue[3], [4] and
	 * [5], which ChangeImage divides by 50 to get the red, green and blue factors, so 50 leaves a
	 * channel unchanged.
	 */
	private CanvasSliderBar	[]	m_SliderBar_adjust_3dep		= new CanvasSliderBar[3];			// 메뉴화면용 3단 슬라이더

	/**
	 * Index 0 is minus and 1 is plus. Each tap moves m_SliderBar_adjust by one unit and redraws
	 * the photo with the new value.
	 */
	private CanvasButtonObj	[]	m_SlideBar_plus_minus		= new CanvasButtonObj[2];			// pulus minus 버튼

	/**
	 * Holds one button per entry in FILTERS, so both hold 12.
	 *
	 * Twelve entries, matching the fixed 12 in the effect loop of onResume.
	 */
	private CanvasButtonObj2	[]	m_PopUpMenuBtns_effect		= new CanvasButtonObj2[12];			// 메뉴화면용 필터 버튼
	/**
	 * Index 0 to 5 colours, 6 to 8 sizes, 9 eraser, 10 undo.
	 *
	 * Slots 0 to 5 are colours, 6 to 8 sizes, 9 the eraser and 10 undo. That makes 11, so any new
	 * button needs this length raised too.
	 */
	private CanvasButtonObj	[]	m_PopUpMenuBtns_draw		= new CanvasButtonObj[11];
	private CanvasButtonObj2	[]	m_PopUpMenuBtns_frame		= new CanvasButtonObj2[17];			// 메뉴화면용 프레임 버튼


	/**
	 * Indexed like FILTERS, with one position per filter.
	 *
	 * Twelve slots, one per effect button. The length must equal the effect count used in
	 * onCreate.
	 */
	private float				[]	m_fliterPosx				= new float[12];						// 필터 x 좌표
	private float				[]	m_fliterPosy				= new float[12];						// 필터 y 좌표

	/**
	 * Index of the frame last loaded. ChangeFrame skips reloading when asked for the same index
	 * without force; ChangeFrame2 always forces. Each constructor sets it to 0 before onCreate
	 * runs.
	 */
	private int					m_iImageFrame				= -1;								// Frame index
	/**
	 * Last pen choice passed to ChangeDrawColor: 0 to 5 for colours or 9 for the eraser. onResume
	 * reapplies it after reloading images.
	 */
	private int					m_iColorIndex				= 0;								// Color index

	/**
	 * Active adjust sub-mode: 0 brightness slider, 1 contrast slider, 2 three colour sliders, 3
	 * reset, and -1 before any choice. ChangeAdjustValue uses it to pick which m_fAdjustValue
	 * entries the sliders overwrite, and SetActivePopUp uses it to reopen the matching slide
	 * panel.
	 */
	private int					m_iAdjustMode				= -1;								//	아댑타모드 셋팅 

	/**
	 * Origin of the photo frame in layout units; multiply by SceneMgr.SCREEN_POS_SCALE to get
	 * pixels. onCreate sets x to 36 and y to 85 or 110 by SCREEN_RATE_MODE, and m_rcEditArea is
	 * offset from this point.
	 */
	private float				m_fMainPosx					= 0.f;								//	엘리먼트 포지션 좌표들
	private float				m_fMainPosy					= 0.f;

	/**
	 * Popup origin in layout units. onCreate computes y first for popups 0 to 3 and then again,
	 * with popup 4's height, for the sticker popup; the last value is also used to place both
	 * slide panels.
	 */
	private float				m_fSubMainPosx				= 0.f;
	private float				m_fSubMainPosy				= 0.f;
	/**
	 * Top of slide panel 0 in layout units, computed in onCreate from the heights of the stacked
	 * menu images.
	 */
	private float				m_fSubSubMainPosy			= 0.f;

	/**
	 * Scale that fits the photo inside the edit area, set each time the photo is refitted. Pinch
	 * zoom clamps the photo's scale to between half and four times this value. Example: a fit
	 * scale of 0.8 allows zoom from 0.4 to 3.2.
	 */
	private float				m_fImageBackScale			= 0.f;								//	이미지 백 사이즈
	/**
	 * Bottom layout in layout units: x is 0, and y is the top of the main button row, lifted above
	 * the menu strip by half the undo button's height.
	 */
	private float				m_fBottomMainPosx			= 0.f;
	private float				m_fBottomMainPosy			= 0.f;		
	/**
	 * Top of the bottom menu strip in layout units. The next field is the top of the decoration
	 * strip, which is where img_menu_deco_down is placed.
	 */
	private float				m_fBottomMainPosyLine		= 0.f;
	private float				m_fBottomMainPosyCalLine	= 0.f;


	//***********************************************
	//Edit Mode
	// -1   : nothing
	// 0..4 : main menu popups (3 : Draw, 4 : Effect)
	// 5    : photo move
	// 6    : pinch zoom
	//***********************************************
	private int		m_iEditMode							= EDIT_MODE_NONE;					//< 기본 에디트 아이콘 상태모드
	/**
	 * Screen rectangle of the photo area. Touches inside it with no picked widget start a drag or
	 * a stroke, and touches outside close the popups. Its width and height also size the drawing
	 * layer, the fit scale and CaptureMain's zoom.
	 */
	private RectF					m_rcEditArea;

	/**
	 * Mutable ARGB copy of MantaData.m_MainBackImage with the chosen effect applied. ChangeImage
	 * always draws from this bitmap, so repeated slider changes start from the same filtered image
	 * and do not build on each other.
	 */
	private Bitmap			m_DestBitmap;
	/**
	 * Colour-adjusted result shown by m_img_Select_Photo. Each ChangeImage call replaces it with a
	 * new RGB_565 bitmap instead of reusing it.
	 */
	private Bitmap			m_LastBitmap;
	/**
	 * Point where the current photo drag started, in screen coordinates.
	 */
	private PointF			m_StartPos								= new PointF();
	/**
	 * Offset from the finger to the photo centre, taken at touch-down. Each drag move sets the
	 * centre to the finger position plus this offset, so the photo keeps its place relative to the
	 * finger instead of jumping to it.
	 */
	private PointF			m_DeltaPos							= new PointF();//Delta Pos
	/**
	 * Distance between the two fingers when pinch zoom starts. Each later move divides the current
	 * distance by it to get the zoom ratio.
	 */
	private float			m_fMultiHitDistance					= 0.f;//Hit distance in multi touch input

	/**
	 * Handler supplied through SetHandler. Button touch-ups and an out-of-memory error in
	 * ChangeImage post to it, so it must be set before either can happen.
	 */
	private Handler 				m_Msghandler;
	///////////////////////////////////////////////////////////////////
	//result 이미지 가운데 정렬 좌표
	private float					m_fCenterPosx;
	/**
	 * Centre of the edit area in its own coordinates, half its width and half its height. The
	 * photo is placed here when it is fitted, and drag and pinch clamp the photo centre around it.
	 */
	private float					m_fCenterPosy;


	/**
	 * Photo scale captured when pinch zoom starts. Each move multiplies it by the distance ratio
	 * since the start of the pinch, so the zoom does not compound from event to event.
	 */
	private float					m_fMultScale					= 1.0f;				//Current scale in multi touch
	/**
	 * Uptime of the previous onDraw in milliseconds. It is 0 before the first frame, which makes
	 * the first delta 0.
	 */
	private long					m_lOldTime						= 0;
	/**
	 * Last pen size index, 0 to 2 for size buttons 6 to 8. It is kept while the eraser is on, so
	 * choosing a colour again restores it.
	 */
	private int						m_iDrawSize						= 0;				
	/**
	 * Marked true at the end of onCreate, on touch-downs that pick anything but the print button,
	 * and on touches that start inside the edit area. This class only ever sets it to true.
	 */
	public  boolean					m_bEdit							= false;
	
	/**
	 * Sticker layer data. m_VieObj draws it in the edit area, CaptureMain draws it into the saved
	 * picture, and IsAddImage decides whether main button 4 is disabled. onCreate always replaces
	 * it with a new instance.
	 */
	public  mantainfo			    m_MantaInfo;		// UI에 관련된 정보
	

	private float					fPosxUndo							= 0f;				///< 사용자 입력에 대한 undo
	private float						fPosyUndo							= 0f;	

	/**
	 * Bitmap of the current frame. ChangeFrame and ChangeFrame2 recycle it before loading the
	 * next, so it must not be drawn anywhere after a frame change.
	 */
	private Bitmap					m_FrameBitmap;
	/**
	 * Full-screen background drawable painted first in onDraw and bounded to SceneMgr.LCD_WIDTH by
	 * LCD_HEIGHT. onResume replaces it with a freshly fetched drawable.
	 */
	private BitmapDrawable			mDrawable;
	
	
	
	/**
	 * Every bitmap handed to a widget, each object at most once. onResume checks it: a non-empty
	 * list with no recycled entry means the widgets still hold live images, and the reload is
	 * skipped.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	/**
	 * Adds a bitmap for the recycle check. Null and already recycled bitmaps are ignored, and the
	 * contains test keeps each bitmap object at most once.
	 */
	private void AddBitmap(Bitmap bitmap) { if (bitmap != null && !bitmap.isRecycled() && !m_BitmapList.contains(bitmap)) m_BitmapList.add(bitmap); }
	
	
	
	/**
	 * Returns false at the first null or recycled entry and true otherwise, which includes an
	 * empty list. onResume calls it only when the list is non-empty.
	 */
	private boolean IsChecksBitmapImage() {
		for (Bitmap bitmap : m_BitmapList) {
			if (bitmap == null || bitmap.isRecycled()) return false;
		}
		return true;
	}
	
	
	/**
	 * Caption for effect button i. i must be from 0 to 11, or the array index throws.
	 */
	public String getFilterName(int i)
	{
		return m_Context.getString(FILTERS[i]);
	}
	
	/**
	 * Icon drawable name for frame i, resolved from the string resource in FRAMES_ICON; i must be
	 * from 0 to 24.
	 */
	public String getFrameIcon(int i)
	{
		return m_Context.getString(FRAMES_ICON[i]);
	}
	
	/**
	 * Frame drawable name for frame i, resolved from the string resource in FRAMES; i must be from
	 * 0 to 24.
	 */
	public String getFrame(int i)
	{
		return m_Context.getString(FRAMES[i]);
	}
	
	/**
	 * Re-initialises the object manager at the screen start position with scale 1. onCreate and
	 * onResume call it after all objects have their images, and the sticker list rebuilds make the
	 * same Init call after changing the scroll's children.
	 */
	public void UpdateData()
	{
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y , 1.f);
	}
	
	/**
	 * Stores the handler that receives button and out-of-memory messages; call it before the first
	 * touch reaches the view.
	 */
	public void SetHandler(Handler msgHandler_Top)
	{
		m_Msghandler	= msgHandler_Top;
	}							

	/**
	 * Object picked at touch-down. Moves and the touch-up go to it, and touch-up clears it, so a
	 * gesture that starts on a widget never moves or zooms the photo.
	 */
	CanvasObj	m_Seletedobj = null;

	/**
	 * Freehand drawing layer the size of the edit area. It receives touches while m_iEditMode is 3
	 * and keeps its strokes in mShapes, which checkUndo reads to decide whether undo is possible
	 * in the brush popup.
	 */
	private CanvasDrawObj 		m_Draw_Obj;
	/**
	 * Sticker layer object bound to m_MantaInfo and the edit area, with rotate, close and scale
	 * handle images in slots 0 to 2. Picking it refreshes main button 4 and closes popup 4 if it
	 * is open.
	 */
	private CanvasVieObj 		m_VieObj;
	
	/**
	 * Set to 1 by any move outside draw mode and by pinch zoom, and reset to 0 when the undo
	 * button refits the photo. With no popup open, it decides whether the undo button is enabled.
	 */
	public int MODIFY_CHECK = 0;
	/**
	 * Number of rotate and flip taps since the last undo. Undo in popup 0 resets angle, mirror and
	 * flip only while this is above zero, then sets it back to 0.
	 */
	public int MODIFY_CHECK_ANGLE = 0;
	/**
	 * Number of adjust value changes, raised on every ChangeAdjustValue call. Undo in popup 1
	 * resets colours only while this is above zero, then sets it back to 0.
	 */
	public int MODIFY_CHECK_TINT = 0;


	/**
	 * Further m_iEditMode values. 0 and 4 are popup indices, and 5 and 6 are the photo drag and
	 * pinch zoom states set in onTouchEvent. 7 is outside 0 to 4, so passing it to SetActivePopUp
	 * would close every popup.
	 */
	public static final int EDIT_MODE_ROT = 0;					//<	회전 모드
	public static final int EDIT_MODE_FRAME = 4;				//<	프레임 모드

	public static final int EDIT_MODE_BACK_MOVE = 5;			//<	백이미지 이동
	public static final int EDIT_MODE_BACK_SCALE = 6;			//<	백이미지 확대

	public static final int EDIT_MODE_STICKER = 7;				//<	스티커

	/**
	 * Each constructor stores the context, creates the paint, sets the frame index to 0 and builds
	 * the whole screen through onCreate. MantaData.m_MainBackImage and StickerInfoMgr.m_GroupList
	 * must therefore be filled before the view is created.
	 */
	public MainEditView(Context context) 
	{
		super(context);
		m_Context	= context;
		m_Paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iImageFrame = 0;
		onCreate();
	}

	/**
	 * Layout inflation constructor; it does the same setup as the one-argument form.
	 */
	public MainEditView(Context context, AttributeSet attrs) 
	{ 
		super(context, attrs);
		m_Context	= context;
		m_Paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iImageFrame = 0;
		onCreate();
	}
	/**
	 * Styled inflation constructor; it does the same setup as the one-argument form.
	 */
	public MainEditView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle); 
		m_Context	= context;
		m_Paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iImageFrame = 0;
		onCreate();
	}
	
	/**
	 * Renders the finished picture into a canvas 800 by 1200 pixels: a white background, then the
	 * photo, the drawing layer, the sticker objects and the frame on top. fZoom converts edit-area
	 * units to capture pixels, and every edit-area position is multiplied by it. Example: an area
	 * 400 wide gives fZoom 2, so a photo centred at (200, 300) is drawn at (400, 600).
	 */
	public void CaptureMain(Canvas _OffCanvas)
	{
		// The save is paired with the restore at the end, so the caller's canvas state is left as
		// it was.
		_OffCanvas.save();
		_OffCanvas.translate(0, 0 );
		_OffCanvas.scale(1.f, 1.f);
		_OffCanvas.rotate(0, getWidth() / 2, getHeight() / 2);

		m_Paint.setARGB(255, 255, 255, 255);
		// Fills the whole capture with opaque white, so transparent parts of the photo and frame
		// come out white in the result.
		_OffCanvas.drawRect(0, 0, 800 , 1200 , m_Paint);

		// Only the width sets the zoom. The height uses the same factor, so a 2:3 edit area fills
		// the 800 by 1200 output exactly.
		float fZoom	= 800 / m_rcEditArea.width();

		// The photo's position in the edit area, scaled by fZoom to find where it goes in the
		// capture.
		com.ixleria.pc.util.PointF kPos	= m_img_Select_Photo.GetPos();
		float fPos_x	= kPos.m_fx * fZoom;
		float fPos_y	= kPos.m_fy * fZoom;

		m_img_Select_Photo.DrawCapture(_OffCanvas, fPos_x, fPos_y, fZoom);
		// The drawing layer starts at the edit area's corner, so it is drawn at the origin with
		// the same zoom.
		m_Draw_Obj.DrawCapture(_OffCanvas, 0.0f, 0.0f, fZoom);

		// The frame is centred on the capture, at the middle of the edit area scaled by fZoom,
		// just as it is centred in the edit area on screen.
		fPos_x	= (m_rcEditArea.width() * 0.5f) * fZoom;
		fPos_y	= (m_rcEditArea.height() * 0.5f) * fZoom;

		// Sticker objects are placed with their own start position and a fixed scale of 1.25
		// instead of fZoom, then updated and drawn.
		m_MantaInfo.SetStartPos(0, 0 , 1.25f );
		m_MantaInfo.Update(0);
		m_MantaInfo.Draw(_OffCanvas , 0);
		
		// The frame is drawn last so it lies over the photo, the strokes and the stickers.
		m_img_Photo_Frame.DrawCapture(_OffCanvas, fPos_x, fPos_y, fZoom );
		_OffCanvas.restore();
	}

	/**
	 * Allocates a new ARGB_8888 bitmap of 800 by 1200 and fills it through CaptureMain; the caller
	 * owns the result. At 4 bytes per pixel it takes 3,840,000 bytes.
	 */
	public Bitmap GetCaptureImage()
	{
		Bitmap bitmap	= Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888 );
		bitmap.setHasAlpha(true);

		Canvas canvas = new Canvas(bitmap);
		CaptureMain(canvas);
		return bitmap;
	}



	/**
	 * Draws one frame and schedules the next. The time since the previous frame goes to the object
	 * manager, and postInvalidate at the end keeps onDraw running continuously.
	 */
	@Override
	public void onDraw(Canvas _Canvas)
	{
		long lTime	= SystemClock.uptimeMillis();
		if (m_lOldTime == 0)
		{
			m_lOldTime	= lTime;
		}

		// Converts milliseconds to seconds. Example: frames 16 ms apart give 0.016.
		float fDeltaTime	= (lTime - m_lOldTime) * 0.001f;		
		m_lOldTime			= lTime;

		_Canvas.save();
		_Canvas.translate(0, 0 );
		_Canvas.scale(1.f, 1.f);

		m_Paint.setARGB(255, 255, 255, 255);

		// The background is skipped while its bitmap is recycled; onResume assigns a freshly
		// fetched drawable.
		if(!mDrawable.getBitmap().isRecycled())
		{
			mDrawable.draw(_Canvas);
		}

		// Every registered canvas object is drawn after the background, with the frame delta
		// passed in.
		m_CanvasObjMgr.Draw(_Canvas, fDeltaTime);

		_Canvas.restore();
		_Canvas.save();
	
		// Requests another frame at once, so canvas objects that change state are redrawn without
		// an explicit invalidate from their callers.
		postInvalidate();
	}


    // Picks a control on touch down, moves and scales the photo, and applies the chosen option on touch up.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index. Only DOWN, UP and MOVE are handled, so a second
        // finger's pointer-down is ignored and pinch zoom starts from the following move event.
        int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Finger touches the screen
                float x = ev.getX();
                float y = ev.getY();

                // The manager's hit test returns the canvas object under the finger, or null when
                // no widget is hit and the touch should act on the photo.
                m_Seletedobj = m_CanvasObjMgr.IsPick(ev.getX(), ev.getY());
                if (m_Seletedobj != null) {//UI 이벤트 처리
                    if (m_Seletedobj != null) {
                        // Any pick except print disables the hint image and marks the picture as
                        // edited.
                        if (m_btn_Print != m_Seletedobj) {
                            m_img_PhotoEdit.SetDisable(true);
                            m_bEdit = true;
                        }
                    }

                    // Toggle objects skip the whole dispatch below, including touch_start.
                    if (m_Seletedobj.IsToggle() == false) {
                        // Each main button toggles its own popup: tapping the open one sets the
                        // mode to -1 and closes it, and tapping another switches to it. Example:
                        // mode 1 and a tap on button 1 gives -1; mode 1 and a tap on button 3
                        // gives 3.
                        if (m_Seletedobj == m_btn_Main[0])
                        {
                            if (m_iEditMode != 0)
                                m_iEditMode = 0;
                            else
                                m_iEditMode = -1;
                            // Shows the popup for the new mode and marks its main button pressed,
                            // or closes every popup when the mode is -1.
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[1])
                        {
                            if (m_iEditMode != 1)
                                m_iEditMode = 1;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[2])
                        {
                            if (m_iEditMode != 2)
                                m_iEditMode = 2;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[3]) {
                            if (m_iEditMode != 3) {
                                m_iEditMode = 3;
                            } else {
                                m_iEditMode = -1;
                            }
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[4]) //004 Effect on
                        {
                            // Button 4 also resets the effect scroll's position before popup 4 is
                            // opened or closed.
                            m_HScrollView_effect.ResetPos();
                            if (m_iEditMode != 4)
                                m_iEditMode = 4;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[0])//005 rotate -90
                        {
                            // Angles accumulate without wrapping. Example: four left taps give
                            // -360.
                            m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() - 90.0f);
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[1])//006 rotate +90
                        {
                            m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() + 90.0f);
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[2])//007 mirror
                        {
                            // Mirror and flip toggle on each tap, and each tap counts as a change
                            // for rotate undo.
                            if (m_img_Select_Photo.IsMirror()) {
                                m_img_Select_Photo.SetMirror(false);
                            } else {
                                m_img_Select_Photo.SetMirror(true);
                            }
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[3])//008 flip
                        {
                            if (m_img_Select_Photo.IsFlip()) {
                                m_img_Select_Photo.SetFlip(false);
                            } else {
                                m_img_Select_Photo.SetFlip(true);
                            }
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[4])//009 reset
                        {
                            // Multiplying the angle by zero sets it to 0. This reset does not
                            // clear MODIFY_CHECK_ANGLE.
                            m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() * 0.0f);
                            m_img_Select_Photo.SetMirror(false);
                            m_img_Select_Photo.SetFlip(false);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[0])//pen color 0
                        {
                            // Colour buttons 0 to 5 pass colour indices 0 to 5 to ChangeDrawColor.
                            ChangeDrawColor(0);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[1])//pen color 1
                        {
                            ChangeDrawColor(1);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[2])//pen color 2
                        {
                            ChangeDrawColor(2);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[3])//pen color 3
                        {
                            ChangeDrawColor(3);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[4])//pen color 4
                        {
                            ChangeDrawColor(4);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[5])//pen color 5
                        {
                            ChangeDrawColor(5);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[6])//pen size1
                        {
                            // Size buttons 6 to 8 pass size indices 0 to 2 to ChangeDrawSize.
                            ChangeDrawSize(0);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[7])//pen  size2
                        {
                            ChangeDrawSize(1);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[8])//pen  size3
                        {
                            ChangeDrawSize(2);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[9])//pen color 9
                        {
                            // The eraser button passes 9, which turns on erase mode in
                            // ChangeDrawColor instead of setting a colour.
                            ChangeDrawColor(9);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[10])//undo
                        {
                            // The brush popup's undo button removes a stroke through the drawing
                            // layer.
                            m_Draw_Obj.undo();
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[0])//adjust mode 0
                        {
                            // Adjust buttons 0 to 2 open the brightness, contrast and three-slider
                            // panels; button 3 resets all six adjust values to 50.
                            ChangeAdjustMode(0);
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[1])//adjust mode 1
                        {
                            ChangeAdjustMode(1);
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[2])//adjust mode 2
                        {
                            ChangeAdjustMode(2);
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[3])//adjust mode 3
                        {
                            ChangeAdjustMode(3);
                        } else if (m_Seletedobj == m_SliderBar_adjust)//adjust slider value
                        {
                            // The slider takes the touch first, so GetCurent returns the new
                            // position when ChangeAdjustValue reads it. The break leaves the
                            // switch, so this path skips the generic touch_start, the button 4
                            // refresh and the checkUndo call below, but still reaches the
                            // checkUndo at the end.
                            m_SliderBar_adjust.touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_SlideBar_plus_minus[0] || m_Seletedobj == m_SlideBar_plus_minus[1])//adjust slider - and +
                        {
                            // Each tap steps the shown slider by one within 0..100, as a drag would move it.
                            float fStep = m_Seletedobj == m_SlideBar_plus_minus[1] ? 1 : -1;
                            // SetData keeps the range at 100. Example: a value of 99.5 plus one
                            // step gives 100.5, which is clamped to 100.
                            m_SliderBar_adjust.SetData(100, Math.max(0, Math.min(100, m_SliderBar_adjust.GetCurent() + fStep)));
                            // Unlike the slider branches, this one has no break, so touch_start
                            // and the pressed state below also run on the minus or plus button.
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        } else if (m_Seletedobj == m_SliderBar_adjust_3dep[0])//adjust slider value
                        {
                            // Same order as the single slider: touch first, then read, then
                            // redraw. ChangeAdjustValue reads all three sliders, so moving one
                            // rewrites entries 3 to 5 together.
                            m_SliderBar_adjust_3dep[0].touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_SliderBar_adjust_3dep[1])//adjust slider value
                        {
                            m_SliderBar_adjust_3dep[1].touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_SliderBar_adjust_3dep[2])//adjust slider value
                        {
                            m_SliderBar_adjust_3dep[2].touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_Scale_Position_Undo)//undo
                        {
                            // Undo acts on the first active popup in index order, and falls back
                            // to the photo's position and scale when no popup is open.
                            if (m_PopUpMenu[0].IsActive() == true) {
                                // Rotate undo resets angle, mirror and flip only after at least
                                // one rotate or flip.
                                if (MODIFY_CHECK_ANGLE > 0) {
                                    m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() * 0.0f);
                                    m_img_Select_Photo.SetMirror(false);
                                    m_img_Select_Photo.SetFlip(false);
                                    MODIFY_CHECK_ANGLE = 0;
                                }
                            } else if (m_PopUpMenu[1].IsActive() == true) {
                                if (MODIFY_CHECK_TINT > 0) {
                                    // Adjust undo uses mode 3, which redraws at 50 for every
                                    // value, stores 50 and hides the sliders and panels.
                                    ChangeAdjustMode(3);
                                    MODIFY_CHECK_TINT = 0;
                                }
                            } else if (m_PopUpMenu[2].IsActive() == true) {
                                // With the effect or sticker popup open there is nothing to undo,
                                // so the button is disabled.
                                m_Scale_Position_Undo.SetDisable(true);
                            } else if (m_PopUpMenu[3].IsActive() == true) {
                                // With the brush popup open, undo removes a stroke through the
                                // drawing layer.
                                m_Draw_Obj.undo();
                            } else if (m_PopUpMenu[4].IsActive() == true) {
                                m_Scale_Position_Undo.SetDisable(true);
                            } else if (MODIFY_CHECK == 1) {
                                // fRate is the 2:3 width-to-height target. A photo narrower than
                                // that is fitted by height and a wider one by width, so the whole
                                // photo fits. Example: 1000 by 2000 has ratio 0.5, so with an area
                                // 480 high the scale is 0.24 and the photo is 240 wide.
                                float fRate = 0.6666667f;
                                float fPhotoWidth = m_img_Select_Photo.GetWidth();
                                float fPhotoHeight = m_img_Select_Photo.GetHeight();
                                float fImageRate = fPhotoWidth / fPhotoHeight;
                                float fPhotoScale = 0;
                                if (fRate > fImageRate) {
                                    fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
                                } else {
                                    fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
                                }

                                // The centre and fit scale are stored again, so later drags and
                                // pinches clamp against the refitted photo.
                                m_fCenterPosx = m_rcEditArea.width() * 0.5f;
                                m_fCenterPosy = m_rcEditArea.height() * 0.5f;
                                m_fImageBackScale = fPhotoScale;

                                m_img_Select_Photo.SetScale(fPhotoScale);
                                m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);
                                MODIFY_CHECK = 0;
                                m_Scale_Position_Undo.SetDisable(true);
                            } else {
                                // Nothing has been moved. The button is re-enabled here, and
                                // checkUndo right after sets its final state from MODIFY_CHECK and
                                // the mode.
                                m_Scale_Position_Undo.SetDisable(false);
                            }
                            checkUndo();
                        } else if (m_Seletedobj == m_VieObj) {
                            if (m_MantaInfo.IsAddImage() == false) {
                                m_btn_Main[4].SetDisable(true);
                            } else {
                                m_btn_Main[4].SetDisable(false);
                            }
                            if (m_iEditMode == 4)//004 Effect on
                            {
                                m_iEditMode = -1;
                                SetActivePopUp(m_iEditMode);
                            }
                        }

                        // Every non-toggle pick gets touch_start. Objects that are not tap style
                        // show pressed state 1 until touch-up sets 0; tap-style ones keep the
                        // state their own handlers set, such as the highlight from
                        // ChangeAdjustMode.
                        m_Seletedobj.touch_start(ev);
                        if (m_Seletedobj.IsTapStyle() == false)
                            m_Seletedobj.ChangeState(1);
                    }
                } else//사진변경 처리
                {
                    if (MODIFY_CHECK == 1) {

                    }

                    // With no widget hit, a touch inside the edit area starts a stroke in mode 3
                    // or a photo drag (mode 5) otherwise, and a touch outside closes every popup.
                    if (m_rcEditArea.contains(x, y) == true) {
                        if (m_iEditMode == 3)//draw 모드
                        {
                            m_Draw_Obj.touch_start(ev);
                        } else {
                            // Entering mode 5 does not call SetActivePopUp, so an open popup stays
                            // visible while the photo is dragged.
                            m_iEditMode = 5;
                            m_StartPos.x = x;
                            m_StartPos.y = y;
                            // The offset is kept so each move can place the photo relative to the
                            // finger.
                            m_DeltaPos.x = m_img_Select_Photo.GetPos().m_fx - x;
                            m_DeltaPos.y = m_img_Select_Photo.GetPos().m_fy - y;
                        }
                        // The hint image is hidden once the user touches the edit area.
                        m_img_PhotoEdit.SetActive(false);
                        m_bEdit = true;
                    } else {
                        m_iEditMode = -1;
                        SetActivePopUp(m_iEditMode);
                    }
                }

                // Main button 4 is enabled only while m_MantaInfo reports an added image. This
                // check runs after every touch-down that does not leave through one of the slider
                // breaks.
                if (m_MantaInfo.IsAddImage() == false) {
                    m_btn_Main[4].SetDisable(true);
                } else {
                    m_btn_Main[4].SetDisable(false);
                }
                checkUndo();
            }
            break;
            // Touch-up finishes the picked object's gesture and runs the actions that fire on
            // release: posting exits to the handler, applying an effect, and applying sticker or
            // category choices.
            case MotionEvent.ACTION_UP: {
                if (m_Seletedobj != null) {
                    // The object gets touch_up before any action, so a scroll list's selected item
                    // is current when it is read below.
                    m_Seletedobj.touch_up(ev);
                    if (m_Seletedobj.IsToggle() == false) {
                        if (m_Seletedobj == m_btn_Sharing) {
                            // arg1 0 and arg2 -1 carry no data; the message's what value alone
                            // identifies the button.
                            m_Msghandler.obtainMessage(MainEditActivity.MSG_BTN_SHARING, 0,
                                    -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_back) {
                            m_Msghandler.obtainMessage(MainEditActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Save_Print) {
                            // Save, print and reselect close every popup before posting their
                            // message.
                            m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                            m_Msghandler.obtainMessage(MainEditActivity.MSG_BTN_SAVE, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Print) {
                            m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                            m_Msghandler.obtainMessage(MainEditActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Reselect_Photo) {
                            m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                            m_Msghandler.obtainMessage(MainEditActivity.MSG_BTN_RESELECT_PHOTO, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_HScrollView_effect) {
                            // The photo is re-filtered only when the selection changed, because
                            // ChangeImageFX copies and filters the whole photo.
                            int iSelectItem = m_HScrollView_effect.GetSelectedItem();
                            if (MantaData.m_iEffectIndex == iSelectItem) {

                            } else {
                                MantaData.m_iEffectIndex = iSelectItem;
                                // The argument order differs from ChangeImage: the effect index
                                // comes fourth, between saturation and the three colour values.
                                ChangeImageFX(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                        MantaData.m_fAdjustValue[2], MantaData.m_iEffectIndex,
                                        MantaData.m_fAdjustValue[3], MantaData.m_fAdjustValue[4],
                                        MantaData.m_fAdjustValue[5]);
                            }
                        } else if (m_Seletedobj == m_HScrollView_frame) {
                            int iSelectItem = m_HScrollView_frame.GetSelectedItem();
                            m_HScrollView_frame.SetClip(new RectF(0.0f,
                                            0.0f, 560.0f * SceneMgr.SCREEN_POS_SCALE,
                                            104.0f * SceneMgr.SCREEN_POS_SCALE),
                                    2.0f * SceneMgr.SCREEN_POS_SCALE, 2.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (m_iImageFrame == iSelectItem) {
                            } else {
                                int res_id = m_Context.getResources().getIdentifier(
                                        "img_frame_sellect001", "drawable",
                                        m_Context.getPackageName());
                                Bitmap bitmap2 = Util.readBitmap(m_Context, res_id, 1);
                                AddBitmap(bitmap2);
                                ChangeFrame2(iSelectItem, null);
                            }
                        } else if (m_Seletedobj == m_Sticker_HScroll) {
                            // Sticker list selection. In categories above 0 it adds a sticker to
                            // m_MantaInfo and selects it; in category 0 it applies the picked item
                            // as the photo frame and redraws the list with that frame marked.
                            int iItemSelected = m_Sticker_HScroll.GetSelectedItem();

                            // -1 means the touch-up hit no item.
                            if (iItemSelected != -1) {
                                StickerInfo info = FindSticker(iItemSelected);
                                if (info != null) {
                                    // Any category but 0 adds a sticker at scale 1.0.
                                    if (m_iCategorySticker != 0) {
                                        mantaobjinfo obinfo;

                                        // A sticker with more than one frame is not added itself.
                                        // The loop walks forward to the next entry whose
                                        // m_iTotalFrame is 1 and adds that one. If no such entry
                                        // follows, nothing is added.
                                        if (info.m_iTotalFrame != 1) {
                                            int tempSelect = iItemSelected;

                                            do {
                                                tempSelect++;
                                                info = FindSticker(tempSelect);
                                            } while (info != null && info.m_iTotalFrame != 1);
                                            // When no single-frame entry follows, obinfo stays
                                            // null and the popups stay open.
                                            obinfo = info != null ? m_MantaInfo.AddSticker(m_Context, info.m_iID, 1.0f) : null;
                                        } else {
                                            obinfo = m_MantaInfo.AddSticker(m_Context, info.m_iID, 1.0f);
                                        }
                                        // A sticker that was added closes every popup and becomes
                                        // m_MantaInfo's selected object.
                                        if (obinfo != null) {
                                            m_iEditMode = -1;
                                            SetActivePopUp(m_iEditMode);
                                            m_MantaInfo.m_Selectobjinfo = obinfo;
                                        }
                                    } else {
                                        // In category 0 the item is a frame. Characters 2 and 3 of
                                        // the decimal ID give a one-based frame number. Example:
                                        // ID 120345 gives "03", so index 2 is marked in the
                                        // rebuilt list. The ID needs at least four digits for
                                        // substring(2, 4).
                                        String frameName = info.m_strFileName;
                                        String preIDstr = String.valueOf(info.m_iID).substring(2, 4);
                                        int preIDInt = Integer.parseInt(preIDstr);
                                        // Rebuilds the list with the chosen frame marked, then
                                        // loads the frame drawable named by the sticker's file
                                        // name.
                                        ChangeStickerListGroupFrame(m_iCategorySticker, preIDInt - 1);
                                        ChangeFrame2(iItemSelected, frameName);
                                    }
                                    // The frame button state is refreshed after any item was
                                    // found, whether a sticker was added or a frame was applied.
                                    if (m_MantaInfo.IsAddImage() == false) {
                                        m_btn_Main[4].SetDisable(true);
                                    } else {
                                        m_btn_Main[4].SetDisable(false);
                                    }
                                }
                            }
                        } else if (m_Seletedobj == m_CategoryStickerbtn_HScroll) {
                            // Category selection. A new category rebuilds the sticker list;
                            // category 6 is rebuilt even when it is already selected.
                            int iItemSelected = m_CategoryStickerbtn_HScroll.GetSelectedItem();
                            if (iItemSelected != -1) {
                                if (iItemSelected != 6) {
                                    if (m_iCategorySticker != iItemSelected) {
                                        m_iCategorySticker = iItemSelected;
                                        ChangeStickerListGroup(m_iCategorySticker);
                                    }
                                    for (int g = 0; g < 17; g++) {
                                    }
                                } else if (iItemSelected == 6) {
                                    for (int g = 0; g < 17; g++) {
                                    }
                                    // The category is set before the rebuild, which then reads
                                    // group 6 and its tip.
                                    m_iCategorySticker = iItemSelected;
                                    ChangeStickerListGroup(m_iCategorySticker);
                                }
                            }
                        }

                        // Objects that are not tap style return to idle state 0.
                        if (m_Seletedobj.IsTapStyle() == false)
                            m_Seletedobj.ChangeState(0);

                        if (m_Seletedobj == m_img_Select_Photo) {
                            if (m_PopUpMenu[0].IsActive() == true) {
                            }
                        }
                    }
                    // Cleared so that moves go to the photo path until the next touch-down picks
                    // again.
                    m_Seletedobj = null;
                } else {
                    // With no picked object, release ends a drag or pinch by returning to mode -1;
                    // draw mode stays on.
                    if (m_iEditMode == 3)//draw 모드
                    {
                    } else if (m_iEditMode == 5 || m_iEditMode == 6)//photo move / pinch zoom
                    {
                        m_iEditMode = -1;
                    }
                }
                // The drawing layer receives every touch-up, whatever the mode.
                m_Draw_Obj.touch_up(ev);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Any move outside draw mode marks the photo as changed, including moves on a
                // slider or button. This is what enables the undo button's photo reset.
                if (m_iEditMode != 3) {
                    MODIFY_CHECK = 1;
                }

                float x = ev.getX();
                float y = ev.getY();
                if (m_Seletedobj != null) {
                    // The picked object gets every move. Sliders also recompute the adjust values
                    // and redraw the photo, so the picture follows the thumb.
                    m_Seletedobj.touch_move(ev);
                    if (m_Seletedobj == m_SliderBar_adjust) {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        // The break skips the photo path and goes straight to the final checkUndo.
                        break;
                    } else if (m_Seletedobj == m_SliderBar_adjust_3dep[0])//adjust slider value
                    {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;
                    } else if (m_Seletedobj == m_SliderBar_adjust_3dep[1])//adjust slider value
                    {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;
                    } else if (m_Seletedobj == m_SliderBar_adjust_3dep[2])//adjust slider value
                    {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;

                    }
                } else {
                    // With no picked object, draw mode adds to the stroke, two fingers zoom, and
                    // one finger drags.
                    if (m_iEditMode == 3) {
                        m_Draw_Obj.touch_move(ev);
                    } else if (ev.getPointerCount() >= 2) {
                        // A pinch starts only from a drag (mode 5) and only when both fingers are
                        // inside the edit area. It records the start distance and scale.
                        if (m_iEditMode == 5)//040 start pinch zoom
                        {
                            if (m_rcEditArea.contains((int) ev.getX(0), (int) ev.getY(0)) &&
                                    m_rcEditArea.contains((int) ev.getX(1), (int) ev.getY(1))) {
                                m_iEditMode = 6;

                                // Example: fingers at (100, 100) and (400, 500) are 300 by 400
                                // apart, a distance of 500.
                                float fx = ev.getX(0) - ev.getX(1);
                                float fy = ev.getY(0) - ev.getY(1);
                                m_fMultiHitDistance =
                                        (float) Math.sqrt(fx * fx + fy * fy);
                                // The scale is read from the photo's x scale, which is the value
                                // that SetScale sets.
                                m_fMultScale = m_img_Select_Photo.GetScaleX();
                                MODIFY_CHECK = 1;
                                checkUndo();
                            }
                        } else if (
                                m_iEditMode == 6)//041 pinch zoom
                        {
                            float fx = ev.getX(0) - ev.getX(1);
                            float fy = ev.getY(0) - ev.getY(1);
                            float fCalcDistance =
                                    (float) Math.sqrt(fx * fx + fy * fy);
                            // The scale follows the distance ratio since the pinch started.
                            // Example: start scale 0.8 and a distance growing from 500 to 750
                            // gives 1.2, which is then clamped to half and four times the fit
                            // scale.
                            float fScale = fCalcDistance / m_fMultiHitDistance;
                            fScale = m_fMultScale * fScale;
                            if (fScale < m_fImageBackScale * 0.5f) {
                                fScale = m_fImageBackScale * 0.5f;
                            }
                            if (fScale > m_fImageBackScale * 4.0f) {
                                fScale = m_fImageBackScale * 4.0f;
                            }
                            // The new scale is applied before the clamp below, because the clamp
                            // uses the photo's scaled screen size.
                            m_img_Select_Photo.SetScale(fScale);
                            com.ixleria.pc.util.PointF fpos = m_img_Select_Photo.GetPos();
                            fx = fpos.m_fx;
                            fy = fpos.m_fy;
                            // The centre is clamped so at least 40 layout units of the photo stay
                            // inside the edit area on each side. The limit is half of (area width
                            // + photo width) minus that margin. Example: area 480, photo 600 wide
                            // and margin 40 give a limit of 500 from the centre.
                            float fScaleWidth =
                                    (m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) *
                                            0.5f - (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            // A limit below zero is raised to 0, which pins the centre of a very
                            // small photo to the area centre.
                            if ( fScaleWidth < 0.0f)
                            {
                                fScaleWidth = 0.0f;
                            }
                            float fScaleHeight =
                                    (m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) *
                                            0.5f - (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (fScaleHeight < 0.0f)
                                fScaleHeight = 0;
                            // The centre is kept within the limit on each side of the area centre,
                            // first horizontally and then vertically.
                            if (fx < m_fCenterPosx - fScaleWidth)
                                fx = m_fCenterPosx - fScaleWidth;
                            else if (fx > m_fCenterPosx + fScaleWidth)
                                fx = m_fCenterPosx + fScaleWidth;
                            if (fy < m_fCenterPosy - fScaleHeight)
                                fy = m_fCenterPosy - fScaleHeight;
                            else if (fy > m_fCenterPosy + fScaleHeight)
                                fy = m_fCenterPosy + fScaleHeight;
                            // The clamped centre is written back, so zooming out can also pull a
                            // shifted photo back into view.
                            m_img_Select_Photo.SetPos(fx, fy);
                            MODIFY_CHECK = 1;
                            checkUndo();
                        }
                    } else if (
                            m_iEditMode == 5)//063 Photo move
                    {
                        // A drag moves the photo only while the finger stays inside the edit area;
                        // outside it the photo keeps its last position.
                        if (m_rcEditArea.contains(x, y) == true) {
                            // The new centre is the finger plus the touch-down offset, then
                            // clamped as in pinch zoom.
                            float fx = (x + m_DeltaPos.x);
                            float fy = (y + m_DeltaPos.y);
                            float fScaleWidth = (m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) * 0.5f -
                                    (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (fScaleWidth < 0.0f) {
                                fScaleWidth = 0.0f;
                            }
                            float fScaleHeight = (m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) * 0.5f -
                                    (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (fScaleHeight < 0.0f)
                                fScaleHeight = 0;

                            if (fx < m_fCenterPosx - fScaleWidth) {
                                fx = m_fCenterPosx - fScaleWidth;
                            } else if (fx > m_fCenterPosx + fScaleWidth) {
                                fx = m_fCenterPosx + fScaleWidth;
                            }
                            if (fy < m_fCenterPosy - fScaleHeight
                                    ) {
                                fy = m_fCenterPosy - fScaleHeight;
                            } else if (fy > m_fCenterPosy + fScaleHeight) {
                                fy = m_fCenterPosy + fScaleHeight;
                            }
                            // The position is written only after both axes are clamped.
                            m_img_Select_Photo.SetPos(fx, fy);

                            MODIFY_CHECK = 1;
                            checkUndo();
                        }
                    } else {
                        if (m_iEditMode == 6)//041 pinch zoom
                        {
                            // A single finger after a pinch ends zoom mode, and the drag does not
                            // resume until the next touch-down.
                            m_iEditMode = -1;
                        }
                    }
                }
            }
            break;
        }

        // Runs after every event and after any calls inside the branches, so the undo button
        // always ends in the state checkUndo gives for the final mode and counters.
        checkUndo();
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

	/**
	 * Switches the adjust popup to sub-mode iMode. It clears all adjust button highlights and
	 * tips, shows the panel, sliders and tip for the mode, and loads the sliders from MantaData.
	 * Mode 3 redraws at neutral values and stores 50 in all six entries, and any other value hides
	 * everything.
	 */
	private void ChangeAdjustMode(int iMode)
	{
		// Stored first, because SetActivePopUp and ChangeAdjustValue later decide from it which
		// panel and entries apply.
		m_iAdjustMode = iMode;
		
		m_PopUpMenuBtns_adjust[0].ChangeState(0);
		m_PopUpMenuBtns_adjust[1].ChangeState(0);
		m_PopUpMenuBtns_adjust[2].ChangeState(0);
		m_PopUpMenuBtns_adjust[3].ChangeState(0);
		// All three tips are switched to their third image before being hidden.
		m_img_menu_tip.ChangeState(2);
		m_img_menu_tip2.ChangeState(2);
		m_img_menu_tip3.ChangeState(2);
		
		m_img_menu_tip.SetActive(false);
		m_img_menu_tip2.SetActive(false);
		m_img_menu_tip3.SetActive(false);
		
		// The fill image is hidden here and shown again only for the single-slider modes 0 and 1.
		m_img_seekbar_black.SetActive(false);
		
		if( m_iAdjustMode==0 )
		{
			// Modes 0 and 1 share panel 0 and its single slider; only the value loaded and the
			// highlighted button differ.
			m_PopUpMenu_Slide[0].SetActive(true);
			m_PopUpMenu_Slide[1].SetActive(false);
			
			m_SliderBar_adjust.SetActive(true);
			// The slider is reloaded from the stored value, so switching between brightness and
			// contrast shows each one's own setting. Example: brightness 70 and contrast 40 put
			// the slider at 70 in mode 0 and at 40 in mode 1.
			m_SliderBar_adjust.SetData(100, MantaData.m_fAdjustValue[0]);
			m_SlideBar_plus_minus[0].SetActive(true);
			m_SlideBar_plus_minus[1].SetActive(true);
			// State 2 marks the chosen sub-mode button.
			m_PopUpMenuBtns_adjust[0].ChangeState(2);
			
			m_img_menu_tip.SetActive(true);
			m_img_seekbar_black.SetActive(true);
			float fxpos = m_SliderBar_adjust.GetCurent();
			// Example: slider value 50 at SCREEN_SCALE 1 passes 50 as the fill width.
			m_img_seekbar_black.SetScaleWidth(SceneMgr.SCREEN_SCALE*fxpos);
		}
		else if( m_iAdjustMode==1 )
		{
			m_PopUpMenu_Slide[0].SetActive(true);
			m_PopUpMenu_Slide[1].SetActive(false);
			
			m_SliderBar_adjust.SetActive(true);
			m_SliderBar_adjust.SetData(100, MantaData.m_fAdjustValue[1]);
			m_SlideBar_plus_minus[0].SetActive(true);
			m_SlideBar_plus_minus[1].SetActive(true);
			
			m_PopUpMenuBtns_adjust[1].ChangeState(2);
			m_img_menu_tip2.SetActive(true);
			m_img_seekbar_black.SetActive(true);
			float fxpos   = m_SliderBar_adjust.GetCurent();
			m_img_seekbar_black.SetScaleWidth(SceneMgr.SCREEN_SCALE*fxpos);
		}
		else if( m_iAdjustMode==2 )
		{
			// Mode 2 hides panel 0 and shows panel 1 with its three sliders, loaded from entries
			// 3, 4 and 5.
			m_PopUpMenu_Slide[0].SetActive(false);
			m_PopUpMenu_Slide[1].SetActive(true);
			
			m_SliderBar_adjust_3dep[0].SetActive(true);
			m_SliderBar_adjust_3dep[1].SetActive(true);
			m_SliderBar_adjust_3dep[2].SetActive(true);
			
			m_SliderBar_adjust_3dep[0].SetData(100, MantaData.m_fAdjustValue[3]);
			m_SliderBar_adjust_3dep[1].SetData(100, MantaData.m_fAdjustValue[4]);
			m_SliderBar_adjust_3dep[2].SetData(100, MantaData.m_fAdjustValue[5]);

            m_PopUpMenuBtns_adjust[2].ChangeState(2);
			m_img_menu_tip3.SetActive(true);
		}
		else if( m_iAdjustMode==3 )
		{
		     	// Reset mode hides both panels and redraws before storing 50 in every entry;
		     	// ChangeImage gets literal 50s, so the order does not change the result.
		     	m_PopUpMenu_Slide[0].SetActive(false);
				m_PopUpMenu_Slide[1].SetActive(false);
				ChangeImage(50, 50, 50, 50, 50, 50);  // 디폴드 값으로 채워넣음
				MantaData.m_fAdjustValue[0] = 50;
				MantaData.m_fAdjustValue[1] = 50;
				MantaData.m_fAdjustValue[2] = 50;				
				MantaData.m_fAdjustValue[3] = 50;
				MantaData.m_fAdjustValue[4] = 50;
				MantaData.m_fAdjustValue[5] = 50;
				
				m_SliderBar_adjust.SetActive(false);
				m_SlideBar_plus_minus[0].SetActive(false);
				m_SlideBar_plus_minus[1].SetActive(false);
				m_SliderBar_adjust_3dep[0].SetActive(false);
				m_SliderBar_adjust_3dep[1].SetActive(false);
				m_SliderBar_adjust_3dep[2].SetActive(false);
		}
		else 
		{
			// Any other mode, such as -1, hides both panels, every slider, the minus and plus
			// buttons and all three tips.
			m_PopUpMenu_Slide[0].SetActive(false);
			m_PopUpMenu_Slide[1].SetActive(false);
			m_SliderBar_adjust.SetActive(false);
			m_SliderBar_adjust_3dep[0].SetActive(false);
			m_SliderBar_adjust_3dep[1].SetActive(false);
			m_SliderBar_adjust_3dep[2].SetActive(false);
			m_SlideBar_plus_minus[0].SetActive(false);
			m_SlideBar_plus_minus[1].SetActive(false);
			m_img_menu_tip.SetActive(false);
			m_img_menu_tip2.SetActive(false);
			m_img_menu_tip3.SetActive(false);
		}
	}
	
	/**
	 * Copies slider positions into MantaData.m_fAdjustValue for the current mode: mode 0 writes
	 * entry 0, mode 1 entry 1, and mode 2 entries 3 to 5 from the three sliders; mode 3 resets all
	 * six to 50. It also resizes the fill image and counts one change. Callers then pass the
	 * stored values to ChangeImage.
	 */
	private void ChangeAdjustValue()
	{
		float fxpos   = m_SliderBar_adjust.GetCurent();
		float fxposR   = m_SliderBar_adjust_3dep[0].GetCurent();
		float fxposG   = m_SliderBar_adjust_3dep[1].GetCurent();
		float fxposB   = m_SliderBar_adjust_3dep[2].GetCurent();
		
		// The fill image follows the single slider whatever the mode.
		m_img_seekbar_black.SetScaleWidth(SceneMgr.SCREEN_SCALE*fxpos);
		
		if( m_iAdjustMode==0 )   MantaData.m_fAdjustValue[0] = fxpos;
		else if( m_iAdjustMode==1 ) MantaData.m_fAdjustValue[1] = fxpos;
		else if( m_iAdjustMode==2 ) 
		{
			// The three sliders map to entries 3, 4 and 5, which ChangeImage uses as the red,
			// green and blue factors.
			MantaData.m_fAdjustValue[3] = fxposR;
			MantaData.m_fAdjustValue[4] = fxposG;
			MantaData.m_fAdjustValue[5] = fxposB;
		}
		else if( m_iAdjustMode==3 )
		{
			MantaData.m_fAdjustValue[0] = 50;
			MantaData.m_fAdjustValue[1] = 50;
			MantaData.m_fAdjustValue[2] = 50;				
			MantaData.m_fAdjustValue[3] = 50;
			MantaData.m_fAdjustValue[4] = 50;
			MantaData.m_fAdjustValue[5] = 50;
		}
		// Counts the changes, so undo (which needs it above zero) stays on after a long drag.
		MODIFY_CHECK_TINT++;
	}
	
	/**
	 * Applies effect ieffectindex and then the colour adjustments. It highlights the chosen effect
	 * button, copies the original photo, filters the copy into m_DestBitmap and passes the rest to
	 * ChangeImage. A negative index changes nothing and returns false; an index of 12 or more
	 * throws at the highlight.
	 */
	private boolean ChangeImageFX( float fbrightness, float fcontrast, float fsaturation, int ieffectindex, float fRFX, float fGFX, float fBFX)
	{
		if( ieffectindex>=0 )
		{
			int i;
			// Every effect button is reset first, so only the chosen one shows state 1.
			for( i=0; i<m_PopUpMenuBtns_effect.length; i++)
			{
				m_PopUpMenuBtns_effect[i].ChangeState(0);
			}
			
			m_PopUpMenuBtns_effect[ieffectindex].ChangeState(1);
			try{
				// The copy leaves MantaData.m_MainBackImage untouched, so each effect starts from
				// the original and not from the previous result.
				m_DestBitmap = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);
				// Any exception from the copy or the filter is caught. m_DestBitmap then keeps its
				// earlier value, or holds the unfiltered copy if only the filter failed.
				m_DestBitmap = PhotoProcessing.filterPhoto( m_DestBitmap, ieffectindex);
			}catch(Exception e){	}
			// Colour adjustments are applied over the freshly filtered bitmap.
			ChangeImage(fbrightness, fcontrast, fsaturation, fRFX, fGFX, fBFX);
			return true;
		}
		return false;
	}
	
	/**
	 * Builds one colour matrix from six values, each 0 to 100 with 50 as neutral, and draws
	 * m_DestBitmap through it into a new RGB_565 bitmap that becomes the photo's image. The
	 * matrices are combined saturation first, then brightness, contrast and the colour scale. It
	 * always returns true; an OutOfMemoryError only posts BitmapMgr.OUT_OF_MEMORY and leaves the
	 * previous image.
	 */
	private boolean ChangeImage(float fbrightness, float fcontrast, float fsaturation, float fR, float fG, float fB )
	{
		// Saturation 0 to 100 becomes 0 to 2, so 50 gives 1, which leaves colours unchanged, and 0
		// gives greyscale.
		float fsaturationValue =  fsaturation*0.02f;
		float fBrightValue     =  fbrightness;
		float fcontrastValue   =  fcontrast ;
		// Each colour value divided by 50 is that channel's factor. Example: 50 gives 1.0 and 75
		// gives 1.5.
		float fRed             =  fR/50; 
		float fGreen           =  fG/50; 
		float fBlue            =  fB/50;
		
		// Brightness 0 to 100 becomes -100 to 100, and contrast becomes -1 to 1, both with 50 at
		// 0. Example: brightness 60 gives 20 and contrast 25 gives -0.5.
		fBrightValue = (fBrightValue-50)*2;
		fcontrastValue = (fcontrastValue-50)*0.02f;

		try{
			// A new RGB_565 copy is made on each call. It has no alpha channel and uses 2 bytes
			// per pixel, half of ARGB_8888.
			m_LastBitmap = m_DestBitmap.copy(Bitmap.Config.RGB_565, true);

			Canvas canvasResult = new Canvas(m_LastBitmap);
			Paint paint = new Paint();
			//To set the saturation of the bitmap using Color Matrix:
			ColorMatrix colorMatrix = new ColorMatrix();
			// The saturation matrix is the base; the other matrices are then applied after it.
			colorMatrix.setSaturation(fsaturationValue);
			
			//To adjust the brightness of the image using Color Matrix:
			ColorMatrix matBrightness = new ColorMatrix();
			// Brightness is built by the Util helper from the offset computed above.
			Util.setBrightnessMatrix(matBrightness, fBrightValue);

			//To combine the saturation with the brightness matrix use:
			colorMatrix.setConcat(matBrightness, colorMatrix);

			
			//To adjust the contrast of the image using Color Matrix
			ColorMatrix matrixC = new ColorMatrix();
			// Contrast is built by the Util helper from the -1 to 1 value.
			Util.setContrastMatrix(matrixC, fcontrastValue);

			//To combine the saturation and the contrast with the other matrix use:
			colorMatrix.setConcat(matrixC, colorMatrix);
			 
			ColorMatrix matrixRGB = new ColorMatrix();
			// The per-channel scale is applied last, after saturation, brightness and contrast.
			Util.setColorMatrix(matrixRGB,   fRed, fGreen,fBlue);
			colorMatrix.setConcat(matrixRGB, colorMatrix);

			//final paint object:
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
			// The combined matrix goes into one colour filter, so a single draw applies all four
			// adjustments.
			paint.setColorFilter(filter);
			// The source is m_DestBitmap, not the copy, so the result always starts from the
			// filtered image and not from an earlier adjusted one.
			canvasResult.drawBitmap(m_DestBitmap, 0, 0, paint);
	         
			// Slot 0 of the photo now shows the new bitmap; the earlier m_LastBitmap is replaced,
			// not recycled.
			m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
			
		}catch( OutOfMemoryError e ){
			// Out of memory posts to the handler, so SetHandler must have been called, and leaves
			// the photo showing its previous bitmap.
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
		
		return true;
	}
	
	/**
	 * Builds the whole screen once. It resets the shared adjust values and effect, computes the
	 * edit rectangle and creates the sticker data. Then it creates each canvas object, gives it
	 * bitmaps and adds it to the manager or a popup. Finally it positions everything in layout
	 * units times SceneMgr.SCREEN_POS_SCALE, fits the photo and frame to the edit area, and
	 * applies the default effect, pen and frame.
	 */
	public void onCreate() {
		int i = 0;
		m_CanvasObjMgr.Create();
		
		// Every adjust value starts at 50, the neutral point of ChangeImage, so the first render
		// changes the photo only through effect 0.
		MantaData.m_fAdjustValue[0] = 50.0f;
		MantaData.m_fAdjustValue[1] = 50.0f;
		MantaData.m_fAdjustValue[2] = 50.0f; 
		MantaData.m_fAdjustValue[3] = 50.0f;
		MantaData.m_fAdjustValue[4] = 50.0f;
		MantaData.m_fAdjustValue[5] = 50.0f;
		
		// Effect 0 is applied by the ChangeImageFX call at the end of this method.
		MantaData.m_iEffectIndex = 0;
		  
		m_fMainPosx = 36.0f;

		// SCREEN_RATE_MODE 1 uses a 510 by 758 edit area at y 85; other modes use 472 by 709 at y
		// 110. Both start 50 units right of m_fMainPosx and 35 below m_fMainPosy. Example at scale
		// 1 in mode 1: left 86, top 120, right 596, bottom 878.
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			m_fMainPosy = 85.0f;
			
			m_rcEditArea = new RectF();
			m_rcEditArea.left	=  (m_fMainPosx + 50.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top	=  (m_fMainPosy + 35.0f)  * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right	=  (m_fMainPosx + 50.0f + 510.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom	=  (m_fMainPosy + 35.0f + 758.0f) * SceneMgr.SCREEN_POS_SCALE;
		}
		else
		{
			m_fMainPosy = 110.0f;
			
			m_rcEditArea = new RectF();
			m_rcEditArea.left	=  (m_fMainPosx + 50.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top	=  (m_fMainPosy + 35.0f)  * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right	=  (m_fMainPosx + 50.0f + 472.0f) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom	=  (m_fMainPosy + 35.0f + 709.0f) * SceneMgr.SCREEN_POS_SCALE;
		}
		
		
		
		// The condition is always true, so each onCreate starts with a new sticker data object.
		if(m_MantaInfo == null || m_MantaInfo != null)
			m_MantaInfo = new mantainfo();
		m_MantaInfo.Create(m_Context);
		
		
		
		
		
		// Background drawable bounded to the full LCD size; onDraw paints it before all canvas
		// objects.
		Drawable mDrawtemp = m_Context.getResources().getDrawable(R.drawable.img_bg_001);
	   	mDrawable = (BitmapDrawable) mDrawtemp;
	   	mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		
		
		
		// The edit area object is added to the manager first. Its children are added in the same
		// order CaptureMain draws them: photo, drawing layer, sticker layer, frame.
		m_MainEditView = new CanvasView();
		m_MainEditView.Create(true);
		m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_MainEditView);
		
		
		// Both working bitmaps are made from the shared photo with Bitmap.createBitmap.
		// MantaData.m_MainBackImage must be non-null here, while onResume checks it before the
		// same step.
		m_DestBitmap = Bitmap.createBitmap(MantaData.m_MainBackImage);
		m_LastBitmap = Bitmap.createBitmap(m_DestBitmap);
		
		m_img_Select_Photo = new CanvasImageObj();
		m_img_Select_Photo.Create(true);
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
		// The photo starts showing m_LastBitmap at the screen scale; the fit scale further down
		// replaces that scale.
		m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
		m_img_Select_Photo.SetCenterPos(true);
		m_MainEditView.AddChild(m_img_Select_Photo);
		
		
		m_Draw_Obj = new CanvasDrawObj();
		// The drawing layer takes the edit area's width and height. Its pen is white, 10 layout
		// units wide, with a 40-unit eraser.
		m_Draw_Obj.Create(true, m_rcEditArea.width(), m_rcEditArea.height(), Color.BLACK);
		m_Draw_Obj.SetColor(Color.WHITE);
		m_Draw_Obj.SetSize((int)(10 * SceneMgr.SCREEN_POS_SCALE));
		m_Draw_Obj.SetRemoveSize((int)(40 * SceneMgr.SCREEN_POS_SCALE));
		m_MainEditView.AddChild(m_Draw_Obj);
		
		
		
		int iResourceID = 0;
		
		// Handle images for the sticker layer: rotate, close and scale, placed in slots 0, 1 and 2
		// of m_VieObj.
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
			
		// Sticker layer object, bound to m_MantaInfo and the edit rectangle so it can place and
		// hit-test the stickers inside it.
		m_VieObj = new CanvasVieObj();           // 그리는 곳..
		m_VieObj.Create(true);             
		m_VieObj.SetData2(m_MantaInfo, m_rcEditArea);
		m_VieObj.SetScale(SceneMgr.SCREEN_SCALE);
		m_VieObj.SetBitmap(0, bitmapdrawable0.getBitmap());
		m_VieObj.SetBitmap(1, bitmapdrawable1.getBitmap());
		m_VieObj.SetBitmap(2, bitmapdrawable2.getBitmap());
		m_MainEditView.AddChild(m_VieObj);		
			

		iResourceID = m_Context.getResources().getIdentifier("photoedit", "drawable", m_Context.getPackageName());
		Drawable drawablephotoedit = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablephotoedit = (BitmapDrawable) drawablephotoedit;
		AddBitmap(bitmapdrawablephotoedit.getBitmap());
		
		
		// Hint image registered directly with the manager and hidden at once; it is placed later
		// with the other layout.
		m_img_PhotoEdit = new CanvasImageObj();
		m_img_PhotoEdit.Create(true);
		m_img_PhotoEdit.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_PhotoEdit.SetBitmap(0, bitmapdrawablephotoedit.getBitmap());
		m_CanvasObjMgr.Add(m_img_PhotoEdit);
		
		m_img_PhotoEdit.SetActive(false);
		
		 //여기서는 디폴트만..
	
		iResourceID = m_Context.getResources().getIdentifier(getFrame(0), "drawable", m_Context.getPackageName());
		m_FrameBitmap = Util.readBitmap(m_Context, iResourceID, 1);
		
		
		
		m_img_Photo_Frame = new CanvasImageObj();    // 폴라로이드 사진위에 올려지는 프레임 이미지 setbitmap()
		m_img_Photo_Frame.Create(true);
		// Provisional scale of twice the area width over the bitmap width; the fit scale further
		// down replaces it.
		m_img_Photo_Frame.SetScale(m_rcEditArea.width() / m_FrameBitmap.getWidth() * 2.0f);
		m_img_Photo_Frame.SetBitmap(0, m_FrameBitmap);
		m_img_Photo_Frame.SetCenterPos(true);
		// The frame is added last among the edit area's children, so it is drawn over the photo,
		// the strokes and the stickers.
		m_MainEditView.AddChild(m_img_Photo_Frame);
		
		
		//---------------------------//
		// 가장 아래 배경화면 
		//---------------------------//
		iResourceID = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
		Drawable drawablebg001 = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawablebg001 = (BitmapDrawable) drawablebg001;
		AddBitmap(bitmapdrawablebg001.getBitmap());
		
		// Background behind the edit area, registered directly with the manager.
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
			
		// Bottom undo button with idle, pressed and disabled images in slots 0 to 2. It starts
		// disabled until checkUndo finds something to undo.
		m_Scale_Position_Undo = new CanvasButtonObj();
		m_Scale_Position_Undo.Create(true);
		m_Scale_Position_Undo.SetBitmap(0, bitmapdrawablebtn1.getBitmap());
		m_Scale_Position_Undo.SetBitmap(1, bitmapdrawablebtn1_1.getBitmap());
		m_Scale_Position_Undo.SetBitmap(2, bitmapdrawablebtn1_2.getBitmap());
		// Half the screen scale, like most buttons here, because their bitmaps are drawn at twice
		// the size they show.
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

		// Popups 0 to 3 share one background bitmap, while popup 4, the sticker popup, uses its
		// own. All start hidden.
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

		// Sticker popup. It holds the two scroll rows and the category tips.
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
				
		// Category row, clipped to 550 by 93 layout units and added to the sticker popup.
		m_CategoryStickerbtn_HScroll = new CanvasHScrollView();     // HScroll
		m_CategoryStickerbtn_HScroll.Create(true);
		m_CategoryStickerbtn_HScroll.SetBitmap(0, bitmapdrawablesticker00catbtnup.getBitmap());
		m_CategoryStickerbtn_HScroll.SetBitmap(1, bitmapdrawablesticker00catbtndown.getBitmap());
		m_CategoryStickerbtn_HScroll.SetClip(new RectF(0, 0,550 * SceneMgr.SCREEN_POS_SCALE, 93 * SceneMgr.SCREEN_POS_SCALE), 8 * SceneMgr.SCREEN_POS_SCALE, 0);
		m_PopUpMenu[4].AddChild(m_CategoryStickerbtn_HScroll);
		
		// One category button per sticker group. STIKER_BTN must have an entry for each group,
		// which makes seven the most this loop can build.
		m_PopUpMenuBtns_stickercat = new CanvasButtonObj2[StickerInfoMgr.m_GroupList.size()];
		
		// Shared selection image, shown in slot 1 of every category button.
		iResourceID = m_Context.getResources().getIdentifier("img_frame_sellect002", "drawable", m_Context.getPackageName());
		Bitmap bitmapdrawablecatstickerbtn01dwon = Util.readBitmap(m_Context, iResourceID, 1);
		AddBitmap(bitmapdrawablecatstickerbtn01dwon);
		               
		// Each category button shows its group's image in slot 2 and the shared selection image in
		// slot 1. The scale makes the selection image 70 layout units wide; example: a 140-pixel
		// bitmap at scale 1 gives 0.5.
		for(i = 0; i < StickerInfoMgr.m_GroupList.size(); i++)
		{
			iResourceID = m_Context.getResources().getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable", m_Context.getPackageName());
			Bitmap bitmapdrawablecatstickerbtn01Tap = Util.readBitmap(m_Context, iResourceID, 1);
			AddBitmap(bitmapdrawablecatstickerbtn01Tap);
						
			m_PopUpMenuBtns_stickercat[i] = new CanvasButtonObj2();
			m_PopUpMenuBtns_stickercat[i].Create(true);
			m_PopUpMenuBtns_stickercat[i].SetTapStyle(true);      // menu each buttons .					
			
			m_PopUpMenuBtns_stickercat[i].SetBitmap(1, bitmapdrawablecatstickerbtn01dwon);
			m_PopUpMenuBtns_stickercat[i].SetBitmap(2, bitmapdrawablecatstickerbtn01Tap);			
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
				
		// Thumbnail row for the current category, clipped to 540 by 93 layout units.
		// ChangeStickerListGroup fills it from the database.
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
		
		// One of the seven category tips. Slot 2 holds the undo button's disabled image, and
		// ChangeGroupTip controls whether it is shown.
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
		
		// Fills the sticker list for the starting category 0 now that the popup, the scrolls and
		// the tips exist. It also re-initialises the manager, which UpdateData does again once
		// every object is built.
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
		
		// Tip for the sticker popup, added to popup 4 with the plain, repeated and second tip
		// images in slots 0 to 2.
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
		
		// Slide panel 0 for the single slider, registered with the manager and hidden until
		// ChangeAdjustMode or SetActivePopUp shows it.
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
		
		// Slide panel 1 for the three colour sliders, also registered hidden.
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
		
		// Tip for brightness, a child of slide panel 0, so it shows only with that panel.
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
		
		// Tip for the three-slider mode, added to slide panel 1 below.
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
		
		// Single slider, tap style, with range 100 starting at 50. It has three images: background
		// in slot 0 and bar images in slots 1 and 2.
		m_SliderBar_adjust = new CanvasSliderBar();
		m_SliderBar_adjust.Create(true);
		m_SliderBar_adjust.SetTapStyle(true);
		m_SliderBar_adjust.SetBitmap(2, bitmapdrawableslidebar_1.getBitmap());
		m_SliderBar_adjust.SetBitmap(1, bitmapdrawableslidebar001.getBitmap());
		m_SliderBar_adjust.SetBitmap(0, bitmapdrawableslidebarbg_0.getBitmap());
		m_SliderBar_adjust.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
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
		
		// Minus button; a tap lowers the single slider by one unit.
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
		
		// Plus button; a tap raises the single slider by one unit.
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
				
		// Fill image for the single slider, in slide panel 0; ChangeAdjustMode shows it and scales
		// its width.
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
		
		// First colour slider, feeding m_fAdjustValue[3] and the red factor, starting at the
		// neutral 50.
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
		
		// Second colour slider, feeding m_fAdjustValue[4] and the green factor.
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
		
		// Third colour slider, feeding m_fAdjustValue[5] and the blue factor.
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
		
		// Rotate left button in popup 0; each tap subtracts 90 degrees from the photo angle.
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

		// Rotate right button; each tap adds 90 degrees.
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
				
		// Mirror button; each tap toggles the photo's mirror flag.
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
				
		// Flip button; each tap toggles the photo's flip flag.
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
		
		// Tip for the rotate popup, placed under main button 0.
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
		
		// Brightness button in popup 1, tap style, so it keeps the state 2 highlight that
		// ChangeAdjustMode sets until another mode clears it.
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
		
		// Contrast button; ChangeAdjustMode highlights it for mode 1.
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
		
		// Button for the three-slider mode; ChangeAdjustMode highlights it for mode 2.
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
		
		// Tip for the adjust popup, placed under main button 1.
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
		m_HScrollView_effect.SetClip(new RectF(0, 0, 560 * SceneMgr.SCREEN_POS_SCALE, 104 * SceneMgr.SCREEN_POS_SCALE), 2 * SceneMgr.SCREEN_POS_SCALE, 2 * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenu[2].AddChild(m_HScrollView_effect);

		// Shared idle background and selected marker for every effect button, in slots 0 and 1.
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
		
		// Resource names use a zero-padded number from 1. Example: i = 0 gives
		// img_take_rffect_sel_test001 and i = 11 gives img_take_rffect_sel_test012; onResume
		// builds the same names with String.format.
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
						
			// Tap-style effect button; ChangeImageFX sets state 1 on the chosen one and 0 on the
			// rest.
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
			// Each button gets a caption from FILTERS, 20 layout units high and white, centred
			// under the button 20 units below its bottom edge.
			textobj.SetFont(getFilterName(i),
					(int) (20 * SceneMgr.SCREEN_POS_SCALE), Color.WHITE, 1,
					false);
			m_PopUpMenuBtns_effect[i].AddChild(textobj);
			textobj.SetPos(
					m_PopUpMenuBtns_effect[i].GetScreenWidth() * 0.5f,
					m_PopUpMenuBtns_effect[i].GetScreenHeight() + 20
							* SceneMgr.SCREEN_POS_SCALE);

			// The same caption offset is stored in m_fliterPosx and m_fliterPosy, indexed like the
			// buttons.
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
		
		// Tip for the effect popup, placed under main button 2.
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
		
		// Brush colour buttons 0 to 5. ChangeDrawColor depends on the array positions, not on the
		// image names, which skip 001.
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
		
		// Size buttons 6 to 8 for pen sizes 10, 15 and 20 layout units; ChangeDrawSize highlights
		// the chosen one.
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
		
		// Eraser button at index 9; ChangeDrawColor(9) turns on erase mode.
		m_PopUpMenuBtns_draw[9] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[9].Create(true);
		m_PopUpMenuBtns_draw[9].SetBitmap(0, bitmapdrawablebruchEraser001.getBitmap());
		m_PopUpMenuBtns_draw[9].SetBitmap(1, bitmapdrawablebruchEraser001tap.getBitmap());
		m_PopUpMenuBtns_draw[9].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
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
		
		// Divider images inside the brush popup, placed later between the button groups.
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
		
		// Tip for the brush popup, placed under main button 3.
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
				
		// Brush undo button at index 10, with a disabled image in slot 2; it is placed in the
		// bottom row like the other popup undo images.
		m_PopUpMenuBtns_draw[10] = new CanvasButtonObj();
		m_PopUpMenuBtns_draw[10].Create(true);
		m_PopUpMenuBtns_draw[10].SetBitmap(0, bitmapdrawableundobrush_0.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(1, bitmapdrawableundotapbrush_0.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(2, bitmapdrawableundotapbrush_1.getBitmap());
		m_PopUpMenuBtns_draw[10].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);		
		
		// Buttons 0 to 9 are tap style, so the highlights from ChangeDrawColor and ChangeDrawSize
		// stay after release.
		for(i = 0; i < 10; i++)
			m_PopUpMenuBtns_draw[i].SetTapStyle(true);
		
		iResourceID = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
		Drawable drawabletitleBar = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabletitleBar = (BitmapDrawable) drawabletitleBar;
		AddBitmap(bitmapdrawabletitleBar.getBitmap());																

		// Title bar, registered directly with the manager.
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true); 
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, bitmapdrawabletitleBar.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);				
		
		// Title caption in grey at 35 layout units; it is placed centred later.
		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		m_text_titlemsg.SetFont(getResources().getString(R.string.menu_edit_print), (int)(35 * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg); 		
		

		iResourceID = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		Drawable drawabledecodown = (Drawable)m_Context.getResources().getDrawable(iResourceID);
		BitmapDrawable bitmapdrawabledecodown = (BitmapDrawable) drawabledecodown;
		AddBitmap(bitmapdrawabledecodown.getBitmap());																
		
		// Bottom decoration strip; its height enters several layout formulas below.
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
		
		// Back button; its touch-up posts MSG_BTN_BACK.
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
		
		// Share button; its touch-up posts MSG_BTN_SHARING.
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
		
		// Reselect button; its touch-up posts MSG_BTN_RESELECT_PHOTO. Its height also enters the
		// slide panel formula.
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
		
		// Print button; its touch-up posts MSG_BTN_PRINT, and its width is read for layout below.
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
		
		// Save button; its touch-up posts MSG_BTN_SAVE.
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
		
		// Bottom menu strip behind the main buttons; its height places the main row and all the
		// popups.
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
		
		// Main button 0, which opens the rotate popup. Buttons 0 to 3 are drawn at 0.7 of the
		// screen scale.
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

		// Main button 1, which opens the adjust popup.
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

		// Main button 2, which opens the effect popup.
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
		
		
		// Main button 3, which opens the brush popup and draw mode 3.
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
		
		
		// Main button 4, which opens popup 4. It alone has a disabled image in slot 2 and is drawn
		// at 0.5 of the screen scale.
		m_btn_Main[4] = new CanvasButtonObj();
		m_btn_Main[4].Create(true);
		m_btn_Main[4].SetTapStyle(true);		
		m_btn_Main[4].SetBitmap(0, bitmapdrawableframebtn01idle.getBitmap());
		m_btn_Main[4].SetBitmap(1, bitmapdrawableframebtn01click.getBitmap());	
		m_btn_Main[4].SetBitmap(2, bitmapdrawableframebtnDisablebtn01.getBitmap());
		m_btn_Main[4].SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Main[4]);		
		
		// From here positions are in layout units times SCREEN_POS_SCALE. Bitmap heights are
		// multiplied by SCREEN_SCALE and divided by SCREEN_POS_SCALE to bring them into layout
		// units first.
		m_img_take_bg_001.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		float fCenterPosx = SceneMgr.LCD_WIDTH * 0.5f;
		// The title is centred horizontally, shifted 5 units left, with its y at 57.
		m_text_titlemsg.SetPos(fCenterPosx - 5 * SceneMgr.SCREEN_POS_SCALE, 57 * SceneMgr.SCREEN_POS_SCALE);

		float m_fBottomMenuWidth = 0.0f;
		float fPosxShare;
		float fSavePrintPosx;
		float m_fBottomMainPosyBottomMenu = 0.0f;
		float m_img_menu_deco_down_height = 0.0f;
		
				
		// Hint image placed 38 units right of and 10 units above the frame origin.
		m_img_PhotoEdit.SetPos((m_fMainPosx + 38) * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosy - 10) * SceneMgr.SCREEN_POS_SCALE);

		m_fBottomMainPosx = 0.0f;
		// Top of the menu strip. Example with LCD_HEIGHT 1280, a 150-pixel strip and both scales
		// 1: 1130.
		m_fBottomMainPosyLine = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		m_fBottomMainPosyCalLine = (SceneMgr.LCD_HEIGHT - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;		
		// Top of the main button row: LCD height minus the strip height minus half the undo button
		// height. Example: 1280 - 150 - 40 = 1090 for an 80-pixel undo image at scale 1.
		m_fBottomMainPosy =  (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		// Bottom row line: LCD height minus half the undo button height, before the decoration
		// strip is subtracted below.
		m_fBottomMainPosyBottomMenu =  (SceneMgr.LCD_HEIGHT - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		m_img_menu_deco_down_height = img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE / SceneMgr.SCREEN_POS_SCALE;
		// The decoration strip sits flush with the bottom edge of the screen.
		img_menu_deco_down.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosyCalLine * SceneMgr.SCREEN_POS_SCALE);
		
		
		// The share button sits 13 scaled units plus half its width in from the right edge, at the
		// top.
		if(m_btn_Sharing != null)
			fPosxShare = SceneMgr.LCD_WIDTH - (m_btn_Sharing.GetWidth() / 2.0f + 13) * SceneMgr.SCREEN_SCALE;    // sharebutton
		else
			fPosxShare = SceneMgr.LCD_WIDTH - 13 * SceneMgr.SCREEN_SCALE;

		if(m_btn_Sharing != null)
			m_btn_Sharing.SetPos(fPosxShare, 0.0f);     //sharing		
		
		// The bottom row is laid out left to right: undo at x 0, save at half the undo width,
		// print half a save width further, and reselect another half a save width on. All of them
		// share a y just above the decoration strip.
		m_fBottomMenuWidth = m_Scale_Position_Undo.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE;
		m_Scale_Position_Undo.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		// The popup undo images take the same spot as the shared undo button.
		m_PopUpMenuBtns01[4].SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns_adjust[3].SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_PopUpMenuBtns_draw[10].SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);		
		
		fSavePrintPosx = SceneMgr.LCD_WIDTH - (m_btn_Print.GetWidth() + 3) * SceneMgr.SCREEN_SCALE;
		m_btn_Save_Print.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_fBottomMenuWidth += m_btn_Save_Print.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE;
		m_btn_Print.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		m_fBottomMenuWidth += m_btn_Save_Print.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE ;
		m_btn_Reselect_Photo.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		
		// The menu strip is placed at the main row's top, so the main buttons sit 12 units into
		// it.
		m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy * SceneMgr.SCREEN_POS_SCALE);		
		
		
		// The five main buttons are 115 layout units apart from x 34: 34, 149, 264, 379 and 494.
		m_btn_Main[0].SetPos((m_fBottomMainPosx + 34) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);  // recursive
		m_btn_Main[1].SetPos((m_fBottomMainPosx + 149) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[2].SetPos((m_fBottomMainPosx + 264) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[3].SetPos((m_fBottomMainPosx + 379) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Main[4].SetPos((m_fBottomMainPosx + 494) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 12) * SceneMgr.SCREEN_POS_SCALE);		
		
		//---------------------------//
		// 1. 배경 1 - Recursive Menu Popup
		//---------------------------//
		m_fSubMainPosx = 0.0f;
		// Popups 0 to 3 sit above the main strip. Their top is the LCD height minus the popup,
		// strip and half undo heights, moved 28 units down so they overlap the strip.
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
		// The tips are 115 units apart, the same spacing as the main buttons, so each sits under
		// its own button.
		m_img_menu_tip_1st_2.SetPos(190 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_1st_3.SetPos(305 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip_1st_4.SetPos(420 * SceneMgr.SCREEN_POS_SCALE, 122 * SceneMgr.SCREEN_POS_SCALE);		
		m_img_menu_tip_1st_5.SetPos(535 * SceneMgr.SCREEN_POS_SCALE, 228 * SceneMgr.SCREEN_POS_SCALE);			
		
		//---------------------------//
		// 2. 배경 1 - Sticker. sticker group menu
		//---------------------------//
		m_fSubMainPosx = 0.0f;
		// The sticker popup uses the same formula with its own height, so a taller popup starts
		// higher.
		m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[4].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_Scale_Position_Undo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE + 28.0f;
		
		m_PopUpMenu[4].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		// Inside the sticker popup the thumbnail row is at the top and the category row 150 units
		// below it.
		m_Sticker_HScroll.SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 22 * SceneMgr.SCREEN_POS_SCALE);
		m_CategoryStickerbtn_HScroll.SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 150 * SceneMgr.SCREEN_POS_SCALE);
		// Category tips are 82 units apart, one per category button.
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
		// Rotate right is placed left of rotate left, at x 34 and 186; the flips follow at 339 and
		// 491.
		m_PopUpMenuBtns01[1].SetPos(34 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE); // 우회전.
		m_PopUpMenuBtns01[2].SetPos(339 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  // flip H
		m_PopUpMenuBtns01[3].SetPos(491 * SceneMgr.SCREEN_POS_SCALE, 17 * SceneMgr.SCREEN_POS_SCALE);  // flip V
		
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
		// The three adjust buttons are 170 units apart, and their tips below use the same spacing.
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
		// Minus sits left of the slider and plus at x 570 to the right; both start hidden until
		// ChangeAdjustMode shows them.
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
		// Brush buttons 0 to 9 are 57 units apart from x 27, so button i is at 27 + 57i and the
		// eraser, at 9, is at 540.
		for(i = 0; i < 10;i++) {
			float fPosx = (27 + 57 * i) * SceneMgr.SCREEN_POS_SCALE;
			float fPosy = 34 * SceneMgr.SCREEN_POS_SCALE;
			m_PopUpMenuBtns_draw[i].SetPos(fPosx, fPosy);
		}
		
		m_img_menu_bg002_line.SetPos(368 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_bg002_line_2.SetPos(538 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE);		
		
		//----------------------------------------------------------------//
		//---- Bottom Menu Slider Pop Up
		//----------------------------------------------------------------//
		//---------------------------//
		// 2. 배경 2 - menu - Slider Pop up
		//---------------------------//	
		m_fSubSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[1].GetHeight() * SceneMgr.SCREEN_SCALE - m_PopUpMenu_Slide[0].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_btn_Reselect_Photo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE + 60.0f;
		
		// Panel 0's top is the LCD height minus the adjust popup, this panel, the strip, half the
		// reselect button, the decoration strip and the tip height counted twice, plus 60 units.
		m_PopUpMenu_Slide[0].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubSubMainPosy * SceneMgr.SCREEN_POS_SCALE);
		
		//---------------------------//
		// 3Dep Sider Bar
		//---------------------------//			
		float m_fSubSubMainPosy3Dep = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[1].GetHeight() * SceneMgr.SCREEN_SCALE - m_PopUpMenu_Slide[1].GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_btn_Reselect_Photo.GetHeight() / 2.0f * SceneMgr.SCREEN_SCALE - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_tip.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE + 60.0f;
		// Panel 1 uses the same formula with its own height, so both panels end at the same bottom
		// line whatever their heights.
		m_PopUpMenu_Slide[1].SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubSubMainPosy3Dep * SceneMgr.SCREEN_POS_SCALE);		
		
		float fSlideHeight = m_PopUpMenu_Slide[0].GetHeight() * SceneMgr.SCREEN_SCALE;
		
		// Tips sit 170 units apart under the matching adjust buttons; the third is lower because
		// panel 1 is taller.
		m_img_menu_tip.SetPos(135 * SceneMgr.SCREEN_POS_SCALE, 94 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip2.SetPos(305 * SceneMgr.SCREEN_POS_SCALE, 94 * SceneMgr.SCREEN_POS_SCALE);
		m_img_menu_tip3.SetPos(475 * SceneMgr.SCREEN_POS_SCALE, 306 * SceneMgr.SCREEN_POS_SCALE);

		// Binds the edit area object to the edit rectangle that its children are positioned
		// within.
		m_MainEditView.SetView(m_rcEditArea, -1);
		// The drawing layer starts at the edit area's corner, matching its size.
		m_Draw_Obj.SetPos(0, 0); 		
		
		// 480 / 720 is the 2:3 target ratio that ReSelectPhoto and undo write as 0.6666667.
		float fRate = 480 / 720.0f;
		
		float fPhotoWidth = 0.0f; 	float fPhotoHeight = 0.0f;  float fImageRate = 0.0f; float fPhotoScale = 1.0f;
		
		fPhotoWidth = m_img_Select_Photo.GetWidth();
		fPhotoHeight = m_img_Select_Photo.GetHeight();
		fImageRate = fPhotoWidth / fPhotoHeight;		
		
		// Example: a 3000 by 2000 landscape photo has ratio 1.5, above 0.667, so it fits by width;
		// with an area 472 wide the scale is about 0.157.
		if(fRate > fImageRate)
			fPhotoScale = (m_rcEditArea.height()) / fPhotoHeight;
		else 
			fPhotoScale = (m_rcEditArea.width()) / fPhotoWidth;
		
		m_fCenterPosx = m_rcEditArea.width() * 0.5f;
		m_fCenterPosy = m_rcEditArea.height() * 0.5f;
		
		// Kept as the base for the pinch zoom limits.
		m_fImageBackScale = fPhotoScale;
		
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
		
		// The frame stays hidden until a frame other than 0 is chosen.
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
		// Renders the working bitmaps with effect 0 and the neutral values set at the top of this
		// method.
		ChangeImageFX(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1], MantaData.m_fAdjustValue[2], 
				MantaData.m_iEffectIndex, MantaData.m_fAdjustValue[3], MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);		
		// The pen starts white at the smallest size.
		ChangeDrawColor(0);
		ChangeDrawSize(0);
		// Frame 0 clears the frame image and returns without loading a bitmap.
		ChangeFrame2(0, null);  // frame
		
		// The hint stays hidden, and the screen counts as edited from the start.
		m_img_PhotoEdit.SetActive(false);
		m_bEdit = true;
	}
	
	/**
	 * Called when the screen returns. It closes every popup, then returns at once if every tracked
	 * bitmap is still alive. Otherwise it clears the list, reassigns every widget image from
	 * resources, rebuilds the working photo bitmaps, reapplies effect, pen and sticker icons, and
	 * refreshes main button 4. Positions from onCreate are kept; only bitmaps change.
	 */
	public void onResume()
	{
		m_iEditMode = -1;
		SetActivePopUp( m_iEditMode);
		// An empty list means onStop ran, so the reload goes ahead. A non-empty list with a dead
		// bitmap is cleared through onStop first.
		if(m_BitmapList.size() > 0)
		{
			if(IsChecksBitmapImage())
				return;
			
			//여기서 죽은 bitmap이 있는지 체크하고 있으면 onstop후 onstart하도록 조치한다.
			onStop();
		}
		
		// A fresh background drawable replaces the one whose bitmap may have been recycled.
		mDrawable = (BitmapDrawable) ( m_Context.getResources().getDrawable(R.drawable.img_bg_001));
		mDrawable.setBounds(new Rect(0,0,SceneMgr.LCD_WIDTH,SceneMgr.LCD_HEIGHT));
		
		// The working bitmaps are rebuilt only when the shared photo exists; otherwise the old
		// ones are kept.
		if(MantaData.m_MainBackImage != null)
		{
			m_DestBitmap = Bitmap.createBitmap( MantaData.m_MainBackImage);
			m_LastBitmap = Bitmap.createBitmap(m_DestBitmap);
		}

		// From here each block fetches a drawable by name, tracks its bitmap and assigns it to the
		// same slots onCreate used.
		int r_id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_take_bg_001_image = (BitmapDrawable) (m_Context.getResources().getDrawable(r_id));
		AddBitmap(img_take_bg_001_image.getBitmap());
		m_img_take_bg_001.SetBitmap(0, img_take_bg_001_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("photoedit", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_PhotoEdit_image = (BitmapDrawable) (m_Context.getResources().getDrawable(
			r_id));
		AddBitmap(img_PhotoEdit_image.getBitmap());
		m_img_PhotoEdit.SetBitmap(0, img_PhotoEdit_image.getBitmap());

//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_menu_bg002", "drawable",
			m_Context.getPackageName());
		// Popups 0 to 3 get the shared background again.
		BitmapDrawable menu_bg002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(menu_bg002.getBitmap());
		m_PopUpMenu[0].SetBitmap(0, menu_bg002.getBitmap());
		m_PopUpMenu[1].SetBitmap(0, menu_bg002.getBitmap());
		m_PopUpMenu[2].SetBitmap(0, menu_bg002.getBitmap());
		m_PopUpMenu[3].SetBitmap(0, menu_bg002.getBitmap());	

		r_id = m_Context.getResources().getIdentifier("img_stiker_bg001", "drawable",
			m_Context.getPackageName());
		// The sticker popup gets its own background again.
		BitmapDrawable sticker_bg001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(sticker_bg001.getBitmap());
		
		m_PopUpMenu[4].SetBitmap(0, sticker_bg001.getBitmap());

//======================================================	

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_l_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_l_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_l_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_l_click001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_page1_button_01_image_l_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_l_click_image.getBitmap());

		// Rotate and flip buttons get their idle and pressed images in slots 0 and 1.
		m_PopUpMenuBtns01[0].SetBitmap(0, img_page1_button_01_image_l_idle_image.getBitmap());
		m_PopUpMenuBtns01[0].SetBitmap(1, img_page1_button_01_image_l_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_r_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_r_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_r_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_r_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_r_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_r_click_image.getBitmap());

		m_PopUpMenuBtns01[1].SetBitmap(0, img_page1_button_01_image_r_idle_image.getBitmap());
		m_PopUpMenuBtns01[1].SetBitmap(1, img_page1_button_01_image_r_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_fliph_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_h_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_h_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_fliph_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_h_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_h_click_image.getBitmap());

		m_PopUpMenuBtns01[2].SetBitmap(0, img_page1_button_01_image_h_idle_image.getBitmap());
		m_PopUpMenuBtns01[2].SetBitmap(1, img_page1_button_01_image_h_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_flipv_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_v_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_v_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_flipv_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_v_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_v_click_image.getBitmap());

		m_PopUpMenuBtns01[3].SetBitmap(0, img_page1_button_01_image_v_idle_image.getBitmap());
		m_PopUpMenuBtns01[3].SetBitmap(1, img_page1_button_01_image_v_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_undo_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_undo_idle_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_undo_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_undo_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_undo_disable_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_undo_disable_image.getBitmap());

		// The rotate popup's undo images return to slots 0 to 2.
		m_PopUpMenuBtns01[4].SetBitmap(0, img_page1_button_01_image_undo_idle_image.getBitmap());
		m_PopUpMenuBtns01[4].SetBitmap(1, img_page1_button_01_image_undo_click_image.getBitmap());
		m_PopUpMenuBtns01[4].SetBitmap(2, img_page1_button_01_image_undo_disable_image.getBitmap());
		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_bri_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_bri_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_bri_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_idle1_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_idle1_image.getBitmap());

		// Adjust buttons get idle, pressed and selected images again; the selected slot reuses the
		// idle image.
		m_PopUpMenuBtns_adjust[0].SetBitmap(0, img_page1_button_01_image_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetBitmap(1, img_page1_button_01_image_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetBitmap(2, img_page1_button_01_image_idle1_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_con_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_02_image_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_02_image_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_con_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_02_image_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_02_image_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_con_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_02_image_idle1_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_02_image_idle1_image.getBitmap());

		m_PopUpMenuBtns_adjust[1].SetBitmap(0, img_page1_button_02_image_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetBitmap(1, img_page1_button_02_image_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetBitmap(2, img_page1_button_02_image_idle1_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sat_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_03_image_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_03_image_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sat_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_03_image_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_03_image_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sat_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_03_image_idle1_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_03_image_idle1_image.getBitmap());

		m_PopUpMenuBtns_adjust[2].SetBitmap(0, img_page1_button_03_image_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetBitmap(1, img_page1_button_03_image_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetBitmap(2, img_page1_button_03_image_idle1_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_undo_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_undo_idle_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_undo_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_undo_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_undo_disable_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_undo_disable_image.getBitmap());

		// The adjust popup's undo images return to slots 0 to 2.
		m_PopUpMenuBtns_adjust[3].SetBitmap(0, img_page1_button_n_image_undo_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetBitmap(1, img_page1_button_n_image_undo_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetBitmap(2, img_page1_button_n_image_undo_disable_image.getBitmap());

//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_menu_bg_slide", "drawable",
			m_Context.getPackageName());
		BitmapDrawable menu_bg_slide001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(menu_bg_slide001.getBitmap());
		
		// The two slide panels get their backgrounds back.
		m_PopUpMenu_Slide[0].SetBitmap(0, menu_bg_slide001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_menu_bg_slide002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable menu_bg_slide002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(menu_bg_slide002.getBitmap());
		
		m_PopUpMenu_Slide[1].SetBitmap(0, menu_bg_slide002.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar001.getBitmap());

		// The single slider gets its bar in slot 1 and background in slot 0. Slot 2 keeps the
		// bitmap from onCreate.
		m_SliderBar_adjust.SetBitmap(1, bg_take_adjust_sli_bar001.getBitmap());
		m_SliderBar_adjust.SetBitmap(0, bg_take_adjust_sli_bg001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg002_r", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg002_r = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg002_r.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar002 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar002.getBitmap());

		// Each colour slider gets the shared bar image and its own background, in the same order
		// as onCreate.
		m_SliderBar_adjust_3dep[0].SetBitmap(1, bg_take_adjust_sli_bar002.getBitmap());
		m_SliderBar_adjust_3dep[0].SetBitmap(0, bg_take_adjust_sli_bg002_r.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg003_g", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg002_g = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg002_g.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar002_1 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar002_1.getBitmap());

		m_SliderBar_adjust_3dep[1].SetBitmap(1, bg_take_adjust_sli_bar002_1.getBitmap());
		m_SliderBar_adjust_3dep[1].SetBitmap(0, bg_take_adjust_sli_bg002_g.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg004_b", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg002_b = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg002_b.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar002_2 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar002_2.getBitmap());

		m_SliderBar_adjust_3dep[2].SetBitmap(1, bg_take_adjust_sli_bar002_2.getBitmap());
		m_SliderBar_adjust_3dep[2].SetBitmap(0, bg_take_adjust_sli_bg002_b.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_minus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_minus001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_minus001.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_minus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_minus002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_minus002.getBitmap());
		
		// Minus and plus buttons reuse one image for both their idle and pressed slots.
		m_SlideBar_plus_minus[0].SetBitmap(1, button_minus002.getBitmap());
		m_SlideBar_plus_minus[0].SetBitmap(0, button_minus001.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_plus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_plus001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_plus001.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_plus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_plus002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_plus002.getBitmap());
		
		m_SlideBar_plus_minus[1].SetBitmap(1, button_plus002.getBitmap());
		m_SlideBar_plus_minus[1].SetBitmap(0, button_plus001.getBitmap());
		
		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_take_rffect_sel_bg001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_take_rffect_sel_bg001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);
		AddBitmap(img_take_rffect_sel_bg001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_take_rffect_sel_st001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_take_rffect_sel_st001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);
		AddBitmap(img_take_rffect_sel_st001.getBitmap());

		// Same zero-padded names as onCreate: %03d gives 001 to 012.
		for(int i = 0; i < 12; i++)
		{
			String strfilename = String.format("img_take_rffect_sel_test%03d", i + 1);

			r_id = m_Context.getResources().getIdentifier(strfilename, "drawable",
				m_Context.getPackageName());

			BitmapDrawable img_take_rffect_sel_test001 = (BitmapDrawable) m_Context.getResources()
				.getDrawable(
					r_id);
			AddBitmap(img_take_rffect_sel_test001.getBitmap());

			// Every effect button gets the shared background and marker plus its own picture in
			// slot 2.
			m_PopUpMenuBtns_effect[i].SetBitmap(0, img_take_rffect_sel_bg001.getBitmap());
			m_PopUpMenuBtns_effect[i].SetBitmap(1, img_take_rffect_sel_st001.getBitmap());
			m_PopUpMenuBtns_effect[i].SetBitmap(2, img_take_rffect_sel_test001.getBitmap());

			m_HScrollView_effect.ResetPos();
		}		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle000", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle000_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle000_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click000", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click000_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click000_image.getBitmap());

		// Brush colour buttons get idle and pressed images in the same index order ChangeDrawColor
		// uses.
		m_PopUpMenuBtns_draw[0].SetBitmap(0, img_brush_color_idle000_image.getBitmap());
		m_PopUpMenuBtns_draw[0].SetBitmap(1, img_brush_color_click000_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle002_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click002_image.getBitmap());

		m_PopUpMenuBtns_draw[1].SetBitmap(0, img_brush_color_idle002_image.getBitmap());
		m_PopUpMenuBtns_draw[1].SetBitmap(1, img_brush_color_click002_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle003_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click003_image.getBitmap());

		m_PopUpMenuBtns_draw[2].SetBitmap(0, img_brush_color_idle003_image.getBitmap());
		m_PopUpMenuBtns_draw[2].SetBitmap(1, img_brush_color_click003_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle004", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle004_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle004_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click004", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click004_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click004_image.getBitmap());

		m_PopUpMenuBtns_draw[3].SetBitmap(0, img_brush_color_idle004_image.getBitmap());
		m_PopUpMenuBtns_draw[3].SetBitmap(1, img_brush_color_click004_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle005", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle005_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle005_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click005", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click005_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click005_image.getBitmap());

		m_PopUpMenuBtns_draw[4].SetBitmap(0, img_brush_color_idle005_image.getBitmap());
		m_PopUpMenuBtns_draw[4].SetBitmap(1, img_brush_color_click005_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle006", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle006_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle006_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click006", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click006_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click006_image.getBitmap());

		m_PopUpMenuBtns_draw[5].SetBitmap(0, img_brush_color_idle006_image.getBitmap());
		m_PopUpMenuBtns_draw[5].SetBitmap(1, img_brush_color_click006_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_idle001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_idle001_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_click001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_click001_image.getBitmap());

		// Size buttons 6 to 8 get their images again.
		m_PopUpMenuBtns_draw[6].SetBitmap(0, img_brush_size_idle001_image.getBitmap());
		m_PopUpMenuBtns_draw[6].SetBitmap(1, img_brush_size_click001_image.getBitmap());		
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_idle002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_idle002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_idle002_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_click002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_click002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_click002_image.getBitmap());

		m_PopUpMenuBtns_draw[7].SetBitmap(0, img_brush_size_idle002_image.getBitmap());
		m_PopUpMenuBtns_draw[7].SetBitmap(1, img_brush_size_click002_image.getBitmap());		
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_idle003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_idle003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_idle003_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_click003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_click003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_click003_image.getBitmap());

		m_PopUpMenuBtns_draw[8].SetBitmap(0, img_brush_size_idle003_image.getBitmap());
		m_PopUpMenuBtns_draw[8].SetBitmap(1, img_brush_size_click003_image.getBitmap());				
		
		r_id = m_Context.getResources().getIdentifier("button_brush_eraser_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_eraser_idle001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_eraser_idle001_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_eraser_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_eraser_click001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_eraser_click001_image.getBitmap());

		// The eraser button gets its images again.
		m_PopUpMenuBtns_draw[9].SetBitmap(0, img_brush_eraser_idle001_image.getBitmap());
		m_PopUpMenuBtns_draw[9].SetBitmap(1, img_brush_eraser_click001_image.getBitmap());		
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_draw_undo_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_draw_undo_idle_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_draw_undo_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_draw_undo_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_draw_undo_disable_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_draw_undo_disable_image.getBitmap());

		// The brush undo images return to slots 0 to 2.
		m_PopUpMenuBtns_draw[10].SetBitmap(0, img_page1_button_n_image_draw_undo_idle_image.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(1, img_page1_button_n_image_draw_undo_click_image.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(2, img_page1_button_n_image_draw_undo_disable_image.getBitmap());		
		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_menu_deco_down_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(
				r_id);
		AddBitmap(img_menu_deco_down_image.getBitmap());

		// The decoration strip and the menu strip get their bitmaps back.
		img_menu_deco_down.SetBitmap(0, img_menu_deco_down_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_menu_bg001_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(img_menu_bg001_image.getBitmap());

		m_img_menu_bg001.SetBitmap(0, img_menu_bg001_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable back_btn_idle_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(back_btn_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable back_btn_click_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(back_btn_click_image.getBitmap());

		// The back and reselect buttons get idle and pressed images.
		m_btn_back.SetBitmap(0, back_btn_idle_image.getBitmap());
		m_btn_back.SetBitmap(1, back_btn_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_reselect_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable btn_ReselectPhoto_idle_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(btn_ReselectPhoto_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_reselect_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable btn_ReselectPhoto_click_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(btn_ReselectPhoto_click_image.getBitmap());

		m_btn_Reselect_Photo.SetBitmap(0, btn_ReselectPhoto_idle_image.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(1, btn_ReselectPhoto_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_frame_sellect002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_frame_sellect002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_frame_sellect002_image.getBitmap());

		// Category buttons get their images per group again. This needs m_PopUpMenuBtns_stickercat
		// and STIKER_BTN to cover every group, as in onCreate.
		for(int i = 0; i < StickerInfoMgr.m_GroupList.size(); i++)
		{
			r_id = m_Context.getResources().getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_stikerdeco_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);
		
			AddBitmap(img_stikerdeco_image.getBitmap());
			
			m_PopUpMenuBtns_stickercat[i].SetBitmap(1, img_frame_sellect002_image.getBitmap());
			m_PopUpMenuBtns_stickercat[i].SetBitmap(2, img_stikerdeco_image.getBitmap());
		}
		
		r_id = m_Context.getResources().getIdentifier("button_photo_lv_01", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_listbtn_01_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_page1_button_listbtn_01_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_photo_lv_02", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_listbtn_02_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_page1_button_listbtn_02_image.getBitmap());

		// Both scroll rows share the same two background images.
		m_Sticker_HScroll.SetBitmap(0, img_page1_button_listbtn_01_image.getBitmap());
		m_Sticker_HScroll.SetBitmap(1, img_page1_button_listbtn_02_image.getBitmap());
		m_CategoryStickerbtn_HScroll.SetBitmap(0, img_page1_button_listbtn_01_image.getBitmap());
		m_CategoryStickerbtn_HScroll.SetBitmap(1, img_page1_button_listbtn_02_image.getBitmap());

		/**선택한 카테고리에 대한 스티커 이미지 넣기*/
		RefStickerListGroup(m_iCategorySticker);

//======================================================	
		r_id = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable m_CanvasVieObj0 = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);
		AddBitmap(m_CanvasVieObj0.getBitmap());
		r_id = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable m_CanvasVieObj1 = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);
		AddBitmap(m_CanvasVieObj1.getBitmap());
		r_id = m_Context.getResources().getIdentifier("button_sticker_scale001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable m_CanvasVieObj2 = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);
		AddBitmap(m_CanvasVieObj2.getBitmap());

		// Sticker handles return to slots 0 to 2 of the sticker layer.
		m_VieObj.SetBitmap(0, m_CanvasVieObj0.getBitmap());
		m_VieObj.SetBitmap(1, m_CanvasVieObj1.getBitmap());
		m_VieObj.SetBitmap(2, m_CanvasVieObj2.getBitmap());

//======================================================	
		r_id = m_Context.getResources().getIdentifier("edit_button_print_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_print_idle_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(img_print_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_print_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_print_click_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_print_click_image.getBitmap());

		// Print and save buttons get idle and pressed images.
		m_btn_Print.SetBitmap(0, img_print_idle_image.getBitmap());
		m_btn_Print.SetBitmap(1, img_print_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_save_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_save_idle_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(img_save_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_save_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_save_click_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_save_click_image.getBitmap());

		m_btn_Save_Print.SetBitmap(0, img_save_idle_image.getBitmap());
		m_btn_Save_Print.SetBitmap(1, img_save_click_image.getBitmap());
		
		
//=========메인버튼========		
		r_id = m_Context.getResources().getIdentifier("button_take_rotate_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_1_Image_idle_Image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(
					r_id);

			AddBitmap(bt_1_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_rotate_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_1_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_1_Image_click_Image.getBitmap());

			// Main buttons 0 to 3 get idle and pressed images, and button 4 also gets its disabled
			// image.
			m_btn_Main[0].SetBitmap(0, bt_1_Image_idle_Image.getBitmap());
			m_btn_Main[0].SetBitmap(1, bt_1_Image_click_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_adjust_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_2_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);
			AddBitmap(bt_2_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_adjust_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_2_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_2_Image_click_Image.getBitmap());

			m_btn_Main[1].SetBitmap(0, bt_2_Image_idle_Image.getBitmap());
			m_btn_Main[1].SetBitmap(1, bt_2_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_effect_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_3_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_3_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_effect_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_3_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_3_Image_click_Image.getBitmap());

			m_btn_Main[2].SetBitmap(0, bt_3_Image_idle_Image.getBitmap());
			m_btn_Main[2].SetBitmap(1, bt_3_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_brush_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_4_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_4_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_brush_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_4_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_4_Image_click_Image.getBitmap());

			m_btn_Main[3].SetBitmap(0, bt_4_Image_idle_Image.getBitmap());
			m_btn_Main[3].SetBitmap(1, bt_4_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_frame_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_5_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_5_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_frame_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_5_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_5_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_frame_disable001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_5_Image_disable_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_5_Image_disable_Image.getBitmap());

			m_btn_Main[4].SetBitmap(0, bt_5_Image_idle_Image.getBitmap());
			m_btn_Main[4].SetBitmap(1, bt_5_Image_click_Image.getBitmap());
			m_btn_Main[4].SetBitmap(2, bt_5_Image_disable_Image.getBitmap());
			
			
			
//=========메인버튼========
	
			r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_brush_undo_idle001_image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(r_id);

			AddBitmap(img_brush_undo_idle001_image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_brush_undo_click001_image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(r_id);

			AddBitmap(img_brush_undo_click001_image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_brush_undo_disable001_image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(r_id);

			AddBitmap(img_brush_undo_disable001_image.getBitmap());

			// The shared undo button gets idle, pressed and disabled images.
			m_Scale_Position_Undo.SetBitmap(0, img_brush_undo_idle001_image.getBitmap());
			m_Scale_Position_Undo.SetBitmap(1, img_brush_undo_click001_image.getBitmap());
			m_Scale_Position_Undo.SetBitmap(2, img_brush_undo_disable001_image.getBitmap());
		
		// After the images are back, the manager is re-initialised and the photo is re-rendered
		// from MantaData, so the shared adjust values and effect index decide what is shown.
		UpdateData(); 
		ChangeImageFX(
				MantaData.m_fAdjustValue[0],
				MantaData.m_fAdjustValue[1],
				MantaData.m_fAdjustValue[2],
				MantaData.m_iEffectIndex,
				MantaData.m_fAdjustValue[3],
				MantaData.m_fAdjustValue[4],
				MantaData.m_fAdjustValue[5]
				);
		
		// Pen colour and size are restored from the saved indices. When the eraser was saved (9),
		// ChangeDrawSize returns early because erase mode is on.
		ChangeDrawColor(m_iColorIndex);
		ChangeDrawSize(m_iDrawSize);
		
		// Refreshes main button 4 from m_MantaInfo, as after each touch-down.
		if(m_MantaInfo.IsAddImage() == false)
			m_btn_Main[4].SetDisable(true);
		else
			m_btn_Main[4].SetDisable(false);	
	}
	
	/**
	 * Forgets every tracked bitmap and clears BitmapMgr, so the next onResume sees an empty list
	 * and reloads all widget images.
	 */
	public void onStop(){
		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}	


	/**
	 * Shows popup iIndex (0 to 4) and marks its main button pressed, hiding the rest; any other
	 * value, such as -1, hides all. For the adjust popup it also reopens the panel for the current
	 * m_iAdjustMode; for any other index both panels are hidden. Example: index 1 with adjust mode
	 * 2 shows popup 1 and panel 1.
	 */
	public void SetActivePopUp(int iIndex){
		// The loop bound of 5 matches the lengths of m_PopUpMenu and m_btn_Main.
		for (int i=0;i<5;i++){
			m_PopUpMenu[i].SetActive(false);
			m_btn_Main[i].ChangeForceState(0);
			
			if (!m_btn_Main[i].IsDisable()){
				m_btn_Main[i].ChangeForceState(0);
			}
		}
		
		if (iIndex>=0 && iIndex<=4){
			m_PopUpMenu[iIndex].SetActive(true);
			m_btn_Main[iIndex].ChangeForceState(1);	
			if (!m_btn_Main[iIndex].IsDisable()){
				m_btn_Main[iIndex].ChangeForceState(1);
			}
		}
		
		if (iIndex ==1){
			// Modes 0 and 1 use panel 0, mode 2 uses panel 1, and -1 or 3 leave both hidden.
			if (m_iAdjustMode<=1 && m_iAdjustMode>=0){
				m_PopUpMenu_Slide[0].SetActive(true);
				m_PopUpMenu_Slide[1].SetActive(false);
			}else if (m_iAdjustMode==2){
				m_PopUpMenu_Slide[0].SetActive(false);
				m_PopUpMenu_Slide[1].SetActive(true);
			}else{
				m_PopUpMenu_Slide[0].SetActive(false);
				m_PopUpMenu_Slide[1].SetActive(false);
			}
		}else{
			m_PopUpMenu_Slide[0].SetActive(false);
			m_PopUpMenu_Slide[1].SetActive(false);		
		}

	}
	


	/**
	 * Drops the working photo and frame bitmaps, then clears the object manager and BitmapMgr.
	 */
	public void onClear(){		
		if (m_DestBitmap!=null){
			if (m_DestBitmap.isRecycled()){
				m_DestBitmap.recycle();
			}
			m_DestBitmap=null;
		}
		
		if (m_LastBitmap!=null){
			if (m_LastBitmap.isRecycled()){
				m_LastBitmap.recycle();
			}
			m_LastBitmap=null;
		}
		
		if (m_FrameBitmap!=null){
			if (m_FrameBitmap.isRecycled()){
				m_FrameBitmap.recycle();
			}
			m_FrameBitmap=null;
		}		
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}
	
	/**
	 * Selects pen colour iIndex (0 white, 1 yellow, 2 orange, 3 green, 4 blue, 5 pink) or the
	 * eraser (9), and highlights only that button. Callers in this class pass 0 to 5, 9 or the
	 * saved m_iColorIndex.
	 */
	public void ChangeDrawColor(int iIndex){
		// Colour buttons 0 to 5 and the eraser are cleared before the new one is highlighted, so
		// only one pen choice shows at a time.
		for (int i=0;i<6;i++){
			m_PopUpMenuBtns_draw[i].ChangeForceState(0);
		}
		
		
    	m_PopUpMenuBtns_draw[9].ChangeForceState(0);
		m_iColorIndex=iIndex;
		
		
		
		if (iIndex==0){//white
			m_Draw_Obj.SetColor(0xffffffff);			
		}else if (iIndex==1){//yellow
			m_Draw_Obj.SetColor(0xffffff00);

		}else if (iIndex==2){//orange
			m_Draw_Obj.SetColor(0xffff8800);
		}else if (iIndex==3){//green
			m_Draw_Obj.SetColor(0xff46b200);

	
		}else if (iIndex==4){//blue
			m_Draw_Obj.SetColor(0xff00a1da);
			
		}else if (iIndex==5){//pink
			m_Draw_Obj.SetColor(0xfff563a2);				
		}
		
		
		// The eraser turns on erase mode and clears the size highlights, since sizes are not
		// applied while erasing. A colour turns erase mode off and reapplies the remembered size.
		if (iIndex==9){
			m_Draw_Obj.m_bEraseMode=true;
			m_PopUpMenuBtns_draw[6].ChangeState(0);
			m_PopUpMenuBtns_draw[7].ChangeState(0);
			m_PopUpMenuBtns_draw[8].ChangeState(0);			
		}else{
			m_Draw_Obj.m_bEraseMode=false;
			// Erase mode must be off before this call, because ChangeDrawSize returns early while
			// it is on.
			ChangeDrawSize(m_iDrawSize);
		}
		
		m_PopUpMenuBtns_draw[iIndex].ChangeForceState(1);
	}
	
	/**
	 * Sets pen size index 0, 1 or 2 to 10, 15 or 20 layout units and highlights size button 6, 7
	 * or 8. It does nothing while the eraser is on. Example: index 1 at SCREEN_POS_SCALE 1.5 gives
	 * (int) 22.5, which is 22 pixels.
	 */
	public void ChangeDrawSize(int iIndex){
		if (m_Draw_Obj.m_bEraseMode) return;
		m_iDrawSize=iIndex;
		// Size index 0 to 2 becomes button index 6 to 8.
		iIndex+=6;
		m_PopUpMenuBtns_draw[6].ChangeState(0);
		m_PopUpMenuBtns_draw[7].ChangeState(0);
		m_PopUpMenuBtns_draw[8].ChangeState(0);
		m_PopUpMenuBtns_draw[iIndex].ChangeState(1);

		if (iIndex==6){
			m_Draw_Obj.SetSize( (int)(10*SceneMgr.SCREEN_POS_SCALE) );
		}else if (iIndex==7){
			m_Draw_Obj.SetSize( (int)(15 * SceneMgr.SCREEN_POS_SCALE) );
		}else if (iIndex==8){
			m_Draw_Obj.SetSize( (int)(20 * SceneMgr.SCREEN_POS_SCALE) );
		}
	}
	
	/**
	 * Loads frame iFrame by its FRAMES name, skipping the load when it is already the current
	 * frame; negative indices are ignored.
	 */
	public void ChangeFrame(int iFrame){
		if (iFrame<0) return;
		ChangeFrame(iFrame,false);
	}
	
	public void ChangeFrame(int iFrame,boolean bforce){
		if (iFrame<0) return;
		
		//액자없으면 리턴
		if ( iFrame==0 ) {
			// Frame 0 clears the image and returns without updating m_iImageFrame.
			m_img_Photo_Frame.Clear();
			m_img_Photo_Frame.ChangeState(0);	
			m_img_Photo_Frame.SetBitmap(0,null);	
			return;
		}		
		if (m_iImageFrame==iFrame && !bforce) return;
		m_iImageFrame=iFrame;


		// The previous frame bitmap is recycled before the new one loads, so only one frame bitmap
		// is held at a time.
		if (m_FrameBitmap!=null){
			m_FrameBitmap.recycle();
			m_FrameBitmap=null;
		}	
		if (m_iImageFrame==0){
			m_img_Photo_Frame.SetActive(false);
			//액자할때
		}else{
			m_img_Photo_Frame.SetActive(true);
			// The drawable name comes from FRAMES, so iFrame must be 24 or less.
			int res_id = m_Context.getResources().getIdentifier(getFrame(iFrame), "drawable", m_Context.getPackageName());
			m_FrameBitmap = Util.readBitmap(m_Context, res_id, 1);
		}	
		m_img_Photo_Frame.Clear();
		m_img_Photo_Frame.SetBitmap(0,m_FrameBitmap);
	}

	/**
	 * Loads the frame drawable named frameName, always forcing the reload, and scales it to the
	 * edit area's width.
	 */
	public void ChangeFrame2(int iFrame,String frameName){
		if (iFrame<0) return;
		
		ChangeFrame2(iFrame,true,frameName);
	}
	
	/**
	 * Like ChangeFrame, but the drawable comes from frameName and the image is scaled to the area
	 * width over the bitmap width. Example: an area 472 wide and a 944-pixel frame give scale 0.5.
	 * When iFrame is not 0, frameName must name a drawable, because the loaded bitmap's width is
	 * read.
	 */
	public void ChangeFrame2(int iFrame,boolean bforce,String frameName){
		if (iFrame<0) return;
		
		//액자없으면 리턴
		if ( iFrame==0 ) {
			m_img_Photo_Frame.Clear();
			m_img_Photo_Frame.ChangeState(0);	
			m_img_Photo_Frame.SetBitmap(0,null);	
			return;
		}		
		if (m_iImageFrame==iFrame && !bforce) return;
		m_iImageFrame=iFrame;
		


		// The old frame bitmap is recycled here too, before the new one is read.
		if (m_FrameBitmap!=null){
			m_FrameBitmap.recycle();
			m_FrameBitmap=null;
		}	

		int res_id;
		if (m_iImageFrame==0){
			m_img_Photo_Frame.SetActive(false);
			//액자할때
		}else{
			m_img_Photo_Frame.SetActive(true);
			res_id = m_Context.getResources().getIdentifier(frameName, "drawable", m_Context.getPackageName());
			m_FrameBitmap = Util.readBitmap(m_Context, res_id, 1);
		}
		res_id = m_Context.getResources().getIdentifier("img_frame_sellect001", "drawable", m_Context.getPackageName());

		BitmapDrawable frame = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(frame.getBitmap());
			
		m_img_Photo_Frame.Clear();
		// The frame object drops its old bitmaps before taking the new one in slot 0.
		m_img_Photo_Frame.SetBitmap(0,m_FrameBitmap);
		m_img_Photo_Frame.SetScale(m_rcEditArea.width()/m_FrameBitmap.getWidth());
	}	
	/**
	 * Hides the five popups, releases their main buttons and rewinds the effect row. Unlike
	 * SetActivePopUp(-1), it leaves the slide panels and m_iEditMode as they are.
	 */
	public void AllCloseMenu(){
		for (int i=0;i<m_PopUpMenu.length;i++){
			m_PopUpMenu[i].SetActive(false);
			m_btn_Main[i].ChangeForceState(0);	
		}		
		m_HScrollView_effect.ResetPos();
	}
	
	/**
	 * Resets the screen for a new MantaData.m_MainBackImage. It closes the menus, rebuilds the
	 * working bitmaps, and refits the photo and the frame. It also clears the strokes and sticker
	 * objects, returns to effect 0 with neutral adjustments, hides the frame and resets rotation,
	 * mirror and flip.
	 */
	public void ReSelectPhoto(){
		AllCloseMenu();
		if (m_DestBitmap!=null) m_DestBitmap=null;
		if (m_LastBitmap!=null) m_LastBitmap=null;		
		m_DestBitmap = Bitmap.createBitmap(MantaData.m_MainBackImage);
		m_LastBitmap = Bitmap.createBitmap(m_DestBitmap);
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_Select_Photo.SetBitmap(0,m_LastBitmap);
		m_img_Select_Photo.SetCenterPos(true);
		float fPhotoWidth;
		float fPhotoHeight;
		float fRate,fImageRate;
		// width/height ratio of the edit area (2:3)
		fRate = 0.6666667f;
		// The fit is computed as in onCreate: a photo narrower than 2:3 fits by height, a wider
		// one by width.
		fPhotoWidth = m_img_Select_Photo.GetWidth();
		fPhotoHeight = m_img_Select_Photo.GetHeight();
		float fPhotoScale;
		fImageRate = fPhotoWidth / fPhotoHeight;
		
		if (fRate > fImageRate){
			fPhotoScale = m_rcEditArea.height()/fPhotoHeight; 
		}else{
			fPhotoScale = m_rcEditArea.width()/fPhotoWidth;
		}
		
		// The centre and fit scale are stored for later drag and pinch clamping.
		m_fCenterPosx = m_rcEditArea.width()*0.5f;
		m_fCenterPosy = m_rcEditArea.height()*0.5f;
		m_fImageBackScale = fPhotoScale;	
		m_img_Select_Photo.SetScale( fPhotoScale );
		m_img_Select_Photo.SetPos(m_fCenterPosx,m_fCenterPosy);
		
		

		//###FRAME CLEAR
		fPhotoWidth = m_img_Photo_Frame.GetWidth();
		fPhotoHeight = m_img_Photo_Frame.GetHeight();
		fImageRate = fPhotoWidth / fPhotoHeight;
		if (fRate > fImageRate){
			fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
		}else{
			fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
		}					
		m_img_Photo_Frame.SetScale( fPhotoScale );
		m_img_Photo_Frame.SetPos( m_fCenterPosx, m_fCenterPosy );
		m_img_Photo_Frame.SetActive(false);
		// A fresh photo has nothing to undo.
		m_Scale_Position_Undo.SetDisable(true);
		
		
		// Only entries 0 to 2 are set here. ChangeAdjustMode(3) below redraws at neutral values
		// and sets all six to 50.
		for (int i=0;i<3;i++){
			MantaData.m_fAdjustValue[i] = 50;
		}
		
		MantaData.m_iEffectIndex=0;

		// Re-filters the new photo with effect 0 into fresh working bitmaps.
		ChangeImageFX(
				MantaData.m_fAdjustValue[0],
				MantaData.m_fAdjustValue[1],
				MantaData.m_fAdjustValue[2],
				MantaData.m_iEffectIndex,
				MantaData.m_fAdjustValue[3],
				MantaData.m_fAdjustValue[4],
				MantaData.m_fAdjustValue[5]
				);

		// The drawing layer is cleared and recreated at the edit area's size, dropping every
		// stroke.
		m_Draw_Obj.Clear();
		m_Draw_Obj.Create(true,m_rcEditArea.width(),m_rcEditArea.height(),0xff000000);
		ChangeDrawColor(0);
		ChangeDrawSize(0);
		
		ChangeFrame2(0,null); // 첫번째 프레임은 블랭크 값
		ChangeAdjustMode(3);
		// Removes every sticker object from the sticker data.
		m_MantaInfo.m_ObjList.clear();
		
		// The category row returns to its start, and the sticker buttons get their icons again.
		m_CategoryStickerbtn_HScroll.ResetPos();
		RefStickerListGroup(0);
		m_btn_Main[4].SetDisable(false);
		// Multiplying by zero sets the angle to 0, and the mirror and flip flags are cleared.
		m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle()*0);
		m_img_Select_Photo.SetMirror(false);
		m_img_Select_Photo.SetFlip(false);
	}

    /**
     * Returns entry iIndex of the current category's group (group 6 for category 0, otherwise
     * category - 1), or null when out of range. Before indexing it removes from the shared group
     * list every entry whose m_iTotalFrame is not 1, so StickerInfoMgr.m_GroupList stays pruned
     * for later readers. Example: frame counts 1, 3, 1 become two entries, and index 1 returns the
     * third original.
     */
    private StickerInfo FindSticker(int iIndex){
        StickerGroupInfo group = null;
        if( m_iCategorySticker != 0) {
            group = StickerInfoMgr.m_GroupList.get(m_iCategorySticker-1);
        }
        else {
            group = StickerInfoMgr.m_GroupList.get(6);
        }
        if( group != null  ){
            // The first bounds checks run against the list before pruning; the check after pruning
            // is the one that protects the get below.
            if( iIndex >= group.m_list.size() ) return null;
            if( iIndex < 0 ) return null;
            // Walks backwards, so removing entry i does not shift entries the loop has yet to
            // visit.
            for(int i=group.m_list.size()-1; i>=0; i--){
                StickerInfo  info = group.m_list.get(i);
                if(info.m_iTotalFrame != 1){
                    group.m_list.remove(i);
                }
            }
            if( iIndex >= group.m_list.size() ) return null;
            StickerInfo  info = group.m_list.get(iIndex);
            return group.m_list.get(iIndex);
        }

        return null;
    }

    /**
     * Returns entry iIndex of group m_iCategorySticker itself, with no minus one and no pruning,
     * or null when out of range.
     */
    private StickerInfo FindSticker2(int iIndex){
        StickerGroupInfo group = null;

        group = StickerInfoMgr.m_GroupList.get(m_iCategorySticker);

        if( group != null  ){
            if( iIndex >= group.m_list.size() ) return null;
            if( iIndex < 0 ) return null;
            return group.m_list.get(iIndex);
        }

        return null;
    }

    /**
     * Rebuilds the sticker list for category iIndex. It shows the category's tip, removes all
     * buttons, highlights the category button, then reads thumbnail names from tb_sticker and
     * creates one button per row in row order. Category 0 reads every row of group_id 7; other
     * categories read group_id iIndex limited to rows with count 1. It ends by re-initialising the
     * manager, as UpdateData does.
     */
    private void ChangeStickerListGroup(int iIndex)
    {
        ChangeGroupTip(iIndex);
        m_Sticker_HScroll.RemoveAll();
        m_btn_Stickers.clear();
        // The group lookup and the category button array both use iIndex directly, so iIndex must
        // be below both sizes.
        StickerGroupInfo group = StickerInfoMgr.m_GroupList.get(iIndex);
        if( group != null  ){
            if ( m_PopUpMenuBtns_stickercat != null) {
                for (int j=0; j < m_PopUpMenuBtns_stickercat.length; j++)
                {
                    m_PopUpMenuBtns_stickercat[j].ChangeState( 0 );
                }
                m_PopUpMenuBtns_stickercat[iIndex].ChangeState( 1 );
            }
            String[] strs=null;
            // A new helper is opened for each rebuild and closed after the rows are read;
            // getAllContacts runs before the readable database is taken.
            DBContactHelper db   = new DBContactHelper(m_Context);
            db.getAllContacts();
            SQLiteDatabase sqlDB = db.getReadableDatabase() ;
            Cursor c;

            if(iIndex == 0){
                // Category 0 lists every row of group 7, with no count filter.
                c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+7+"'", null);
            }

            else c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+iIndex+"'"
                    + "and count = "+1 , null);

            int z=0;

            Bitmap bitmapA2 = null;
            // When there are no rows, moveToFirst returns false and the list stays empty.
            if(c.moveToFirst()){
                strs=new String[c.getCount()];
                do{
                    strs[z++]=c.getString(0);


                    // Each row's thumbnail name is looked up as a drawable in this package. A name
                    // that does not exist gives id 0, and the load below sits in a try so a
                    // failure leaves the bitmap null.
                    int id = m_Context.getResources().getIdentifier((c.getString(c.getColumnIndex("thumbnail"))), "drawable", m_Context.getPackageName());

                    int res_id = m_Context.getResources().getIdentifier(("img_frame_sellect001"), "drawable", m_Context.getPackageName());
                    bitmapA2 = Util.readBitmap(m_Context, res_id, 1);
                    AddBitmap(bitmapA2);

                    Bitmap bitmap = null;
                    try {
                        bitmap =  Util.readBitmap(m_Context, id, 1);
                    }catch (Exception e){

                    }
                    AddBitmap(bitmap);

                    CanvasButtonObj2 btn_Sticker = new CanvasButtonObj2();
                    btn_Sticker.Create(true);
                    // Idle and pressed slots show the same thumbnail in every category.
                    btn_Sticker.SetBitmap(0, bitmap);
                    if(iIndex == 0){
                        btn_Sticker.SetBitmap(1, bitmap);
                    }
                    else {
                        btn_Sticker.SetBitmap(1, bitmap);
                    }
                    try {
                        // Each thumbnail is scaled to 70 layout units wide. A null bitmap throws
                        // here and is caught, leaving the button's scale unset.
                        btn_Sticker.SetScale(70.0f * SceneMgr.SCREEN_POS_SCALE / bitmap.getWidth());
                    }catch (Exception e){

                    }
                    // Buttons are added to the scroll and to m_btn_Stickers in the same order, so
                    // position i is button i for RefStickerListGroup.
                    m_Sticker_HScroll.AddChild(btn_Sticker);
                    m_btn_Stickers.add(btn_Sticker);

                }while(c.moveToNext());

            }
            db.close();

            // The row returns to its first item after each rebuild.
            m_Sticker_HScroll.ResetPos();

            // The manager is re-initialised after the scroll's children change.
            m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y,  1.0f);
        }
    }

    /**
     * Hides all seven category tips, then shows the one for iIndex; values outside 0 to 6 leave
     * them all hidden.
     */
    private void ChangeGroupTip(int iIndex){
        m_img_menu_tip_2nd_1.SetActive( false );
        m_img_menu_tip_2nd_2.SetActive( false );
        m_img_menu_tip_2nd_3.SetActive( false );
        m_img_menu_tip_2nd_4.SetActive( false );
        m_img_menu_tip_2nd_5.SetActive( false );
        m_img_menu_tip_2nd_6.SetActive( false );
        m_img_menu_tip_2nd_7.SetActive( false );
        switch (iIndex)
        {
            case 0:
                m_img_menu_tip_2nd_1.SetActive( true );
                break;
            case 1:
                m_img_menu_tip_2nd_2.SetActive( true );
                break;
            case 2:
                m_img_menu_tip_2nd_3.SetActive( true );
                break;
            case 3:
                m_img_menu_tip_2nd_4.SetActive( true );
                break;
            case 4:
                m_img_menu_tip_2nd_5.SetActive( true );
                break;
            case 5:
                m_img_menu_tip_2nd_6.SetActive( true );
                break;
            case 6:
                m_img_menu_tip_2nd_7.SetActive( true );
                break;
        }
    }

    /**
     * Does the same rebuild as ChangeStickerListGroup, without the tip change, the count filter
     * and the scroll reset, and adds a frame mark. In category 0 the row at position frame gets
     * the selection image in slot 2. Example: frame 2 marks the third row, because z has already
     * been advanced to 3 when it is compared.
     */
    private void ChangeStickerListGroupFrame(int iIndex, int frame)
    {
        m_Sticker_HScroll.RemoveAll();
        m_btn_Stickers.clear();
        StickerGroupInfo group = StickerInfoMgr.m_GroupList.get(iIndex);
        if( group != null  ){
            if ( m_PopUpMenuBtns_stickercat != null) {
                for (int j=0; j < m_PopUpMenuBtns_stickercat.length; j++)
                {
                    m_PopUpMenuBtns_stickercat[j].ChangeState( 0 );
                }
                m_PopUpMenuBtns_stickercat[iIndex].ChangeState( 1 );
            }
            String[] strs=null;
            DBContactHelper db   = new DBContactHelper(m_Context);
            db.getAllContacts();
            SQLiteDatabase sqlDB = db.getReadableDatabase() ;
            Cursor c;
            // No count filter here, so category 0 lists every row of group 7, the same rows as
            // ChangeStickerListGroup.
            if(iIndex == 0){
                c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+7+"'", null);
            }
            else c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+iIndex+"'", null);

            int z=0;

            Bitmap bitmapA2 = null;
            if(c.moveToFirst()){
                strs=new String[c.getCount()];
                do{
                    strs[z++]=c.getString(0);


                    int id = m_Context.getResources().getIdentifier((c.getString(c.getColumnIndex("thumbnail"))), "drawable", m_Context.getPackageName());

                    int res_id = m_Context.getResources().getIdentifier(("img_frame_sellect001"), "drawable", m_Context.getPackageName());
                    // The selection image is loaded for each row; only the marked row puts it on
                    // its button.
                    bitmapA2 = Util.readBitmap(m_Context, res_id, 1);
                    AddBitmap(bitmapA2);

                    Bitmap bitmap = null;
                    try {
                        bitmap =  Util.readBitmap(m_Context, id, 1);
                    }catch (Exception e){

                    }
                    AddBitmap(bitmap);

                    CanvasButtonObj2 btn_Sticker = new CanvasButtonObj2();
                    btn_Sticker.Create(true);
                    btn_Sticker.SetBitmap(0, bitmap);
                    if(iIndex == 0){
                        btn_Sticker.SetBitmap(1, bitmap);
                        // mark the currently selected frame
                        if (frame == z-1){
                            btn_Sticker.SetBitmap(2, bitmapA2);
                        }
                    }
                    else {
                        btn_Sticker.SetBitmap(1, bitmap);
                    }
                    try {
                        btn_Sticker.SetScale(70.0f * SceneMgr.SCREEN_POS_SCALE / bitmap.getWidth());
                    }catch (Exception e){

                    }
                    // Buttons are added in row order, as in ChangeStickerListGroup, so
                    // RefStickerListGroup can match them by position.
                    m_Sticker_HScroll.AddChild(btn_Sticker);
                    m_btn_Stickers.add(btn_Sticker);

                }while(c.moveToNext());

            }
            db.close();

            m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y,  1.0f);
        }
    }

    /**
     * This swaps the bitmaps of the existing buttons in place, matching group entry i to button i.
     * Entries beyond the buttons held in m_btn_Stickers are skipped.
     */
    private void RefStickerListGroup(int iIndex)
    {
        // The group comes from m_iCategorySticker, mapped as in FindSticker: 0 reads group 6 and c
        // reads group c - 1. The icons come from each entry's m_strIconFileName.
        StickerGroupInfo group = null;
        if( m_iCategorySticker != 0) {
            group = StickerInfoMgr.m_GroupList.get(m_iCategorySticker-1);
        }
        else {
            group = StickerInfoMgr.m_GroupList.get(6);
        }
        // 그룹을 선택하면 해당 그룹에 맞춰서 스크롤 아이템을 갱신 한다.
        if( group != null  ){
            // Stops at the shorter of the group list and the button list, so neither index can run
            // past its end.
            for(int i=0; i< group.m_list.size() && i < m_btn_Stickers.size(); i++){
                StickerInfo  info = group.m_list.get(i);
                if( info != null) {
                    int id = m_Context.getResources().getIdentifier( info.m_strIconFileName, "drawable", m_Context.getPackageName() );
                    Bitmap bitmap = null;
                    try {
                        // A missing icon leaves the bitmap null; AddBitmap ignores it, but the
                        // button still receives it in both slots.
                        bitmap = Util.readBitmap(m_Context, id, 1);
                    }catch (Exception e){

                    }
                    AddBitmap(bitmap);
                    m_btn_Stickers.get(i).SetBitmap(0, bitmap);
                    m_btn_Stickers.get(i).SetBitmap(1, bitmap);
                }
            }
            // The row returns to its first item after the icons are swapped.
            m_Sticker_HScroll.ResetPos();
        }
    }

    /**
     * Sets the shared undo button's enabled state in two passes. First, a moved photo enables it,
     * and no move with no popup disables it. Then, if a popup is open, that popup's own history
     * overrides the first pass. Example: a moved photo with popup 2 open ends disabled, because
     * the effect popup always disables it.
     */
    private void checkUndo(){
        if(MODIFY_CHECK == 1 && m_iEditMode == -1){
            m_Scale_Position_Undo.SetDisable(false);
        }

        else if(MODIFY_CHECK == 1 && m_iEditMode != -1){
            m_Scale_Position_Undo.SetDisable(false);
        }

        else if(MODIFY_CHECK == 0 && m_iEditMode == -1){
            m_Scale_Position_Undo.SetDisable(true);
        }
        else if(MODIFY_CHECK == 0 && m_iEditMode != -1){
        }

        // Rotate popup: enabled only after at least one rotate or flip.
        if (m_PopUpMenu[0].IsActive()){
            if (MODIFY_CHECK_ANGLE>0){
                m_Scale_Position_Undo.SetDisable(false);
            }
            else m_Scale_Position_Undo.SetDisable(true);

        }
        else if (m_PopUpMenu[1].IsActive()){
            // Adjust popup: enabled only after at least one slider change.
            if (MODIFY_CHECK_TINT>0){
                m_Scale_Position_Undo.SetDisable(false);
            }
            else m_Scale_Position_Undo.SetDisable(true);
        }

        else if (m_PopUpMenu[2].IsActive()){
            m_Scale_Position_Undo.SetDisable(true);
        }

        else if (m_PopUpMenu[3].IsActive()){
            // Brush popup: enabled while the drawing layer holds at least one stroke.
            if (m_Draw_Obj.mShapes.size()>=1)
                m_Scale_Position_Undo.SetDisable(false);
            else m_Scale_Position_Undo.SetDisable(true);
        }
        else if (m_PopUpMenu[4].IsActive()){
            // The sticker popup always disables undo.
            m_Scale_Position_Undo.SetDisable(true);
        }
    }
}
