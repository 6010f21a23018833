/*
 * Hosts an editable layout of objects held by a mantainfo inside the canvas object tree, drawing
 * it and letting touch select, move, rotate, scale or delete one object at a time. Draw places the
 * layout at this object's screen position and records that area as the hit rectangle. It then
 * outlines the selected object and draws handle bitmaps from m_Bitmaps at its bound corners.
 * touch_start tests those same handle rectangles to choose an edit mode, touch_move applies that
 * mode while the touch stays inside the area, and touch_up resets it. The selection lives in the
 * mantainfo field m_Selectobjinfo, which IsPick, Draw and the touch handlers all read and clear.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.util.PointF;
import com.ixleria.pc.util.Util;

public class CanvasVieObj  extends CanvasObj{

	/**
	 * Modes are chosen in touch_start, applied in touch_move and reset to NONE by touch_up; DELETE
	 * acts at once in touch_start, so touch_move has no branch for it.
	 */
	public static final int   SELECT_EDIT_MODE_NONE = 0;		//편집 아무도 전혀 아님.
	public static final int   SELECT_EDIT_MODE_MOVE = 1;		//이동
	public static final int   SELECT_EDIT_MODE_ROT = 2;			//회전
	public static final int   SELECT_EDIT_MODE_SCALE = 3;			//확대
	public static final int   SELECT_EDIT_MODE_DELETE = 4;			//삭제
	
	private Paint		m_Paint;
	private mantainfo		m_MantaInfo;
	
	private int m_iSelectEditMode = 0;
	
	/**
	 * Places the rotate handle; the delete-handle matrix below is reused to place the scale handle
	 * too.
	 */
	private Matrix  m_matRotBitmap = new Matrix();
	private Matrix  m_matdeleteBitmap = new Matrix();
	
	
	/**
	 * Offset from the grabbed object's real position to the finger, so a drag keeps the same grip
	 * point instead of jumping the object's position under the finger.
	 */
	private float[] m_fToutchPos = new float[2];
	
	/**
	 * Distance from the first pointer to the object's real position when a scale drag began; the
	 * current distance divided by it gives the scale ratio.
	 */
	private float m_fMultiHitDistance = 0.0f;			//더블터치 기준.
	
	/**
	 * Object scale captured when a scale drag starts, then multiplied by that ratio.
	 */
	private float m_fObjScale = 0.0f;
	
	private float m_fScreenScale = 1.0f;
	
	private float m_frcWidth = 0.0f;
	private float m_frcHeight = 0.0f;
	/**
	 * Hit area for picking and drags: SetData2 sets its size, and Draw moves it to the current
	 * screen position.
	 */
	private RectF   m_rcArea = new RectF();
	
	public CanvasVieObj(){
		SetType(OBJ_VIEOBJ);
	}
	
	public  void SetData(mantainfo manta_info, float view_scale_size) {
		m_MantaInfo = manta_info;
		
		// Layout units are based on a 640-wide reference, e.g. view_scale_size 1280 gives 2.0.
		m_fScreenScale = view_scale_size/640.0f;
	}
	
	
	public  void SetData2(mantainfo manta_info, RectF rc) {
		m_MantaInfo = manta_info;
		
		m_frcWidth = rc.width();
		m_frcHeight = rc.height();
		
		// Stays at the origin until the first Draw moves it.
		m_rcArea.set(0,0, m_frcWidth, m_frcHeight);
		
		m_fScreenScale = rc.width()/640.0f;
	}
	
	@Override
	public  void Create(boolean bUseParentPos) {
		super.Create(bUseParentPos);
		
		
		m_Paint = new Paint();
	}
	
	@Override
	public  void Update(float ftime) {
		super.Update(ftime);
	}
	
	@Override
	public  void Draw(Canvas canvas, float ftime){
		PointF  Pos = GetScreenPos();
		
		float fscale = m_fscale_x * m_fParentScale;
		m_matPos.reset();
		m_matPos.postScale(fscale, fscale);
		m_matPos.postTranslate(Pos.m_fx, Pos.m_fy);
		
		// Width and height stay 0 unless SetData2 ran; an empty RectF contains no point, so IsPick
		// and touch_move then find nothing here.
		m_rcArea.set(Pos.m_fx, Pos.m_fy, Pos.m_fx + m_frcWidth, Pos.m_fy + m_frcHeight);
		
		if(m_MantaInfo != null) {
			// Must come before Update and Draw so the layout uses this frame's position and scale.
			m_MantaInfo.SetStartPos(Pos.m_fx, Pos.m_fy, m_fScreenScale);
			
			m_MantaInfo.Update(ftime);
			m_MantaInfo.Draw(canvas, ftime);
			
			//선택된 글자이면..
			if(m_MantaInfo.m_Selectobjinfo != null) {			
				// Bound spots are read as four x,y corners, 0 to 3, in order; the last line closes
				// corner 3 back to corner 0.
				float[] arrayPos = m_MantaInfo.m_Selectobjinfo.GetBoundSpots();
					
				m_Paint.setARGB(125, 0, 0, 0);
					
				canvas.drawLine(arrayPos[0], arrayPos[1], arrayPos[2], arrayPos[3], m_Paint);
				canvas.drawLine(arrayPos[2], arrayPos[3], arrayPos[4], arrayPos[5], m_Paint);
				canvas.drawLine(arrayPos[4], arrayPos[5], arrayPos[6], arrayPos[7], m_Paint);
				canvas.drawLine(arrayPos[6], arrayPos[7], arrayPos[0], arrayPos[1], m_Paint);
				
				// A background image gets only the outline and no handles, matching touch_start,
				// which gives it no handle modes.
				if(m_MantaInfo.m_Selectobjinfo.GetType() != mantaobjinfo.OBJ_BAKCIMAGE)
				{
					if(m_Bitmaps[0] != null && !m_Bitmaps[0].isRecycled())
					{
						// Handles are centred on corners: rotate at corner 0, delete at corner 1,
						// scale at corner 2. For example, a 48x48 bitmap at corner (100,200) is
						// drawn from (76,176).
						m_matRotBitmap.setTranslate(arrayPos[0] - m_Bitmaps[0].getWidth()/2, arrayPos[1] - m_Bitmaps[0].getHeight()/2);
						canvas.drawBitmap( m_Bitmaps[0], m_matRotBitmap, null );
					}
					
					if(m_Bitmaps[1] != null && !m_Bitmaps[1].isRecycled())
					{
						m_matdeleteBitmap.setTranslate(arrayPos[2] - m_Bitmaps[1].getWidth()/2, arrayPos[3] - m_Bitmaps[1].getHeight()/2);
						canvas.drawBitmap( m_Bitmaps[1], m_matdeleteBitmap, null);
					}
					
					//사진을 제외한 객체들은 확대, 축소 기능을 붙일 필요가 없다.
					if(m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_IMAGE && m_Bitmaps[2] != null && !m_Bitmaps[2].isRecycled())
					{
						m_matdeleteBitmap.setTranslate(arrayPos[4] - m_Bitmaps[2].getWidth()/2, arrayPos[5] - m_Bitmaps[2].getHeight()/2);
						canvas.drawBitmap( m_Bitmaps[2], m_matdeleteBitmap, null);
					}
				}
			}
		}
		
		// Children are drawn after the layout, so they appear above it and its handles.
		m_ChildObjMgr.Draw(canvas, ftime);
	}
	
	@Override
	public CanvasObj  IsPick(float fx, float fy) {
		
		CanvasObj  pickobj = super.IsPick(fx, fy);
				
		if(pickobj != null) {//Top-Order..
			// A child above the layout takes the touch, so the layout's selection is dropped.
			m_MantaInfo.m_Selectobjinfo = null;
			return  pickobj;
		}else {
			if(m_rcArea.contains(fx, fy)) {
				mantaobjinfo  objinfo = m_MantaInfo.IsPick(fx, fy);
				if(objinfo != null) {		//글자를 선택하였다.
					return  this;
				}else {
					
					//선택된 글자이면은..
					if(m_MantaInfo.m_Selectobjinfo != null)	{
						// These handle rectangles match the ones drawn in Draw, so a touch on a
						// handle outside the object's own hit area still routes the gesture here.
						float[] arrayPos = m_MantaInfo.m_Selectobjinfo.GetBoundSpots();
						//회전
						float fStartPosx = arrayPos[0] - m_Bitmaps[0].getWidth()/2.0f;
						float   fStartPosy = arrayPos[1] - m_Bitmaps[0].getHeight()/2.0f;
						RectF  rcBitmap1 = new RectF(fStartPosx, fStartPosy, fStartPosx + m_Bitmaps[0].getWidth(), fStartPosy + m_Bitmaps[0].getHeight());
						
						if(rcBitmap1.contains(fx, fy)) {
							return  this;
						}
						
						//삭제
						fStartPosx = arrayPos[2] - m_Bitmaps[1].getWidth()/2.0f;
						fStartPosy = arrayPos[3] - m_Bitmaps[1].getHeight()/2.0f;
						rcBitmap1 = new RectF(fStartPosx, fStartPosy, fStartPosx + m_Bitmaps[1].getWidth(), fStartPosy + m_Bitmaps[1].getHeight());
						if(rcBitmap1.contains(fx, fy)) {
							return  this;
						}
						
						//크기조절
						fStartPosx = arrayPos[4] - m_Bitmaps[2].getWidth()/2.0f;
						fStartPosy = arrayPos[5] - m_Bitmaps[2].getHeight()/2.0f;
						rcBitmap1 = new RectF(fStartPosx, fStartPosy, fStartPosx + m_Bitmaps[2].getWidth(), fStartPosy + m_Bitmaps[2].getHeight());
						if(rcBitmap1.contains(fx, fy)) {
							return  this;
						}
					}
				}

			}
			
			// Any miss clears the selection, so the handles disappear on the next Draw.
			if(m_MantaInfo != null)
				m_MantaInfo.m_Selectobjinfo = null;
		}
		
		return  null;
	}

	@Override
	public boolean  touch_start(MotionEvent ev) {		
		float x = ev.getX();
		float y = ev.getY();
		
		// Each new touch starts with no mode; a touch on nothing leaves it NONE, and later moves
		// are ignored.
		m_iSelectEditMode = SELECT_EDIT_MODE_NONE;
		
		//선택된 글자이면은..
		if(m_MantaInfo.m_Selectobjinfo != null
			&& (m_MantaInfo.m_Selectobjinfo.GetType() != mantaobjinfo.OBJ_BAKCIMAGE))
		{		
			//터치된것이 구성요소이면 주의해야 한다.
			//1. 회전.
			//2. 삭제.
			//3. 크기..
			float[] arrayPos = m_MantaInfo.m_Selectobjinfo.GetBoundSpots();
			
			//회전
			float  fStartPosx = arrayPos[0] - m_Bitmaps[0].getWidth()/2.0f;
			float  fStartPosy = arrayPos[1] - m_Bitmaps[0].getHeight()/2.0f;
			RectF  rcBitmap = new RectF(fStartPosx, fStartPosy, fStartPosx + m_Bitmaps[0].getWidth(), fStartPosy + m_Bitmaps[0].getHeight());
			if(rcBitmap.contains(x, y)) {
				if(m_MantaInfo.m_Selectobjinfo.GetType() != mantaobjinfo.OBJ_BAKCIMAGE)
					m_iSelectEditMode = SELECT_EDIT_MODE_ROT;
			}else {
				//삭제.
				fStartPosx = arrayPos[2] - m_Bitmaps[1].getWidth()/2.0f;
				fStartPosy = arrayPos[3] - m_Bitmaps[1].getHeight()/2.0f;
				rcBitmap = new RectF(fStartPosx, fStartPosy, fStartPosx + m_Bitmaps[1].getWidth(), fStartPosy + m_Bitmaps[1].getHeight());
				
				if(rcBitmap.contains(x, y)) {
					if(m_MantaInfo.m_Selectobjinfo.GetType() != mantaobjinfo.OBJ_BAKCIMAGE)
					{
						m_iSelectEditMode = SELECT_EDIT_MODE_DELETE;
						//선택된 글자를 삭제한다.
						if(m_MantaInfo.m_Selectobjinfo != null){
							// Deletion happens on touch down, not on release. Clearing the
							// selection stops Draw and touch_move from using the removed object.
							m_MantaInfo.RemoveObject(m_MantaInfo.m_Selectobjinfo);
							m_MantaInfo.m_Selectobjinfo = null;
						}
					}
				}else {
					//크기 조절.
					fStartPosx = arrayPos[4] - m_Bitmaps[2].getWidth()/2.0f;
					fStartPosy = arrayPos[5] - m_Bitmaps[2].getHeight()/2.0f;
					rcBitmap = new RectF(fStartPosx, fStartPosy, fStartPosx + m_Bitmaps[2].getWidth(), fStartPosy + m_Bitmaps[2].getHeight());
					
					//사진을 제외한 객체들은 확대, 축소 기능을 붙일 필요가 없다.
					if(m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_IMAGE		
					&&	rcBitmap.contains(x, y)) {
						//거리 기준을 정하고, 이동거리에 다라 확대/축소비률을 정한다.
						float  fx = m_MantaInfo.m_Selectobjinfo.GetRealPosX()-ev.getX(0);
						float  fy = m_MantaInfo.m_Selectobjinfo.GetRealPosY()-ev.getY(0);
						m_fMultiHitDistance = (float) Math.sqrt((double)(fx*fx+fy*fy));
						m_fObjScale = m_MantaInfo.m_Selectobjinfo.GetScale();
						m_iSelectEditMode = SELECT_EDIT_MODE_SCALE;
					}else
					if( m_MantaInfo.m_Selectobjinfo != null					
						&& m_MantaInfo.m_Selectobjinfo.IsPicking((int)x, (int)y)) {
						if(m_iSelectEditMode == SELECT_EDIT_MODE_NONE) {
							m_iSelectEditMode = SELECT_EDIT_MODE_MOVE;

							//각각에 대한 좌표는 아니다. 모든 크기에 대한 기준이니..
							m_fToutchPos[0] = x - m_MantaInfo.m_Selectobjinfo.GetRealPosX();
							m_fToutchPos[1] = y - m_MantaInfo.m_Selectobjinfo.GetRealPosY();
						}
					}else {
						//새롭게 선택된 글자를 얻는다.
						mantaobjinfo  objinfo = m_MantaInfo.IsPick(x, y);
						if(objinfo != null && objinfo.GetType() == mantaobjinfo.OBJ_BAKCIMAGE) {
							m_iSelectEditMode = SELECT_EDIT_MODE_MOVE;
							m_fToutchPos[0] = x - objinfo.GetRealPosX();
							m_fToutchPos[1] = y - objinfo.GetRealPosY();
							
							m_MantaInfo.m_Selectobjinfo = objinfo;
						}else{
							m_MantaInfo.m_Selectobjinfo = null;
						}
					}
				}
			}
		}else{
			//새롭게 선택된 글자를 얻는다.
			m_MantaInfo.m_Selectobjinfo = m_MantaInfo.IsPick(x, y);
			if(m_MantaInfo.m_Selectobjinfo != null){
				//리스트내에서 최후순위로 밀기
				if(m_MantaInfo.m_Selectobjinfo.GetType() != mantaobjinfo.OBJ_BAKCIMAGE)
				{
					// Remove then add moves the object to the end of m_ObjList; removing first
					// keeps it from being listed twice.
					m_MantaInfo.m_ObjList.remove(m_MantaInfo.m_Selectobjinfo);
					m_MantaInfo.m_ObjList.add(m_MantaInfo.m_Selectobjinfo);
					
				}else{
					m_iSelectEditMode = SELECT_EDIT_MODE_MOVE;
					m_fToutchPos[0] = x - m_MantaInfo.m_Selectobjinfo.GetRealPosX();
					m_fToutchPos[1] = y - m_MantaInfo.m_Selectobjinfo.GetRealPosY();
				}
				
				if(m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
				{
				}
			}
		}
		
		// Always returns false, whatever was hit or changed.
		return  false;
	}
	
	@Override
	public boolean  touch_move(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		
		
		// Moves that leave the area are dropped, so the object stays where the last inside move
		// put it.
		if(m_rcArea.contains(x,y)) {
			if(m_iSelectEditMode == SELECT_EDIT_MODE_MOVE)
			{								
				//옮긴 글자의 위치를 갱신한다.
				if(m_MantaInfo.m_Selectobjinfo != null)
				{
					// For example, grabbed at offset (10,5) with the finger at (200,150), the
					// position becomes (190,145).
					m_MantaInfo.m_Selectobjinfo.setRealPosX(x - m_fToutchPos[0]);
					m_MantaInfo.m_Selectobjinfo.setRealPosY(y - m_fToutchPos[1]);
				}
			}else
			if(m_iSelectEditMode == SELECT_EDIT_MODE_ROT)
			{
				if(m_MantaInfo.m_Selectobjinfo != null)
				{
					float  fx1 =m_MantaInfo.m_Selectobjinfo.GetDefAngleDirX();
					float  fy1 = m_MantaInfo.m_Selectobjinfo.GetDefAngleDirY();
					float  fx2 = x - m_MantaInfo.m_Selectobjinfo.GetRealPosX();
					float  fy2 = y - m_MantaInfo.m_Selectobjinfo.GetRealPosY();
					
					// The angle Util.ArcCalc gives between the object's default direction and the
					// vector from its real position to the finger replaces the rotation; it is not
					// added to it.
					float  fAngle = Util.ArcCalc(fx1, fy1, fx2, fy2);
					m_MantaInfo.m_Selectobjinfo.SetRotation(fAngle);
				}
			}else
			if(m_iSelectEditMode == SELECT_EDIT_MODE_SCALE)
			{
				float  fx = m_MantaInfo.m_Selectobjinfo.GetRealPosX()-ev.getX(0);
				float  fy = m_MantaInfo.m_Selectobjinfo.GetRealPosY()-ev.getY(0);
				float  fCalcDistance = (float)Math.sqrt((double)(fx*fx+fy*fy));
				
				// Worked: start scale 1.0 and start distance 100; now 150 gives 1.5, now 300 gives
				// 3.0 clamped to 2.0, and now 40 gives 0.4 clamped to 0.5.
				float  fScale = m_fObjScale * (fCalcDistance/m_fMultiHitDistance);
				
				if(fScale < 0.5f)
					fScale = 0.5f;
				else if(fScale > 2.0f)
					fScale = 2.0f;
				m_MantaInfo.m_Selectobjinfo.SetScale(fScale);
			}
		}
		
		
		return  false;
	}
	
	@Override
	public boolean  touch_up(MotionEvent ev) {
		// Ends any drag; the selection remains, so its handles keep showing.
		m_iSelectEditMode = SELECT_EDIT_MODE_NONE;
		
		return  false;
	}
	
	@Override
	public  void Clear() {
		
		super.Clear();
	}
	
}
