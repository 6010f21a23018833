package com.ixleria.pc.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import com.ixleria.pc.data.mantainfo;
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
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

public class MainEditView extends View {
	private Context 	m_Context = null;
	private final Paint m_Paint;

	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();	

	static public final int EDIT_MODE_NONE = -1;				//<	편집모드 할때 조절모드 none 상태
	static public final int EDIT_MODE_ADJUST = 1;				//<	편집모드 할때 조절
	static public final int EDIT_MODE_EFFECT = 2;				//<	편집모드 할때 효과
	static public final int EDIT_MODE_DRAW = 3;					//<	편집모드 할때 그리기

	public static final int STIKER_BTN[] = {					//<	스티커 컬럼의 버튼을 기록(String id)
		R.string.Category_sticker00,R.string.Category_sticker01,R.string.Category_sticker02,
		R.string.Category_sticker03,R.string.Category_sticker04,R.string.Category_sticker05,			
		R.string.Category_sticker06, };	

	public static final int FILTERS[] = {						//<	tint 버튼에 register 이름(String id)
		R.string.imagefiler_original,		R.string.imagefiler_sepia,			R.string.imagefiler_HDR,
		R.string.imagefiler_retro,			R.string.imagefiler_graytone,		R.string.imagefiler_invert,
		R.string.imagefiler_instafix,		R.string.imagefiler_testino,		R.string.imagefiler_ansel,
		R.string.imagefiler_cyano,			R.string.imagefiler_georgia,		R.string.imagefiler_sahara, };	

	public static final int FRAMES[] = {						//<	frame 정보에 register 이름(String id)
		R.string.img_frame00,		R.string.img_frame01,		R.string.img_frame02,		R.string.img_frame03,		R.string.img_frame04,
		R.string.img_frame05,		R.string.img_frame06,		R.string.img_frame07,		R.string.img_frame08,		R.string.img_frame09,
		R.string.img_frame10,		R.string.img_frame11,		R.string.img_frame12,		R.string.img_frame13,		R.string.img_frame14,
		R.string.img_frame15,		R.string.img_frame16,		R.string.img_frame17,		R.string.img_frame18,		R.string.img_frame19,
		R.string.img_frame20,		R.string.img_frame21,		R.string.img_frame22,		R.string.img_frame23,		R.string.img_frame24,
		};	

	public static final int FRAMES_ICON[] = {					//<	frame 정보에 register icon 이름(String id)
		R.string.img_frame_icon00,		R.string.img_frame_icon01,		R.string.img_frame_icon02,		R.string.img_frame_icon03,		R.string.img_frame_icon04,
		R.string.img_frame_icon05,		R.string.img_frame_icon06,		R.string.img_frame_icon07,		R.string.img_frame_icon08,		R.string.img_frame_icon09,
		R.string.img_frame_icon10,		R.string.img_frame_icon11,		R.string.img_frame_icon12,		R.string.img_frame_icon13,		R.string.img_frame_icon14,
		R.string.img_frame_icon15,		R.string.img_frame_icon16,		R.string.img_frame_icon17,		R.string.img_frame_icon18,		R.string.img_frame_icon19,
		R.string.img_frame_icon20,		R.string.img_frame_icon21,		R.string.img_frame_icon22,		R.string.img_frame_icon23,		R.string.img_frame_icon24,
		};	

	private CanvasView		m_MainEditView;
	private CanvasImageObj		m_img_Select_Photo;				///< 직접 이미지
	private CanvasImageObj		m_img_Photo_Frame;				///< 이미지 프레임을 적용하기 위한 마스크

	private CanvasImageObj		m_img_PhotoEdit;
	private CanvasImageObj		m_img_seekbar_black;
	private CanvasImageObj		m_img_take_bg_001;
	private CanvasImageObj		m_img_menu_bg001 ;

	private CanvasImageObj		m_img_menu_tip;
	private CanvasImageObj		m_img_menu_tip2;
	private CanvasImageObj		m_img_menu_tip3;
	private CanvasImageObj		m_img_titlebar;

	private CanvasImageObj		img_menu_deco_down;

	private CanvasImageObj		m_img_menu_tip_1st_1;
	private CanvasImageObj		m_img_menu_tip_1st_2;
	private CanvasImageObj		m_img_menu_tip_1st_3;
	private CanvasImageObj		m_img_menu_tip_1st_4;
	private CanvasImageObj		m_img_menu_tip_1st_5;

	private CanvasImageObj		m_img_menu_tip_2nd_1;
	private CanvasImageObj		m_img_menu_tip_2nd_2;
	private CanvasImageObj		m_img_menu_tip_2nd_3;
	private CanvasImageObj		m_img_menu_tip_2nd_4;
	private CanvasImageObj		m_img_menu_tip_2nd_5;
	private CanvasImageObj		m_img_menu_tip_2nd_6;
	private CanvasImageObj		m_img_menu_tip_2nd_7;


	private CanvasImageObj		m_img_menu_bg002_line ;
	private CanvasImageObj		m_img_menu_bg002_line_2 ;

	private CanvasTextObj		m_text_titlemsg;

	private CanvasButtonObj		m_btn_Sharing;
	private CanvasButtonObj		m_btn_Save_Print;

	private CanvasButtonObj		m_Scale_Position_Undo;
	private CanvasButtonObj		m_btn_Print;	
	private CanvasButtonObj		m_btn_Reselect_Photo;		
	private CanvasButtonObj		m_btn_back;					

	private CanvasHScrollView	m_HScrollView_effect;
	private CanvasSliderBar		m_SliderBar_adjust;

	private CanvasHScrollView	m_HScrollView_frame;
	private CanvasHScrollView	m_CategoryStickerbtn_HScroll;
	private CanvasHScrollView	m_Sticker_HScroll;

	private CanvasButtonObj2	[]	m_PopUpMenuBtns_stickercat = null;
	private CanvasButtonObj2[]   m_PopUpMenuBtns_framecat = null;

	public List<CanvasButtonObj2>   m_btn_Stickers        = new ArrayList<CanvasButtonObj2> ();
	private int						m_iCategorySticker	= 0;


	private CanvasButtonObj	[]	m_btn_Main					= new CanvasButtonObj[5];			// 메인메뉴 버튼

	private CanvasPopUpMenu [] 	m_PopUpMenu					= new CanvasPopUpMenu		[5];		// 메뉴화면용 (회전, 필터, 프레임, 색상 용)
	private CanvasPopUpMenu	[]	m_PopUpMenu_Slide			= new CanvasPopUpMenu[2];		// 슬라이드 기능용 - 겹쳐있기 관계로 별도버튼
	private CanvasButtonObj	[]	m_PopUpMenuBtns01			= new CanvasButtonObj[5];			// 메뉴화면용 메인버튼 기능
	private CanvasButtonObj	[]	m_PopUpMenuBtns_adjust		= new CanvasButtonObj[4];			// 메뉴화면용 밝기, 색상, 명암, 채도
	private CanvasSliderBar	[]	m_SliderBar_adjust_3dep		= new CanvasSliderBar[3];			// 메뉴화면용 3단 슬라이더

	private CanvasButtonObj	[]	m_SlideBar_plus_minus		= new CanvasButtonObj[2];			// pulus minus 버튼

	/**
	 * Holds one button per entry in FILTERS, so both hold 12.
	 */
	private CanvasButtonObj2	[]	m_PopUpMenuBtns_effect		= new CanvasButtonObj2[12];			// 메뉴화면용 필터 버튼
	private CanvasButtonObj	[]	m_PopUpMenuBtns_draw		= new CanvasButtonObj[11];
	private CanvasButtonObj2	[]	m_PopUpMenuBtns_frame		= new CanvasButtonObj2[17];			// 메뉴화면용 프레임 버튼


	/**
	 * Indexed like FILTERS, with one position per filter.
	 */
	private float				[]	m_fliterPosx				= new float[12];						// 필터 x 좌표
	private float				[]	m_fliterPosy				= new float[12];						// 필터 y 좌표

	private int					m_iImageFrame				= -1;								// Frame index
	private int					m_iColorIndex				= 0;								// Color index

	private int					m_iAdjustMode				= -1;								//	아댑타모드 셋팅 

	private float				m_fMainPosx					= 0.f;								//	엘리먼트 포지션 좌표들
	private float				m_fMainPosy					= 0.f;

	private float				m_fSubMainPosx				= 0.f;
	private float				m_fSubMainPosy				= 0.f;
	private float				m_fSubSubMainPosy			= 0.f;

	private float				m_fImageBackScale			= 0.f;								//	이미지 백 사이즈
	private float				m_fBottomMainPosx			= 0.f;
	private float				m_fBottomMainPosy			= 0.f;		
	private float				m_fBottomMainPosyLine		= 0.f;
	private float				m_fBottomMainPosyCalLine	= 0.f;


	private int		m_iEditMode							= EDIT_MODE_NONE;					//< 기본 에디트 아이콘 상태모드
	private RectF					m_rcEditArea;

	private Bitmap			m_DestBitmap;
	private Bitmap			m_LastBitmap;
	private PointF			m_StartPos								= new PointF();
	private PointF			m_DeltaPos							= new PointF();//Delta Pos
	private float			m_fMultiHitDistance					= 0.f;//Hit distance in multi touch input

	private Handler 				m_Msghandler;
	private float					m_fCenterPosx;
	private float					m_fCenterPosy;


	private float					m_fMultScale					= 1.0f;				//Current scale in multi touch
	private long					m_lOldTime						= 0;
	private int						m_iDrawSize						= 0;				
	public  boolean					m_bEdit							= false;
	
	public  mantainfo			    m_MantaInfo;		// UI에 관련된 정보
	

	private float					fPosxUndo							= 0f;				///< 사용자 입력에 대한 undo
	private float						fPosyUndo							= 0f;	

	private Bitmap					m_FrameBitmap;
	private BitmapDrawable			mDrawable;
	
	
	
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	/**
	 * Ignores null, recycled and already listed bitmaps, so each bitmap appears at most once.
	 */
	private void AddBitmap(Bitmap bitmap) { if (bitmap != null && !bitmap.isRecycled() && !m_BitmapList.contains(bitmap)) m_BitmapList.add(bitmap); }
	
	
	
	/**
	 * Returns false if any listed bitmap is null or recycled. Returns true for an empty list.
	 */
	private boolean IsChecksBitmapImage() {
		for (Bitmap bitmap : m_BitmapList) {
			if (bitmap == null || bitmap.isRecycled()) return false;
		}
		return true;
	}
	
	
	/**
	 * i must be from 0 to 11, or the array lookup throws.
	 */
	public String getFilterName(int i)
	{
		return m_Context.getString(FILTERS[i]);
	}
	
	/**
	 * i must be from 0 to 24. The same index in FRAMES gives the matching frame.
	 */
	public String getFrameIcon(int i)
	{
		return m_Context.getString(FRAMES_ICON[i]);
	}
	
	/**
	 * i must be from 0 to 24. The same index in FRAMES_ICON gives the matching icon.
	 */
	public String getFrame(int i)
	{
		return m_Context.getString(FRAMES[i]);
	}
	
	public void UpdateData()
	{
		// Puts the object manager's origin back at the scene start position with a scale of 1.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y , 1.f);
	}
	
	public void SetHandler(Handler msgHandler_Top)
	{
		m_Msghandler	= msgHandler_Top;
	}							

	CanvasObj	m_Seletedobj = null;

	private CanvasDrawObj 		m_Draw_Obj;
	private CanvasVieObj 		m_VieObj;
	
	public int MODIFY_CHECK = 0;
	public int MODIFY_CHECK_ANGLE = 0;
	public int MODIFY_CHECK_TINT = 0;


	/**
	 * These values share one set with the EDIT_MODE constants above, so every value from -1 to 7
	 * must stay distinct.
	 */
	public static final int EDIT_MODE_ROT = 0;					//<	회전 모드
	public static final int EDIT_MODE_FRAME = 4;				//<	프레임 모드

	public static final int EDIT_MODE_BACK_MOVE = 5;			//<	백이미지 이동
	public static final int EDIT_MODE_BACK_SCALE = 6;			//<	백이미지 확대

	public static final int EDIT_MODE_STICKER = 7;				//<	스티커

	public MainEditView(Context context) 
	{
		super(context);
		m_Context	= context;
		m_Paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
		// Sets the frame index to 0 instead of the field's -1 before onCreate runs. The other two
		// constructors do the same.
		m_iImageFrame = 0;
		onCreate();
	}

	public MainEditView(Context context, AttributeSet attrs) 
	{ 
		super(context, attrs);
		m_Context	= context;
		m_Paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iImageFrame = 0;
		onCreate();
	}
	public MainEditView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle); 
		m_Context	= context;
		m_Paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iImageFrame = 0;
		onCreate();
	}
	
	public void CaptureMain(Canvas _OffCanvas)
	{
		_OffCanvas.save();
		_OffCanvas.translate(0, 0 );
		_OffCanvas.scale(1.f, 1.f);
		_OffCanvas.rotate(0, getWidth() / 2, getHeight() / 2);

		m_Paint.setARGB(255, 255, 255, 255);
		// Fills the whole capture with opaque white before drawing, so transparent parts of the
		// photo or frame come out white.
		_OffCanvas.drawRect(0, 0, 800 , 1200 , m_Paint);

		// Scales the on-screen edit area to the 800 pixel wide capture. For example, a 400 wide
		// area gives a zoom of 2, so a photo at (100, 50) is drawn at (200, 100). A zero-width
		// edit area gives an infinite zoom.
		float fZoom	= 800 / m_rcEditArea.width();

		com.ixleria.pc.util.PointF kPos	= m_img_Select_Photo.GetPos();
		float fPos_x	= kPos.m_fx * fZoom;
		float fPos_y	= kPos.m_fy * fZoom;

		m_img_Select_Photo.DrawCapture(_OffCanvas, fPos_x, fPos_y, fZoom);
		m_Draw_Obj.DrawCapture(_OffCanvas, 0.0f, 0.0f, fZoom);

		// Centre of the edit area in capture pixels. For example, a 400 by 600 area gives (400,
		// 600), the centre of the 800 by 1200 output.
		fPos_x	= (m_rcEditArea.width() * 0.5f) * fZoom;
		fPos_y	= (m_rcEditArea.height() * 0.5f) * fZoom;

		m_MantaInfo.SetStartPos(0, 0 , 1.25f );
		m_MantaInfo.Update(0);
		m_MantaInfo.Draw(_OffCanvas , 0);
		
		// Drawn last so that the frame lies over the photo, the drawing layer and the info
		// overlay.
		m_img_Photo_Frame.DrawCapture(_OffCanvas, fPos_x, fPos_y, fZoom );
		_OffCanvas.restore();
	}

	public Bitmap GetCaptureImage()
	{
		// The 800 by 1200 size must match the rectangle and the 800 used for the zoom in
		// CaptureMain. At 4 bytes per pixel each call allocates 3,840,000 bytes, and the caller
		// owns the returned bitmap.
		Bitmap bitmap	= Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888 );
		bitmap.setHasAlpha(true);

		Canvas canvas = new Canvas(bitmap);
		CaptureMain(canvas);
		return bitmap;
	}



	@Override
	public void onDraw(Canvas _Canvas)
	{
		long lTime	= SystemClock.uptimeMillis();
		if (m_lOldTime == 0)
		{
			m_lOldTime	= lTime;
		}

		// Seconds since the previous frame; the first frame, or the first after m_lOldTime is
		// reset to 0, gets 0 so animations do not jump.
		float fDeltaTime	= (lTime - m_lOldTime) * 0.001f;		
		m_lOldTime			= lTime;

		_Canvas.save();
		_Canvas.translate(0, 0 );
		_Canvas.scale(1.f, 1.f);

		m_Paint.setARGB(255, 255, 255, 255);

		// mDrawable must be set before the first draw; a null drawable throws here. A recycled
		// bitmap is skipped, so only the objects are drawn.
		if(!mDrawable.getBitmap().isRecycled())
		{
			mDrawable.draw(_Canvas);
		}

		m_CanvasObjMgr.Draw(_Canvas, fDeltaTime);

		_Canvas.restore();
		_Canvas.save();
	
		// Asks for another frame from every draw, so the view redraws continuously while it is
		// attached, not only when something changes.
		postInvalidate();
	}
}
