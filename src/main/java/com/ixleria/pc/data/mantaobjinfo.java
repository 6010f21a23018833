/*
 * Holds the placement, style and saved fields of one drawable object; drawing, picking and data
 * hooks are left empty in this class. Position is kept in parent-local units and mapped to the
 * screen through the start position and scale from SetStartPos, so SetStartPos should run before
 * the real-position calls. Update rebuilds m_matPos, and GetBoundSpots and IsRectPick use whatever
 * matrix the last Update built. Save and Load stream the same fields in matching order, with angle
 * and scale as hundredths.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class mantaobjinfo
{
	
	/**
	 * Type codes run 0 to 3 in declaration order; Save writes the chosen value as the first int of
	 * a record.
	 */
	public static int OBJ_NONE = 0;
	public static int OBJ_IMAGE = OBJ_NONE+1;
	public static int OBJ_BAKCIMAGE = OBJ_IMAGE+1;
	public static int OBJ_FONT = OBJ_BAKCIMAGE+1;
	
	protected float m_fStartPosX;
	protected float m_fStartPosY;
	
	private int m_iType = 0;
	private int m_iObjID = 0;
	private String m_iObjThumbnail = null;
	private int m_iObjInfoIndex = 0;
	protected float m_fAngle = 0;
	protected int m_iFontSize = 1;
	protected float m_fScale = 1.f;
	/**
	 * Position is in parent-local units, not screen pixels; setRealPosX converts into it and Save
	 * truncates it to an int.
	 */
	protected float m_fPosx = 0.f;
	protected float m_fPosy = 0.f;
	protected float m_fWidth = 1.f;
	protected float m_fHeight = 1.f;
	protected float m_fHalfWidth = 1.f;
	protected float m_fHalfHeight = 1.f;
	protected float m_fDataScale = 1.f;
	protected float m_fDataPosx = 0.f;
	protected float m_fDataPosy = 0.f;
	protected float m_fDefaultScale = 1.f;
	protected String m_strContent = " ";
	protected Matrix m_matPos = new Matrix();
	public RectF m_rcCurBound = new RectF();
	public RectF  m_rcSrcBound = new RectF();
	/**
	 * Four corners as interleaved x,y pairs in unscaled object space, the input that GetBoundSpots
	 * maps.
	 */
	public float[] m_arrayfRectPos = new float[8];
	/**
	 * Overwritten by each GetBoundSpots call and returned directly, so a held reference changes on
	 * the next call.
	 */
	public float[] m_arrayfDestPos = new float[8];
	public int m_iOrder = 0;
	public int m_iColor = 0xFFFFFFFF;
	public int m_iRealSize = 0;
	public int m_iItelic = 0;
	public int m_iBold = 0;
	public int m_ireadCount = 0;
	protected float m_fParentScale = 1.0f;
	
	public void SetStartPos(float fposx,float fposy, float fscale)
	{
		m_fStartPosX = fposx;
		m_fStartPosY = fposy;
		m_fParentScale = fscale;
	}
	
	public float getStartPosX()
	{
		return m_fStartPosX;
	}
	
	public float getStartPosY()
	{
		return m_fStartPosY;
	}
	
	public int GetObjInfoIndex()
	{
		return m_iObjInfoIndex;
	}

	
	
	public float[] GetBoundSpots()
	{
		
		m_matPos.mapPoints(m_arrayfDestPos,m_arrayfRectPos);
		
		return m_arrayfDestPos;
	}
	
	public void SetObjInfoIndex(int iObjInfoIndex)
	{
		m_iObjInfoIndex = iObjInfoIndex;
	}
	
	public int GetType()
	{
		return m_iType;
	}
	
	public void SetType(int itype)
	{
		m_iType = itype;
	}

	public int GetObjID()
	{
		return m_iObjID;
	}
	
	public String GetObjThumbnail()
	{
		return m_iObjThumbnail;
	}
	
	public void SetObjID(int iobjid)
	{
		m_iObjID = iobjid;
	}	
	
	public void SetObjThumbnail(String thumbnail)
	{
		m_iObjThumbnail = thumbnail;
	}	
	
	public boolean IsPicking(int x,int y)
	{
		return false;
	}

	// True when the point lies on the inner side (or on) the edge from (fx1,fy1) to (fx2,fy2)
	boolean CheckPointWithVector(float fx1,float fy1,float fx2,float fy2,float fpx,float fpy)
	{
		// Sign of the cross product of edge and point. Edge (0,0)->(0,10) with point (5,5) gives
		// -50 and passes; point (-5,5) gives 50 and fails.
		float fValue = (fx2 - fx1)*fpy + (fy1 - fy2)*fpx + fx1*fy2 - fx2*fy1;
		
		if( fValue > 0 )
		{
			return false;
		}
		return true;
	}
	
	public float GetDefAngleDirX()
	{
		return 1.f;
	}
	
	public float GetDefAngleDirY()
	{
		return 1.f;
	}
	
	
	boolean IsRectPick(float fpx , float fpy)
	{
		// Walks corners 0, 3, 2, 1 and back to 0; the point is picked only if it passes all four
		// edges, and a point exactly on an edge counts as inside.
		float[] arrayPos = GetBoundSpots();
		
		if( !CheckPointWithVector(arrayPos[0],arrayPos[1],arrayPos[6],arrayPos[7],fpx,fpy) )
		{
			return false;	
		}
		
		if( !CheckPointWithVector(arrayPos[6],arrayPos[7],arrayPos[4],arrayPos[5],fpx,fpy) )
		{
			return false;	
		}
		
		if( !CheckPointWithVector(arrayPos[4],arrayPos[5],arrayPos[2],arrayPos[3],fpx,fpy) )
		{
			return false;	
		}
		
		if( !CheckPointWithVector(arrayPos[2],arrayPos[3],arrayPos[0],arrayPos[1],fpx,fpy) )
		{
			return false;	
		}
		
		return true;
		
	}
	
	public void SetFontSize(Context context, int iSize)
	{
		m_iFontSize = iSize;
	}
	
	public int GetFontSize()
	{
		return m_iFontSize;
	}
	
	public void SetRotation(float fAngle)
	{
		m_fAngle = fAngle; 
	}
	
	public float GetRotation()
	{
		return m_fAngle;
	}
	
	public void SetScale(float fScale)
	{
		m_fScale = fScale;
	}
	
	public float GetScale()
	{
		return m_fScale;
	}	
	
	public float GetScreenScale()
	{
		// Local scale times default scale times parent scale, for example 1.5 * 2 * 0.5 = 1.5;
		// screen width and height are multiplied by it.
		return m_fScale * m_fDefaultScale * m_fParentScale;
	}
	
	
	
	public float GetAngle()
	{
		return m_fAngle;
	}
	
	public float GetScreenWidth()
	{
		return m_fWidth * GetScreenScale();
	}
	
	public float GetScreenHeight()
	{
		return m_fHeight * GetScreenScale();
	}
	
	public void SetContent(String strcontent)
	{
		m_strContent = strcontent;
	}
	
	public String GetContent()
	{
		return m_strContent;
	}
	
	public void SetPos(float fx,float fy)
	{
		m_fPosx = fx;
		m_fPosy = fy;
	}
	
	public float GetPosX()
	{
		return m_fPosx;
	}
	
	public float GetPosY()
	{
		return m_fPosy;
	}
	
	public void setRealPosX(float fposx)
	{
		// Inverse of GetRealPosX: with start 100 and parent scale 2, a screen x of 300 stores 100,
		// and GetRealPosX gives back 100 * 2 + 100 = 300. m_fParentScale must be nonzero.
		m_fPosx = (fposx - m_fStartPosX)/m_fParentScale;
	}
	
	public void setRealPosY(float fposy)
	{
		m_fPosy = (fposy - m_fStartPosY)/m_fParentScale;
	}

	
	public float GetRealPosX()
	{
		return m_fPosx*m_fParentScale + m_fStartPosX;
	}
	
	public float GetRealPosY()
	{
		return m_fPosy*m_fParentScale + m_fStartPosY;
	}	
	
	public float GetStartPosX()
	{
		return m_fStartPosX;
	}
	
	public float GetStartPosY()
	{
		return m_fStartPosY;
	}
	
	public boolean Create(Context context)
	{
		m_rcSrcBound.contains(0,0,m_fWidth,m_fHeight);
		
		return true;
	}
	
	public void Update(float ftime)
	{
		float fScale = GetScreenScale();
		m_matPos.reset();
		// Rotating about the unscaled centre and then scaling puts the centre at half the screen
		// size, which the translate subtracts. Width 100, scale 2, real x 300: centre 50 -> 100 ->
		// 100 + 300 - 100 = 300.
		m_matPos.postRotate(GetRotation(),m_fWidth*0.5f,m_fHeight*0.5f);
		m_matPos.postScale(fScale,fScale);
		m_matPos.postTranslate(GetRealPosX() - GetScreenWidth()*0.5f ,GetRealPosY() - GetScreenHeight()*0.5f);
	}
	
	public void Draw(Canvas canvas,float ftime)
	{
	}
	
	public void Clear()
	{
	}
	
	/**
	 * Field order here must match Load exactly. Load starts after the type int, which is written
	 * first. Returns false when a write throws.
	 */
	public boolean Save(DataOutputStream dataStream,int iOrder)
	{
		m_iOrder = iOrder;
		
		try {
			
			
			int iData = 0; 
			
			dataStream.writeInt(m_iType);
			
			dataStream.writeInt(m_iOrder);
			dataStream.writeInt(m_iObjID);
			dataStream.writeInt(m_iObjInfoIndex);
			dataStream.writeInt(m_iFontSize);
			// The cast drops the fraction toward zero, so 12.7 reloads as 12.
			dataStream.writeInt((int)m_fPosx);
			dataStream.writeInt((int)m_fPosy);

			// Truncated hundredths: scale 1.257 writes 125 and reloads as 1.25; angles lose
			// precision the same way.
			iData = (int)(m_fAngle * 100.f);
			dataStream.writeInt(iData);//Degree
			
			iData = (int)(m_fScale * 100.f); 
			dataStream.writeInt(iData);
			
			// Length prefix counts UTF-8 bytes, not characters; a null content throws inside the
			// try and makes Save return false.
			byte[] nContent = m_strContent.getBytes("UTF-8");
			int istrLength = nContent.length;
			dataStream.writeInt(istrLength);
			if( istrLength > 0 )
			{
				dataStream.write(nContent,0,istrLength);
			}
			
			dataStream.writeInt(m_iColor);
			dataStream.writeInt(m_iRealSize);
			dataStream.writeInt(m_iItelic);
			dataStream.writeInt(m_iBold);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Exceptions are printed and swallowed and true is still returned; fields read before a
	 * failure keep their new values, the rest keep their old ones.
	 */
	public boolean Load(DataInputStream dataStream)
	{
		int iData = 0;
		try {
			m_iOrder = dataStream.readInt();
			m_iObjID = dataStream.readInt();
			m_iObjInfoIndex = dataStream.readInt();
			
			m_iFontSize = dataStream.readInt();

			m_fPosx = dataStream.readInt();
			m_fPosy = dataStream.readInt();

			iData = dataStream.readInt();
			m_fAngle = iData * 0.01f;
			iData = dataStream.readInt();
			m_fScale = iData * 0.01f;
	
			int istrLength = dataStream.readInt();
			// A zero or negative length leaves m_strContent holding its previous value.
			if( istrLength > 0 )
			{
				byte[] nContent = new byte[istrLength];
				dataStream.read(nContent,0,istrLength);
				m_strContent = new String(nContent,"UTF-8");
			}	
			
			m_iColor = dataStream.readInt();
			m_iRealSize = dataStream.readInt();
			m_iItelic = dataStream.readInt();
			m_iBold = dataStream.readInt();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public int SetData(String[] strDatas,int iCount)
	{
		return iCount;
	}
	
	public String putData(String[] strDatas)
	{
		// Returns null once every element is consumed; m_ireadCount is never reset here, so a new
		// array is read from where the last one stopped.
		if(m_ireadCount >= strDatas.length)
			return null;
		
		
		return strDatas[m_ireadCount++];
	}
	
	
	public String GetData(int iOrder,int icount)
	{
		m_iOrder = iOrder;
		return "testobj";
	}
	
	public void AddSendData(int iOrder,int icount,ArrayList<NameValuePair> list)
	{
		
	}
	
	
	public boolean Copy(mantaobjinfo info)
	{
			// Type, order, start position, thumbnail, size, default scale and matrix are not
			// copied; the matrix only reflects these values after the next Update.
			m_iObjID = info.m_iObjID; 
			m_iObjInfoIndex = info.m_iObjInfoIndex; 
			m_iFontSize = info.m_iFontSize; 
			m_fPosx = info.m_fPosx; 
			m_fPosy = info.m_fPosy; 
			m_fAngle = info.m_fAngle; 
			m_fScale = info.m_fScale; 
			m_iColor = info.m_iColor;
			m_iRealSize = info.m_iRealSize;
			m_iItelic = info.m_iItelic;
			m_iBold = info.m_iBold;
			m_fParentScale = info.m_fParentScale;
			
			if( info.m_strContent != null )
				m_strContent = new String(info.m_strContent);
			
			return true;
	}
	
	
};
