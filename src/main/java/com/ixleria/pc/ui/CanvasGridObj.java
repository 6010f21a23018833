/*
 * Divides a rectangular area into a columns-by-rows grid. It draws the dividing lines and, for
 * each cell, a base bitmap, plus a check bitmap when that cell is checked. CheckGrid toggles the
 * cell under a screen point. GetBitFlag, GetBitFlagPortrait and GetPostCount turn the check flags
 * into a bitmask or a count, and grids under four cells fall back to PrintPacket.m_iPrintCount for
 * the count. SetGrid derives cell size from m_rcArea, so it needs Create to have set the area; it
 * also resets every check.
 */
package com.ixleria.pc.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.util.PointF;
import com.ixleria.pc.util.SceneMgr;

public class CanvasGridObj extends CanvasObj {

	private Paint m_Paint = new Paint();
	/**
	 * Local area with its origin at 0,0; the on-screen offset comes from SetPos and GetScreenPos.
	 */
	private RectF m_rcArea = new RectF();
	private int m_iWidthNum = 0;
	private int m_iHeightNum = 0;
	/**
	 * Cell size in pixels: a 600-wide area with 3 columns gives 200.
	 */
	private float m_fCX = 0;
	private float m_fCY = 0;
	private Matrix m_matLocal = new Matrix();
	
	/**
	 * Row-major check flags at index width*h+w. Nine entries hold at most a 3x3 grid.
	 */
	private boolean m_bChecks[] = new boolean[9];
	
	public CanvasGridObj()
	{
		SetType(OBJ_GRID);
	}
	public void Create(boolean bUseParentPos,RectF rcArea, int iwidthnum,int iheightnum )
	{
		super.Create(bUseParentPos);

		m_Paint.setColor(Color.WHITE);
		
		SetPos(rcArea.left, rcArea.top);
		
		m_rcArea.set(0, 0, rcArea.width(), rcArea.height());
		
		SetGrid(iwidthnum,iheightnum);
		
		ResetCheck();
	}	
	
	public void ResetCheck()
	{
		for(int i=0;i<9;i++)
		{
			m_bChecks[i] = true;
		}
	}
	
	/**
	 * Sets bit i for each checked cell i in row-major order, so a fully checked 2x2 grid gives 15.
	 * Grids under four cells return 0.
	 */
	public int GetBitFlag()
	{
		int iBitFlag = 0;

		int iCount = m_iWidthNum * m_iHeightNum;
	
		if(iCount < 4)
		{
			return iBitFlag;
		}
		for(int i=0;i<iCount;i++)
		{
			if(m_bChecks[i] == true)
			{
				iBitFlag |= (1<<i);
			}
		}
		
		return iBitFlag;
	}
	/**
	 * Maps each row-major cell to another bit position before setting it. In a 2x2 grid with only
	 * cell 0 checked, cell 0 maps to bit 2, giving 4. Any count other than 4 uses the nine-entry
	 * table.
	 */
	public int GetBitFlagPortrait()
	{
		int iBitFlag = 0;

		int iCount = m_iWidthNum * m_iHeightNum;
		
		int post4[] = new int[]
		{
			2, 0, 3, 1
		};
		
		int post9[] = new int[]
		{
			6, 3, 0, 7, 4, 1, 8, 5, 2
		};
			
		if(iCount == 4)
		{
			for(int i=0;i<iCount;i++)
			{
				if(m_bChecks[i] == true)
				{
					iBitFlag |= (1<<post4[i]);
				}
			}
		}
		else
		{
			for(int i=0;i<iCount;i++)
			{
				if(m_bChecks[i] == true)
				{
					iBitFlag |= (1<<post9[i]);
				}
			}
		}
		return iBitFlag;
	}
	/**
	 * Counts the checked cells; grids under four cells report the shared print count instead.
	 */
	public  int GetPostCount()
	{
		int iPostcount = 0;
		
		int iCount = m_iWidthNum * m_iHeightNum;
		
		if(iCount < 4)
		{
			iPostcount = PrintPacket.m_iPrintCount;
			return iPostcount;
		}
		for(int i=0;i<iCount;i++)
		{
			if(m_bChecks[i] == true)
			{
				iPostcount += 1;
			}
		}
		
		return iPostcount;
	}
	public void SetGrid(int iwidthnum,int iheightnum )
	{
		m_iWidthNum = iwidthnum;
		m_iHeightNum = iheightnum;
		m_fCX = m_rcArea.width() / m_iWidthNum;
		m_fCY = m_rcArea.height() / m_iHeightNum;
		ResetCheck();
	}
	
	/**
	 * Stores the bitmap without the base behaviour; returns false if the index is past the array.
	 * Index 0 is the cell background and index 1 the check mark.
	 */
	@Override
	public boolean SetBitmap(int iIndex,Bitmap bitmap)
	{
		if(m_Bitmaps.length <=  iIndex)
			return false;
		
		m_Bitmaps[iIndex] = bitmap;
		
		return true;
	}

	
	@Override
	public void Update(float ftime) 
	{
		super.Update(ftime);
	}
	@Override
	public void Draw(Canvas canvas, float ftime) 
	{	
		if(m_iWidthNum == 0 && m_iHeightNum == 0)
		{
			return;
		}
		
		PointF Pos = GetScreenPos();
	
		// Draws only interior lines, so 3 columns give 2 vertical lines.
		for(int i=1;i<m_iWidthNum;i++)
		{
			float fx = Pos.m_fx + m_fCX*i;
			float fy = Pos.m_fy;
			canvas.drawLine(fx, fy, fx, fy+m_rcArea.height(), m_Paint);
		}
		for(int i=1;i<m_iHeightNum;i++)
		{
			float fy = Pos.m_fy + m_fCY*i;
			float fx = Pos.m_fx;
			canvas.drawLine(fx, fy, fx+m_rcArea.width(), fy , m_Paint);
		}
		
		float fscale = GetScreenScaleX();
		
		//체크 표시
		if(m_iWidthNum >= 2 && m_iHeightNum >= 2)
		{
			for(int h=0;h<m_iHeightNum;h++)
			{
				
				for(int w=0;w<m_iWidthNum;w++)
				{
					m_matLocal.reset();
					// Scaling before translating sizes each bitmap about its own corner, then
					// places it 20 scaled units inside its cell.
					m_matLocal.postScale(fscale, fscale);
					float fx = Pos.m_fx + w*m_fCX + 20.f*SceneMgr.SCREEN_POS_SCALE;
					float fy = Pos.m_fy + h*m_fCY + 20.f*SceneMgr.SCREEN_POS_SCALE;
					m_matLocal.postTranslate(fx, fy);
					
					if(m_Bitmaps[0] != null && m_Bitmaps[0].isRecycled() == false)
					{
						canvas.drawBitmap(m_Bitmaps[0], m_matLocal, null);
					}
					if(m_Bitmaps[1] != null && m_Bitmaps[1].isRecycled() == false)
					{	
						if(m_bChecks[m_iWidthNum*h+w] == true)
						{
							canvas.drawBitmap(m_Bitmaps[1], m_matLocal, null);
						}
					}
				}
			}
		}
	}
	@Override
	public CanvasObj IsPick(float fx, float fy) 
	{
		if(m_bActive == false)
			return null;
		
		// Children get the first chance to be picked; after that, the grid's own area counts only
		// when it is active and enabled.
		CanvasObj PickObj = super.IsPick(fx, fy);
		
		if(PickObj != null)
			return PickObj;
		
		if(IsDisable() == true)
		{
			return null;
		}
		
		PointF Pos = GetScreenRealPos();
		float fposx = Pos.m_fx;
		float fposy = Pos.m_fy;

		RectF rect = new RectF(fposx, fposy, fposx + m_rcArea.width(),fposy + m_rcArea.height());
		if(rect.contains(fx, fy) == true)
			return this;
		
		return null;
	}
	/**
	 * Toggles at most one cell, because each cell rectangle includes its left and top edges but
	 * not its right and bottom ones. The break ends only the column loop. Points outside the whole
	 * area, or grids smaller than 2x2, change nothing.
	 */
	public void CheckGrid(float fx,float fy)
	{
		PointF Pos = GetScreenRealPos();
		float fposx = Pos.m_fx;
		float fposy = Pos.m_fy;

		RectF rect = new RectF(fposx, fposy, fposx + m_rcArea.width(),fposy + m_rcArea.height());
		if(rect.contains(fx, fy) == true)
		{
			if(m_iWidthNum >= 2 && m_iHeightNum >= 2)
			{
				for(int h=0;h<m_iHeightNum;h++)
				{
					for(int w=0;w<m_iWidthNum;w++)
					{
						fposx = Pos.m_fx + w*m_fCX;
						fposy = Pos.m_fy + h*m_fCY;
						
						rect.set(fposx, fposy, fposx+m_fCX, fposy+m_fCY);
						if(rect.contains(fx, fy) == true)
						{
							if(m_bChecks[m_iWidthNum*h+w] == true)
							{
								m_bChecks[m_iWidthNum*h+w] = false;
							}
							else
							{
								m_bChecks[m_iWidthNum*h+w] = true;
							}
							break;
						}
					}
				}
			}
		}
	}
	@Override
	public void Clear()
	{
		super.Clear();
	}
}
