/*
 * Builds and runs a main menu screen as a custom View. onCreate loads drawable resources by name,
 * wraps them in image, button and text objects, places them using SceneMgr's screen size and scale
 * values, and registers them with one CanvasObjMgr. onDraw paints a background drawable, lets the
 * manager draw the registered objects, and then schedules the next frame. onTouchEvent asks the
 * manager which object lies under a press, switches it to its pressed state, and on release sends
 * a message to the Handler given through SetHandler. Loaded bitmaps are recorded in m_BitmapList
 * so that a later onCreate can keep the current scene while they are all unrecycled; onClear
 * empties that record so the next onCreate rebuilds.
 */
package com.ixleria.pc.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaConfig;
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

public class Main3View extends View {
	
	/**
	 * Anti-aliased paint made by every constructor; onDraw sets it to opaque white.
	 */
	private final Paint m_Paint;
	/**
	 * Holds the scene's objects: onCreate fills it, onDraw draws it, onTouchEvent picks from it
	 * and onClear empties it.
	 */
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	
	/**
	 * Y of the lower decoration, stored divided by SCREEN_POS_SCALE; SetPos multiplies it back, so
	 * the scale cancels out.
	 */
	private float m_fBottomMainBottomPosy = 0.f;
	/**
	 * Y of the version text, stored in the same scale-divided form as the field above.
	 */
	private float m_fBottomMainTextPosy = 0.f;
	private float m_fBottomMainPosy = 0.f;
	
	private CanvasImageObj 		m_img_main_deco_up;
	private CanvasImageObj		m_img_main_deco_down;
	private CanvasImageObj 		m_img_main_title001;
	
	private CanvasButtonObj 	m_btn_main_bg002;
	
	private CanvasImageObj		m_img_Select_Photo;
	private CanvasButtonObj		m_btn_Camera;
	private CanvasButtonObj		m_btn_Vie;
	private CanvasButtonObj		m_btn_Draw;
	private CanvasButtonObj		m_btn_Fun;
	private CanvasButtonObj     m_btn_Setting;
	private CanvasButtonObj 	m_btn_QuickPrint;
	/**
	 * Set by SetPhotoBitmap, or in onCreate from the saved photo file or a default drawable; it is
	 * not added to m_BitmapList.
	 */
	private Bitmap m_PhotoBitmap;
	private CanvasTextObj      m_MainText_Quick;
	private CanvasTextObj      m_MainText_Collage;
	
	private CanvasTextObj m_text_MantaVerion;
	
	private CanvasTextObj      m_MainText_Edit;
	private CanvasTextObj      m_MainText_SecretView;
	private CanvasTextObj      m_MainText_NameCard;
	private CanvasTextObj      m_MainText_Setting;
	/**
	 * Bitmaps loaded by onCreate, each held once; whether they are all still valid decides if
	 * onCreate rebuilds the scene.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	private Context m_Context;
	private BitmapDrawable mDrawable;
	/**
	 * Receives the button messages; onTouchEvent calls it when a mapped button is released, so
	 * SetHandler must come before any touch.
	 */
	private Handler m_Msghandler;//message
	/**
	 * Object hit by the last ACTION_DOWN, or null; it carries the press through to ACTION_UP.
	 */
	CanvasObj m_Seletedobj = null;
	/**
	 * Style-aware constructor. Like the other two, it only stores the context and creates the
	 * paint, so onCreate must still build the scene.
	 */
	public Main3View(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public Main3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public Main3View(Context context) {
		super(context);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	
	/**
	 * Records a bitmap for onCreate's validity check. Null and recycled bitmaps are skipped, and
	 * one already in the list is not added again.
	 */
	private void AddBitmap(Bitmap bitmap)
	{
		if(bitmap != null)
		{
			if(bitmap.isRecycled() == false)
			{
				if(!m_BitmapList.contains(bitmap))
				{
					m_BitmapList.add(bitmap);
				}
			}
		}
	}
	
	/**
	 * Returns false at the first null or recycled entry, true otherwise; an empty list also gives
	 * true, which is why onCreate checks the size first.
	 */
	private boolean IsChecksBitmapImage()
	{
		boolean result = true;
		for(Bitmap bitmap : m_BitmapList)
		{
			if((bitmap == null) || (bitmap.isRecycled() == true))
			{
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Resets the manager with SceneMgr's screen start position and scale 1; onCreate calls it only
	 * after every object is added and placed.
	 */
	public void UpdateData()
	{
		if(m_PhotoBitmap != null)
		{
		}
			
		m_CanvasObjMgr.Init( SceneMgr.SCREEN_STARTPOS_X,SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	
	}
	
	/**
	 * Replaces the stored photo; the previous bitmap is dropped without being recycled here.
	 */
	public void SetPhotoBitmap(Bitmap bitmap)
	{
		if(m_PhotoBitmap!=null)
		{
			if(m_PhotoBitmap.isRecycled()==false)
			{
			}
			m_PhotoBitmap = null;
		}
		m_PhotoBitmap = bitmap;
	}
	
	/**
	 * Stores the Handler that onTouchEvent sends button codes to.
	 */
	public void SetHandler(Handler handler)
	{
		m_Msghandler = handler;
	}
	
	/**
	 * Paints the background and then every registered object, and requests the next frame, so the
	 * view repaints continuously while shown.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		
		canvas.save();
		
		// With an offset of 0 and a scale of 1, the translate and scale leave the canvas
		// unchanged; the same offset is passed to the manager's Draw.
		float vOffsetY = 0;
		canvas.translate(0, vOffsetY);
		
		
		float vScale = 1;
		canvas.scale(vScale, vScale);
		m_Paint.setARGB(255, 255, 255, 255);
		// mDrawable is only assigned in onCreate, so onCreate must run before the first draw;
		// drawing it first keeps the objects above it.
		mDrawable.draw(canvas);
		m_CanvasObjMgr.Draw(canvas, vOffsetY);
	
		// restore undoes this call's translate and scale, so they do not build up from one frame
		// to the next.
		canvas.restore();
		postInvalidate();
	}

	/**
	 * Press-and-release handling. ACTION_DOWN picks the object under the finger and marks it
	 * pressed, and ACTION_UP sends the message for the picked button and releases it.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		int action = ev.getAction();
		// Masking removes the pointer-index bits, so only the base action is compared; extra
		// fingers' pointer-down and pointer-up events are not ACTION_DOWN or ACTION_UP and fall
		// through.
		int mask = action&MotionEvent.ACTION_MASK;
		switch (mask) {
		case MotionEvent.ACTION_DOWN:
			{
				float x = ev.getX();
				// The touch y is used unchanged, matching onDraw's zero offset, so hit tests and
				// drawing share coordinates.
				float touchoffY = 0;
				float fY = ev.getY()-touchoffY;
				
				m_Seletedobj = m_CanvasObjMgr.IsPick(x, fY);
				if(m_Seletedobj != null)
				{
					// Toggle objects are not changed here; other objects go to state 1 on press
					// and back to state 0 on release.
					if(m_Seletedobj.IsToggle()==false)
					{
						m_Seletedobj.ChangeState(1);	
					}
					
				}
				break;
			}
			
		case MotionEvent.ACTION_UP:
			{
				// No second hit test is made, so the message is sent for the pressed object
				// wherever the finger is lifted. Objects are matched by identity: m_btn_Camera
				// holds the editprint images, m_btn_Vie secretview, m_btn_Draw namecard and
				// m_btn_Fun collage.
				if(m_Seletedobj != null)
				{
					if(m_Seletedobj.IsToggle()==false)
					{
						if(m_Seletedobj == m_btn_Camera)
						{
							m_Msghandler.obtainMessage(Main3Activity.MSG_BTN_CAMERA, 0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_Draw)
						{
							m_Msghandler.obtainMessage(Main3Activity.MSG_BTN_DRAW, 0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_Fun)
						{
							m_Msghandler.obtainMessage(Main3Activity.MSG_BTN_FUN, 0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_Vie)
						{
							m_Msghandler.obtainMessage(Main3Activity.MSG_BTN_VIE, 0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_Setting)
						{
							m_Msghandler.obtainMessage(Main3Activity.MSG_BTN_SETTING, 0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_main_bg002)
						{
							m_Msghandler.obtainMessage(2, 0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_QuickPrint)
						{
							m_Msghandler.obtainMessage(Main3Activity.MSG_BTN_QUICKPRINT, 0,-1).sendToTarget();
						}
						// Only non-toggle objects, which were set to state 1 on press, are reset
						// here.
						m_Seletedobj.ChangeState(0);
						
					}
					
				}
				// Cleared after every release, so an ACTION_UP without a matching press sends
				// nothing.
				m_Seletedobj = null;
				break;
			}
		}
		// Returning true claims the gesture, so the view keeps receiving the events that follow,
		// including ACTION_UP.
		return true;
	}
	
	/**
	 * Builds the whole scene: it loads the bitmaps, creates and adds the objects, places them for
	 * SCREEN_RATE_MODE, loads the photo, then calls UpdateData and redraws. Objects must be added
	 * to m_CanvasObjMgr after Create, or they would be lost.
	 */
	public void onCreate() {
		int resID = 0;
		// On the first call the list is empty and the scene is always built. Later, if any
		// recorded bitmap is null or recycled, onClear empties everything before the rebuild.
		if(m_BitmapList.size() > 0)
		{
			if(IsChecksBitmapImage() == true)
			{
				// Cached bitmaps are still valid, so the scene does not need rebuilding.
				return;
			}
			onClear();
		}
		m_CanvasObjMgr.Create();
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		// The background is stretched over the whole LCD_WIDTH by LCD_HEIGHT area.
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
			
		// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws, so every
		// name used below must exist as a drawable. Each load follows the same steps: look up,
		// cast to BitmapDrawable, record the bitmap, wrap it and add it.
		resID = m_Context.getResources().getIdentifier("img_menu_deco_up", "drawable", m_Context.getPackageName());
		BitmapDrawable deco_up = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(deco_up.getBitmap());
		// Only the decorations depend on the mode: mode 1 scales them by 1.21 times SCREEN_SCALE
		// and any other mode by SCREEN_SCALE; for example, SCREEN_SCALE 1.5 gives 1.815 against
		// 1.5.
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			m_img_main_deco_up = new CanvasImageObj();
			m_img_main_deco_up.Create(false);
			m_img_main_deco_up.SetScale(1.21f*SceneMgr.SCREEN_SCALE);
			m_img_main_deco_up.SetBitmap(0, deco_up.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_up);
		}
		else
		{
			m_img_main_deco_up = new CanvasImageObj();
			m_img_main_deco_up.Create(false);
			m_img_main_deco_up.SetScale(1.f*SceneMgr.SCREEN_SCALE);
			m_img_main_deco_up.SetBitmap(0, deco_up.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_up);
		}
		
		
		resID = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		BitmapDrawable deco_down = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(deco_down.getBitmap());
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(1.21f*SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, deco_down.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}
		else
		{
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(1.f*SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, deco_down.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}
		
		
		resID = m_Context.getResources().getIdentifier("img_main_title001x2", "drawable", m_Context.getPackageName());
		BitmapDrawable Title_image = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(Title_image.getBitmap());
		// Title and button scales are the same in both branches: half of SCREEN_SCALE, for example
		// 0.75 at 1.5.
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{					
			m_img_main_title001 = new CanvasImageObj();
			m_img_main_title001.Create(false);
			m_img_main_title001.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_img_main_title001.SetBitmap(0, Title_image.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_title001);
		}
		else
		{
			m_img_main_title001 = new CanvasImageObj();
			m_img_main_title001.Create(false);
			m_img_main_title001.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_img_main_title001.SetBitmap(0, Title_image.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_title001);
		}

		// Added with no bitmap and scaled by SCREEN_POS_SCALE rather than SCREEN_SCALE.
		m_img_Select_Photo = new CanvasImageObj();
		m_img_Select_Photo.Create(false);
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_POS_SCALE);
		m_CanvasObjMgr.Add(m_img_Select_Photo);
		
		resID = m_Context.getResources().getIdentifier("button_main_secretview_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_Vie_image = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_Vie_image.getBitmap());
		

		// Despite its name, btn_Draw_image_click holds the secretview click image; it becomes
		// bitmap 1 of m_btn_Vie, and the idle image becomes bitmap 0.
		resID = m_Context.getResources().getIdentifier("button_main_secretview_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_Draw_image_click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_Draw_image_click.getBitmap());
		
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{	
				m_btn_Vie = new CanvasButtonObj();
				m_btn_Vie.Create(false);
				m_btn_Vie.SetBitmap(0, btn_Vie_image.getBitmap());
				m_btn_Vie.SetBitmap(1, btn_Draw_image_click.getBitmap());
				m_btn_Vie.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
				m_CanvasObjMgr.Add(m_btn_Vie);
		}
		else
		{
				m_btn_Vie = new CanvasButtonObj();
				m_btn_Vie.Create(false);
				m_btn_Vie.SetBitmap(0, btn_Vie_image.getBitmap());
				m_btn_Vie.SetBitmap(1, btn_Draw_image_click.getBitmap());
				m_btn_Vie.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
				m_CanvasObjMgr.Add(m_btn_Vie);
		}
		
		// The namecard images go to m_btn_Draw, which sends MSG_BTN_DRAW on release.
		resID = m_Context.getResources().getIdentifier("button_main_namecard_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_Draw_image = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_Draw_image.getBitmap());
		resID = m_Context.getResources().getIdentifier("button_main_namecard_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_Draw_image_click1 = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_Draw_image_click1.getBitmap());
		
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{	
				m_btn_Draw = new CanvasButtonObj();
				m_btn_Draw.Create(false);
				m_btn_Draw.SetBitmap(0, btn_Draw_image.getBitmap());
				m_btn_Draw.SetBitmap(1, btn_Draw_image_click1.getBitmap());
				m_btn_Draw.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
				m_CanvasObjMgr.Add(m_btn_Draw);
		}
		else
		{
				m_btn_Draw = new CanvasButtonObj();
				m_btn_Draw.Create(false);
				m_btn_Draw.SetBitmap(0, btn_Draw_image.getBitmap());
				m_btn_Draw.SetBitmap(1, btn_Draw_image_click1.getBitmap());
				m_btn_Draw.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
				m_CanvasObjMgr.Add(m_btn_Draw);
		}
		
		// The collage images go to m_btn_Fun, which sends MSG_BTN_FUN.
		resID = m_Context.getResources().getIdentifier("button_main_collage_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_fun_image = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_fun_image.getBitmap());
		
		resID = m_Context.getResources().getIdentifier("button_main_collage_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_fun_image_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_fun_image_Click.getBitmap());
		
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{	
				m_btn_Fun = new CanvasButtonObj();
				m_btn_Fun.Create(false);
				m_btn_Fun.SetBitmap(0, btn_fun_image.getBitmap());
				m_btn_Fun.SetBitmap(1, btn_fun_image_Click.getBitmap());
			
				m_btn_Fun.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
				m_CanvasObjMgr.Add(m_btn_Fun);
		}
		else
		{
				m_btn_Fun = new CanvasButtonObj();
				m_btn_Fun.Create(false);
				m_btn_Fun.SetBitmap(0, btn_fun_image.getBitmap());
				m_btn_Fun.SetBitmap(1, btn_fun_image_Click.getBitmap());
			
				m_btn_Fun.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
				m_CanvasObjMgr.Add(m_btn_Fun);
		}
		
		resID = m_Context.getResources().getIdentifier("button_main_quickprint_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_QuickPrint = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_QuickPrint.getBitmap());
		
		resID = m_Context.getResources().getIdentifier("button_main_quickprint_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_QuickPrint_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_QuickPrint_Click.getBitmap());
		
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{	
			m_btn_QuickPrint = new CanvasButtonObj();
			m_btn_QuickPrint.Create(false);
			m_btn_QuickPrint.SetBitmap(0, btn_QuickPrint.getBitmap());
			m_btn_QuickPrint.SetBitmap(1, btn_QuickPrint_Click.getBitmap());
		
			m_btn_QuickPrint.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_QuickPrint);
		}
		else
		{
			m_btn_QuickPrint = new CanvasButtonObj();
			m_btn_QuickPrint.Create(false);
			m_btn_QuickPrint.SetBitmap(0, btn_QuickPrint.getBitmap());
			m_btn_QuickPrint.SetBitmap(1, btn_QuickPrint_Click.getBitmap());
	
			m_btn_QuickPrint.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_QuickPrint);
		}
		
		// The editprint images go to m_btn_Camera, which sends MSG_BTN_CAMERA.
		resID = m_Context.getResources().getIdentifier("button_main_editprint_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_camera = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_camera.getBitmap());

		resID = m_Context.getResources().getIdentifier("button_main_editprint_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_camera_Click1 = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_camera_Click1.getBitmap());
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{	
			m_btn_Camera = new CanvasButtonObj();
			m_btn_Camera.Create(false);
			m_btn_Camera.SetBitmap(0, btn_camera.getBitmap());
			m_btn_Camera.SetBitmap(1, btn_camera_Click1.getBitmap());
					
			m_btn_Camera.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_Camera);
		}
		else
		{
			m_btn_Camera = new CanvasButtonObj();
			m_btn_Camera.Create(false);
			m_btn_Camera.SetBitmap(0, btn_camera.getBitmap());
			m_btn_Camera.SetBitmap(1, btn_camera_Click1.getBitmap());
					
			m_btn_Camera.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_Camera);
		}
		
		resID = m_Context.getResources().getIdentifier("button_main_setting_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_Setting= (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_Setting.getBitmap());

		resID = m_Context.getResources().getIdentifier("button_main_setting_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable btn_Setting_Click1 = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
		AddBitmap(btn_Setting_Click1.getBitmap());
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{	
			m_btn_Setting = new CanvasButtonObj();
			m_btn_Setting.Create(false);
			m_btn_Setting.SetBitmap(0, btn_Setting.getBitmap());
			m_btn_Setting.SetBitmap(1, btn_Setting_Click1.getBitmap());
					
			m_btn_Setting.SetScale(SceneMgr.SCREEN_SCALE*0.5f);

			m_CanvasObjMgr.Add(m_btn_Setting);
		}
		else
		{
			m_btn_Setting = new CanvasButtonObj();
			m_btn_Setting.Create(false);
			m_btn_Setting.SetBitmap(0, btn_Setting.getBitmap());
			m_btn_Setting.SetBitmap(1, btn_Setting_Click1.getBitmap());
					
			m_btn_Setting.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_Setting);
		}
		
		////////////////////////////////////////////////////////////////////
		// Menu labels
		m_MainText_Quick = new CanvasTextObj();
		// Font size is 24 times SCREEN_POS_SCALE, cut to an int: 1.5 gives 36 and 1.3 gives 31
		// (31.2 truncated). The colour is opaque gray.
		m_MainText_Quick.Create(true);
		m_MainText_Quick.SetFont(getResources().getString(R.string.menu_quick_print), (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, true);
		m_CanvasObjMgr.Add(m_MainText_Quick);
				
		m_MainText_Collage = new CanvasTextObj();
		m_MainText_Collage.Create(true);
		m_MainText_Collage.SetFont(getResources().getString(R.string.menu_collage), (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, true);
		m_CanvasObjMgr.Add(m_MainText_Collage);

		m_MainText_Edit = new CanvasTextObj();
		m_MainText_Edit.Create(true);
		m_MainText_Edit.SetFont(getResources().getString(R.string.menu_edit_print), (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, true);
		m_CanvasObjMgr.Add(m_MainText_Edit);
		
		m_MainText_NameCard = new CanvasTextObj();
		m_MainText_NameCard.Create(true);
		m_MainText_NameCard.SetFont(getResources().getString(R.string.menu_name_card), (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, true);
		m_CanvasObjMgr.Add(m_MainText_NameCard);
		
		m_MainText_SecretView = new CanvasTextObj();
		m_MainText_SecretView.Create(true);
		m_MainText_SecretView.SetFont(getResources().getString(R.string.menu_secret_view), (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, true);
		m_CanvasObjMgr.Add(m_MainText_SecretView);

		m_MainText_Setting = new CanvasTextObj();
		m_MainText_Setting.Create(true);
		m_MainText_Setting.SetFont(getResources().getString(R.string.menu_setting), (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, true);
		m_CanvasObjMgr.Add(m_MainText_Setting);

		m_text_MantaVerion = new CanvasTextObj();
		m_text_MantaVerion.Create(true);
		// White text; only its height is used in the layout below, to place it near the bottom.
		m_text_MantaVerion.SetFont("  ", (int)(24.f*SceneMgr.SCREEN_POS_SCALE), 0xFFFFFFFF, 1, true);
		m_CanvasObjMgr.Add(m_text_MantaVerion);
		
		
		
		// Layout
		int ScreenWidth = 0;
		int ScreenHeight = 0;
		
	    
		ScreenWidth = SceneMgr.LCD_WIDTH;
		ScreenHeight = SceneMgr.LCD_HEIGHT;
	    
		// Screen_X is the horizontal centre; the button columns are placed on either side of it.
		float Screen_X = ScreenWidth * 0.5f;
		float Screen_Y = ScreenHeight * 0.5f;
		
		float width = 0;
		m_img_main_title001.SetPos(15.f*SceneMgr.SCREEN_POS_SCALE, 20.f*SceneMgr.SCREEN_POS_SCALE);
		m_img_main_deco_up.SetPos(0, 0);
		// Adding the decoration's scaled height back gives a bottom flush with the screen. For
		// example, LCD_HEIGHT 1280, height 100 and SCREEN_SCALE 1 give y 1180, whatever
		// SCREEN_POS_SCALE is.
		m_fBottomMainBottomPosy = (SceneMgr.LCD_HEIGHT - (m_img_main_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
		m_img_main_deco_down.SetPos(0, m_fBottomMainBottomPosy*SceneMgr.SCREEN_POS_SCALE);
		
		// The QuickPrint width sets the whole left column. For example, LCD_WIDTH 720, scale 1 and
		// width 200 give left x 130 and right x 390, a 60-pixel gap centred on 360. The columns
		// line up only if all buttons share that width.
		width = m_btn_QuickPrint.GetScreenWidth();
		// Button positions are the same in both modes: three rows at 200, 450 and 700 times
		// SCREEN_POS_SCALE.
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			m_btn_QuickPrint.SetPos(Screen_X-width-30.f*SceneMgr.SCREEN_POS_SCALE, 200.f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_Camera.SetPos(Screen_X+30.f*SceneMgr.SCREEN_POS_SCALE, 200.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_btn_Vie.SetPos(Screen_X-width-30.f*SceneMgr.SCREEN_POS_SCALE, 450.f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_Fun.SetPos(Screen_X+30.f*SceneMgr.SCREEN_POS_SCALE, 450.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_btn_Draw.SetPos(Screen_X-width-30.f*SceneMgr.SCREEN_POS_SCALE, 700.f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_Setting.SetPos(Screen_X+30.f*SceneMgr.SCREEN_POS_SCALE, 700.f*SceneMgr.SCREEN_POS_SCALE);
		}
		else
		{
			m_btn_QuickPrint.SetPos(Screen_X-width-30.f*SceneMgr.SCREEN_POS_SCALE, 200.f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_Camera.SetPos(Screen_X+30.f*SceneMgr.SCREEN_POS_SCALE, 200.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_btn_Vie.SetPos(Screen_X-width-30.f*SceneMgr.SCREEN_POS_SCALE, 450.f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_Fun.SetPos(Screen_X+30.f*SceneMgr.SCREEN_POS_SCALE, 450.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_btn_Draw.SetPos(Screen_X-width-30.f*SceneMgr.SCREEN_POS_SCALE, 700.f*SceneMgr.SCREEN_POS_SCALE);
			m_btn_Setting.SetPos(Screen_X+30.f*SceneMgr.SCREEN_POS_SCALE, 700.f*SceneMgr.SCREEN_POS_SCALE);
		}
		
		// Same cancelling pattern with a 5-unit margin: LCD_HEIGHT 1280, text height 30 and
		// SCREEN_SCALE 1 give y 1245. x is 600 in mode 1 and 530 otherwise, times
		// SCREEN_POS_SCALE.
		m_fBottomMainTextPosy = (SceneMgr.LCD_HEIGHT - ((m_text_MantaVerion.GetHeight()+5.f)*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{
			m_text_MantaVerion.SetPos(600.f*SceneMgr.SCREEN_POS_SCALE, m_fBottomMainTextPosy*SceneMgr.SCREEN_POS_SCALE);
		}
		else
		{
			m_text_MantaVerion.SetPos(530.f*SceneMgr.SCREEN_POS_SCALE, m_fBottomMainTextPosy*SceneMgr.SCREEN_POS_SCALE);
		}

		// Load the selected photo, or the default image when none is saved
		if(m_PhotoBitmap!=null)
		{
			if(m_PhotoBitmap.isRecycled()==false)
			{
			}
			m_PhotoBitmap = null;
		}
		
		// A saved photo file takes priority; BitmapFactory.decodeFile returns null if the file
		// cannot be decoded, and the default drawable is used only when the file is absent.
		String strname = MantaConfig.SELECT_PHOTO_PATH+MantaConfig.SELECT_PHOTO_FILENAME;
		
		File imgFile = new  File(strname);
	    if(imgFile.exists())
	    {
	    	m_PhotoBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	    }else
	    {
	    	resID = m_Context.getResources().getIdentifier("img_setting_photo_f001", "drawable", m_Context.getPackageName());
	    	BitmapDrawable photo = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
	    
	    	m_PhotoBitmap = photo.getBitmap();
	    } 
		// Mode 1 puts the left labels 185 and the right labels 85 units from the centre, at rows
		// 435, 685 and 935; other modes use ±137 at rows 425, 675 and 925. Each label sits below
		// its button: Quick under QuickPrint, Edit under Camera, SecretView under Vie, Collage
		// under Fun, NameCard under Draw and Setting under Setting.
		width = m_btn_QuickPrint.GetScreenWidth();
		if(SceneMgr.SCREEN_RATE_MODE == 1)
		{

			m_MainText_Quick.SetPos(Screen_X-185.f*SceneMgr.SCREEN_POS_SCALE, 435.f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Edit.SetPos(Screen_X+85.f*SceneMgr.SCREEN_POS_SCALE, 435.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_MainText_SecretView.SetPos(Screen_X-185.f*SceneMgr.SCREEN_POS_SCALE, 685.f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Collage.SetPos(Screen_X+85.f*SceneMgr.SCREEN_POS_SCALE, 685.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_MainText_NameCard.SetPos(Screen_X-185.f*SceneMgr.SCREEN_POS_SCALE, 935.f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Setting.SetPos(Screen_X+85.f*SceneMgr.SCREEN_POS_SCALE, 935.f*SceneMgr.SCREEN_POS_SCALE);
			
		}
		else
		{

			m_MainText_Quick.SetPos(Screen_X-137.f*SceneMgr.SCREEN_POS_SCALE, 425.f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Edit.SetPos(Screen_X+137.f*SceneMgr.SCREEN_POS_SCALE, 425.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_MainText_SecretView.SetPos(Screen_X-137.f*SceneMgr.SCREEN_POS_SCALE, 675.f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Collage.SetPos(Screen_X+137.f*SceneMgr.SCREEN_POS_SCALE, 675.f*SceneMgr.SCREEN_POS_SCALE);
			
			m_MainText_NameCard.SetPos(Screen_X-137.f*SceneMgr.SCREEN_POS_SCALE, 925.f*SceneMgr.SCREEN_POS_SCALE);
			m_MainText_Setting.SetPos(Screen_X+137.f*SceneMgr.SCREEN_POS_SCALE, 925.f*SceneMgr.SCREEN_POS_SCALE);
		}
		
	    
		// Called last so the manager is reset after every object exists; postInvalidate then draws
		// the new scene.
		UpdateData();
		postInvalidate();
		
	
	}
	
	/**
	 * Empties the bitmap record, the object manager and the shared BitmapMgr. With the list empty,
	 * the next onCreate skips its reuse check and rebuilds; no bitmap is recycled here.
	 */
	public void onClear() {
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}

}
