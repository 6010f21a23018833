package com.ixleria.pc.photoedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasSliderBar;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;

public class MainEditView extends View{
	
	private int m_iAdjustMode = -1;
	// pop up button
	private CanvasButtonObj 	m_PopUpMenuBtns_adjust[] = new CanvasButtonObj[4];  // menu
	private CanvasPopUpMenu 	m_PopUpMenu_Slide[]      = new CanvasPopUpMenu[2];  // menu 
	private CanvasSliderBar 	m_SliderBar_adjust ;
	private CanvasSliderBar 	m_SliderBar_adjust_3dep[]= new CanvasSliderBar[3];
	private CanvasButtonObj 	m_SlideBar_plus_minus[]  = new CanvasButtonObj[2];

	private CanvasImageObj		m_img_seekbar_black;
	private CanvasImageObj		m_img_menu_tip;
	private CanvasImageObj		m_img_menu_tip2;

	private CanvasImageObj		m_img_menu_tip3;
	private CanvasButtonObj2 	m_PopUpMenuBtns_effect[] = new CanvasButtonObj2[12];
	private CanvasImageObj m_img_Select_Photo;

	private Handler m_Msghandler;
	
	private Bitmap 				m_DestBitmap;
	private Bitmap 				m_LastBitmap;
	
	public int MODIFY_CHECK_TINT = 0;

	private void ChangeAdjustMode(int iMode)
	{
		m_iAdjustMode = iMode;
		
		// All buttons and tips are reset first, so each branch only has to turn on what its mode
		// uses.
		m_PopUpMenuBtns_adjust[0].ChangeState(0);
		m_PopUpMenuBtns_adjust[1].ChangeState(0);
		m_PopUpMenuBtns_adjust[2].ChangeState(0);
		m_PopUpMenuBtns_adjust[3].ChangeState(0);
		m_img_menu_tip.ChangeState(2);
		m_img_menu_tip2.ChangeState(2);
		m_img_menu_tip3.ChangeState(2);
		
		m_img_menu_tip.SetActive(false);
		m_img_menu_tip2.SetActive(false);
		m_img_menu_tip3.SetActive(false);
		
		m_img_seekbar_black.SetActive(false);
		
		if( m_iAdjustMode==0 )
		{
			m_PopUpMenu_Slide[0].SetActive(true);
			m_PopUpMenu_Slide[1].SetActive(false);
			
			m_SliderBar_adjust.SetActive(true);
			m_SliderBar_adjust.SetData(100, MantaData.m_fAdjustValue[0]);
			m_SlideBar_plus_minus[0].SetActive(true);
			m_SlideBar_plus_minus[1].SetActive(true);
			m_PopUpMenuBtns_adjust[0].ChangeState(2);
			
			m_img_menu_tip.SetActive(true);
			m_img_seekbar_black.SetActive(true);
			// Read back after SetData so the dark bar width matches the stored value.
			float fxpos = m_SliderBar_adjust.GetCurent();
			m_img_seekbar_black.SetScaleWidth(SceneMgr.SCREEN_SCALE*fxpos);
		}
		else if( m_iAdjustMode==1 )
		{
			m_PopUpMenu_Slide[0].SetActive(true);
			m_PopUpMenu_Slide[1].SetActive(false);
			
			m_SliderBar_adjust.SetActive(true);
			m_SliderBar_adjust.SetData(100, MantaData.m_fAdjustValue[1]);
			m_SlideBar_plus_minus[0].SetActive(true);
			m_SlideBar_plus_minus[1].SetActive(true);
			
			m_PopUpMenuBtns_adjust[1].ChangeState(2);
			m_img_menu_tip2.SetActive(true);
			m_img_seekbar_black.SetActive(true);
			float fxpos   = m_SliderBar_adjust.GetCurent();
			m_img_seekbar_black.SetScaleWidth(SceneMgr.SCREEN_SCALE*fxpos);
		}
		else if( m_iAdjustMode==2 )
		{
			m_PopUpMenu_Slide[0].SetActive(false);
			m_PopUpMenu_Slide[1].SetActive(true);
			
			m_SliderBar_adjust_3dep[0].SetActive(true);
			m_SliderBar_adjust_3dep[1].SetActive(true);
			m_SliderBar_adjust_3dep[2].SetActive(true);
			
			// The three sliders use slots 3 to 5; slot 2 is only ever reset to 50.
			m_SliderBar_adjust_3dep[0].SetData(100, MantaData.m_fAdjustValue[3]);
			m_SliderBar_adjust_3dep[1].SetData(100, MantaData.m_fAdjustValue[4]);
			m_SliderBar_adjust_3dep[2].SetData(100, MantaData.m_fAdjustValue[5]);

            m_PopUpMenuBtns_adjust[2].ChangeState(2);
			m_img_menu_tip3.SetActive(true);
		}
		else if( m_iAdjustMode==3 )
		{
		     	m_PopUpMenu_Slide[0].SetActive(false);
				m_PopUpMenu_Slide[1].SetActive(false);
				ChangeImage(50, 50, 50, 50, 50, 50);  // 디폴드 값으로 채워넣음
				MantaData.m_fAdjustValue[0] = 50;
				MantaData.m_fAdjustValue[1] = 50;
				MantaData.m_fAdjustValue[2] = 50;				
				MantaData.m_fAdjustValue[3] = 50;
				MantaData.m_fAdjustValue[4] = 50;
				MantaData.m_fAdjustValue[5] = 50;
				
				m_SliderBar_adjust.SetActive(false);
				m_SlideBar_plus_minus[0].SetActive(false);
				m_SlideBar_plus_minus[1].SetActive(false);
				m_SliderBar_adjust_3dep[0].SetActive(false);
				m_SliderBar_adjust_3dep[1].SetActive(false);
				m_SliderBar_adjust_3dep[2].SetActive(false);
		}
		else 
		{
			m_PopUpMenu_Slide[0].SetActive(false);
			m_PopUpMenu_Slide[1].SetActive(false);
			m_SliderBar_adjust.SetActive(false);
			m_SliderBar_adjust_3dep[0].SetActive(false);
			m_SliderBar_adjust_3dep[1].SetActive(false);
			m_SliderBar_adjust_3dep[2].SetActive(false);
			m_SlideBar_plus_minus[0].SetActive(false);
			m_SlideBar_plus_minus[1].SetActive(false);
			m_img_menu_tip.SetActive(false);
			m_img_menu_tip2.SetActive(false);
			m_img_menu_tip3.SetActive(false);
		}
	}
	
	private void ChangeAdjustValue()
	{
		float fxpos   = m_SliderBar_adjust.GetCurent();
		float fxposR   = m_SliderBar_adjust_3dep[0].GetCurent();
		float fxposG   = m_SliderBar_adjust_3dep[1].GetCurent();
		float fxposB   = m_SliderBar_adjust_3dep[2].GetCurent();
		
		m_img_seekbar_black.SetScaleWidth(SceneMgr.SCREEN_SCALE*fxpos);
		
		// All sliders are read above, but only those of the current mode are stored; with no mode
		// set nothing is stored.
		if( m_iAdjustMode==0 )   MantaData.m_fAdjustValue[0] = fxpos;
		else if( m_iAdjustMode==1 ) MantaData.m_fAdjustValue[1] = fxpos;
		else if( m_iAdjustMode==2 ) 
		{
			MantaData.m_fAdjustValue[3] = fxposR;
			MantaData.m_fAdjustValue[4] = fxposG;
			MantaData.m_fAdjustValue[5] = fxposB;
		}
		else if( m_iAdjustMode==3 )
		{
			MantaData.m_fAdjustValue[0] = 50;
			MantaData.m_fAdjustValue[1] = 50;
			MantaData.m_fAdjustValue[2] = 50;				
			MantaData.m_fAdjustValue[3] = 50;
			MantaData.m_fAdjustValue[4] = 50;
			MantaData.m_fAdjustValue[5] = 50;
		}
		// Doubling and adding one gives 1, 3, 7 and so on, so the value is nonzero after any call;
		// past int range it settles at -1.
		MODIFY_CHECK_TINT += MODIFY_CHECK_TINT;
		MODIFY_CHECK_TINT++;
	}
	
	private boolean ChangeImageFX( float fbrightness, float fcontrast, float fsaturation, int ieffectindex, float fRFX, float fGFX, float fBFX)
	{
		// A negative index leaves everything unchanged and returns false; the index must also be
		// below 12, the effect button count.
		if( ieffectindex>=0 )
		{
			int i;
			for( i=0; i<m_PopUpMenuBtns_effect.length; i++)
			{
				m_PopUpMenuBtns_effect[i].ChangeState(0);
			}
			
			m_PopUpMenuBtns_effect[ieffectindex].ChangeState(1);
			try{
				// The effect is always applied to a fresh ARGB_8888 copy of the main image, so
				// effects never stack.
				m_DestBitmap = MantaData.m_MainBackImage.copy(Bitmap.Config.ARGB_8888, true);
				m_DestBitmap = PhotoProcessing.filterPhoto( m_DestBitmap, ieffectindex);
			}catch(Exception e){	}
			ChangeImage(fbrightness, fcontrast, fsaturation, fRFX, fGFX, fBFX);
			return true;
		}
		return false;
	}
	
	private boolean ChangeImage(float fbrightness, float fcontrast, float fsaturation, float fR, float fG, float fB )
	{
		// Saturation 50 gives 1.0 and each channel 50 gives 1.0, so all inputs at 50 leave the
		// colors unchanged.
		float fsaturationValue =  fsaturation*0.02f;
		float fBrightValue     =  fbrightness;
		float fcontrastValue   =  fcontrast ;
		float fRed             =  fR/50; 
		float fGreen           =  fG/50; 
		float fBlue            =  fB/50;
		
		// Brightness 0..100 maps to -100..100 and contrast to -1..1, so 50 gives 0 for both; e.g.
		// 75 gives 50 and 0.5.
		fBrightValue = (fBrightValue-50)*2;
		fcontrastValue = (fcontrastValue-50)*0.02f;

		try{
			// The result is a RGB_565 copy, so alpha is dropped; m_DestBitmap is kept so later
			// changes start again from the unadjusted image.
			m_LastBitmap = m_DestBitmap.copy(Bitmap.Config.RGB_565, true);

			Canvas canvasResult = new Canvas(m_LastBitmap);
			Paint paint = new Paint();
			//To set the saturation of the bitmap using Color Matrix:
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(fsaturationValue);
			
			//To adjust the brightness of the image using Color Matrix:
			ColorMatrix matBrightness = new ColorMatrix();
			Util.setBrightnessMatrix(matBrightness, fBrightValue);

			//To combine the saturation with the brightness matrix use:
			colorMatrix.setConcat(matBrightness, colorMatrix);

			
			//To adjust the contrast of the image using Color Matrix
			ColorMatrix matrixC = new ColorMatrix();
			Util.setContrastMatrix(matrixC, fcontrastValue);

			//To combine the saturation and the contrast with the other matrix use:
			colorMatrix.setConcat(matrixC, colorMatrix);
			 
			ColorMatrix matrixRGB = new ColorMatrix();
			Util.setColorMatrix(matrixRGB,   fRed, fGreen,fBlue);
			colorMatrix.setConcat(matrixRGB, colorMatrix);

			//final paint object:
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
			paint.setColorFilter(filter);
			canvasResult.drawBitmap(m_DestBitmap, 0, 0, paint);
	         
			m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
			
		}catch( OutOfMemoryError e ){
			// On out of memory the photo is not updated and the handler gets message 1000000, yet
			// the method still returns true.
			m_Msghandler.obtainMessage(1000000, 0, -1).sendToTarget();
		}
		
		return true;
	}

}
