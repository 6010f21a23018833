/*
 * Runs a canvas-drawn editor for one photo record. onCreate decodes the photo named by MantaData
 * and turns it by its EXIF angle, builds every button, popup, scroll strip and label, places them
 * in design units multiplied by SceneMgr scale factors, and registers them with m_CanvasObjMgr,
 * which onDraw draws on every frame. onTouchEvent picks an object on press and acts on toggles and
 * mode buttons at once, acts on ordinary buttons on release, and otherwise drags or pinch-scales
 * the photo inside m_rcEditArea; anything the hosting activity must handle is posted to
 * m_Msghandler as a numbered message. The record in m_MantaInfo holds the URL, phone, password,
 * voice file and placed objects, and ChangeBtnIcon, SetActivePopUp and ChangeVoiceState keep
 * icons, popups and voice buttons in step with it. Each resource bitmap is registered in
 * m_BitmapList so that onCreate and onResume can tell whether the built screen is still usable or
 * must be rebuilt or reloaded.
 */
package com.ixleria.pc.vie2;

import android.content.Context;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.MotionEvent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjFontinfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.StickerGroupInfo;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasGroup;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasProgressBar2;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.ixleria.pc.util.BitmapMgr;
import com.dorrevex.mobileprinter.R;
import java.util.ArrayList;
import java.util.List;
import java.util.EnumMap;
import java.util.Map;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Editing view that draws every element through m_CanvasObjMgr and renders the same photo into
 * fixed 800x1200 bitmaps for capture and print.
 *
 * Edit screen drawn on a canvas. It routes touches to its buttons and popups, lets the chosen
 * photo be dragged and pinch-scaled within the edit area, and passes commands to m_Msghandler as
 * numbered messages.
 *
 * A custom View that builds the secret-view editor from canvas objects held in m_CanvasObjMgr: a
 * photo with an overlay object, bottom menus, sub-menu popups and icon popups. It also receives
 * media-prepared and audio-focus callbacks.
 *
 * This custom View draws the edit screen through canvas button, image, popup and scroll objects.
 * On resume it loads their bitmaps from drawable resources by name, and it keeps the loaded
 * resource bitmaps in m_BitmapList.
 */
public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener
{
	//操作选中框
	private CanvasVieObj m_VieObj;
	//系统变量
	// CanvasObj 관리 객체
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	/**
	 * Container for the photo and the overlay object. The photo's position is compared with half
	 * the edit area's width and height, so positions of its children are measured within that area
	 * and not from the screen corner.
	 */
	private CanvasView m_MainEditView;

	//Manta Data
	public mantainfo m_MantaInfo;

	/**
	 * Screen heights stored in design units, that is divided by SCREEN_POS_SCALE: the top of the
	 * bottom menu background and the top of the lower decoration strip. With LCD_HEIGHT 1280, a
	 * 200-pixel bitmap and both scales 1, the value is 1080.
	 */
	private float m_fBottomMainPosyLine = 0;
	private float m_fBottomMainPosyCalLine = 0;

	/**
	 * Background of the row of five main buttons. Its height sets the bottom menu line, the y of
	 * every sub-menu popup and, through m_fBottomMainPosy, the base of the icon column.
	 */
	private CanvasImageObj m_img_menu_bg001;
	/**
	 * Frame image drawn at the editor's main position behind the edit area; in rate mode 1 it is
	 * drawn at 0.93 of the screen scale, otherwise at the screen scale.
	 */
	private CanvasImageObj m_img_take_bg_001;

	/**
	 * Tip images, one attached to each of the sticker, voice and text popups; each holds two
	 * copies of one tip bitmap and a second tip bitmap in slot 2.
	 */
	private CanvasImageObj m_img_menu_tip_1st_1;
	private CanvasImageObj m_img_menu_tip_1st_2;
    private CanvasImageObj m_img_menu_tip_1st_3;

	/**
	 * Six tip images inside the sticker popup, one per category position; ChangeGroupTip shows at
	 * most one of them, matching the selected sticker category.
	 */
	private CanvasImageObj m_img_menu_tip_2nd_1;
	private CanvasImageObj m_img_menu_tip_2nd_2;
    private CanvasImageObj m_img_menu_tip_2nd_3;
    private CanvasImageObj m_img_menu_tip_2nd_4;
    private CanvasImageObj m_img_menu_tip_2nd_5;
    private CanvasImageObj m_img_menu_tip_2nd_6;
    /**
     * Decoration strip at the very bottom of the screen; its height lifts the save, print, hold
     * and reselect row above it.
     */
    private CanvasImageObj img_menu_deco_down;

	/**
	 * Back button; releasing it posts MSG_BTN_BACK and nothing else changes here.
	 */
	private CanvasButtonObj m_btn_back;

	//image
	// 선택된 Image,동영상을 보여주는 객체
	private CanvasImageObj m_img_Select_Photo;

	/**
	 * Strip of sticker buttons for the current category. ChangeStickerListGroup rebuilds it, and
	 * releasing a finger on it adds the chosen sticker to the record.
	 */
	private CanvasHScrollView m_Sticker_HScroll;
	
	private CanvasButtonObj m_btn_Undo;
	/**
	 * Releasing it closes any open popup first, then posts MSG_BTN_SAVE.
	 */
	private CanvasButtonObj m_btn_Save;
	/**
	 * Releasing it posts MSG_BTN_PRINT; the printable page itself comes from GetCapturePrintImage.
	 */
	private CanvasButtonObj m_btn_Print;
	// 비밀번호 버튼
	private CanvasButtonObj m_btn_Passwd;

	/**
	 * Releasing it closes popups and posts MSG_RESELECT_PHOTO; it shows the hold button's disabled
	 * bitmap when disabled.
	 */
	private CanvasButtonObj m_btn_Reselect_Photo;

	/**
	 * Title bar image at the top of the screen, drawn by the manager without any touch handling
	 * here.
	 */
	private CanvasImageObj m_img_titlebar;
	/**
	 * Title text, centred on the screen width just below the top edge.
	 */
	private CanvasTextObj m_text_titlemsg;
	
	/**
	 * Row of category buttons inside the sticker popup; a release on it switches
	 * m_iCategorySticker when a different item is selected.
	 */
	private CanvasHScrollView m_CategoryStickerbtn_HScroll;

	/**
	 * Group for the four indicator icons; ChangeBtnIcon stacks the visible ones at the left edge
	 * above the bottom menu.
	 */
	private CanvasGroup m_IconGroup;

	// icons shown on the image
	//image buttons
	//기본아이콘 버튼 4개
	private CanvasButtonObj[] m_btn_Icon = new CanvasButtonObj[4];
	// main menu buttons
	// Event Image(Picture, Voice, Text, Phone, Url) 주요 Event버튼
	private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
	/**
	 * Index 1 is the voice popup; onDraw drives its timer only while that popup is active.
	 */
	//popmenu
	//팝업메뉴
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[3];
	/**
	 * Index 0 shows the URL text and index 1 the contact number, name and photo; onDraw refreshes
	 * whichever is active on every frame.
	 */
	//컨택트관련 버튼
	private CanvasPopUpMenu[] m_Url_Contact = new CanvasPopUpMenu[2];

	/**
	 * String resource ids whose values are sticker category drawable names, indexed by category
	 * button position.
	 *
	 * These are six string resources whose values are drawable names, one per sticker category
	 * button. Their count limits the category loop in onResume to groups 0..5.
	 */
	public static final int[] STIKER_BTN = {
		R.string.Category_sticker01,
		R.string.Category_sticker02,
		R.string.Category_sticker03,
		R.string.Category_sticker04,
		R.string.Category_sticker05,
		R.string.Category_sticker06,
	};
	
	/**
	 * Screen rectangle of the photo area, 472 by 709 design units placed 50 and 35 units from the
	 * main position. In rate mode 1 at scale 1 it spans left 86, top 120, right 558, bottom 829. A
	 * press inside it with nothing picked starts a photo drag, and its width sets the ratio used
	 * by the capture methods.
	 */
	private RectF m_rcEditArea;

	// popup
	/**
	 * Indexes 0–6 set text colour, 7–9 set text size, 10 toggles bold and 11 toggles italic.
	 */
	//텍스트 팝업메뉴 12개
	private CanvasButtonObj[] m_PopUpMenuBtns_Text = new CanvasButtonObj[12];
	// 음성, Edit 팝업메뉴 8개
	private CanvasButtonObj[] m_PopUpMenuBtns_Voice = new CanvasButtonObj[8];
	/**
	 * One slot per sticker group; onCreate fills every slot but the last, naming each button's
	 * icon from STIKER_BTN at the same index.
	 */
	private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
	/**
	 * Buttons of the current sticker group in list order, so RefStickerListGroup can give the
	 * button at index i the icon of entry i.
	 */
	public List<CanvasButtonObj> m_btn_Stickers = new ArrayList<CanvasButtonObj>();

	/**
	 * Cancel button inside the URL popup; releasing it asks the activity to confirm removing the
	 * URL.
	 */
	private CanvasButtonObj m_btn_Url_Cancel;
	/**
	 * Cancel button inside the contact popup; releasing it asks the activity to confirm removing
	 * the phone number.
	 */
	private CanvasButtonObj m_btn_Contact_Cancel;


	/**
	 * Contact face shown in the contact popup; onDraw replaces its bitmap on every frame from
	 * returnPhotoBipmap while the popup is active.
	 */
	private CanvasImageObj m_Contact_Face_Image;
	/**
	 * Number and name labels of the contact popup, both rewritten by onDraw on every frame while
	 * the popup is active.
	 */
	private CanvasTextObj m_Contact_Number_String;
	private CanvasTextObj m_Contact_Name_String;

	/**
	 * Label of the URL popup, rewritten by onDraw from returnUrlString on every frame while the
	 * popup is active.
	 */
	private CanvasTextObj m_Url_String;
	/**
	 * Design-unit origin of the editor: x 36, and y 85 in rate mode 1 or 110 otherwise. The edit
	 * area and the frame image are placed from it.
	 */
	private float m_fMainPosx 		= 0;
	private float m_fMainPosy 		= 0;

	/**
	 * Scratch origin for the sub-menu popups. onCreate overwrites it for the sticker, voice and
	 * text popups in turn, and the URL and contact popups are then placed from the last value,
	 * which is the text popup's.
	 */
	private float m_fSubMainPosx 	= 0;
	private float m_fSubMainPosy 	= 0;

	/**
	 * Left edge of the bottom menu, zero in design units; the main buttons and the decoration
	 * strip are offset from it.
	 */
	private float m_fBottomMainPosx 	= 0;
	//텍스트,음정 팝업메뉴가 아래위치할시의 안전posy
	private float m_fBottomMainPosy = 0;

	/**
	 * These values share one number space with the private EDIT_MODE_* constants further down: 3
	 * and 4 mean phone and URL here but sticker and option there, and 5 and 6 match the drag and
	 * pinch modes. For values 0 to 4 the number is also the index of the main button that
	 * SetActivePopUp highlights.
	 */
	public static final int EDIT_MODE_NONE = -1;
	public static final int EDIT_MODE_VOICE   = 1;
	public static final int EDIT_MODE_TEXT    = 2;
	public static final int EDIT_MODE_PHONE   = 3;
	public static final int EDIT_MODE_URL     = 4;
	public static final int EDIT_MODE_BACK_MOVE   = 5;
	public static final int EDIT_MODE_BACK_SCALE   = 6;

	/**
	 * -1 means no sub-menu mode is selected.
	 */
	// 현재 Edit Mode 변수 -1:None, 0:Picture, 1:Voice, 2:Text, 3:Phone, 4:Url
	private int m_iEditMode = EDIT_MODE_NONE;

	/**
	 * Touch point of the press that started a photo drag.
	 */
	private PointF m_StartPos = new PointF();
	/**
	 * Photo position minus touch point at the start of a drag; adding it to later touch points
	 * keeps the photo at the same offset from the finger.
	 */
	private PointF m_DeltaPos = new PointF();

	/**
	 * Finger distance and photo scale taken when a pinch starts; during the pinch the new scale is
	 * the current distance over this one, times the stored scale.
	 */
	private float 	m_fMultiHitDistance = 0;
	private float	m_fMultScale = 1.f;

	/**
	 * Uptime of the previous onDraw. It is 0 until the first frame, which makes the first frame's
	 * elapsed time 0.
	 */
	private long m_lOldTime = 0;
	
	// voice objects
	// voice gauge
	private CanvasProgressBar2 m_ProgressBar_Voice;
	/**
	 * Title, elapsed-time and remaining-time labels of the voice popup; onDraw rewrites both times
	 * while the voice timer runs.
	 */
	private CanvasTextObj m_Voice_title;
	private CanvasTextObj m_Voice_StartTime;
	private CanvasTextObj m_Voice_EndTime;

	// 텍스트 버튼 사이즈
	private int m_iTextSize = 0;
	
	/**
	 * Fit scale computed whenever the photo is fitted to the edit area; pinch scaling is clamped
	 * between half and four times this value.
	 */
	private float m_fImageBackScale = 0;
	
	/**
	 * Name of the current voice file, made in voice state 0 and joined to MantaData.m_strFilePath
	 * for recording, playback, saving and deletion.
	 */
	private String m_strSaveFile;

	
	// text property
	// 텍스트 버튼 색상 
	private int   m_iColorText = 0;

	// voice
	// 음성 정보 0:Ready, 1:Record, 2:RecordStop(데이터 없음), 3:RecordStop, 4:Play, 5:PlayStop, 6:Save, 7:Cancel
	private int m_iVoiceState = -1;
	/**
	 * Index of the sticker group shown in the strip; FindSticker and RefStickerListGroup read
	 * entries from this group.
	 */
	private int m_iCategorySticker = 0;

	/**
	 * Receives every command message. Each is posted with arg1 0 and arg2 -1, so SetHandler must
	 * have run before the first touch arrives.
	 */
	private Handler m_Msghandler;


	/**
	 * Player for the recorded clip; created in voice state 4 and released in states 5, 6 and 7 and
	 * by onClear.
	 */
	private MediaPlayer	mPlayer = null;
	/**
	 * Recorder for the clip; created in voice state 1, stopped and released in states 3, 6 and 7,
	 * or released by onClear.
	 */
	private MediaRecorder mRecorder = null;

	/**
	 * Uptime when recording or playback began. A value of 0 means no timer runs, which is what
	 * onDraw tests before touching the voice labels.
	 */
	private long m_iCurrentTime = 0;
	/**
	 * Length in milliseconds the voice timer runs to: 10000 while recording, and the clip's
	 * duration, rounded up to 10000 above 9500, while playing.
	 */
	private long m_iTotalTime = 0;

	/**
	 * Holds every bitmap registered through AddBitmap. A non-empty list is how onCreate recognises
	 * a second call.
	 *
	 * Whether this list is empty decides in onResume between keeping the current set and doing a
	 * full reload.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	
	
	public boolean m_bEdit = false;

	int m_iKeyboardActive = 0;
	Rect m_rc = new Rect();

	//背景图
	private BitmapDrawable 	mDrawable;

	/**
	 * Half the edit area's width and height, measured from the area's own corner. The photo is
	 * centred here when fitted, and drags and pinches clamp its position around this point.
	 */
	private float m_fCenterPosx;
	private float m_fCenterPosy;
	
	/**
	 * Queried by requestFocus2 to note whether other audio was playing when the voice popup
	 * opened.
	 */
	public AudioManager 	m_AudioManager;
	/**
	 * Anti-aliased paint whose colour is set to opaque white before the background fills of the
	 * capture pages.
	 */
	private final Paint		m_Paint;
	
	//选择的图
	private Bitmap			m_LastBitmap;
	private Bitmap 			m_DestBitmap;

	
	/**
	 * Used for every resource lookup, so each constructor assigns it before calling onCreate.
	 */
	private Context 		m_Context;
	
	/**
	 * Object picked on press; it receives the move and release events of the same gesture and is
	 * cleared on release. It stays null while the photo is dragged or pinched.
	 */
	CanvasObj m_Seletedobj = null;
	
	/**
	 * Set by requestFocus2 to whether other audio was active when the voice popup opened.
	 */
	private boolean         m_bMusicPlay          = false;

	//=========================================================================
	//
	//=========================================================================
	public Vie2EditView(Context context)
	{
		// Context and paint are assigned before onCreate, which reads the context for every
		// resource; the paint is final, so a constructor is the only place it can be set.
		super(context);
		m_Context = context;
		m_Paint 	 = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	/**
	 * Same order as the one-argument constructor; the attributes only reach the View superclass.
	 */
	public Vie2EditView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_Context = context;
		m_Paint 	 = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	/**
	 * Same order again; the attributes and default style only reach the View superclass.
	 */
	public Vie2EditView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint 	 = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}


	//=========================================================================
	// Remembers a bitmap that is still usable and not yet listed
	//=========================================================================
	private void AddBitmap(Bitmap in_bitmap)
	{
		// AddBitmap never lists a null or recycled bitmap, so each listed bitmap was usable when
		// added; IsChecksBitmapImage later tests whether that still holds.
		if( in_bitmap == null)
			return;
		
		if( in_bitmap.isRecycled() == false )
		{
			// The list check compares instances, so the same Bitmap object is listed at most once
			// even though many drawables are requested more than once.
			if( m_BitmapList.contains(in_bitmap) == false )
				m_BitmapList.add(in_bitmap);
		}
	}
	
	//=========================================================================
	// Returns false if any remembered bitmap is missing or recycled
	//=========================================================================
	private boolean IsChecksBitmapImage()
	{
		// An empty list passes this check; callers test the size first, because an empty list
		// means nothing has been built or loaded yet.
		for( Bitmap bitmap : m_BitmapList )
		{
			if( bitmap == null)
				return false;
			
			if( bitmap.isRecycled() == true )
				return false;
		}
		
		return true;
	}
	
	//=========================================================================
	//
	//=========================================================================
	public void UpdateData()
	{
		// Re-initialises every registered object from the screen start position at scale 1;
		// onCreate calls it once the layout and popup states are set.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}
	
	//=========================================================================
	// 
	//=========================================================================
	public void SetHandler(Handler handler)
	{
		// Must run before any touch reaches onTouchEvent, which posts every command through this
		// handler.
		m_Msghandler = handler;
	}

	//================================================================
	//
	//================================================================
	public  void CaptureMain(Canvas mainCanvas) 
	{
		// Fills an 800x1200 white page and draws the photo on it enlarged from edit-area pixels to
		// page pixels, inside a save and restore of the canvas state.
		mainCanvas.save();
		mainCanvas.translate(0f, 0f);
		mainCanvas.scale(1.f, 1.f);
		mainCanvas.rotate(0f, getWidth() / 2, getHeight() / 2);
		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff );
		mainCanvas.drawRect(0f, 0f, 800, 1200, m_Paint );
		
		
		// Ratio from screen pixels to page pixels. For an edit area 472 pixels wide it is about
		// 1.695, so a photo at (236, 354.5), the area centre, lands at about (400, 601), the page
		// centre.
		float m_fRatio = 800 / m_rcEditArea.width();

		com.ixleria.pc.util.PointF pos = m_img_Select_Photo.GetPos();

		float fposx = pos.m_fx * m_fRatio;
		float fposy = pos.m_fy * m_fRatio;

		// DrawCapture receives the scaled position and the ratio, so the photo keeps its placement
		// and size relative to the edit area.
		m_img_Select_Photo.DrawCapture(mainCanvas, fposx, fposy, m_fRatio);

		mainCanvas.restore();
	}
	
	//================================================================
	//
	//================================================================
	public Bitmap GetCaptureImage()
	{
		// New ARGB_8888 page of 800x1200 pixels; it is handed to the caller and not kept by this
		// view.
		Bitmap imageMergeResult = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
	    Canvas mainCanvas = new Canvas(imageMergeResult);
		
	    CaptureMain(mainCanvas);
	    
	    return imageMergeResult;
	}
	
	
	//================================================================
	//
	//================================================================
	public  void CaptureThumbnail(Canvas mainCanvas) 
	{
		// Same page and photo as CaptureMain, followed by the record's own objects drawn on top.
		mainCanvas.save();
		mainCanvas.translate(0f, 0f);
		mainCanvas.scale(1.f, 1.f);
		mainCanvas.rotate(0f, getWidth() / 2, getHeight() / 2);
		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff );
		mainCanvas.drawRect(0f, 0f, 800, 1200, m_Paint );
		
		
		float m_fRatio = 800 / m_rcEditArea.width();

		com.ixleria.pc.util.PointF pos = m_img_Select_Photo.GetPos();

		float fposx = pos.m_fx * m_fRatio;
		float fposy = pos.m_fy * m_fRatio;

		m_img_Select_Photo.DrawCapture(mainCanvas, fposx, fposy, m_fRatio);
		
		// The record is given the page corner and a 1.25 factor as its start position, then
		// updated once with zero elapsed time, before it draws onto the page.
		m_MantaInfo.SetStartPos(0, 0, 1.25f);
		m_MantaInfo.Update(0);
		m_MantaInfo.Draw(mainCanvas, 0.f);

		mainCanvas.restore();
	}
	
	
	//================================================================
	//
	//================================================================
	public Bitmap GetCaptureImageThumbnail()
	{
		// New 800x1200 thumbnail page, handed to the caller and not kept by this view.
		Bitmap imageMergeResult = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
	    Canvas mainCanvas = new Canvas(imageMergeResult);
		
	    CaptureThumbnail(mainCanvas);
	    
	    return imageMergeResult;
	}
	
	//================================================================
	// Draws the photo with a QR code in the lower right corner
	//================================================================  	
	public boolean CapturePrintImage(Canvas mainCanvas, int iSeq)
	{
		// The QR payload is a fixed address prefix followed by HttpGetPacket.m_iSeqIndex in
		// upper-case hexadecimal; an index of 255 gives the suffix FF.
		String idec = Integer.toString(HttpGetPacket.m_iSeqIndex);
		String seqIndexStr = getDecToHex(idec);
		String www = "http://en.qrlink.example/?id=";

		String qrcodedata = www + seqIndexStr;

		Bitmap imgqrcode;
		try {
 			// A 100x100 code bitmap is encoded and 10 pixels are cut from every side, leaving
 			// 80x80; the uncropped bitmap is recycled straight away.
 			Bitmap bitmap = encodeAsBitmap(qrcodedata, BarcodeFormat.QR_CODE, 100, 100);
 			
 			int igap = 10;
 			imgqrcode = Bitmap.createBitmap(bitmap,igap,igap,bitmap.getWidth()-(igap*2),bitmap.getHeight()-(igap*2));
 			
 			bitmap.recycle();
		} catch (WriterException e) {
			e.printStackTrace();
			return false;
		}

		mainCanvas.save();
		mainCanvas.translate(0f, 0f);
		mainCanvas.scale(1.f, 1.f);

		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff );
		mainCanvas.drawRect(0f, 0f, 800, 1200, m_Paint );			
		// Slot 0 of the photo object holds the loaded photo; when it is missing or recycled, false
		// is returned and the page stays white.
		Bitmap imgdest = m_img_Select_Photo.GetBitmap(0);
		
		if( imgdest != null && imgdest.isRecycled() == false)
		{
			// The ratio handed to DrawCapture2 is the photo object's width over the 800-pixel page
			// width.
			float fratio = m_img_Select_Photo.GetWidth() / 800.f; 
			m_img_Select_Photo.DrawCapture2(mainCanvas, 0, 0, fratio, false);
			
			// The 80-pixel code is scaled by 2.85 to 228 pixels and placed 20 pixels in from the
			// right and bottom edges: x = 800 - 228 - 20 = 552 and y = 1200 - 228 - 20 = 952.
			float fmin = 2.85f;
			Matrix matcur = new Matrix();
			matcur.reset();
			matcur.setScale(fmin, fmin);	
			matcur.postTranslate( 800-(imgqrcode.getWidth()*fmin)-15-5, 1200-(imgqrcode.getHeight()*fmin)-15-5);
			mainCanvas.drawBitmap(imgqrcode, matcur, null);
			
			mainCanvas.restore();
			
			// The cropped code is recycled on both the success and the failure path.
			imgqrcode.recycle();
			return true;
		}

		mainCanvas.restore();
		imgqrcode.recycle();
		
		return false;
	}
	
	//================================================================
	//
	//================================================================  	
	public Bitmap GetCapturePrintImage(int iSeq)
	{
		// On a false result the partly drawn page is recycled and null is returned, so callers
		// must test for null before using the page.
		Bitmap imageMergeResult = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
	    
		Canvas mainCanvas = new Canvas(imageMergeResult);
		
		if( CapturePrintImage(mainCanvas, iSeq) == false)
		{
			// error
			if(imageMergeResult != null && imageMergeResult.isRecycled() == false)
			{
				imageMergeResult.recycle();
			}
			imageMergeResult = null;
		}
	    return imageMergeResult;
	}
	
	
	/**
	 * Each frame updates the voice timer and the popup texts, measures the time since the last
	 * frame, draws the full-screen background and every managed object, then asks for the next
	 * frame.
	 */
	@Override
	public void onDraw(Canvas canvas)
    {
		// Voice timer, running only while the voice popup is shown and a start time is set.
		// Elapsed milliseconds show as seconds and hundredths: 3456 ms reads 03:45 with progress
		// 0.3456, and with a 10000 ms total the remaining 6544 ms reads -06:54.
		if(m_PopUpMenu[1].IsActive() && m_iCurrentTime!=0)
		{
			long iCur = SystemClock.uptimeMillis();
						
			long iTime = iCur - m_iCurrentTime;
			if(iTime<=m_iTotalTime)
			{
				long lSec = iTime / 1000;
				long lMilSec = (iTime % 1000)/10;
				
				m_Voice_StartTime.SetContext(String.format("%02d:%02d", lSec,lMilSec));
				m_ProgressBar_Voice.SetCurPercent((float)iTime/(float)m_iTotalTime);
				
				// Remaining time comes from a second uptime reading, so it can differ from total
				// minus iTime by the time spent between the two readings.
				long lEndTime = m_iCurrentTime - SystemClock.uptimeMillis() + m_iTotalTime;
				lSec = lEndTime / 1000;
				lMilSec = (lEndTime % 1000)/10;
				
				m_Voice_EndTime.SetContext(String.format("-%02d:%02d", lSec,lMilSec));
			}
			else
			{
				// Once elapsed time passes the total, the labels freeze at full length and the
				// state machine moves on: recording (1) or empty stop (2) goes to state 3, and
				// playback (4) goes to state 5.
				m_iCurrentTime = 0;

				long lSec = m_iTotalTime / 1000;
				long lMilSec = (m_iTotalTime % 1000)/10;
				
				m_Voice_StartTime.SetContext(String.format("%02d:%02d", lSec,lMilSec));
				m_Voice_EndTime.SetContext("-00:00");
				m_ProgressBar_Voice.SetCurPercent(1);
				
				if(m_iVoiceState == 1 || m_iVoiceState == 2)
					ChangeVoiceState(3);
				else if(m_iVoiceState == 4)
					ChangeVoiceState(5);
			}			
		}
		
		// Popup texts are refreshed on every frame from m_MantaInfo, so changes made through
		// ChangeUrl or ChangePhone show on the next frame. returnNameString queries the contacts
		// provider on each call.
		if(m_Url_Contact[0].IsActive())
		{
			m_Url_String.SetContext(returnUrlString());
		}
		
		if(m_Url_Contact[1].IsActive())
		{
			m_Contact_Number_String.SetContext(returnNumberString());
			m_Contact_Name_String.SetContext(returnNameString());
			m_Contact_Face_Image.SetBitmap(0, returnPhotoBipmap());
		}
		
		// Seconds since the previous frame, passed to the object manager; at 60 frames a second it
		// is about 0.0167, and on the first frame it is 0.
		long now = SystemClock.uptimeMillis();
		if( m_lOldTime == 0)
			m_lOldTime = now;

		float fDeltaTime = 0;
		
		fDeltaTime = (now - m_lOldTime) * 0.001f;;
		
		m_lOldTime = now;
		
		canvas.save();
		canvas.translate(0f, 0f);
		canvas.scale(1.f, 1.f);
		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff );

		// The background is skipped when its bitmap has been recycled, because drawing a recycled
		// bitmap throws.
		if(mDrawable.getBitmap().isRecycled() == false)
			mDrawable.draw(canvas);

		m_CanvasObjMgr.Draw(canvas, fDeltaTime);
		
		canvas.restore(); 

		// Asking for a redraw at the end of every frame keeps the view redrawing continuously,
		// which is what keeps the timer and popup texts moving.
		postInvalidate();
    }

    //-----------------------------------------------------------------------------------
    // Defines
    //-----------------------------------------------------------------------------------
    private static final int EDIT_MODE_DEFAULT         = -1;
    /**
     * Modes used by the touch handler. Image mode opens the sticker popup, sticker and option
     * modes only highlight main buttons 3 and 4, and drag and multi-hit modes mark a one-finger
     * drag and a two-finger pinch of the photo.
     */
    private static final int EDIT_MODE_IMAGE           = 0;
    private static final int EDIT_MODE_STICKER         = 3;
    private static final int EDIT_MODE_OPTION          = 4;
    private static final int EDIT_MODE_DRAG_IMAGE      = 5;
    private static final int EDIT_MODE_MULTI_HIT_IMAGE = 6;

 
    /**
     * Press picks an object and handles toggles and main buttons, move forwards to the picked
     * object or drags and pinches the photo, and release handles ordinary buttons and ends photo
     * gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int     action;
                
        // Only the masked action is examined, so a second finger's pointer-down and pointer-up are
        // ignored; a pinch is detected on move instead.
        action = event.getAction();
        switch( action & MotionEvent.ACTION_MASK ){
            case MotionEvent.ACTION_DOWN:
            {
                float   fx = event.getX();
                float   fy = event.getY();
                
                // IsPick returns the object under the finger or null; null means the press may
                // start a photo drag.
                m_Seletedobj = m_CanvasObjMgr.IsPick(fx, fy);

                // voice 녹음모드에서는 다른메뉴를 선택할수 없다. 
                if( m_iEditMode == EDIT_MODE_VOICE ){
                    // While voice mode is on, presses off the eight voice buttons are dropped: the
                    // selection is cleared and the switch exits before the text-popup sync below
                    // runs.
                    boolean bCheck = false;
                    for( int  i = 0; i < 8; i++ ){
                        if( m_Seletedobj == m_PopUpMenuBtns_Voice[i] ){
                            bCheck = true;
                            break;
                        }
                    }
                    
                    if( bCheck == false ){
                        m_Seletedobj = null;
                        break;
                    }
                }
                
                if( m_Seletedobj != null ){
                    m_Seletedobj.touch_start(event);

                    // Toggle buttons act on press: the bold and italic buttons flip the style of
                    // the selected text object and then show the state it now has.
                    if( m_Seletedobj.IsToggle() == true ){
                        if( m_Seletedobj == m_PopUpMenuBtns_Text[10] ){
                            if( m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT ){
                                int    ibold = ((mantaobjFontinfo) m_MantaInfo.m_Selectobjinfo).ToggleBold();
                                m_PopUpMenuBtns_Text[10].ChangeForceState(ibold);
                            }
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[11] ){
                            if( m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT ){
                                int    iItelic = ((mantaobjFontinfo) m_MantaInfo.m_Selectobjinfo).ToggleItelic();
                                m_PopUpMenuBtns_Text[11].ChangeForceState(iItelic);
                            }
                        }
                    } else {
                        // Main buttons act on press. Each switches its mode on, or back to the
                        // default mode when it was already on, and SetActivePopUp opens the
                        // matching popup and highlight.
                        if( m_Seletedobj == m_btn_Main[0] ){
                            if( m_iEditMode != EDIT_MODE_IMAGE ){
                                m_iEditMode = EDIT_MODE_IMAGE;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            SetActivePopUp( m_iEditMode );
                        } else if( m_Seletedobj == m_btn_Main[1] ){
                            if( m_iEditMode != EDIT_MODE_VOICE ){
                                m_iEditMode = EDIT_MODE_VOICE;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            SetActivePopUp( m_iEditMode );
                        } else if( m_Seletedobj == m_btn_Main[2] ){
                            if( m_iEditMode != EDIT_MODE_TEXT ){
                                m_iEditMode = EDIT_MODE_TEXT;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            
                            SetActivePopUp( m_iEditMode );

                            // Turning text mode on posts MSG_OBJIMG_ADD_TEXT; turning it off posts
                            // nothing.
                            if( m_iEditMode == EDIT_MODE_TEXT ){
                                m_Msghandler.obtainMessage(Vie2EditActivity.MSG_OBJIMG_ADD_TEXT, 0, -1).sendToTarget();
                            }
                            
                        } else if( m_Seletedobj == m_btn_Main[3] ){
                            if( m_iEditMode != EDIT_MODE_STICKER ){
                                m_iEditMode = EDIT_MODE_STICKER;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            SetActivePopUp( m_iEditMode );

                            // Button 3 posts MSG_PHONE_ADD only when its mode turns on, not when
                            // it turns off.
                            if( m_iEditMode == EDIT_MODE_STICKER ){
                                m_Msghandler.obtainMessage(Vie2EditActivity.MSG_PHONE_ADD, 0, -1).sendToTarget();
                            }
                            
                        } else if( m_Seletedobj == m_btn_Main[4] ){
                            if( m_iEditMode != EDIT_MODE_OPTION ){
                                m_iEditMode = EDIT_MODE_OPTION;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            
                            SetActivePopUp( m_iEditMode );

                            // Button 4 posts MSG_URL_ADD only when its mode turns on, not when it
                            // turns off.
                            if( m_iEditMode == EDIT_MODE_OPTION ){
                                m_Msghandler.obtainMessage(Vie2EditActivity.MSG_URL_ADD, 0, -1).sendToTarget();
                            }
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[0] ){
                            // Colour and size buttons of the text popup are applied to the
                            // selected object if it is text; the pressed button is highlighted
                            // either way.
                            ChangeTextColor( 0 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[1] ){
                            ChangeTextColor( 1 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[2] ){
                            ChangeTextColor( 2 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[3] ){
                            ChangeTextColor( 3 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[4] ){
                            ChangeTextColor( 4 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[5] ){
                            ChangeTextColor( 5 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[6] ){
                            ChangeTextColor( 6 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[7] ){
                            ChangeTextSize( 0 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[8] ){
                            ChangeTextSize( 1 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[9] ){
                            ChangeTextSize( 2 );
                        } else if( m_Seletedobj == m_VieObj ){
                            // image, text 개수에 따라서 기능의 활성화
                            if( m_MantaInfo.IsAddText() == false ){
                                // Pressing the overlay refreshes the image and text buttons from
                                // the record's limits; a button is disabled while the record
                                // reports it can take no more of that kind.
                                m_btn_Main[2].SetDisable(true);
                            } else {
                                m_btn_Main[2].SetDisable(false);
                            }

                            if( m_MantaInfo.IsAddImage() == false ){
                                m_btn_Main[0].SetDisable(true);
                            } else {
                                m_btn_Main[0].SetDisable(false);
                            }

                            // The sticker popup also closes when the overlay is pressed.
                            if( m_iEditMode == EDIT_MODE_IMAGE ){
                                m_iEditMode = EDIT_MODE_DEFAULT;
                                SetActivePopUp( m_iEditMode );
                            }
                        }

                        // Buttons that are not tap-style show their pressed bitmap until the
                        // release resets them.
                        if( m_Seletedobj.IsTapStyle() == false ){
                            m_Seletedobj.ChangeState(1);
                        }
                    }
                } else {
                    // popupmenu 밖을 선택하면 editmode가 바뀌어야 한다.
                    if( m_iEditMode == EDIT_MODE_IMAGE ){
                        // A press that hits no object closes the sticker popup.
                        m_iEditMode = EDIT_MODE_DEFAULT;
                        SetActivePopUp( m_iEditMode );
                    }
                    
                    // A press on free space in the edit area starts a drag. The offset from finger
                    // to photo is stored so the photo does not jump: with the photo at (300, 400)
                    // and the finger at (320, 410), the offset is (-20, -10).
                    if( m_rcEditArea.contains(fx, fy) == true ){
                        m_iEditMode = EDIT_MODE_DRAG_IMAGE;
                        m_StartPos.x = fx;
                        m_StartPos.y = fy;
                        
                        m_DeltaPos.x = m_img_Select_Photo.GetPos().m_fx - fx;
                        m_DeltaPos.y = m_img_Select_Photo.GetPos().m_fy - fy;
                    }
                }

                
                // After each handled press the text popup follows the selection: it opens for a
                // selected text object and closes for any other kind or none. SetActivePopUp
                // clears the selection for every mode but 2, so the mode changes above can empty
                // it before this check.
                if( m_MantaInfo.m_Selectobjinfo != null ){
                    if( m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT ){
                        if( m_PopUpMenu[2].IsActive() == false ){
                            ChangeTextPopUp();
                        }
                    } else {
                        if( m_PopUpMenu[2].IsActive() == true ){
                            SetActivePopUp( EDIT_MODE_DEFAULT );
                        }
                    }
                } else if( m_PopUpMenu[2].IsActive() == true ){
                    SetActivePopUp( EDIT_MODE_DEFAULT );
                }
                
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // Ordinary buttons act on release, and the release applies to the object picked on
                // press.
                if( m_Seletedobj != null ){
                    m_Seletedobj.touch_up(event);
                    
                    if( m_Seletedobj.IsToggle() == false ){
                        if( m_Seletedobj == m_btn_back ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Save ){
                            m_iEditMode = EDIT_MODE_DEFAULT;
                            SetActivePopUp( m_iEditMode );
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_BTN_SAVE, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Undo ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_BTN_MENU_DOWN, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Print ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Passwd ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_PASSW_ADD, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Reselect_Photo ){
                            m_iEditMode = EDIT_MODE_DEFAULT;
                            SetActivePopUp( m_iEditMode );
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_RESELECT_PHOTO, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[0] ){             // popup - voice menu & btns
                            // Voice buttons map to states: record 1, re-record 2, stop 3, play 4,
                            // stop playback 5, save 6, and both cancel buttons 7.
                            ChangeVoiceState( 1 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[1] ){
                            ChangeVoiceState( 2 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[2] ){
                            ChangeVoiceState( 3 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[3] ){
                            ChangeVoiceState( 4 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[4] ){
                            ChangeVoiceState( 5 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[5] ){
                            ChangeVoiceState( 6 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[6] ){
                            ChangeVoiceState( 7 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[7] ){
                            ChangeVoiceState( 7 );
                        }
                        else if( m_Seletedobj == m_btn_Icon[0] ){
                            // Icon and cancel buttons only ask the activity to confirm a removal;
                            // nothing is cleared here, the clearing is done by the Delete methods.
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_VIE_PASSWD_DELETE_CHECK, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Icon[1] ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_VIE_URL_DELETE_CHECK, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Contact_Cancel ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_VIE_PHONE_DELETE_CHECK, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Icon[3] ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_VIE_VOICE_DELETE_CHECK, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Url_Cancel ){
                            m_Msghandler.obtainMessage(Vie2EditActivity.MSG_VIE_URL_DELETE_CHECK, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_Sticker_HScroll ){
                            // The selected sticker is added at scale 1, popups close and the new
                            // object is selected; an index of -1 or one outside the group adds
                            // nothing. The image button is then disabled if the record can take no
                            // more images.
                            int iItemSelected = m_Sticker_HScroll.GetSelectedItem();
                            if( iItemSelected != -1 ){
                                StickerInfo sticker = FindSticker(iItemSelected);
                                if( sticker != null ){
                                    mantaobjinfo    obj = m_MantaInfo.AddSticker( m_Context, sticker.m_iID, 1.0f );
                                    if( obj != null ){
                                        m_iEditMode = EDIT_MODE_DEFAULT;
                                        SetActivePopUp( m_iEditMode );
                                        m_MantaInfo.m_Selectobjinfo = obj;
                                    }

                                    if( m_MantaInfo.IsAddImage() == false ){
                                        m_btn_Main[0].SetDisable(true);
                                    } else {
                                        m_btn_Main[0].SetDisable(false);
                                    }
                                }
                            }
                        }
                        else if( m_Seletedobj == m_CategoryStickerbtn_HScroll ){
                            // Picking the category already shown does nothing; a different one
                            // rebuilds the sticker strip.
                            int iItemSelected = m_CategoryStickerbtn_HScroll.GetSelectedItem();
                            
                            if( iItemSelected != -1 ){
                                if( m_iCategorySticker != iItemSelected ){
                                    m_iCategorySticker = iItemSelected;
                                    // List 변경한다.
                                    ChangeStickerListGroup( m_iCategorySticker );
                                }
                            }
                        }
                        // Non-tap buttons return to their idle bitmap.
                        if( m_Seletedobj.IsTapStyle() == false ){
                            m_Seletedobj.ChangeState(0);
                        }
                    }
                    // Cleared so the next move is not forwarded to an object that has been
                    // released.
                    m_Seletedobj = null;
                } else {
                    // 영상조절모드를 취소
                    if( m_iEditMode == EDIT_MODE_DRAG_IMAGE || m_iEditMode == EDIT_MODE_MULTI_HIT_IMAGE ){
                        // With nothing picked, lifting the finger ends a drag or a pinch.
                        m_iEditMode = EDIT_MODE_DEFAULT;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                float   fx = event.getX();
                float   fy = event.getY();
                
                // The picked object receives every move, for example to scroll a strip, while the
                // photo code below reacts only in the drag and pinch modes.
                if( m_Seletedobj != null ){
                    m_Seletedobj.touch_move(event);
                }

                // A second finger turns a drag into a pinch only when both fingers are inside the
                // edit area, and the starting distance and photo scale are stored. Since a pinch
                // needs a drag first, the first finger must have landed on free space in the area.
                if( event.getPointerCount() >= 2 ){
                    if( m_iEditMode == EDIT_MODE_DRAG_IMAGE ){
                        // check multi hit area
                        if( m_rcEditArea.contains((int)event.getX(0), (int)event.getY(0)) == true &&
                            m_rcEditArea.contains((int)event.getX(1), (int)event.getY(1)) == true ){
                            m_iEditMode = EDIT_MODE_MULTI_HIT_IMAGE;
                            {
                                float   fddx;
                                float   fddy;
                                
                                fddx = event.getX(0) - event.getX(1);
                                fddy = event.getY(0) - event.getY(1);
                                m_fMultiHitDistance = (float) Math.sqrt(fddx*fddx + fddy*fddy);
                                m_fMultScale = m_img_Select_Photo.GetScaleX();
                            }
                        }
                    } else if( m_iEditMode == EDIT_MODE_MULTI_HIT_IMAGE ){
                        {
                            float   fddx;
                            float   fddy;
                            float   fNewDistance;
                            
                            fddx = event.getX(0) - event.getX(1);
                            fddy = event.getY(0) - event.getY(1);
                            fNewDistance = (float) Math.sqrt(fddx*fddx + fddy*fddy);
                            
                            // New scale is the distance ratio times the starting scale, clamped to
                            // 0.5 to 4 times the fit scale. Starting at 1.2 with fingers 200 apart
                            // and spreading to 300 gives 1.8; with a fit scale of 0.8 the limits
                            // are 0.4 and 3.2, so 1.8 stands.
                            float   fScale = fNewDistance / m_fMultiHitDistance;
                            
                            fScale *= m_fMultScale;
                            if( fScale < m_fImageBackScale * 0.5f ){
                                fScale = m_fImageBackScale * 0.5f;
                            }
                            if( fScale > m_fImageBackScale * 4.0f ){
                                fScale = m_fImageBackScale * 4.0f;
                            }
                            
                            m_img_Select_Photo.SetScale(fScale);
                            
                            // Scaling changes the photo's screen size, so its position is clamped
                            // again using the new size.
                            com.ixleria.pc.util.PointF    fpos = m_img_Select_Photo.GetPos();
                            fx = fpos.m_fx;
                            fy = fpos.m_fy;

                            // 위치 범위 결정
                            float   fRestX = ((float)m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            // The photo may move from the area centre by half the area size plus
                            // half its screen size, less 40 scaled units, and the limit never
                            // drops below zero. With an area 472 wide, a photo 600 wide and scale
                            // 1, the limit is 496, so x stays between 236 - 496 = -260 and 236 +
                            // 496 = 732.
                            if( fRestX < 0 ){
                                fRestX = 0.0f;
                            }
                            
                            float   fRestY = ((float)m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestY < 0 ){
                                fRestY = 0.0f;
                            }
                            
                            if( fx < m_fCenterPosx - fRestX ){
                                fx = m_fCenterPosx - fRestX;
                            } else if( fx > m_fCenterPosx + fRestX ){
                                fx = m_fCenterPosx + fRestX;
                            }
                            
                            if( fy < m_fCenterPosy - fRestY ){
                                fy = m_fCenterPosy - fRestY;
                            } else if( fy > m_fCenterPosy + fRestY ){
                                fy = m_fCenterPosy + fRestY;
                            }
                            
                            m_img_Select_Photo.SetPos(fx, fy);
                        }
                    }
                } else {
                    // One finger in drag mode moves the photo to finger plus stored offset,
                    // clamped as for the pinch; moves outside the edit area are ignored.
                    if( m_iEditMode == EDIT_MODE_DRAG_IMAGE ){
                        // change position
                        if( m_rcEditArea.contains(fx, fy) == true ){
                            // With an offset of (-20, -10), a finger at (350, 450) puts the photo
                            // at (330, 440).
                            fx = fx + m_DeltaPos.x;
                            fy = fy + m_DeltaPos.y;
                            
                            // 위치 범위 결정
                            float   fRestX = ((float)m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestX < 0 ){
                                fRestX = 0.0f;
                            }
                            
                            float   fRestY = ((float)m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestY < 0 ){
                                fRestY = 0.0f;
                            }
                            
                            if( fx < m_fCenterPosx - fRestX ){
                                fx = m_fCenterPosx - fRestX;
                            } else if( fx > m_fCenterPosx + fRestX ){
                                fx = m_fCenterPosx + fRestX;
                            }
                            
                            if( fy < m_fCenterPosy - fRestY ){
                                fy = m_fCenterPosy - fRestY;
                            } else if( fy > m_fCenterPosy + fRestY ){
                                fy = m_fCenterPosy + fRestY;
                            }
                            
                            m_img_Select_Photo.SetPos(fx, fy);
                        }
                    } else if( m_iEditMode == EDIT_MODE_MULTI_HIT_IMAGE ){
                        // Dropping to one finger ends a pinch without resuming a drag, so the
                        // photo stays still until a new press.
                        m_iEditMode = EDIT_MODE_DEFAULT;
                    }
                }
                
                break;
            }
        }
        
        // Every event is consumed, so this view keeps receiving the move and release events of
        // each gesture.
        return true;
    }

    /**
     * Clears the password; ChangeBtnIcon then hides its icon and re-enables the hold button.
     */
    public void DeletePasswd()
    {
        m_MantaInfo.m_strPasswd = null;
        ChangeBtnIcon();
    }
    
    /**
     * Clears the number only; the name and face bitmap stored by ChangePhone stay in the record,
     * and ChangeBtnIcon hides the contact popup.
     */
    public void DeletePhone()
    {
        m_MantaInfo.m_strPhoneNumber = null;
        ChangeBtnIcon();
    }

    /**
     * Clears the URL; ChangeBtnIcon then hides the URL popup and re-enables the URL button.
     */
    public void DeleteUrl()
    {
        m_MantaInfo.m_strUrl = null;
        ChangeBtnIcon();
    }
    
    /**
     * Deletes the voice file under MantaData.m_strFilePath if it exists and forgets its name; with
     * no voice file set, only the icons are refreshed.
     */
    public void DeleteVoice()
    {
        if( m_MantaInfo.m_strVoiceFilename != null ){
            File    file = new File(MantaData.m_strFilePath + m_MantaInfo.m_strVoiceFilename);
            if( file.isFile() == true ) {
                file.delete();
            }
            m_MantaInfo.m_strVoiceFilename = null;
        }
        ChangeBtnIcon();
    }


	/**
	 * Builds the whole screen. If bitmaps are already registered and all usable it returns at
	 * once, keeping the record and edit mode; if any is recycled, onClear releases media, bitmaps,
	 * objects and the record before everything is built again. Every bitmap goes through
	 * AddBitmap, which is what lets the next call make this check.
	 */
	@SuppressWarnings("deprecation")
	public void onCreate()
	{   

		m_AudioManager	= (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);

		if (m_BitmapList.size() > 0) {
			if(IsChecksBitmapImage() == true) {
				return;
			}
			else{
				// onClear leaves m_MantaInfo null, so the record is recreated and reloaded from
				// MantaData below.
				onClear();
			}
		}

		if (m_MantaInfo == null) {
			m_MantaInfo = new mantainfo();
		}

		// -1 means no stored record is selected, so an empty record is edited.
		if(MantaData.m_iSelectVie != -1 )
		{
			mantainfo log;
			log = MantaData.Find(MantaData.m_iSelectVie);

			if(log != null)
				m_MantaInfo.CopyData(log);

			// The selected id is set even when Find returns nothing, so the record carries that id
			// either way.
			m_MantaInfo.m_iID = MantaData.m_iSelectVie;
		}

		// Create runs on both new and copied records before the overlay object receives the
		// record.
		m_MantaInfo.Create(m_Context);

		//start make layout editor screen
		float degree=0.0f;		
		// The photo is turned by its EXIF angle into a new bitmap and the unturned one is
		// recycled; with angle 0 the decoded bitmap is used as it is.
		degree = Util.GetExifOrientation(MantaData.m_strVieBackName);
		Bitmap bm=Util.decodeFileed(MantaData.m_strVieBackName);

		if(degree != 0.0f)
		{
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postRotate(degree);


			// create new rotated bitmap
			Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

			//  set updated bitmap to image view instead of original one
			m_LastBitmap = rotatedBitmap;


			// release old bitmap
			bm.recycle();
		}
		else
			m_LastBitmap = bm;

		// add canvas obj mgr. 
		m_CanvasObjMgr.Create();

		// main position of the editor
		{
			// Layout numbers here are design units: screen positions are these values times
			// SCREEN_POS_SCALE, while bitmap sizes are scaled by SCREEN_SCALE.
			m_fMainPosx = (float) 36*1;
			if(SceneMgr.SCREEN_RATE_MODE == 1)
				m_fMainPosy = (float) 85*1;
			else
				m_fMainPosy = (float) 110*1;
		}

		// edit area
		{
			m_rcEditArea = new RectF();

			// The 472 by 709 unit area is close to the 2:3 ratio used to fit the photo and to the
			// 800x1200 capture pages.
			m_rcEditArea.left   = (m_fMainPosx+50)    * SceneMgr.SCREEN_POS_SCALE ; 
			m_rcEditArea.top    = (m_fMainPosy+35)   *  SceneMgr.SCREEN_POS_SCALE ;
			m_rcEditArea.right  = (m_fMainPosx+50+472)   * SceneMgr.SCREEN_POS_SCALE ;
			m_rcEditArea.bottom = (m_fMainPosy+35+709)   * SceneMgr.SCREEN_POS_SCALE ;
		}

		// The screen background is stretched over the whole LCD size.
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		m_MainEditView = new CanvasView(); // add typing obj. 
		m_MainEditView.Create(true);
		m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_MainEditView);

		// The photo is a child of the edit view, so it is drawn and positioned through that view.
		m_img_Select_Photo = new CanvasImageObj ();
		m_img_Select_Photo.Create(true);
		//add obj in editview
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
		// Slot 0 of the photo object holds m_LastBitmap; CapturePrintImage reads that slot back.
		m_img_Select_Photo.SetBitmap(0,  m_LastBitmap);
		m_img_Select_Photo.SetCenterPos(true) ;
		m_MainEditView.AddChild(m_img_Select_Photo);

		Resources res;
		Drawable d;
		Bitmap bitmap;
		int resId;
		//add rotate button
		res = m_Context.getResources(); 
		// Rotate, close and scale handle bitmaps for the overlay object, fetched by resource name.
		resId = res.getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());
		d = res.getDrawable(resId);
		BitmapDrawable bat = (BitmapDrawable)d;
		bitmap = bat.getBitmap();
		AddBitmap(bitmap);

		//add close button		
		res = m_Context.getResources(); 
		resId = res.getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());
		d = res.getDrawable(resId);
		BitmapDrawable batdn = (BitmapDrawable)d;
		bitmap = batdn.getBitmap(); 
		AddBitmap(bitmap);

		//add zoom button
		res = m_Context.getResources(); 
		resId = res.getIdentifier("button_sticker_scale001", "drawable", m_Context.getPackageName());
		d = res.getDrawable(resId);		
		BitmapDrawable btcancle = (BitmapDrawable)d;
		Bitmap bmpcancle = btcancle.getBitmap(); 
		AddBitmap(bmpcancle);

		// create vie obj base on img_select photo 
		{
			// The overlay receives the record and the edit area, and uses the three handle bitmaps
			// in slots 0 to 2.
			m_VieObj = new CanvasVieObj ();
			m_VieObj.Create(true); 
			m_VieObj.SetData2(m_MantaInfo, m_rcEditArea );
			// add scale.
			m_VieObj.SetScale(SceneMgr.SCREEN_SCALE);
			// add bitmap
			m_VieObj.SetBitmap(0, bat.getBitmap()); // rotate
			m_VieObj.SetBitmap(1, batdn.getBitmap());  // close
			m_VieObj.SetBitmap(2, btcancle.getBitmap()); // scale
			// add in editView
			m_MainEditView.AddChild(m_VieObj);
		}

		{
			 
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
			BitmapDrawable take_bg001_mark = (BitmapDrawable)res.getDrawable(resId);
			Bitmap take_bg001_Bitmap = take_bg001_mark.getBitmap(); 
			AddBitmap(take_bg001_Bitmap);

			m_img_take_bg_001 = new CanvasImageObj(); 
			m_img_take_bg_001.Create(true); 
			// In rate mode 1 the frame is drawn at 0.93 of the screen scale.
			if(SceneMgr.SCREEN_RATE_MODE == 1 ) 
				m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE*0.93F);
			else
				m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE);
			m_img_take_bg_001.SetBitmap(0, take_bg001_Bitmap); // background black. 
			m_CanvasObjMgr.Add(m_img_take_bg_001);

		}



		// The four icons share one group; the password and voice icons are drawn at half the
		// screen scale, the URL and phone icons at full scale.
		m_IconGroup = new CanvasGroup();
		m_IconGroup.Create(false);
		m_CanvasObjMgr.Add(m_IconGroup);

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_pw_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[0] = new CanvasButtonObj(); 
			m_btn_Icon[0].Create(false);
			m_btn_Icon[0].SetBitmap(0, takebmp); 
			m_btn_Icon[0].SetBitmap(1, takebmp); 
			// The same bitmap serves as idle and pressed image, so the icon does not change look
			// when pressed.
			m_btn_Icon[0].SetScale(SceneMgr.SCREEN_SCALE*0.5f); 
			m_IconGroup.AddChild(m_btn_Icon[0]);

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_url_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[1] = new CanvasButtonObj(); 
			m_btn_Icon[1].Create(false);
			m_btn_Icon[1].SetBitmap(0, takebmp); 
			m_btn_Icon[1].SetBitmap(1, takebmp); 			
			m_btn_Icon[1].SetScale(SceneMgr.SCREEN_SCALE);
			m_IconGroup.AddChild(m_btn_Icon[1]);

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_phon_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[2] = new CanvasButtonObj(); 
			m_btn_Icon[2].Create(false);
			m_btn_Icon[2].SetBitmap(0, takebmp); 
			m_btn_Icon[2].SetBitmap(1, takebmp); 
			m_btn_Icon[2].SetScale(SceneMgr.SCREEN_SCALE);
			m_IconGroup.AddChild(m_btn_Icon[2]);

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_sound_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[3] = new CanvasButtonObj(); 
			m_btn_Icon[3].Create(false);
			m_btn_Icon[3].SetBitmap(0, takebmp);
			m_btn_Icon[3].SetBitmap(1, takebmp);
			m_btn_Icon[3].SetScale(SceneMgr.SCREEN_SCALE *0.5F);
			m_IconGroup.AddChild(m_btn_Icon[3]);
		}

		// create url popupmenu
		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			// URL popup, starting hidden at 0.45 of the screen scale; ChangeBtnIcon shows it
			// whenever the record has a URL.
			m_Url_Contact[0] =  new CanvasPopUpMenu();
			m_Url_Contact[0].Create(false);		
			m_Url_Contact[0].SetScale(SceneMgr.SCREEN_SCALE*0.45f);
			m_Url_Contact[0].SetBitmap(0, takebmp);
			m_Url_Contact[0].SetActive(false);
			m_CanvasObjMgr.Add(m_Url_Contact[0]); // add Icon popup outside object mgr 

			{ // make url temp string. 
				m_Url_String = new CanvasTextObj();
				m_Url_String.Create(true);
				// This initial text is replaced on every frame by onDraw while the popup is
				// active.
				m_Url_String.SetFont("Http://"+returnUrlString(), (int) ((float)25*SceneMgr.SCREEN_POS_SCALE),	Color.WHITE, 0, false);
				m_Url_Contact[0].AddChild(m_Url_String);				
			}

			{
				// add default bitmap  
				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_001 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_001_b = cancel_001.getBitmap(); 
				AddBitmap(cancel_001_b);



				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_002 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_002_b = cancel_002.getBitmap(); 
				AddBitmap(cancel_001_b);

				m_btn_Url_Cancel = new CanvasButtonObj(); 
				m_btn_Url_Cancel.Create(true);
				m_btn_Url_Cancel.SetBitmap(0, cancel_001_b); 
				m_btn_Url_Cancel.SetBitmap(1, cancel_002_b); 
				m_btn_Url_Cancel.SetScale(SceneMgr.SCREEN_SCALE);			
				m_Url_Contact[0].AddChild(m_btn_Url_Cancel);
			}

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			// Contact popup with the same background and scale as the URL popup; ChangeBtnIcon
			// shows it whenever the record has a phone number.
			m_Url_Contact[1] =  new CanvasPopUpMenu();
			m_Url_Contact[1].Create(false);		
			m_Url_Contact[1].SetScale(SceneMgr.SCREEN_SCALE*0.45f);
			m_Url_Contact[1].SetBitmap(0, takebmp);
			m_Url_Contact[1].SetActive(false);
			m_CanvasObjMgr.Add(m_Url_Contact[1]); // add Icon popup outside object mgr 

			{ // make contact number string. 

				m_Contact_Number_String = new CanvasTextObj();
				m_Contact_Number_String.Create(true);
				m_Contact_Number_String.SetFont(returnNumberString(), (int) ((float)25*SceneMgr.SCREEN_POS_SCALE),	Color.WHITE, 0, false);
				m_Url_Contact[1].AddChild(m_Contact_Number_String);				
			}

			{ // add contact name text obj. 

				m_Contact_Name_String = new CanvasTextObj();
				m_Contact_Name_String.Create(true);
				m_Contact_Name_String.SetFont(returnNameString(), (int) ((float)28*SceneMgr.SCREEN_POS_SCALE),	Color.WHITE, 0, false);
				m_Url_Contact[1].AddChild(m_Contact_Name_String);				
			}

			{
				// add default bitmap  
				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_001 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_001_b = cancel_001.getBitmap(); 
				AddBitmap(cancel_001_b);

				{ // add contact face image
					m_Contact_Face_Image = new CanvasImageObj(); 
					m_Contact_Face_Image.Create(true); 
					// In rate mode 1 the face is drawn at 0.6 of the screen scale.
					if(SceneMgr.SCREEN_RATE_MODE == 1 ) m_Contact_Face_Image.SetScale(SceneMgr.SCREEN_SCALE*0.6f);
					else m_Contact_Face_Image.SetScale(SceneMgr.SCREEN_SCALE);
					// The face bitmap is null when the record holds neither a face bitmap nor a
					// phone number.
					m_Contact_Face_Image.SetBitmap(0, returnPhotoBipmap()); // face image 
					m_Url_Contact[1].AddChild(m_Contact_Face_Image);
				}

				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
				cancel_001 = (BitmapDrawable)res.getDrawable(resId);
				cancel_001_b = cancel_001.getBitmap(); 
				AddBitmap(cancel_001_b);

				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_002 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_002_b = cancel_002.getBitmap(); 
				AddBitmap(cancel_001_b);

				m_btn_Contact_Cancel = new CanvasButtonObj(); 
				m_btn_Contact_Cancel.Create(true);
				m_btn_Contact_Cancel.SetBitmap(0, cancel_001_b); 
				m_btn_Contact_Cancel.SetBitmap(1, cancel_002_b); 
				m_btn_Contact_Cancel.SetScale(SceneMgr.SCREEN_SCALE);			
				m_Url_Contact[1].AddChild(m_btn_Contact_Cancel);
			}

		}


		// create popupmenu
		// create sticker bar 
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_stiker_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable take_bg001_mark = (BitmapDrawable)res.getDrawable(resId);
			Bitmap take_bg001_Bitmap = take_bg001_mark.getBitmap(); 
			AddBitmap(take_bg001_Bitmap);

			// Sticker popup holding the category row, the sticker strip and the category tips; it
			// starts hidden and SetActivePopUp opens it for mode 0.
			m_PopUpMenu[0] = new CanvasPopUpMenu(); 
			m_PopUpMenu[0].Create(true);
			m_PopUpMenu[0].SetActive(false);	
			m_PopUpMenu[0].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu[0].SetBitmap(0, take_bg001_Bitmap);
			m_CanvasObjMgr.Add(m_PopUpMenu[0]);

		}


		{
			// create horizontal view for category sticker
			m_CategoryStickerbtn_HScroll = new CanvasHScrollView();		
			m_CategoryStickerbtn_HScroll.Create(true);
			// The category row is clipped to a window of 550 by 93 design units.
			m_CategoryStickerbtn_HScroll.SetClip(new RectF(0, 0, (float) 550*SceneMgr.SCREEN_POS_SCALE, (float)  93*SceneMgr.SCREEN_POS_SCALE), (float)8*SceneMgr.SCREEN_POS_SCALE, 0);
			m_PopUpMenu[0].AddChild(m_CategoryStickerbtn_HScroll);

			{ // add category sticker btn 
				// add frame sticker btn 
				m_PopUpMenuBtns_stickercat = new CanvasButtonObj2[StickerInfoMgr.m_GroupList.size()]; 
				res = m_Context.getResources();
				resId = res.getIdentifier("img_frame_sellect002", "drawable", m_Context.getPackageName());
				// One frame bitmap is shared by every category button; each button gets its own
				// icon named by the STIKER_BTN string at its index.
				bitmap = Util.readBitmap(m_Context,resId,1);
				AddBitmap(bitmap);

				// Runs over every group but the last, indexing STIKER_BTN by group index, so it
				// works for up to seven groups.
				for(int i = 0; i < StickerInfoMgr.m_GroupList.size() - 1; ++i){ 
					res = m_Context.getResources();
					resId = res.getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable", m_Context.getPackageName());
					Bitmap btn_bitmap = Util.readBitmap(m_Context,resId,1);
					AddBitmap(btn_bitmap);

					// create object button 
					m_PopUpMenuBtns_stickercat[i] = new CanvasButtonObj2(); 
					m_PopUpMenuBtns_stickercat[i].Create(true);
					// Tap style keeps the state ChangeStickerListGroup forces instead of letting
					// press and release change it.
					m_PopUpMenuBtns_stickercat[i].SetTapStyle(true);	 
					m_PopUpMenuBtns_stickercat[i].SetBitmap(1, bitmap); // add frame bitmap 
					m_PopUpMenuBtns_stickercat[i].SetBitmap(2, btn_bitmap); // add category icon bitmap 									

					// scale the frame to 70 px
					float fReatio = 70*SceneMgr.SCREEN_POS_SCALE / bitmap.getWidth();
					m_PopUpMenuBtns_stickercat[i].SetScale(fReatio);
					m_CategoryStickerbtn_HScroll.AddChild(m_PopUpMenuBtns_stickercat[i]);
				}
			}

		}



		//add hscrollview stick image
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_photo_lv_01", "drawable", m_Context.getPackageName());
			BitmapDrawable batdn_photo = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmap_photo = batdn_photo.getBitmap(); 
			AddBitmap(bitmap_photo);

			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_photo_lv_02", "drawable", m_Context.getPackageName());
			BitmapDrawable btcancle_photo = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bmpcancle_photo = btcancle_photo.getBitmap(); 
			AddBitmap(bmpcancle_photo);

			//add hscrollview in editer
			m_Sticker_HScroll = new CanvasHScrollView();		
			m_Sticker_HScroll.Create(true);
			m_Sticker_HScroll.SetBitmap(0, bitmap_photo);
			m_Sticker_HScroll.SetBitmap(1, bmpcancle_photo);
			// The sticker strip is clipped to 540 by 93 design units; its buttons come from
			// ChangeStickerListGroup.
			m_Sticker_HScroll.SetClip(new RectF(0, 0, (float) 540*SceneMgr.SCREEN_POS_SCALE,
					(float) 93*SceneMgr.SCREEN_POS_SCALE),
					(float) 8*SceneMgr.SCREEN_POS_SCALE, 0);
			m_PopUpMenu[0].AddChild(m_Sticker_HScroll);

		}

		{ // add tip images of the sticker menu
			{
				// Each category tip holds two copies of the same tip bitmap and, in slot 2, the
				// overlay's scale handle bitmap.
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

			    // create tip_load 	
				m_img_menu_tip_2nd_1 = new CanvasImageObj(); 
				m_img_menu_tip_2nd_1.Create(true); 
				// add obj in editview
				m_img_menu_tip_2nd_1.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_2nd_1.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_2nd_1.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_2nd_1.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
				m_img_menu_tip_2nd_1.SetScale(SceneMgr.SCREEN_SCALE);
				m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_1);
			}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_2 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_2.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_2.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_2.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_2.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_2.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_2.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_2);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_3 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_3.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_3.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_3.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_3.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_3.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_3.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_3);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_4 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_4.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_4.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_4.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_4.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_4.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_4.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_4);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_5 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_5.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_5.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_5.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_5.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_5.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_5.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_5);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_6 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_6.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_6.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_6.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_6.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_6.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_6.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_6);
				}

		}


		// Fills the strip for the starting category and shows its tip; it needs the strip, the
		// category buttons and the tips built above.
		ChangeStickerListGroup(m_iCategorySticker); 

		// create voice bar
		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_voice_menu_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			// Voice popup, starting hidden; SetActiveVoice opens it and resets its buttons.
			m_PopUpMenu[1] = new CanvasPopUpMenu();
			m_PopUpMenu[1].Create(true);		
			m_PopUpMenu[1].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu[1].SetBitmap(0, takebmp);
			m_PopUpMenu[1].SetActive(false);
			m_CanvasObjMgr.Add(m_PopUpMenu[1]);

			{
				// add progress bar. m_ProgressBar_Voice
				res = m_Context.getResources(); 
				resId = res.getIdentifier("img_gaugebar_voice_001", "drawable", m_Context.getPackageName());
				BitmapDrawable takebtn_logo = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_logo = takebtn_logo.getBitmap(); 
				AddBitmap(bitmap_logo);
				// Progress bar given a length of 450 design units; onDraw and ChangeVoiceState set
				// its fraction.
				m_ProgressBar_Voice = new CanvasProgressBar2();
				m_ProgressBar_Voice.Create(true);
				m_ProgressBar_Voice.SetBitmap(0, bitmap_logo);
				m_ProgressBar_Voice.SetData(450*SceneMgr.SCREEN_POS_SCALE, 0);
				m_PopUpMenu[1].AddChild(m_ProgressBar_Voice);				
			}

		    {
		    	// add text obj
				m_Voice_title = new CanvasTextObj();
				m_Voice_title.Create(true);
				m_Voice_title.SetFont(getResources().getString(R.string.dlg_text_voice_recorder), (int) ((float)22*SceneMgr.SCREEN_POS_SCALE), Color.WHITE,
					0, true);
				m_PopUpMenu[1].AddChild(m_Voice_title);
		    }

			{
				// add text obj
				m_Voice_StartTime = new CanvasTextObj();
				m_Voice_StartTime.Create(true);
				m_Voice_StartTime.SetFont("00:00", (int) ((float)20*SceneMgr.SCREEN_POS_SCALE), Color.WHITE,
						0, false);
				m_PopUpMenu[1].AddChild(m_Voice_StartTime);
			}


			{
				// add text obj
				m_Voice_EndTime = new CanvasTextObj();
				m_Voice_EndTime.Create(true);
				// The remaining-time label starts at -10:00, the recording limit.
				m_Voice_EndTime.SetFont("-10:00", (int) ((float)20*SceneMgr.SCREEN_POS_SCALE), Color.WHITE,
						2, false);
				m_PopUpMenu[1].AddChild(m_Voice_EndTime);	
			}	

			{//  bd_btn_idle/click			
  
				// add rec btn . index = 0
				{ 
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_rec_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_rec_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					// Eight voice buttons in state order: record, re-record, stop, play, stop
					// playback, save and two cancel buttons; ChangeVoiceState shows only those
					// that fit the current state.
					m_PopUpMenuBtns_Voice[0] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[0].Create(true);
					m_PopUpMenuBtns_Voice[0].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[0].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[0].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[0]);
				}

				// add recording btn . index = 1
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_record_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_record_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[1] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[1].Create(true);
					m_PopUpMenuBtns_Voice[1].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[1].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[1].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[1]);
				}

				// add stop btn . index = 2
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_stop_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_stop_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[2] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[2].Create(true);
					m_PopUpMenuBtns_Voice[2].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[2].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[2].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[2]);

				}
				 
				// add play  btn . index = 3
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_play_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_play_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[3] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[3].Create(true);
					m_PopUpMenuBtns_Voice[3].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[3].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[3].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[3]);
				}
			
				// add stop play  btn . index = 4
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_ostop_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_ostop_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[4] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[4].Create(true);
					m_PopUpMenuBtns_Voice[4].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[4].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[4].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[4]);
				}

		
				// add save btn . index = 5
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_save_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_save_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[5] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[5].Create(true);
					m_PopUpMenuBtns_Voice[5].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[5].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[5].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[5]);
				}
				
				// add cancel  btn . index = 6
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_cancel_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_cancel_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[6] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[6].Create(true);
					m_PopUpMenuBtns_Voice[6].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[6].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[6].SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[6]);
				}
 
			 
				// add cancel  btn . index = 7
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[7] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[7].Create(true);
					m_PopUpMenuBtns_Voice[7].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[7].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[7].SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[7]);
				}
			}
		}

		//  Create text menu
		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_text_menu_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);
			// Text popup, starting hidden; it opens for mode 2 or whenever a text object becomes
			// selected.
			m_PopUpMenu[2] = new CanvasPopUpMenu();
			m_PopUpMenu[2].Create(true);		
			m_PopUpMenu[2].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu[2].SetBitmap(0, takebmp);
			m_PopUpMenu[2].SetActive(false);
			m_CanvasObjMgr.Add(m_PopUpMenu[2]);			

			{
				{ // create color default panel.   7 colors
					// Seven colour buttons named button_draw_color_idle001 to 007, indexed 0 to 6
					// to match ChangeTextColor.
					for(int i = 0 ; i < 7; i++)
					{
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_idle00"+(i+1), "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_click00"+(i+1), "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[i] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[i].Create(true);			
						m_PopUpMenuBtns_Text[i].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[i].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[i].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						// Tap style keeps the highlight that ChangeTextColor forces.
						m_PopUpMenuBtns_Text[i].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[i]);
					}
				}

				{ // button mark 
					{ // add color small 
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_s_idle001", "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_s_click001", "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						// Size buttons 7 to 9, small to large; ChangeTextSize maps them to font
						// sizes 1 to 3.
						m_PopUpMenuBtns_Text[7] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[7].Create(true);			
						m_PopUpMenuBtns_Text[7].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[7].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[7].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						m_PopUpMenuBtns_Text[7].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[7]);

					}

					{ // add color middle 
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_m_idle001", "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_m_click001", "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[8] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[8].Create(true);			
						m_PopUpMenuBtns_Text[8].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[8].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[8].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						m_PopUpMenuBtns_Text[8].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[8]);

					} 

					{ // add color large 
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_l_idle001", "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_l_click001", "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[9] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[9].Create(true);			
						m_PopUpMenuBtns_Text[9].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[9].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[9].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						m_PopUpMenuBtns_Text[9].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[9]);

					} 
				}

				{ // T 001   index = 10 
					//add tran button idle/press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_mark = marks.getBitmap(); 
					AddBitmap(bitmap_mark);

					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
					Bitmap press_bitmap_mark = pressmark.getBitmap(); 
					AddBitmap(bitmap_mark);

					m_PopUpMenuBtns_Text[10] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Text[10].Create(true);			
					m_PopUpMenuBtns_Text[10].SetBitmap(0, bitmap_mark); 
					m_PopUpMenuBtns_Text[10].SetBitmap(1, press_bitmap_mark); 
					m_PopUpMenuBtns_Text[10].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
					// Set as a toggle, so onTouchEvent handles it on press and not on release.
					m_PopUpMenuBtns_Text[10].SetToggle(true);
					m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[10]);

				} 
				 
				{ // T 002  index = 11
					//add tran button idle/press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_idle002", "drawable", m_Context.getPackageName());
					BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_mark = marks.getBitmap(); 
					AddBitmap(bitmap_mark);

					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_click002", "drawable", m_Context.getPackageName());
					BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
					Bitmap press_bitmap_mark = pressmark.getBitmap(); 
					AddBitmap(bitmap_mark);

					m_PopUpMenuBtns_Text[11] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Text[11].Create(true);			
					m_PopUpMenuBtns_Text[11].SetBitmap(0, bitmap_mark); 
					m_PopUpMenuBtns_Text[11].SetBitmap(1, press_bitmap_mark); 
					m_PopUpMenuBtns_Text[11].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
					m_PopUpMenuBtns_Text[11].SetToggle(true);
					m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[11]);
				}   
			}
		}


		{ // create img_menu_bg001
		    {// add default bitmap  
				res = m_Context.getResources(); 
				resId = res.getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
				BitmapDrawable take_bg001_nor = (BitmapDrawable)res.getDrawable(resId);
				Bitmap take_bg001_nor_Bitmap = take_bg001_nor.getBitmap(); 
				AddBitmap(take_bg001_nor_Bitmap);

				// Bottom menu background behind the five main buttons.
				m_img_menu_bg001 = new CanvasImageObj(); 
				m_img_menu_bg001.Create(true); 
				m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_bg001.SetBitmap(0, take_bg001_nor_Bitmap);
				m_CanvasObjMgr.Add(m_img_menu_bg001);
		    }

		    {// add default bitmap  
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
				BitmapDrawable btdelete_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdelete_temp = btdelete_temp.getBitmap(); 
				AddBitmap(bmpdelete_temp);
		    	
				// img menu tip 1st 1
				m_img_menu_tip_1st_1 = new CanvasImageObj(); 
				m_img_menu_tip_1st_1.Create(true); 
				// add obj in editview
				m_img_menu_tip_1st_1.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_1st_1.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_1st_1.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_1st_1.SetBitmap(2,  bmpdelete_temp );
				m_img_menu_tip_1st_1.SetScale(SceneMgr.SCREEN_SCALE);
			    m_PopUpMenu[0].AddChild(m_img_menu_tip_1st_1);
		    }


		    {// add default bitmap  
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
				BitmapDrawable btdelete_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdelete_temp = btdelete_temp.getBitmap(); 
				AddBitmap(bmpdelete_temp);
		    	
				// img menu tip 1st 2
				m_img_menu_tip_1st_2 = new CanvasImageObj(); 
				m_img_menu_tip_1st_2.Create(true); 
				// add obj in editview
				m_img_menu_tip_1st_2.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_1st_2.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_1st_2.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_1st_2.SetBitmap(2,  bmpdelete_temp );
				m_img_menu_tip_1st_2.SetScale(SceneMgr.SCREEN_SCALE);
			    m_PopUpMenu[1].AddChild(m_img_menu_tip_1st_2);
		    }

		    {// add default bitmap  
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
				BitmapDrawable btdelete_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdelete_temp = btdelete_temp.getBitmap(); 
				AddBitmap(bmpdelete_temp);
		    	
				// img menu tip 1st 3
				m_img_menu_tip_1st_3 = new CanvasImageObj(); 
				m_img_menu_tip_1st_3.Create(true); 
				// add obj in editview
				m_img_menu_tip_1st_3.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_1st_3.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_1st_3.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_1st_3.SetBitmap(2,  bmpdelete_temp );
				m_img_menu_tip_1st_3.SetScale(SceneMgr.SCREEN_SCALE);
			    m_PopUpMenu[2].AddChild(m_img_menu_tip_1st_3);
		    }


		    {//add title_bar
		    	Resources resources;
		    	Drawable drawable_title;

		    	Bitmap bitmap_title;
		    	BitmapDrawable btm_title;
		    	int resid = 0;
		    	// add bitmap title_bar
		    	resources = m_Context.getResources(); 
		    	resid = resources.getIdentifier("title_bar", "drawable", m_Context.getPackageName());
		    	drawable_title = resources.getDrawable(resid);	
		    	btm_title = (BitmapDrawable) drawable_title;
		    	bitmap_title = btm_title.getBitmap();
		    	AddBitmap(bitmap_title);

		    	m_img_titlebar = new CanvasImageObj(); 
		    	m_img_titlebar.Create(true); 
		    	//add obj in editview
		    	m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		    	m_img_titlebar.SetBitmap(0, bitmap_title);
		    	m_CanvasObjMgr.Add(m_img_titlebar);


		    	m_text_titlemsg = new CanvasTextObj();
		    	m_text_titlemsg.Create(true);
				m_text_titlemsg.SetFont(getResources().getString(R.string.title_edit_secret_view), (int) ((float)35*SceneMgr.SCREEN_POS_SCALE), 0xFF696969,
						1, false);
				m_CanvasObjMgr.Add(m_text_titlemsg);
		    }

		    {// img_menu_deco_down 
		    	Resources resources;
		    	Drawable drawable_title;
		    	Bitmap bitmap_title;
		    	BitmapDrawable btm_title;
		    	int resid = 0;
		    	// add bitmap img_menu_deco_down
		    	resources = m_Context.getResources(); 
		    	resid = resources.getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		    	drawable_title = resources.getDrawable(resid);	
		    	btm_title = (BitmapDrawable) drawable_title;
		    	bitmap_title = btm_title.getBitmap();
		    	AddBitmap(bitmap_title);

		    	img_menu_deco_down = new CanvasImageObj(); 
		    	img_menu_deco_down.Create(true); 
		    	//add obj in editview
		    	img_menu_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
		    	img_menu_deco_down.SetBitmap(0, bitmap_title);
		    	m_CanvasObjMgr.Add(img_menu_deco_down);
		    }


		}

		 
		{// create button back 
			res = m_Context.getResources();
			resId = res.getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable backbtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap backbmp = backbtn.getBitmap(); 
			AddBitmap(backbmp);


			// set button back  press
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable backbtn_press = (BitmapDrawable)res.getDrawable(resId);
			Bitmap backbmp_press = backbtn_press.getBitmap(); 
			AddBitmap(backbmp_press);

			m_btn_back = new CanvasButtonObj();
			m_btn_back.Create(false);
			m_btn_back.SetBitmap(0, backbmp); 
			m_btn_back.SetBitmap(1, backbmp_press); 
			m_btn_back.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_back);


		}

		// add button print 
			{// create button print 
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_print_idle001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn = btndn.getBitmap(); 
				AddBitmap(bmpdn);

				// set button print  press
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_print_click001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn_press = btndn_press.getBitmap(); 
				AddBitmap(bmpdn_press);

				m_btn_Print = new CanvasButtonObj(); 
				m_btn_Print.Create(false);
				m_btn_Print.SetBitmap(0, bmpdn); 
				m_btn_Print.SetBitmap(1, bmpdn_press); 
				m_btn_Print.SetScale(SceneMgr.SCREEN_SCALE*0.5F);
				m_CanvasObjMgr.Add(m_btn_Print);
				 		 
			}


			// add button save 
			{// create button save 
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_save_idle001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn = btndn.getBitmap(); 
				AddBitmap(bmpdn);

				// set button save  press
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_save_click001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn_press = btndn_press.getBitmap(); 
				AddBitmap(bmpdn_press);

				m_btn_Save = new CanvasButtonObj(); 
				m_btn_Save.Create(false);
				m_btn_Save.SetBitmap(0, bmpdn); 
				m_btn_Save.SetBitmap(1, bmpdn_press); 
				m_btn_Save.SetScale(SceneMgr.SCREEN_SCALE*0.5F);

				m_CanvasObjMgr.Add(m_btn_Save);
			}


 
			// create undo button only (not added to the object mgr)
			{
				{
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn = btndn.getBitmap(); 
					AddBitmap(bmpdn);

					// set button undo  press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn_press = btndn_press.getBitmap(); 
					AddBitmap(bmpdn_press);

					m_btn_Undo = new CanvasButtonObj(); 
					m_btn_Undo.Create(false);
					m_btn_Undo.SetBitmap(0, bmpdn); 
					m_btn_Undo.SetBitmap(1, bmpdn_press); 
					m_btn_Undo.SetScale(SceneMgr.SCREEN_SCALE);
				}
			}
 
	 
			// disable bitmap of the hold button, also used by the reselect button
			Bitmap bmpdn_disable;

	 
			// create hold button  only  
			{
				{
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_hold_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn = btndn.getBitmap(); 
					AddBitmap(bmpdn);

					// set button hold  press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_hold_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn_press = btndn_press.getBitmap(); 
					AddBitmap(bmpdn_press);

					// set button disable
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_hold_disable001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_disable = (BitmapDrawable)res.getDrawable(resId);
					bmpdn_disable = btndn_disable.getBitmap(); 
					AddBitmap(bmpdn_disable);

					// The hold button is the password button; ChangeBtnIcon disables it while a
					// password is set, which is when its slot 2 bitmap applies.
					m_btn_Passwd = new CanvasButtonObj(); 
					m_btn_Passwd.Create(false);
					m_btn_Passwd.SetBitmap(0, bmpdn); 
					m_btn_Passwd.SetBitmap(1, bmpdn_press);
					m_btn_Passwd.SetBitmap(2,  bmpdn_disable);    // disable bitmap.
					m_btn_Passwd.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
					m_CanvasObjMgr.Add(m_btn_Passwd);
				}
			}


			// create reselect button on last menubar  
			{
				{
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_reselect_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn = btndn.getBitmap(); 
					AddBitmap(bmpdn);

					// set button reselect  press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_reselect_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn_press = btndn_press.getBitmap(); 
					AddBitmap(bmpdn_press);

					m_btn_Reselect_Photo = new CanvasButtonObj(); 
					m_btn_Reselect_Photo.Create(false);
					m_btn_Reselect_Photo.SetBitmap(0, bmpdn); 
					m_btn_Reselect_Photo.SetBitmap(1, bmpdn_press); 
					// The reselect button reuses the hold button's disabled bitmap, which is why
					// bmpdn_disable is declared outside the hold block.
					m_btn_Reselect_Photo.SetBitmap(2, bmpdn_disable);  // disable bitmap.
					m_btn_Reselect_Photo.SetScale(SceneMgr.SCREEN_SCALE*0.5F);				 
					m_CanvasObjMgr.Add(m_btn_Reselect_Photo);
				}
			}

		//create menu sticker
		{// add sticker button 
			
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_sticker_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_sticker_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

				// disable button.
				resId = res.getIdentifier("button_vie_sticker_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			// Five main buttons, each with idle, click and disabled bitmaps.
			m_btn_Main[0] = new CanvasButtonObj(); 
			m_btn_Main[0].Create(true);
			// Tap style leaves the highlight to the states SetActivePopUp forces instead of press
			// and release.
			m_btn_Main[0].SetTapStyle(true);  
			m_btn_Main[0].SetBitmap(0, bitmapIdle); 
			m_btn_Main[0].SetBitmap(1, bitmapClick); 
			m_btn_Main[0].SetBitmap(2, bitmapDisable);
			m_btn_Main[0].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 
			m_CanvasObjMgr.Add(m_btn_Main[0]);
		}

		// create sound button 
		{

			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_sound_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_sound_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

				// disable button.
				resId = res.getIdentifier("button_vie_sound_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[1] = new CanvasButtonObj(); 
			m_btn_Main[1].Create(true);
			m_btn_Main[1].SetTapStyle(true);  
			m_btn_Main[1].SetBitmap(0, bitmapIdle); 
			m_btn_Main[1].SetBitmap(1, bitmapClick); 
			m_btn_Main[1].SetBitmap(2, bitmapDisable);
			m_btn_Main[1].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 
			m_CanvasObjMgr.Add(m_btn_Main[1]);

		}

		// create text button 
		{ 
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_text_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_text_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

			// disable button.
				resId = res.getIdentifier("button_vie_text_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[2] = new CanvasButtonObj(); 
			m_btn_Main[2].Create(true);
			m_btn_Main[2].SetTapStyle(true);  
			m_btn_Main[2].SetBitmap(0, bitmapIdle); 
			m_btn_Main[2].SetBitmap(1, bitmapClick); 
			m_btn_Main[2].SetBitmap(2, bitmapDisable);
			m_btn_Main[2].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 			
			m_CanvasObjMgr.Add(m_btn_Main[2]);

		}

// create phon button 
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_phon_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_phon_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

				// disable button.
				resId = res.getIdentifier("button_vie_phon_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[3] = new CanvasButtonObj(); 
			m_btn_Main[3].Create(true);
			m_btn_Main[3].SetTapStyle(true);  
			m_btn_Main[3].SetBitmap(0, bitmapIdle); 
			m_btn_Main[3].SetBitmap(1, bitmapClick); 
			m_btn_Main[3].SetBitmap(2, bitmapDisable);
			m_btn_Main[3].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 			
			m_CanvasObjMgr.Add(m_btn_Main[3]);

		}

		// create url button 
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_url_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_url_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

			// disable button.
				resId = res.getIdentifier("button_vie_url_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[4] = new CanvasButtonObj(); 
			m_btn_Main[4].Create(true);
			m_btn_Main[4].SetTapStyle(true);  
			m_btn_Main[4].SetBitmap(0, bitmapIdle); 
			m_btn_Main[4].SetBitmap(1, bitmapClick); 
			m_btn_Main[4].SetBitmap(2, bitmapDisable);
			m_btn_Main[4].SetScale(SceneMgr.SCREEN_SCALE*0.5f);		 
			m_CanvasObjMgr.Add(m_btn_Main[4]);

		}

		// common process .
		
		{
			{ // print button position (not applied)
			 
				float print_btnpos_x  = (SceneMgr.LCD_WIDTH-(m_btn_Print.GetWidth()/2.0f + 3.0f)* SceneMgr.SCREEN_SCALE);
			}

			{ // set position take_bg_001
				// The frame sits at the editor origin, in pixels after the position scale.
				m_img_take_bg_001.SetPos(m_fMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fMainPosy*SceneMgr.SCREEN_POS_SCALE);
			}


			{ // set  positon title
				// set title.
				float  m_viewPosx = (float) SceneMgr.LCD_WIDTH * 0.5f;
				// Title centred on the screen width, shifted 5 design units left, at y 57.
				m_text_titlemsg.SetPos(m_viewPosx-5*SceneMgr.SCREEN_POS_SCALE, 57*SceneMgr.SCREEN_POS_SCALE);
				// set bottom calculator line
				m_fBottomMainPosyLine = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
				// Top of the decoration strip in design units; the strip is placed there and the
				// lower button row is lifted by its height.
				m_fBottomMainPosyCalLine = (SceneMgr.LCD_HEIGHT - img_menu_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
			}

			{ // set position bottom img_menu_bg001
				m_fBottomMainPosx = 0;
				// Bottom menu top in design units: screen height less the background height and
				// half the print bitmap height, both at screen scale, over the position scale.
				// With LCD_HEIGHT 1280, a 150-pixel background, a 100-pixel print bitmap and both
				// scales 1: 1280 - 150 - 50 = 1080.
				m_fBottomMainPosy = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE - m_btn_Print.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE;
				img_menu_deco_down.SetPos(m_fBottomMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosyCalLine*SceneMgr.SCREEN_POS_SCALE);
 
					// bottom menu layout
					float m_fBottomMenuWidth    = (m_btn_Print.GetWidth()/2*SceneMgr.SCREEN_SCALE); 
					// Save, print, hold and reselect share one row above the decoration strip,
					// each half a bitmap width apart since they are drawn at half scale; these x
					// values are already screen pixels. With 300-pixel save and print bitmaps at
					// scale 1 they sit at 0, 150, 300 and 450.
					float m_fBottomMainPosyBottomMenu = (SceneMgr.LCD_HEIGHT-( m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE ; 
					float m_img_menu_deco_down_height = (img_menu_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
					

					m_btn_Save.SetPos(m_fBottomMainPosx, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE ) ;
					m_btn_Print.SetPos(m_fBottomMenuWidth,  (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE) ;
					m_fBottomMenuWidth =  m_fBottomMenuWidth + ((m_btn_Save.GetWidth()/2*SceneMgr.SCREEN_SCALE)); 
					m_btn_Passwd.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE);
					// set reselect photo on last bar 
					m_fBottomMenuWidth =  m_fBottomMenuWidth + ((m_btn_Save.GetWidth()/2*SceneMgr.SCREEN_SCALE)); 
					m_btn_Reselect_Photo.SetPos(m_fBottomMenuWidth , (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE ) ;
					
			} 
			  
			{ // set position bottom button
				// Bottom menu background placed at the line computed above; the main buttons are
				// offset from the same line.
				m_img_menu_bg001.SetPos(m_fBottomMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy*SceneMgr.SCREEN_POS_SCALE);
				// set position icon button
				float inner_btnLeftOffset = 15.0f + 19.0f; // gap for side left
				float inter_btnTopOffset = 12.0f;    // gap for side top
				float inter_btnStep =  115.0f;
				// Main buttons are 115 design units apart, starting 34 units from the left and 12
				// below the menu top: button i sits at x 34 + 115 i, so button 4 is at 494.
				m_btn_Main[0].SetPos((m_fBottomMainPosx+inner_btnLeftOffset)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);   
				m_btn_Main[1].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);  
				m_btn_Main[2].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep*2 )*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);
				m_btn_Main[3].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep*3)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);
				m_btn_Main[4].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep*4)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);		
			}

			// set position bottom sub menu
			{
				m_fSubMainPosx = 0;
				// Each sub-menu popup is placed so its bottom reaches 28 design units below the
				// top of the bottom menu, overlapping it; the value is recomputed from each
				// popup's own height.
				m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[0].GetHeight()*SceneMgr.SCREEN_SCALE  - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE- m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE + 28 ;
				
				 	{ // set position sticker popup
						m_PopUpMenu[0].SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE,  m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE);
						// set position icon button
						float btnStartX =  50;
						float btnStartY = 22;
						m_Sticker_HScroll.SetPos(btnStartX*SceneMgr.SCREEN_POS_SCALE, btnStartY*SceneMgr.SCREEN_POS_SCALE);
						m_CategoryStickerbtn_HScroll.SetPos(-36* SceneMgr.SCREEN_POS_SCALE, 150* SceneMgr.SCREEN_POS_SCALE);
						{ // tips of category 
							// Category tips are 82 design units apart starting at x 70: 70, 152,
							// 234, 316, 398 and 480, all at y 102.
							m_img_menu_tip_2nd_1.SetPos(70*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_2.SetPos(152*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_3.SetPos(234*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_4.SetPos(316*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_5.SetPos(398*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_6.SetPos(480*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);

						}

				} 
			}

			// set position voice sub menu
			{
				m_fSubMainPosx = 0;
				m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[1].GetHeight() * SceneMgr.SCREEN_SCALE
						-m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE + 28 ;

				 { // set position voice popup
						// Voice popup placed from its own height; its children below are
						// positioned inside it.
						m_PopUpMenu[1].SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE,  m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE);
						// set position icon button
						
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
							m_ProgressBar_Voice.SetPos(98*SceneMgr.SCREEN_POS_SCALE, 79* SceneMgr.SCREEN_POS_SCALE);
						else
							m_ProgressBar_Voice.SetPos(95*SceneMgr.SCREEN_POS_SCALE, 76* SceneMgr.SCREEN_POS_SCALE);
						 				
						// Elapsed label at x 67 and remaining label at x 573, both 115 down; the
						// title sits at (40, 40).
						m_Voice_StartTime.SetPos(67*SceneMgr.SCREEN_POS_SCALE, 115* SceneMgr.SCREEN_POS_SCALE);
						m_Voice_EndTime.SetPos((float)573*SceneMgr.SCREEN_POS_SCALE, (float)115* SceneMgr.SCREEN_POS_SCALE);
						m_Voice_title.SetPos((float)40*SceneMgr.SCREEN_POS_SCALE, (float)40* SceneMgr.SCREEN_POS_SCALE);


						// Record, stop, play and stop-playback buttons share one spot, which works
						// because ChangeVoiceState never shows two of them at once; re-record sits
						// at x 132 and save to the right.
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
							m_PopUpMenuBtns_Voice[0].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
						else
							m_PopUpMenuBtns_Voice[0].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
						m_PopUpMenuBtns_Voice[1].SetPos((float)132*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);

						if(SceneMgr.SCREEN_RATE_MODE == 1 )
						{
							m_PopUpMenuBtns_Voice[2].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[3].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[4].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[5].SetPos((float)378*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
				 
						}
						else
						{
							m_PopUpMenuBtns_Voice[2].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[3].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[4].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[5].SetPos((float)432*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							 
						}
						// Cancel button 6 sits at (110, 90) and close button 7 in the top-right
						// corner at (580, 10).
						m_PopUpMenuBtns_Voice[6].SetPos((float)110*SceneMgr.SCREEN_POS_SCALE, (float)90* SceneMgr.SCREEN_POS_SCALE);
						m_PopUpMenuBtns_Voice[7].SetPos((float)580*SceneMgr.SCREEN_POS_SCALE, (float)10* SceneMgr.SCREEN_POS_SCALE);					 

				} 
			}

			// set position text sub menu
			{
				m_fSubMainPosx = 0;
				m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[2].GetHeight() * SceneMgr.SCREEN_SCALE
						- m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE -m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE + 28 ;

				 { // set position text popup
						// Text popup placed from its own height; m_fSubMainPosy keeps this value
						// for the URL and contact popups below.
						m_PopUpMenu[2].SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE,  m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE);
						// set position icon button
						
						m_img_menu_tip_1st_1.SetPos( 75*SceneMgr.SCREEN_POS_SCALE, 228* SceneMgr.SCREEN_POS_SCALE);
						// The three tips set here belong to the sticker, voice and text popups in
						// that order, so each position is relative to its own popup.
						m_img_menu_tip_1st_2.SetPos( 190*SceneMgr.SCREEN_POS_SCALE, 200* SceneMgr.SCREEN_POS_SCALE);
						m_img_menu_tip_1st_3.SetPos( 305*SceneMgr.SCREEN_POS_SCALE, 154* SceneMgr.SCREEN_POS_SCALE);

				} 
			}

			// set position url / contact popups
			{	
				{
					
						// URL and contact popups use the text popup's m_fSubMainPosy; rate mode 1
						// moves them 60 pixels lower, and the URL popup starts 30 pixels from the
						// left.
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
						{
							m_Url_Contact[0].SetPos((m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE + 30)  , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE + 60 ));			 
						}
						else
						{	
							m_Url_Contact[0].SetPos((m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE + 30)  , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE)); 
						}
						// URL text at (18, 80) and its cancel button at (225, 10) inside the
						// popup.
						m_Url_String.SetPos(18* SceneMgr.SCREEN_POS_SCALE, 80* SceneMgr.SCREEN_POS_SCALE);	
						m_btn_Url_Cancel.SetPos(225* SceneMgr.SCREEN_POS_SCALE, 10* SceneMgr.SCREEN_POS_SCALE);
						// contact
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
						{
							// The contact popup starts at mid-screen, to the right of the URL
							// popup.
							m_Url_Contact[1].SetPos((SceneMgr.LCD_WIDTH*0.5f)  , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE + 60 ));			 
						}
						else
						{	
							m_Url_Contact[1].SetPos((SceneMgr.LCD_WIDTH*0.5f) , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE)); 
						}

						// Name at (85, 60) above the number at (85, 80), with the face at (18, 20)
						// to their left.
						m_Contact_Name_String.SetPos(85*SceneMgr.SCREEN_POS_SCALE, 60* SceneMgr.SCREEN_POS_SCALE);
						m_Contact_Number_String.SetPos(85*SceneMgr.SCREEN_POS_SCALE, 80* SceneMgr.SCREEN_POS_SCALE);
						m_Contact_Face_Image.SetPos(18*SceneMgr.SCREEN_POS_SCALE, 20* SceneMgr.SCREEN_POS_SCALE) ;
						m_btn_Contact_Cancel.SetPos(225* SceneMgr.SCREEN_POS_SCALE, 10* SceneMgr.SCREEN_POS_SCALE);
		 				
				} 
			}

			// set panel text .
			{
					// add text menu 
					{	 
						// Colour button i sits at x 50 + 78 i and y 70, so button 6 is at 518.
						for(int i = 0 ; i < 7; i++)
						{	
							{
								float  cposx =  (i)*78;
								float  cposy = 70;
								m_PopUpMenuBtns_Text[i].SetPos((cposx + 50)*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
							}
						}

						{
							// Size and style buttons share the row at y 13, at x 150, 212, 286,
							// 362 and 430 for indexes 7 to 11.
							float  cposx =   430;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[11].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   362;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[10].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   286;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[9].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   212;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[8].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   150;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[7].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

					} 

			} 

		
		 	  {
				// Fit scale: a photo narrower than 2:3 has its height fill the area, otherwise its
				// width does, so the whole photo fits. A 600x1000 photo (ratio 0.6) in an area 709
				// high gets 0.709; a 1200x800 photo in an area 472 wide gets about 0.393.
				m_MainEditView.SetView(m_rcEditArea, Color.WHITE);
				float fRate = (float) 2/3;
				float fScaleWidth;
				float fScaleHeight;
				float fScale;
				fScaleWidth = m_img_Select_Photo.GetWidth();
				fScaleHeight = m_img_Select_Photo.GetHeight();
				float m_PhotoRate = fScaleWidth / fScaleHeight;
				if(fRate > m_PhotoRate){
					// Set scale base on top, bottom space.
					fScale = (float) m_rcEditArea.height() / fScaleHeight;
				}else{
					// Set scale base on left, right space.
					fScale = (float) m_rcEditArea.width() / fScaleWidth;
				}

				// The centre is measured from the area's own corner, not from the screen.
				m_fCenterPosx = (float) m_rcEditArea.width() * 0.5f;
				m_fCenterPosy = (float) m_rcEditArea.height() * 0.5f;
				m_fImageBackScale = fScale;
				m_img_Select_Photo.SetScale(fScale);
				m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy); 

			} 

			{ // check text / attach image
				// Image and text buttons start disabled when IsAddText or IsAddImage report that
				// no more can be added.
				if(!m_MantaInfo.IsAddText()){
					m_btn_Main[2].SetDisable(true);
				}else{
					m_btn_Main[2].SetDisable(false);
				}

				if(!m_MantaInfo.IsAddImage()){
					m_btn_Main[0].SetDisable(true);
				}else{
					m_btn_Main[0].SetDisable(false);
				}
			} 

			// Objects are initialised only after every position is set; SetActivePopUp then
			// applies the current mode, which is -1 on a first build and closes every popup.
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);

			SetActivePopUp(m_iEditMode);
			// UpdateData repeats the same initialisation after the popup states have changed, and
			// ChangeBtnIcon then places the icons for what the record holds.
			UpdateData();

			ChangeBtnIcon(); 
				 
		}
	}
	
	/**
	 * Reloads bitmaps into the objects onCreate built, without recreating or moving them. It
	 * returns at once when every registered bitmap is still usable; otherwise onStop recycles the
	 * photo and empties the list and BitmapMgr, and each bitmap is fetched again, registered and
	 * assigned. It must run after onCreate, because it uses the objects built there.
	 */
	public void onResume() {

		if(m_BitmapList.size()>0){
			if(IsChecksBitmapImage()){
				return;
			}else{
				onStop();
			}
		}
		
		// The photo is decoded again and turned by its EXIF angle, as in onCreate.
		float fAngle = Util.GetExifOrientation(MantaData.m_strVieBackName);
		Bitmap tempbitmap = Util.decodeFileed(MantaData.m_strVieBackName);
		if( fAngle != 0 )
		{
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postRotate(fAngle);
			//rotate
			m_LastBitmap = Bitmap.createBitmap(tempbitmap, 0, 0, tempbitmap.getWidth(), tempbitmap.getHeight(), matrix, true);
			tempbitmap.recycle();
		} else {
			m_LastBitmap = tempbitmap;
		}
			
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		// The reloaded photo replaces slot 0 of the photo object; scale and position are kept.
		m_img_Select_Photo.SetBitmap(0,m_LastBitmap);
		
		int id=0;
		id = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerRotmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerRotmap.getBitmap());
		id = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerClosemap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerClosemap.getBitmap());
		id = m_Context.getResources().getIdentifier("button_sticker_scale001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerScalemap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerScalemap.getBitmap());
		
		// The overlay gets fresh rotate, close and scale handle bitmaps in the same slots as in
		// onCreate.
		m_VieObj.SetBitmap(0,mBitmapStickerRotmap.getBitmap());
		m_VieObj.SetBitmap(1,mBitmapStickerClosemap.getBitmap());
		m_VieObj.SetBitmap(2,mBitmapStickerScalemap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapTakeBGmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapTakeBGmap.getBitmap());
		m_img_take_bg_001.SetBitmap(0,mBitmapTakeBGmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_pw_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconPWmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconPWmap.getBitmap());
		m_btn_Icon[0].SetBitmap(0,mBitmapVieIconPWmap.getBitmap());
		m_btn_Icon[0].SetBitmap(1,mBitmapVieIconPWmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_url_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconURLmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconURLmap.getBitmap());
		m_btn_Icon[1].SetBitmap(0,mBitmapVieIconURLmap.getBitmap());
		m_btn_Icon[1].SetBitmap(1,mBitmapVieIconURLmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_phon_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconPhonmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconPhonmap.getBitmap());
		m_btn_Icon[2].SetBitmap(0,mBitmapVieIconPhonmap.getBitmap());
		m_btn_Icon[2].SetBitmap(1,mBitmapVieIconPhonmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_sound_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconSoundmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconSoundmap.getBitmap());
		m_btn_Icon[3].SetBitmap(0,mBitmapVieIconSoundmap.getBitmap());
		m_btn_Icon[3].SetBitmap(1,mBitmapVieIconSoundmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menuMap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menuMap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menuMap2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menuMap2.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menuMap3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menuMap3.getBitmap());
		// Only the first 1st-row tip receives the reloaded tip bitmaps here; the other tip images
		// keep what onCreate gave them.
		m_img_menu_tip_1st_1.SetBitmap(0,mBitmapImg_menuMap.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(1,mBitmapImg_menuMap2.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(2,mBitmapImg_menuMap3.getBitmap());
		
		/**
		 * init sticker
		 */
		id = m_Context.getResources().getIdentifier("img_stiker_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerbg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerbg.getBitmap());
		m_PopUpMenu[0].SetBitmap(0,mBitmapStickerbg.getBitmap());
		id = m_Context.getResources().getIdentifier("img_frame_sellect002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerframe = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerframe.getBitmap());
		// Category buttons get the reloaded frame and icons over the same index range as in
		// onCreate.
		for (int i = 0; i < StickerInfoMgr.m_GroupList.size()-1; i++) {
			id = m_Context.getResources().getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable", m_Context.getPackageName());
			BitmapDrawable mBitmapstickercat = (BitmapDrawable) m_Context.getResources().getDrawable(id);
			AddBitmap(mBitmapstickercat.getBitmap());

			m_PopUpMenuBtns_stickercat[i].SetBitmap(1,mBitmapStickerframe.getBitmap());
			m_PopUpMenuBtns_stickercat[i].SetBitmap(2,mBitmapstickercat.getBitmap());
		}
		id = m_Context.getResources().getIdentifier("button_photo_lv_01", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_photo_lv_01 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_photo_lv_01.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_photo_lv_02", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_photo_lv_02 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_photo_lv_02.getBitmap());
		m_Sticker_HScroll.SetBitmap(0, mBitmapbutton_photo_lv_01.getBitmap());
		m_Sticker_HScroll.SetBitmap(1, mBitmapbutton_photo_lv_02.getBitmap());

		/*
		 * init url & contact
		 */
		id = m_Context.getResources().getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDialogue_small_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDialogue_small_bg.getBitmap());
		m_Url_Contact[0].SetBitmap(0,mBitmapDialogue_small_bg.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle.getBitmap());
		m_btn_Url_Cancel.SetBitmap(0, mBitmapbutton_vie_voice_cancel_idle.getBitmap());
		m_btn_Url_Cancel.SetBitmap(1, mBitmapbutton_vie_voice_cancel_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDialogue_small_bg2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDialogue_small_bg2.getBitmap());
		m_Url_Contact[1].SetBitmap(0,mBitmapDialogue_small_bg2.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_idle2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle2.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_click2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle2.getBitmap());
		m_btn_Contact_Cancel.SetBitmap(0, mBitmapbutton_vie_voice_cancel_idle2.getBitmap());
		m_btn_Contact_Cancel.SetBitmap(1, mBitmapbutton_vie_voice_cancel_click2.getBitmap());
		
		// Sticker buttons keep their objects and only receive freshly read icons, which relies on
		// m_btn_Stickers still matching the current group.
		RefStickerListGroup(m_iCategorySticker);
		/**
		 * init voice
		 */
		id = m_Context.getResources().getIdentifier("img_voice_menu_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_voice_menu_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_voice_menu_bg.getBitmap());
		m_PopUpMenu[1].SetBitmap(0,mBitmapImg_voice_menu_bg.getBitmap());

		id = m_Context.getResources().getIdentifier("img_gaugebar_voice_001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_gaugebar_voice = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_gaugebar_voice.getBitmap());
		m_ProgressBar_Voice.SetBitmap(0,mBitmapImg_gaugebar_voice.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_rec_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_rec_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_rec_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_rec_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_rec_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_rec_idle.getBitmap());
		m_PopUpMenuBtns_Voice[0].SetBitmap(0, mBitmapvoice_rec_idle.getBitmap());
		m_PopUpMenuBtns_Voice[0].SetBitmap(1, mBitmapvoice_rec_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_record_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_record_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_record_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_record_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_record_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_record_idle.getBitmap());
		m_PopUpMenuBtns_Voice[1].SetBitmap(0, mBitmapvoice_record_idle.getBitmap());
		m_PopUpMenuBtns_Voice[1].SetBitmap(1, mBitmapvoice_record_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_stop_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_stop_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_stop_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_stop_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_stop_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_stop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[2].SetBitmap(0, mBitmapvoice_stop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[2].SetBitmap(1, mBitmapvoice_stop_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_vie_voice_play_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_play_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_play_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_play_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_play_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_play_idle.getBitmap());
		m_PopUpMenuBtns_Voice[3].SetBitmap(0, mBitmapvoice_play_idle.getBitmap());
		m_PopUpMenuBtns_Voice[3].SetBitmap(1, mBitmapvoice_play_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_ostop_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_ostop_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_ostop_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_ostop_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_ostop_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_ostop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[4].SetBitmap(0, mBitmapvoice_ostop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[4].SetBitmap(1, mBitmapvoice_ostop_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_save_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_save_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_save_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_save_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_save_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_save_idle.getBitmap());
		m_PopUpMenuBtns_Voice[5].SetBitmap(0, mBitmapvoice_save_idle.getBitmap());
		m_PopUpMenuBtns_Voice[5].SetBitmap(1, mBitmapvoice_save_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle.getBitmap());
		m_PopUpMenuBtns_Voice[6].SetBitmap(0, mBitmapvoice_cancel_idle.getBitmap());
		m_PopUpMenuBtns_Voice[6].SetBitmap(1, mBitmapvoice_cancel_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_idle2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle2.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_click2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle2.getBitmap());
		m_PopUpMenuBtns_Voice[7].SetBitmap(0, mBitmapvoice_cancel_idle2.getBitmap());
		m_PopUpMenuBtns_Voice[7].SetBitmap(1, mBitmapvoice_cancel_click2.getBitmap());
		
		/*
		 * init text
		 */
		id = m_Context.getResources().getIdentifier("img_text_menu_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_text_menu_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_text_menu_bg.getBitmap());
		m_PopUpMenu[2].SetBitmap(0,mBitmapImg_text_menu_bg.getBitmap());
		

		for(int i=0;i<7;i++){
			id = m_Context.getResources().getIdentifier("button_draw_color_idle00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
			AddBitmap(mBitmapDraw_color_idle.getBitmap());
			id = m_Context.getResources().getIdentifier("button_draw_color_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
			AddBitmap(mBitmapDraw_color_idle.getBitmap());
			m_PopUpMenuBtns_Text[i].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
			m_PopUpMenuBtns_Text[i].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		}
		
		id = m_Context.getResources().getIdentifier("button_draw_color_s_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_s_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[7].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[7].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_m_idle001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_m_click001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[8].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[8].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_l_idle001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_l_click001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[9].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[9].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_t_idle001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_t_click001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[10].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[10].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_t_idle002", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_t_click002", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[11].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[11].SetBitmap(1, mBitmapDraw_color_click.getBitmap());

		id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menu_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menu_bg.getBitmap());
		m_img_menu_bg001.SetBitmap(0,mBitmapImg_menu_bg.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_back_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_back_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_back_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_back_click.getBitmap());
		m_btn_back.SetBitmap(0, mBitmapEdit_button_back_idle.getBitmap());
		m_btn_back.SetBitmap(1, mBitmapEdit_button_back_click.getBitmap());

		id = m_Context.getResources().getIdentifier("sv2_edit_button_print_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_print_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_print_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_print_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_print_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_print_click.getBitmap());
		m_btn_Print.SetBitmap(0, mBitmapEdit_button_print_idle.getBitmap());
		m_btn_Print.SetBitmap(1, mBitmapEdit_button_print_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("sv2_edit_button_save_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_save_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_save_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_save_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_save_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_save_click.getBitmap());
		m_btn_Save.SetBitmap(0, mBitmapEdit_button_save_idle.getBitmap());
		m_btn_Save.SetBitmap(1, mBitmapEdit_button_save_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("sv_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_undo = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_undo_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_undo.getBitmap());
		AddBitmap(mBitmapEdit_button_undo_click.getBitmap());
		m_btn_Undo.SetBitmap(0, mBitmapEdit_button_undo.getBitmap());
		m_btn_Undo.SetBitmap(1, mBitmapEdit_button_undo_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("sv2_edit_button_reselect_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_Reselect_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_reselect_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_Reselect_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_Reselect_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_Reselect_click.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(0, mBitmapEdit_button_Reselect_idle.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(1, mBitmapEdit_button_Reselect_click.getBitmap());

		id = m_Context.getResources().getIdentifier("sv2_edit_button_hold_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_hold_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_hold_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_hold_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_hold_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_hold_disable = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_hold_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_hold_click.getBitmap());
		AddBitmap(mBitmapEdit_button_hold_disable.getBitmap());
		m_btn_Passwd.SetBitmap(0, mBitmapEdit_button_hold_idle.getBitmap());
		m_btn_Passwd.SetBitmap(1, mBitmapEdit_button_hold_click.getBitmap());
		m_btn_Passwd.SetBitmap(2, mBitmapEdit_button_hold_disable.getBitmap());

		//give button ico
		//main button  
		id = m_Context.getResources().getIdentifier("button_vie_sticker_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sticker_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sticker_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle.getBitmap());
		AddBitmap(mBitmapvie_button_click.getBitmap());
		AddBitmap(mBitmapvie_button_disable.getBitmap());
		m_btn_Main[0].SetBitmap(0, mBitmapvie_button_idle.getBitmap());
		m_btn_Main[0].SetBitmap(1, mBitmapvie_button_click.getBitmap());
		m_btn_Main[0].SetBitmap(2, mBitmapvie_button_disable.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_sound_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sound_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sound_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle2.getBitmap());
		AddBitmap(mBitmapvie_button_click2.getBitmap());
		AddBitmap(mBitmapvie_button_disable2.getBitmap());
		m_btn_Main[1].SetBitmap(0, mBitmapvie_button_idle2.getBitmap());
		m_btn_Main[1].SetBitmap(1, mBitmapvie_button_click2.getBitmap());
		m_btn_Main[1].SetBitmap(2, mBitmapvie_button_disable2.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_text_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_text_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_text_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle3.getBitmap());
		AddBitmap(mBitmapvie_button_click3.getBitmap());
		AddBitmap(mBitmapvie_button_disable3.getBitmap());
		m_btn_Main[2].SetBitmap(0, mBitmapvie_button_idle3.getBitmap());
		m_btn_Main[2].SetBitmap(1, mBitmapvie_button_click3.getBitmap());
		m_btn_Main[2].SetBitmap(2, mBitmapvie_button_disable3.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_phon_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle4 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_phon_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click4 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_phon_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable4 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle4.getBitmap());
		AddBitmap(mBitmapvie_button_click4.getBitmap());
		AddBitmap(mBitmapvie_button_disable4.getBitmap());
		m_btn_Main[3].SetBitmap(0, mBitmapvie_button_idle4.getBitmap());
		m_btn_Main[3].SetBitmap(1, mBitmapvie_button_click4.getBitmap());
		m_btn_Main[3].SetBitmap(2, mBitmapvie_button_disable4.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_url_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle5 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_url_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click5 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_url_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable5 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle5.getBitmap());
		AddBitmap(mBitmapvie_button_click5.getBitmap());
		AddBitmap(mBitmapvie_button_disable5.getBitmap());

		m_btn_Main[4].SetBitmap(0, mBitmapvie_button_idle5.getBitmap());
		m_btn_Main[4].SetBitmap(1, mBitmapvie_button_click5.getBitmap());
		m_btn_Main[4].SetBitmap(2, mBitmapvie_button_disable5.getBitmap());
		
		StickerInfoMgr.Reflash(m_Context);
	}
	/**
	 * Recycles the photo, forgets every registered bitmap and clears BitmapMgr; objects, media and
	 * the record are left in place, so onResume can reload bitmaps into them.
	 */
	public void onStop()
	{
		if(m_LastBitmap != null)
		{
			if(!m_LastBitmap.isRecycled())
				m_LastBitmap.recycle();
			m_LastBitmap = null;
		}
		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}
	/**
	 * Places an indicator for each attachment in a column at the left edge, from just above the
	 * bottom menu upward, in the order URL, phone, voice, password. Each present attachment takes
	 * one slot of icon height plus 30 scaled units and disables the button that adds it. For URL
	 * and phone the icon stays hidden and the popup is shown instead; voice and password show
	 * their icons.
	 */
	public void ChangeBtnIcon()
	{
		float fGap = 30f * SceneMgr.SCREEN_POS_SCALE;
		float fPosx = 0f;
		// First slot: bottom menu top in pixels less one URL icon height and the gap. With the
		// menu at 1080, 60-pixel icons and a 30-pixel gap, slots fall at 990, 900, 810 and 720.
		float fPosy = m_fBottomMainPosy*SceneMgr.SCREEN_POS_SCALE-(m_btn_Icon[1].GetScreenHeight()+fGap);
		
		if(m_MantaInfo.m_strUrl != null)
		{
			m_btn_Icon[1].SetPos(fPosx, fPosy);
			// The URL icon is positioned but kept hidden; the URL popup stands for it.
			m_btn_Icon[1].SetActive(false);
			m_Url_Contact[0].SetActive(true);
			fPosy -= m_btn_Icon[1].GetScreenHeight()+fGap;
			m_btn_Main[4].SetDisable(true);
		}
		else
		{
			m_btn_Icon[1].SetActive(false);
			m_Url_Contact[0].SetActive(false);
			m_btn_Main[4].SetDisable(false);
		}
		
		if(m_MantaInfo.m_strPhoneNumber != null)
		{
			m_btn_Icon[2].SetPos(fPosx, fPosy);
			m_btn_Icon[2].SetActive(false);
			m_Url_Contact[1].SetActive(true);
			fPosy -= m_btn_Icon[2].GetScreenHeight()+fGap;
			m_btn_Main[3].SetDisable(true);
		}
		else
		{
			m_btn_Icon[2].SetActive(false);
			m_btn_Main[3].SetDisable(false);
			m_Url_Contact[1].SetActive(false);
		}
		if(m_MantaInfo.m_strVoiceFilename != null)
		{
			m_btn_Icon[3].SetPos(fPosx, fPosy);
			m_btn_Icon[3].SetActive(true);
			fPosy -= m_btn_Icon[3].GetScreenHeight()+fGap;
			m_btn_Main[1].SetDisable(true);
		}
		else
		{
			m_btn_Icon[3].SetActive(false);
			m_btn_Main[1].SetDisable(false);
		}
		// A password disables the hold button rather than a main button.
		if(m_MantaInfo.m_strPasswd != null)
		{
			m_btn_Icon[0].SetPos(fPosx, fPosy);
			m_btn_Icon[0].SetActive(true);
			fPosy -= m_btn_Icon[0].GetScreenHeight()+fGap;
			m_btn_Passwd.SetDisable(true);
		}
		else
		{
			m_btn_Icon[0].SetActive(false);
			m_btn_Passwd.SetDisable(false);
		}
	}
	//m_iEditMode = 0:picture, 1:Voice, 2:Text, 3:Phone, 4:Url
	public void SetActivePopUp(int iIndex)
	{
		// Sets the mode, closes all three popups and clears the forced highlight of each enabled
		// main button; the selection survives only mode 2. For 0 to 2 the matching popup opens,
		// voice through SetActiveVoice, which also resets the voice state, and for 0 to 4 the main
		// button at the mode's index is highlighted if enabled.
		m_iEditMode = iIndex;
			for(int i = 0;i<5;i++)
		{
			if(i<3) //팝업메뉴는 3개뿐
				m_PopUpMenu[i].SetActive(false);
			if(!m_btn_Main[i].IsDisable())
				m_btn_Main[i].ChangeForceState(0);
		}
		if(iIndex != 2)
		{
			m_MantaInfo.m_Selectobjinfo = null;
		}
		// A negative mode stops here, with every popup closed and no button highlighted.
		if(iIndex < 0 || iIndex > 5)
			return;
		if(iIndex == 0)//업로드 이미지 팝업버튼
		{
			m_PopUpMenu[0].SetActive(true);
		}
		if(iIndex == 1)//음성 팝업버튼
		{
			SetActiveVoice(true);
		}
		if(iIndex == 2)//텍스트 팝업버튼
		{
			m_PopUpMenu[2].SetActive(true);
		}
		if(!m_btn_Main[iIndex].IsDisable())
			m_btn_Main[iIndex].ChangeForceState(1);
	}
	public boolean AddText(String strText)
	{
		// Adds a text object and selects it, then opens the text popup with its style; when the
		// record refuses the text, false is returned and the selection is left null.
		m_MantaInfo.m_Selectobjinfo = m_MantaInfo.AddText(m_Context, strText, 1);
		if(m_MantaInfo.m_Selectobjinfo != null)
		{
			ChangeTextPopUp();
			// The text button is disabled once the record can take no more text.
			if(!m_MantaInfo.IsAddText())
				m_btn_Main[2].SetDisable(true);
			else
				m_btn_Main[2].SetDisable(false);
			return true;
		}
		return false;
			
	}
	public void ChangeTextColor(int iIndex)
	{
		// Highlights the chosen colour button alone and stores one of seven fixed ARGB values,
		// which ChangeTextPopUp maps back to the same index; the colour is applied to the selected
		// object if it is text.
		for(int i = 0;i<7;i++)
			m_PopUpMenuBtns_Text[i].ChangeForceState(0);
		
		if(iIndex == 0)
			m_iColorText =0xffffffff;
		else if(iIndex == 1)
			m_iColorText =0xffffff00;
		else if(iIndex == 2)
			m_iColorText =0xffff8800;
		else if(iIndex == 3)
			m_iColorText =0xff46b200;
		else if(iIndex == 4)
			m_iColorText =0xff00a1da;
		else if(iIndex == 5)
			m_iColorText =0xfff563a2;
		else if(iIndex == 6)
			m_iColorText =0xffaa63f5;
		// The pressed button keeps the highlight because the colour buttons are tap style.
		m_PopUpMenuBtns_Text[iIndex].ChangeForceState(1);
		if(m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
			((mantaobjFontinfo)m_MantaInfo.m_Selectobjinfo).SetColor(m_iColorText);
	}

	public void ChangeTextSize(int iIndex)
	{
		// Size buttons 7 to 9 map to font sizes 1 to 3: index 0 highlights button 7 and stores
		// size 1.
		m_PopUpMenuBtns_Text[7].ChangeForceState(0);
		m_PopUpMenuBtns_Text[8].ChangeForceState(0);
		m_PopUpMenuBtns_Text[9].ChangeForceState(0);
		// ChangeTextPopUp uses the reverse mapping, button 6 plus the size.
		m_iTextSize = iIndex+1;
		m_PopUpMenuBtns_Text[iIndex+7].ChangeForceState(1);
		
		if(m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
			((mantaobjFontinfo)m_MantaInfo.m_Selectobjinfo).SetFontSize(m_Context, m_iTextSize);
	}
	
	public void ChangeTextPopUp()
	{
		// Needs a selected object and does nothing unless it is text. Opens the text popup,
		// keeping the selection since mode 2 does not clear it, and forces every button to show
		// that object's style; a colour outside the seven values highlights button 0.
		if(m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
		{
			SetActivePopUp(2);
			for(int i = 0;i<12;i++)
				m_PopUpMenuBtns_Text[i].ChangeForceState(0);
			int iColorIndex = 0;
			if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffffffff)
				iColorIndex = 0;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffffff00)
				iColorIndex = 1;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffff8800)
				iColorIndex = 2;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xff46b200)
				iColorIndex = 3;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xff00a1da)
				iColorIndex = 4;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xfff563a2)
				iColorIndex = 5;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffaa63f5)
				iColorIndex = 6;
			m_PopUpMenuBtns_Text[iColorIndex].ChangeForceState(1);
			
			// Font size 1 to 3 highlights button 7 to 9.
			int iFontSize = m_MantaInfo.m_Selectobjinfo.GetFontSize();
			m_PopUpMenuBtns_Text[6+iFontSize].ChangeForceState(1);
			
			m_PopUpMenuBtns_Text[10].ChangeForceState(m_MantaInfo.m_Selectobjinfo.m_iBold);
			m_PopUpMenuBtns_Text[11].ChangeForceState(m_MantaInfo.m_Selectobjinfo.m_iItelic);			
		}
	}
	
	public void ChangeUrl(String strurl)
	{
		// Stores the URL and lets ChangeBtnIcon show the popup and disable the URL button; null
		// has the same effect as DeleteUrl.
		m_MantaInfo.m_strUrl = strurl;
		ChangeBtnIcon();
	}
	
	public void ChangePhone(String strPhone, String strName, Bitmap photo)
	{
		// The name is kept in m_strEmail, where returnNameString reads it; a null photo makes
		// returnPhotoBipmap look the number up in contacts instead.
		m_MantaInfo.m_strPhoneNumber = strPhone;
		m_MantaInfo.m_strEmail = strName;
		m_MantaInfo.m_PhoneFaceBitmap = photo;
		ChangeBtnIcon();
	}	

	public void ChangePasswd(String strPasswd)
	{
		// Stores the password and lets ChangeBtnIcon show its icon and disable the hold button;
		// null has the same effect as DeletePasswd.
		m_MantaInfo.m_strPasswd = strPasswd;
		ChangeBtnIcon();
	}	
	public void onClear()
	{
		// Releases recorder and player, recycles the photo, forgets every bitmap, clears the
		// object manager and the record, and clears BitmapMgr. m_MantaInfo is left null, so
		// onCreate must recreate it before other methods use it.
		if(mRecorder != null)
		{
			mRecorder.release();
			mRecorder = null;
		}
		if(mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
		if(m_LastBitmap != null)
		{
			if(!m_LastBitmap.isRecycled())
				m_LastBitmap.recycle();
			m_LastBitmap = null;
		}
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		if(m_MantaInfo != null)
		{
			m_MantaInfo.Clear();
			m_MantaInfo = null;
		}
		BitmapMgr.getInstance().Clear();
	}
	
	public void SetActiveVoice(boolean bActive)
	{
		// Opening notes whether other audio plays and resets the voice buttons to the ready state
		// with a new file name; closing only hides the popup.
		m_PopUpMenu[1].SetActive(bActive);
		if(bActive)
		{
			boolean bResult = requestFocus2();
			Log.e("ttest", "SetActiveVoice = "+bResult);
			ChangeVoiceState(0);
		}
	}
	//사진을 찍을때 찍은 사진이 넓이에 꽉찰수 있도록 배율을 계산
	// Add Edit_BackImage
	public void SaveBackImage(String strFileName, String strVieImage)
	{
		//최초파일일서 압축할 형태의 저장이름입니다.
		//image Downsamping filename입니다.
		//image가 압축된 형태의 저장이름입니다.
		float fRate = 2f/3f;
		// Three names derive from the base: X gives X.png, X1.jpg and X2.jpg. The record is added
		// to MantaData and saved before the photo is reloaded.
		m_MantaInfo.m_strBackImageFilename = strFileName+".png";
		m_MantaInfo.m_strThumbnailImageFilename = strFileName+"1"+".jpg";
		m_MantaInfo.m_strBackUplaodImageFilename = strFileName+"2"+".jpg";
		MantaData.m_strVieBackName = strVieImage;
		MantaData.Add(m_MantaInfo);
		MantaData.Save(m_Context);
		
		float fPhotoWidth = 0f;
		float fPhotoHeight = 0f;
		float fPhotoPosx = 0f;
		float fPhotoPosy = 0f;
		float fPhotoScale = 0f;
		float fImageRate = 0f;
		
		// The old photo is recycled before the new one is decoded, so no reference to it may be
		// drawn after this point.
		if(m_LastBitmap != null)
		{
			if(!m_LastBitmap.isRecycled())
				m_LastBitmap.recycle();
			m_LastBitmap = null;
		}
		
		float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);
		//back image load 
	    Bitmap bitmap = Util.decodeFileed(MantaData.m_strVieBackName);
	    if(fdegree != 0)
	    {
			Matrix mat = new Matrix();
		    mat.reset();
		    mat.postRotate(fdegree);
		    m_LastBitmap = Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(), mat, true);
		    bitmap.recycle();
	    }
	    else
	    {
	    	m_LastBitmap = bitmap;
	    }

		m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
        fPhotoWidth = m_img_Select_Photo.GetWidth();
        fPhotoHeight = m_img_Select_Photo.GetHeight();
        fImageRate = fPhotoWidth/fPhotoHeight;
        // Same fit rule as onCreate: a 900x1200 photo has ratio 0.75, not below 2/3, so its width
        // fills the area, 472/900 ≈ 0.524 at position scale 1.
        if(fRate > fImageRate)
        {
        	fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
        }
        else
        {
        	fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
        }
        fPhotoPosx = m_rcEditArea.width()*0.5f;
        fPhotoPosy = m_rcEditArea.height()*0.5f;
        m_img_Select_Photo.SetScale(fPhotoScale);
        m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);
	}	
	public void ChangeVoiceState(int iVoiceState)
	{
		
		// Voice state machine. Each call hides all eight buttons and shows close button 7, then
		// shows the buttons of the new state and starts or stops media.
		m_iVoiceState = iVoiceState;
		for(int i = 0;i<8;i++)
			m_PopUpMenuBtns_Voice[i].SetActive(false);
		m_PopUpMenuBtns_Voice[7].SetActive(true);
		if(iVoiceState == 0) 		// 녹음 준비 상태입니다.
		{
			// State 0 picks a new .m4a name; nothing is recorded yet.
			m_strSaveFile = Util.MakeFileName()+".m4a";
			m_PopUpMenuBtns_Voice[0].SetActive(true);
			m_PopUpMenuBtns_Voice[6].SetActive(false);
		}
		else if(iVoiceState == 1)	//녹음 시작 상태입니다.
		{
			m_PopUpMenuBtns_Voice[2].SetActive(true);
			m_PopUpMenuBtns_Voice[6].SetActive(false);
            
			// State 1 records from the microphone as AAC in MPEG-4 into MantaData.m_strFilePath
			// plus the file name, limited to 10000 ms, and starts the onDraw timer with the same
			// limit. If prepare or start throws, the recorder is released and the state drops to
			// 2.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(MantaData.m_strFilePath+m_strSaveFile);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setMaxDuration(10000);
			
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
			m_iCurrentTime = SystemClock.uptimeMillis();
			m_iTotalTime  = 10000;
            try 
            {
                mRecorder.prepare();
                mRecorder.start();
            } 
            catch (Exception e) 
            {
                Log.e("voice", "prepare() failed");
                mRecorder.release();
                mRecorder = null;
                ChangeVoiceState(2);
            }
		}
		else if(iVoiceState == 2)	//녹음 데이터가 없는 녹음 중지 상태입니다.
		{
			// State 2 resets the timer and labels and offers record again.
			m_iCurrentTime  = 0;
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
			m_PopUpMenuBtns_Voice[0].SetActive(true);
			m_PopUpMenuBtns_Voice[6].SetActive(false);
		}
		else if(iVoiceState == 3)	//녹음 데이터가 있는 녹음 중지 상태입니다.
		{
			// State 3 offers play, re-record and save once recording ends.
			m_PopUpMenuBtns_Voice[3].SetActive(true);
			m_PopUpMenuBtns_Voice[1].SetActive(true);
			m_PopUpMenuBtns_Voice[5].SetActive(true);
			
			// If stop() fails, the recorder is still released and the popup falls back to state
			// 2. m_iCurrentTime is reset either way.
			if (mRecorder != null) 
            {
                try
                {
	                mRecorder.stop();       
	                mRecorder.release();
	            	mRecorder = null;
                }
                catch (Exception x) 
                {
                	mRecorder.release();
                	mRecorder = null;
                	ChangeVoiceState(2);
                }
            }
			m_iCurrentTime  = 0;
		}
		else if(iVoiceState == 4)	//녹음 데이터 재생 시작전 상태입니다.
		{
			m_PopUpMenuBtns_Voice[4].SetActive(true);
            // State 4 prepares a player on the saved file and starts the timer; onPrepared starts
            // playback. On IOException only a log line is written and the timer stays stopped.
            mPlayer = new MediaPlayer();
            try
            {
            	mPlayer.setOnPreparedListener(this);
            	mPlayer.setDataSource(MantaData.m_strFilePath+m_strSaveFile);
            	mPlayer.prepare();
	            m_iCurrentTime = SystemClock.uptimeMillis();
	            int iPlayTime = mPlayer.getDuration();
	            // Durations over 9500 ms count as the 10000 ms limit, so a 9800 ms clip shows
	            // -10:00 and a 7340 ms clip shows -07:34.
	            if(iPlayTime > 9500)
	            	iPlayTime = 10000;
	            m_iTotalTime = iPlayTime;
	            if(iPlayTime > 0)
	            {
		            int Sec = iPlayTime/1000;
		            int MilSec = (iPlayTime%1000)/10;
					m_Voice_EndTime.SetContext(String.format("-%02d:%02d",Sec, MilSec));	            	
	            }
	            else
	            {
					m_Voice_EndTime.SetContext("00:00");	            	
	            }
	            m_Voice_StartTime.SetContext("00:00");
            }
            catch (IOException e) 
            {
                Log.e("voice", "prepare() failed");
            }
		}
		else if(iVoiceState == 5)	//녹음 데이터 재생 구역의 중지아을 클릭하였을때 상태입니다.
		{
			// State 5 stops and releases the player and offers play, re-record and save again.
			m_PopUpMenuBtns_Voice[3].SetActive(true);
			m_PopUpMenuBtns_Voice[1].SetActive(true);
			m_PopUpMenuBtns_Voice[5].SetActive(true);
            if (mPlayer != null) 
            {
                try 
                {
                	if(mPlayer.isPlaying())
                		mPlayer.stop();
                	mPlayer.release();
                	mPlayer = null;
                } 
                catch (Exception x) 
                {
               		x.printStackTrace();
                }
            }
            m_iCurrentTime  = 0;
		}
		else if(iVoiceState == 6)	//녹음 데이터를 저장하고 팝업을 닫는 상태입니다.
		{
			// State 6 keeps the clip: the timer and labels reset and any player or recorder is
			// released.
			boolean btest = abandonFocus();
			Log.e("ttest", "btest = "+btest);
			m_iCurrentTime = 0;
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
            if (mPlayer != null) 
            {    
            	mPlayer.release();
            	mPlayer = null;
            }
            if (mRecorder != null) 
            {
                try
                {
	                mRecorder.stop();       
	                mRecorder.release();
	            	mRecorder = null;
                }
                catch (Exception x) 
                {
                	mRecorder.release();
                	mRecorder = null;
                }
            }
            // The file name goes into the record, ChangeBtnIcon shows the voice icon and disables
            // the voice button, and every popup closes.
            m_MantaInfo.m_strVoiceFilename = m_strSaveFile;
			ChangeBtnIcon();
			SetActivePopUp(-1);
		}
		else if(iVoiceState == 7)	//녹음 데이터를 삭제하고 팝업을 닫는 상태입니다.
		{
			// State 7 discards the clip: timer and labels reset and media is released.
			boolean btest = abandonFocus();
			Log.e("ttest", "btest = "+btest);
			m_iCurrentTime = 0;
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
            if (mPlayer != null) 
            {    
            	mPlayer.release();
            	mPlayer = null;
            }
            if (mRecorder != null) 
            {
                try
                {
	                mRecorder.stop();       
	                mRecorder.release();
	            	mRecorder = null;
                }
                catch (Exception x) 
                {
                	mRecorder.release();
                	mRecorder = null;
                }
            }
            // The current file is deleted if present and every popup closes; the record's voice
            // name is left as it was.
            File file = new File(MantaData.m_strFilePath+m_strSaveFile);
            if(file.isFile())
            	file.delete();
			ChangeBtnIcon();
			SetActivePopUp(-1);
		}
	}

    /**
     * Renders contents in the given barcode format. Null contents or an encoder
     * IllegalArgumentException give null, and a WriterException propagates. Set modules become
     * opaque black and others opaque white.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        if (contents == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character set hint is passed only when some character needs UTF-8; otherwise the
        // writer's default applies.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // One ARGB pixel per matrix cell, row by row, at offset y times width plus x.
                pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The result is scaled to 100x100 whatever size was requested.
        return Bitmap.createScaledBitmap(bitmap, 100, 100, false);
    }

    /**
     * Returns UTF-8 at the first character above 0xFF, and null when every character fits in one
     * byte.
     */
    private String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Replaces the sticker strip with one button per non-null entry of group iIndex, in list
     * order, and highlights that category and its tip.
     */
    private void ChangeStickerListGroup(int iIndex) {
        ChangeGroupTip(iIndex);
        m_Sticker_HScroll.RemoveAll();
        m_btn_Stickers.clear();

        StickerGroupInfo group_info = StickerInfoMgr.m_GroupList.get(iIndex);
        if (group_info != null) {
            if (m_PopUpMenuBtns_stickercat != null) {
                // Category buttons are reset over the range onCreate filled, then the chosen one
                // is highlighted.
                for (int id = 0; id < m_PopUpMenuBtns_stickercat.length - 1; id++) {
                    m_PopUpMenuBtns_stickercat[id].ChangeState(0);
                }
                m_PopUpMenuBtns_stickercat[iIndex].ChangeState(1);
            }

            for (int i = 0; i < group_info.m_list.size(); i++) {
                StickerInfo sticker_info = group_info.m_list.get(i);
                if (sticker_info != null) {
                    int iSticker_id = m_Context.getResources().getIdentifier(sticker_info.m_strIconFileName, "drawable", m_Context.getPackageName());
                    Bitmap sticker_bmp = Util.readBitmap(m_Context, iSticker_id, 1);

                    AddBitmap(sticker_bmp);

                    CanvasButtonObj btn_Sticker = new CanvasButtonObj();
                    btn_Sticker.Create(true);
                    btn_Sticker.SetBitmap(0, sticker_bmp);
                    btn_Sticker.SetBitmap(1, sticker_bmp);
                    // Scale that makes each icon 70 design units wide: a 140-pixel icon at
                    // position scale 1 gets 0.5.
                    btn_Sticker.SetScale(70 * SceneMgr.SCREEN_POS_SCALE / sticker_bmp.getWidth());
                    m_Sticker_HScroll.AddChild(btn_Sticker);

                    m_btn_Stickers.add(btn_Sticker);
                }
            }

            // The strip scrolls back to its start and the manager is initialised again so the new
            // buttons are set up.
            m_Sticker_HScroll.ResetPos();
            m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
        }
    }

    /**
     * Re-reads the icons of group iIndex and assigns them to the existing buttons by list index;
     * it adds no buttons, so ChangeStickerListGroup must have built the strip for the same group.
     */
    private void RefStickerListGroup(int iIndex) {
        StickerGroupInfo group_info = StickerInfoMgr.m_GroupList.get(iIndex);
        if (group_info != null) {


            for (int i = 0; i < group_info.m_list.size(); i++) {
                StickerInfo sticker_info = group_info.m_list.get(i);
                if (sticker_info != null) {
                    int iSticker_id = m_Context.getResources().getIdentifier(sticker_info.m_strIconFileName, "drawable", m_Context.getPackageName());
                    Bitmap sticker_bmp = Util.readBitmap(m_Context, iSticker_id, 1);

                    AddBitmap(sticker_bmp);
                    // Each icon serves as both idle and pressed bitmap, as in
                    // ChangeStickerListGroup.
                    m_btn_Stickers.get(i).SetBitmap(0, sticker_bmp);
                    m_btn_Stickers.get(i).SetBitmap(1, sticker_bmp);
                }
            }

            m_Sticker_HScroll.ResetPos();

        }
    }

    /**
     * Maps a strip index to an entry of the current group; -1 and indexes past the end of the list
     * give null.
     */
    private StickerInfo FindSticker(int iId) {
        StickerGroupInfo group_info = StickerInfoMgr.m_GroupList.get(m_iCategorySticker);
        if (group_info != null) {
            if (iId < group_info.m_list.size() && iId >= 0) {
                StickerInfo sticker_info = group_info.m_list.get(iId);
                return sticker_info;
            }
        }
        return null;
    }

    /**
     * Gain restores full volume and resumes the player if it is not playing; permanent loss stops
     * it, and transient loss, with or without ducking, pauses it. Nothing happens without a
     * player, and player exceptions are only logged.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mPlayer != null) {
                    try {
                        mPlayer.setVolume(1.0f, 1.0f);
                        if (!mPlayer.isPlaying())
                            mPlayer.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying())
                            mPlayer.stop();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying())
                            mPlayer.pause();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying())
                            mPlayer.pause();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Starts the player as soon as it reports prepared, which is how state 4 begins playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Notes whether other audio is active and reports success; no audio focus request is made.
     */
    public boolean requestFocus2() {
        if (m_AudioManager.isMusicActive()) {
            m_bMusicPlay = true;
        } else {
            m_bMusicPlay = false;
        }
        return true;
    }

    /**
     * Reports success without calling the audio manager.
     */
    public boolean abandonFocus() {
        return true;
    }

    public String returnUrlString() {
        String strUrl = null;
        if (m_MantaInfo.m_strUrl != null) {
            if (m_MantaInfo.m_strUrl.length() >= 10) {
                String strCut = m_MantaInfo.m_strUrl.substring(0, 9);
                strUrl = "Http://" + strCut + "...";
            } else {
                strUrl = "Http://" + m_MantaInfo.m_strUrl;
            }
        }

        return strUrl;
    }

    /**
     * No Number without a number; numbers of 14 or more characters are cut to 13 plus ..., shorter
     * ones show in full.
     */
    public String returnNumberString() {
        String strNumber = "No Number";
        if (m_MantaInfo.m_strPhoneNumber != null) {
            if (m_MantaInfo.m_strPhoneNumber.length() >= 14) {
                String strCut = m_MantaInfo.m_strPhoneNumber.substring(0, 13);
                strNumber = strCut + "...";
            } else {
                strNumber = m_MantaInfo.m_strPhoneNumber;
            }
        }
        return strNumber;
    }

    /**
     * Prefers the name given to ChangePhone: six or more characters show as the first six plus
     * ..., so a name of exactly six also gets ...; shorter names show in full. Without it, the
     * contact lookup name is used, or No Name.
     */
    public String returnNameString() {
        String strName = "No Name";
        ContactInfo mContact;
        String mContactName;
        // The lookup runs on every call, even when a stored name wins, and onDraw calls this on
        // every frame while the contact popup is shown.
        mContact = new ContactInfo(m_Context.getContentResolver(), m_MantaInfo.m_strPhoneNumber);
        mContactName = mContact.name;

        if (m_MantaInfo.m_strEmail != null) {
            if (m_MantaInfo.m_strEmail.length() >= 6) {
                strName = m_MantaInfo.m_strEmail.substring(0, 6);
                strName += "...";
            } else {
                strName = m_MantaInfo.m_strEmail;
            }
        } else {
            if (mContactName != null) {
                strName = mContactName;
            }

        }
        return strName;
    }

    /**
     * Returns a new 30x30 copy of the stored face bitmap when there is one. Otherwise, with a
     * number, the contact photo scaled to 30x30, or the default contact resource at its own size
     * when the contact has no photo; with neither, null.
     */
    public Bitmap returnPhotoBipmap() {
        Bitmap mFaceImage = null;
        if (m_MantaInfo.m_PhoneFaceBitmap != null) {
            mFaceImage = Bitmap.createScaledBitmap(m_MantaInfo.m_PhoneFaceBitmap, 30, 30, true);
        } else {
            if (m_MantaInfo.m_strPhoneNumber != null) {
                ContentResolver localContentResolver = m_Context.getContentResolver();
                ContactInfo mContact;
                Bitmap mFacedefaultImage;
                Bitmap mResizeImage;
                mContact = new ContactInfo(m_Context.getContentResolver(),
                        m_MantaInfo.m_strPhoneNumber);
                mFaceImage = mContact.getPhoto();

                //Set Default Photo

                mFacedefaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_default_contacts1);
                // Only the contact photo is resized; the default resource is returned as decoded.
                if (mFaceImage == null) {
                    mFaceImage = mFacedefaultImage;
                } else {
                    mResizeImage = Bitmap.createScaledBitmap(mFaceImage, 30, 30, true);
                    mFaceImage = mResizeImage;

                }

            }
        }
        return mFaceImage;
    }

    /**
     * Loads the photo named by MantaData.m_strVieBackName again, turned by its EXIF angle, fits
     * and centres it like onCreate, rewinds the category row, refreshes the sticker icons, and
     * then removes every attachment and object from the record.
     */
    public void reSelectPhoto() {
        float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);
        Bitmap bmp = Util.decodeFileed(MantaData.m_strVieBackName);
        if (fdegree != 0) {
            Matrix mat = new Matrix();
            mat.reset();
            mat.postRotate(fdegree);
            m_LastBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
            bmp.recycle();
        } else {
            m_LastBitmap = bmp;
        }

        m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
        m_img_Select_Photo.SetCenterPos(true);

        // A 768x1024 photo has ratio 0.75, not below 2/3, so its width fills the area: 472/768 ≈
        // 0.615 at position scale 1.
        float fRate = 2.0f / 3.0f;

        float fPhotoWidth = m_img_Select_Photo.GetWidth();
        float fPhotoHeight = m_img_Select_Photo.GetHeight();
        float fImageRate = fPhotoWidth / fPhotoHeight;
        float fPhotoScale2;
        if (fRate > fImageRate) {
            fPhotoScale2 = m_rcEditArea.height() / fPhotoHeight;
        } else {
            fPhotoScale2 = m_rcEditArea.width() / fPhotoWidth;
        }

        m_fCenterPosx = m_rcEditArea.width() * 0.5f;
        m_fCenterPosy = m_rcEditArea.height() * 0.5f;

        m_fImageBackScale = fPhotoScale2;

        m_img_Select_Photo.SetScale(fPhotoScale2);
        m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);

        m_CategoryStickerbtn_HScroll.ResetPos();
        RefStickerListGroup(m_iCategorySticker);

        // Attachments are removed last, after the new photo is in place.
        removeAllVieData();
    }

    /**
     * Clears password, phone number and URL, deletes any voice file, empties the object list and
     * re-enables the image and text buttons before ChangeBtnIcon updates the rest. The contact
     * name and face bitmap stored by ChangePhone stay in the record.
     */
    public void removeAllVieData() {
        //Remove All VieData
        m_MantaInfo.m_strPasswd = null;
        m_MantaInfo.m_strPhoneNumber = null;
        m_MantaInfo.m_strUrl = null;
        if (m_MantaInfo.m_strVoiceFilename != null) {
            File fileVoice = new File(MantaData.m_strFilePath
                    + m_MantaInfo.m_strVoiceFilename);
            if (fileVoice.isFile())
                fileVoice.delete();

            m_MantaInfo.m_strVoiceFilename = null;
        }
        //Objects
        m_MantaInfo.m_ObjList.clear();
        m_btn_Main[0].SetDisable(false);
        m_btn_Main[2].SetDisable(false);

        ChangeBtnIcon();
    }

    /**
     * Parses hexadecimal into decimal text: FF gives 255; input that is not hexadecimal throws
     * NumberFormatException.
     */
    private String getHexToDec(String hex) {
        long val = Long.parseLong(hex, 16);
        return String.valueOf(val);
    }



    /**
     * Inverse of getHexToDec, upper-cased: 255 gives FF and 4096 gives 1000. CapturePrintImage
     * uses it for the QR suffix.
     */
    private String getDecToHex(String dec) {
        Long lValue = Long.parseLong(dec);
        return Long.toHexString(lValue).toUpperCase(); //16진수변환(소문자 -> 대문자)
    }

    /**
     * Hides all six category tips and shows the one for groups 0 to 5; any other index leaves them
     * all hidden.
     */
    private void ChangeGroupTip(int nIdx) {

        m_img_menu_tip_2nd_1.SetActive(false);
        m_img_menu_tip_2nd_2.SetActive(false);
        m_img_menu_tip_2nd_3.SetActive(false);
        m_img_menu_tip_2nd_4.SetActive(false);
        m_img_menu_tip_2nd_5.SetActive(false);
        m_img_menu_tip_2nd_6.SetActive(false);
        switch (nIdx) {
            case 0: {
                m_img_menu_tip_2nd_1.SetActive(true);
            }
            break;
            case 1: {
                m_img_menu_tip_2nd_2.SetActive(true);
            }
            break;
            case 2: {
                m_img_menu_tip_2nd_3.SetActive(true);
            }
            break;
            case 3: {
                m_img_menu_tip_2nd_4.SetActive(true);
            }
            break;
            case 4: {
                m_img_menu_tip_2nd_5.SetActive(true);
            }
            break;
            case 5: {
                m_img_menu_tip_2nd_6.SetActive(true);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Closes every popup and returns the photo to its fitted scale at the area centre, updating
     * the centre and fit scale that the drag and pinch limits use.
     */
    public void popupClose() {

        m_iEditMode = -1;
        SetActivePopUp(m_iEditMode);

        // A square 1000-pixel photo has ratio 1, so its width fills the area: 472/1000 = 0.472 at
        // position scale 1.
        float fRate = 2.0f / 3.0f;

        float fPhotoWidth = m_img_Select_Photo.GetWidth();
        float fPhotoHeight = m_img_Select_Photo.GetHeight();
        float fImageRate = fPhotoWidth / fPhotoHeight;
        float fPhotoScale;
        if (fRate > fImageRate) {
            fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
        } else {
            fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
        }
        m_fCenterPosx = m_rcEditArea.width() * 0.5f;
        m_fCenterPosy = m_rcEditArea.height() * 0.5f;
        m_fImageBackScale = fPhotoScale;
        m_img_Select_Photo.SetScale(fPhotoScale);
        m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);

    }

    /**
     * Looks a phone number up in the contacts provider's phone lookup table; it reads the contact
     * id and display name, and getPhoto uses that id.
     */
    public class ContactInfo {
        long id;
        String name;


        public ContactInfo(ContentResolver cr, String number) {
            Uri contactUri = null;
            // The number is URI-encoded and appended to the lookup filter address.
            contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = {
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.Contacts._ID};
            Cursor c = cr.query(contactUri, projection, null, null, null);
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                id = c.getLong(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // Rows are walked in order, keeping the last row's id and the last non-blank
                // display name; with no match id stays 0 and name stays null.
                if (c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)).trim().length() == 0) {

                } else {
                    name = c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)).trim();
                }
            }

            c.close();
        }

        /**
         * Id 0 means no contact matched and gives null; otherwise the contact's photo stream is
         * decoded and closed, and null comes back when the contact has no photo.
         */
        public Bitmap getPhoto() {
            Bitmap photo = null;
            if (id != 0) {
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(m_Context.getContentResolver(), contactUri);
                if (input != null) {
                    try {
                        photo = BitmapFactory.decodeStream(input);
                    } finally {
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            return photo;
        }
    }

	
}
