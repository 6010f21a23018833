/*
 * Hosts a photo-collage editor drawn with the app's canvas-object classes: a full-screen
 * background, a title, back, share, print and save buttons, a menu of six layouts, and up to nine
 * cells that each hold an image plus add, delete and rotate buttons. onCreate runs from every
 * constructor. It loads the drawables, builds the object tree, sets the outer edit rectangle and
 * calls ChangeCollageMode, which splits that rectangle into 2, 2, 3, 3, 4 or 9 cells for modes 1
 * to 6. That cell count also bounds hit testing, refresh, capture and freeing of images.
 * onTouchEvent gives canvas buttons priority: a picked button acts on release by posting a message
 * through the handler passed to SetHandler, while a touch inside a cell drags that slot's image
 * with one finger or pinch-scales it with two. Images and their file paths live in static
 * nine-slot arrays shared by all instances, and GetCaptureImage redraws the live cells into a new
 * 800 by 1200 bitmap.
 */
package com.ixleria.pc.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasGroup;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

public class FunCollageView extends View
{
	private Context							m_Context;
	private BitmapDrawable					m_drawableBg;
	/**
	 * Group that receives the image backdrop, the outer edit view and the cell views of the
	 * current layout; ChangeCollageMode removes and re-adds the cell views here on every mode
	 * change.
	 */
	private CanvasGroup						m_cnt_Main;

	/**
	 * Index 0 is the view framing the whole edit area; indices 1 to 9 are the cell views, where
	 * view i+1 holds slot i's image and its three buttons, matching the offset used by
	 * m_rcEditArea.
	 */
	private CanvasView[]					m_MainEditView = new CanvasView[10];
	/**
	 * Screen-pixel rectangles. Entry 0 is the outer edit area set once in onCreate, and entries 1
	 * to 9 are the cells set by ChangeCollageMode, so slot i always reads entry i+1; positions of
	 * an image and its buttons are relative to their cell.
	 */
	private RectF							m_rcEditArea[] = new RectF[10];

	private CanvasImageObj					m_img_take_bg_001;
	private CanvasImageObj					m_img_main_deco_down;
	private CanvasImageObj					m_img_titlebar;
	private CanvasTextObj					m_text_titlemsg;
	
	private CanvasButtonObj					m_btn_Print;
	private CanvasButtonObj					m_btn_Sharing;
	private CanvasButtonObj					m_btn_Save;
	private CanvasButtonObj					m_btn_back;
 
	private CanvasPopUpMenu					m_PopUpMenu;
	/**
	 * The six layout buttons, where index i selects mode i+1; the parallel Select array holds one
	 * highlight overlay per button, and ChangeSelectBtn keeps exactly one overlay active.
	 */
	private CanvasButtonObj[]				m_PopUpMenuBtns = new CanvasButtonObj[6];
	private CanvasButtonObj[]				m_PopUpMenuBtnsSelect = new CanvasButtonObj[6];
	/**
	 * Per-slot buttons indexed 0 to 8. For a slot with an image, delete and rotate are active and
	 * add is hidden; an empty slot shows only add. ChangeImage, its two variants and DeleteImage
	 * flip these states.
	 */
	private CanvasButtonObj[]				m_Btn_Image_Add = new CanvasButtonObj[9];
	private CanvasButtonObj[]				m_Btn_Image_Delete = new CanvasButtonObj[9];
	private CanvasButtonObj[]				m_Btn_Image_Rotate = new CanvasButtonObj[9];
	
	/**
	 * Image objects for slots 0 to 8, each placed in its cell view and positioned in cell-local
	 * coordinates.
	 */
	private CanvasImageObj[]				m_img_Select_Photo = new CanvasImageObj[9];

	/**
	 * Layout origin in design units; onCreate multiplies these by SceneMgr.SCREEN_POS_SCALE to get
	 * pixels.
	 */
	private float							m_fMainPosx=0.0f;
	private float							m_fMainPosy=0.0f;
	private float							m_fSubMainPosx=0.0f;
	private float							m_fSubMainPosy=0.0f;

	private float							m_fImageBackScale=0.0f;

	/**
	 * Decoded images per slot, static so every instance sees the same array. A null entry is an
	 * empty slot. The view recycles these bitmaps in ChangeImage, DeleteImage, DeleteUnuseImage,
	 * onCreate, onResume, onStop and onClear, so a caller must not keep using one after handing it
	 * over.
	 */
	public static Bitmap[]					m_CollageImage = new Bitmap[9];
	/**
	 * File paths per slot. onCreate and onResume rebuild m_CollageImage from these through
	 * LoadImage, which returns null for a null path, so a null path means the slot reloads as
	 * empty.
	 */
	public static String[]					m_strCollageImage = new String[9];

	private CanvasObjMgr					m_CanvasObjMgr = new CanvasObjMgr();

	private Handler 						m_Msghandler;
	/**
	 * Set when onCreate runs out of memory before any handler exists, which is the case when
	 * onCreate runs from a constructor; SetHandler then posts the deferred message once.
	 */
	private boolean							m_bPendingOutOfMemory = false;

	private final Paint 					m_Paint;
	/**
	 * Finger distance and image scale captured when a pinch starts; each later move scales the
	 * image by the current distance divided by this distance.
	 */
	private float							m_fMultiHitDistance;
	private float							m_fMultScale;

	/**
	 * Cell center in cell-local pixels, recomputed on each one-finger drag and used as the middle
	 * of the clamp range.
	 */
	private float							m_fCenterPosx;
	private float							m_fCenterPosy;

	private float							m_fPinchScale;
	private float							m_fSnapScale;

	/**
	 * Current layout, 1 to 6. It decides the live cell count: 2 for modes 1 and 2, 3 for modes 3
	 * and 4, 4 for mode 5 and 9 for mode 6; any other value falls back to 2 in the counting
	 * methods.
	 */
	private int								m_iCollageMode = 0;
	/**
	 * m_DeltaPos holds the image position minus the finger position at touch down. Adding it to
	 * later finger positions keeps the grabbed point under the finger instead of jumping the
	 * image's anchor to the finger.
	 */
	private PointF							m_StartPos = new PointF();
	private PointF							m_DeltaPos = new PointF();

	/**
	 * Touch edit states: NONE ignores moves, BACK_MOVE drags with one finger and can switch to a
	 * pinch, and BACK_SCALE pinch-scales until a single finger remains.
	 */
	public static final int 				EDIT_MODE_NONE			= -1;
	public static final int					EDIT_MODE_BACK_MOVE		= 0;
	public static final int					EDIT_MODE_BACK_SCALE	= 1;

	private int								m_iEditMode = EDIT_MODE_BACK_MOVE;
	/**
	 * Slot chosen at the last touch down, 0 to 8, or -1 when the touch hit a button or no live
	 * cell.
	 */
	private int 							m_iSelectImage = -1;

	/**
	 * Resource bitmaps loaded in onCreate and onResume, without duplicates. onResume reloads all
	 * resources when this list is empty or holds a recycled bitmap.
	 */
	public List<Bitmap> 					m_BitmapList = new ArrayList<Bitmap>();
	private float 							m_fBottomMainBottomPosy =0.0f;
	
	public boolean m_bEdit=false;
	public boolean m_bPinched=false;
	public boolean m_bScaleOutOfBand=false;  

	/**
	 * All three constructors do the same work: select mode 1, allocate cell rectangles 1 to 9
	 * (entry 0 comes from onCreate), clear every static path and call onCreate. Because onCreate
	 * recycles each static image and reloads it from these now-null paths, a new view starts with
	 * all slots empty.
	 */
	public FunCollageView(Context context)
	{
		super(context);
		this.m_Context = context;
		this.m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iCollageMode = 1;
	
		for(int i=0; i<9; i++)
		{
			m_rcEditArea[i+1] = new RectF();
		}

		for(int i=0; i<9; i++)
		{
			m_strCollageImage[i] = null;
		}
		
		onCreate();
	}

	/**
	 * Same setup as the one-argument constructor; this is the signature the Android layout
	 * inflater calls.
	 */
	public FunCollageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.m_Context = context;
		this.m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iCollageMode = 1;
		
		for(int i=0; i<9; i++)
		{
			m_rcEditArea[i+1] = new RectF();
		}

		for(int i=0; i<9; i++)
		{
			m_strCollageImage[i] = null;
		}
		
		onCreate();
	}

	/**
	 * Same setup as the one-argument constructor, with a default style attribute.
	 */
	public FunCollageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.m_Context = context;
		this.m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iCollageMode = 1;
		
		for(int i=0; i<9; i++)
		{
			m_rcEditArea[i+1] = new RectF();
		}

		for(int i=0; i<9; i++)
		{
			m_strCollageImage[i] = null;
		}
		
		onCreate();
	}

	/**
	 * Registers a bitmap for the recycled check in onResume. Null, already recycled and already
	 * listed bitmaps are skipped, so loading one resource twice adds it only once when both loads
	 * return the same object.
	 */
	private void AddBitmap(Bitmap bitmap)
	{			
		if( bitmap!=null && bitmap.isRecycled()==false && m_BitmapList.contains(bitmap)==false)
		{
			m_BitmapList.add(bitmap);
		}
	}
	
	/**
	 * Returns false as soon as any listed bitmap is null or recycled. An empty list returns true,
	 * but onResume calls this only when the list is non-empty.
	 */
	private boolean IsChecksBitmapImage()
	{
		for(Bitmap bitmap : m_BitmapList)
		{
			if( bitmap==null || bitmap.isRecycled() )
			{
				return false;
			}
		}

		return true;
	}

	public void UpdateData()
	{

	}

	/**
	 * Every button message is posted through this handler, so it must be set before a button is
	 * released. If onCreate hit out-of-memory earlier, the deferred message goes out here, and
	 * clearing the flag first ensures it is sent only once.
	 */
	public void SetHandler(Handler handler)
	{
		m_Msghandler = handler;
		if(m_bPendingOutOfMemory && m_Msghandler != null)
		{
			m_bPendingOutOfMemory = false;
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	}

	/**
	 * Draws the full-screen background and then the object tree. onDraw needs m_drawableBg from
	 * onCreate. The zero translate and unit scale leave the canvas unchanged. postInvalidate at
	 * the end requests another frame, so the view redraws continuously.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{			
		canvas.save();
		canvas.translate(SceneMgr.LCD_WIDTH*0.0f, SceneMgr.LCD_HEIGHT*0.0f);
		canvas.scale(1.0f, 1.0f);
		m_Paint.setARGB(255, 255, 255, 255);
		m_drawableBg.draw(canvas);
		m_CanvasObjMgr.Draw(canvas, 0.0f);

		canvas.restore();
		
		postInvalidate();
	}

	/**
	 * Consumes every event by returning true. Only DOWN, MOVE and UP are handled; other actions
	 * leave the state as it is.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		float fx = ev.getX();
		float fy = ev.getY();

		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN :
			// Each gesture starts cleared. A picked canvas object wins over the cells, so a touch
			// on a button inside a cell never selects that cell's image.
			m_iSelectImage = -1;
			m_iEditMode = EDIT_MODE_NONE;
			m_Seletedobj = m_CanvasObjMgr.IsPick(fx, fy);
			if(m_Seletedobj!=null)
			{
				// Non-toggle buttons show pressed state 1 until ACTION_UP puts them back to state
				// 0.
				if(m_Seletedobj.IsToggle()==false)
				{
					m_Seletedobj.ChangeState(1);	
				}
				break;
			}

			// Hit-tests only the cells of the current layout; the cells are separated by gaps, so
			// at most one contains the point.
			int iSelectImage = IsCheckImage(fx, fy);
			if(iSelectImage!=-1)
			{
				m_StartPos.x = fx; 
				m_StartPos.y = fy;
				m_iSelectImage = iSelectImage;
				// Example: image at (150, 200) and finger at (160, 220) give a delta of (-10,
				// -20); a later finger at (170, 230) then places the image at (160, 210), moving
				// it by the finger's travel.
				m_DeltaPos.x = m_img_Select_Photo[iSelectImage].GetPos().m_fx - fx;
				m_DeltaPos.y = m_img_Select_Photo[iSelectImage].GetPos().m_fy - fy;
				m_iEditMode = EDIT_MODE_BACK_MOVE;
			}
			break; 
		case MotionEvent.ACTION_MOVE :	
			float x = ev.getX();
			float y = ev.getY();

			// Moves edit an image only when no button was picked at touch down and a live cell was
			// hit.
			if(m_Seletedobj==null && m_iSelectImage!=-1)
			{
				if (ev.getPointerCount() >= 2)
				{
					if(m_iEditMode==EDIT_MODE_BACK_MOVE)
					{					
						// Both of the first two pointers must lie inside the outer edit area
						// m_rcEditArea[0], not only the touched cell. If either is outside, the
						// mode stays BACK_MOVE and the test runs again on the next move event.
						if (!(m_rcEditArea[0].contains((int)ev.getX(0), (int)ev.getY(0)) && m_rcEditArea[0].contains((int)ev.getX(1), (int)ev.getY(1)))) break;
						m_iEditMode = EDIT_MODE_BACK_SCALE;
						float fx_ = ev.getX(0) - ev.getX(1);
						float fy_ = ev.getY(0) - ev.getY(1);
						m_fMultiHitDistance = (float) Math.sqrt(fx_*fx_ + fy_*fy_);						
						// Example: fingers 100 px apart with the image at scale 0.5 record a
						// distance of 100 and a scale of 0.5. When the fingers are 150 apart,
						// fScale is 1.5 and the pinch scale becomes 0.75, provided the current
						// scale is still inside the band.
						m_fMultScale = m_img_Select_Photo[m_iSelectImage].GetScaleX();
					} 			
					else if (m_iEditMode==EDIT_MODE_BACK_SCALE)
					{
						 m_bPinched=true;
						// x1, y1, x2, y2의 좌표에 의한 두 지점간의 거리를 구하기
						 fx = ev.getX(0) - ev.getX(1); 
						 fy = ev.getY(0) - ev.getY(1);
						float fCalcDistance = (float) Math.sqrt(fx*fx + fy*fy);
						float fScale = fCalcDistance / m_fMultiHitDistance;
					  	
						m_img_Select_Photo[m_iSelectImage].GetWidth();
						// Same width-fitting ratio that ChangeImage and ReflashImage use for the
						// initial scale, so the band is measured against a photo that exactly
						// spans its cell.
						float fScaleLimit = m_rcEditArea[m_iSelectImage+1].width() / m_img_Select_Photo[m_iSelectImage].GetWidth();
						 
						 float fCurScale = m_img_Select_Photo[m_iSelectImage].GetScaleX();
						 
						// Pinch bounds are multiples of fScaleLimit, the scale at which the
						// photo's width fills its cell. The test uses the scale from before this
						// move. While that scale is inside the band (0.5x to 4.2x fScaleLimit),
						// the new pinch scale is stored in m_fPinchScale and applied. Once
						// the scale has left the band, m_fPinchScale keeps its last value,
						// so the photo stops changing. m_fSnapScale then records the snap
						// target for ACTION_UP: 4x if too large, 0.52x if too small. Example: a
						// cell 300 wide and a photo 600 wide give fScaleLimit 0.5, a band of 0.25
						// to 2.1, and a snap to 2.0 or 0.26.
						if (fCurScale<fScaleLimit*4.2 && fCurScale>fScaleLimit*0.5)
				    	{
				    			m_fPinchScale=m_fMultScale * fScale;
						}else if(fCurScale>fScaleLimit*4.0)
						{	
						   	m_bScaleOutOfBand=true; 	  
						   	m_fSnapScale=fScaleLimit*4;
				    	 }
						else if(fCurScale<fScaleLimit*0.55)
						{  
						   	m_bScaleOutOfBand=true; 	  
						   	m_fSnapScale=(float) (fScaleLimit*0.52);
				    	}
						
						 m_img_Select_Photo[m_iSelectImage].SetScale(m_fPinchScale);	 
					}					 
					break;
				}
				else
				{					
					// A one-finger drag applies only while the finger is inside the selected cell;
					// moves outside it leave the image where it was.
					if(m_iEditMode==EDIT_MODE_BACK_MOVE)
					{
						if(m_rcEditArea[m_iSelectImage+1].contains(x,y))
						{
							x = x + m_DeltaPos.x;
							y = y + m_DeltaPos.y;

							m_fCenterPosx = m_rcEditArea[m_iSelectImage+1].width()*0.5f;
							m_fCenterPosy = m_rcEditArea[m_iSelectImage+1].height()*0.5f;

							// The image's anchor may move up to half of (cell size plus image
							// on-screen size), less 70 scaled units, from the cell center.
							// Example: a 300 wide cell, a 400 wide image and a scale of 1 give 350
							// - 70 = 280, so x is clamped to 150 ± 280, that is -130 to 430.
							float fScaleWidth  = ((m_rcEditArea[m_iSelectImage+1].width() +  m_img_Select_Photo[m_iSelectImage].GetScreenWidth())*0.5f  - 70*SceneMgr.SCREEN_POS_SCALE); 
							float fScaleHeight = ((m_rcEditArea[m_iSelectImage+1].height() + m_img_Select_Photo[m_iSelectImage].GetScreenHeight())*0.5f - 70*SceneMgr.SCREEN_POS_SCALE);

							// When the image and cell together measure less than 140 scaled units
							// on an axis, the range drops to zero and the image is pinned to the
							// cell center on that axis.
							if(fScaleWidth<0.0f) 
							{
								fScaleWidth = 0.0f;
							}

							if(fScaleHeight<0)
							{
								fScaleHeight = 0.0f;
							}

							if(x < m_fCenterPosx - (fScaleWidth))
							{
								x = m_fCenterPosx - (fScaleWidth);
							}
							else if(x > m_fCenterPosx + (fScaleWidth))
							{
								x = m_fCenterPosx + (fScaleWidth);
							} 

							if(y < m_fCenterPosy - (fScaleHeight))
							{
								y = m_fCenterPosy - (fScaleHeight);
							}
							else if(y > m_fCenterPosy + (fScaleHeight))
							{
								y = m_fCenterPosy + (fScaleHeight);
							}
									    				
							m_img_Select_Photo[m_iSelectImage].SetPos(x, y);
						}
					}
					else if(m_iEditMode==EDIT_MODE_BACK_SCALE)
					{
						m_iEditMode = EDIT_MODE_NONE;
					}
					
					break;
				}
			}
			
			break;
		case MotionEvent.ACTION_UP :
	       // Applies the clamp recorded during the pinch. m_bPinched marks that a pinch scaled a
	       // photo, and m_bScaleOutOfBand that its scale left the allowed band. Both flags are cleared only
	       // here. m_iSelectImage must still be the pinched slot.
	       if(m_bPinched&&m_bScaleOutOfBand)   
			{
	    	   m_img_Select_Photo[m_iSelectImage].SetScale(m_fSnapScale);
				m_bPinched=false; 	  
				m_bScaleOutOfBand=false; 	  
	        }
			
			// The button's action fires on release even if the finger slid off it, because no
			// second hit test is made here.
			if(m_Seletedobj!=null)
			{									
				if(m_Seletedobj.IsToggle()==false)
				{
					if(m_Seletedobj==m_btn_back)
					{
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
				    }
					else if(m_Seletedobj==m_btn_Print)
					{  
						// Counts images across all nine static slots, not only the live cells;
						// with none, the activity receives MSG_COUNT_CHECK instead of
						// MSG_BTN_PRINT.
						int checkNull = 0; 
						for(int i=0; i<m_CollageImage.length; i++)
						{
							if(m_CollageImage[i] != null)
							{
								checkNull++;
							}
						}
						if (checkNull <= 0) {
							m_Msghandler.obtainMessage(FunCollageActivity.MSG_COUNT_CHECK, 0, -1).sendToTarget();							
						} else {
							m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();
						}
						
					}
					if(m_Seletedobj==m_btn_Sharing)
					{
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SHARING, 0, -1).sendToTarget();
					} 
					else if(m_Seletedobj==m_btn_Save)
					{
						// Saving ends any edit mode so a move event that follows cannot alter an
						// image during the save.
						m_iEditMode = EDIT_MODE_NONE;
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SAVE, 0, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_PopUpMenuBtns[0])
					{  
						// Layout button i switches to mode i+1 and then moves the highlight to
						// that button.
						ChangeCollageMode(1);	ChangeSelectBtn(m_iCollageMode);
					}
					else if(m_Seletedobj==m_PopUpMenuBtns[1])
					{  
						ChangeCollageMode(2);	ChangeSelectBtn(m_iCollageMode);
					}
					else if(m_Seletedobj==m_PopUpMenuBtns[2])
					{  
						ChangeCollageMode(3);	ChangeSelectBtn(m_iCollageMode);
					}
					else if(m_Seletedobj==m_PopUpMenuBtns[3])
					{  
						ChangeCollageMode(4);	ChangeSelectBtn(m_iCollageMode);
					}
					else if(m_Seletedobj==m_PopUpMenuBtns[4])
					{  
						ChangeCollageMode(5);	ChangeSelectBtn(m_iCollageMode);
					}
					else if(m_Seletedobj==m_PopUpMenuBtns[5])
					{  
						ChangeCollageMode(6);	ChangeSelectBtn(m_iCollageMode);
					}
					else if(m_Seletedobj==m_Btn_Image_Add[0])
					{ 
						// Each add button first re-centers its slot's image in the cell, then asks
						// the activity for an image; arg1 carries the slot index 0 to 8.
						reselectPos(0);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 0, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[1])
					{ 
						reselectPos(1);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 1, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[2])
					{ 
						reselectPos(2);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 2, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[3])
					{ 
						reselectPos(3);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 3, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[4])
					{ 
						reselectPos(4);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 4, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[5])
					{ 
						reselectPos(5);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 5, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[6])
					{ 
						reselectPos(6);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 6, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[7])
					{ 
						reselectPos(7);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 7, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Add[8])
					{
						reselectPos(8);
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE, 8, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[0])
					{ 
						// Delete and rotate buttons only post the slot index in arg1; this view
						// changes only when the receiver calls DeleteImage or RotateImage.
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 0, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[1])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 1, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[2])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 2, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[3])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 3, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[4])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 4, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[5])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 5, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[6])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 6, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[7])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 7, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Delete[8])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_DELETE, 8, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[0])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 0, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[1])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 1, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[2])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 2, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[3])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 3, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[4])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 4, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[5])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 5, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[6])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 6, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[7])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 7, -1).sendToTarget();
					}
					else if(m_Seletedobj==m_Btn_Image_Rotate[8])
					{ 
						m_Msghandler.obtainMessage(FunCollageActivity.MSG_BTN_SELECTED_IMAGE_ROTATE, 8, -1).sendToTarget();
					}
					// Returns the released non-toggle button to idle state 0, after its action has
					// been posted.
					m_Seletedobj.ChangeState(0);
				}
			}
			// Cleared on every release so a later move cannot act on a stale button.
			m_Seletedobj = null;
			break;
		}

		return true;
	}

	/**
	 * Turns off all six highlight overlays, then turns on the one for m_iCollageMode; mode 3
	 * lights index 2. The mode must be 1 to 6, otherwise the index is outside the array.
	 */
	private void ChangeSelectBtn(int menuNum)
	{
		for(int i=0; i<6; i++)
			m_PopUpMenuBtnsSelect[i].SetActive(false);
		
		m_PopUpMenuBtnsSelect[m_iCollageMode-1].SetActive(true);

	}
	
	/**
	 * Returns the slot index of the first live cell that contains the point, or -1. Cells beyond
	 * the live count are never tested, even though their rectangles keep values from earlier
	 * layouts.
	 */
	public int IsCheckImage(float fx, float fy)
	{
		int iCount = 2;
		if(m_iCollageMode==1 || m_iCollageMode==2)
		{
			iCount = 2;
		}
		else if(m_iCollageMode==3 || m_iCollageMode==4)
		{
			iCount = 3;
		}
		else if(m_iCollageMode==5)
		{
			iCount = 4;
		}
		else if(m_iCollageMode==6)
		{
			iCount = 9;
		}

		for(int i=0; i<iCount; i++)
		{
			if(m_rcEditArea[i+1].contains(fx, fy))
			{
				return i;
			}
		}

		return -1;
	} 
	
	/**
	 * Replaces a slot's image from a file. It records the path, recycles the old bitmap, decodes
	 * the new one, fits its width to the cell, resets the angle to 0, and swaps the buttons so
	 * delete and rotate show and add hides. It then frees slots beyond the live count.
	 */
	public void ChangeImage(int index, String strfilename)
	{
		m_strCollageImage[index] = strfilename;

		if(m_CollageImage[index]!=null && m_CollageImage[index].isRecycled()==false)
		{
			m_CollageImage[index].recycle();
		}

		m_CollageImage[index] = LoadImage(m_strCollageImage[index]);
		m_img_Select_Photo[index].SetBitmap(0, m_CollageImage[index]);

		// Example: a cell 249 px wide and an image whose GetWidth is 996 give a scale of 0.25, so
		// the image spans the cell exactly.
		float fScale = m_rcEditArea[index+1].width() / m_img_Select_Photo[index].GetWidth();
		m_img_Select_Photo[index].SetScale(fScale);
		// Multiplying by zero sets the angle to 0, discarding any rotation from RotateImage.
		m_img_Select_Photo[index].SetAngle(m_img_Select_Photo[index].GetAngle()*0.0f);

		m_Btn_Image_Delete[index].SetActive(true);
		m_Btn_Image_Delete[index].SetDisable(false);

		m_Btn_Image_Add[index].SetActive(false);
		m_Btn_Image_Add[index].SetDisable(true);
		
		m_Btn_Image_Rotate[index].SetActive(true);
		m_Btn_Image_Rotate[index].SetDisable(false);

		DeleteUnuseImage();
	}

	/**
	 * Same steps as ChangeImage, except that the slot index is passed as the first argument of
	 * SetBitmap instead of 0.
	 */
	public void ChangeImageFirst(int index, String strfilename)
	{
		m_strCollageImage[index] = strfilename;

		if(m_CollageImage[index]!=null && m_CollageImage[index].isRecycled()==false)
		{
			m_CollageImage[index].recycle();
		}

		m_CollageImage[index] = LoadImage(m_strCollageImage[index]);
		m_img_Select_Photo[index].SetBitmap(index, m_CollageImage[index]);

		float fScale = m_rcEditArea[index+1].width() / m_img_Select_Photo[index].GetWidth();
		m_img_Select_Photo[index].SetScale(fScale);
		m_img_Select_Photo[index].SetAngle(m_img_Select_Photo[index].GetAngle()*0.0f);

		m_Btn_Image_Delete[index].SetActive(true);
		m_Btn_Image_Delete[index].SetDisable(false);

		m_Btn_Image_Add[index].SetActive(false);
		m_Btn_Image_Add[index].SetDisable(true);
		
		m_Btn_Image_Rotate[index].SetActive(true);
		m_Btn_Image_Rotate[index].SetDisable(false);

		DeleteUnuseImage();
	}

	/**
	 * Puts a bitmap that is already decoded into a slot and fits it to the cell. The previous
	 * bitmap is not recycled and the slot's path is not changed, so onCreate and onResume later
	 * reload this slot from whatever path it already held. The view now owns the bitmap and may
	 * recycle it in DeleteImage, onStop or onClear.
	 */
	public void ChangeImageFirstFromCamera(int index, Bitmap BitmapFile)
	{
		m_CollageImage[index] = BitmapFile;
		m_img_Select_Photo[index].SetBitmap(index, m_CollageImage[index]);

		float fScale = m_rcEditArea[index+1].width() / m_img_Select_Photo[index].GetWidth();
		m_img_Select_Photo[index].SetScale(fScale);
		m_img_Select_Photo[index].SetAngle(m_img_Select_Photo[index].GetAngle()*0.0f);

		m_Btn_Image_Delete[index].SetActive(true);
		m_Btn_Image_Delete[index].SetDisable(false);

		m_Btn_Image_Add[index].SetActive(false);
		m_Btn_Image_Add[index].SetDisable(true);
		
		m_Btn_Image_Rotate[index].SetActive(true);
		m_Btn_Image_Rotate[index].SetDisable(false);

		DeleteUnuseImage();
	}
	
	/**
	 * Empties a slot: it recycles the bitmap, clears the path and the image object, and restores
	 * the empty-slot buttons, with add shown and delete and rotate hidden and disabled.
	 */
	public void DeleteImage(int index)
	{
		if(m_CollageImage[index]!=null && m_CollageImage[index].isRecycled()==false)
		{
			m_CollageImage[index].recycle();
		}
		m_strCollageImage[index] = null;
		m_CollageImage[index] = null; 
		m_img_Select_Photo[index].Clear();

		m_Btn_Image_Delete[index].SetActive(false);
		m_Btn_Image_Delete[index].SetDisable(true);

		m_Btn_Image_Add[index].SetActive(true);
		m_Btn_Image_Add[index].SetDisable(false);
		
		m_Btn_Image_Rotate[index].SetActive(false);
		m_Btn_Image_Rotate[index].SetDisable(true);
	}
	
	/**
	 * Rebinds the slot's bitmap, refits its width to the cell, and adds 90 degrees to the current
	 * angle. The angle is not wrapped, so four calls from 0 give 90, 180, 270 and then 360.
	 */
	public void RotateImage(int index)
	{
		m_img_Select_Photo[index].SetBitmap(0, m_CollageImage[index]);

		float fScale = m_rcEditArea[index+1].width() / m_img_Select_Photo[index].GetWidth();
		m_img_Select_Photo[index].SetScale(fScale); 
		m_img_Select_Photo[index].SetAngle(m_img_Select_Photo[index].GetAngle()+90.0f);
	}
	  
	/**
	 * Returns null for a null path. Otherwise it decodes the file through Util and, when the EXIF
	 * orientation is not 0 degrees, builds a rotated, filtered copy and recycles the unrotated
	 * decode. A 90 degree orientation therefore swaps the returned width and height.
	 */
	public Bitmap LoadImage(String strfilename)
	{ 
		Bitmap tmp=null;
		if(strfilename==null)
		{
			tmp=null;
		}
		else
		{			
			float fdegree = Util.GetExifOrientation(strfilename);
			if(fdegree==0)
			{
				tmp = Util.decodeFileed(strfilename);
			}
			else
			{
				Bitmap bmImg = Util.decodeFileed(strfilename);

				// rotate the decoded image to match its EXIF orientation
				Matrix mat = new Matrix();
				mat.reset();
				mat.postRotate(fdegree);
				 
				tmp = Bitmap.createBitmap(bmImg, 0, 0, bmImg.getWidth(), bmImg.getHeight(), mat, true); 

				bmImg.recycle();
			}
		} 

		return tmp;
	}

	/**
	 * Rebinds and refits each live slot that has an image, for example after a layout change
	 * alters the cell widths. Empty slots are skipped and left as they are, and every refreshed
	 * image returns to angle 0.
	 */
	public void ReflashImage()
	{
		int iCount = 2;
		if(m_iCollageMode==1 || m_iCollageMode==2)
		{
			iCount = 2;
		}
		else if(m_iCollageMode==3 || m_iCollageMode==4)
		{
			iCount = 3;
		}
		else if(m_iCollageMode==5)
		{
			iCount = 4;
		}
		else if(m_iCollageMode==6)
		{
			iCount = 9;
		}

		for(int i=0; i<iCount; i++)
		{
			if(m_CollageImage[i]==null)
			{
				continue;
			}
			
			m_img_Select_Photo[i].SetBitmap(0, m_CollageImage[i]);

			float fScale = m_rcEditArea[i+1].width() / m_img_Select_Photo[i].GetWidth();
			m_img_Select_Photo[i].SetScale(fScale);
			m_img_Select_Photo[i].SetAngle(m_img_Select_Photo[i].GetAngle()*0.0f);
		}
	}

	/**
	 * Frees the slots the current layout does not show: from the live count up to 8, each bitmap
	 * is recycled and nulled and its image object is given a null bitmap. In mode 5, for example,
	 * slots 4 to 8 are freed. Their paths stay set, so a reload in onResume decodes them again.
	 */
	private void DeleteUnuseImage()
	{
		int iCount = 2;
		if(m_iCollageMode==1 || m_iCollageMode==2)
		{
			iCount = 2;
		}
		else if(m_iCollageMode==3 || m_iCollageMode==4)
		{
			iCount = 3;
		}
		else if(m_iCollageMode==5)
		{
			iCount = 4;
		}
		else if(m_iCollageMode==6)
		{
			iCount = 9;
		}

		for(int i=iCount; i<9; i++)
		{
			if(m_CollageImage[i]!=null)
			{
				if(m_CollageImage[i].isRecycled()==false)
				{
					m_CollageImage[i].recycle();
				}
				m_CollageImage[i] = null;
			}

			m_img_Select_Photo[i].SetBitmap(0, null);
		} 
	}

	/**
	 * Builds the whole scene once, in a fixed order, because later steps read earlier ones. The
	 * outer rectangle comes first, then the resource bitmaps and objects, then positions, then the
	 * images, and last ChangeCollageMode, which needs m_cnt_Main, the cell views and
	 * m_rcEditArea[0].
	 */
	public void onCreate()
	{
		m_fMainPosx = 36;
		m_fMainPosy = 180;

		m_rcEditArea[0] = new RectF();

		// Example for SCREEN_RATE_MODE 1 and SCREEN_POS_SCALE 2: left (36+50)*2 = 172, top
		// (180+35)*2 = 430, right (86+510)*2 = 1192 and bottom (215+759)*2 = 1948, giving a 1020
		// by 1518 area.
		m_rcEditArea[0].left   = (m_fMainPosx+50)          * SceneMgr.SCREEN_POS_SCALE;
 		m_rcEditArea[0].top    = (m_fMainPosy+35)        * SceneMgr.SCREEN_POS_SCALE;
 		
		// Rate mode 1 uses a 510 by 759 design-unit area; any other mode uses 472 by 709.
		if(SceneMgr.SCREEN_RATE_MODE==1)
		{
			m_rcEditArea[0].right  = (m_fMainPosx+50+510)       * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea[0].bottom = (m_fMainPosy+35+759)       * SceneMgr.SCREEN_POS_SCALE;
		}
		else
		{
			m_rcEditArea[0].right  = (m_fMainPosx+50+472)       * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea[0].bottom = (m_fMainPosy+35+709)       * SceneMgr.SCREEN_POS_SCALE;
		}
			
		try
		{
		// An OutOfMemoryError anywhere below is reported as message 1000000, at once or when a
		// handler is set. Objects not built before the failure stay null.
		m_CanvasObjMgr.Create();	 
		// The background is stretched to the full LCD size reported by SceneMgr.
		m_drawableBg = (BitmapDrawable)(m_Context.getResources().getDrawable(R.drawable.img_bg_001));	
		m_drawableBg.setBounds(new Rect(0,0,SceneMgr.LCD_WIDTH,SceneMgr.LCD_HEIGHT));
		  
		m_cnt_Main = new CanvasGroup();
		m_cnt_Main.Create(true);
		m_CanvasObjMgr.Add(m_cnt_Main);
		
		// The outer edit view is the group's first child; the cell views for the layout are added
		// after it by ChangeCollageMode.
		m_MainEditView[0] = new CanvasView();
		m_MainEditView[0].Create(true);
		m_MainEditView[0].SetScale(SceneMgr.SCREEN_SCALE);
		m_cnt_Main.AddChild(m_MainEditView[0]);

		int res_id = -1;
		
		BitmapDrawable drawable = null;
		
		res_id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
		drawable = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		// Each resource bitmap is registered so onResume can detect later whether one was
		// recycled.
		AddBitmap(drawable.getBitmap());
		m_img_take_bg_001 = new CanvasImageObj();
		m_img_take_bg_001.Create(true);
		m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_take_bg_001.SetBitmap(0, drawable.getBitmap());
		m_cnt_Main.AddChild(m_img_take_bg_001);
		 
		res_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		drawable = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable.getBitmap());
		
		// In rate mode 1 the bottom decoration is drawn 1.21 times larger than the common screen
		// scale.
		if(SceneMgr.SCREEN_RATE_MODE==1)
		{
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE*1.21f);
			m_img_main_deco_down.SetBitmap(0, drawable.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}
		else
		{
			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0, drawable.getBitmap());	
			m_CanvasObjMgr.Add(m_img_main_deco_down);
		}
		 
		// The add, delete and rotate drawables are each loaded twice, once for button state 0 and
		// once for state 1, from the same resource.
		res_id = m_Context.getResources().getIdentifier("button_collage_add", "drawable", m_Context.getPackageName());
		BitmapDrawable addon_plus_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_plus_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_add", "drawable", m_Context.getPackageName());
		BitmapDrawable addon_plus_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_plus_1.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_del", "drawable", m_Context.getPackageName());
		BitmapDrawable addon_delete_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_delete_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_del", "drawable", m_Context.getPackageName());
		BitmapDrawable addon_delete_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_delete_1.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_roate", "drawable", m_Context.getPackageName());
		BitmapDrawable addon_Rotate_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_Rotate_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_roate", "drawable", m_Context.getPackageName());
		BitmapDrawable addon_Rotate_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_Rotate_1.getBitmap());
		 
		// Every slot gets its cell view, containing the image object followed by the add, delete
		// and rotate buttons, all at 0.7 of the screen scale for the buttons. All nine are built
		// even though most layouts use fewer.
		for(int i=0; i<9; i++)
		{
			m_MainEditView[i+1] = new CanvasView();
			m_MainEditView[i+1].Create(true);
			m_MainEditView[i+1].SetScale(SceneMgr.SCREEN_SCALE);

			m_img_Select_Photo[i] = new CanvasImageObj();
			m_img_Select_Photo[i].Create(true);
			m_img_Select_Photo[i].SetScale(SceneMgr.SCREEN_SCALE); 
			m_img_Select_Photo[i].SetCenterPos(true);
			m_MainEditView[i+1].AddChild(m_img_Select_Photo[i]); 

			m_Btn_Image_Add[i] = new CanvasButtonObj();
			m_Btn_Image_Add[i].Create(true);
			
			m_Btn_Image_Add[i].SetCenterPos(true);
			
			m_Btn_Image_Add[i].SetBitmap(0, addon_plus_0.getBitmap());
			m_Btn_Image_Add[i].SetBitmap(1, addon_plus_1.getBitmap());
			m_Btn_Image_Add[i].SetScale((float)(0.7*SceneMgr.SCREEN_SCALE));
			
			m_MainEditView[i+1].AddChild(m_Btn_Image_Add[i]);
			
			m_Btn_Image_Delete[i] = new CanvasButtonObj();
			m_Btn_Image_Delete[i].Create(true);
			m_Btn_Image_Delete[i].SetCenterPos(true);
			m_Btn_Image_Delete[i].SetBitmap(0, addon_delete_0.getBitmap());
			m_Btn_Image_Delete[i].SetBitmap(1, addon_delete_1.getBitmap());
            
			m_Btn_Image_Delete[i].SetScale((float)(0.7*SceneMgr.SCREEN_SCALE));
			// Delete and rotate start hidden and disabled, so a new slot offers only the add
			// button until an image arrives.
			m_Btn_Image_Delete[i].SetActive(false);
			m_Btn_Image_Delete[i].SetDisable(true);

			m_MainEditView[i+1].AddChild(m_Btn_Image_Delete[i]);
			
			m_Btn_Image_Rotate[i] = new CanvasButtonObj();
			m_Btn_Image_Rotate[i].Create(true);
			m_Btn_Image_Rotate[i].SetCenterPos(true);
			m_Btn_Image_Rotate[i].SetBitmap(0, addon_Rotate_0.getBitmap());
			m_Btn_Image_Rotate[i].SetBitmap(1, addon_Rotate_1.getBitmap());
						
			m_Btn_Image_Rotate[i].SetScale((float)(0.7*SceneMgr.SCREEN_SCALE));
			m_Btn_Image_Rotate[i].SetActive(false);
			m_Btn_Image_Rotate[i].SetDisable(true);

			m_MainEditView[i+1].AddChild(m_Btn_Image_Rotate[i]);
		} 

		res_id = m_Context.getResources().getIdentifier("img_menu_bg003", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_popmenubg = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_popmenubg.getBitmap());
		// The layout menu stays inactive while it is being built and is activated near the end of
		// onCreate.
		m_PopUpMenu = new CanvasPopUpMenu();
		m_PopUpMenu.Create(true);
		m_PopUpMenu.SetActive(false);
		m_PopUpMenu.SetScale(SceneMgr.SCREEN_SCALE);
		m_PopUpMenu.SetBitmap(0, drawable_popmenubg.getBitmap());
		m_CanvasObjMgr.Add(m_PopUpMenu);

		for(int i=0; i<6; i++)
		{
			// Resource names are built from the index: i = 0 gives the names ending in 001, and i
			// = 5 those ending in 006. State 0 uses the idle image, and states 1 and 2 both use
			// the click image.
			res_id = m_Context.getResources().getIdentifier("button_draw_pati_idle00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtn_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtn_0.getBitmap());

			res_id = m_Context.getResources().getIdentifier("button_draw_pati_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtn_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtn_1.getBitmap());

			res_id = m_Context.getResources().getIdentifier("button_draw_pati_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtn_2 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtn_2.getBitmap());
			
			m_PopUpMenuBtns[i] = new CanvasButtonObj();
			m_PopUpMenuBtns[i].Create(true);
			m_PopUpMenuBtns[i].SetBitmap(0, PopupBtn_0.getBitmap());
			m_PopUpMenuBtns[i].SetBitmap(1, PopupBtn_1.getBitmap());
			m_PopUpMenuBtns[i].SetBitmap(2, PopupBtn_2.getBitmap());
			m_PopUpMenuBtns[i].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu.AddChild(m_PopUpMenuBtns[i]);
		} 
		
		// The highlight overlays use the click images and sit at the same positions as the six
		// layout buttons.
		for(int i=0; i<6; i++)
		{
			res_id = m_Context.getResources().getIdentifier("button_draw_pati_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtnSelect = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtnSelect.getBitmap());
			
			m_PopUpMenuBtnsSelect[i] = new CanvasButtonObj();
			m_PopUpMenuBtnsSelect[i].Create(true);
			m_PopUpMenuBtnsSelect[i].SetBitmap(0, PopupBtnSelect.getBitmap());
			m_PopUpMenuBtnsSelect[i].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu.AddChild(m_PopUpMenuBtnsSelect[i]);
		} 
		 
		res_id = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
		drawable = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable.getBitmap());
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, drawable.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);

		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		// Title font size is 35 design units converted to pixels.
		m_text_titlemsg.SetFont(getResources().getString(R.string.title_edit_collage), (int)(35*SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);

		res_id = m_Context.getResources().getIdentifier("button_back_d_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_back_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_back_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_back_d_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_back_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_back_1.getBitmap());
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		m_btn_back.SetBitmap(0, drawable_back_0.getBitmap());
		m_btn_back.SetBitmap(1, drawable_back_1.getBitmap());
		// The back, share, print and save buttons are all drawn at half the screen scale.
		m_btn_back.SetScale(0.5f*SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_back);

		res_id = m_Context.getResources().getIdentifier("button_share_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_share_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_share_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_share_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_share_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_share_1.getBitmap());
		m_btn_Sharing = new CanvasButtonObj();
		m_btn_Sharing.Create(false);
		m_btn_Sharing.SetBitmap(0, drawable_share_0.getBitmap());
		m_btn_Sharing.SetBitmap(1, drawable_share_1.getBitmap());
		m_btn_Sharing.SetScale(0.5f*SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Sharing);

		res_id = m_Context.getResources().getIdentifier("bcard_button_print_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_print_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_print_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("bcard_button_print_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_print_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_print_1.getBitmap());
		m_btn_Print = new CanvasButtonObj();
		m_btn_Print.Create(false);
		m_btn_Print.SetBitmap(0, drawable_print_0.getBitmap());
		m_btn_Print.SetBitmap(1, drawable_print_1.getBitmap());
		m_btn_Print.SetScale(0.5f*SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Print);

		res_id = m_Context.getResources().getIdentifier("bcard_button_save_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_save_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_save_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("bcard_button_save_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_save_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_save_1.getBitmap());
		m_btn_Save = new CanvasButtonObj();
		m_btn_Save.Create(false);
		m_btn_Save.SetBitmap(0, drawable_save_0.getBitmap());
		m_btn_Save.SetBitmap(1, drawable_save_1.getBitmap());
		m_btn_Save.SetScale(0.5f*SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Save); 

		// Places the image backdrop at the layout origin in pixels.
		m_img_take_bg_001.SetPos(m_fMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fMainPosy*SceneMgr.SCREEN_POS_SCALE);

		m_fSubMainPosx = 0.0f;
		m_fSubMainPosy = 99.0f*SceneMgr.SCREEN_SCALE;

		m_PopUpMenu.SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE, 106.0f*SceneMgr.SCREEN_POS_SCALE); 

		for(int i=0; i<6; i++)
		{
			// Menu buttons sit 103 design units apart from x = 40, so button 5 is at (40 + 515) *
			// SCREEN_POS_SCALE.
			m_PopUpMenuBtns[i].SetPos(40.0f*SceneMgr.SCREEN_POS_SCALE+(i*103*SceneMgr.SCREEN_POS_SCALE), 20*SceneMgr.SCREEN_POS_SCALE);
			m_PopUpMenuBtnsSelect[i].SetPos(40.0f*SceneMgr.SCREEN_POS_SCALE+(i*103*SceneMgr.SCREEN_POS_SCALE), 20*SceneMgr.SCREEN_POS_SCALE);
		}  

		// The decoration's y is computed in design units as the screen height minus the
		// decoration's scaled height, then converted back to pixels, which puts its bottom edge on
		// the screen's bottom edge.
		m_fBottomMainBottomPosy = (SceneMgr.LCD_HEIGHT-(m_img_main_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
		m_img_main_deco_down.SetPos(0, m_fBottomMainBottomPosy*SceneMgr.SCREEN_POS_SCALE);

		float m_fBottomMenuWidth=(m_btn_Save.GetWidth()/2)*SceneMgr.SCREEN_SCALE;
		float m_fBottomMainPosyBottomMenu=(SceneMgr.LCD_HEIGHT-(m_btn_Save.GetHeight()/2)*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
		float m_img_menu_deco_down_height=(m_img_main_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
		float f=SceneMgr.LCD_WIDTH-((m_btn_Print.GetWidth()/2)+3)*SceneMgr.SCREEN_SCALE;
		
		// Save is at x 0 and print at half of save's scaled width. Both y values subtract half a
		// button height and the decoration height from the screen height in design units.
		m_btn_Save.SetPos(0, (m_fBottomMainPosyBottomMenu-m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE);
		
		m_btn_Print.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu-m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE);
		
        float fCenterPosx = SceneMgr.LCD_WIDTH*0.5f; 
		m_text_titlemsg.SetPos(fCenterPosx-(5*SceneMgr.SCREEN_POS_SCALE), 57.0f*SceneMgr.SCREEN_POS_SCALE);
		
		float fPosxShare = 0.0f;
		if(m_btn_Sharing!=null)
		{
			// The share button is placed at the top edge, half its scaled width plus 13 scaled
			// units in from the right side of the screen.
			fPosxShare = SceneMgr.LCD_WIDTH-((m_btn_Sharing.GetWidth()/2)+13)*SceneMgr.SCREEN_SCALE;
		}
		else
		{
			fPosxShare = SceneMgr.LCD_WIDTH-(13)*SceneMgr.SCREEN_SCALE;
		}
		if(m_btn_Sharing!=null)
			m_btn_Sharing.SetPos(fPosxShare, 0.0f);
		
		// The outer edit view is given area 0 and its fill color; the cell views get their own
		// rectangles in ChangeCollageMode.
		m_MainEditView[0].SetView(m_rcEditArea[0], 0xFF2F2F2F);
		
		// Activates the layout menu now that its background and buttons are positioned.
		m_PopUpMenu.SetActive(true);
		 
		// Recycles any image still held in the static array, for example by an earlier instance,
		// and reloads every slot from its path.
		for(int i=0; i<9; i++)
		{ 
			if(m_CollageImage[i]!=null)
			{
				if(m_CollageImage[i].isRecycled()==false)
				{
					m_CollageImage[i].recycle();
				}
				m_CollageImage[i] = null;
			}

			m_CollageImage[i] = LoadImage(m_strCollageImage[i]); 
	    }

		// Lays out the cells for the current mode, which is 1 when onCreate runs from a
		// constructor, and highlights that mode's button.
		ChangeCollageMode(m_iCollageMode);
		ChangeSelectBtn(m_iCollageMode);
		}catch(OutOfMemoryError e)
		{
			if(m_Msghandler == null) m_bPendingOutOfMemory = true;
			else m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	}

	/**
	 * Reloads resource bitmaps into the objects onCreate built, so onCreate must have completed
	 * first. If every listed bitmap is still intact it returns at once.
	 */
	public void onResume()
	{
		if(m_BitmapList.size()>0)
		{
			if(IsChecksBitmapImage()==true)
			{
				return;
			}
			// A listed bitmap was recycled, so onStop empties the list and frees the images before
			// everything is loaded again. An empty list, as left by onStop or onClear, skips the
			// check and goes straight to the reload.
			onStop();
		}
		
		// Objects are not recreated here; each one only receives fresh bitmaps in the same state
		// slots that onCreate used.
		try {
		m_CanvasObjMgr.Create();

	   	m_drawableBg = (BitmapDrawable)(m_Context.getResources().getDrawable(R.drawable.img_bg_001));	
		m_drawableBg.setBounds(new Rect(0,0,SceneMgr.LCD_WIDTH,SceneMgr.LCD_HEIGHT));
		
		int res_id = -1;
		
		BitmapDrawable drawable = null;
		BitmapDrawable addon_plus_0 = null;
		BitmapDrawable addon_plus_1 = null;
		BitmapDrawable addon_delete_0 = null;
		BitmapDrawable addon_delete_1 = null;
		BitmapDrawable addon_Rotate_0 = null;
		BitmapDrawable addon_Rotate_1 = null;

		res_id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
		drawable = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable.getBitmap());
		m_img_take_bg_001.SetBitmap(0, drawable.getBitmap());

		res_id = m_Context.getResources().getIdentifier("button_collage_add", "drawable", m_Context.getPackageName());
		addon_plus_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_plus_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_add", "drawable", m_Context.getPackageName());
		addon_plus_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_plus_1.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_del", "drawable", m_Context.getPackageName());
		addon_delete_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_delete_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_del", "drawable", m_Context.getPackageName());
		addon_delete_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_delete_1.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_roate", "drawable", m_Context.getPackageName());
		addon_Rotate_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_Rotate_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_collage_roate", "drawable", m_Context.getPackageName());
		addon_Rotate_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_Rotate_1.getBitmap());
		
		for(int i=0; i<9; i++)
		{ 
			m_Btn_Image_Add[i].SetBitmap(0, addon_plus_0.getBitmap());
			m_Btn_Image_Add[i].SetBitmap(1, addon_plus_1.getBitmap());

			m_Btn_Image_Delete[i].SetBitmap(0, addon_delete_0.getBitmap());
			m_Btn_Image_Delete[i].SetBitmap(1, addon_delete_1.getBitmap());
			
			m_Btn_Image_Rotate[i].SetBitmap(0, addon_Rotate_0.getBitmap());
			m_Btn_Image_Rotate[i].SetBitmap(1, addon_Rotate_1.getBitmap());
		}

		res_id = m_Context.getResources().getIdentifier("img_menu_bg003", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_popmenubg = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_popmenubg.getBitmap());
		m_PopUpMenu.SetBitmap(0, drawable_popmenubg.getBitmap());
	
		for(int i=0; i<6; i++)
		{
			res_id = m_Context.getResources().getIdentifier("button_draw_pati_idle00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtn_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtn_0.getBitmap());

			res_id = m_Context.getResources().getIdentifier("button_draw_pati_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtn_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtn_1.getBitmap());

			res_id = m_Context.getResources().getIdentifier("button_draw_pati_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtn_2 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtn_2.getBitmap());
			
			m_PopUpMenuBtns[i].SetBitmap(0, PopupBtn_0.getBitmap());
			m_PopUpMenuBtns[i].SetBitmap(1, PopupBtn_1.getBitmap());
			m_PopUpMenuBtns[i].SetBitmap(2, PopupBtn_2.getBitmap());
		} 
		for(int i=0; i<6; i++)
		{
			res_id = m_Context.getResources().getIdentifier("button_draw_pati_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable PopupBtnSelect = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
			AddBitmap(PopupBtnSelect.getBitmap());
			m_PopUpMenuBtnsSelect[i].SetBitmap(0, PopupBtnSelect.getBitmap());
		}
		 
		res_id = m_Context.getResources().getIdentifier("button_back_d_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_back_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_back_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_back_d_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_back_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_back_1.getBitmap());
		m_btn_back.SetBitmap(0, drawable_back_0.getBitmap());
		m_btn_back.SetBitmap(1, drawable_back_1.getBitmap());
	 
		res_id = m_Context.getResources().getIdentifier("bcard_button_print_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_print_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_print_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("bcard_button_print_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_print_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_print_1.getBitmap());
	
		m_btn_Print.SetBitmap(0, drawable_print_0.getBitmap());
		m_btn_Print.SetBitmap(1, drawable_print_1.getBitmap());

		res_id = m_Context.getResources().getIdentifier("bcard_button_save_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_save_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_save_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("bcard_button_save_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable drawable_save_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(drawable_save_1.getBitmap());

		m_btn_Save.SetBitmap(0, drawable_save_0.getBitmap());
		m_btn_Save.SetBitmap(1, drawable_save_1.getBitmap());
		
		res_id = m_Context.getResources().getIdentifier("button_save_idle001", "drawable", m_Context.getPackageName());
		addon_plus_0 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_plus_0.getBitmap());
		res_id = m_Context.getResources().getIdentifier("button_save_click001", "drawable", m_Context.getPackageName());
		addon_plus_1 = (BitmapDrawable)(m_Context.getResources().getDrawable(res_id));
		AddBitmap(addon_plus_1.getBitmap());
		 
		// Images are reloaded from their paths for all nine slots, including slots outside the
		// current layout whose paths are still set.
		for(int i=0; i<9; i++)
		{
			if(m_CollageImage[i]!=null && m_CollageImage[i].isRecycled()==false)
			{
				m_CollageImage[i].recycle();
			}
			
			m_CollageImage[i] = LoadImage(m_strCollageImage[i]);
	    }

		int iCount = 2;
		if(m_iCollageMode==1 || m_iCollageMode==2)
		{
			iCount = 2;
		}
		else if(m_iCollageMode==3 || m_iCollageMode==4)
		{
			iCount = 3;
		}
		else if(m_iCollageMode==5)
		{
			iCount = 4;
		}
		else if(m_iCollageMode==6)
		{
			iCount = 9;
		}
		// Only live slots are rebound, and unlike ReflashImage this leaves their scale, angle and
		// position as they were.
		for(int i=0; i<iCount; i++)
		{ 
			if(m_CollageImage[i]==null)
			{
				continue;
			}

			m_img_Select_Photo[i].SetBitmap(0, m_CollageImage[i]);
		}
		}catch(OutOfMemoryError e)
		{
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	}
	
	/**
	 * Switches the layout. It stores the mode, recomputes the live cell rectangles from
	 * m_rcEditArea[0] with gaps of 12 scaled units between cells, and positions each cell's
	 * buttons and image in cell-local coordinates. It then refits the images and reinitializes the
	 * object manager.
	 */
	public void ChangeCollageMode(int iMode)
	{
		m_iCollageMode = iMode;

		// All nine cell views are passed to RemoveList first and only the new mode's cells are
		// added back. A mode outside 1 to 6 therefore ends with no cell views in the group.
		for(int i=1; i<10; i++)
		{
			m_cnt_Main.RemoveList(m_MainEditView[i]);
		}

		if(iMode==1) 
		{ 
			int iCount = 2;
			for(int i=0; i<iCount; i++)
			{

				// Mode 1 stacks two full-width rows. Example with a 759 px tall area and a scale
				// of 1: each row is 759 - 385.5 = 373.5 tall, and the second starts 385.5 below
				// the top, leaving a 12 px gap.
				float fPosx = m_rcEditArea[0].left;
				float fPosy = m_rcEditArea[0].top + (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE)*i;
				float fPosEndx = fPosx + m_rcEditArea[0].width();
				float fPosEndy = fPosy + m_rcEditArea[0].height() - (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				m_rcEditArea[i+1].set(fPosx, fPosy, fPosEndx, fPosEndy);

				float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f;
				float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f;
				
				float fBtnBottomPosx = m_rcEditArea[i+1].width() * 0.1f;
				float fBtnBottomPosy = m_rcEditArea[i+1].height() * 0.1f;
				
				float fBtnRightPosx = m_rcEditArea[i+1].width() * 0.1f;
				float fBtnRightPosy = m_rcEditArea[i+1].height() * 0.1f;

				float fBtnRotatePosx =m_rcEditArea[i+1].width() * 0.1f;
				float fBtnRotatePosy =m_rcEditArea[i+1].height() * 0.9f;

				m_MainEditView[i+1].SetView(m_rcEditArea[i+1], 0xFFFFFFFF);
				m_Btn_Image_Add[i].SetPos(fBtnPosx, fBtnPosy);
				m_Btn_Image_Delete[i].SetPos(fBtnRightPosx, fBtnRightPosy);
				m_Btn_Image_Rotate[i].SetPos(fBtnRotatePosx, fBtnRotatePosy);
				
				// Stores 10 percent of the cell's width and height in preferences under the help
				// keys. The second row overwrites the first's values, which are equal because both
				// rows are the same size. Only mode 1 writes these keys.
				RbPreference pref = new RbPreference(getContext()); 
				pref.put("PREF_HELP_COLLAGE_POS1", (int) fBtnBottomPosx);
				pref.put("PREF_HELP_COLLAGE_POS2", (int) fBtnBottomPosy);
				
				m_img_Select_Photo[i].SetPos(fBtnPosx, fBtnPosy);

				m_cnt_Main.AddChild(m_MainEditView[i+1]);
			}
		}
		else
		{
			// Mode 2 places two full-height columns side by side, each half the width less 6
			// scaled units, with delete at 5 percent and rotate at 95 percent of the cell height.
			if(iMode==2) 
			{ 
				int iCount = 2;
				for(int i=0; i<iCount; i++)
				{

					float fPosx = m_rcEditArea[0].left + (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE)*i;
					float fPosy = m_rcEditArea[0].top;
					float fPosEndx = fPosx + m_rcEditArea[0].width() - (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
					float fPosEndy = fPosy + m_rcEditArea[0].height();
		 			m_rcEditArea[i+1].set(fPosx, fPosy, fPosEndx, fPosEndy);

					m_MainEditView[i+1].SetView(m_rcEditArea[i+1], 0xFFFFFFFF);
					
					float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f;
					float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f;

					float fBtnBottomPosx = m_rcEditArea[i+1].width() * 0.1f;
					// Mode 2's cells are tall, so the buttons sit closer to the ends at 5 and 95
					// percent, instead of the 10 and 90 percent used elsewhere.
					float fBtnBottomPosy = m_rcEditArea[i+1].height() * 0.05f;
					
					float fBtnRightPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRightPosy = m_rcEditArea[i+1].height() * 0.05f;
					
					float fBtnRotatePosx =m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRotatePosy =m_rcEditArea[i+1].height() * 0.95f;
					
					m_Btn_Image_Add[i].SetPos(fBtnPosx, fBtnPosy);
					m_Btn_Image_Delete[i].SetPos(fBtnRightPosx, fBtnRightPosy);
					m_Btn_Image_Rotate[i].SetPos(fBtnRotatePosx,fBtnRotatePosy);					
					m_img_Select_Photo[i].SetPos(fBtnPosx, fBtnPosy);
					m_cnt_Main.AddChild(m_MainEditView[i+1]);
				}
			}
			else if(iMode==3) 
			{
				// Mode 3 has a full-height left column, while the right column is split into a top
				// cell and a bottom cell, all separated by 12 scaled units.
				int iCount = 3;
		  		float fPosx = m_rcEditArea[0].left;
				float fPosy = m_rcEditArea[0].top;
				float fPosEndx = fPosx + m_rcEditArea[0].width() - (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				float fPosEndy = fPosy + m_rcEditArea[0].height();
	 			m_rcEditArea[1].set(fPosx, fPosy, fPosEndx, fPosEndy);
	 			
	 			// The right cells start half the width plus 6 units from the left edge and end
	 			// exactly at the outer rectangle's right edge.
	 			fPosx = m_rcEditArea[0].left + (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosy = m_rcEditArea[0].top;
				fPosEndx = fPosx + m_rcEditArea[0].width() - (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndy = fPosy + m_rcEditArea[0].height() - (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
	 			m_rcEditArea[2].set(fPosx, fPosy, fPosEndx, fPosEndy);
				
				fPosx = m_rcEditArea[0].left + (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosy = m_rcEditArea[0].top  + (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndx = fPosx + m_rcEditArea[0].width() - (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndy = fPosy + m_rcEditArea[0].height() - (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				m_rcEditArea[3].set(fPosx, fPosy, fPosEndx, fPosEndy);
	 			
	 			for(int i=0; i<iCount; i++)
				{
					float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f;
					float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f;
					
					float fBtnBottomPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnBottomPosy = m_rcEditArea[i+1].height() * 0.1f;
					
					float fBtnRightPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRightPosy = m_rcEditArea[i+1].height() * 0.1f;

					float fBtnRotatePosx =m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRotatePosy =m_rcEditArea[i+1].height() * 0.9f;
					
					m_MainEditView[i+1].SetView(m_rcEditArea[i+1], 0xFFFFFFFF);
					m_Btn_Image_Add[i].SetPos(fBtnPosx, fBtnPosy);
					m_Btn_Image_Delete[i].SetPos(fBtnRightPosx, fBtnRightPosy);
					m_Btn_Image_Rotate[i].SetPos(fBtnRotatePosx, fBtnRotatePosy);
					m_img_Select_Photo[i].SetPos(fBtnPosx, fBtnPosy);
					m_cnt_Main.AddChild(m_MainEditView[i+1]);
				}
			}
			else if(iMode==4) 
			{
				// Mode 4 mirrors mode 3 on its side: a full-width top row, and a bottom row split
				// into a left cell and a right cell.
				int iCount = 3;

				float fPosx = m_rcEditArea[0].left;
				float fPosy = m_rcEditArea[0].top;
				float fPosEndx = fPosx + m_rcEditArea[0].width();
				float fPosEndy = fPosy + m_rcEditArea[0].height() - (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
	 			m_rcEditArea[1].set(fPosx, fPosy, fPosEndx, fPosEndy);
	 			
	 			fPosx = m_rcEditArea[0].left;
				fPosy = m_rcEditArea[0].top + (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndx = fPosx + m_rcEditArea[0].width() - (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndy = fPosy + m_rcEditArea[0].height() - (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
	 			m_rcEditArea[2].set(fPosx, fPosy, fPosEndx, fPosEndy);
				
	 			fPosx = m_rcEditArea[0].left + (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosy = m_rcEditArea[0].top  + (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndx = fPosx + m_rcEditArea[0].width() - (m_rcEditArea[0].width()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
				fPosEndy = fPosy + m_rcEditArea[0].height() - (m_rcEditArea[0].height()*0.5f + 6.0f*SceneMgr.SCREEN_POS_SCALE);
	 			m_rcEditArea[3].set(fPosx, fPosy, fPosEndx, fPosEndy); 
	 			 	for(int i=0; i<iCount; i++)
				{
					float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f;
					float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f;
					
					float fBtnBottomPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnBottomPosy = m_rcEditArea[i+1].height() * 0.1f;
					
					float fBtnRightPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRightPosy = m_rcEditArea[i+1].height() * 0.1f;
					
					float fBtnRotatePosx =m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRotatePosy =m_rcEditArea[i+1].height() * 0.9f;

					m_MainEditView[i+1].SetView(m_rcEditArea[i+1], 0xFFFFFFFF);
					m_Btn_Image_Add[i].SetPos(fBtnPosx, fBtnPosy);
					m_Btn_Image_Delete[i].SetPos(fBtnRightPosx, fBtnRightPosy);
					m_Btn_Image_Rotate[i].SetPos(fBtnRotatePosx, fBtnRotatePosy);
					m_img_Select_Photo[i].SetPos(fBtnPosx, fBtnPosy);
					m_cnt_Main.AddChild(m_MainEditView[i+1]);
				}
			}
			else if(iMode==5) 
			{
				int iCount = 4;
				for(int i=0; i<iCount; i++)
				{
					// 2x2 grid
					int ix = i%2;
					int iy = i/2;
					// Example with an outer width of 510 and a scale of 1: each cell is 255 - 6 =
					// 249 wide, and the step between columns is 12 + 249 = 261, so the second
					// column spans 261 to 510.
					float fWidth = m_rcEditArea[0].width()/2 - 6.0f*SceneMgr.SCREEN_POS_SCALE;
					float fHeight = m_rcEditArea[0].height()/2 - 6.0f*SceneMgr.SCREEN_POS_SCALE;
					// ix picks the column and iy the row, so slots 0 and 1 fill the top row and
					// slots 2 and 3 the bottom row.
					float fPosx = m_rcEditArea[0].left + (12.0f*SceneMgr.SCREEN_POS_SCALE+fWidth) * ix;
					float fPosy = m_rcEditArea[0].top + (12.0f*SceneMgr.SCREEN_POS_SCALE+fHeight) * iy;
					float fPosEndx = fPosx + fWidth;
					float fPosEndy = fPosy + fHeight;
		 			m_rcEditArea[i+1].set(fPosx, fPosy, fPosEndx, fPosEndy);
		 			
		 			float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f;
					float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f;
					
					float fBtnBottomPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnBottomPosy = m_rcEditArea[i+1].height() * 0.1f;
					
					float fBtnRightPosx = m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRightPosy = m_rcEditArea[i+1].height() * 0.1f;
					
					float fBtnRotatePosx =m_rcEditArea[i+1].width() * 0.1f;
					float fBtnRotatePosy =m_rcEditArea[i+1].height() * 0.9f;
		 			
					m_MainEditView[i+1].SetView(m_rcEditArea[i+1], 0xFFFFFFFF);
					m_Btn_Image_Add[i].SetPos(fBtnPosx, fBtnPosy);
					m_Btn_Image_Delete[i].SetPos(fBtnRightPosx, fBtnRightPosy);
					m_Btn_Image_Rotate[i].SetPos(fBtnRotatePosx, fBtnRotatePosy);
					m_img_Select_Photo[i].SetPos(fBtnPosx, fBtnPosy);
		 			m_cnt_Main.AddChild(m_MainEditView[i+1]);
				}
			}
			else if(iMode==6)
			{
				int iCount = 9;
				for(int i=0; i<iCount; i++)
				{
					// 3x3 grid
					int ix = i%3;
					int iy = i/3;
					// Cells step by a third of the area plus 6 scaled units and are a third less 6
					// units wide. Example with a width of 510: cells are 164 wide, and the first
					// two columns start at 0 and 176.
					float fWidth = m_rcEditArea[0].width()/3;
					float fHeight = m_rcEditArea[0].height()/3;
					float fPosx = m_rcEditArea[0].left + (6.0f*SceneMgr.SCREEN_POS_SCALE+fWidth) * ix;
					float fPosy = m_rcEditArea[0].top + (6.0f*SceneMgr.SCREEN_POS_SCALE+fHeight) * iy;
					float fPosEndx = fPosx + fWidth - 6.0f*SceneMgr.SCREEN_POS_SCALE;
					float fPosEndy = fPosy + fHeight - 6.0f*SceneMgr.SCREEN_POS_SCALE;
		 			m_rcEditArea[i+1].set(fPosx, fPosy, fPosEndx, fPosEndy);
		 			
		 			float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f;
					float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f;
					
					float fBtnBottomPosx = m_rcEditArea[i+1].width() * 0.15f;
					float fBtnBottomPosy = m_rcEditArea[i+1].height() * 0.1f;
					
					float fBtnRightPosx = m_rcEditArea[i+1].width() * 0.15f;
					float fBtnRightPosy = m_rcEditArea[i+1].height() * 0.1f;

					float fBtnRotatePosx =m_rcEditArea[i+1].width() * 0.15f;
					float fBtnRotatePosy =m_rcEditArea[i+1].height() * 0.9f;
					
					m_MainEditView[i+1].SetView(m_rcEditArea[i+1], 0xFFFFFFFF);
					m_Btn_Image_Add[i].SetPos(fBtnPosx, fBtnPosy);
					m_Btn_Image_Delete[i].SetPos(fBtnRightPosx, fBtnRightPosy);
					m_Btn_Image_Rotate[i].SetPos(fBtnRotatePosx, fBtnRotatePosy);
					m_img_Select_Photo[i].SetPos(fBtnPosx, fBtnPosy);
		 			
					m_cnt_Main.AddChild(m_MainEditView[i+1]);
				}
			} 
		}

		// Runs after the rectangles change so the width-fitting scale uses the new cell widths.
		ReflashImage();
		// Reinitializes the object manager with the screen origin from SceneMgr after the tree has
		// changed.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}
	 
	/**
	 * Renders the collage at a fixed width of 800 px. It fills the canvas white, then maps each
	 * live cell from the outer edit rectangle into capture space, fills and clips it, and draws
	 * the slot's image at its cell-local position scaled the same way.
	 */
	public void CaptureMain(Canvas canvas)
	{
		canvas.save();
		canvas.translate(SceneMgr.LCD_WIDTH*0.0f, SceneMgr.LCD_HEIGHT*0.0f);
		canvas.scale(1.0f, 1.0f);
		canvas.rotate(0, this.getWidth()/2, this.getHeight()/2);
		m_Paint.setARGB(255, 255, 255, 255);
		// The white fill covers 800 by 1200 whatever the canvas size; the zero rotation leaves the
		// canvas unchanged.
		canvas.drawRect(0.0f, 0.0f, 800.0f, 1200.0f, m_Paint);
		canvas.restore();
		
		// Example: an outer width of 510 gives 800 / 510, about 1.569, so a 759 tall area maps to
		// about 1190.6 px and a cell starting 261 px from the left starts at about 409.4.
		float fScreenScale = 800.0f/m_rcEditArea[0].width();
		int iCount = 2;
		if(m_iCollageMode==1 || m_iCollageMode==2)
		{
			iCount = 2;
		}
		else if(m_iCollageMode==3 || m_iCollageMode==4)
		{
			iCount = 3;
		}
		else if(m_iCollageMode==5)
		{
			iCount = 4;
		}
		else if(m_iCollageMode==6)
		{
			iCount = 9;
		}

		RectF rcView = new RectF();
		for(int i=0; i<iCount; i++)
		{				
			// Cell origins are measured from the outer rectangle's top-left corner, so the capture
			// ignores where the edit area sits on screen.
			float fstartx = (m_rcEditArea[i+1].left-m_rcEditArea[0].left)*fScreenScale;
			float fstarty = (m_rcEditArea[i+1].top-m_rcEditArea[0].top)*fScreenScale;
			float fendx = fstartx+(m_rcEditArea[i+1].width()*fScreenScale);
			float fendy = fstarty+(m_rcEditArea[i+1].height()*fScreenScale);
			rcView.set(fstartx, fstarty, fendx, fendy);

			canvas.save();

			m_Paint.setARGB(255, 255, 255, 255);
			canvas.drawRect(rcView, m_Paint);
			// Clipping to the cell keeps a dragged or enlarged image from drawing over
			// neighbouring cells; restore removes the clip before the next cell.
			canvas.clipRect(rcView);
			
			com.ixleria.pc.util.PointF Pos = m_img_Select_Photo[i].GetPos();
			float fPhotoPosx = fstartx + (Pos.m_fx*fScreenScale);
			float fPhotoPosy = fstarty + (Pos.m_fy*fScreenScale);
			// The image position is cell-local, so it is scaled and added to the cell's capture
			// origin.
			m_img_Select_Photo[i].DrawCapture(canvas, fPhotoPosx, fPhotoPosy, fScreenScale);

			canvas.restore();
		}
	}
 
	/**
	 * Returns a new 800 by 1200 ARGB_8888 bitmap that the caller owns.
	 */
	public Bitmap GetCaptureImage()
	{						 
		Bitmap bitmap = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
			
		CaptureMain(canvas);

		return bitmap;
	}

	/**
	 * Releases images but keeps their paths, so onResume can decode them again. It also empties
	 * the resource list, which makes the next onResume reload every resource.
	 */
	public void onStop() 
	{
		m_BitmapList.clear();
		
		for(int i=0; i<9; i++)
		{
			if(m_CollageImage[i]!=null)
			{
				if(m_CollageImage[i].isRecycled()==false)
				{
					m_CollageImage[i].recycle();
				}
				m_CollageImage[i] = null;
			}
		}
		
		// Also calls Clear on the shared BitmapMgr instance, which affects every user of that
		// singleton.
		BitmapMgr.getInstance().Clear();
	} 

	/**
	 * Same release as onStop, plus clearing the object manager, after which the objects created in
	 * onCreate are no longer handled by m_CanvasObjMgr.
	 */
	public void onClear()
	{
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		for(int i=0; i<9; i++)
		{
			if(m_CollageImage[i]!=null)
			{
				if(m_CollageImage[i].isRecycled()==false)
				{
					m_CollageImage[i].recycle();
				}
				m_CollageImage[i] = null;
			}
		}
		BitmapMgr.getInstance().Clear();  
	}

	/**
	 * Returns true when at least one of the nine static slots holds an image and false when all
	 * are null; it uses the same count as the print button.
	 */
	public boolean checkImageNull() {
		int checkNull = 0; 
		for(int i=0; i<m_CollageImage.length; i++)
		{
			if(m_CollageImage[i] != null)
			{
				checkNull++;
			}
		}
		if (checkNull <= 0) {
			return false;							
		} else {
			return true;
		}
	}

	/**
	 * Returns the x of slot 0's add button, which is in cell-local pixels.
	 */
	public float getPosition(){
		float colloagePointf1_x = m_Btn_Image_Add[0].GetPos().m_fx ;
		float m_fy = m_Btn_Image_Add[0].GetPos().m_fy ;

		return colloagePointf1_x;
	}

	/**
	 * Moves a slot's image back to the center of its cell, undoing drags; scale and angle are left
	 * as they are.
	 */
	public void reselectPos(int i){
		float fBtnPosx = m_rcEditArea[i+1].width() * 0.5f ;
		float fBtnPosy = m_rcEditArea[i+1].height() * 0.5f ;
		m_img_Select_Photo[i].SetPos(fBtnPosx,fBtnPosy);
	}

	public void imageLimit(float size){
	}

	/**
	 * Canvas object picked at touch down, or null. While it is set, move events do not edit
	 * images, and ACTION_UP acts on it and then clears it.
	 */
	CanvasObj m_Seletedobj=null;
}
