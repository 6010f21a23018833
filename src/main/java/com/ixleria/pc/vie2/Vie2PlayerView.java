/*
 * Shows one downloaded photo inside a fixed frame, along with a back button and a voice-replay
 * button, and redraws the whole scene on every frame. onCreate runs from each constructor. It asks
 * HttpGetPacket for a result and, when that result is 0, downloads an image, crops it and saves it
 * to a file. It then decodes that file with its EXIF rotation and builds the scene in
 * m_CanvasObjMgr. SetLandscape lays out the edit rectangle, the photo and the buttons, and
 * onTouchEvent turns button taps into messages for the handler. onResume, onStop and onClear
 * recycle and reload bitmaps, using m_BitmapList to detect recycled resource images.
 */
package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * A View that draws nothing itself except the background drawable; everything else is drawn by the
 * canvas objects held in m_CanvasObjMgr.
 */
public class Vie2PlayerView extends View {
	public static final int EDIT_MODE_STICKER = 0;
	public static final int EDIT_MODE_VOICE = 1;
	public static final int EDIT_MODE_TEXT = 2;
	public static final int EDIT_MODE_PHONE = 3;
	public static final int EDIT_MODE_URL = 4;
	public static final int EDIT_MODE_BACK_MOVE = 5;
	public static final int EDIT_MODE_BACK_SCALE = 6;
	public static final int EDIT_MODE_NONE = -1;

	private Context m_Context;
    private final Paint m_Paint;
    /**
     * Full-screen background, drawn before any canvas object; its bounds swap width and height
     * when the layout changes orientation.
     */
    private BitmapDrawable mDrawable;
    /**
     * Root of the scene: onTouchEvent uses it for hit tests and onDraw for drawing, and onClear
     * empties it before onCreate rebuilds it.
     */
    private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
    
	/**
	 * Layout origin in unscaled units; multiplying by SceneMgr.SCREEN_POS_SCALE gives pixels.
	 */
	private float m_fMainPosx = 0.0f;
	private float m_fMainPosy = 0.0f;
    /**
     * Uptime of the previous frame in milliseconds; 0 means no frame has been drawn yet.
     */
    private long m_lOldTime = 0;
	/**
	 * Must be set through SetHandler before a back or replay tap, because onTouchEvent posts to it
	 * without a null check.
	 */
	private Handler m_Msghandler;
	/**
	 * Decoded photo owned by this view; onStop and onClear recycle it.
	 */
	private Bitmap m_LastBitmap;
	/**
	 * Pixel rectangle of the photo frame; each layout replaces it with a new RectF.
	 */
	private RectF m_rcEditArea;
	
	private CanvasView m_MainEditView;
	private CanvasVieObj m_VieObj;
	private CanvasImageObj m_img_Select_Photo;										//選擇的照片
	private CanvasImageObj m_img_take_bg_001;										//背景
	private CanvasButtonObj m_btn_back;												//回上一頁
	private CanvasButtonObj m_btn_sound_replay;										//語音重播
	
	/**
	 * Resource bitmaps loaded by onCreate and onResume; if any of them is recycled, those methods
	 * reload everything.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();						//不重複的BIT MAP表單
	
	public mantainfo m_MantaInfo;													//媒介的資訊
	
	/**
	 * Object hit on ACTION_DOWN, kept until ACTION_UP so the release goes to the same object.
	 */
	CanvasObj m_Seletedobj = null;													//當前點選的物件

	
	/**
	 * Each constructor runs onCreate, so the HttpGetPacket request, any download and the photo
	 * decode all happen during construction.
	 */
	public Vie2PlayerView(Context context) {
        super(context);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        onCreate();
    }
	
	public Vie2PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		onCreate();
    }
	
	public Vie2PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         
		onCreate();
    }
	
	/**
	 * Adds nothing for a null or recycled bitmap, or for one already in the list.
	 */
	private void AddBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled() && !m_BitmapList.contains(bitmap)) {
			m_BitmapList.add(bitmap);
		}
	}
	
	/**
	 * Returns false as soon as one entry is null or recycled; an empty list gives true, which is
	 * why callers check the size first.
	 */
	private boolean IsChecksBitmapImage() {
		boolean bResult = true;

		
		for (Bitmap bitmap : m_BitmapList) {
			if (bitmap == null || bitmap.isRecycled()){
				bResult = false;
				break;
			}
			
			
		}
		return bResult;
	}
	
	/**
	 * info must be non-null. Only when its Create succeeds is it handed to m_VieObj with the
	 * current frame width and the manager re-initialised; the result of Create is returned either
	 * way.
	 */
	public boolean SetMantaInfo(mantainfo info) {
		m_MantaInfo = info;
		boolean bResult = m_MantaInfo.Create(m_Context);
		if (bResult) {
			m_VieObj.SetData(m_MantaInfo, m_rcEditArea.width());
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
		}
		return bResult;
	}

	public void UpdateData() {
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}

	
	public void SetHandler(Handler handler) {
		m_Msghandler = handler;

	}
	
	/**
	 * Computes the time since the last frame, draws the background and then every canvas object,
	 * and schedules the next frame.
	 */
	@Override
    public void onDraw(Canvas canvas) {
        final long now = SystemClock.uptimeMillis();
        if (m_lOldTime == 0) {
        	m_lOldTime = now;
        }
        
        // Converts milliseconds to seconds, so frames 16 ms apart give 0.016; the first frame
        // gives 0 because m_lOldTime was just set to now.
        float fDeltaTime = (now - m_lOldTime) * 0.001f;							//FPS的影格更新時間
        m_lOldTime = now;

        // The save is paired with the restore below, so the identity translate and scale leave the
        // canvas state unchanged for later drawing.
        canvas.save();
		canvas.translate(0, 0);
		canvas.scale(1.0f,1.0f);

		m_Paint.setARGB(255, 255, 255, 255);
		// Drawing a recycled bitmap throws, so the background is skipped while its bitmap is
		// recycled.
		if (!mDrawable.getBitmap().isRecycled()) {
			mDrawable.draw(canvas);
		}

        //Update All Obj
        m_CanvasObjMgr.Draw(canvas, fDeltaTime);
        
        canvas.restore();
        // Requests another draw right away, which keeps the scene animating and fDeltaTime
        // advancing.
        postInvalidate();
        
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// ACTION_MASK removes the pointer index. Only down and up are handled, so moves are
		// ignored, and returning true keeps the rest of the gesture coming to this view.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();

			m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
			if (m_Seletedobj != null) {
				// A toggle object without tap style is switched to state 1 while the finger is
				// down.
				if (m_Seletedobj.IsToggle() && !m_Seletedobj.IsTapStyle()) {
					m_Seletedobj.ChangeState(1);
				}

			}
			
			break;
		}
		case MotionEvent.ACTION_UP: {
			
			// The release goes to the object picked on down, even if the finger has since moved
			// off it.
			if (m_Seletedobj != null) {
				m_Seletedobj.touch_up(ev);
				if (!m_Seletedobj.IsToggle()) {
					// Buttons are recognised by identity. Back posts MSG_BTN_BACK, and replay
					// posts MSG_BTN_REPLAYSOUND and then hides itself until showReplayButton runs
					// again.
					if (m_Seletedobj == m_btn_back) {												//回上一頁
						m_Msghandler.obtainMessage(Vie2PlayerActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
					} else if (m_Seletedobj == m_btn_sound_replay) {
						m_Msghandler.obtainMessage(Vie2PlayerActivity.MSG_BTN_REPLAYSOUND, 0, -1).sendToTarget();
						m_btn_sound_replay.SetActive(false);
					}

					// Puts non-tap-style objects back to state 0 after their press.
					if (!m_Seletedobj.IsTapStyle()) {
						m_Seletedobj.ChangeState(0);
					}
				}
				
				// Clears the selection so the next gesture starts from a new hit test.
				m_Seletedobj = null;
			}	
			break;
		}
		}
		return true;
	}

	/**
	 * If the resource bitmaps are still live, nothing is rebuilt. If one was recycled, onClear
	 * wipes the scene first. The order is: fetch the result, download, decode the photo, build the
	 * object tree, then SetLandscape(false), which needs every object to exist.
	 */
	public void onCreate() {
		if (m_BitmapList.size() > 0) {
			if (IsChecksBitmapImage()) {
				return;
			} else {
				onClear();
			}
		}
		
		String strData = HttpGetPacket.SEND_READ_QRCODE_REQ();				//取得解析的內容
		int iResult = HttpGetPacket.RecMsg(strData);						//收到的封包內容
		
		// Only a result of 0 triggers the download; otherwise MantaData.m_strVieBackName keeps
		// whatever path it held before.
		if(iResult == 0) {
			MantaData.m_strVieBackName = GetImageFromURL(HttpGetPacket.m_MantaInfo.m_strBackUplaodImageFilename);
		}
		
		float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);														//旋轉角度
		Bitmap bitmap = Util.decodeFileed(MantaData.m_strVieBackName);
		
		// A non-zero EXIF angle produces a rotated, filtered copy and recycles the original; for
		// example, 90 degrees turns 3000x2000 into 2000x3000.
		if (fdegree != 0) {
			Matrix mat = new Matrix();
			mat.reset();
			mat.postRotate(fdegree);
			m_LastBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
			bitmap.recycle();
		} else {
			m_LastBitmap = bitmap;
		}
		
		m_CanvasObjMgr.Create();
		m_fMainPosx = 36.0f;
		//計算長寬除
		if(SceneMgr.SCREEN_RATE_MODE == 1) {
			m_fMainPosy = 109-24;
		} else {
			m_fMainPosy = 140.0f;
		}
		
		
		// Frame is 472 by 709 layout units starting at (origin + 50, origin + 35); with a scale of
		// 1 and mode 1 that gives left 86, top 120, right 558, bottom 829.
		m_rcEditArea = new RectF();
		m_rcEditArea.left = (m_fMainPosx + 50) * SceneMgr.SCREEN_POS_SCALE;
		m_rcEditArea.top = (m_fMainPosy + 35) * SceneMgr.SCREEN_POS_SCALE;
		m_rcEditArea.right = (m_fMainPosx + 50 + 472) * SceneMgr.SCREEN_POS_SCALE;
		m_rcEditArea.bottom = (m_fMainPosy + 35 + 709) * SceneMgr.SCREEN_POS_SCALE;

		//選取的背景
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
        
		// The photo and m_VieObj are children of this view, which SetView clips to the frame; the
		// overlay image and the buttons are added to the manager directly.
		m_MainEditView = new CanvasView();
		m_MainEditView.Create(true);
		m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_MainEditView);
		//設定照片大小及位置
        m_img_Select_Photo = new CanvasImageObj();
        m_img_Select_Photo.Create(true);
        m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
        m_img_Select_Photo.SetCenterPos(true);
        m_MainEditView.AddChild(m_img_Select_Photo);

        // Drawables are looked up by name; a missing name gives id 0, and getDrawable then throws.
        int res_id = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerRotateButtonBG = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerRotateButtonBG.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerDeleteButtonBG = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerDeleteButtonBG.getBitmap());
        
        
        
        //影捲
        m_VieObj = new CanvasVieObj();
        m_VieObj.Create(true);
        // m_MantaInfo is whatever was set before this point; SetMantaInfo later supplies the info
        // again with the same frame width.
        m_VieObj.SetData(m_MantaInfo, m_rcEditArea.width());
        m_VieObj.SetScale(SceneMgr.SCREEN_SCALE);
        // Slot 0 gets the rotate image and slot 1 the close image.
        m_VieObj.SetBitmap(0, stickerRotateButtonBG.getBitmap());
        m_VieObj.SetBitmap(1, stickerDeleteButtonBG.getBitmap());
        m_MainEditView.AddChild(m_VieObj);
		//背景
        res_id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());      
        BitmapDrawable obj_img_take_bg_001 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(obj_img_take_bg_001.getBitmap());
        
        m_img_take_bg_001 = new CanvasImageObj();
        m_img_take_bg_001.Create(true);
        m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_take_bg_001.SetBitmap(0, obj_img_take_bg_001.getBitmap());
        m_CanvasObjMgr.Add(m_img_take_bg_001);
        //載入所有圖片

        //主要返回按鈕
        res_id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerBackButton = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerBackButton.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerBackButton_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerBackButton_Click.getBitmap());

        m_btn_back = new CanvasButtonObj();
        m_btn_back.Create(false);
        // Slot 0 holds the idle image and slot 1 the pressed image; the button is drawn at half
        // the screen scale.
        m_btn_back.SetBitmap(0, stickerBackButton.getBitmap());
        m_btn_back.SetBitmap(1, stickerBackButton_Click.getBitmap());
        m_btn_back.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);										//縮小2倍
        m_CanvasObjMgr.Add(m_btn_back);		
        
        res_id = m_Context.getResources().getIdentifier("button_vie_voice_play_idle001", "drawable", m_Context.getPackageName());      
        BitmapDrawable StickerReplayButton = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(StickerReplayButton.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("button_vie_voice_play_click001", "drawable", m_Context.getPackageName());      
        BitmapDrawable StickerReplayButton_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(StickerReplayButton_Click.getBitmap());
        
        m_btn_sound_replay = new CanvasButtonObj();
        m_btn_sound_replay.Create(false);
        m_btn_sound_replay.SetBitmap(0, StickerReplayButton.getBitmap());
        m_btn_sound_replay.SetBitmap(1, StickerReplayButton_Click.getBitmap());

        m_btn_sound_replay.SetScale(SceneMgr.SCREEN_SCALE);
        m_CanvasObjMgr.Add(m_btn_sound_replay);		
        // Hidden until showReplayButton makes it visible.
        m_btn_sound_replay.SetActive(false);
        
		SetLandscape(false);
	}
	
	/**
	 * Recomputes the origin and frame for the chosen orientation, moves the overlay, edit view,
	 * photo and replay button to match, and re-initialises the manager.
	 */
	public void SetLandscape(boolean blandscape) {
		if (blandscape) {			
			// Landscape origin is half of the swapped LCD size, converted to layout units.
			m_fMainPosx = (SceneMgr.LCD_HEIGHT/2)/SceneMgr.SCREEN_POS_SCALE;
			m_fMainPosy = (SceneMgr.LCD_WIDTH/2)/SceneMgr.SCREEN_POS_SCALE;
		
	
			// Landscape frame is 709 by 472 units, offset from the origin by -343 and -236.
			m_rcEditArea = new RectF();
			m_rcEditArea.left = (m_fMainPosx - 343) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top = (m_fMainPosy - 236) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right = (m_fMainPosx - 343 + 709) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom = (m_fMainPosy - 236 + 472) * SceneMgr.SCREEN_POS_SCALE;
			
			m_img_take_bg_001.SetParentLink(false);
			m_img_take_bg_001.SetCenterPos(true);
			// The overlay and edit view are unlinked from their parent, centred and turned 90
			// degrees, and the background bounds are swapped to LCD_HEIGHT by LCD_WIDTH.
			m_img_take_bg_001.SetAngle(90.0f);
			m_img_take_bg_001.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fMainPosy * SceneMgr.SCREEN_POS_SCALE);
			mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_HEIGHT, SceneMgr.LCD_WIDTH));
			
			m_MainEditView.SetParentLink(false);
			m_MainEditView.SetCenterPos(true);
			m_MainEditView.SetAngle(90.0f);
			m_MainEditView.SetView(m_rcEditArea, -1);
			// The photo's height is scaled to the frame width; for example, a height of 3000 and a
			// width of 709 give 709/3000, about 0.236.
			float fPhotoWidth = m_img_Select_Photo.GetHeight();
			float fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
			float fPhotoPosx = m_rcEditArea.width() * 0.5f;
			float fPhotoPosy = m_rcEditArea.height() * 0.5f;
			m_img_Select_Photo.SetAngle(-90.0f);
			m_img_Select_Photo.SetScale(fPhotoScale);
			m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
		} else {
			m_fMainPosx = 36.0f;
			if(SceneMgr.SCREEN_RATE_MODE == 1) {
				m_fMainPosy = 109-24;
			} else {
				m_fMainPosy = 140.0f;
			}
			m_rcEditArea = new RectF();
			m_rcEditArea.left = (m_fMainPosx + 50) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top = (m_fMainPosy + 35) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right = (m_fMainPosx + 50 + 472) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom = (m_fMainPosy + 35 + 709) * SceneMgr.SCREEN_POS_SCALE;
			
			m_img_take_bg_001.SetParentLink(true);
			m_img_take_bg_001.SetCenterPos(false);
			m_img_take_bg_001.SetAngle(0.0f);
			m_img_take_bg_001.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fMainPosy * SceneMgr.SCREEN_POS_SCALE);
			
			// Both branches compute the same position: the replay button centred horizontally and
			// 35 units below the frame; for example, LCD_WIDTH 1080, a button width of 200 and
			// scale 1 give x = 440.
			float fBottomMainPosyBottomMenu ;
			if (SceneMgr.SCREEN_RATE_MODE == 1) {
				float fBottomPosStart = SceneMgr.LCD_WIDTH * 0.5f;
				float fBottomPiWidth = m_btn_sound_replay.GetWidth() * SceneMgr.SCREEN_SCALE;
				fBottomMainPosyBottomMenu = ((SceneMgr.LCD_WIDTH * 0.5f) - (m_btn_sound_replay.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE)) / SceneMgr.SCREEN_POS_SCALE;
				m_btn_sound_replay.SetPos(fBottomMainPosyBottomMenu * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.bottom + (35 * SceneMgr.SCREEN_POS_SCALE));
			} else {
				fBottomMainPosyBottomMenu = ((SceneMgr.LCD_WIDTH * 0.5f) - (m_btn_sound_replay.GetWidth() / 2.0f * SceneMgr.SCREEN_SCALE)) / SceneMgr.SCREEN_POS_SCALE;
				m_btn_sound_replay.SetPos(fBottomMainPosyBottomMenu * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.bottom + (35 * SceneMgr.SCREEN_POS_SCALE));
			}
			
			m_MainEditView.SetParentLink(true);
			m_MainEditView.SetCenterPos(false);
			
			mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
			m_MainEditView.SetView(m_rcEditArea, -1);
	
			// Target width-to-height ratio is 2:3. A photo narrower than that is fitted by height,
			// and a wider one by width.
			float fRate = 0.6666667f;
			
			float fPhotoPosx;
			float fPhotoPosy;
			float fPhotoWidth = m_img_Select_Photo.GetWidth();
			float fPhotoHeight = m_img_Select_Photo.GetHeight();
			float fImageRate = fPhotoWidth / fPhotoHeight;
			float fPhotoScale;
			// For example, 2000x4000 has a ratio of 0.5, so its scale is 709/4000 and it ends
			// about 354 wide; 3000x2000 has a ratio of 1.5, so its scale is 472/3000 and it ends
			// about 315 high.
			if (fRate > fImageRate) {
				fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
			} else {
				fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
			}
			
			// Places the photo's centre at the middle of the frame, in the edit view's own
			// coordinates.
			fPhotoPosx = m_rcEditArea.width() * 0.5f;
			fPhotoPosy = m_rcEditArea.height() * 0.5f;
			
			m_img_Select_Photo.SetAngle(0.0f);
			m_img_Select_Photo.SetScale(fPhotoScale);
			m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
		}
		
		UpdateData();
	}
	
	/**
	 * Returns if the resource bitmaps are all live. Otherwise onStop clears them, the photo is
	 * re-decoded from the saved path, and fresh resource bitmaps are bound to the existing
	 * objects. There is no new download, no tree rebuild and no SetLandscape call.
	 */
	public void onResume() {
		if (m_BitmapList.size() > 0) {
			if (IsChecksBitmapImage()) {
				return;
			} else {
				onStop();
			}
		}

		float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);														//旋轉角度
		Bitmap bitmap = Util.decodeFileed(MantaData.m_strVieBackName);
		
		if (fdegree != 0) {
			Matrix mat = new Matrix();
			mat.reset();
			mat.postRotate(fdegree);
			m_LastBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
			bitmap.recycle();
		} else {
			m_LastBitmap = bitmap;
		}

		//選取的背景
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
        
		//設定照片大小及位置
		m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
        int res_id = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerRotateButtonBG = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerRotateButtonBG.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerDeleteButtonBG = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerDeleteButtonBG.getBitmap());
              
        //影捲
        m_VieObj.SetBitmap(0, stickerRotateButtonBG.getBitmap());
        m_VieObj.SetBitmap(1, stickerDeleteButtonBG.getBitmap());
		//背景
        res_id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());      
        BitmapDrawable obj_img_take_bg_001 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(obj_img_take_bg_001.getBitmap());
        
        m_img_take_bg_001.SetBitmap(0, obj_img_take_bg_001.getBitmap());
        
        //主要返回按鈕
        res_id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerBackButton = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerBackButton.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());      
        BitmapDrawable stickerBackButton_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(stickerBackButton_Click.getBitmap());

        m_btn_back.SetBitmap(0, stickerBackButton.getBitmap());
        m_btn_back.SetBitmap(1, stickerBackButton_Click.getBitmap());

        //語音播放按鈕
        res_id = m_Context.getResources().getIdentifier("button_vie_voice_play_idle001", "drawable", m_Context.getPackageName());      
        BitmapDrawable StickerReplayButton = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(StickerReplayButton.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("button_vie_voice_play_click001", "drawable", m_Context.getPackageName());      
        BitmapDrawable StickerReplayButton_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(StickerReplayButton_Click.getBitmap());
        
        m_btn_sound_replay.SetBitmap(0, StickerReplayButton.getBitmap());
        m_btn_sound_replay.SetBitmap(1, StickerReplayButton_Click.getBitmap());
        
		// Calls StickerInfoMgr.Reflash with the context after the images are rebound.
		StickerInfoMgr.Reflash(m_Context);
	}
	
	/**
	 * Recycles the photo and empties both bitmap lists; the canvas objects stay in the manager, so
	 * onResume can rebind images to them.
	 */
	public void onStop() {
		if (m_LastBitmap != null) {
			if (!m_LastBitmap.isRecycled()) {
				m_LastBitmap.recycle();
			}
			m_LastBitmap = null;
		}
	
		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}
	
	/**
	 * Goes further than onStop: it also clears and drops m_MantaInfo and empties the manager, so
	 * onCreate can build a new tree.
	 */
	public void onClear() {
		if (m_MantaInfo != null) {
			m_MantaInfo.Clear();
			m_MantaInfo = null;
		}
		
		if (m_LastBitmap != null) {
			if (!m_LastBitmap.isRecycled()) {
				m_LastBitmap.recycle();
			}
			m_LastBitmap = null;
		}
		
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
		
	}
	/**
	 * 顯示語音播放按鈕
	 */
	public void showReplayButton() {
		m_btn_sound_replay.SetActive(true);
	}
	
	/**
	 * Downloads and decodes an image and crops it to 2:3, or to 3:2 then turned 90 degrees. It
	 * writes the result as a quality-100 JPEG named DL_vie.jpg under MantaConfig.SELECT_PHOTO_PATH
	 * and returns that path whether or not the write happened.
	 */
	private String GetImageFromURL(String strImageURL)
	{
		Bitmap imgBitmap = null;
		
		try{
			URL url = new URL(strImageURL);
			URLConnection conn = url.openConnection();
			conn.connect();
			int nSize = conn.getContentLength();
			// content length is -1 when the server does not send it
			BufferedInputStream bis = nSize > 0 ? new BufferedInputStream(conn.getInputStream(),nSize) : new BufferedInputStream(conn.getInputStream());
			imgBitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		}
		catch(Exception e)
		{
			// On any failure imgBitmap stays null, so nothing is written but the path is still
			// returned.
			e.printStackTrace();
		}
		
		String filename = "DL_vie.jpg";
		// The fixed name means each download overwrites the previous file.
		String path = String.format(MantaConfig.SELECT_PHOTO_PATH + filename);
		
		Bitmap mGetImage = imgBitmap;
		
		if (mGetImage !=  null) {
			float fRate = 0.6666667f;
			
			float fPictureWidth = mGetImage.getWidth();
			float fPictureHeight = mGetImage.getHeight();
			float fDegress = 0;
			// Wider-than-tall images are rotated 90 degrees. For example, 1800x1200 keeps 1800 by
			// 1200 and becomes 1200x1800, while 1500x1800 is cropped to 1200 wide starting at x
			// 150.
			if (fPictureWidth > fPictureHeight ) {
				fDegress = 90;
			}
			
			float fPaperHeight = fPictureHeight * 1.0f;
			float fPaperWidth = fPaperHeight * fRate;
			if (fDegress == 90) {
				fPaperWidth= fPictureWidth * 1.0f;
				fPaperHeight = fPaperWidth * fRate;
			}
			
			float fPaperPosy = (fPictureHeight - fPaperHeight) * 0.5f;
			float fPaperPosx = (fPictureWidth - fPaperWidth) * 0.5f;
			Matrix mat = new Matrix();
			mat.reset();
			if (fDegress > 0 ) {
				mat.postRotate(fDegress);
			}
			
			// Crops at the centred offset and applies the rotation without filtering.
			Bitmap bitmap = Bitmap.createBitmap(mGetImage, (int)fPaperPosx, (int)fPaperPosy,(int)fPaperWidth, (int)fPaperHeight, mat, false); 
			
			FileOutputStream fos = null;
			File strVieImageFile = new File(path);
			try {
				fos = new FileOutputStream(strVieImageFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the file cannot be opened, the path is returned without writing.
				return path;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * Only replaces the reference: the old bitmap is not recycled and m_img_Select_Photo keeps the
	 * image it already has.
	 */
	public void ChangeLastBitamp(Bitmap bitmap) {
		m_LastBitmap = bitmap;
	}
}
