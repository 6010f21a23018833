/*
 * Draws the fun menu: a tiled background, then a CanvasObjMgr holding a back button and two
 * buttons that each carry a name image as a child. onCreate loads the bitmaps from drawables
 * looked up by name, records them in m_BitmapList, places the objects and hands the manager its
 * start position; it skips the rebuild while every listed bitmap is still live. A touch down
 * presses the picked object, and the release sends the matching FunActivity code to the handler.
 * Running out of memory during the build is reported to the handler, or saved until SetHandler if
 * no handler is set yet. onClear empties the list, the manager and BitmapMgr.
 */
package com.ixleria.pc.fun;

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

public class FunView extends View {
	
	private Handler m_Msghandler;
	/**
	 * Set when the build fails before a handler exists; SetHandler sends the saved report and
	 * resets the flag.
	 */
	private boolean m_bPendingOutOfMemory = false;

	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	
	/**
	 * Public because FunActivity passes this list to BitmapMgr on each resume.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	
	/**
	 * Holds the object picked on touch down until the matching touch up, which uses it and then
	 * clears it.
	 */
	CanvasObj m_Seletedobj = null;

	private Context m_Context;
	
	private CanvasButtonObj m_btn_back, m_btn_Collage, m_btn_Businesscard;
	
	private final Paint m_Paint;
	
	private BitmapDrawable mDrawable;
	
	
	public FunView(Context context) {
		super(context);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		onCreate();
	}

	public FunView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}

	public FunView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		onCreate();
	}
	
	/**
	 * Skips null or recycled bitmaps and a bitmap that is already listed, so each live bitmap
	 * appears at most once.
	 */
	private void AddBitmap( Bitmap bitmap )
	{
		if( null == bitmap || bitmap.isRecycled() )
			return;
			
		if( m_BitmapList.contains( bitmap ) )
			return;
		
		m_BitmapList.add( bitmap );
	}
	
	/**
	 * Returns false as soon as one entry is null or recycled; an empty list gives true, but
	 * onCreate calls this only when the list has entries.
	 */
	private boolean IsChecksBitmapImage()
	{
		for( Bitmap bitmap : m_BitmapList )
		{
			if( null == bitmap || bitmap.isRecycled() )
				return false;
		}
		
		return true;
		
	}
	
	public void UpdateData()
	{
		
	}
	
	public void SetHandler(Handler msghandler){
		m_Msghandler = msghandler;
		if( m_bPendingOutOfMemory && m_Msghandler != null ){
			m_bPendingOutOfMemory = false;
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	
	}
	
	/**
	 * Posting an invalidate at the end of each draw schedules the next one, so the view redraws
	 * continuously while it is shown.
	 */
	@Override
	public void onDraw(Canvas canvas){
		canvas.save();
		
		canvas.translate(0, 0);
		canvas.scale(1, 1);
		
		m_Paint.setARGB(0xff, 0xff, 0xff, 0xff);


		// The background is drawn first, so the buttons from the manager appear on top of it.
		mDrawable.draw( canvas );

		
		m_CanvasObjMgr.Draw(canvas, 0 );

		
		canvas.restore();
		
		this.postInvalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		int action = ev.getAction();
		// Masking drops the pointer index bits; pointer down and pointer up fall through with no
		// action.
		switch (action&MotionEvent.ACTION_MASK) {
			
        	case MotionEvent.ACTION_DOWN:{
        		float x = ev.getX();
        		float y = ev.getY();
        		m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
            	
        		if( m_Seletedobj!=null )
        		{
        			// Only objects that are not toggles are shown as pressed, with state 1.
        			if( m_Seletedobj.IsToggle()==false )
        				m_Seletedobj.ChangeState(1);	
        		}
        		
              break;
              
          }
          case MotionEvent.ACTION_MOVE:{
        	  
              break;
              
          }
          case MotionEvent.ACTION_UP:{
        	  
        	  
        	  if( m_Seletedobj!=null )
        	  {
        		  if( m_Seletedobj.IsToggle()==false )
        		  {
        		  
					// Compared by identity, so an object that is none of the three buttons sends
					// nothing but is still reset to state 0.
					if (m_Seletedobj == m_btn_back) {
						m_Msghandler.obtainMessage(FunActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
					}
					else if (m_Seletedobj == m_btn_Collage) {
						m_Msghandler.obtainMessage(FunActivity.MSG_BTN_COLLAGE, 0, -1).sendToTarget();
					}
					else if (m_Seletedobj == m_btn_Businesscard) {
						m_Msghandler.obtainMessage(FunActivity.MSG_BTN_BUSINESSCARD, 0, -1).sendToTarget();
					}
					
					m_Seletedobj.ChangeState(0);
        		  }
        		  
        		  
      			  // Cleared for toggle objects too, so no selection carries over into the next
      			  // gesture.
      			  m_Seletedobj = null;
        	  }
        	
              break;
          }
		}
		// Returning true for the down event is what makes the system deliver the rest of the
		// gesture to this view.
		return true;
	}
	
	
	public void onCreate(){
		// Example: after onStop's onClear the list is empty, so the whole build runs. If any
		// listed bitmap was recycled, everything is cleared and rebuilt. If all are live, the
		// existing objects are kept.
		if( m_BitmapList.size() > 0 )
		{
			if( IsChecksBitmapImage() )
				return;
			
			onClear();
		}
		
		try{
		
		m_CanvasObjMgr.Create();
		
		{
			// The background tiles repeat on both axes across a rectangle from 0,0 to LCD_WIDTH by
			// LCD_HEIGHT.
			mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_draw_tilebg001);

			mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		}
		
		
		// getIdentifier resolves the drawable by name at run time, so a renamed resource is not
		// caught at compile time.
		int res_id = m_Context.getResources().getIdentifier("button_back_d_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable backIdleDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( backIdleDrawable.getBitmap() );
		
		res_id = m_Context.getResources().getIdentifier("button_back_d_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable backClickDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( backClickDrawable.getBitmap() );
		
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create( false );
		// Slot 0 gets the idle image and slot 1 the click image; onTouchEvent sets state 1 on
		// press and 0 on release.
		m_btn_back.SetBitmap(0, backIdleDrawable.getBitmap() );
		m_btn_back.SetBitmap(1, backClickDrawable.getBitmap() );
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_back);

		
		
		res_id = m_Context.getResources().getIdentifier("button_fun_collage_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable collageIdleDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( collageIdleDrawable.getBitmap() );
		
		res_id = m_Context.getResources().getIdentifier("button_fun_collage_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable collageClickDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( collageClickDrawable.getBitmap() );
		
		m_btn_Collage = new CanvasButtonObj();
		m_btn_Collage.Create( true );
		m_btn_Collage.SetBitmap(0, collageIdleDrawable.getBitmap() );
		m_btn_Collage.SetBitmap(1, collageClickDrawable.getBitmap() );
		m_btn_Collage.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Collage);
		
		res_id = m_Context.getResources().getIdentifier("img_fun_collage_name001", "drawable", m_Context.getPackageName());
		BitmapDrawable collageNameDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( collageNameDrawable.getBitmap() );
		
		CanvasImageObj img_fun_collage_name001 = new CanvasImageObj();
		img_fun_collage_name001.Create( true );
		img_fun_collage_name001.SetScale(SceneMgr.SCREEN_SCALE);
		img_fun_collage_name001.SetBitmap(0, collageNameDrawable.getBitmap() );
		
		m_btn_Collage.AddChild( img_fun_collage_name001 );
		
		res_id = m_Context.getResources().getIdentifier("button_fun_card_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable cardIdleDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( cardIdleDrawable.getBitmap() );
		
		res_id = m_Context.getResources().getIdentifier("button_fun_card_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable cardClickDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( cardClickDrawable.getBitmap() );
		
		m_btn_Businesscard = new CanvasButtonObj();
		m_btn_Businesscard.Create( true );
		m_btn_Businesscard.SetBitmap(0, cardIdleDrawable.getBitmap() );
		m_btn_Businesscard.SetBitmap(1, cardClickDrawable.getBitmap() );
		m_btn_Businesscard.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_Businesscard);
		
		res_id = m_Context.getResources().getIdentifier("img_fun_card_name001", "drawable", m_Context.getPackageName());
		BitmapDrawable cardNameDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(res_id);
		AddBitmap( cardNameDrawable.getBitmap() );
		
		CanvasImageObj img_fun_card_name001 = new CanvasImageObj();
		img_fun_card_name001.Create( true );
		img_fun_card_name001.SetScale(SceneMgr.SCREEN_SCALE);
		img_fun_card_name001.SetBitmap(0, cardNameDrawable.getBitmap() );
		
		m_btn_Businesscard.AddChild( img_fun_card_name001 );
		
		// Every position is multiplied by SCREEN_POS_SCALE; with a scale of 2, for example, the
		// collage button goes to 94, 336.
		m_btn_Collage.SetPos( 47 * SceneMgr.SCREEN_POS_SCALE, 168 * SceneMgr.SCREEN_POS_SCALE );
		img_fun_collage_name001.SetPos( 263 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE );
		
		m_btn_Businesscard.SetPos( 252 * SceneMgr.SCREEN_POS_SCALE, 438 * SceneMgr.SCREEN_POS_SCALE );
		img_fun_card_name001.SetPos( -50 * SceneMgr.SCREEN_POS_SCALE, -35 * SceneMgr.SCREEN_POS_SCALE );

		
		// Init is called after every object has been added and placed.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f );
		
		}
		catch (OutOfMemoryError e) {
			// Objects created before the failure stay in the manager. FunActivity shows the
			// out-of-memory dialog for this code, posted at once or when a handler is set.
			if( m_Msghandler == null ) m_bPendingOutOfMemory = true;
			else m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
			
		}
	}
	
	public void onClear(){
		
		// With the list empty, the next onCreate does a full rebuild instead of returning early.
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		
		// BitmapMgr is a shared singleton, so this also clears whatever FunActivity passed to it
		// on resume.
		BitmapMgr.getInstance().Clear();
	}

}
