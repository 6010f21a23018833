package com.ixleria.pc.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MainEditView extends View{
	public mantainfo m_MantaInfo;

	
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	
    private Bitmap m_DestBitmap;
    private Bitmap m_LastBitmap;
    private Bitmap m_FrameBitmap;

	
    private float m_fCenterPosx;
    private float m_fCenterPosy;
	
	private RectF m_rcEditArea;

	private CanvasImageObj m_img_Select_Photo;
	private CanvasImageObj m_img_Photo_Frame;
	private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[5];	
	private CanvasPopUpMenu[] m_PopUpMenu_Slide = new CanvasPopUpMenu[2];
	private CanvasButtonObj m_Scale_Position_Undo;
	private CanvasButtonObj[] m_PopUpMenuBtns_draw = new CanvasButtonObj[11];
	
	private CanvasDrawObj m_Draw_Obj;
	private int m_iImageFrame=-1;
	private int m_iColorIndex=0;
	
	private int m_iAdjustMode=-1;
	private CanvasHScrollView m_HScrollView_effect;
	private float m_fImageBackScale=0;
	private int m_iDrawSize=0;
	private Context m_Context;
	
	

	
	public List<Bitmap> m_BitmapList = new ArrayList<>();
	
	public void onStop(){
		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}	


	/**
	 * Closes every menu and then opens only iIndex. An index outside 0–4 leaves all menus closed.
	 */
	public void SetActivePopUp(int iIndex){
		for (int i=0;i<5;i++){
			m_PopUpMenu[i].SetActive(false);
			m_btn_Main[i].ChangeForceState(0);
			
			if (!m_btn_Main[i].IsDisable()){
				m_btn_Main[i].ChangeForceState(0);
			}
		}
		
		if (iIndex>=0 && iIndex<=4){
			m_PopUpMenu[iIndex].SetActive(true);
			m_btn_Main[iIndex].ChangeForceState(1);	
			if (!m_btn_Main[iIndex].IsDisable()){
				m_btn_Main[iIndex].ChangeForceState(1);
			}
		}
		
		// The slide menus show only under menu 1. Adjust modes 0–1 use slide 0, mode 2 uses slide
		// 1, and any other mode shows neither.
		if (iIndex ==1){
			if (m_iAdjustMode<=1 && m_iAdjustMode>=0){
				m_PopUpMenu_Slide[0].SetActive(true);
				m_PopUpMenu_Slide[1].SetActive(false);
			}else if (m_iAdjustMode==2){
				m_PopUpMenu_Slide[0].SetActive(false);
				m_PopUpMenu_Slide[1].SetActive(true);
			}else{
				m_PopUpMenu_Slide[0].SetActive(false);
				m_PopUpMenu_Slide[1].SetActive(false);
			}
		}else{
			m_PopUpMenu_Slide[0].SetActive(false);
			m_PopUpMenu_Slide[1].SetActive(false);		
		}

	}
	


	public void onClear(){		
		if (m_DestBitmap!=null){
			if (m_DestBitmap.isRecycled()){
				m_DestBitmap.recycle();
			}
			m_DestBitmap=null;
		}
		
		if (m_LastBitmap!=null){
			if (m_LastBitmap.isRecycled()){
				m_LastBitmap.recycle();
			}
			m_LastBitmap=null;
		}
		
		if (m_FrameBitmap!=null){
			if (m_FrameBitmap.isRecycled()){
				m_FrameBitmap.recycle();
			}
			m_FrameBitmap=null;
		}		
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();
	}
	
	/**
	 * Indices 0–5 pick a colour and 9 selects the eraser. Indices above 10 fall outside
	 * m_PopUpMenuBtns_draw.
	 */
	public void ChangeDrawColor(int iIndex){
		for (int i=0;i<6;i++){
			m_PopUpMenuBtns_draw[i].ChangeForceState(0);
		}
		
		
    	m_PopUpMenuBtns_draw[9].ChangeForceState(0);
		m_iColorIndex=iIndex;
		
		
		
		if (iIndex==0){//white
			m_Draw_Obj.SetColor(0xffffffff);			
		}else if (iIndex==1){//yellow
			m_Draw_Obj.SetColor(0xffffff00);

		}else if (iIndex==2){//orange
			m_Draw_Obj.SetColor(0xffff8800);
		}else if (iIndex==3){//green
			m_Draw_Obj.SetColor(0xff46b200);

	
		}else if (iIndex==4){//blue
			m_Draw_Obj.SetColor(0xff00a1da);
			
		}else if (iIndex==5){//pink
			m_Draw_Obj.SetColor(0xfff563a2);				
		}
		
		
		// Erase mode leaves no size button highlighted.
		if (iIndex==9){
			m_Draw_Obj.m_bEraseMode=true;
			m_PopUpMenuBtns_draw[6].ChangeState(0);
			m_PopUpMenuBtns_draw[7].ChangeState(0);
			m_PopUpMenuBtns_draw[8].ChangeState(0);			
		}else{
			m_Draw_Obj.m_bEraseMode=false;
			// Re-applies the stored size. This only works because m_bEraseMode was cleared on the
			// line above.
			ChangeDrawSize(m_iDrawSize);
		}
		
		m_PopUpMenuBtns_draw[iIndex].ChangeForceState(1);
	}
	
	/**
	 * iIndex 0–2 maps to size buttons 6–8. With SCREEN_POS_SCALE 1.5 the sizes are 15, 22 and 30,
	 * because the int cast drops 22.5 to 22.
	 */
	public void ChangeDrawSize(int iIndex){
		if (m_Draw_Obj.m_bEraseMode) return;
		m_iDrawSize=iIndex;
		iIndex+=6;
		m_PopUpMenuBtns_draw[6].ChangeState(0);
		m_PopUpMenuBtns_draw[7].ChangeState(0);
		m_PopUpMenuBtns_draw[8].ChangeState(0);
		m_PopUpMenuBtns_draw[iIndex].ChangeState(1);

		if (iIndex==6){
			m_Draw_Obj.SetSize( (int)(10*SceneMgr.SCREEN_POS_SCALE) );
		}else if (iIndex==7){
			m_Draw_Obj.SetSize( (int)(15 * SceneMgr.SCREEN_POS_SCALE) );
		}else if (iIndex==8){
			m_Draw_Obj.SetSize( (int)(20 * SceneMgr.SCREEN_POS_SCALE) );
		}
	}
	
	public void ChangeFrame(int iFrame){
		if (iFrame<0) return;
		ChangeFrame(iFrame,false);
	}
	
	public void ChangeFrame(int iFrame,boolean bforce){
		if (iFrame<0) return;
		
		//액자없으면 리턴
		if ( iFrame==0 ) {
			m_img_Photo_Frame.Clear();
			m_img_Photo_Frame.ChangeState(0);	
			m_img_Photo_Frame.SetBitmap(0,null);	
			return;
		}		
		// Reloading the current frame is skipped unless bforce is set.
		if (m_iImageFrame==iFrame && !bforce) return;
		m_iImageFrame=iFrame;


		// The old frame bitmap is recycled before the new one loads. m_img_Photo_Frame keeps
		// pointing at it until SetBitmap below replaces it.
		if (m_FrameBitmap!=null){
			m_FrameBitmap.recycle();
			m_FrameBitmap=null;
		}	
		if (m_iImageFrame==0){
			m_img_Photo_Frame.SetActive(false);
			//액자할때
		}else{
			m_img_Photo_Frame.SetActive(true);
			int res_id = m_Context.getResources().getIdentifier(getFrame(iFrame), "drawable", m_Context.getPackageName());
			m_FrameBitmap = Util.readBitmap(m_Context, res_id, 1);
		}	
		m_img_Photo_Frame.Clear();
		m_img_Photo_Frame.SetBitmap(0,m_FrameBitmap);
	}

	/**
	 * Always forces a reload, even when iFrame is the current frame.
	 */
	public void ChangeFrame2(int iFrame,String frameName){
		if (iFrame<0) return;
		
		ChangeFrame2(iFrame,true,frameName);
	}
	
	public void ChangeFrame2(int iFrame,boolean bforce,String frameName){
		if (iFrame<0) return;
		
		//액자없으면 리턴
		if ( iFrame==0 ) {
			m_img_Photo_Frame.Clear();
			m_img_Photo_Frame.ChangeState(0);	
			m_img_Photo_Frame.SetBitmap(0,null);	
			return;
		}		
		if (m_iImageFrame==iFrame && !bforce) return;
		m_iImageFrame=iFrame;
		


		if (m_FrameBitmap!=null){
			m_FrameBitmap.recycle();
			m_FrameBitmap=null;
		}	

		int res_id;
		if (m_iImageFrame==0){
			m_img_Photo_Frame.SetActive(false);
			//액자할때
		}else{
			m_img_Photo_Frame.SetActive(true);
			res_id = m_Context.getResources().getIdentifier(frameName, "drawable", m_Context.getPackageName());
			m_FrameBitmap = Util.readBitmap(m_Context, res_id, 1);
		}
		res_id = m_Context.getResources().getIdentifier("img_frame_sellect001", "drawable", m_Context.getPackageName());

		BitmapDrawable frame = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(frame.getBitmap());
			
		m_img_Photo_Frame.Clear();
		m_img_Photo_Frame.SetBitmap(0,m_FrameBitmap);
		// Scales the frame so its width matches the edit area width.
		m_img_Photo_Frame.SetScale(m_rcEditArea.width()/m_FrameBitmap.getWidth());
	}	
	public void AllCloseMenu(){
		for (int i=0;i<m_PopUpMenu.length;i++){
			m_PopUpMenu[i].SetActive(false);
			m_btn_Main[i].ChangeForceState(0);	
		}		
		m_HScrollView_effect.ResetPos();
	}
	
	/**
	 * Resets the whole editor to the photo in MantaData.m_MainBackImage: scale, frame,
	 * adjustments, drawing, stickers and rotation.
	 */
	public void ReSelectPhoto(){
		AllCloseMenu();
		if (m_DestBitmap!=null) m_DestBitmap=null;
		if (m_LastBitmap!=null) m_LastBitmap=null;		
		m_DestBitmap = Bitmap.createBitmap(MantaData.m_MainBackImage);
		m_LastBitmap = Bitmap.createBitmap(m_DestBitmap);
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_Select_Photo.SetBitmap(0,m_LastBitmap);
		m_img_Select_Photo.SetCenterPos(true);
		float fPhotoWidth;
		float fPhotoHeight;
		float fRate,fImageRate;
		// width/height ratio of the edit area (2:3)
		fRate = 0.6666667f;
		fPhotoWidth = m_img_Select_Photo.GetWidth();
		fPhotoHeight = m_img_Select_Photo.GetHeight();
		float fPhotoScale;
		fImageRate = (float) (fPhotoWidth / fPhotoHeight);
		
		// Fit-inside scaling. With a 400x600 edit area, a 1000x2000 photo (ratio 0.5) is scaled by
		// height: 600/2000 = 0.3, giving 300x600. A 3000x2000 photo (ratio 1.5) is scaled by
		// width: 400/3000, giving about 400x267.
		if (fRate > fImageRate){
			fPhotoScale = m_rcEditArea.height()/fPhotoHeight; 
		}else{
			fPhotoScale = m_rcEditArea.width()/fPhotoWidth;
		}
		
		m_fCenterPosx = m_rcEditArea.width()*0.5f;
		m_fCenterPosy = m_rcEditArea.height()*0.5f;
		m_fImageBackScale = fPhotoScale;	
		m_img_Select_Photo.SetScale( fPhotoScale );
		m_img_Select_Photo.SetPos(m_fCenterPosx,m_fCenterPosy);
		
		

		//###FRAME CLEAR
		fPhotoWidth = m_img_Photo_Frame.GetWidth();
		fPhotoHeight = m_img_Photo_Frame.GetHeight();
		fImageRate = (float) (fPhotoWidth / fPhotoHeight);
		if (fRate > fImageRate){
			fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
		}else{
			fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
		}					
		m_img_Photo_Frame.SetScale( fPhotoScale );
		m_img_Photo_Frame.SetPos( m_fCenterPosx, m_fCenterPosy );
		m_img_Photo_Frame.SetActive(false);
		m_Scale_Position_Undo.SetDisable(true);
		
		
		// Only adjust values 0–2 are reset to 50. Values 3–5 are passed on unchanged.
		for (int i=0;i<3;i++){
			MantaData.m_fAdjustValue[i] = 50;
		}
		
		MantaData.m_iEffectIndex=0;

		ChangeImageFX(
				MantaData.m_fAdjustValue[0],
				MantaData.m_fAdjustValue[1],
				MantaData.m_fAdjustValue[2],
				MantaData.m_iEffectIndex,
				MantaData.m_fAdjustValue[3],
				MantaData.m_fAdjustValue[4],
				MantaData.m_fAdjustValue[5]
				);

		m_Draw_Obj.Clear();
		// The drawing layer is rebuilt at the edit area's size.
		m_Draw_Obj.Create(true,m_rcEditArea.width(),m_rcEditArea.height(),0xff000000);
		// ChangeDrawColor must run before ChangeDrawSize: it clears m_bEraseMode, and
		// ChangeDrawSize returns at once while erase mode is on.
		ChangeDrawColor(0);
		ChangeDrawSize(0);
		
		// With frame 0, ChangeFrame2 clears the frame image and returns before frameName is read,
		// so null is accepted here.
		ChangeFrame2(0,null); // 첫번째 프레임은 블랭크 값
		ChangeAdjustMode(3);
		m_MantaInfo.m_ObjList.clear();
		
		m_CategoryStickerbtn_HScroll.ResetPos();
		RefStickerListGroup(0);
		m_btn_Main[4].SetDisable(false);
		// Multiplying by 0 sets the angle to 0.
		m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle()*0);
		m_img_Select_Photo.SetMirror(false);
		m_img_Select_Photo.SetFlip(false);
	}
	

}
