/*
 * Shows user text as a multi-line object that can be rotated, and turns it into key-value data for
 * sending. LoadData sets the size and style, then CalcRectBound measures each line. That fills
 * m_rcBound, the object's width and height, and its padded pick rectangle. Draw measures again at
 * the current screen scale before drawMultiline draws the lines. GetData and AddSendData write
 * nine fields under keys ending in a count, and SetData reads the same nine back in the same
 * order.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class mantaobjFontinfo extends mantaobjinfo {
	public Rect m_rcBound = new Rect();// 给得到内容的包围框使用。
	private Paint m_Paint = new Paint();
	/**
	 * Height of the tallest line from the last CalcRectBound; drawMultiline uses it to space the
	 * lines.
	 */
	public float m_fTextHeight = 0.0f;

	mantaobjFontinfo() {
		SetType(OBJ_FONT);
	}

	public boolean LoadData(Context context, String strContent, float fPosx,
			float fPosy, int iFontSize) {
		// Position, size code and text are set first because the one-argument LoadData reads
		// m_iFontSize and m_strContent.
		SetPos(fPosx, fPosy);
		m_iFontSize = iFontSize;
		SetContent(strContent);
		LoadData(context);
		return true;
	}

	public boolean LoadData(Context context) {
		// This must come before setTextSize below, so that m_iRealSize matches the current size
		// code.
		SetFontSize(context, m_iFontSize);
		// Sets a placeholder 200x200 box, which CalcRectBound at the end of this method replaces
		// with the measured size.
		ReSizeBound();

		if (m_iBold == 1 && m_iItelic == 1)
			m_Paint.setTypeface(Typeface.create((String) null,
					Typeface.BOLD_ITALIC));
		else if (m_iBold == 1)
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		else if (m_iItelic == 1)
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
		else
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
		m_Paint.setTextSize(m_iRealSize);

		CalcRectBound(m_Paint, m_strContent);
		return true;
	}

	public void ReSizeBound() {
		m_fWidth = 200;
		m_fHeight = 200;
		m_fHalfWidth = m_fWidth * 0.5f;
		m_fHalfHeight = m_fHeight * 0.5f;
		m_rcSrcBound.set(0, 0, m_fWidth, m_fHeight);
		m_arrayfRectPos[0] = 0.0f;
		m_arrayfRectPos[1] = 0.0f;
		m_arrayfRectPos[2] = m_fWidth;
		m_arrayfRectPos[3] = 0.0f;
		m_arrayfRectPos[4] = m_fWidth;
		m_arrayfRectPos[5] = m_fHeight;
		m_arrayfRectPos[6] = 0.0f;
		m_arrayfRectPos[7] = m_fHeight;
	}

	@Override
	public boolean Create(Context context) {
		return LoadData(context);
	}

	@Override
	public void Update(float ftime) {
		float fScale = GetScreenScale();
		m_matPos.reset();
		m_matPos.postRotate(GetAngle(), 0, 0);
		m_matPos.postScale(fScale, fScale);
		m_matPos.postTranslate(GetRealPosX(),GetRealPosY());
	}

	public int ToggleItelic() {
		m_iItelic = 1 - m_iItelic;
		return m_iItelic;
	}

	public int ToggleBold() {
		m_iBold = 1 - m_iBold;
		return m_iBold;
	}
	public void SetColor(int iColor){
		m_iColor=iColor;
	}
	@Override
	public void SetFontSize(Context context,int iSize) {
		m_iFontSize=iSize;
		// Size code 2 gives 97 and code 3 gives 130. Any other code, including 1, gives 65. This
		// is the base size before screen scaling.
		if (m_iFontSize == 2)
			m_iRealSize = 65 + 24 + 8;
		else if (m_iFontSize == 3)
			m_iRealSize = 65 + 48 + 17;
		else
			m_iRealSize = 65;

	}

	@Override
	public void Draw(Canvas canvas, float ftime) {
		canvas.save();

		m_Paint.setColor(m_iColor);
		if (m_iBold == 1 && m_iItelic == 1)
			m_Paint.setTypeface(Typeface.create((String) null,
					Typeface.BOLD_ITALIC));
		else if (m_iBold == 1)
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		else if (m_iItelic == 1)
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
		else
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.NORMAL));

		// The text size follows the screen scale, so a base of 97 at scale 0.5 draws at 48.5. The
		// bounds are measured again at that size, so m_rcBound.top and m_fTextHeight match the
		// drawn text.
		float fScreenSize=m_iRealSize*GetScreenScale();
		m_Paint.setTextSize(fScreenSize);
		m_Paint.setTextAlign(Paint.Align.LEFT);
		CalcRectBound(m_Paint, m_strContent);
		canvas.rotate(GetAngle(), GetRealPosX(), GetRealPosY());
		// The pivot is the object's screen position. The text origin then moves left by half the
		// screen width. Vertically, subtracting m_rcBound.top (negative above the baseline) moves
		// the first baseline down so the glyph tops start at the position; half the screen height
		// is also subtracted.
		int iPosx = (int) GetRealPosX()
				- (int) ( GetScreenWidth() * 0.5f);
		int iPosy = (int) ( GetRealPosY() - m_rcBound.top - GetScreenHeight()
				* 0.5f);

		drawMultiline(canvas, m_strContent, iPosx, iPosy, m_Paint);		
		canvas.restore();
	}

	public void ResetNewPos() {
		// Places the object so its top-left corner is 70 units in from the origin. For a 200x200
		// box the centre becomes (170,170).
		m_fPosx = m_fWidth * 0.5f + 70;
		m_fPosy = m_fHeight * 0.5f + 70;
	}

	public void ResetBound() {
		// Same typeface and size setup as Draw, but without drawing, so the bounds stay current
		// after the style or size changes.
		if (m_iBold == 1 && m_iItelic == 1)
			m_Paint.setTypeface(Typeface.create((String) null,
					Typeface.BOLD_ITALIC));
		else if (m_iBold == 1)
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		else if (m_iItelic == 1)
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
		else
			m_Paint.setTypeface(Typeface.create((String) null, Typeface.NORMAL));


		float fScreenSize=m_iRealSize*GetScreenScale();
		m_Paint.setTextSize(fScreenSize);
		m_Paint.setTextAlign(Paint.Align.LEFT);
		CalcRectBound(m_Paint, m_strContent);
	}

	public float GetNextLineGap() {
		// The line gap depends on the size code (45, 63, or 30 for any other code) and is scaled
		// by m_fParentScale.
		if (m_iFontSize == 2)
			return 45*m_fParentScale;
		else if (m_iFontSize == 3)
			return 63*m_fParentScale;
		else
			return 30*m_fParentScale;
	}

	public void CalcRectBound(Paint p, String str) {
		Rect textBounds = new Rect();
		// Left and top start at 100 and right at 0. Across the lines, left and top can only fall
		// below 100 and right can only rise above 0.
		m_rcBound.set(100, 100, 0, 0);
		m_fTextHeight = 0;
		int iLinNum = 0;
		
		// split drops trailing empty strings, so trailing newlines add no lines; an empty text
		// still gives one empty line.
		String [] strs=str.split("\n");
		for(String line:strs)
		{		
			iLinNum++;
			p.getTextBounds(line, 0, line.length(), textBounds);
			if(m_fTextHeight<textBounds.height())
				m_fTextHeight=textBounds.height();
			if (m_rcBound.left > textBounds.left)
				m_rcBound.left = textBounds.left;
			if (m_rcBound.top > textBounds.top)
				m_rcBound.top = textBounds.top;
			if (m_rcBound.right < textBounds.right)
				m_rcBound.right = textBounds.right;
		}

		// bottom is one gap per line plus one text height for each line after the first, matching
		// drawMultiline. Three lines with gap 30 and text height 40 give 30*3+40*2=170. The height
		// also includes the space above the baseline held in top, and both sizes are divided by
		// m_fParentScale to return to unscaled units.
		m_rcBound.bottom = (int) (GetNextLineGap() * iLinNum+m_fTextHeight*(iLinNum-1));
		m_fWidth = m_rcBound.width()/m_fParentScale;
		m_fHeight = m_rcBound.height()/m_fParentScale;

		
		m_fHalfWidth = m_fWidth * 0.5f;
		m_fHalfHeight = m_fHeight * 0.5f;
		
		float fCalcPos=0;
		// The pick rectangle is centred on the origin with 20 units of padding on every side. A
		// 100x50 text gets corners from (-70,-45) to (70,45).
		float fCap = 20;
		m_arrayfRectPos[0] = -m_fHalfWidth - fCap;
		m_arrayfRectPos[1] = -m_fHalfHeight - fCap-fCalcPos;
		m_arrayfRectPos[2] = m_fHalfWidth + fCap;
		m_arrayfRectPos[3] = -m_fHalfHeight - fCap-fCalcPos;
		m_arrayfRectPos[4] = m_fHalfWidth + fCap;
		m_arrayfRectPos[5] = m_fHalfHeight + fCap-fCalcPos;
		m_arrayfRectPos[6] = -m_fHalfWidth - fCap;
		m_arrayfRectPos[7] = m_fHalfHeight + fCap-fCalcPos;
	}
	/**
	 * Each baseline sits half a gap below the running y. The next line starts a further half gap
	 * plus m_fTextHeight down. y is an int, so each += truncates the running total.
	 */
	public void drawMultiline(Canvas canvas, String str,int x,int y,Paint paint)
	{
		String [] strs=str.split("\n");
		for(String line:strs)
		{		
			y+=GetNextLineGap()*0.5f;
			canvas.drawText(line,x, y, paint);
			y+=GetNextLineGap()*0.5f+m_fTextHeight;				
		}
	}	

	@Override
	public void Clear() {
	}

	@Override
	public boolean IsPicking(int x, int y) {
		return IsRectPick(x, y);
	}
	@Override
	public float	GetDefAngleDirX()
	{
		// Moves the left corner of the pick rectangle further left by half the current bound
		// width.
		return m_arrayfRectPos[0]-m_rcBound.width()*0.5f;
	}
	
	@Override
	public float	GetDefAngleDirY()
	{
		return m_arrayfRectPos[1]-m_rcBound.height()*0.5f;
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
	public String GetData(int iOrder,int icount)
	{
		m_iOrder=iOrder;
		String strData=new String();
		m_fDataPosx=GetPosX();
		m_fDataPosy=GetPosY();
		// For an opaque colour, XOR with 0xff000000 clears the alpha byte. For example, 0xffff0000
		// is sent as 16711680, and SetData ORs the alpha back in.
		int iColor=0xff000000^m_iColor;
		try
		{
			// Newlines become "@" and SetData turns every "@" back into a newline, so a literal
			// "@" returns as a line break. The text is then URL-encoded, so "&" and "=" stay in it.
			String strContent=URLEncoder.encode(new String(m_strContent.getBytes("UTF-8")).replace("\n", "@"), "UTF-8");
			strData = "ttext"+icount+"="+strContent+"&"+
					"tx"+icount+"="+((int) m_fDataPosx)+"&"+
					"ty"+icount+"="+((int) m_fDataPosy)+"&"+
					"tscale"+icount+"="+((int) m_iFontSize)+"&"+
					"tangle"+icount+"="+((int) GetAngle())+"&"+
					"tcolor"+icount+"="+iColor+"&"+
					"tbold"+icount+"="+m_iBold+"&"+
					"titalic"+icount+"="+m_iItelic+"&"+
					"tpriority"+icount+"="+m_iOrder+"&";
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
		int iColor=0xff000000^m_iColor;
		try
		{
			// Unlike GetData, the text is added with its real newlines and is not URL-encoded.
			String strContent=new String(m_strContent.getBytes("UTF-8"));
			list.add(new BasicNameValuePair("ttext"+icount,strContent));
			list.add(new BasicNameValuePair("tx"+icount,""+((int) m_fDataPosx)));
			list.add(new BasicNameValuePair("ty"+icount,""+((int) m_fDataPosy)));
			list.add(new BasicNameValuePair("tscale"+icount,""+((int) m_iFontSize)));
			list.add(new BasicNameValuePair("tangle"+icount,""+((int) GetAngle())));
			list.add(new BasicNameValuePair("tcolor"+icount,""+iColor));
			list.add(new BasicNameValuePair("tbold"+icount,""+m_iBold));
			list.add(new BasicNameValuePair("titalic"+icount,""+m_iItelic));
			list.add(new BasicNameValuePair("tpriority"+icount,""+m_iOrder));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public int SetData(String []strDatas,int iCount)
	{
		// Fields are read in the order GetData writes them. Reading stops at the first null from
		// putData. Fields read before that stay set, but position and rotation are not applied.
		m_ireadCount=iCount;		
		try
		{
			float fAngle;
			int iColor;
			String strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_strContent=strData;
			m_strContent=m_strContent.replace("@", "\n");
			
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
			m_iFontSize=Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			fAngle=Integer.parseInt(strData);
			
			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			iColor=Integer.parseInt(strData);
			// ORing in 0xff000000 makes the colour fully opaque, restoring the alpha that GetData
			// cleared.
			m_iColor=0xff000000|iColor; 

			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_iBold=Integer.parseInt(strData);

			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_iItelic=Integer.parseInt(strData);

			strData=putData(strDatas);
			if(strData==null)
				return m_ireadCount;
			m_iOrder=Integer.parseInt(strData);

			// Position and rotation are applied only after all nine fields are read. A parse error
			// goes to the catch and skips them as well.
			SetPos(m_fDataPosx,m_fDataPosy);
			SetRotation(fAngle);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return m_ireadCount;
	}	
}
