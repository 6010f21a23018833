/*
 * Draws one line of text at the object's screen position using a Paint that SetFont configures
 * with size, colour, weight and alignment. The text's pixel bounds are measured whenever the
 * content changes and cached for alignment. With a maximum width set, a cached factor shrinks the
 * text uniformly to fit. DrawCapture renders the same text at a given point and scale, changing
 * the paint size temporarily and then restoring it.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ixleria.pc.util.PointF;

public class CanvasTextObj extends CanvasObj
{
	private Paint m_Paint;
	private String m_strContent;
	private int m_iSize;
	private int m_iColor;
	/**
	 * The bounds of the current text at the normal paint size.
	 */
	private Rect m_rcBound;
	private int m_iSortDraw; //0 왼쪽정열  1 가운데정열
	private boolean m_bClipping;
	private Rect m_rcClipping;
	/**
	 * A value of 0 turns off the width limit.
	 */
	private int m_iMaxWdith;
	private float m_fLimitScale;
	
	public CanvasTextObj()
	{
		super();
		m_Paint = new Paint();
		m_strContent = "test";
		m_iSize = 10;
		m_iColor  = Color.BLACK;
		m_rcBound = new Rect();
		m_iSortDraw = 0;
		m_bClipping = false;
		m_rcClipping = new Rect();
		m_iMaxWdith = 0;
		m_fLimitScale = 1.0f;
		SetType(OBJ_TEXT);
	}
	
	@Override
	public void Create(boolean bUseParentPos)
	{
		super.Create(bUseParentPos);
	}
	
	/**
	 * The limit factor is recomputed only in SetFont and SetContext, so this must be called before
	 * them to take effect.
	 */
	public void SetMaxWidth(float fWidth)
	{
		m_iMaxWdith = (int)fWidth;
	}
	
	public void SetFont(String strContent,int iSize,int iColor,int iSortdraw,boolean bBold)
	{
		m_strContent = strContent;
		m_iSize = iSize;
		m_iColor = iColor;
		m_iSortDraw = iSortdraw;
		m_Paint.setTextSize(m_iSize);
		m_Paint.setColor(m_iColor);
		// The bounds are measured before the typeface is changed below, so a switch to bold is not
		// reflected until the next SetContext.
		m_Paint.getTextBounds(m_strContent, 0, m_strContent.length(), m_rcBound);
		
		if(bBold)
		{
			m_Paint.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		}
		else
		{
			m_Paint.setTypeface(Typeface.create((String)null, Typeface.NORMAL));
		}
		
		if(m_iMaxWdith>0)
		{
			// For example, max 100 over text width 250 gives 0.4; narrower text would give more
			// than 1 and is clamped, so text is never enlarged. Empty text gives infinity, which
			// is also clamped to 1.
			m_fLimitScale = (float)m_iMaxWdith/(float)m_rcBound.width();
			if(m_fLimitScale>1.0f)
			{
				m_fLimitScale = 1.0f;
			}
		}
		
	}
	
	public void SetContext(String strContent)
	{
		m_strContent = strContent;
		m_Paint.getTextBounds(m_strContent, 0, m_strContent.length(), m_rcBound);
		
		if(m_iMaxWdith>0)
		{
			m_fLimitScale = (float)m_iMaxWdith/(float)m_rcBound.width();
			if(m_fLimitScale>1.0f)
			{
				m_fLimitScale = 1.0f;
			}
		}
	}
	
	@Override
	public void Update(float ftime)
	{
		super.Update(ftime);
	}
	
	@Override
	public void Draw(Canvas canvas,float ftime)
	{
		if(m_bActive==true)
		{
			PointF screenpos	= GetScreenPos();
			float fposx			= screenpos.m_fx;
			float fposy			= screenpos.m_fy;
			
			// Mode 1 centers the text and mode 2 right-aligns it; 0, 3 and other values leave it
			// left-aligned.
			if(m_iSortDraw==1)
			{
				fposx -= (m_rcBound.width()/2); 
			}
			else if(m_iSortDraw==2)
			{
				fposx -= m_rcBound.width();
			}
			else if(m_iSortDraw==3)
			{
				
			}
			
			if(m_iMaxWdith>0)
			{
				canvas.save();
				// Scaling about the anchor point keeps the text aligned at its position.
				canvas.scale(m_fLimitScale, m_fLimitScale, screenpos.m_fx, fposy);
			}
			// The y coordinate is the text baseline.
			canvas.drawText(m_strContent, fposx , fposy, m_Paint);			
			if(m_iMaxWdith>0)
			{
				canvas.restore();		
			}
			
			
			// Base-class drawing runs after the text.
			super.Draw(canvas,ftime);
		}
	}
	
	@Override
	public void DrawCapture(Canvas canvas,float fPosx,float fPosy,float fScale)
	{
		if(m_bActive==true)
		{
			float fposx			= fPosx;
			float fposy			= fPosy;
			
			// The scaled size is truncated to a whole number.
			int iCalcSize = (int)(m_iSize*fScale);
			m_Paint.setTextSize(iCalcSize);
			
			if(m_iMaxWdith>0)
			{
				canvas.save();
				Rect rect = new Rect();
				m_Paint.getTextBounds(m_strContent, 0, m_strContent.length(), rect);
				// The limit is recomputed from the bounds at the capture size, because the cached
				// factor belongs to the normal size; alignment is not applied here.
				float fLimitScale = ((float)m_iMaxWdith*fScale)/(float)rect.width();
				if(fLimitScale>1.0f)
				{
					fLimitScale = 1.0f;
				}
				canvas.scale(fLimitScale, fLimitScale, fposx, fposy);
			}
			canvas.drawText(m_strContent, fposx , fposy, m_Paint);			
			if(m_iMaxWdith>0)
			{
				canvas.restore();		
			}
			// Restores the normal size so that later Draw calls match m_rcBound.
			m_Paint.setTextSize(m_iSize);
			
		}
	}
	
	@Override
	public CanvasObj IsPick(float fx, float fy)
	{
		// Picking is left entirely to the base class; the text has no hit area of its own.
		CanvasObj obj = super.IsPick(fx, fy);
		if(obj != null)
		{
			return obj;
		}
		else
		{
			return null;
		}
	}
	
	@Override  
	public void Clear()
	{
		super.Clear();
	}
}
