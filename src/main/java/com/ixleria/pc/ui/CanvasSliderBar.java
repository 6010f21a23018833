/*
 * Implements a horizontal slider: bitmap 0 is the track and bitmap 1 is a knob drawn over it. The
 * value m_fCurSize maps linearly onto m_fBarPos, the knob's pixel offset along the scaled track.
 * SetData converts a value into an offset, and touch_start and touch_move convert a touch x back
 * into a value. Draw needs bitmaps 0 to 2 all loaded, and IsPick tries children first, then the
 * knob, then two track-sized areas beside it.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixleria.pc.util.PointF;

public class CanvasSliderBar extends CanvasObj
{
	private float   m_fMaxSize;
	/**
	 * The current value, in the same units as m_fMaxSize.
	 */
	private float   m_fCurSize;
	/**
	 * The knob's offset from the slider's left edge in screen pixels, already scaled.
	 */
	private float   m_fBarPos;
	/**
	 * A matrix kept separate from m_matPos so the knob and the track can be placed independently
	 * within one Draw.
	 */
	private Matrix  m_matBarPos;
	
	public CanvasSliderBar()
	{
		super();
		SetType(OBJ_SLIDERBAR);
		m_fMaxSize = m_fCurSize = 0.0f;
		m_fBarPos = 0.0f;
		m_matBarPos = new Matrix();
	}
	
	public float GetCurent()
	{
		return m_fCurSize;
	}
	
	public void SetData(float fMaxSize,float fCurSize)
	{
		m_fMaxSize = fMaxSize;
		m_fCurSize = fCurSize; 
		// The offset uses the scale at call time, so a later scale change leaves m_fBarPos stale
		// until the next SetData or touch.
		float fscale = m_fscale_x*m_fParentScale;
		if(m_fCurSize==0.0f)
		{
			m_fBarPos = 0.0f;
		}
		else
		{
			// For example, width 100, scale 2 and value 30 of 60 give an offset of 100 pixels; the
			// zero branch above avoids computing 0/0 when both values are zero.
			m_fBarPos = m_fOrgWidth*fscale*(m_fCurSize/m_fMaxSize);
		}
	}
	
	@Override
	public void Create(boolean bUseParentPos)
	{
		super.Create(bUseParentPos);
		m_bActive = true;
	}
	
	@Override
	public void Update(float ftime)
	{
		super.Update(ftime);
		 
	}
	
	@Override
	public void ChangeState(int iStatus)
	{
		// States above 2 are ignored, matching the three bitmap slots that Draw requires.
		if (iStatus<=2)
		{
			// a toggle flips between states 0 and 1 when pushed
			ChangeForceState(((IsToggle() == true) && (iStatus == 1))?(1-m_iStatus):iStatus);
		}
	}
	 
	public void ChangeForceState(int iStatus)
	{
		if (iStatus<=2)
		{
			super.ChangeState(iStatus);
			// Falls back to image 0 when the state has no bitmap of its own.
			if (m_Bitmaps[iStatus]!=null)
			{
				ChangeImageIndex(iStatus);
			}
			else
			{
				ChangeImageIndex(0);
			}
		}		
	}
	
	@Override
	public void Draw(Canvas canvas,float ftime)
	{
		if	(	(m_bActive) &&
				(m_Bitmaps[0] != null) &&
				(!m_Bitmaps[0].isRecycled()) &&
				(m_Bitmaps[1] != null) &&
				(!m_Bitmaps[1].isRecycled()) &&
				(m_Bitmaps[2] != null) &&
				(!m_Bitmaps[2].isRecycled())
			)
		{
			PointF	Pos				= GetScreenPos();
			float	fscale			= m_fscale_x*m_fParentScale;
			m_matPos.reset();
			m_matBarPos.reset();
			m_matPos.postScale(fscale,fscale);
			m_matBarPos.postScale(fscale,fscale);
	
			if(m_bCenterPos)
			{
				// In centered mode Pos is the track's middle, so the track moves left by half its
				// scaled width; both bitmaps are centered vertically within the original height.
				m_matPos.postTranslate(Pos.m_fx-m_fOrgWidth*0.5f*fscale, Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[0].getHeight())*0.5f*fscale));
				// The offset counts from the track's left edge, so half the track width and half
				// the knob width are subtracted to center the knob on it.
				m_matBarPos.postTranslate(Pos.m_fx+ m_fBarPos - (m_fOrgWidth+m_Bitmaps[1].getWidth())*0.5f*fscale, Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[1].getHeight())*0.5f*fscale));
			}
			else
			{
				m_matPos.postTranslate(Pos.m_fx, Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[0].getHeight())*0.5f*fscale));
				m_matBarPos.postTranslate(Pos.m_fx +m_fBarPos - m_Bitmaps[1].getWidth()*0.5f*fscale, Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[1].getHeight())*0.5f*fscale));
			} 
			
			canvas.drawBitmap(m_Bitmaps[0], m_matPos, null);
			canvas.drawBitmap(m_Bitmaps[1], m_matBarPos, null);
			// Children are drawn last, on top of the knob.
			m_ChildObjMgr.Draw(canvas,ftime); 	
		}
	}
	
	@Override
	public CanvasObj IsPick(float fx, float fy)
	{
		if(!m_bActive) return null;

	
		CanvasObj obj = super.IsPick(fx, fy);

		if(obj != null)
		{
			return obj;
		}
		
		float fscale = m_fscale_x*m_fParentScale;
		PointF	Pos	= GetScreenPos();
		// The first rectangle is the knob, laid out as in the non-centered drawing.
		float fposx = Pos.m_fx+m_fBarPos - m_Bitmaps[1].getWidth()*0.5f*fscale;
		float fposy = Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[1].getHeight())*0.5f*fscale);
		RectF rc = new RectF(fposx,fposy,fposx+m_Bitmaps[1].getWidth()*fscale,fposy+m_Bitmaps[1].getHeight()*fscale);
		if(rc.contains(fx, fy)==false)
		{
			 // The second area is one track width to the right of the knob position, and the third
			 // area is one track width to its left.
			 fposx = Pos.m_fx+m_fBarPos;
			 fposy = Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[1].getHeight())*0.5f*fscale);
			 rc = new RectF(fposx,fposy,fposx+m_Bitmaps[0].getWidth()*fscale,fposy+m_Bitmaps[0].getHeight()*fscale);
			 if(rc.contains(fx, fy)==false)
			 {
				 fposx = Pos.m_fx+m_fBarPos-m_Bitmaps[0].getWidth()*fscale;
				 fposy = Pos.m_fy + ((m_fOrgHeight - m_Bitmaps[1].getHeight())*0.5f*fscale);
				 rc = new RectF(fposx,fposy,fposx+m_Bitmaps[0].getWidth()*fscale,fposy+m_Bitmaps[0].getHeight()*fscale);
				 if(rc.contains(fx, fy)==false)
				 {
					 return null;
				 }
			 }
		}
		return this;
	}
	
	@Override  
	public void Clear()
	{
		super.Clear();
	}
	
	@Override
	public boolean touch_start(MotionEvent ev)
	{
		float fscale = m_fscale_x*m_fParentScale;
		PointF	Pos	= GetScreenPos();
		float fposx = Pos.m_fx;

		// The new offset is the touch x relative to the slider's left edge, clamped to between 0
		// and the scaled width; width 100, scale 2, a touch 50 px in and max 60 give a value of
		// 15.
		m_fBarPos = ev.getX() - fposx;

		if(m_fBarPos <= 0.0f)
		{
			m_fBarPos = 0.0f;
			m_fCurSize = 0.0f;
		}
		else if(m_fBarPos>= m_fOrgWidth*fscale)
		{
			m_fBarPos = m_fOrgWidth*fscale;
			m_fCurSize = m_fMaxSize;
		}
		else
		{
			m_fCurSize = m_fMaxSize*(m_fBarPos/(m_fOrgWidth*fscale)) ;
		}

		return false;
	}
	
	@Override
	public boolean touch_move(MotionEvent ev)
	{
		float fscale = m_fscale_x*m_fParentScale;
		PointF	Pos	= GetScreenPos();
		float fposx = Pos.m_fx;

		// Same mapping as touch_start; the two must be changed together.
		m_fBarPos = ev.getX() - fposx;

		if(m_fBarPos <= 0.0f)
		{
			m_fBarPos = 0.0f;
			m_fCurSize = 0.0f;
		}
		else if(m_fBarPos>= m_fOrgWidth*fscale)
		{
			m_fBarPos = m_fOrgWidth*fscale;
			m_fCurSize = m_fMaxSize;
		}
		else
		{
			m_fCurSize = m_fMaxSize*(m_fBarPos/(m_fOrgWidth*fscale)) ;
		}
		return false;
	}
	
	@Override
	public boolean touch_up(MotionEvent ev)
	{
		// Releasing leaves the last value and knob position unchanged.
		return false;
	}
}
