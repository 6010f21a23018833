package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjFontinfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasProgressBar2;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener
{
	public mantainfo m_MantaInfo;
	//系统变量
	// CanvasObj 관리 객체
	private CanvasObjMgr		m_CanvasObjMgr = new CanvasObjMgr();
	//기본아이콘 버튼 4개
	private CanvasButtonObj[]	m_btn_Icon = new CanvasButtonObj[4];
	// 선택된 Image,동영상을 보여주는 객체
	private CanvasImageObj		m_img_Select_Photo;
	// Event Image(Picture, Voice, Text, Phone, Url) 주요 Event버튼
	private CanvasButtonObj[]	m_btn_Main = new CanvasButtonObj[5];
	// 비밀번호 버튼
	private CanvasButtonObj 	m_btn_Passwd;
	//팝업메뉴
	private CanvasPopUpMenu[]	m_PopUpMenu = new CanvasPopUpMenu[3];
	//컨택트관련 버튼
	private CanvasPopUpMenu[]	m_Url_Contact = new CanvasPopUpMenu[2];
	//텍스트,음정 팝업메뉴가 아래위치할시의 안전posy
	private float				m_fBottomMainPosy = 0f;
	// 현재 Edit Mode 변수 -1:None, 0:Picture, 1:Voice, 2:Text, 3:Phone, 4:Url
	private int					m_iEditMode = -1;
	//텍스트 팝업메뉴 12개
	private CanvasButtonObj[]	m_PopUpMenuBtns_Text = new CanvasButtonObj[12] ;
	// 음성, Edit 팝업메뉴 8개
	private CanvasButtonObj[]	m_PopUpMenuBtns_Voice = new CanvasButtonObj[8];
    // 텍스트 버튼 사이즈
	private int				m_iTextSize = 0;
	// 텍스트 버튼 색상 
	private int				m_iColorText = 0;
	private CanvasProgressBar2	m_ProgressBar_Voice;
	private CanvasTextObj	m_Voice_StartTime;
	private CanvasTextObj	m_Voice_EndTime;
	private String m_strSaveFile;
	// 음성 정보 0:Ready, 1:Record, 2:RecordStop(데이터 없음), 3:RecordStop, 4:Play, 5:PlayStop, 6:Save, 7:Cancel
	private int				m_iVoiceState = -1; 
	private MediaPlayer 	mPlayer = null;
    private MediaRecorder 	mRecorder = null;
	private long			m_iCurrentTime = 0;
	private long			m_iTotalTime = 0; 
    private Bitmap			m_LastBitmap;
    public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	private RectF m_rcEditArea;
	private Context m_Context;
	/**
	 * Frees bitmaps only and leaves m_MantaInfo and the media objects as they are.
	 */
	public void onStop()
	{
		if(m_LastBitmap != null)
		{
			if(!m_LastBitmap.isRecycled())
				m_LastBitmap.recycle();
			m_LastBitmap = null;
		}
		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}
	/**
	 * Stacks the icons upward from the bottom, in the order url, phone, voice, password. Each
	 * value that is set moves the next slot up by one icon height plus the gap. It also disables
	 * the matching main button, so each item can only be set once.
	 */
	public void ChangeBtnIcon()
	{
		float fGap = 30f * SceneMgr.SCREEN_POS_SCALE;
		float fPosx = 0f;
		float fPosy = m_fBottomMainPosy*SceneMgr.SCREEN_POS_SCALE-(m_btn_Icon[1].GetScreenHeight()+fGap);
		
		// The url and phone icons get a slot but stay hidden. The m_Url_Contact menus are shown in
		// their place.
		if(m_MantaInfo.m_strUrl != null)
		{
			m_btn_Icon[1].SetPos(fPosx, fPosy);
			m_btn_Icon[1].SetActive(false);
			m_Url_Contact[0].SetActive(true);
			fPosy -= m_btn_Icon[1].GetScreenHeight()+fGap;
			m_btn_Main[4].SetDisable(true);
		}
		else
		{
			m_btn_Icon[1].SetActive(false);
			m_Url_Contact[0].SetActive(false);
			m_btn_Main[4].SetDisable(false);
		}
		
		if(m_MantaInfo.m_strPhoneNumber != null)
		{
			m_btn_Icon[2].SetPos(fPosx, fPosy);
			m_btn_Icon[2].SetActive(false);
			m_Url_Contact[1].SetActive(true);
			fPosy -= m_btn_Icon[2].GetScreenHeight()+fGap;
			m_btn_Main[3].SetDisable(true);
		}
		else
		{
			m_btn_Icon[2].SetActive(false);
			m_btn_Main[3].SetDisable(false);
			m_Url_Contact[1].SetActive(false);
		}
		if(m_MantaInfo.m_strVoiceFilename != null)
		{
			m_btn_Icon[3].SetPos(fPosx, fPosy);
			m_btn_Icon[3].SetActive(true);
			fPosy -= m_btn_Icon[3].GetScreenHeight()+fGap;
			m_btn_Main[1].SetDisable(true);
		}
		else
		{
			m_btn_Icon[3].SetActive(false);
			m_btn_Main[1].SetDisable(false);
		}
		if(m_MantaInfo.m_strPasswd != null)
		{
			m_btn_Icon[0].SetPos(fPosx, fPosy);
			m_btn_Icon[0].SetActive(true);
			fPosy -= m_btn_Icon[0].GetScreenHeight()+fGap;
			m_btn_Passwd.SetDisable(true);
		}
		else
		{
			m_btn_Icon[0].SetActive(false);
			m_btn_Passwd.SetDisable(false);
		}
	}
	//m_iEditMode = 0:picture, 1:Voice, 2:Text, 3:Phone, 4:Url
	public void SetActivePopUp(int iIndex)
	{
		m_iEditMode = iIndex;
			for(int i = 0;i<5;i++)
		{
			if(i<3) //팝업메뉴는 3개뿐
				m_PopUpMenu[i].SetActive(false);
			if(!m_btn_Main[i].IsDisable())
				m_btn_Main[i].ChangeForceState(0);
		}
		if(iIndex != 2)
		{
			m_MantaInfo.m_Selectobjinfo = null;
		}
		if(iIndex < 0 || iIndex > 5)
			return;
		if(iIndex == 0)//업로드 이미지 팝업버튼
		{
			m_PopUpMenu[0].SetActive(true);
		}
		if(iIndex == 1)//음성 팝업버튼
		{
			SetActiveVoice(true);
		}
		if(iIndex == 2)//텍스트 팝업버튼
		{
			m_PopUpMenu[2].SetActive(true);
		}
		if(!m_btn_Main[iIndex].IsDisable())
			m_btn_Main[iIndex].ChangeForceState(1);
	}
	public boolean AddText(String strText)
	{
		// A null result means nothing was added and the popup is left as it was. Otherwise, text
		// button 2 is disabled once IsAddText reports false.
		m_MantaInfo.m_Selectobjinfo = m_MantaInfo.AddText(m_Context, strText, 1);
		if(m_MantaInfo.m_Selectobjinfo != null)
		{
			ChangeTextPopUp();
			if(!m_MantaInfo.IsAddText())
				m_btn_Main[2].SetDisable(true);
			else
				m_btn_Main[2].SetDisable(false);
			return true;
		}
		return false;
			
	}
	/**
	 * Color indexes 0 to 6 use the same order as the lookup in ChangeTextPopUp. Buttons 0 to 6 act
	 * as one radio group.
	 */
	public void ChangeTextColor(int iIndex)
	{
		for(int i = 0;i<7;i++)
			m_PopUpMenuBtns_Text[i].ChangeForceState(0);
		
		if(iIndex == 0)
			m_iColorText =0xffffffff;
		else if(iIndex == 1)
			m_iColorText =0xffffff00;
		else if(iIndex == 2)
			m_iColorText =0xffff8800;
		else if(iIndex == 3)
			m_iColorText =0xff46b200;
		else if(iIndex == 4)
			m_iColorText =0xff00a1da;
		else if(iIndex == 5)
			m_iColorText =0xfff563a2;
		else if(iIndex == 6)
			m_iColorText =0xffaa63f5;
		m_PopUpMenuBtns_Text[iIndex].ChangeForceState(1);
		if(m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
			((mantaobjFontinfo)m_MantaInfo.m_Selectobjinfo).SetColor(m_iColorText);
	}

	/**
	 * iIndex 0 to 2 selects button 7 to 9 and a stored size of 1 to 3.
	 */
	public void ChangeTextSize(int iIndex)
	{
		m_PopUpMenuBtns_Text[7].ChangeForceState(0);
		m_PopUpMenuBtns_Text[8].ChangeForceState(0);
		m_PopUpMenuBtns_Text[9].ChangeForceState(0);
		m_iTextSize = iIndex+1;
		m_PopUpMenuBtns_Text[iIndex+7].ChangeForceState(1);
		
		if(m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
			((mantaobjFontinfo)m_MantaInfo.m_Selectobjinfo).SetFontSize(m_Context, m_iTextSize);
	}
	
	/**
	 * Expects m_Selectobjinfo to be set. A color not in the table of seven selects button 0.
	 */
	public void ChangeTextPopUp()
	{
		if(m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT)
		{
			SetActivePopUp(2);
			for(int i = 0;i<12;i++)
				m_PopUpMenuBtns_Text[i].ChangeForceState(0);
			int iColorIndex = 0;
			if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffffffff)
				iColorIndex = 0;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffffff00)
				iColorIndex = 1;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffff8800)
				iColorIndex = 2;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xff46b200)
				iColorIndex = 3;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xff00a1da)
				iColorIndex = 4;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xfff563a2)
				iColorIndex = 5;
			else if(m_MantaInfo.m_Selectobjinfo.m_iColor == 0xffaa63f5)
				iColorIndex = 6;
			m_PopUpMenuBtns_Text[iColorIndex].ChangeForceState(1);
			
			int iFontSize = m_MantaInfo.m_Selectobjinfo.GetFontSize();
			// Font size 1 to 3 maps to buttons 7 to 9, the same as ChangeTextSize, which stores
			// iIndex+1.
			m_PopUpMenuBtns_Text[6+iFontSize].ChangeForceState(1);
			
			// Bold and italic values are used directly as the force state of buttons 10 and 11.
			m_PopUpMenuBtns_Text[10].ChangeForceState(m_MantaInfo.m_Selectobjinfo.m_iBold);
			m_PopUpMenuBtns_Text[11].ChangeForceState(m_MantaInfo.m_Selectobjinfo.m_iItelic);			
		}
	}
	
	public void ChangeUrl(String strurl)
	{
		m_MantaInfo.m_strUrl = strurl;
		ChangeBtnIcon();
	}
	
	public void ChangePhone(String strPhone, String strName, Bitmap photo)
	{
		m_MantaInfo.m_strPhoneNumber = strPhone;
		m_MantaInfo.m_strEmail = strName;
		m_MantaInfo.m_PhoneFaceBitmap = photo;
		ChangeBtnIcon();
	}	

	public void ChangePasswd(String strPasswd)
	{
		m_MantaInfo.m_strPasswd = strPasswd;
		ChangeBtnIcon();
	}	
	/**
	 * Also releases the recorder and player and drops m_MantaInfo. After this, methods that use
	 * m_MantaInfo need it set again.
	 */
	public void onClear()
	{
		if(mRecorder != null)
		{
			mRecorder.release();
			mRecorder = null;
		}
		if(mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
		if(m_LastBitmap != null)
		{
			if(!m_LastBitmap.isRecycled())
				m_LastBitmap.recycle();
			m_LastBitmap = null;
		}
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		if(m_MantaInfo != null)
		{
			m_MantaInfo.Clear();
			m_MantaInfo = null;
		}
		BitmapMgr.getInstance().Clear();
	}
	
	/**
	 * Opening the popup requests audio focus and resets to the ready state, which makes a new file
	 * name.
	 */
	public void SetActiveVoice(boolean bActive)
	{
		m_PopUpMenu[1].SetActive(bActive);
		if(bActive)
		{
			boolean bResult = requestFocus2();
			Log.e("ttest", "SetActiveVoice = "+bResult);
			ChangeVoiceState(0);
		}
	}
	//사진을 찍을때 찍은 사진이 넓이에 꽉찰수 있도록 배율을 계산
	// Add Edit_BackImage
	public void SaveBackImage(String strFileName, String strVieImage)
	{
		//최초파일일서 압축할 형태의 저장이름입니다.
		//image Downsamping filename입니다.
		//image가 압축된 형태의 저장이름입니다.
		float fRate = 2f/3f;
		// With strFileName "abc", this gives abc.png, abc1.jpg and abc2.jpg.
		m_MantaInfo.m_strBackImageFilename = strFileName+".png";
		m_MantaInfo.m_strThumbnailImageFilename = strFileName+"1"+".jpg";
		m_MantaInfo.m_strBackUplaodImageFilename = strFileName+"2"+".jpg";
		MantaData.m_strVieBackName = strVieImage;
		MantaData.Add(m_MantaInfo);
		MantaData.Save(m_Context);
		
		float fPhotoWidth = 0f;
		float fPhotoHeight = 0f;
		float fPhotoPosx = 0f;
		float fPhotoPosy = 0f;
		float fPhotoScale = 0f;
		float fImageRate = 0f;
		
		// The previous background is recycled before the new one is loaded into the same field.
		if(m_LastBitmap != null)
		{
			if(!m_LastBitmap.isRecycled())
				m_LastBitmap.recycle();
			m_LastBitmap = null;
		}
		
		// If the EXIF orientation is not zero, the image is redrawn as a rotated copy and the
		// decoded source is recycled.
		float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);
		//back image load 
	    Bitmap bitmap = Util.decodeFileed(MantaData.m_strVieBackName);
	    if(fdegree != 0)
	    {
			Matrix mat = new Matrix();
		    mat.reset();
		    mat.postRotate(fdegree);
		    m_LastBitmap = Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(), mat, true);
		    bitmap.recycle();
	    }
	    else
	    {
	    	m_LastBitmap = bitmap;
	    }

		m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
        fPhotoWidth = m_img_Select_Photo.GetWidth();
        fPhotoHeight = m_img_Select_Photo.GetHeight();
        fImageRate = fPhotoWidth/fPhotoHeight;
        // Images narrower than 2:3 are fitted to the edit area's height, and others to its width.
        // For example, 600x1200 has a ratio of 0.5, below 0.667, so it is scaled by height.
        if(fRate > fImageRate)
        {
        	fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
        }
        else
        {
        	fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
        }
        fPhotoPosx = m_rcEditArea.width()*0.5f;
        fPhotoPosy = m_rcEditArea.height()*0.5f;
        m_img_Select_Photo.SetScale(fPhotoScale);
        m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);
	}	
	/**
	 * Switches the voice popup to one of states 0 to 7 by hiding all eight voice buttons and
	 * showing only the ones for that state. Button 7 stays visible in every state. States 1 and 4
	 * create a new recorder or player, and states 3, 5, 6 and 7 release them.
	 */
	public void ChangeVoiceState(int iVoiceState)
	{
		
		m_iVoiceState = iVoiceState;
		for(int i = 0;i<8;i++)
			m_PopUpMenuBtns_Voice[i].SetActive(false);
		m_PopUpMenuBtns_Voice[7].SetActive(true);
		if(iVoiceState == 0) 		// 녹음 준비 상태입니다.
		{
			// A fresh file name is made each time the popup opens. States 3 to 7 then record to,
			// play, keep or delete this same file.
			m_strSaveFile = Util.MakeFileName()+".m4a";
			m_PopUpMenuBtns_Voice[0].SetActive(true);
			m_PopUpMenuBtns_Voice[6].SetActive(false);
		}
		else if(iVoiceState == 1)	//녹음 시작 상태입니다.
		{
			m_PopUpMenuBtns_Voice[2].SetActive(true);
			m_PopUpMenuBtns_Voice[6].SetActive(false);
            
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(MantaData.m_strFilePath+m_strSaveFile);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Recording stops on its own after 10000 ms, which matches m_iTotalTime and the
            // "-10:00" label set below.
            mRecorder.setMaxDuration(10000);
			
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
			m_iCurrentTime = SystemClock.uptimeMillis();
			m_iTotalTime  = 10000;
            try 
            {
                mRecorder.prepare();
            } 
            catch (IOException e) 
            {
                Log.e("voice", "prepare() failed");
            }

            mRecorder.start();
		}
		else if(iVoiceState == 2)	//녹음 데이터가 없는 녹음 중지 상태입니다.
		{
			m_iCurrentTime  = 0;
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
			m_PopUpMenuBtns_Voice[0].SetActive(true);
			m_PopUpMenuBtns_Voice[6].SetActive(false);
		}
		else if(iVoiceState == 3)	//녹음 데이터가 있는 녹음 중지 상태입니다.
		{
			m_PopUpMenuBtns_Voice[3].SetActive(true);
			m_PopUpMenuBtns_Voice[1].SetActive(true);
			m_PopUpMenuBtns_Voice[5].SetActive(true);
			
			// Errors from stop() and release() are ignored here, and m_iCurrentTime is reset
			// either way.
			if (mRecorder != null) 
            {
                try
                {
	                mRecorder.stop();       
	                mRecorder.release();
	            	mRecorder = null;
                }
                catch (Exception x) 
                {
                }
            }
			m_iCurrentTime  = 0;
		}
		else if(iVoiceState == 4)	//녹음 데이터 재생 시작전 상태입니다.
		{
			m_PopUpMenuBtns_Voice[4].SetActive(true);
            mPlayer = new MediaPlayer();
            try
            {
            	mPlayer.setOnPreparedListener(this);
            	mPlayer.setDataSource(MantaData.m_strFilePath+m_strSaveFile);
            	mPlayer.prepare();
	            m_iCurrentTime = SystemClock.uptimeMillis();
	            int iPlayTime = mPlayer.getDuration();
	            // Durations above 9500 ms are shown as the full 10 seconds, so a recording cut off
	            // by the 10000 ms limit displays as 10 seconds.
	            if(iPlayTime > 9500)
	            	iPlayTime = 10000;
	            m_iTotalTime = iPlayTime;
	            if(iPlayTime > 0)
	            {
		            // The end label shows seconds and hundredths, so 7340 ms becomes "-07:34".
		            int Sec = iPlayTime/1000;
		            int MilSec = (iPlayTime%1000)/10;
					m_Voice_EndTime.SetContext(String.format("-%02d:%02d",Sec, MilSec));	            	
	            }
	            else
	            {
					m_Voice_EndTime.SetContext("00:00");	            	
	            }
	            m_Voice_StartTime.SetContext("00:00");
            }
            catch (IOException e) 
            {
                Log.e("voice", "prepare() failed");
            }
		}
		else if(iVoiceState == 5)	//녹음 데이터 재생 구역의 중지아을 클릭하였을때 상태입니다.
		{
			m_PopUpMenuBtns_Voice[3].SetActive(true);
			m_PopUpMenuBtns_Voice[1].SetActive(true);
			m_PopUpMenuBtns_Voice[5].SetActive(true);
            if (mPlayer != null) 
            {
                try 
                {
                	if(mPlayer.isPlaying())
                		mPlayer.stop();
                	mPlayer.release();
                	mPlayer = null;
                } 
                catch (Exception x) 
                {
               		x.printStackTrace();
                }
            }
            m_iCurrentTime  = 0;
		}
		else if(iVoiceState == 6)	//녹음 데이터를 저장하고 팝업을 닫는 상태입니다.
		{
			// Audio focus taken in SetActiveVoice is given back in states 6 and 7, when the popup
			// closes.
			boolean btest = abandonFocus();
			Log.e("ttest", "btest = "+btest);
			m_iCurrentTime = 0;
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
            if (mPlayer != null) 
            {    
            	mPlayer.release();
            	mPlayer = null;
            }
            if (mRecorder != null) 
            {
                try
                {
	                mRecorder.stop();       
	                mRecorder.release();
	            	mRecorder = null;
                }
                catch (Exception x) 
                {
                }
            }
            // Keeps the recorded file name and refreshes the side icons, which disables the voice
            // button. Then it closes every popup.
            m_MantaInfo.m_strVoiceFilename = m_strSaveFile;
			ChangeBtnIcon();
			SetActivePopUp(-1);
		}
		else if(iVoiceState == 7)	//녹음 데이터를 삭제하고 팝업을 닫는 상태입니다.
		{
			boolean btest = abandonFocus();
			Log.e("ttest", "btest = "+btest);
			m_iCurrentTime = 0;
			m_ProgressBar_Voice.SetCurPercent(0.0f);
			m_Voice_StartTime.SetContext("00:00");
			m_Voice_EndTime.SetContext("-10:00");
            if (mPlayer != null) 
            {    
            	mPlayer.release();
            	mPlayer = null;
            }
            if (mRecorder != null) 
            {
                try
                {
	                mRecorder.stop();       
	                mRecorder.release();
	            	mRecorder = null;
                }
                catch (Exception x) 
                {
                }
            }
            // Cancel removes the file recorded in this session. m_strVoiceFilename is not changed.
            File file = new File(MantaData.m_strFilePath+m_strSaveFile);
            if(file.isFile())
            	file.delete();
			ChangeBtnIcon();
			SetActivePopUp(-1);
		}
	}
}
