/*
 * Draws a canvas-based screen frame: a full-screen background, a back button and a decoration
 * pinned to the bottom, all held in a CanvasObjMgr. A tap on the back button becomes a
 * MSG_BTN_BACK message for the handler given by SetHandler. onCreate builds the objects and
 * records every bitmap it loads in m_BitmapList, and onClear tears them down. The m_bActive flag,
 * set in onCreate and cleared in onClear, gates both drawing and touch handling. While the view is
 * active, every onDraw schedules the next redraw, so it repaints continuously.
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
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

public class SettingHelpView extends View {
	private Context m_Context;
	
	private BitmapDrawable mDrawable;
	
	private final Paint m_Paint;
	
	/**
	 * Owns the drawable objects. Create() in onCreate and Clear() in onClear bracket their
	 * lifetime.
	 */
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	
	private CanvasButtonObj m_btn_back;
	
	/**
	 * Set partway through onCreate and cleared by onClear. While it is false, onDraw draws nothing
	 * and onTouchEvent returns false.
	 */
	private boolean m_bActive = false;
	
	private CanvasImageObj m_img_main_deco_down;
	
	/**
	 * Y position of the bottom decoration, measured in units of SCREEN_POS_SCALE.
	 */
	private float m_fBottomMainBottomPosy = 0;
	
	private Handler m_Msghandler;

	/**
	 * Read by the activities and passed to BitmapMgr. An empty list tells onCreate that it must
	 * build.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	
	 /**
     * Constructor
     *
     * @param context
     */
    public SettingHelpView(final Context context) {
        super(context);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public SettingHelpView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    
    public SettingHelpView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    
    private void AddBitmap(Bitmap bitmap) {
        // Skips null or recycled bitmaps and any bitmap already in the list, so each bitmap
        // appears at most once.
        if(bitmap != null && !bitmap.isRecycled() && !m_BitmapList.contains(bitmap)) {
        	m_BitmapList.add(bitmap);
        }
    }
    
    /**
     * Returns false at the first null or recycled entry and true otherwise. An empty list also
     * returns true, which is why onCreate checks the size first.
     */
    private boolean IsChecksBitmapImage() {
    	boolean ret_value = true;
    	for(Bitmap bitmap : m_BitmapList) {
        	if(bitmap != null && !bitmap.isRecycled()) {
        		ret_value = true;
        	}
        	else {
        		return false;
        	}
        }
    	return ret_value;
    }
    
    public void UpdateData() {
    }
    
    public void SetHandler(Handler handler) {
    	m_Msghandler = handler;
    }
    
    /**
     * onDraw
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
    	if(m_bActive){
            canvas.save();
            canvas.translate(0, 0);
            canvas.scale( 1.0f, 1.0f);
            m_Paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
            // The background is drawn before the object manager, so the canvas objects land on top
            // of it.
            mDrawable.draw(canvas);
            m_CanvasObjMgr.Draw(canvas, 0);
            canvas.restore();
            // Refresh display
            postInvalidate();
    	}
    }
    
    /**
     * The object picked on ACTION_DOWN, held until ACTION_UP so that the release is matched to the
     * same object.
     */
    CanvasObj m_Seletedobj = null;
   
    /**
     * onTouchEvent
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean bFinished = false;
    	if(m_bActive){
            int action = ev.getAction();
            // Masking strips the pointer-index bits. Only ACTION_DOWN and ACTION_UP do anything;
            // moves and other actions are still consumed while the view is active.
            switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
            	
                float x = ev.getX();
                float y = ev.getY();
                
                // IsPick returns the object under the point or null. A non-toggle object is put in
                // state 1 while it is held.
                m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
                if(m_Seletedobj != null && m_Seletedobj.IsToggle() == false)
                	m_Seletedobj.ChangeState(1);
            }
            break;
           
            case MotionEvent.ACTION_UP:
            {
               	// The message goes out on release, not on press, whenever the object picked on
               	// press is the back button, wherever the finger is lifted. SetHandler must have
               	// been called by then. A non-toggle object is put back in state 0 in every case.
               	if(m_Seletedobj != null){
               		if(m_Seletedobj.IsToggle() == false){
               			if(m_Seletedobj == m_btn_back)
               				m_Msghandler.obtainMessage(SettingHelpActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
               			m_Seletedobj.ChangeState(0);
               		}
               		m_Seletedobj = null;
               	}
            }
            break;
            }
            // Returning true while active keeps the rest of the gesture coming to this view; when
            // inactive, false lets the touch pass on.
            bFinished = true;
    	}
        return bFinished;
    }
    
    
    /**
     * onCreate
     *
     */
    public void onCreate() {
    	int res_id = 0;
    	// A non-empty list whose bitmaps are all still valid means the last build is still usable,
    	// so nothing is rebuilt. If any bitmap was recycled, everything is cleared and built
    	// again.
    	if(m_BitmapList.size() > 0) {
    		if(IsChecksBitmapImage())
    			return;
    		else
    			onClear();
    	}
    	
    	m_CanvasObjMgr.Create();
    	
    	// The background is stretched to the full LCD size.
    	mDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_bg_001);
    	mDrawable.setBounds(new Rect(0, 
    			0, 
    			SceneMgr.LCD_WIDTH,
    			SceneMgr.LCD_HEIGHT));
    	
    	// Looked up by resource name at run time. getIdentifier returns 0 for an unknown name, and
    	// getDrawable rejects 0 with Resources.NotFoundException.
    	int res_id_back_idle = m_Context.getResources().getIdentifier("setting_button_back_idle001", "drawable", m_Context.getPackageName());
    	int res_id_back_click = m_Context.getResources().getIdentifier("setting_button_back_click001", "drawable", m_Context.getPackageName());
    	BitmapDrawable back_idle = (BitmapDrawable)m_Context.getResources().getDrawable(res_id_back_idle);
    	AddBitmap(back_idle.getBitmap());
    	BitmapDrawable back_click = (BitmapDrawable)m_Context.getResources().getDrawable(res_id_back_click);
    	AddBitmap(back_click.getBitmap());
    	// The idle bitmap is set at index 0 and the click bitmap at index 1, matching states 0 and
    	// 1 used by onTouchEvent.
    	m_btn_back = new CanvasButtonObj();
    	m_btn_back.Create(false);
    	m_btn_back.SetBitmap(0, back_idle.getBitmap());
    	m_btn_back.SetBitmap(1, back_click.getBitmap());
    	m_btn_back.SetScale(SceneMgr.SCREEN_SCALE);
    	m_CanvasObjMgr.Add(m_btn_back);
    	
    	m_bActive = true;
    	
    	res_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
    	BitmapDrawable img_main_deco_down = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
    	AddBitmap(img_main_deco_down.getBitmap());
    	
    	// In SCREEN_RATE_MODE 1 the decoration is scaled 1.21 times SCREEN_SCALE, so 1.5 becomes
    	// 1.815; otherwise SCREEN_SCALE is used as is.
    	if(SceneMgr.SCREEN_RATE_MODE == 1) {
    		m_img_main_deco_down = new CanvasImageObj();
    		m_img_main_deco_down.Create(false);
        	m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE * 1.21f);
    		m_img_main_deco_down.SetBitmap(0, img_main_deco_down.getBitmap());
        	m_CanvasObjMgr.Add(m_img_main_deco_down);
	    	
    	} else {
    		m_img_main_deco_down = new CanvasImageObj();
    		m_img_main_deco_down.Create(false);
        	m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
    		m_img_main_deco_down.SetBitmap(0, img_main_deco_down.getBitmap());
        	m_CanvasObjMgr.Add(m_img_main_deco_down);
    	}
    	// Bottom-aligns the decoration. Dividing by SCREEN_POS_SCALE here and multiplying back in
    	// SetPos leaves y = LCD_HEIGHT - GetHeight() * SCREEN_SCALE, for example 1280 - 100 * 1.5
    	// = 1130. The 1.21 factor of mode 1 does not enter this formula.
    	m_fBottomMainBottomPosy = (SceneMgr.LCD_HEIGHT - m_img_main_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
    	
    	m_img_main_deco_down.SetPos(0, m_fBottomMainBottomPosy * SceneMgr.SCREEN_POS_SCALE);
    }

    /**
     * onClear
     */
    public void onClear() {
    	// Emptying the list forces the next onCreate to rebuild. Besides this view's objects, the
    	// shared BitmapMgr is cleared too.
    	m_bActive = false;
    	m_BitmapList.clear();
    	m_CanvasObjMgr.Clear();
    	BitmapMgr.getInstance().Clear();
    }
}
