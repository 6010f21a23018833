/*
 * Draws a progress indicator as a row of copies of one bitmap, one copy per filled unit, each a
 * fixed gap to the right of the last. SetData stores the unit count and the gap. SetCurPercent
 * turns a fraction into a rounded count of filled units. Draw only reads that count, so the count
 * changes only when one of those setters is called.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;

public class CanvasProgressBar extends CanvasObj
{
	private int		m_iCurCount;			//현재 포스 갯수
	private int		m_iMaxCount;			//최대 포스 갯수
	private float   m_fGap;					//포스갭
	private float   m_fCurPercent;          //현재 퍼센트
    
	public void SetData(int iMaxCount,float fCurPercent,float fGap)
	{
		m_iMaxCount = iMaxCount;
		// SetCurPercent reads m_iMaxCount, so the maximum must be assigned first or the count
		// would be computed from the old maximum.
		SetCurPercent(fCurPercent);
		m_fGap = fGap;
	} 
	
	public void SetCurPercent(float fPercent)
	{
		m_fCurPercent = fPercent;
		// Rounds to the nearest unit, treating the percent as a fraction: max 10 and 0.47 give 4.7
		// + 0.5 = 5.2, which becomes 5.
		m_iCurCount = (int)(m_iMaxCount * m_fCurPercent + 0.5f);
	}
	
	public CanvasProgressBar()
	{
		super();
		SetType(OBJ_PROGRESSBAR);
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
			m_matPos.postScale(fscale,fscale);
			if (!m_Bitmaps[m_iCurrentImage].isRecycled())
			{
				// With exactly one filled unit, image 1 (if present) replaces the normal image and
				// is placed one gap to the right.
				if((m_iCurCount==1)&&(m_Bitmaps[1]!=null)&&(!m_Bitmaps[1].isRecycled()))
				{
					m_matPos.reset();
					m_matPos.postScale(fscale,fscale);
					m_matPos.postTranslate(fposx + m_fGap , fposy);
					canvas.drawBitmap(m_Bitmaps[1], m_matPos, null);
				}
				else
				{
					for(int i=0; i < m_iCurCount;i++)
					{
						m_matPos.reset();
						m_matPos.postScale(fscale,fscale);
						// Copy i sits i gaps right of the start: count 3 and gap 20 put copies at
						// offsets 0, 20 and 40, with the gap not multiplied by the scale.
						m_matPos.postTranslate(fposx + m_fGap * i, fposy);
						canvas.drawBitmap(m_Bitmaps[m_iCurrentImage], m_matPos, null);
					}
				}
			}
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
