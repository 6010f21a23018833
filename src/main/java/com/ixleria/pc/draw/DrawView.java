/*
 * Draws the drawing menu as a custom view: a tiled background plus back, note, sketchbook and
 * letter buttons held in a CanvasObjMgr, with a name label attached to each of the three draw
 * buttons. A touch picks an object on press, and on release the view posts a message to the
 * handler the activity set. Every bitmap loaded is recorded in m_BitmapList so the activity can
 * register them with BitmapMgr. onCreate builds the scene; the constructors call it, and the
 * activity calls it again on each resume. It skips rebuilding while every recorded bitmap is still
 * live. An out-of-memory error during the build is reported through the handler, or held until one
 * is set.
 */
package com.ixleria.pc.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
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

public class DrawView extends View
{
	/**
	 * Tiled background whose bounds are set to the full SceneMgr LCD size in onCreate.
	 */
	private       BitmapDrawable mDrawable;
	private final Paint          m_Paint;

	/**
	 * Holds only the four buttons; each label is added as a child of its button, not to the
	 * manager.
	 */
	private CanvasObjMgr    m_CanvasObjMgr  = new CanvasObjMgr();
	/**
	 * Public so the activity can pass it to BitmapMgr; AddBitmap keeps null, recycled and repeated
	 * bitmaps out of it.
	 */
	public List<Bitmap>     m_BitmapList  = new ArrayList<Bitmap>();
	
	private CanvasButtonObj m_btn_back;
	private CanvasButtonObj m_btn_Note;
	private CanvasButtonObj m_btn_SketchBook;
	private CanvasButtonObj m_btn_Letter;
	
	/**
	 * The object picked on ACTION_DOWN, kept until ACTION_UP and then reset to null.
	 */
	CanvasObj       m_Seletedobj    = null;

	private Handler m_Msghandler;
	/**
	 * Set when the build runs out of memory before any handler exists, as happens when a
	 * constructor calls onCreate.
	 */
	private boolean m_bPendingOutOfMemory = false;
	private Context 	m_Context;

	/**
	 * m_Context is stored before onCreate because onCreate loads every resource through it.
	 */
	public DrawView(final Context context) {
		super(context);
		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		onCreate();
	}
	public DrawView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		onCreate();
	}

	public DrawView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		onCreate();
	}
	
	private void AddBitmap(Bitmap bitmap){
		if( bitmap == null || bitmap.isRecycled() ) return;
		if (!m_BitmapList.contains(bitmap)) 
		{ 
			m_BitmapList.add(bitmap); 
		} 
	}
	
	/**
	 * Returns false at the first null or recycled entry; an empty list returns true, but onCreate
	 * only calls this when the list is non-empty.
	 */
	private boolean IsChecksBitmapImage(){	
		for(Bitmap bitmap : m_BitmapList)	
		{		
			if( bitmap == null || bitmap.isRecycled())
			{			
				return false;
			}	
		}	
		return true;
	}
	
	/**
	 * A deferred out-of-memory warning is sent once, to the first handler that is not null, and
	 * the flag is then cleared.
	 */
	public void SetHandler(Handler handler){

		m_Msghandler = handler;
		if(m_bPendingOutOfMemory && m_Msghandler != null){
			m_bPendingOutOfMemory = false;
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY,0,-1).sendToTarget();
		}
	}
	
	/**
	 * Has no body; the activity calls it on each resume.
	 */
	public void UpdateData(){
	}
	
	@Override
	public void onDraw(final Canvas canvas) {

		canvas.save();
		canvas.translate(0, 0);
		canvas.scale(1, 1);
		m_Paint.setARGB(255, 255, 255, 255);
		
		// The background is drawn first so the buttons from the manager appear on top of it.
		mDrawable.draw(canvas);
		
		m_CanvasObjMgr.Draw(canvas, 0.0f);
		canvas.restore();
		
		// Calling postInvalidate from onDraw asks for the next frame, so the view keeps redrawing
		// and press-state changes show without other invalidation.
		postInvalidate();
	}
	
	
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		
		int maskedAction = ev.getAction();
		
		// ACTION_MASK removes the pointer-index bits. Only down and up are handled, and since true
		// is always returned, the rest of the gesture keeps arriving.
		switch (maskedAction & MotionEvent.ACTION_MASK) {
        
		case MotionEvent.ACTION_DOWN:{
        	float x = ev.getX();
        	float y = ev.getY();
        	m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
			// Toggle objects keep their state when pressed; other objects switch to state 1.
			if(m_Seletedobj != null && !m_Seletedobj.IsToggle()){
				m_Seletedobj.ChangeState(1);
			}
		}break;

        case MotionEvent.ACTION_UP:
		{
			if(m_Seletedobj != null){
				// The release acts on the object picked at press time and is not picked again
				// here, so lifting the finger elsewhere still fires that button.
				if(!m_Seletedobj.IsToggle()){				
					if(m_Seletedobj == m_btn_back){
						m_Msghandler.obtainMessage(DrawActivity.MSG_BTN_BACK,0,-1).sendToTarget();
					}
					else if(m_Seletedobj == m_btn_Note){
						// arg1 carries the edit type: 1 for note, 2 for letter, 3 for sketchbook.
						m_Msghandler.obtainMessage(DrawActivity.MSG_BTN_EDIT,1,-1).sendToTarget();	
					}
					else if(m_Seletedobj == m_btn_Letter){
						m_Msghandler.obtainMessage(DrawActivity.MSG_BTN_EDIT,2,-1).sendToTarget();		
					}
					else if(m_Seletedobj == m_btn_SketchBook){
						m_Msghandler.obtainMessage(DrawActivity.MSG_BTN_EDIT,3,-1).sendToTarget();	
					}
					
					// Returns the button to state 0 whichever button it was.
					m_Seletedobj.ChangeState(0);
				}//if(!m_Seletedobj.IsToggle()){		
			
				m_Seletedobj = null;
			}//if(m_Seletedobj != null){
        }//case MotionEvent.ACTION_UP:
		
		break;
		}//switch (maskedAction & MotionEvent.ACTION_MASK) {
		return true;
	}
	public void onCreate(){
		
		// A non-empty list with all bitmaps live means the scene is already built; a list with a
		// dead bitmap is cleared first so the rebuild starts empty.
		if(m_BitmapList.size() > 0){
			if(IsChecksBitmapImage())return;
			else onClear();
		}
		
		try{	
		
		m_CanvasObjMgr.Create();
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_draw_tilebg001);
		mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		
		// Drawables are found by name at run time; if a name is missing, getIdentifier returns 0
		// and getDrawable throws a not-found exception, which the OutOfMemoryError catch does not
		// handle.
		int res_id = m_Context.getResources().getIdentifier("button_back_d_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable d = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d.getBitmap()); 
		
		res_id = m_Context.getResources().getIdentifier("button_back_d_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable d2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d2.getBitmap()); 
		
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		// Indices 0 and 1 match the state numbers onTouchEvent passes to ChangeState: 1 on press,
		// 0 on release.
		m_btn_back.SetBitmap(0, d.getBitmap());
		m_btn_back.SetBitmap(1, d2.getBitmap());
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_back);

		res_id = m_Context.getResources().getIdentifier("button_draw_note_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable d1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d1.getBitmap()); 
		
		res_id = m_Context.getResources().getIdentifier("button_draw_note_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable d21 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d21.getBitmap()); 
		
		m_btn_Note = new CanvasButtonObj();
		m_btn_Note.Create(true);
		m_btn_Note.SetBitmap(0, d1.getBitmap());
		m_btn_Note.SetBitmap(1, d21.getBitmap());
		m_btn_Note.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Note);		
		
		res_id = m_Context.getResources().getIdentifier("img_draw_note_name001", "drawable", m_Context.getPackageName());
		BitmapDrawable d3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d3.getBitmap());
		
		CanvasImageObj img_draw_note_name001 = new CanvasImageObj();
		img_draw_note_name001.Create(true);
		img_draw_note_name001.SetScale(SceneMgr.SCREEN_SCALE);
		img_draw_note_name001.SetBitmap(0, d3.getBitmap());
		// The label is attached to the button rather than to the manager, so it reaches the screen
		// only through its button.
		m_btn_Note.AddChild(img_draw_note_name001);
		
		res_id = m_Context.getResources().getIdentifier("button_draw_book_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable d4 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d4.getBitmap()); 
		
		res_id = m_Context.getResources().getIdentifier("button_draw_book_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable d22 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d22.getBitmap()); 
		
		m_btn_SketchBook = new CanvasButtonObj();
		m_btn_SketchBook.Create(true);
		m_btn_SketchBook.SetBitmap(0, d4.getBitmap());
		m_btn_SketchBook.SetBitmap(1, d22.getBitmap());
		m_btn_SketchBook.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_SketchBook);		
		
		res_id = m_Context.getResources().getIdentifier("img_draw_book_name001", "drawable", m_Context.getPackageName());
		BitmapDrawable d5 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d5.getBitmap());
		
		CanvasImageObj img_draw_book_name001 = new CanvasImageObj();
		img_draw_book_name001.Create(true);
		img_draw_book_name001.SetScale(SceneMgr.SCREEN_SCALE);
		img_draw_book_name001.SetBitmap(0, d5.getBitmap());
		m_btn_SketchBook.AddChild(img_draw_book_name001);
		
		res_id = m_Context.getResources().getIdentifier("button_draw_letter_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable d6 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d6.getBitmap()); 
		
		res_id = m_Context.getResources().getIdentifier("button_draw_letter_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable d23 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d23.getBitmap()); 
		
		m_btn_Letter = new CanvasButtonObj();
		m_btn_Letter.Create(true);
		m_btn_Letter.SetBitmap(0, d6.getBitmap());
		m_btn_Letter.SetBitmap(1, d23.getBitmap());
		m_btn_Letter.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Letter);		
		
		
		res_id = m_Context.getResources().getIdentifier("img_draw_letter_name001", "drawable", m_Context.getPackageName());
		BitmapDrawable d7 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(d7.getBitmap());
		
		CanvasImageObj img_draw_letter_name001 = new CanvasImageObj();
		img_draw_letter_name001.Create(true);
		img_draw_letter_name001.SetScale(SceneMgr.SCREEN_SCALE);
		img_draw_letter_name001.SetBitmap(0, d7.getBitmap());
		m_btn_Letter.AddChild(img_draw_letter_name001);
		
		// Positions are design coordinates multiplied by SCREEN_POS_SCALE; with a scale of 1.5,
		// the note button lands at (63, 214.5).
		m_btn_Note.SetPos( 42 * SceneMgr.SCREEN_POS_SCALE, 143 * SceneMgr.SCREEN_POS_SCALE );
		img_draw_note_name001.SetPos( 297 * SceneMgr.SCREEN_POS_SCALE, 9 * SceneMgr.SCREEN_POS_SCALE );
		m_btn_Letter.SetPos( 348 * SceneMgr.SCREEN_POS_SCALE, 266 * SceneMgr.SCREEN_POS_SCALE );
		img_draw_letter_name001.SetPos( -115 * SceneMgr.SCREEN_POS_SCALE, 123 * SceneMgr.SCREEN_POS_SCALE );
		m_btn_SketchBook.SetPos( 30 * SceneMgr.SCREEN_POS_SCALE, 525 * SceneMgr.SCREEN_POS_SCALE );
		img_draw_book_name001.SetPos( 364 * SceneMgr.SCREEN_POS_SCALE, 195 * SceneMgr.SCREEN_POS_SCALE );
		
		// Init runs last, after every position is set, with the screen start offset and a scale of
		// 1.0.
		m_CanvasObjMgr.Init( SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f );
		}catch (OutOfMemoryError e) {
			// Only OutOfMemoryError is caught here. It posts code 1000000, at once or when a handler
			// is set, so the activity shows a warning, and objects added before the failure stay in place.
			if(m_Msghandler == null) m_bPendingOutOfMemory = true;
			else m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY,0,-1).sendToTarget();
		}
	}
	
	public void onClear(){
		// After this the list is empty, so the next onCreate builds the whole scene again;
		// BitmapMgr's Clear is called too, since the activity filled it from this list.
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}
}
