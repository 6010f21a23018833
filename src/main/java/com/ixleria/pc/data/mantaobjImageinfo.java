/*
 * Shows a sticker as a scene object that may be animated. LoadData finds the sticker data through
 * StickerInfoMgr by object ID, and LoadData2 finds it by thumbnail name. Either one copies the
 * frames, size, group, icon name and frame timing, then restarts playback. Draw moves to the next
 * frame once the delay is reached and draws the current bitmap through the base class matrix.
 * GetData, AddSendData and SetData carry group, ID, position, scale times 100, angle and order to
 * and from key-value form.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class mantaobjImageinfo extends mantaobjinfo {
	/**
	 * Holds the same list object as the StickerInfo it came from, so Clear only drops this
	 * reference.
	 */
	private ArrayList<Bitmap> m_BitmapList;
    private String m_thumbN; 
    private int m_iGorupID;
	public int m_iCurrentFrame;
	public int m_iTotalFrame;
	public float m_fCurrentTime;
	public float m_fDelayTime;
	public static final float DEF_SACLE=2.7118645f;

	
	mantaobjImageinfo() {
		SetType(OBJ_IMAGE);
	}
	public boolean LoadData(Context context,int iObjID) {
		SetObjID(iObjID);
		return LoadData(context);
	}	

	public boolean LoadData(Context context) {
		StickerInfo p=StickerInfoMgr.Find(GetObjID());
		
		if(p!=null)
		{
			// Fields change only when the sticker is found and its data loads. Otherwise the
			// method returns false and keeps the old frames and size.
			if(p.LoadData(context))
			{
				m_fDefaultScale=DEF_SACLE;
				m_fWidth=p.m_fWidth;
				m_fHeight=p.m_fHeight;
				m_BitmapList = p.m_BitmapList;				
				m_iGorupID=p.m_iCategory;
				m_thumbN=p.m_strIconFileName;
				m_fHalfWidth=m_fWidth*0.5f;
				m_fHalfHeight=m_fHeight*0.5f;
				m_rcSrcBound.set(-m_fHalfWidth,-m_fHalfHeight,m_fHalfWidth,m_fHalfHeight);
				m_arrayfRectPos[0]=0.0f;
				m_arrayfRectPos[1]=0.0f;
				m_arrayfRectPos[2]=m_fWidth;
				m_arrayfRectPos[3]=0.0f;		
				m_arrayfRectPos[4]=m_fWidth;
				m_arrayfRectPos[5]=m_fHeight;
				m_arrayfRectPos[6]=0.0f;
				m_arrayfRectPos[7]=m_fHeight;	
				
				m_fDelayTime = p.m_fDelayTime;
				m_iTotalFrame = p.m_iTotalFrame;
				// Playback restarts at frame 0 after every successful load.
				m_iCurrentFrame = 0;
				m_fCurrentTime = 0.0f;
				return true;
			}
		}
	
		return false;
	}
	public boolean LoadData2(Context context,String thumbnail) {
		SetObjThumbnail(thumbnail);
		return LoadData2(context);
	}	

	public boolean LoadData2(Context context) {
		// Works like LoadData, but finds the sticker by its thumbnail name instead of its object
		// ID.
		StickerInfo p=StickerInfoMgr.FindThumbnail(GetObjThumbnail());
		
		if(p!=null)
		{
			if(p.LoadData(context))
			{
				m_fDefaultScale=DEF_SACLE;
				m_fWidth=p.m_fWidth;
				m_fHeight=p.m_fHeight;
				m_BitmapList = p.m_BitmapList;				
				m_iGorupID=p.m_iCategory;
				m_thumbN=p.m_strIconFileName;
				m_fHalfWidth=m_fWidth*0.5f;
				m_fHalfHeight=m_fHeight*0.5f;
				m_rcSrcBound.set(-m_fHalfWidth,-m_fHalfHeight,m_fHalfWidth,m_fHalfHeight);
				m_arrayfRectPos[0]=0.0f;
				m_arrayfRectPos[1]=0.0f;
				m_arrayfRectPos[2]=m_fWidth;
				m_arrayfRectPos[3]=0.0f;		
				m_arrayfRectPos[4]=m_fWidth;
				m_arrayfRectPos[5]=m_fHeight;
				m_arrayfRectPos[6]=0.0f;
				m_arrayfRectPos[7]=m_fHeight;	
				
				m_fDelayTime = p.m_fDelayTime;
				m_iTotalFrame = p.m_iTotalFrame;
				m_iCurrentFrame = 0;
				m_fCurrentTime = 0.0f;
				return true;
			}
		}
	
		return false;
	}
	@Override
	public boolean Create(Context context) {
		return LoadData(context);
	}
	
	@Override
	public void Update(float ftime)
	{
		super.Update(ftime);
	}
	
	@Override
	public void Draw(Canvas canvas, float ftime) {
		// With no frames, the method returns before touching the canvas.
		if(m_BitmapList == null || m_BitmapList.size() < 1) return;
		canvas.save();
		
		// advance the animation frame once the delay has elapsed
		if(m_iTotalFrame > 1)
		{
			// Time adds up in the same units as m_fDelayTime, and the timer resets to 0 without
			// keeping the remainder. With a delay of 0.1 and steps of 0.06, the frame advances on
			// every second call (0.06, then 0.12).
			m_fCurrentTime+=ftime;
			if(m_fCurrentTime >= m_fDelayTime )
			{
				m_fCurrentTime = 0;
				m_iCurrentFrame++;
				if(m_iCurrentFrame >= m_iTotalFrame)
					m_iCurrentFrame = 0;
			}
		}
		
		// A frame index past the list size, a null frame or a recycled bitmap is skipped without
		// drawing.
		if(m_BitmapList.size() > m_iCurrentFrame)
		{
			Bitmap bmap = m_BitmapList.get(m_iCurrentFrame);
			if( bmap!=null && !( bmap.isRecycled() ) )					
				canvas.drawBitmap(m_BitmapList.get(m_iCurrentFrame), m_matPos,null);
		}
		canvas.restore();
	}
	@Override
	public void Clear() {
		m_BitmapList=null;
	}
	@Override
	public boolean IsPicking(int x,int y)
	{
		return IsRectPick(x, y);
	}
	@Override
	public boolean Save(DataOutputStream dataStream,int iOrder)
	{
		return super.Save(dataStream, iOrder);
	}
	@Override
	public boolean Load(DataInputStream dataStream)
	{
		super.Load(dataStream);
		return true;
	}
	@Override
	public float	GetDefAngleDirX()
	{
		// The rotation handle is the top-left corner of the centred bounds, which is (-w/2,-h/2).
		return m_rcSrcBound.left;
	}
	
	@Override
	public float	GetDefAngleDirY()
	{
		return m_rcSrcBound.top;
	}
	@Override
	public String GetData(int iOrder,int icount)
	{
		m_iOrder=iOrder;
		String strData=new String();
		m_fDataPosx=GetPosX();
		m_fDataPosy=GetPosY();
		m_fDataScale=GetScale();
		
		try
		{
			strData = 	"mgroup"+icount+"="+m_iGorupID+"&"+
						"midx"+icount+"="+GetObjID()+"&"+
						"mx"+icount+"="+((int) m_fDataPosx)+"&"+
						"my"+icount+"="+((int) m_fDataPosy)+"&"+
						"mscale"+icount+"="+((int) ( m_fDataScale *100.0f) )+"&"+
						"mangle"+icount+"="+((int) GetAngle())+"&"+
						"mpriority"+icount+"="+m_iOrder+"&";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		return strData;
	}
	@Override
	public void AddSendData(int iOrder,int icount,ArrayList<NameValuePair> list)
	{
		m_iOrder=iOrder;
		m_fDataPosx=GetPosX();
		m_fDataPosy=GetPosY();
		m_fDataScale=GetScale();
		
		// Only this method sends the thumbnail name. A null name is sent as the text "null".
		list.add(new BasicNameValuePair("mthumbnail"+icount,""+m_thumbN));
		list.add(new BasicNameValuePair("mgroup"+icount,""+m_iGorupID));
		list.add(new BasicNameValuePair("midx"+icount,""+GetObjID()));
		list.add(new BasicNameValuePair("mx"+icount,""+((int) m_fDataPosx)));
		list.add(new BasicNameValuePair("my"+icount,""+((int) m_fDataPosy)));
		list.add(new BasicNameValuePair("mscale"+icount,""+((int) ( m_fDataScale *100.0f) )));
		list.add(new BasicNameValuePair("mangle"+icount,""+((int) GetAngle())));
		list.add(new BasicNameValuePair("mpriority"+icount,""+m_iOrder));
	}
	@Override
	public int SetData(String []strDatas,int iCount)
	{
		// Reads group, ID, x, y, scale, angle and order in GetData's order. ID, position, scale
		// and rotation are applied only after all seven are read, and no bitmaps are loaded here.
		m_ireadCount=iCount;
		try
		{
			int iID;
			float fAngle;
			String strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			// group id is parsed but not used
			Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			iID=Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_fDataPosx=Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_fDataPosy=Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			// Turns the integer percent back into a factor, so 125 becomes 1.25.
			m_fDataScale=0.01f*Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			fAngle=Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_iOrder=Integer.parseInt(strData);

			SetObjID(iID);
			SetPos(m_fDataPosx,m_fDataPosy);
			SetScale(m_fDataScale);
			SetRotation(fAngle);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return m_ireadCount;
	}	
}
