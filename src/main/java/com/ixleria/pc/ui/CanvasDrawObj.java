/*
 * A freehand drawing layer that paints strokes into bitmaps owned by this object. Create allocates
 * one bitmap at the original size and one with width and height swapped, each with its own Canvas,
 * plus a stroke paint and CLEAR-mode eraser paints. In portrait, each touch dot or segment is
 * recorded as a Vertex in mShapes and the whole list is replayed onto m_Canvas; in landscape,
 * strokes go straight onto m_Canvas2 and are not recorded. touch_up stores the running vertex
 * count at each stroke end in endSize, and undo uses the last two counts to drop the newest
 * stroke. Create must run before any touch or orientation call, because the canvases stay null
 * until then.
 */
package com.ixleria.pc.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixleria.pc.util.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class CanvasDrawObj extends CanvasObj {

	/**
	 * Portrait bitmap at the original width by height; it is shown first and is the target of
	 * replay.
	 */
	public Bitmap m_bitmapPath = null;
	/**
	 * Landscape bitmap with swapped dimensions, so a 600x800 original gives 800x600.
	 */
	public Bitmap m_bitmapPath2 = null;

	public int m_iColor;

	public Paint m_Paint = new Paint(); 
	public Paint m_DelPaint = new Paint(); 
	public Paint m_DelPaint2 = new Paint();
	public PointF m_fLastPoint = new PointF(0.f,0.f);
	
	/**
	 * A move shorter than 2 pixels on both axes draws nothing.
	 */
	private static final float TOUCH_TOLERANCE = 2;
	public int m_iSize = 30;
	public int m_iRemoveSize = 30;
	public Canvas m_Canvas = null;
	public Canvas m_Canvas2 = null;

	public boolean m_bEraseMode = false;
	
	private boolean m_bDown = false;
	public boolean m_bLandscape = false;
	
	/**
	 * Current hit-test bounds for touch_start; SetLandScape swaps them when it switches bitmaps.
	 */
	private float m_fWidth = 0;
	private float m_fHeight = 0;
	
	/**
	 * Pointer id captured on touch down; -1 means no stroke is in progress.
	 */
	private int m_ActivePointerId = -1;
	
	public int m_canvasSaveCount = 0;

	public int colorLast = 0;

	int mSize=0;

	/**
	 * Recorded vertices in drawing order. Order matters because eraser vertices clear pixels drawn
	 * by earlier ones during replay.
	 */
	public ArrayList<Vertex> mShapes = new ArrayList<Vertex>();

	private ArrayList<Integer> drawSizeList = new ArrayList<Integer>();
	/**
	 * Sorted, distinct running counts of mShapes at each stroke end; strokes of 3 and 5 vertices
	 * give [3, 8].
	 */
	private ArrayList<Integer> endSize = new ArrayList<Integer>();

	public CanvasDrawObj()
	{
		SetType(OBJ_DRAW);
	}
	
	public boolean isLandscape()
	{
		return m_bLandscape;
	}
	public void SetColor(int iColor)
	{
		m_Paint.setColor(iColor);
		colorLast = iColor;
	}
	public void SetSize(int iSize)
	{
		m_Paint.setStrokeWidth(iSize);
	}
	public void SetRemoveSize(int iSize)
	{
		m_DelPaint.setStrokeWidth(iSize);
	}

	
	public void Create(boolean bUseParentPos,float fwidth,float fheight, int iColor)
	{
		// Releases bitmaps from any earlier Create before allocating new ones.
		if(m_bitmapPath != null)
		{
			m_bitmapPath.recycle();
			m_bitmapPath = null;
		}
		if(m_bitmapPath2 != null)
		{
			m_bitmapPath2.recycle();
			m_bitmapPath2 = null;
		}
		
		super.Create(bUseParentPos);

		m_Paint.setColor(iColor);
		m_Paint.setStrokeWidth(m_iSize);
		m_Paint.setAntiAlias(true);
		m_Paint.setDither(true);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeJoin(Paint.Join.ROUND);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);
		m_Paint.setStyle(Paint.Style.STROKE);
		
		// CLEAR mode makes eraser strokes turn pixels transparent instead of painting a colour.
		m_DelPaint.setColor(0);
		m_DelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		m_DelPaint.setStrokeWidth(m_iRemoveSize);
		m_DelPaint.setAlpha(0);
		m_DelPaint.setAntiAlias(true);
		m_DelPaint.setDither(true);
		m_DelPaint.setStyle(Paint.Style.STROKE);
		m_DelPaint.setStrokeJoin(Paint.Join.ROUND);
		m_DelPaint.setStrokeCap(Paint.Cap.ROUND);
		
		// Filled variant of the eraser, used by SetLandScape to clear whole rectangles.
		m_DelPaint2.setColor(0);
		m_DelPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		m_DelPaint2.setAlpha(0);
		m_DelPaint2.setStyle(Paint.Style.FILL);
		
		m_fOrgWidth = fwidth;
		m_fOrgHeight = fheight;
		
		m_bitmapPath = Bitmap.createBitmap((int)m_fOrgWidth,(int)m_fOrgHeight, Bitmap.Config.ARGB_8888);
		m_Canvas = new Canvas(m_bitmapPath);
		m_bitmapPath2 = Bitmap.createBitmap((int)m_fOrgHeight,(int)m_fOrgWidth,Bitmap.Config.ARGB_8888);
		m_Canvas2 = new Canvas(m_bitmapPath2);
		
		SetBitmap(0, m_bitmapPath);

		m_fWidth = m_fOrgWidth;
		m_fHeight = m_fOrgHeight;
		
	}
	/**
	 * In landscape with a tall original size, the portrait bitmap is copied into the second one
	 * and shifted right to centre it. For example, width 600 and height 800 give an offset of 100.
	 * A width x width square at the top of the portrait bitmap is then cleared. The portrait
	 * branch also runs only for a tall original size and shifts back by the negative offset: width
	 * 600 and height 800 give -100.
	 */
	public void SetLandScape(boolean blandscape)
	{
		m_bLandscape = blandscape;
		
		
		Matrix matrix = new Matrix();
		
		matrix.reset();
		
		if(m_bLandscape)
		{
			if(m_fOrgHeight > m_fOrgWidth)
			{
				matrix.postTranslate((m_fOrgHeight-m_fOrgWidth) * 0.5f, 0);
				m_Canvas2.drawBitmap(m_bitmapPath, matrix,null);
				m_Canvas.drawRect(new Rect(0, 0, (int)m_fOrgWidth, (int)m_fOrgWidth), m_DelPaint2);
				
				SetBitmap(0,m_bitmapPath2);
				// Bounds follow the landscape bitmap, so touch_start tests against the swapped
				// size.
				m_fWidth = m_fOrgHeight;
				m_fHeight = m_fOrgWidth;
			}
		}
		else 
		{
			if(m_fOrgHeight > m_fOrgWidth)
			{
				matrix.postTranslate((m_fOrgWidth-m_fOrgHeight) * 0.5f, 0);
				m_Canvas.drawBitmap(m_bitmapPath2,matrix,null);
				m_Canvas2.drawRect(new Rect((int)((m_fOrgWidth-m_fOrgHeight)*0.5f),0,(int)m_fOrgHeight,(int)m_fOrgHeight),m_DelPaint2);
				SetBitmap(0,m_bitmapPath);
				
				m_fWidth = m_fOrgWidth;
				m_fHeight = m_fOrgHeight;
			}
		}
		
	}
	@Override
	public void Update(float ftime) {
		super.Update(ftime);
	}
	@Override
	public void Draw(Canvas canvas, float ftime) {
		super.Draw(canvas,ftime);
	}
	
	@Override
	public CanvasObj IsPick(float fx, float fy)
	{
		return super.IsPick(fx, fy);
	}
	@Override
	public void Clear()
	{
		if(m_bitmapPath != null)
		{
			m_bitmapPath.recycle();
			m_bitmapPath = null;
		}
		if(m_bitmapPath2 != null)
		{
			m_bitmapPath2.recycle();
			m_bitmapPath2 = null;
		}
		if(m_Canvas != null)
		{
			m_Canvas = null;
		}
		if(m_Canvas2 != null)
		{
			m_Canvas2 = null;
		}
		// History is emptied so a later undo has nothing to replay.
		mShapes.removeAll(mShapes);
		endSize.clear();

		super.Clear();
	}

	@Override
	public boolean touch_start(MotionEvent ev)
	{
		if(super.touch_start(ev))
		{
			return true;
		}

		PointF Pos = GetScreenPos();
		float fposx = Pos.m_fx;
		float fposy = Pos.m_fy;
		// Converts screen coordinates to object-local ones by subtracting this object's screen
		// position.
		float fx = ev.getX() - fposx;
		float fy = ev.getY() - fposy;

		m_ActivePointerId = ev.getPointerId(0);

		// Touches outside the bounds return false and leave m_bDown false, so touch_move ignores
		// the rest of that gesture.
		if(fx >= 0 && fx <= m_fWidth && fy>= 0 && fy <= m_fHeight)
		{
			m_fLastPoint.m_fx = fx;
			m_fLastPoint.m_fy = fy;
			
			if(m_bLandscape)
			{
				if(m_bEraseMode)
				{
					m_Canvas2.drawPoint(fx, fy, m_DelPaint);

				}
				else
				{
					m_Canvas2.drawPoint(fx, fy, m_Paint);
				}
			}
			else
			{
				if(m_bEraseMode)
				{
					// A point vertex (line false) is recorded, and the full list is drawn over the
					// existing bitmap without clearing it first.
					mShapes.add(new Vertex(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_DelPaint.getColor(), m_DelPaint, m_DelPaint.getStrokeWidth(), false));
					drawLineStart(m_Canvas,mShapes);
				}
				else
				{
					mShapes.add(new Vertex(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_Paint.getColor(), m_Paint, m_Paint.getStrokeWidth(), false));
					drawLineStart(m_Canvas,mShapes);
				}
			}

			m_bDown = true;
			return true;	
		}
		
		return false;		
	}

	@Override
	public boolean touch_move(MotionEvent ev)
	{
		if(super.touch_move(ev))
		{
			return true;
		}
		
		if(!m_bDown)
		{
			return false;
		}
		
		// With no captured pointer, the event is consumed but nothing is drawn.
		if(m_ActivePointerId == -1)
			return true;
		
		// Tracks the pointer from touch down even if other fingers join, because its index can
		// change between events.
		int pointerIndex = ev.findPointerIndex(m_ActivePointerId);

		if(pointerIndex == -1) {
			return true;
		}
		
		PointF Pos = GetScreenPos();
		float fposx = Pos.m_fx;
		float fposy = Pos.m_fy;
		float fx = ev.getX(pointerIndex) - fposx;
		float fy = ev.getY(pointerIndex) - fposy;
		float dx = Math.abs(fx - m_fLastPoint.m_fx);
		float dy = Math.abs(fy - m_fLastPoint.m_fy);

		// From (10,10), a move to (11,12.5) gives dy 2.5 and draws a segment; a move to (11,11)
		// returns false and keeps the last point, so small moves add up until one axis reaches 2.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) 
		{
			if(m_bLandscape)
			{
				if(m_bEraseMode)
				{
					m_Canvas2.drawLine(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_DelPaint);
				}
				else
				{
					m_Canvas2.drawLine(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_Paint);
				}
			}
			else
			{
				if(m_bEraseMode)
				{
					mShapes.add(new Vertex(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_DelPaint.getColor(), m_DelPaint, m_DelPaint.getStrokeWidth(), true));
					drawLineStart(m_Canvas,mShapes);

				}
				else
				{
					if (m_Paint.getColor() != colorLast) {
						mShapes.add(new Vertex(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_Paint.getColor(), m_Paint, m_Paint.getStrokeWidth(), true));
						drawLineStart(m_Canvas,mShapes);

					}
					else{
						mShapes.add(new Vertex(m_fLastPoint.m_fx, m_fLastPoint.m_fy, fx, fy, m_Paint.getColor(), m_Paint, m_Paint.getStrokeWidth(), true));
						drawLineStart(m_Canvas,mShapes);
					}
					
				}
			}

			// The last point moves only after drawing, so the next segment starts where this one
			// ended.
			m_fLastPoint.m_fx = fx;
			m_fLastPoint.m_fy = fy;
			
			return true;
		}
		
		return false;	
	}
	@Override
	public boolean touch_up(MotionEvent ev)
	{
		if(super.touch_move(ev))
		{
			return true;
		}
		
		m_bDown = false;
		m_ActivePointerId = -1;

		// The running total of recorded vertices marks where this stroke ends.
		mSize=mShapes.size();

		endSize.add(mSize);

	// Zero counts are dropped; they appear when no vertex has been recorded yet, for example after
	// landscape strokes.
	for(int i=0;i<endSize.size();i++){

		if(endSize.get(i)==0){

			endSize.remove(i);

		}


	}
// Deduplication merges repeated counts: if endSize is [3,8] and a stroke adds no vertices, it
// becomes [3,8,8] and then [3,8] again.
HashSet<Integer> hashset = new HashSet<Integer>(endSize);



//리스트에서 중복된 값을 제거
drawSizeList = new ArrayList<Integer>(hashset);

//오름차순으로 리스트에 담겨진 값 정렬
Collections.sort(drawSizeList);


endSize.clear();

	endSize.addAll(drawSizeList);


		return true;
	}
public void undo(){


  // The bitmap is wiped first so the replay below rebuilds it from the remaining vertices alone.
  m_Canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

if(endSize.size()<=1 || mShapes.size()<1){

	// With one recorded stroke end or none, undo removes everything instead of a single stroke.
	if(endSize==null || endSize.size()<=1 ){
		m_Canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mShapes.clear();
		endSize.clear();
		return;

	}}else{

		// With endSize [3,8], this removes 8-3=5 vertices, leaving the 3 from the first stroke,
		// then drops the 8.
		int undoSize = endSize.get(endSize.size()-1);

		int undoSize2 = endSize.get(endSize.size()-2);

		int finalUndoSize = undoSize-undoSize2;

		for(int k=0; k<finalUndoSize; k++){

			if(mShapes.size()>=1){
			
			
			mShapes.remove(mShapes.size()-1);
			
			}
		}
		
		endSize.remove(endSize.size()-1);

	drawLineStart(m_Canvas,mShapes);

	return;
	}
	


}




/**
 * Replays every vertex, in order, with a fresh Paint built from the stored colour and width.
 * Eraser vertices are recognised by their paint reference matching m_DelPaint and are drawn in
 * CLEAR mode at the current m_iRemoveSize rather than their stored width.
 */
public void drawLineStart(Canvas canvas,ArrayList<Vertex> vertexDraw) {
	if(vertexDraw != null) {
		for (int j = 0; j < vertexDraw.size(); j++) {


		Paint paint = new Paint();
		paint.setColor(vertexDraw.get(j).color);

			paint.setStrokeWidth(vertexDraw.get(j).strokeWidth);

			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			if(vertexDraw.get(j).paint  ==m_DelPaint){
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				paint.setStrokeWidth(m_iRemoveSize);
				paint.setAlpha(0);
			}
			// A line vertex draws from the previous point to the current one; a point vertex draws
			// only the current point.
			if (vertexDraw.get(j).line) {
				canvas.drawLine(vertexDraw.get(j).m_fx, vertexDraw.get(j).m_fy, vertexDraw.get(j).fx, vertexDraw.get(j).fy, paint);
			}else {
				canvas.drawPoint(vertexDraw.get(j).fx, vertexDraw.get(j).fy, paint);
			}
		}
	}

	}


	/**
	 * One recorded dot or segment: (m_fx,m_fy) is the start and (fx,fy) the end. The paint
	 * reference is used by drawLineStart only to tell eraser vertices apart.
	 */
	public class Vertex {
		float m_fx;
		float m_fy;
		float fx;
		float fy;
		int color;
		Paint paint;
		float strokeWidth;
		boolean line;

		public Vertex(float lastX, float lastY, float x, float y, int color, Paint paint, float strokeWidth,
                  boolean line) {
	m_fx=lastX;
	m_fy=lastY;
	fx=x;
	fy=y;
	this.color=color;
	this.paint=paint;
	this.strokeWidth=strokeWidth;
	this.line=line;
		}
	}



}
