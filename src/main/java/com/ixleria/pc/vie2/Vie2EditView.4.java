package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasProgressBar2;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;
import java.util.ArrayList;
import java.util.List;

/**
 * This custom View draws the edit screen through canvas button, image, popup and scroll objects.
 * On resume it loads their bitmaps from drawable resources by name, and it keeps the loaded
 * resource bitmaps in m_BitmapList.
 */
public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener{
	
	private Context m_Context;
	/**
	 * Whether this list is empty decides in onResume between keeping the current set and doing a
	 * full reload.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	//背景图
	private BitmapDrawable mDrawable;
	//选择的图
	private Bitmap m_LastBitmap;
	//操作选中框
	private CanvasVieObj m_VieObj;

	//image buttons
	private CanvasButtonObj[] m_btn_Icon = new CanvasButtonObj[4];
	private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
	private CanvasButtonObj m_btn_back;
	private CanvasButtonObj m_btn_Url_Cancel;
	private CanvasButtonObj m_btn_Contact_Cancel;
	private CanvasButtonObj m_btn_Print;
	private CanvasButtonObj m_btn_Save;
	private CanvasButtonObj m_btn_Undo;
	private CanvasButtonObj m_btn_Reselect_Photo;
	private CanvasButtonObj m_btn_Passwd;
	//image
	private CanvasImageObj m_img_Select_Photo;
	private CanvasImageObj m_img_take_bg_001;
	private CanvasImageObj m_img_menu_tip_1st_1;
	private CanvasImageObj m_img_menu_bg001;
	//popmenu
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[3];
	private CanvasPopUpMenu[] m_Url_Contact = new CanvasPopUpMenu[2];
	private CanvasButtonObj[] m_PopUpMenuBtns_Text = new CanvasButtonObj[12];
	private CanvasButtonObj[] m_PopUpMenuBtns_Voice = new CanvasButtonObj[8];
	/**
	 * This stays null until it is built. onResume indexes it directly, so it must already hold at
	 * least m_GroupList.size()-1 buttons by the time onResume runs.
	 */
	private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
	// voice gauge
	private CanvasProgressBar2 m_ProgressBar_Voice;
	
	private CanvasHScrollView m_Sticker_HScroll;
	/**
	 * This is the sticker category shown on resume. It starts at 0.
	 */
	private int m_iCategorySticker = 0;
	
	/**
	 * These are six string resources whose values are drawable names, one per sticker category
	 * button. Their count limits the category loop in onResume to groups 0..5.
	 */
	public final static int[] STIKER_BTN = {
		R.string.Category_sticker01
		, R.string.Category_sticker02
		, R.string.Category_sticker03
		, R.string.Category_sticker04
		, R.string.Category_sticker05
		, R.string.Category_sticker06
	};
	
	public void onResume() {

		// A non-empty m_BitmapList is kept as it is when IsChecksBitmapImage() accepts it, and the
		// rest of the method is skipped. Otherwise onStop() is called and every bitmap below is
		// loaded again from the start.
		if(m_BitmapList.size()>0){
			if(IsChecksBitmapImage()){
				return;
			}else{
				onStop();
			}
		}
		
		// The orientation is read from the file's EXIF data, while the pixels are decoded
		// separately. Any non-zero angle is applied by building a rotated copy. For example, 90
		// degrees turns a 4000x3000 decode into a 3000x4000 bitmap.
		float fAngle = Util.GetExifOrientation(MantaData.m_strVieBackName);
		Bitmap tempbitmap = Util.decodeFileed(MantaData.m_strVieBackName);
		if( fAngle != 0 )
		{
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postRotate(fAngle);
			//rotate
			m_LastBitmap = Bitmap.createBitmap(tempbitmap, 0, 0, tempbitmap.getWidth(), tempbitmap.getHeight(), matrix, true);
			// Once the rotated copy exists, the decoded source is no longer referenced, so its
			// pixel memory is released at once rather than waiting for the garbage collector.
			tempbitmap.recycle();
		} else {
			m_LastBitmap = tempbitmap;
		}
			
		// The background is stretched to the full screen, SceneMgr.LCD_WIDTH by
		// SceneMgr.LCD_HEIGHT, whatever the drawable's own size.
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		// m_LastBitmap is kept in its own field and is never passed to AddBitmap, unlike every
		// resource bitmap loaded below.
		m_img_Select_Photo.SetBitmap(0,m_LastBitmap);
		
		int id=0;
		// getIdentifier returns 0 for a name it cannot find, and getDrawable(0) throws
		// Resources.NotFoundException. Each cast also requires the resource to be a
		// BitmapDrawable, so a vector or XML drawable here throws ClassCastException. The same two
		// rules hold for every lookup in this method.
		id = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerRotmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerRotmap.getBitmap());
		id = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerClosemap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerClosemap.getBitmap());
		id = m_Context.getResources().getIdentifier("button_sticker_scale001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerScalemap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerScalemap.getBitmap());
		
		// The handle slot order is rotate, close, scale, matching the resource names.
		m_VieObj.SetBitmap(0,mBitmapStickerRotmap.getBitmap());
		m_VieObj.SetBitmap(1,mBitmapStickerClosemap.getBitmap());
		m_VieObj.SetBitmap(2,mBitmapStickerScalemap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapTakeBGmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapTakeBGmap.getBitmap());
		m_img_take_bg_001.SetBitmap(0,mBitmapTakeBGmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_pw_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconPWmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconPWmap.getBitmap());
		// The icons pass the same bitmap for slots 0 and 1. The other buttons use slot 0 for the
		// idle image and slot 1 for the click image, so an icon looks the same in both states.
		m_btn_Icon[0].SetBitmap(0,mBitmapVieIconPWmap.getBitmap());
		m_btn_Icon[0].SetBitmap(1,mBitmapVieIconPWmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_url_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconURLmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconURLmap.getBitmap());
		m_btn_Icon[1].SetBitmap(0,mBitmapVieIconURLmap.getBitmap());
		m_btn_Icon[1].SetBitmap(1,mBitmapVieIconURLmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_phon_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconPhonmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconPhonmap.getBitmap());
		m_btn_Icon[2].SetBitmap(0,mBitmapVieIconPhonmap.getBitmap());
		m_btn_Icon[2].SetBitmap(1,mBitmapVieIconPhonmap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_vie_sound_icon001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapVieIconSoundmap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapVieIconSoundmap.getBitmap());
		m_btn_Icon[3].SetBitmap(0,mBitmapVieIconSoundmap.getBitmap());
		m_btn_Icon[3].SetBitmap(1,mBitmapVieIconSoundmap.getBitmap());
		
		// img_menu_bg_tip is looked up twice, once for slot 0 and once for slot 1. Slot 2 gets
		// img_menu_bg_tip_2.
		id = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menuMap = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menuMap.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menuMap2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menuMap2.getBitmap());
		
		id = m_Context.getResources().getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menuMap3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menuMap3.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(0,mBitmapImg_menuMap.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(1,mBitmapImg_menuMap2.getBitmap());
		m_img_menu_tip_1st_1.SetBitmap(2,mBitmapImg_menuMap3.getBitmap());
		
		/**
		 * init sticker
		 */
		id = m_Context.getResources().getIdentifier("img_stiker_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerbg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerbg.getBitmap());
		// Popup menus are indexed 0 sticker, 1 voice, 2 text. Each one's slot 0 holds its
		// background.
		m_PopUpMenu[0].SetBitmap(0,mBitmapStickerbg.getBitmap());
		id = m_Context.getResources().getIdentifier("img_frame_sellect002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapStickerframe = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapStickerframe.getBitmap());
		// The loop runs m_GroupList.size()-1 times, so the last group gets no category button.
		// With 7 groups, i runs 0..5 and uses all six STIKER_BTN entries. An 8th group would read
		// STIKER_BTN[6] and throw ArrayIndexOutOfBoundsException. An empty list gives -1, and the
		// loop does nothing.
		for (int i = 0; i < StickerInfoMgr.m_GroupList.size()-1; i++) {
			// The drawable name is the text of a string resource, not the resource key. Each
			// STIKER_BTN string must therefore spell the name of an existing drawable.
			id = m_Context.getResources().getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable", m_Context.getPackageName());
			BitmapDrawable mBitmapstickercat = (BitmapDrawable) m_Context.getResources().getDrawable(id);
			AddBitmap(mBitmapstickercat.getBitmap());

			// Slot 1 of every category button takes the same frame bitmap. Slot 2 takes that
			// category's own image, and slot 0 is not set here.
			m_PopUpMenuBtns_stickercat[i].SetBitmap(1,mBitmapStickerframe.getBitmap());
			m_PopUpMenuBtns_stickercat[i].SetBitmap(2,mBitmapstickercat.getBitmap());
		}
		id = m_Context.getResources().getIdentifier("button_photo_lv_01", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_photo_lv_01 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_photo_lv_01.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_photo_lv_02", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_photo_lv_02 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_photo_lv_02.getBitmap());
		// Slot 0 of the sticker scroll view gets the lv_01 image and slot 1 the lv_02 image.
		m_Sticker_HScroll.SetBitmap(0, mBitmapbutton_photo_lv_01.getBitmap());
		m_Sticker_HScroll.SetBitmap(1, mBitmapbutton_photo_lv_02.getBitmap());

		/*
		 * init url & contact
		 */
		id = m_Context.getResources().getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDialogue_small_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDialogue_small_bg.getBitmap());
		// Both popups get their own lookup of dialogue_small_bg001 and of the *002 cancel images.
		// The URL popup is index 0 and the contact popup is index 1.
		m_Url_Contact[0].SetBitmap(0,mBitmapDialogue_small_bg.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle.getBitmap());
		m_btn_Url_Cancel.SetBitmap(0, mBitmapbutton_vie_voice_cancel_idle.getBitmap());
		m_btn_Url_Cancel.SetBitmap(1, mBitmapbutton_vie_voice_cancel_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDialogue_small_bg2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDialogue_small_bg2.getBitmap());
		m_Url_Contact[1].SetBitmap(0,mBitmapDialogue_small_bg2.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_idle2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle2.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapbutton_vie_voice_cancel_click2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapbutton_vie_voice_cancel_idle2.getBitmap());
		m_btn_Contact_Cancel.SetBitmap(0, mBitmapbutton_vie_voice_cancel_idle2.getBitmap());
		m_btn_Contact_Cancel.SetBitmap(1, mBitmapbutton_vie_voice_cancel_click2.getBitmap());
		
		// This runs after the sticker popup background, the category buttons and the scroll view
		// have their bitmaps, and uses the current m_iCategorySticker.
		RefStickerListGroup(m_iCategorySticker);
		/**
		 * init voice
		 */
		id = m_Context.getResources().getIdentifier("img_voice_menu_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_voice_menu_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_voice_menu_bg.getBitmap());
		m_PopUpMenu[1].SetBitmap(0,mBitmapImg_voice_menu_bg.getBitmap());

		id = m_Context.getResources().getIdentifier("img_gaugebar_voice_001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_gaugebar_voice = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_gaugebar_voice.getBitmap());
		m_ProgressBar_Voice.SetBitmap(0,mBitmapImg_gaugebar_voice.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_rec_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_rec_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_rec_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_rec_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_rec_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_rec_idle.getBitmap());
		// The eight voice buttons follow one order: 0 rec, 1 record, 2 stop, 3 play, 4 ostop, 5
		// save, 6 cancel *001, 7 cancel *002. This fills all eight entries of
		// m_PopUpMenuBtns_Voice.
		m_PopUpMenuBtns_Voice[0].SetBitmap(0, mBitmapvoice_rec_idle.getBitmap());
		m_PopUpMenuBtns_Voice[0].SetBitmap(1, mBitmapvoice_rec_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_record_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_record_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_record_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_record_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_record_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_record_idle.getBitmap());
		m_PopUpMenuBtns_Voice[1].SetBitmap(0, mBitmapvoice_record_idle.getBitmap());
		m_PopUpMenuBtns_Voice[1].SetBitmap(1, mBitmapvoice_record_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_stop_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_stop_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_stop_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_stop_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_stop_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_stop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[2].SetBitmap(0, mBitmapvoice_stop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[2].SetBitmap(1, mBitmapvoice_stop_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_vie_voice_play_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_play_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_play_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_play_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_play_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_play_idle.getBitmap());
		m_PopUpMenuBtns_Voice[3].SetBitmap(0, mBitmapvoice_play_idle.getBitmap());
		m_PopUpMenuBtns_Voice[3].SetBitmap(1, mBitmapvoice_play_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_ostop_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_ostop_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_ostop_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_ostop_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_ostop_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_ostop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[4].SetBitmap(0, mBitmapvoice_ostop_idle.getBitmap());
		m_PopUpMenuBtns_Voice[4].SetBitmap(1, mBitmapvoice_ostop_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_save_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_save_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_save_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_save_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_save_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_save_idle.getBitmap());
		m_PopUpMenuBtns_Voice[5].SetBitmap(0, mBitmapvoice_save_idle.getBitmap());
		m_PopUpMenuBtns_Voice[5].SetBitmap(1, mBitmapvoice_save_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle.getBitmap());
		m_PopUpMenuBtns_Voice[6].SetBitmap(0, mBitmapvoice_cancel_idle.getBitmap());
		m_PopUpMenuBtns_Voice[6].SetBitmap(1, mBitmapvoice_cancel_click.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_idle2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle2.getBitmap());
		id = m_Context.getResources().getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvoice_cancel_click2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvoice_cancel_idle2.getBitmap());
		m_PopUpMenuBtns_Voice[7].SetBitmap(0, mBitmapvoice_cancel_idle2.getBitmap());
		m_PopUpMenuBtns_Voice[7].SetBitmap(1, mBitmapvoice_cancel_click2.getBitmap());
		
		/*
		 * init text
		 */
		id = m_Context.getResources().getIdentifier("img_text_menu_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_text_menu_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_text_menu_bg.getBitmap());
		m_PopUpMenu[2].SetBitmap(0,mBitmapImg_text_menu_bg.getBitmap());
		

		// This covers color buttons 0..6 and builds names from a two-digit prefix. For example,
		// i=6 gives "button_draw_color_idle007". The "00" prefix only gives three-digit names up
		// to i=8; a tenth color would produce "0010".
		for(int i=0;i<7;i++){
			id = m_Context.getResources().getIdentifier("button_draw_color_idle00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
			AddBitmap(mBitmapDraw_color_idle.getBitmap());
			id = m_Context.getResources().getIdentifier("button_draw_color_click00"+(i+1), "drawable", m_Context.getPackageName());
			BitmapDrawable mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
			AddBitmap(mBitmapDraw_color_idle.getBitmap());
			m_PopUpMenuBtns_Text[i].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
			m_PopUpMenuBtns_Text[i].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		}
		
		// Slots 7 to 11 are filled one by one after the loop, so all twelve entries of
		// m_PopUpMenuBtns_Text get bitmaps.
		id = m_Context.getResources().getIdentifier("button_draw_color_s_idle001", "drawable", m_Context.getPackageName());
		// These two names can be declared again here because the variables inside the loop above
		// go out of scope when it ends. The blocks that follow reassign them rather than declaring
		// new ones.
		BitmapDrawable mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_s_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[7].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[7].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_m_idle001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_m_click001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[8].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[8].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_l_idle001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_l_click001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[9].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[9].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_t_idle001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_t_click001", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[10].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[10].SetBitmap(1, mBitmapDraw_color_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_draw_color_t_idle002", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		id = m_Context.getResources().getIdentifier("button_draw_color_t_click002", "drawable", m_Context.getPackageName());
		mBitmapDraw_color_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[11].SetBitmap(0, mBitmapDraw_color_idle.getBitmap());
		m_PopUpMenuBtns_Text[11].SetBitmap(1, mBitmapDraw_color_click.getBitmap());

		id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapImg_menu_bg = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapImg_menu_bg.getBitmap());
		m_img_menu_bg001.SetBitmap(0,mBitmapImg_menu_bg.getBitmap());
		
		id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_back_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_back_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_back_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_back_click.getBitmap());
		m_btn_back.SetBitmap(0, mBitmapEdit_button_back_idle.getBitmap());
		m_btn_back.SetBitmap(1, mBitmapEdit_button_back_click.getBitmap());

		id = m_Context.getResources().getIdentifier("sv2_edit_button_print_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_print_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_print_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_print_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_print_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_print_click.getBitmap());
		m_btn_Print.SetBitmap(0, mBitmapEdit_button_print_idle.getBitmap());
		m_btn_Print.SetBitmap(1, mBitmapEdit_button_print_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("sv2_edit_button_save_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_save_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_save_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_save_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_save_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_save_click.getBitmap());
		m_btn_Save.SetBitmap(0, mBitmapEdit_button_save_idle.getBitmap());
		m_btn_Save.SetBitmap(1, mBitmapEdit_button_save_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("sv_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_undo = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_undo_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_undo.getBitmap());
		AddBitmap(mBitmapEdit_button_undo_click.getBitmap());
		m_btn_Undo.SetBitmap(0, mBitmapEdit_button_undo.getBitmap());
		m_btn_Undo.SetBitmap(1, mBitmapEdit_button_undo_click.getBitmap());
		
		id = m_Context.getResources().getIdentifier("sv2_edit_button_reselect_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_Reselect_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_reselect_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_Reselect_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_Reselect_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_Reselect_click.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(0, mBitmapEdit_button_Reselect_idle.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(1, mBitmapEdit_button_Reselect_click.getBitmap());

		id = m_Context.getResources().getIdentifier("sv2_edit_button_hold_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_hold_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_hold_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_hold_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("sv2_edit_button_hold_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapEdit_button_hold_disable = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapEdit_button_hold_idle.getBitmap());
		AddBitmap(mBitmapEdit_button_hold_click.getBitmap());
		AddBitmap(mBitmapEdit_button_hold_disable.getBitmap());
		// Buttons with a disabled state take three slots: 0 idle, 1 click, 2 disable.
		m_btn_Passwd.SetBitmap(0, mBitmapEdit_button_hold_idle.getBitmap());
		m_btn_Passwd.SetBitmap(1, mBitmapEdit_button_hold_click.getBitmap());
		m_btn_Passwd.SetBitmap(2, mBitmapEdit_button_hold_disable.getBitmap());

		//give button ico
		//main button  
		id = m_Context.getResources().getIdentifier("button_vie_sticker_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sticker_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sticker_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle.getBitmap());
		AddBitmap(mBitmapvie_button_click.getBitmap());
		AddBitmap(mBitmapvie_button_disable.getBitmap());
		// The main buttons are ordered sticker, sound, text, phon, url, which fills all five
		// entries of m_btn_Main.
		m_btn_Main[0].SetBitmap(0, mBitmapvie_button_idle.getBitmap());
		m_btn_Main[0].SetBitmap(1, mBitmapvie_button_click.getBitmap());
		m_btn_Main[0].SetBitmap(2, mBitmapvie_button_disable.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_sound_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sound_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_sound_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable2 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle2.getBitmap());
		AddBitmap(mBitmapvie_button_click2.getBitmap());
		AddBitmap(mBitmapvie_button_disable2.getBitmap());
		m_btn_Main[1].SetBitmap(0, mBitmapvie_button_idle2.getBitmap());
		m_btn_Main[1].SetBitmap(1, mBitmapvie_button_click2.getBitmap());
		m_btn_Main[1].SetBitmap(2, mBitmapvie_button_disable2.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_text_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_text_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_text_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable3 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle3.getBitmap());
		AddBitmap(mBitmapvie_button_click3.getBitmap());
		AddBitmap(mBitmapvie_button_disable3.getBitmap());
		m_btn_Main[2].SetBitmap(0, mBitmapvie_button_idle3.getBitmap());
		m_btn_Main[2].SetBitmap(1, mBitmapvie_button_click3.getBitmap());
		m_btn_Main[2].SetBitmap(2, mBitmapvie_button_disable3.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_phon_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle4 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_phon_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click4 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_phon_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable4 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle4.getBitmap());
		AddBitmap(mBitmapvie_button_click4.getBitmap());
		AddBitmap(mBitmapvie_button_disable4.getBitmap());
		m_btn_Main[3].SetBitmap(0, mBitmapvie_button_idle4.getBitmap());
		m_btn_Main[3].SetBitmap(1, mBitmapvie_button_click4.getBitmap());
		m_btn_Main[3].SetBitmap(2, mBitmapvie_button_disable4.getBitmap());

		id = m_Context.getResources().getIdentifier("button_vie_url_idle001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_idle5 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_url_click001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_click5 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		id = m_Context.getResources().getIdentifier("button_vie_url_disable001", "drawable", m_Context.getPackageName());
		BitmapDrawable mBitmapvie_button_disable5 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
		AddBitmap(mBitmapvie_button_idle5.getBitmap());
		AddBitmap(mBitmapvie_button_click5.getBitmap());
		AddBitmap(mBitmapvie_button_disable5.getBitmap());

		m_btn_Main[4].SetBitmap(0, mBitmapvie_button_idle5.getBitmap());
		m_btn_Main[4].SetBitmap(1, mBitmapvie_button_click5.getBitmap());
		m_btn_Main[4].SetBitmap(2, mBitmapvie_button_disable5.getBitmap());
		
		// StickerInfoMgr.m_GroupList was already read by the category loop above, before this
		// refresh. So the category buttons follow the group list as it stood when onResume began,
		// not as it stands after Reflash.
		StickerInfoMgr.Reflash(m_Context);
	}
}
