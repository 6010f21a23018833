/*
 * Draws a bar whose length follows a fraction by stretching a single bitmap along x only. SetData
 * converts a target pixel length into the largest x scale relative to the bitmap's original width.
 * SetCurPercent multiplies that scale by the fraction for Draw to use.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;

public class CanvasProgressBar2 extends CanvasObj
{
	private float   m_fMaxSize;
	private float   m_fMaxScale;
	private float	m_fCurScale;
	private float   m_fCurPercent;          //현재 퍼센트
    
	public void SetData(float fMaxSize,float fCurPercent)
	{
		m_fMaxSize = fMaxSize;
		// m_fOrgWidth must already hold the image width; for example, size 200 over width 50 gives
		// max scale 4, and a fraction of 0.5 then gives 2.
		m_fMaxScale = fMaxSize/m_fOrgWidth;
		SetCurPercent(fCurPercent);
	} 
	
	public void SetCurPercent(float fPercent)
	{
		m_fCurPercent = fPercent;
		m_fCurScale = m_fMaxScale * m_fCurPercent;
	}
	
	public float GetCurPercent()
	{
		return m_fCurPercent;
	}
	
	public CanvasProgressBar2()
	{
		super();
		SetType(OBJ_PROGRESSBAR2);
	}
	
	@Override
	public void Create(boolean bUseParentPos)
	{
		super.Create(bUseParentPos);
	}
	
	@Override
	public void Update(float ftime)
	{
		super.Update(ftime);
	}
	
	@Override
	public void Draw(Canvas canvas,float ftime)
	{
		if	(	(m_bActive) &&
				(m_Bitmaps[m_iCurrentImage] != null) &&
				(!m_Bitmaps[m_iCurrentImage].isRecycled())
			)
		{
			float			fposx = m_Pos.m_fx;
			float			fposy = m_Pos.m_fy;
			if(m_bUseParentPos == true)
			{
				fposx += m_fParentPos.m_fx;
				fposy += m_fParentPos.m_fy;
 			}
			float fscale = m_fscale_x*m_fParentScale;
				
		
				m_matPos.reset();
				// X combines the fill scale with the object and parent scale, while Y uses only
				// the object and parent scale, so filling never changes the height.
				m_matPos.postScale( m_fCurScale * fscale,fscale);
				m_matPos.postTranslate(fposx , fposy);
				canvas.drawBitmap(m_Bitmaps[m_iCurrentImage], m_matPos, null);
			
		}
	}
	
	@Override
	public CanvasObj IsPick(float fx, float fy)
	{
		return super.IsPick(fx, fy);
	}
	
	@Override  
	public void Clear()
	{
		super.Clear();
	}
}
