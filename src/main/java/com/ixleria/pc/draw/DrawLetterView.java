package com.ixleria.pc.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.PointF;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 기능 : 드로우 편집 화면
 */
public class DrawLetterView extends View {

	/**
	 * Stroke surface that receives touch_start, touch_move and touch_up from onTouchEvent; its
	 * m_bEraseMode flag is switched on by ChangeDrawColor(9) and switched off by ChangeDrawColor
	 * with any colour index.
	 */
	private CanvasDrawObj m_Draw_Obj;

	/**
	 * Index layout that onTouchEvent, ChangeDrawColor and ChangeDrawSize all depend on: 0 to 5 are
	 * colour buttons, 6 to 8 are size buttons and 9 is the eraser; all ten are children of
	 * m_img_menu_bg001.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns_draw = new CanvasButtonObj[10];
	/**
	 * Static, so it is shared by every instance and must be set before construction; onCreate and
	 * onResume both branch on it, and a value other than 1, 2 or 3 loads no backdrop, leaving
	 * m_BackBitmap null.
	 */
	public static int m_iEditType = 0;//1:노트 2:레터 3:북

	/**
	 * Both values are design units, multiplied by SceneMgr.SCREEN_POS_SCALE before use; onCreate
	 * and the portrait branch of ChangeLandscape set x to 36 and y to 120 when SCREEN_RATE_MODE is
	 * 1, otherwise 130.
	 */
	private float m_fMainPosx = 0;//카드사진이 그려질위치 x(세로기준)
	private float m_fMainPosy = 0;//카드사진이 그려질위치 y(세로기준)
	
	/**
	 * Stored in design units: ChangeLandscape divides the pixel offset by SCREEN_POS_SCALE, then
	 * multiplies it back when calling SetPos on the menu background.
	 */
	private float m_fBottomMainPosx = 0;//하단팝업 위치 x(세로기준)
	private float m_fBottomMainPosy = 0;//하단팝업 위치 y(세로기준)
		
	/**
	 * True only when the current gesture's ACTION_DOWN missed every pickable object and fell
	 * inside m_rcEditArea; MOVE and UP check it, so a gesture that starts on a button never draws.
	 */
	private boolean m_bDraw = false;
	/**
	 * Portrait backdrop, shown through m_img_Select_Photo; the only bitmap that onStop and onClear
	 * recycle.
	 */
	private Bitmap m_BackBitmap;
	/**
	 * Landscape backdrop, swapped into m_img_Select_Photo by ChangeLandscape(true); onStop does
	 * not recycle it.
	 */
	private Bitmap m_BackBitmap2;
	
	/**
	 * Holds the top-level objects: onDraw delegates drawing to it, onTouchEvent asks it which
	 * object is under the finger, and Init is re-run after every layout change.
	 */
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
		
	/**
	 * Parent of the backdrop image and the stroke surface; ChangeLandscape gives it m_rcEditArea
	 * through SetView.
	 */
	private CanvasView m_MainEditView;
	private CanvasImageObj m_img_menu_bg001;
	private CanvasImageObj m_img_Select_Photo;

	private CanvasButtonObj m_btn_back;
	private CanvasButtonObj m_btn_Print;

	private CanvasImageObj m_img_bg_deco_002;
	private CanvasImageObj m_img_bg_deco_003;

	/**
	 * Filled through AddBitmap; onResume tests it through IsChecksBitmapImage and treats an empty
	 * list as needing a full reload, and onStop and onClear empty it.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	/**
	 * Tiled background repeated on both axes; ChangeLandscape sets its bounds to the whole screen,
	 * and onDraw skips it once its bitmap is recycled.
	 */
	private BitmapDrawable mDrawable;

	/**
	 * These three are created only when m_iEditType is 1 and stay null otherwise, which is why
	 * every use is null-checked.
	 */
	private CanvasImageObj m_img_draw_note_d_bg002;
	private CanvasImageObj m_img_draw_note_d_bg003;
	private CanvasImageObj m_img_draw_note_d_bg004;
	
	/**
	 * Created only when m_iEditType is 3; null for the other edit types.
	 */
	private CanvasImageObj m_img_draw_book_d001;
	private CanvasImageObj m_img_draw_book_d002;
	private CanvasImageObj m_img_draw_book_d003;

	/**
	 * Pixel rectangle of the drawing area: it decides which touches draw, sizes m_Draw_Obj, bounds
	 * m_MainEditView, fits the backdrop and sets the capture scale. In portrait with
	 * SCREEN_RATE_MODE 1 it spans (86, 120) to (558, 829) design units, that is 472 by 709 times
	 * SCREEN_POS_SCALE; landscape swaps it to 709 by 472.
	 */
	private RectF m_rcEditArea;

	/**
	 * Created for m_iEditType 1 and 2, like deco_002 and deco_003.
	 */
	private CanvasImageObj m_img_bg_deco_001;

	/**
	 * Last colour index chosen, 0 to 5; ChangeDrawColor(9) leaves it unchanged, so the value from
	 * before erase mode remains.
	 */
	private int m_iDrawColorIndex = 0;
	/**
	 * Current size index 0 to 2; the size button that should be highlighted is this value plus 6.
	 */
	private int m_iDrawSizeIndex = 0;
	
	/**
	 * Set by ChangeLandscape; CaptureMain reads it to decide whether to rotate the output.
	 */
	private boolean m_bLandScape = false;
	/**
	 * Object picked on ACTION_DOWN and kept until ACTION_UP, so the release acts on the same
	 * object wherever the finger is lifted.
	 */
	CanvasObj m_Seletedobj = null;
	
	/**
	 * Receives what 1 for back, what 3 for print and what 1000000 for out of memory. It must be
	 * set through SetHandler before those can be sent; an out of memory in the constructor's
	 * onCreate is held in m_bPendingOutOfMemory and sent when SetHandler is called.
	 */
	private Handler m_Msghandler;
	private boolean m_bPendingOutOfMemory = false;
	
	/**
	 * Used for every resource and identifier lookup in onCreate and onResume, so each constructor
	 * must set it before calling onCreate.
	 */
	private Context m_Context;
	/**
	 * Anti-aliased paint; CaptureMain uses it to fill the output white, while onDraw only sets its
	 * colour.
	 */
	private final Paint m_Paint;

	/**
	 * Every constructor stores the context and creates the paint first, because onCreate, run
	 * last, reads m_Context; m_Paint is final, so it can only be assigned here.
	 */
	public DrawLetterView(Context context) {
		super(context);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	/**
	 * Constructor used for layout inflation; same order as the one above.
	 */
	public DrawLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	/**
	 * Styled constructor; same order as the other two.
	 */
	public DrawLetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	/**
	 * Adds a bitmap at most once, skipping null or already recycled bitmaps, so repeated loads in
	 * onResume do not grow the list with the same object.
	 */
	private void AddBitmap(Bitmap bitmap){
		if(bitmap != null){
			if(bitmap.isRecycled() == false){
				if(m_BitmapList.contains(bitmap) == false){
					m_BitmapList.add(bitmap);
				}
			}
		}
	}
	
	/**
	 * Returns false at the first null or recycled entry and true otherwise, including for an empty
	 * list; onResume only calls it when the list is non-empty, so an empty list still causes a
	 * reload.
	 */
	private boolean IsChecksBitmapImage(){
		for(Bitmap b:m_BitmapList){
			if(b == null || b.isRecycled() == true){
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * Called at the end of onResume and of both ChangeLandscape branches, just before the manager
	 * is re-initialised.
	 */
	public void UpdateData() {
		
	}

	/**
	 * The pending flag is cleared before the message is sent, so a stored failure is delivered
	 * once even if SetHandler is called again; passing null keeps the flag for a later call.
	 */
	public void SetHandler(Handler handler) {
		m_Msghandler = handler;
		if( m_bPendingOutOfMemory && m_Msghandler != null ){
			m_bPendingOutOfMemory = false;
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Translating by 0 and scaling by 1 leave the matrix as it was; the save and restore pair
		// stops any canvas change made while drawing the objects from outliving this frame.
		canvas.save();
		canvas.translate(0, 0);
		canvas.scale(1.0f, 1.0f);
		m_Paint.setARGB(255, 255, 255, 255);
		
		// A recycled bitmap cannot be drawn, so the background is skipped between onStop and the
		// reload in onResume.
		if (mDrawable != null&&mDrawable.getBitmap().isRecycled()==false){
			mDrawable.draw(canvas);
		}
		
		// All objects in the manager are drawn over the tiled background.
		m_CanvasObjMgr.Draw(canvas, 0);
		canvas.restore();
				
		// Schedules another draw from inside onDraw, so the view keeps redrawing on its own;
		// stroke changes appear without the touch handler invalidating.
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Masking with ACTION_MASK strips the pointer index bits; only DOWN, MOVE and UP are
		// handled, and any other action falls through to return true.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:{
			final float x = event.getX();
			final float y = event.getY();
			// Reset on every new gesture so a stroke from an earlier gesture cannot continue.
			m_bDraw = false;
			// Picking takes priority over drawing: if any object is hit, the break below skips the
			// edit area test even when the object lies inside it.
			m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
			if (m_Seletedobj != null) {
				// Toggle objects get no colour or size action here. Button 9 is routed through
				// ChangeDrawColor(9), which turns on erase mode instead of setting a colour.
				if(m_Seletedobj.IsToggle() == false){
					if (m_Seletedobj == m_PopUpMenuBtns_draw[0]) {
						ChangeDrawColor(0);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[1]) {
						ChangeDrawColor(1);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[2]) {
						ChangeDrawColor(2);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[3]) {
						ChangeDrawColor(3);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[4]) {
						ChangeDrawColor(4);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[5]) {
						ChangeDrawColor(5);
					}else if (m_Seletedobj == m_PopUpMenuBtns_draw[6]) {
						ChangeDrawSize(0);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[7]) {
						ChangeDrawSize(1);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[8]) {
						ChangeDrawSize(2);
					} else if (m_Seletedobj == m_PopUpMenuBtns_draw[9]) {				
						ChangeDrawColor(9);										
					}
					// Objects not in tap style show state 1 while held and are set back to 0 on
					// ACTION_UP; the ten menu buttons are given tap style in onCreate, so their
					// highlight is left to ChangeDrawColor and ChangeDrawSize.
					if(m_Seletedobj.IsTapStyle() == false){
						m_Seletedobj.ChangeState(1);
					}
				}
				
				break;
			}
			// A press outside the edit area that hits no object starts nothing, and m_bDraw stays
			// false for the rest of the gesture.
			if( m_rcEditArea.contains(x, y)){
				m_Draw_Obj.touch_start(event);							
				m_bDraw = true;
			}

		}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves only extend a stroke that began inside the edit area; the finger may leave the
			// area afterwards and still reach touch_move.
			if (m_bDraw) {
				m_Draw_Obj.touch_move(event);						
			}
			break;
		case MotionEvent.ACTION_UP:
		{
			// The release fires back or print based on the object picked at ACTION_DOWN, without
			// testing the release point; m_Msghandler must already be set through SetHandler, as
			// it is used without a null check.
			if( m_Seletedobj != null ){
				if(m_Seletedobj.IsToggle() == false){
					if( m_Seletedobj == m_btn_back ){						
						m_Msghandler.obtainMessage(DrawLetterActivity.MSG_BTN_BACK, 0, -1).sendToTarget();		
					}else if( m_Seletedobj == m_btn_Print ){
						m_Msghandler.obtainMessage(DrawLetterActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();						
					}
					if(m_Seletedobj.IsTapStyle() == false){
						m_Seletedobj.ChangeState(0);
					}
				}
				// Cleared so a later ACTION_UP cannot repeat the action of this gesture.
				m_Seletedobj = null;
			}
			// Closes the stroke started on ACTION_DOWN.
			if (m_bDraw) {
				m_Draw_Obj.touch_up(event);							
			}
		}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Builds the whole scene once, from each constructor. Order matters: m_rcEditArea must exist
	 * before m_Draw_Obj is sized, the buttons before ChangeDrawColor and ChangeDrawSize run, and
	 * m_img_menu_bg001, m_btn_Print and mDrawable before ChangeLandscape lays them out. An
	 * OutOfMemoryError anywhere stops the build and leaves the later fields null.
	 */
	public void onCreate() {
		try{
		
			// The manager is created before any object is added to it.
			m_CanvasObjMgr.Create();	
	
			//=================================================================
			//배경
			//=================================================================				
			mDrawable  = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_draw_tilebg001);
			// The tile repeats on both axes; its bounds are set later by ChangeLandscape, so until
			// then it has none.
			mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			//=================================================================
	
			m_fMainPosx = 36;
			// Rate mode 1 places the area 10 units higher (120 rather than 130).
			if( SceneMgr.SCREEN_RATE_MODE == 1 ){
				m_fMainPosy = 120;
			}else{
				m_fMainPosy = 115 + 15f;
			}
					
			// Portrait edit area: with SCREEN_POS_SCALE 1.5 and rate mode 1 it runs from (129,
			// 180) to (837, 1243.5), giving 708 by 1063.5 pixels.
			m_rcEditArea = new RectF();
			m_rcEditArea.left = (m_fMainPosx + 50) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top = m_fMainPosy * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right = (m_fMainPosx + 50 + 472) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom = (m_fMainPosy + 709) * SceneMgr.SCREEN_POS_SCALE;
					
							
			{
				int resID = 0;
				BitmapDrawable bitmapDrawable = null;
				
				// Each edit type loads its portrait and landscape backdrop pair; type 1 adds the
				// three bg_deco images and three note decorations, type 2 only the bg_deco images,
				// type 3 three book decorations. The bg_deco images are added to the manager here,
				// while the note and book decorations are created here but added after
				// m_MainEditView.
				if( m_iEditType == 1 ){
					resID = m_Context.getResources().getIdentifier("img_draw_note_bg001", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);				
					m_BackBitmap = bitmapDrawable.getBitmap();				
					AddBitmap(m_BackBitmap);
					resID = m_Context.getResources().getIdentifier("img_draw_note_bg002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					m_BackBitmap2 = bitmapDrawable.getBitmap();					
					AddBitmap(m_BackBitmap2);
					
					resID = m_Context.getResources().getIdentifier("img_bg_deco_003", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					// Registered so onResume can detect whether it has been recycled.
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_bg_deco_003 = new CanvasImageObj();
					m_img_bg_deco_003.Create(false);
					m_img_bg_deco_003.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_bg_deco_003.SetBitmap(0, bitmapDrawable.getBitmap());						
					m_CanvasObjMgr.Add(m_img_bg_deco_003);					

					resID = m_Context.getResources().getIdentifier("img_bg_deco_002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_bg_deco_002 = new CanvasImageObj();
					m_img_bg_deco_002.Create(false);
					m_img_bg_deco_002.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_bg_deco_002.SetBitmap(0, bitmapDrawable.getBitmap());
					m_CanvasObjMgr.Add(m_img_bg_deco_002);
					
					resID = m_Context.getResources().getIdentifier("img_bg_deco_001", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_bg_deco_001 = new CanvasImageObj();
					m_img_bg_deco_001.Create(false);
					m_img_bg_deco_001.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_bg_deco_001.SetBitmap(0, bitmapDrawable.getBitmap());
					m_CanvasObjMgr.Add(m_img_bg_deco_001);	
					
					resID = m_Context.getResources().getIdentifier("img_draw_note_d_bg002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_draw_note_d_bg002 = new CanvasImageObj();
					m_img_draw_note_d_bg002.Create(false);
					m_img_draw_note_d_bg002.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_draw_note_d_bg002.SetBitmap(0, bitmapDrawable.getBitmap());					
					
					resID = m_Context.getResources().getIdentifier("img_draw_note_d_bg003", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_draw_note_d_bg003 = new CanvasImageObj();
					m_img_draw_note_d_bg003.Create(false);
					m_img_draw_note_d_bg003.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_draw_note_d_bg003.SetBitmap(0, bitmapDrawable.getBitmap());					
											
					resID = m_Context.getResources().getIdentifier("img_draw_note_d_bg004", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_draw_note_d_bg004 = new CanvasImageObj();
					m_img_draw_note_d_bg004.Create(false);
					m_img_draw_note_d_bg004.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_draw_note_d_bg004.SetBitmap(0, bitmapDrawable.getBitmap());
				}else if( m_iEditType == 2 ){
					resID = m_Context.getResources().getIdentifier("img_draw_letter_bg001", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);				
					m_BackBitmap = bitmapDrawable.getBitmap();									
					AddBitmap(m_BackBitmap);
					resID = m_Context.getResources().getIdentifier("img_draw_letter_bg002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					m_BackBitmap2 = bitmapDrawable.getBitmap();	
					AddBitmap(m_BackBitmap2);

					resID = m_Context.getResources().getIdentifier("img_bg_deco_003", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_bg_deco_003 = new CanvasImageObj();
					m_img_bg_deco_003.Create(false);
					m_img_bg_deco_003.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_bg_deco_003.SetBitmap(0, bitmapDrawable.getBitmap());						
					m_CanvasObjMgr.Add(m_img_bg_deco_003);					

					resID = m_Context.getResources().getIdentifier("img_bg_deco_002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_bg_deco_002 = new CanvasImageObj();
					m_img_bg_deco_002.Create(false);
					m_img_bg_deco_002.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_bg_deco_002.SetBitmap(0, bitmapDrawable.getBitmap());
					m_CanvasObjMgr.Add(m_img_bg_deco_002);
					
					resID = m_Context.getResources().getIdentifier("img_bg_deco_001", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_bg_deco_001 = new CanvasImageObj();
					m_img_bg_deco_001.Create(false);
					m_img_bg_deco_001.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_bg_deco_001.SetBitmap(0, bitmapDrawable.getBitmap());
					m_CanvasObjMgr.Add(m_img_bg_deco_001);					
				}else if( m_iEditType == 3 ){
					resID = m_Context.getResources().getIdentifier("img_draw_book_bg001", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);				
					m_BackBitmap = bitmapDrawable.getBitmap();									
					AddBitmap(m_BackBitmap);
					resID = m_Context.getResources().getIdentifier("img_draw_book_bg002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					m_BackBitmap2 = bitmapDrawable.getBitmap();					
					AddBitmap(m_BackBitmap2);
					
					resID = m_Context.getResources().getIdentifier("img_draw_book_d001", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_draw_book_d001 = new CanvasImageObj();
					m_img_draw_book_d001.Create(false);
					m_img_draw_book_d001.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_draw_book_d001.SetBitmap(0, bitmapDrawable.getBitmap());					
							
					resID = m_Context.getResources().getIdentifier("img_draw_book_d002", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_draw_book_d002 = new CanvasImageObj();
					m_img_draw_book_d002.Create(false);
					m_img_draw_book_d002.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_draw_book_d002.SetBitmap(0, bitmapDrawable.getBitmap());					
					
					resID = m_Context.getResources().getIdentifier("img_draw_book_d003", "drawable", m_Context.getPackageName());
					bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
					AddBitmap(bitmapDrawable.getBitmap());
					m_img_draw_book_d003 = new CanvasImageObj();
					m_img_draw_book_d003.Create(false);
					m_img_draw_book_d003.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_draw_book_d003.SetBitmap(0, bitmapDrawable.getBitmap());
				}																					
			}
					
			//=================================================================
			//에디터
			//=================================================================								
			m_MainEditView = new CanvasView();
			// The edit view joins the manager after the bg_deco images and before the note and
			// book decorations.
			m_MainEditView.Create(true);
			m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);		
			m_CanvasObjMgr.Add(m_MainEditView);
			
			m_img_Select_Photo = new CanvasImageObj();
			m_img_Select_Photo.Create(true);			
			m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
			// Starts with the portrait backdrop; ChangeLandscape swaps in m_BackBitmap2 for
			// landscape and back again for portrait.
			m_img_Select_Photo.SetBitmap(0, m_BackBitmap);
			// ChangeLandscape later sets this image's position to half the edit area's width and
			// height.
			m_img_Select_Photo.SetCenterPos(true);				
			m_MainEditView.AddChild(m_img_Select_Photo);
			
			m_Draw_Obj = new CanvasDrawObj();										
			// Sized to the portrait edit area, since ChangeLandscape has not yet run; later layout
			// changes only call SetLandScape on it instead of creating it again.
			m_Draw_Obj.Create(true, m_rcEditArea.width(), m_rcEditArea.height(), Color.BLACK);		
			m_Draw_Obj.SetColor(Color.BLACK);
			// The initial pen width equals the one ChangeDrawSize gives size index 0; the eraser
			// width is 40 units. With SCREEN_POS_SCALE 1.5 that is 15 and 60 pixels after the int
			// cast truncates.
			int isize = (int) (10 * SceneMgr.SCREEN_POS_SCALE);
			m_Draw_Obj.SetSize(isize);
			isize = (int) (40 * SceneMgr.SCREEN_POS_SCALE);
			m_Draw_Obj.SetRemoveSize(isize);
			// Added after the backdrop image, as the second child of the edit view.
			m_MainEditView.AddChild(m_Draw_Obj);
			
			// Null checks cover the edit types that never create these decorations.
			if( m_img_draw_note_d_bg002 != null ) m_CanvasObjMgr.Add(m_img_draw_note_d_bg002);
			if( m_img_draw_note_d_bg003 != null ) m_CanvasObjMgr.Add(m_img_draw_note_d_bg003);
			if( m_img_draw_note_d_bg004 != null ) m_CanvasObjMgr.Add(m_img_draw_note_d_bg004);
			
			if( m_img_draw_book_d001 != null ) m_CanvasObjMgr.Add(m_img_draw_book_d001);
			if( m_img_draw_book_d002 != null ) m_CanvasObjMgr.Add(m_img_draw_book_d002);
			if( m_img_draw_book_d003 != null ) m_CanvasObjMgr.Add(m_img_draw_book_d003);
			//메뉴
			{		
				int res_id = 0;												
				BitmapDrawable bitmapDrawable = null;
				
				// Each menu button takes its idle bitmap as state 0 and its click bitmap as state
				// 1; the same pairs are reloaded in the same order by onResume.
				res_id = m_Context.getResources().getIdentifier("button_brush_color_idle001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_click001", "drawable", m_Context.getPackageName());				
				BitmapDrawable bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[0] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[0].Create(true);															
				m_PopUpMenuBtns_draw[0].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[0].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[0].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_idle002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_click002", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[1] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[1].Create(true);		
				// The loop after the buttons sets tap style on all ten, so this call is repeated
				// there.
				m_PopUpMenuBtns_draw[1].SetTapStyle(true);					
				m_PopUpMenuBtns_draw[1].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[1].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[1].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_idle003", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_click003", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[2] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[2].Create(true);			
				m_PopUpMenuBtns_draw[2].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[2].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[2].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_idle004", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_click004", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[3] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[3].Create(true);	
				m_PopUpMenuBtns_draw[3].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[3].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[3].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_idle005", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_click005", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[4] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[4].Create(true);				
				m_PopUpMenuBtns_draw[4].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[4].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[4].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_idle006", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_color_click006", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[5] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[5].Create(true);				
				m_PopUpMenuBtns_draw[5].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[5].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[5].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_size_idle001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_size_click001", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[6] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[6].Create(true);					
				m_PopUpMenuBtns_draw[6].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[6].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[6].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_size_idle002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_size_click002", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[7] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[7].Create(true);		
				m_PopUpMenuBtns_draw[7].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[7].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[7].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_size_idle003", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_size_click003", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[8] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[8].Create(true);			
				m_PopUpMenuBtns_draw[8].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[8].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[8].SetScale(SceneMgr.SCREEN_SCALE);
				
				res_id = m_Context.getResources().getIdentifier("button_brush_eraser_idle001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());				
				res_id = m_Context.getResources().getIdentifier("button_brush_eraser_click001", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_PopUpMenuBtns_draw[9] = new CanvasButtonObj();
				m_PopUpMenuBtns_draw[9].Create(true);		
				m_PopUpMenuBtns_draw[9].SetBitmap(0, bitmapDrawable.getBitmap());
				m_PopUpMenuBtns_draw[9].SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_PopUpMenuBtns_draw[9].SetScale(SceneMgr.SCREEN_SCALE);						
				
				// The menu background is added to the manager and owns the ten buttons as
				// children.
				res_id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_menu_bg001 = new CanvasImageObj();
				m_img_menu_bg001.Create(false);
				m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_bg001.SetBitmap(0, bitmapDrawable.getBitmap());				
				m_CanvasObjMgr.Add(m_img_menu_bg001);
				
				// Needs all ten buttons created above; a null entry would throw here.
				for( int i = 0 ; i < 10; i++ ){
					m_PopUpMenuBtns_draw[i].SetTapStyle(true);
					m_img_menu_bg001.AddChild(m_PopUpMenuBtns_draw[i]);
				}
				
				//Back
				res_id = m_Context.getResources().getIdentifier("button_back_d_idle001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());
				res_id = m_Context.getResources().getIdentifier("button_back_d_click001", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_btn_back = new CanvasButtonObj();
				// Created with false and never given tap style; no shown layout code calls SetPos
				// on it, so it keeps its initial position.
				m_btn_back.Create(false);				
				m_btn_back.SetBitmap(0, bitmapDrawable.getBitmap());
				m_btn_back.SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_btn_back.SetScale(SceneMgr.SCREEN_SCALE);
				m_CanvasObjMgr.Add(m_btn_back);
				
				//프린트
				res_id = m_Context.getResources().getIdentifier("button_print_idle001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());
				res_id = m_Context.getResources().getIdentifier("button_print_click001", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
				
				m_btn_Print = new CanvasButtonObj();
				// Positioned at the top right by ChangeLandscape in both orientations.
				m_btn_Print.Create(false);	
				m_btn_Print.SetBitmap(0, bitmapDrawable.getBitmap());
				m_btn_Print.SetBitmap(1, bitmapDrawable_Click.getBitmap());
				m_btn_Print.SetScale(SceneMgr.SCREEN_SCALE);
				m_CanvasObjMgr.Add(m_btn_Print);
				
				//세이브
				res_id = m_Context.getResources().getIdentifier("button_save_idle001", "drawable", m_Context.getPackageName());
				// These bitmaps are loaded and registered in m_BitmapList, so onResume also checks
				// them.
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
				AddBitmap(bitmapDrawable.getBitmap());
				res_id = m_Context.getResources().getIdentifier("button_save_click001", "drawable", m_Context.getPackageName());
				bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);								
				AddBitmap(bitmapDrawable_Click.getBitmap());
												
				// Sets the initial tool: colour 0 and size 0, highlighting button 0 and button 6
				// and leaving erase mode off.
				ChangeDrawColor(0);
				ChangeDrawSize(0);
										
				// First layout, in portrait; it also sets the tile bounds and runs
				// m_CanvasObjMgr.Init.
				ChangeLandscape(false);			
			}		
		}catch(OutOfMemoryError e){
			// During construction SetHandler cannot have run yet, so the failure is held in the
			// flag and sent when a handler is set; a later direct call with a handler sends it at
			// once.
			if( m_Msghandler == null ) m_bPendingOutOfMemory = true;
			else m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
			return;
		}		
	}

	/**
	 * Reloads bitmaps after the activity returns: a non-empty list whose bitmaps are all intact
	 * means nothing was lost, so it returns early. Otherwise, or when the list is empty, it
	 * fetches every resource again and hands the bitmaps to the objects built by onCreate, which
	 * must have completed for the same m_iEditType.
	 */
	public void onResume() {
		if(m_BitmapList.size() > 0){
			if( IsChecksBitmapImage() == true )
				return;
			// Some bitmap was recycled: the list is cleared and the portrait backdrop recycled
			// before the fresh loads repopulate them.
			onStop();
		}
		
		try{												
			// A new tile drawable is fetched, replacing the one whose bitmap may have been
			// recycled.
			mDrawable  = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_draw_tilebg001);
			mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					
			int resID = 0;
			BitmapDrawable bitmapDrawable = null;
			// Same branch per edit type as in onCreate, but only reassigning bitmaps; the
			// decoration objects must already exist for this type or these calls fail on null.
			if( m_iEditType == 1 ){
				resID = m_Context.getResources().getIdentifier("img_draw_note_bg001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);				
				m_BackBitmap = bitmapDrawable.getBitmap();					
				AddBitmap(m_BackBitmap);
				resID = m_Context.getResources().getIdentifier("img_draw_note_bg002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				m_BackBitmap2 = bitmapDrawable.getBitmap();					
				AddBitmap(m_BackBitmap2);
				
				resID = m_Context.getResources().getIdentifier("img_bg_deco_003", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_bg_deco_003.SetBitmap(0, bitmapDrawable.getBitmap());						
					

				resID = m_Context.getResources().getIdentifier("img_bg_deco_002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_bg_deco_002.SetBitmap(0, bitmapDrawable.getBitmap());
				
				resID = m_Context.getResources().getIdentifier("img_bg_deco_001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_bg_deco_001.SetBitmap(0, bitmapDrawable.getBitmap());
				
				resID = m_Context.getResources().getIdentifier("img_draw_note_d_bg002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_draw_note_d_bg002.SetBitmap(0, bitmapDrawable.getBitmap());					
				
				resID = m_Context.getResources().getIdentifier("img_draw_note_d_bg003", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_draw_note_d_bg003.SetBitmap(0, bitmapDrawable.getBitmap());					
										
				resID = m_Context.getResources().getIdentifier("img_draw_note_d_bg004", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_draw_note_d_bg004.SetBitmap(0, bitmapDrawable.getBitmap());
			}else if( m_iEditType == 2 ){
				resID = m_Context.getResources().getIdentifier("img_draw_letter_bg001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);				
				m_BackBitmap = bitmapDrawable.getBitmap();					
				AddBitmap(m_BackBitmap);
				resID = m_Context.getResources().getIdentifier("img_draw_letter_bg002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				m_BackBitmap2 = bitmapDrawable.getBitmap();		
				AddBitmap(m_BackBitmap2);
				
				resID = m_Context.getResources().getIdentifier("img_bg_deco_003", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());				
				m_img_bg_deco_003.SetBitmap(0, bitmapDrawable.getBitmap());						
					
				resID = m_Context.getResources().getIdentifier("img_bg_deco_002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_bg_deco_002.SetBitmap(0, bitmapDrawable.getBitmap());
				
				resID = m_Context.getResources().getIdentifier("img_bg_deco_001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_bg_deco_001.SetBitmap(0, bitmapDrawable.getBitmap());				
			}else if( m_iEditType == 3 ){
				resID = m_Context.getResources().getIdentifier("img_draw_book_bg001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);				
				m_BackBitmap = bitmapDrawable.getBitmap();									
				AddBitmap(m_BackBitmap);
				resID = m_Context.getResources().getIdentifier("img_draw_book_bg002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				m_BackBitmap2 = bitmapDrawable.getBitmap();					
				AddBitmap(m_BackBitmap2);												
				resID = m_Context.getResources().getIdentifier("img_draw_book_d001", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_draw_book_d001.SetBitmap(0, bitmapDrawable.getBitmap());					
						
				resID = m_Context.getResources().getIdentifier("img_draw_book_d002", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_draw_book_d002.SetBitmap(0, bitmapDrawable.getBitmap());					
				
				resID = m_Context.getResources().getIdentifier("img_draw_book_d003", "drawable", m_Context.getPackageName());
				bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
				AddBitmap(bitmapDrawable.getBitmap());
				m_img_draw_book_d003.SetBitmap(0, bitmapDrawable.getBitmap());				
			}		
	
			// Menu button bitmaps are fetched in the same index order as in onCreate, idle as
			// state 0 and click as state 1.
			resID = m_Context.getResources().getIdentifier("button_brush_color_idle001", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_color_click001", "drawable", m_Context.getPackageName());				
			BitmapDrawable bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);								
			AddBitmap(bitmapDrawable_Click.getBitmap());
				
			m_PopUpMenuBtns_draw[0].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[0].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_color_idle002", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_color_click002", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[1].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[1].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_color_idle003", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_color_click003", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[2].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[2].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_color_idle004", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_color_click004", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[3].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[3].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_color_idle005", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_color_click005", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[4].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[4].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_color_idle006", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_color_click006", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[5].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[5].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_size_idle001", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_size_click001", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[6].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[6].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_size_idle002", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_size_click002", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[7].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[7].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_size_idle003", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_size_click003", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[8].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[8].SetBitmap(1, bitmapDrawable_Click.getBitmap());
			
			resID = m_Context.getResources().getIdentifier("button_brush_eraser_idle001", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());				
			resID = m_Context.getResources().getIdentifier("button_brush_eraser_click001", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_PopUpMenuBtns_draw[9].SetBitmap(0, bitmapDrawable.getBitmap());
			m_PopUpMenuBtns_draw[9].SetBitmap(1, bitmapDrawable_Click.getBitmap());				
				
			resID = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());
			m_img_menu_bg001.SetBitmap(0, bitmapDrawable.getBitmap());				
					
			//Back
			resID = m_Context.getResources().getIdentifier("button_back_d_idle001", "drawable", m_Context.getPackageName());
			// Back and print get their bitmap pairs again; positions are not touched.
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());
			resID = m_Context.getResources().getIdentifier("button_back_d_click001", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
					
			m_btn_back.SetBitmap(0, bitmapDrawable.getBitmap());
			m_btn_back.SetBitmap(1, bitmapDrawable_Click.getBitmap());				
					
			//프린트
			resID = m_Context.getResources().getIdentifier("button_print_idle001", "drawable", m_Context.getPackageName());
			bitmapDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable.getBitmap());
			resID = m_Context.getResources().getIdentifier("button_print_click001", "drawable", m_Context.getPackageName());
			bitmapDrawable_Click = (BitmapDrawable) m_Context.getResources().getDrawable(resID);
			AddBitmap(bitmapDrawable_Click.getBitmap());				
			
			m_btn_Print.SetBitmap(0, bitmapDrawable.getBitmap());
			m_btn_Print.SetBitmap(1, bitmapDrawable_Click.getBitmap());				
								
			UpdateData();
			
			// Re-initialises the manager with the screen start position after all bitmaps are in
			// place.
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);
		}catch(OutOfMemoryError e){
			// Unlike onCreate, this path sends straight away, so a handler must have been set
			// before onResume runs.
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
			return;
		}
	}

	/**
	 * Emptying the list makes the next onResume reload everything. Only m_BackBitmap is recycled
	 * here; the other bitmaps are only dropped from the list before BitmapMgr is cleared.
	 */
	public void onStop() {
		m_BitmapList.clear(); 
		if (m_BackBitmap != null) {
			if (m_BackBitmap.isRecycled() == false) {
				m_BackBitmap.recycle();
			}
			m_BackBitmap = null;
		}
		
		BitmapMgr.getInstance().Clear();
	}
	
	/**
	 * Same as onStop but also clears the manager, removing the objects it draws and picks.
	 */
	public void onClear(){
		m_BitmapList.clear(); 
		
		m_CanvasObjMgr.Clear();
		
		if (m_BackBitmap != null) {
			if (m_BackBitmap.isRecycled() == false) {
				m_BackBitmap.recycle();
			}
			m_BackBitmap = null;
		}
		
		BitmapMgr.getInstance().Clear();		
	}
	
	/**
	 * Clears colour buttons 0 to 5 and the eraser, then sets the pen colour for indices 0 to 5,
	 * where 0 is black. Index 9 turns on erase mode and releases the size buttons; any other index
	 * records the colour, re-highlights the size button at m_iDrawSizeIndex plus 6 and turns erase
	 * mode off. For example, ChangeDrawColor(3) with size index 1 highlights buttons 7 and 3. The
	 * chosen button is highlighted last.
	 */
	public void ChangeDrawColor(int iIndex){
		for( int i = 0 ; i < 6; i++ ){		
			m_PopUpMenuBtns_draw[i].ChangeForceState(0);
		}		
		m_PopUpMenuBtns_draw[9].ChangeForceState(0);
		
		if( iIndex == 0 )
			m_Draw_Obj.SetColor(Color.BLACK);
		else if( iIndex == 1 )
			m_Draw_Obj.SetColor(0xffffff00);
		else if( iIndex == 2 )
			m_Draw_Obj.SetColor(0xffff8800);
		else if( iIndex == 3 )
			m_Draw_Obj.SetColor(0xff46b200);
		else if( iIndex == 4 )
			m_Draw_Obj.SetColor(0xff00a1da);
		else if( iIndex == 5 )
			m_Draw_Obj.SetColor(0xfff563a2);			
			
		// Erase mode keeps the current pen colour and records no new colour index.
		if( iIndex == 9 ){
			m_Draw_Obj.m_bEraseMode = true;
			m_PopUpMenuBtns_draw[6].ChangeState(0);
			m_PopUpMenuBtns_draw[7].ChangeState(0);
			m_PopUpMenuBtns_draw[8].ChangeState(0);
		}else{
			m_iDrawColorIndex = iIndex;
			// Restores the size highlight that ChangeDrawColor(9) released when erase mode began.
			m_PopUpMenuBtns_draw[m_iDrawSizeIndex + 6].ChangeForceState(1);
			m_Draw_Obj.m_bEraseMode = false;
		}
		m_PopUpMenuBtns_draw[iIndex].ChangeForceState(1);
	}
		
	/**
	 * Sets pen width from size index 0 to 2; while erase mode is on, the call changes nothing, so
	 * size buttons neither leave erase mode nor change the width.
	 */
	public void ChangeDrawSize(int iIndex){
		if( m_Draw_Obj.m_bEraseMode == true ){
					
			
		}else{
			m_iDrawSizeIndex = iIndex;
			// Converts the size index to its button index, for example 1 becomes button 7, whose
			// width is 15 units.
			iIndex += 6;
			// All three size buttons are released before the chosen one is forced on, so exactly
			// one stays highlighted.
			m_PopUpMenuBtns_draw[6].ChangeState(0);
			m_PopUpMenuBtns_draw[7].ChangeState(0);
			m_PopUpMenuBtns_draw[8].ChangeState(0);
							
			m_PopUpMenuBtns_draw[iIndex].ChangeForceState(1);
			if( iIndex == 6 ){
				// Widths are 10, 15 and 20 units times SCREEN_POS_SCALE, truncated; with scale
				// 0.75 that gives 7, 11 and 15 pixels.
				m_Draw_Obj.SetSize((int) (10 * SceneMgr.SCREEN_POS_SCALE));
			}else if( iIndex == 7 ){
				m_Draw_Obj.SetSize((int) (15 * SceneMgr.SCREEN_POS_SCALE));
			}else if( iIndex == 8 ){
				m_Draw_Obj.SetSize((int) (20 * SceneMgr.SCREEN_POS_SCALE));
			}			
			if( m_Draw_Obj.m_bEraseMode == true ){
				m_PopUpMenuBtns_draw[m_iDrawColorIndex].ChangeForceState(1);
				m_Draw_Obj.m_bEraseMode = false;
			}			
		}
	}
	
	/**
	 * Renders only the backdrop image and strokes, not the menu or decorations, into an 800 by
	 * 1200 canvas, mapping edit area pixels to output pixels. Rotating by 0 leaves the canvas
	 * unchanged.
	 */
	public void CaptureMain(Canvas canvas) {
			canvas.save();
			canvas.translate(0, 0);
			canvas.scale(1f, 1f);
			canvas.rotate(0, getWidth() / 2, getHeight() / 2);

			m_Paint.setARGB(255,255,255,255);
			// The white fill covers the whole output, so any area the backdrop leaves uncovered
			// comes out white.
			canvas.drawRect(0, 0, 800, 1200, m_Paint);
		
			// Portrait scale maps the area width to 800: with SCREEN_POS_SCALE 1 the width is 472,
			// so the scale is about 1.69, and the photo position is multiplied by the same value.
			float fScreenScale = 800f/m_rcEditArea.width();
			
			PointF Pos = m_img_Select_Photo.GetPos();
			float fPhotoPosx = Pos.m_fx*fScreenScale;
			float fPhotoPosy = Pos.m_fy*fScreenScale;
			float fDrawObjPosx = 0;
			float fDrawObjPosy = 0;
			boolean bcenter = false;
			// Landscape maps the 709-unit-wide area onto the 1200-pixel long side, rotates image
			// and strokes by 90 and centres both at (400, 600), the middle of the output; with
			// SCREEN_POS_SCALE 1 the scale is about 1.69.
			if( m_bLandScape == true ){
				fScreenScale = 1200f/m_rcEditArea.width();
				m_img_Select_Photo.SetAngle(90);
				fPhotoPosx = 400;
				fPhotoPosy = 600;
				fDrawObjPosx = 400;
				fDrawObjPosy = 600;
				m_Draw_Obj.SetAngle(90);
				bcenter = true;
			}
			m_img_Select_Photo.DrawCapture(canvas, fPhotoPosx, fPhotoPosy, fScreenScale);		
			m_Draw_Obj.DrawCapture2(canvas, fDrawObjPosx, fDrawObjPosy,fScreenScale, bcenter);
			// The angles are set on the on-screen objects, so they are reset to 0 right after
			// capture to keep the view unrotated.
			m_img_Select_Photo.SetAngle(0);
			m_Draw_Obj.SetAngle(0);
			canvas.restore();			
	}
	/**
	 * Allocates a new 800 by 1200 ARGB_8888 bitmap on each call, 3,840,000 bytes, which the caller
	 * then owns; an OutOfMemoryError here is not caught.
	 */
	public Bitmap GetCaptureImage() {
		Bitmap bitmap = Bitmap.createBitmap(800, 1200,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		CaptureMain(canvas);
		return bitmap;
	}

	/**
	 * Both branches recompute the edit area, tile bounds, backdrop bitmap, menu, print and
	 * decoration positions, button offsets and backdrop fit, then re-run m_CanvasObjMgr.Init,
	 * which must come after every SetPos. Landscape swaps LCD_WIDTH and LCD_HEIGHT, treating the
	 * long side as screen width.
	 */
	public void ChangeLandscape(boolean bLandscape) {
		m_bLandScape = bLandscape;
		
		if( m_bLandScape == true ){
			int iScreenWidth = SceneMgr.LCD_HEIGHT;
			int iScreenHeight = SceneMgr.LCD_WIDTH;
			
			// Landscape area is 709 by 472 units, centred horizontally and 87 units from the top.
			// With LCD_HEIGHT 1280 and scale 1 it spans x 285.5 to 994.5 and y 87 to 559.
			m_rcEditArea.left = (iScreenWidth - 709*SceneMgr.SCREEN_POS_SCALE)/2f;
			m_rcEditArea.top = 87 * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right = m_rcEditArea.left + 709*SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom = m_rcEditArea.top + 472*SceneMgr.SCREEN_POS_SCALE;
			
			// The tile covers the full screen in the current orientation.
			mDrawable.setBounds(new Rect(0, 0, iScreenWidth, iScreenHeight));
			
			// The bitmap is swapped before its width and height are read for the fit below, so the
			// fit uses the landscape image.
			m_img_Select_Photo.SetBitmap(0, m_BackBitmap2);
						
			// Centres the menu horizontally and puts it against the bottom edge; the offset is
			// divided by SCREEN_POS_SCALE and multiplied back in SetPos.
			m_fBottomMainPosx = (iScreenWidth - m_img_menu_bg001.GetScreenWidth()) / 2f / SceneMgr.SCREEN_POS_SCALE;//팝업메뉴위치
			m_fBottomMainPosy = (iScreenHeight - m_img_menu_bg001.GetScreenHeight()) / SceneMgr.SCREEN_POS_SCALE;//팝업메뉴위치
			m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy*SceneMgr.SCREEN_POS_SCALE);
			// Right-aligns print with a 3-unit margin using SCREEN_SCALE: with screen width 1280,
			// button width 100 and scale 1, x is 1177.
			float fPosx = iScreenWidth - (m_btn_Print.GetWidth() + 3)* SceneMgr.SCREEN_SCALE;
			m_btn_Print.SetPos(fPosx, 0);			
			
			// bg_deco_001 and 002 are placed from the right screen edge and bg_deco_003 partly off
			// the left edge at -119 units.
			if( m_img_bg_deco_001 != null ) 
				m_img_bg_deco_001.SetPos(iScreenWidth - 87 * SceneMgr.SCREEN_POS_SCALE, 447 * SceneMgr.SCREEN_POS_SCALE);
			if( m_img_bg_deco_002 != null ) 
				m_img_bg_deco_002.SetPos(iScreenWidth - 54 * SceneMgr.SCREEN_POS_SCALE, 146 * SceneMgr.SCREEN_POS_SCALE);
			if( m_img_bg_deco_003 != null ) 
				m_img_bg_deco_003.SetPos(-119 * SceneMgr.SCREEN_POS_SCALE, 450 * SceneMgr.SCREEN_POS_SCALE);
			
			// Note decorations are placed relative to the edit area's top-left corner, so they
			// follow the area's centring.
			if( m_img_draw_note_d_bg002 != null )
				m_img_draw_note_d_bg002.SetPos(m_rcEditArea.left + 535 * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.top - 28 * SceneMgr.SCREEN_POS_SCALE);		
			if( m_img_draw_note_d_bg003 != null )
				m_img_draw_note_d_bg003.SetPos(m_rcEditArea.left + 470 * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.top - 30 * SceneMgr.SCREEN_POS_SCALE);			
			if( m_img_draw_note_d_bg004 != null )
				m_img_draw_note_d_bg004.SetPos(m_rcEditArea.left + 260 * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.top - 83 * SceneMgr.SCREEN_POS_SCALE);
												
			// Book decorations hang off the area's left and right edges.
			if( m_img_draw_book_d001 != null )
				m_img_draw_book_d001.SetPos(m_rcEditArea.left - 61 * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.top + 107 * SceneMgr.SCREEN_POS_SCALE);
			if( m_img_draw_book_d003 != null )
				m_img_draw_book_d003.SetPos(m_rcEditArea.right - 50 * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.top + 80 * SceneMgr.SCREEN_POS_SCALE);
			if( m_img_draw_book_d002 != null )
				m_img_draw_book_d002.SetPos(m_rcEditArea.right - 92 * SceneMgr.SCREEN_POS_SCALE, m_rcEditArea.top + 181 * SceneMgr.SCREEN_POS_SCALE);
					
			// Ten buttons spaced 57 units apart from 27, so button 9 sits at 540 units; the same
			// offsets are used in both orientations.
			for( int i = 0 ; i < 10; i++ ){
				fPosx = (27 + i*57) * SceneMgr.SCREEN_POS_SCALE;
				float fPosy = 34 * SceneMgr.SCREEN_POS_SCALE;
				m_PopUpMenuBtns_draw[i].SetPos(fPosx, fPosy);
			}
			
			// Landscape passes false here where portrait passes true.
			m_MainEditView.SetParentLink(false);
			m_MainEditView.SetView(m_rcEditArea,0xffffff);
			m_Draw_Obj.SetPos(0, 0);
				
			// Fit rule against a 2:3 width-to-height ratio: an image narrower than that scales to
			// the area height, otherwise to the area width. A 900 by 600 landscape image gives
			// 1.5, so with scale 1 it scales by 709/900, about 0.79.
			float fRate = 0.6666667f;
			float fPhotoWidth = m_img_Select_Photo.GetWidth();
			float fPhotoHeight = m_img_Select_Photo.GetHeight();
			float fImageRate = fPhotoWidth/fPhotoHeight;
			float fPhotoScale = 1f;
			if( fRate > fImageRate ){
				fPhotoScale = m_rcEditArea.height()/fPhotoHeight;
			}else{
				fPhotoScale = m_rcEditArea.width()/fPhotoWidth;
			}
			
			// The image is placed at the area's middle, in the edit view's coordinates.
			float fPhotoPosx = m_rcEditArea.width()*0.5f;
			float fPhotoPosy = m_rcEditArea.height()*0.5f;						
			m_img_Select_Photo.SetScale(fPhotoScale);
			m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);
			// Tells the stroke surface, still sized for portrait, that it is in landscape.
			m_Draw_Obj.SetLandScape(true);
			UpdateData();					
			// Re-initialised last so every new position is in place.
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);
		}else{
			// Recomputes the portrait area exactly as onCreate does, restoring it after a
			// landscape layout.
			m_fMainPosx = 36;
			if( SceneMgr.SCREEN_RATE_MODE == 1 ){
				m_fMainPosy = 120;
			}else{
				m_fMainPosy = 115 + 15f;
			}
					
			m_rcEditArea.left =  (m_fMainPosx + 50)* SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.top = m_fMainPosy * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.right = (m_fMainPosx + 50 + 472) * SceneMgr.SCREEN_POS_SCALE;
			m_rcEditArea.bottom = ( m_fMainPosy + 709) * SceneMgr.SCREEN_POS_SCALE;
									
			int iScreenWidth = SceneMgr.LCD_WIDTH;
			int iScreenHeight = SceneMgr.LCD_HEIGHT;
			
			// The tile covers the portrait screen.
			mDrawable.setBounds(new Rect(0, 0, iScreenWidth, iScreenHeight));
			
			// Portrait backdrop goes back before its size is read for the fit.
			m_img_Select_Photo.SetBitmap(0, m_BackBitmap);
					
			m_fBottomMainPosx = (iScreenWidth - m_img_menu_bg001.GetScreenWidth()) / 2f / SceneMgr.SCREEN_POS_SCALE;//팝업메뉴위치
			// Unlike the landscape branch, the menu height here is GetHeight times SCREEN_SCALE
			// rather than GetScreenHeight.
			m_fBottomMainPosy = (iScreenHeight - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;//팝업메뉴위치
			m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy*SceneMgr.SCREEN_POS_SCALE);
			float fPosx = iScreenWidth - (m_btn_Print.GetWidth() + 3)* SceneMgr.SCREEN_SCALE;
			m_btn_Print.SetPos(fPosx, 0);
			// Rate mode 1 and the other modes use separate absolute decoration positions in design
			// units.
			if( SceneMgr.SCREEN_RATE_MODE == 1 ){
				if( m_img_bg_deco_001 != null ) 
					m_img_bg_deco_001.SetPos( 567 * SceneMgr.SCREEN_POS_SCALE, 530 * SceneMgr.SCREEN_POS_SCALE);
				if( m_img_bg_deco_002 != null ) 
					m_img_bg_deco_002.SetPos( 620 * SceneMgr.SCREEN_POS_SCALE, 248 * SceneMgr.SCREEN_POS_SCALE);
				if( m_img_bg_deco_003 != null ) 
					m_img_bg_deco_003.SetPos(-99 * SceneMgr.SCREEN_POS_SCALE, 506 * SceneMgr.SCREEN_POS_SCALE);
				
				if( m_img_draw_note_d_bg002 != null )
					m_img_draw_note_d_bg002.SetPos(512 * SceneMgr.SCREEN_POS_SCALE, 96 * SceneMgr.SCREEN_POS_SCALE);		
				if( m_img_draw_note_d_bg003 != null )
					m_img_draw_note_d_bg003.SetPos(452 * SceneMgr.SCREEN_POS_SCALE, 96 * SceneMgr.SCREEN_POS_SCALE);							
				if( m_img_draw_note_d_bg004 != null )
					m_img_draw_note_d_bg004.SetPos(272 * SceneMgr.SCREEN_POS_SCALE,56 * SceneMgr.SCREEN_POS_SCALE);
																
				if( m_img_draw_book_d001 != null )
					m_img_draw_book_d001.SetPos( 15 * SceneMgr.SCREEN_POS_SCALE, 220 * SceneMgr.SCREEN_POS_SCALE);
				if( m_img_draw_book_d002 != null )
					m_img_draw_book_d002.SetPos( 580 * SceneMgr.SCREEN_POS_SCALE, 320 * SceneMgr.SCREEN_POS_SCALE);				
				if( m_img_draw_book_d003 != null )
					m_img_draw_book_d003.SetPos( 606 * SceneMgr.SCREEN_POS_SCALE, 186 * SceneMgr.SCREEN_POS_SCALE);
			}else{
				if( m_img_bg_deco_001 != null ) 
					m_img_bg_deco_001.SetPos( 582 * SceneMgr.SCREEN_POS_SCALE, 566 * SceneMgr.SCREEN_POS_SCALE);
				if( m_img_bg_deco_002 != null ) 
					m_img_bg_deco_002.SetPos( 590 * SceneMgr.SCREEN_POS_SCALE, 255 * SceneMgr.SCREEN_POS_SCALE);
				if( m_img_bg_deco_003 != null ) 
					m_img_bg_deco_003.SetPos(-119 * SceneMgr.SCREEN_POS_SCALE, 450 * SceneMgr.SCREEN_POS_SCALE);
				
				if( m_img_draw_note_d_bg002 != null )
					m_img_draw_note_d_bg002.SetPos(490 * SceneMgr.SCREEN_POS_SCALE, 105 * SceneMgr.SCREEN_POS_SCALE);		
				if( m_img_draw_note_d_bg003 != null )
					m_img_draw_note_d_bg003.SetPos(420 * SceneMgr.SCREEN_POS_SCALE, 105 * SceneMgr.SCREEN_POS_SCALE);							
				if( m_img_draw_note_d_bg004 != null )
					m_img_draw_note_d_bg004.SetPos(230 * SceneMgr.SCREEN_POS_SCALE,62 * SceneMgr.SCREEN_POS_SCALE);
					
				if( m_img_draw_book_d001 != null )
					m_img_draw_book_d001.SetPos( 6 * SceneMgr.SCREEN_POS_SCALE, 228 * SceneMgr.SCREEN_POS_SCALE);
				if( m_img_draw_book_d002 != null )
					m_img_draw_book_d002.SetPos( 486 * SceneMgr.SCREEN_POS_SCALE, 302 * SceneMgr.SCREEN_POS_SCALE);				
				if( m_img_draw_book_d003 != null )
					m_img_draw_book_d003.SetPos( 528 * SceneMgr.SCREEN_POS_SCALE, 206 * SceneMgr.SCREEN_POS_SCALE);
			}						
							
			for( int i = 0 ; i < 10; i++ ){
				fPosx = (27 + i*57) * SceneMgr.SCREEN_POS_SCALE;
				float fPosy = 34 * SceneMgr.SCREEN_POS_SCALE;
				m_PopUpMenuBtns_draw[i].SetPos(fPosx, fPosy);
			}
			// Portrait passes true here where landscape passes false.
			m_MainEditView.SetParentLink(true);
			m_MainEditView.SetView(m_rcEditArea,0xffffff);
			m_Draw_Obj.SetPos(0, 0);
				
			float fRate = 0.6666667f;
			float fPhotoWidth = m_img_Select_Photo.GetWidth();
			float fPhotoHeight = m_img_Select_Photo.GetHeight();
			float fImageRate = fPhotoWidth/fPhotoHeight;
			float fPhotoScale = 1f;
			// Same 2:3 fit as landscape: a 400 by 600 portrait image is not narrower than 2:3, so
			// with scale 1 it scales by 472/400 = 1.18 to fill the 472-unit width.
			if( fRate > fImageRate ){
				fPhotoScale = m_rcEditArea.height()/fPhotoHeight;
			}else{
				fPhotoScale = m_rcEditArea.width()/fPhotoWidth;
			}
			
			float fPhotoPosx = m_rcEditArea.width()*0.5f;
			float fPhotoPosy = m_rcEditArea.height()*0.5f;						
			m_img_Select_Photo.SetScale(fPhotoScale);
			m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);
			// Returns the stroke surface to portrait mode.
			m_Draw_Obj.SetLandScape(false);
			UpdateData();					
			// Re-initialised after all portrait positions are set.
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);
		}	
		
	}
}
