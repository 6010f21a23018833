package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.ixleria.pc.data.mantainfo;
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
import com.dorrevex.mobileprinter.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing view that draws every element through m_CanvasObjMgr and renders the same photo into
 * fixed 800x1200 bitmaps for capture and print.
 */
public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener
{
	private CanvasVieObj m_VieObj;
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	private CanvasView m_MainEditView;

	public mantainfo m_MantaInfo;

	private float m_fBottomMainPosyLine = 0;
	private float m_fBottomMainPosyCalLine = 0;

	private CanvasImageObj m_img_menu_bg001;
	private CanvasImageObj m_img_take_bg_001;

	private CanvasImageObj m_img_menu_tip_1st_1;
	private CanvasImageObj m_img_menu_tip_1st_2;
    private CanvasImageObj m_img_menu_tip_1st_3;

	private CanvasImageObj m_img_menu_tip_2nd_1;
	private CanvasImageObj m_img_menu_tip_2nd_2;
    private CanvasImageObj m_img_menu_tip_2nd_3;
    private CanvasImageObj m_img_menu_tip_2nd_4;
    private CanvasImageObj m_img_menu_tip_2nd_5;
    private CanvasImageObj m_img_menu_tip_2nd_6;
    private CanvasImageObj img_menu_deco_down;

	private CanvasButtonObj m_btn_back;

	private CanvasImageObj m_img_Select_Photo;

	private CanvasHScrollView m_Sticker_HScroll;
	
	private CanvasButtonObj m_btn_Undo;
	private CanvasButtonObj m_btn_Save;
	private CanvasButtonObj m_btn_Print;
	private CanvasButtonObj m_btn_Passwd;

	private CanvasButtonObj m_btn_Reselect_Photo;

	private CanvasImageObj m_img_titlebar;
	private CanvasTextObj m_text_titlemsg;
	
	private CanvasHScrollView m_CategoryStickerbtn_HScroll;

	private CanvasGroup m_IconGroup;

	private CanvasButtonObj[] m_btn_Icon = new CanvasButtonObj[4];
	private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
	/**
	 * Index 1 is the voice popup; onDraw drives its timer only while that popup is active.
	 */
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[3];
	/**
	 * Index 0 shows the URL text and index 1 the contact number, name and photo; onDraw refreshes
	 * whichever is active on every frame.
	 */
	private CanvasPopUpMenu[] m_Url_Contact = new CanvasPopUpMenu[2];

	public static final int[] STIKER_BTN = {
		R.string.Category_sticker01,
		R.string.Category_sticker02,
		R.string.Category_sticker03,
		R.string.Category_sticker04,
		R.string.Category_sticker05,
		R.string.Category_sticker06,
	};
	
	private RectF m_rcEditArea;

	// popup
	private CanvasButtonObj[] m_PopUpMenuBtns_Text = new CanvasButtonObj[12];
	private CanvasButtonObj[] m_PopUpMenuBtns_Voice = new CanvasButtonObj[8];
	private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
	public List<CanvasButtonObj> m_btn_Stickers = new ArrayList<CanvasButtonObj>();

	private CanvasButtonObj m_btn_Url_Cancel;
	private CanvasButtonObj m_btn_Contact_Cancel;


	private CanvasImageObj m_Contact_Face_Image;
	private CanvasTextObj m_Contact_Number_String;
	private CanvasTextObj m_Contact_Name_String;

	private CanvasTextObj m_Url_String;
	private float m_fMainPosx 		= 0;
	private float m_fMainPosy 		= 0;

	private float m_fSubMainPosx 	= 0;
	private float m_fSubMainPosy 	= 0;

	private float m_fBottomMainPosx 	= 0;
	private float m_fBottomMainPosy = 0;

	public static final int EDIT_MODE_NONE = -1;
	public static final int EDIT_MODE_STICKER = 0;
	public static final int EDIT_MODE_VOICE   = 1;
	public static final int EDIT_MODE_TEXT    = 2;
	public static final int EDIT_MODE_PHONE   = 3;
	public static final int EDIT_MODE_URL     = 4;
	public static final int EDIT_MODE_BACK_MOVE   = 5;
	public static final int EDIT_MODE_BACK_SCALE   = 6;

	private int m_iEditMode = EDIT_MODE_NONE;

	private PointF m_StartPos = new PointF();
	private PointF m_DeltaPos = new PointF();

	private float 	m_fMultiHitDistance = 0;
	private float	m_fMultScale = 1.f;

	/**
	 * Zero means no frame has been drawn yet, so the first frame gets a delta time of zero.
	 */
	private long m_lOldTime = 0;
	
	private CanvasProgressBar2 m_ProgressBar_Voice;
	private CanvasTextObj m_Voice_title;
	private CanvasTextObj m_Voice_StartTime;
	private CanvasTextObj m_Voice_EndTime;

	private int m_iTextSize = 0;
	
	private float m_fImageBackScale = 0;
	
	private String m_strSaveFile;

	
	// text property
	private int   m_iColorText = 0;

	// voice
	private int m_iVoiceState = -1;
	private int m_iCategorySticker = 0;

	private Handler m_Msghandler;


	private MediaPlayer	mPlayer = null;
	private MediaRecorder mRecorder = null;

	/**
	 * Both are in milliseconds; m_iCurrentTime holds the uptime when playback started, and zero
	 * stops the timer in onDraw.
	 */
	private long m_iCurrentTime = 0;
	private long m_iTotalTime = 0;

	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	
	
	public boolean m_bEdit = false;

	int m_iKeyboardActive = 0;
	Rect m_rc = new Rect();

	private BitmapDrawable 	mDrawable;

	private float m_fCenterPosx;
	private float m_fCenterPosy;
	
	public AudioManager 	m_AudioManager;
	private final Paint		m_Paint;
	
	private Bitmap			m_LastBitmap;
	private Bitmap 			m_DestBitmap;

	
	private Context 		m_Context;
	
	CanvasObj m_Seletedobj = null;
	
	private boolean         m_bMusicPlay          = false;

	//=========================================================================
	//
	//=========================================================================
	public Vie2EditView(Context context)
	{
		super(context);
		m_Context = context;
		// m_Paint is final, so every constructor must assign it before onCreate runs.
		m_Paint 	 = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	public Vie2EditView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_Context = context;
		m_Paint 	 = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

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
		if( in_bitmap == null)
			return;
		
		if( in_bitmap.isRecycled() == false )
		{
			if( m_BitmapList.contains(in_bitmap) == false )
				m_BitmapList.add(in_bitmap);
		}
	}
	
	//=========================================================================
	// Returns false if any remembered bitmap is missing or recycled
	//=========================================================================
	private boolean IsChecksBitmapImage()
	{
		// An empty list passes the check and returns true.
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
		// Resets the object manager to the screen origin at scale 1.0.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}
	
	//=========================================================================
	// 
	//=========================================================================
	public void SetHandler(Handler handler)
	{
		m_Msghandler = handler;
	}

	//================================================================
	//
	//================================================================
	public  void CaptureMain(Canvas mainCanvas) 
	{
		mainCanvas.save();
		mainCanvas.translate(0f, 0f);
		mainCanvas.scale(1.f, 1.f);
		mainCanvas.rotate(0f, getWidth() / 2, getHeight() / 2);
		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff );
		// Fills the whole 800x1200 output white before drawing, so areas the photo does not cover
		// stay white instead of transparent.
		mainCanvas.drawRect(0f, 0f, 800, 1200, m_Paint );
		
		
		// Maps edit-area coordinates onto the 800-wide output. For example, a 400-wide edit area
		// gives a ratio of 2, so a photo at (10, 20) is drawn at (20, 40).
		float m_fRatio = 800 / m_rcEditArea.width();

		com.ixleria.pc.util.PointF pos = m_img_Select_Photo.GetPos();

		float fposx = pos.m_fx * m_fRatio;
		float fposy = pos.m_fy * m_fRatio;

		m_img_Select_Photo.DrawCapture(mainCanvas, fposx, fposy, m_fRatio);

		mainCanvas.restore();
	}
	
	//================================================================
	//
	//================================================================
	public Bitmap GetCaptureImage()
	{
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
		
		// The info overlay is drawn after the photo so it sits on top of it.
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
		// The QR payload depends only on HttpGetPacket.m_iSeqIndex, not on iSeq.
		String idec = Integer.toString(HttpGetPacket.m_iSeqIndex);
		String seqIndexStr = getDecToHex(idec);
		String www = "http://en.qrlink.example/?id=";

		String qrcodedata = www + seqIndexStr;

		Bitmap imgqrcode;
		try {
 			Bitmap bitmap = encodeAsBitmap(qrcodedata, BarcodeFormat.QR_CODE, 100, 100);
 			
 			int igap = 10;
 			// Trims 10 px from every side of the 100x100 code, leaving an 80x80 bitmap. The
 			// full-size bitmap is recycled right after the crop.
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
		Bitmap imgdest = m_img_Select_Photo.GetBitmap(0);
		
		if( imgdest != null && imgdest.isRecycled() == false)
		{
			// Scale factor between the photo object's width and the 800-wide page.
			float fratio = m_img_Select_Photo.GetWidth() / 800.f; 
			m_img_Select_Photo.DrawCapture2(mainCanvas, 0, 0, fratio, false);
			
			float fmin = 2.85f;
			Matrix matcur = new Matrix();
			matcur.reset();
			matcur.setScale(fmin, fmin);	
			// At scale 2.85 the 80x80 code becomes 228x228. With a 20 px inset it lands at (552,
			// 952), flush with the lower right corner.
			matcur.postTranslate( 800-(imgqrcode.getWidth()*fmin)-15-5, 1200-(imgqrcode.getHeight()*fmin)-15-5);
			mainCanvas.drawBitmap(imgqrcode, matcur, null);
			
			mainCanvas.restore();
			
			// Both exit paths restore the canvas and recycle the QR bitmap. It returns true only
			// if the photo bitmap was present and not recycled.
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
		Bitmap imageMergeResult = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
	    
		Canvas mainCanvas = new Canvas(imageMergeResult);
		
		// On failure the unused result is recycled and null is returned, so callers must handle
		// null.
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
	
	
	@Override
	public void onDraw(Canvas canvas)
    {
		// Timer text is MM:CC style, seconds then hundredths. For example, 2345 ms elapsed shows
		// "02:34", and with a 5000 ms total the remaining 2655 ms shows "-02:65".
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
				
				// Remaining time reads the clock again, so it can differ by a few milliseconds
				// from iCur.
				long lEndTime = m_iCurrentTime - SystemClock.uptimeMillis() + m_iTotalTime;
				lSec = lEndTime / 1000;
				lMilSec = (lEndTime % 1000)/10;
				
				m_Voice_EndTime.SetContext(String.format("-%02d:%02d", lSec,lMilSec));
			}
			else
			{
				// Clearing the start time stops the timer after this frame. The display is then
				// pinned to the full length and a 100% progress bar.
				m_iCurrentTime = 0;

				long lSec = m_iTotalTime / 1000;
				long lMilSec = (m_iTotalTime % 1000)/10;
				
				m_Voice_StartTime.SetContext(String.format("%02d:%02d", lSec,lMilSec));
				m_Voice_EndTime.SetContext("-00:00");
				m_ProgressBar_Voice.SetCurPercent(1);
				
				// At the end of playback, states 1 and 2 move to 3 and state 4 moves to 5. Other
				// states are left unchanged.
				if(m_iVoiceState == 1 || m_iVoiceState == 2)
					ChangeVoiceState(3);
				else if(m_iVoiceState == 4)
					ChangeVoiceState(5);
			}			
		}
		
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
		
		long now = SystemClock.uptimeMillis();
		if( m_lOldTime == 0)
			m_lOldTime = now;

		float fDeltaTime = 0;
		
		// Delta time is in seconds. For example, 16 ms between frames gives 0.016.
		fDeltaTime = (now - m_lOldTime) * 0.001f;;
		
		m_lOldTime = now;
		
		canvas.save();
		canvas.translate(0f, 0f);
		canvas.scale(1.f, 1.f);
		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff );

		// Drawing a recycled bitmap throws, so the background is skipped once its bitmap has been
		// recycled. The drawable and its bitmap must not be null here.
		if(mDrawable.getBitmap().isRecycled() == false)
			mDrawable.draw(canvas);

		m_CanvasObjMgr.Draw(canvas, fDeltaTime);
		
		canvas.restore(); 

		// Schedules the next frame from inside onDraw, so the view redraws continuously while it
		// is shown. This keeps the voice timer and delta time advancing.
		postInvalidate();
    }

	
}
