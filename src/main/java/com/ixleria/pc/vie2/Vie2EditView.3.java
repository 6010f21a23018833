package com.ixleria.pc.vie2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasGroup;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasProgressBar2;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom View that builds the secret-view editor from canvas objects held in m_CanvasObjMgr: a
 * photo with an overlay object, bottom menus, sub-menu popups and icon popups. It also receives
 * media-prepared and audio-focus callbacks.
 */
public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {

	/**
	 * String resource ids whose values are sticker category drawable names, indexed by category
	 * button position.
	 */
	public static final int[] STIKER_BTN = {R.string.Category_sticker01, R.string.Category_sticker02,
			R.string.Category_sticker03, R.string.Category_sticker04, R.string.Category_sticker05,
			R.string.Category_sticker06};

	private BitmapDrawable mDrawable;
	private RectF m_rcEditArea;
	private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
	private CanvasHScrollView m_Sticker_HScroll;
	private Context m_Context;
	private Bitmap m_LastBitmap;

	private CanvasHScrollView m_CategoryStickerbtn_HScroll;
	private CanvasTextObj m_text_titlemsg;
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
	private CanvasGroup m_IconGroup ;
	private CanvasView m_MainEditView  ;
	private CanvasImageObj m_img_Select_Photo ;
	private CanvasVieObj m_VieObj ;
	private CanvasImageObj m_img_take_bg_001 ;

	public mantainfo 	m_MantaInfo;
	/**
	 * Both lines are kept in design units, divided by SCREEN_POS_SCALE when computed.
	 */
	private float m_fBottomMainPosyLine = 0;
	private float m_fBottomMainPosyCalLine = 0;
	// icons shown on the image
	private CanvasButtonObj m_btn_Icon[] = new CanvasButtonObj[4] ;

	// main menu buttons
	private CanvasButtonObj m_btn_Main[] = new CanvasButtonObj[5] ;
	private CanvasImageObj img_menu_deco_down;

	private CanvasPopUpMenu m_PopUpMenu[] = new CanvasPopUpMenu[3] ;
	private CanvasPopUpMenu m_Url_Contact[] = new CanvasPopUpMenu[2] ;

	private CanvasTextObj   m_Url_String ;
	private CanvasTextObj   m_Contact_Number_String ;
	private CanvasTextObj   m_Contact_Name_String ;
	private CanvasImageObj  m_Contact_Face_Image ;

	private CanvasButtonObj m_btn_Url_Cancel ;
	private CanvasButtonObj m_btn_Contact_Cancel ;

	// voice objects
	private CanvasProgressBar2 m_ProgressBar_Voice ;
	private CanvasTextObj   m_Voice_title ;
	private CanvasTextObj   m_Voice_StartTime ;
	private CanvasTextObj   m_Voice_EndTime ;
	private CanvasButtonObj m_PopUpMenuBtns_Voice[] = new CanvasButtonObj [8];

	private CanvasButtonObj m_PopUpMenuBtns_Text[] = new CanvasButtonObj [12];

	private CanvasImageObj m_img_menu_bg001 ;
	private CanvasImageObj m_img_menu_tip_1st_1 ;
	private CanvasImageObj m_img_menu_tip_1st_2 ;
	private CanvasImageObj m_img_menu_tip_1st_3 ;

	private CanvasImageObj m_img_menu_tip_2nd_1 ;
	private CanvasImageObj m_img_menu_tip_2nd_2 ;
	private CanvasImageObj m_img_menu_tip_2nd_3 ;
	private CanvasImageObj m_img_menu_tip_2nd_4 ;
	private CanvasImageObj m_img_menu_tip_2nd_5 ;
	private CanvasImageObj m_img_menu_tip_2nd_6 ;

	private CanvasImageObj  m_img_titlebar ;

	private CanvasButtonObj m_btn_Print ;
	private CanvasButtonObj m_btn_Save ;

	public AudioManager		m_AudioManager;

	private float 			 m_fCenterPosx ;
	private float 			 m_fCenterPosy ;

	private CanvasButtonObj m_btn_back   ;
	private CanvasButtonObj m_btn_Undo   ;
	private CanvasButtonObj m_btn_Passwd   ;
	private CanvasButtonObj m_btn_Reselect_Photo   ;

	private float m_fMainPosx = 0;
	private float m_fMainPosy = 0;
	private float m_fSubMainPosx = 0;
	private float m_fSubMainPosy = 0;
	private float m_fBottomMainPosx = 0;
	private float m_fBottomMainPosy = 0;
	/**
	 * -1 means no sub-menu mode is selected.
	 */
	private int m_iEditMode = -1;
	private float m_fImageBackScale = 0;
	private int m_iCategorySticker = 0;
	/**
	 * Holds every bitmap registered through AddBitmap. A non-empty list is how onCreate recognises
	 * a second call.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<>();


	/**
	 * Builds the whole scene in one pass: data, photo, overlay object, popups, menus, then layout.
	 * Layout reads the sizes of bitmaps set earlier, so creation must finish before positioning
	 * starts.
	 */
	@SuppressWarnings("deprecation")
	public void onCreate()
	{   

		m_AudioManager	= (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);

		// A non-empty m_BitmapList means an earlier onCreate already loaded resources. When
		// IsChecksBitmapImage() reports true, the existing scene is kept as is and nothing below
		// runs. Otherwise onClear() runs first, so the rebuild below starts from an empty scene.
		if (m_BitmapList.size() > 0) {
			if(IsChecksBitmapImage() == true) {
				return;
			}
			else{
				onClear();
			}
		}

		// An existing m_MantaInfo is reused rather than replaced, so data set on it before
		// onCreate survives.
		if (m_MantaInfo == null) {
			m_MantaInfo = new mantainfo();
		}

		// A value of -1 means nothing is selected, and the info keeps its defaults. If Find
		// returns null, no data is copied, but m_iID is still set to the selected value.
		if(MantaData.m_iSelectVie != -1 )
		{
			mantainfo log;
			log = MantaData.Find(MantaData.m_iSelectVie);

			if(log != null)
				m_MantaInfo.CopyData(log);

			m_MantaInfo.m_iID = MantaData.m_iSelectVie;
		}

		// Create runs only after the copy, so it sees the copied data and the final m_iID.
		m_MantaInfo.Create(m_Context);

		//start make layout editor screen
		float degree=0.0f;		
		// The EXIF orientation of the chosen background file decides whether the decoded bitmap is
		// rotated before it is shown.
		degree = Util.GetExifOrientation(MantaData.m_strVieBackName);
		Bitmap bm=Util.decodeFileed(MantaData.m_strVieBackName);

		if(degree != 0.0f)
		{
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postRotate(degree);


			// create new rotated bitmap
			Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

			//  set updated bitmap to image view instead of original one
			m_LastBitmap = rotatedBitmap;


			// release old bitmap
			bm.recycle();
		}
		else
			m_LastBitmap = bm;

		// add canvas obj mgr. 
		m_CanvasObjMgr.Create();

		// main position of the editor
		{
			// These are design units. Every position below is multiplied by
			// SceneMgr.SCREEN_POS_SCALE when it is applied. Rate mode 1 starts the editor 25 units
			// higher than the other mode.
			m_fMainPosx = (float) 36*1;
			if(SceneMgr.SCREEN_RATE_MODE == 1)
				m_fMainPosy = (float) 85*1;
			else
				m_fMainPosy = (float) 110*1;
		}

		// edit area
		{
			m_rcEditArea = new RectF();

			// Example in rate mode 1 with a position scale of 1: left = 86, top = 120, right =
			// 558, bottom = 829. That gives a 472 x 709 area. In the other mode, top is 145 and
			// bottom is 854.
			m_rcEditArea.left   = (m_fMainPosx+50)    * SceneMgr.SCREEN_POS_SCALE ; 
			m_rcEditArea.top    = (m_fMainPosy+35)   *  SceneMgr.SCREEN_POS_SCALE ;
			m_rcEditArea.right  = (m_fMainPosx+50+472)   * SceneMgr.SCREEN_POS_SCALE ;
			m_rcEditArea.bottom = (m_fMainPosy+35+709)   * SceneMgr.SCREEN_POS_SCALE ;
		}

		// getDrawable(int) is the deprecated form, which is why the method carries
		// @SuppressWarnings. The background is stretched to the full LCD size.
		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));
		m_MainEditView = new CanvasView(); // add typing obj. 
		m_MainEditView.Create(true);
		m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_MainEditView);

		m_img_Select_Photo = new CanvasImageObj ();
		m_img_Select_Photo.Create(true);
		//add obj in editview
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_Select_Photo.SetBitmap(0,  m_LastBitmap);
		m_img_Select_Photo.SetCenterPos(true) ;
		m_MainEditView.AddChild(m_img_Select_Photo);

		Resources res;
		Drawable d;
		Bitmap bitmap;
		int resId;
		//add rotate button
		res = m_Context.getResources(); 
		resId = res.getIdentifier("button_sticker_rotate001", "drawable", m_Context.getPackageName());
		d = res.getDrawable(resId);
		// bat, batdn and btcancle are kept in scope. They fill m_VieObj's slots 0 to 2 (rotate,
		// close, scale), and btcancle's bitmap is reused as slot 2 of every second-row tip image.
		BitmapDrawable bat = (BitmapDrawable)d;
		bitmap = bat.getBitmap();
		AddBitmap(bitmap);

		//add close button		
		res = m_Context.getResources(); 
		resId = res.getIdentifier("button_sticker_close001", "drawable", m_Context.getPackageName());
		d = res.getDrawable(resId);
		BitmapDrawable batdn = (BitmapDrawable)d;
		bitmap = batdn.getBitmap(); 
		AddBitmap(bitmap);

		//add zoom button
		res = m_Context.getResources(); 
		resId = res.getIdentifier("button_sticker_scale001", "drawable", m_Context.getPackageName());
		d = res.getDrawable(resId);		
		BitmapDrawable btcancle = (BitmapDrawable)d;
		Bitmap bmpcancle = btcancle.getBitmap(); 
		AddBitmap(bmpcancle);

		// create vie obj base on img_select photo 
		{
			m_VieObj = new CanvasVieObj ();
			m_VieObj.Create(true); 
			// m_VieObj receives the info object and the edit rectangle. It is added to
			// m_MainEditView after the photo.
			m_VieObj.SetData2(m_MantaInfo, m_rcEditArea );
			// add scale.
			m_VieObj.SetScale(SceneMgr.SCREEN_SCALE);
			// add bitmap
			m_VieObj.SetBitmap(0, bat.getBitmap()); // rotate
			m_VieObj.SetBitmap(1, batdn.getBitmap());  // close
			m_VieObj.SetBitmap(2, btcancle.getBitmap()); // scale
			// add in editView
			m_MainEditView.AddChild(m_VieObj);
		}

		{
			 
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_take_bg_001", "drawable", m_Context.getPackageName());
			BitmapDrawable take_bg001_mark = (BitmapDrawable)res.getDrawable(resId);
			Bitmap take_bg001_Bitmap = take_bg001_mark.getBitmap(); 
			AddBitmap(take_bg001_Bitmap);

			m_img_take_bg_001 = new CanvasImageObj(); 
			m_img_take_bg_001.Create(true); 
			// In rate mode 1 the black take background is drawn at 93% of the screen scale.
			// Otherwise it uses the plain screen scale.
			if(SceneMgr.SCREEN_RATE_MODE == 1 ) 
				m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE*0.93F);
			else
				m_img_take_bg_001.SetScale(SceneMgr.SCREEN_SCALE);
			m_img_take_bg_001.SetBitmap(0, take_bg001_Bitmap); // background black. 
			m_CanvasObjMgr.Add(m_img_take_bg_001);

		}



		m_IconGroup = new CanvasGroup();
		m_IconGroup.Create(false);
		m_CanvasObjMgr.Add(m_IconGroup);

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_pw_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			// Each icon uses the same bitmap for both states, so a press does not change its look.
			m_btn_Icon[0] = new CanvasButtonObj(); 
			m_btn_Icon[0].Create(false);
			m_btn_Icon[0].SetBitmap(0, takebmp); 
			m_btn_Icon[0].SetBitmap(1, takebmp); 
			// Icons 0 and 3 are drawn at half the screen scale, while icons 1 and 2 use the full
			// scale.
			m_btn_Icon[0].SetScale(SceneMgr.SCREEN_SCALE*0.5f); 
			m_IconGroup.AddChild(m_btn_Icon[0]);

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_url_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[1] = new CanvasButtonObj(); 
			m_btn_Icon[1].Create(false);
			m_btn_Icon[1].SetBitmap(0, takebmp); 
			m_btn_Icon[1].SetBitmap(1, takebmp); 			
			m_btn_Icon[1].SetScale(SceneMgr.SCREEN_SCALE);
			m_IconGroup.AddChild(m_btn_Icon[1]);

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_phon_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[2] = new CanvasButtonObj(); 
			m_btn_Icon[2].Create(false);
			m_btn_Icon[2].SetBitmap(0, takebmp); 
			m_btn_Icon[2].SetBitmap(1, takebmp); 
			m_btn_Icon[2].SetScale(SceneMgr.SCREEN_SCALE);
			m_IconGroup.AddChild(m_btn_Icon[2]);

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_vie_sound_icon001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_btn_Icon[3] = new CanvasButtonObj(); 
			m_btn_Icon[3].Create(false);
			m_btn_Icon[3].SetBitmap(0, takebmp);
			m_btn_Icon[3].SetBitmap(1, takebmp);
			m_btn_Icon[3].SetScale(SceneMgr.SCREEN_SCALE *0.5F);
			m_IconGroup.AddChild(m_btn_Icon[3]);
		}

		// create url popupmenu
		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			// The URL and contact popups start inactive and sit directly in the object manager,
			// not inside the icon group.
			m_Url_Contact[0] =  new CanvasPopUpMenu();
			m_Url_Contact[0].Create(false);		
			m_Url_Contact[0].SetScale(SceneMgr.SCREEN_SCALE*0.45f);
			m_Url_Contact[0].SetBitmap(0, takebmp);
			m_Url_Contact[0].SetActive(false);
			m_CanvasObjMgr.Add(m_Url_Contact[0]); // add Icon popup outside object mgr 

			{ // make url temp string. 
				m_Url_String = new CanvasTextObj();
				m_Url_String.Create(true);
				// The font size is truncated to an int. Example: 25 x 1.5 = 37.5 becomes 37.
				m_Url_String.SetFont("Http://"+returnUrlString(), (int) ((float)25*SceneMgr.SCREEN_POS_SCALE),	Color.WHITE, 0, false);
				m_Url_Contact[0].AddChild(m_Url_String);				
			}

			{
				// add default bitmap  
				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_001 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_001_b = cancel_001.getBitmap(); 
				AddBitmap(cancel_001_b);



				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_002 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_002_b = cancel_002.getBitmap(); 
				AddBitmap(cancel_001_b);

				m_btn_Url_Cancel = new CanvasButtonObj(); 
				m_btn_Url_Cancel.Create(true);
				m_btn_Url_Cancel.SetBitmap(0, cancel_001_b); 
				m_btn_Url_Cancel.SetBitmap(1, cancel_002_b); 
				m_btn_Url_Cancel.SetScale(SceneMgr.SCREEN_SCALE);			
				m_Url_Contact[0].AddChild(m_btn_Url_Cancel);
			}

		}

		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("dialogue_small_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_Url_Contact[1] =  new CanvasPopUpMenu();
			m_Url_Contact[1].Create(false);		
			m_Url_Contact[1].SetScale(SceneMgr.SCREEN_SCALE*0.45f);
			m_Url_Contact[1].SetBitmap(0, takebmp);
			m_Url_Contact[1].SetActive(false);
			m_CanvasObjMgr.Add(m_Url_Contact[1]); // add Icon popup outside object mgr 

			{ // make contact number string. 

				m_Contact_Number_String = new CanvasTextObj();
				m_Contact_Number_String.Create(true);
				m_Contact_Number_String.SetFont(returnNumberString(), (int) ((float)25*SceneMgr.SCREEN_POS_SCALE),	Color.WHITE, 0, false);
				m_Url_Contact[1].AddChild(m_Contact_Number_String);				
			}

			{ // add contact name text obj. 

				m_Contact_Name_String = new CanvasTextObj();
				m_Contact_Name_String.Create(true);
				m_Contact_Name_String.SetFont(returnNameString(), (int) ((float)28*SceneMgr.SCREEN_POS_SCALE),	Color.WHITE, 0, false);
				m_Url_Contact[1].AddChild(m_Contact_Name_String);				
			}

			{
				// add default bitmap  
				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_001 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_001_b = cancel_001.getBitmap(); 
				AddBitmap(cancel_001_b);

				{ // add contact face image
					m_Contact_Face_Image = new CanvasImageObj(); 
					m_Contact_Face_Image.Create(true); 
					if(SceneMgr.SCREEN_RATE_MODE == 1 ) m_Contact_Face_Image.SetScale(SceneMgr.SCREEN_SCALE*0.6f);
					else m_Contact_Face_Image.SetScale(SceneMgr.SCREEN_SCALE);
					// Slot 0 of the face image is filled from returnPhotoBipmap(). In rate mode 1
					// it is drawn at 60% of the screen scale.
					m_Contact_Face_Image.SetBitmap(0, returnPhotoBipmap()); // face image 
					m_Url_Contact[1].AddChild(m_Contact_Face_Image);
				}

				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
				cancel_001 = (BitmapDrawable)res.getDrawable(resId);
				cancel_001_b = cancel_001.getBitmap(); 
				AddBitmap(cancel_001_b);

				res = m_Context.getResources(); 
				resId = res.getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
				BitmapDrawable cancel_002 = (BitmapDrawable)res.getDrawable(resId);
				Bitmap cancel_002_b = cancel_002.getBitmap(); 
				AddBitmap(cancel_001_b);

				m_btn_Contact_Cancel = new CanvasButtonObj(); 
				m_btn_Contact_Cancel.Create(true);
				m_btn_Contact_Cancel.SetBitmap(0, cancel_001_b); 
				m_btn_Contact_Cancel.SetBitmap(1, cancel_002_b); 
				m_btn_Contact_Cancel.SetScale(SceneMgr.SCREEN_SCALE);			
				m_Url_Contact[1].AddChild(m_btn_Contact_Cancel);
			}

		}


		// create popupmenu
		// create sticker bar 
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_stiker_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable take_bg001_mark = (BitmapDrawable)res.getDrawable(resId);
			Bitmap take_bg001_Bitmap = take_bg001_mark.getBitmap(); 
			AddBitmap(take_bg001_Bitmap);

			m_PopUpMenu[0] = new CanvasPopUpMenu(); 
			m_PopUpMenu[0].Create(true);
			m_PopUpMenu[0].SetActive(false);	
			m_PopUpMenu[0].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu[0].SetBitmap(0, take_bg001_Bitmap);
			m_CanvasObjMgr.Add(m_PopUpMenu[0]);

		}


		{
			// create horizontal view for category sticker
			m_CategoryStickerbtn_HScroll = new CanvasHScrollView();		
			m_CategoryStickerbtn_HScroll.Create(true);
			// The clip is 550 x 93 design units, and 8 units are passed as the third argument.
			// Buttons outside the clip are not meant to show until scrolled.
			m_CategoryStickerbtn_HScroll.SetClip(new RectF(0, 0, (float) 550*SceneMgr.SCREEN_POS_SCALE, (float)  93*SceneMgr.SCREEN_POS_SCALE), (float)8*SceneMgr.SCREEN_POS_SCALE, 0);
			m_PopUpMenu[0].AddChild(m_CategoryStickerbtn_HScroll);

			{ // add category sticker btn 
				// add frame sticker btn 
				m_PopUpMenuBtns_stickercat = new CanvasButtonObj2[StickerInfoMgr.m_GroupList.size()]; 
				res = m_Context.getResources();
				resId = res.getIdentifier("img_frame_sellect002", "drawable", m_Context.getPackageName());
				// One frame bitmap is shared as slot 1 by every category button.
				bitmap = Util.readBitmap(m_Context,resId,1);
				AddBitmap(bitmap);

				for(int i = 0; i < StickerInfoMgr.m_GroupList.size() - 1; ++i){ 
					res = m_Context.getResources();
					// STIKER_BTN holds string resource ids whose text is a drawable name. The name
					// is resolved to a drawable id at run time.
					resId = res.getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable", m_Context.getPackageName());
					Bitmap btn_bitmap = Util.readBitmap(m_Context,resId,1);
					AddBitmap(btn_bitmap);

					// create object button 
					m_PopUpMenuBtns_stickercat[i] = new CanvasButtonObj2(); 
					m_PopUpMenuBtns_stickercat[i].Create(true);
					m_PopUpMenuBtns_stickercat[i].SetTapStyle(true);	 
					m_PopUpMenuBtns_stickercat[i].SetBitmap(1, bitmap); // add frame bitmap 
					m_PopUpMenuBtns_stickercat[i].SetBitmap(2, btn_bitmap); // add category icon bitmap 									

					// scale the frame to 70 px
					float fReatio = (float)(70)*SceneMgr.SCREEN_POS_SCALE / (float)bitmap.getWidth();
					m_PopUpMenuBtns_stickercat[i].SetScale(fReatio);
					m_CategoryStickerbtn_HScroll.AddChild(m_PopUpMenuBtns_stickercat[i]);
				}
			}

		}



		//add hscrollview stick image
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_photo_lv_01", "drawable", m_Context.getPackageName());
			BitmapDrawable batdn_photo = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmap_photo = batdn_photo.getBitmap(); 
			AddBitmap(bitmap_photo);

			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_photo_lv_02", "drawable", m_Context.getPackageName());
			BitmapDrawable btcancle_photo = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bmpcancle_photo = btcancle_photo.getBitmap(); 
			AddBitmap(bmpcancle_photo);

			//add hscrollview in editer
			m_Sticker_HScroll = new CanvasHScrollView();		
			m_Sticker_HScroll.Create(true);
			m_Sticker_HScroll.SetBitmap(0, bitmap_photo);
			m_Sticker_HScroll.SetBitmap(1, bmpcancle_photo);
			// The sticker list clip is 540 x 93 units, 10 units narrower than the category bar.
			m_Sticker_HScroll.SetClip(new RectF(0, 0, (float) 540*SceneMgr.SCREEN_POS_SCALE,
					(float) 93*SceneMgr.SCREEN_POS_SCALE),
					(float) 8*SceneMgr.SCREEN_POS_SCALE, 0);
			m_PopUpMenu[0].AddChild(m_Sticker_HScroll);

		}

		{ // add tip images of the sticker menu
			{
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

			    // create tip_load 	
				m_img_menu_tip_2nd_1 = new CanvasImageObj(); 
				m_img_menu_tip_2nd_1.Create(true); 
				// add obj in editview
				m_img_menu_tip_2nd_1.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_2nd_1.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_2nd_1.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_2nd_1.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
				m_img_menu_tip_2nd_1.SetScale(SceneMgr.SCREEN_SCALE);
				m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_1);
			}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_2 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_2.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_2.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_2.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_2.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_2.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_2.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_2);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_3 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_3.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_3.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_3.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_3.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_3.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_3.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_3);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_4 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_4.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_4.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_4.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_4.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_4.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_4.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_4);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_5 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_5.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_5.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_5.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_5.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_5.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_5.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_5);
				}

				{
					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_temp = bat_temp.getBitmap(); 
					AddBitmap(bitmap_temp);

					res = m_Context.getResources();
					resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
					BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
					AddBitmap(bmpcancle_temp);

					// create tip_load 	
					m_img_menu_tip_2nd_6 = new CanvasImageObj(); 
					m_img_menu_tip_2nd_6.Create(true); 
					// add obj in editview
					m_img_menu_tip_2nd_6.SetScale(SceneMgr.SCREEN_SCALE);
					m_img_menu_tip_2nd_6.SetBitmap(0,  bitmap_temp);
					m_img_menu_tip_2nd_6.SetBitmap(1,  bmpcancle_temp);
					m_img_menu_tip_2nd_6.SetBitmap(2,  btcancle.getBitmap() ); // scale button.
					m_img_menu_tip_2nd_6.SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[0].AddChild(m_img_menu_tip_2nd_6);
				}

		}


		// This call needs m_Sticker_HScroll and the category buttons to exist already, so it has
		// to stay after their creation.
		ChangeStickerListGroup(m_iCategorySticker); 

		// create voice bar
		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_voice_menu_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);

			m_PopUpMenu[1] = new CanvasPopUpMenu();
			m_PopUpMenu[1].Create(true);		
			m_PopUpMenu[1].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu[1].SetBitmap(0, takebmp);
			m_PopUpMenu[1].SetActive(false);
			m_CanvasObjMgr.Add(m_PopUpMenu[1]);

			{
				// add progress bar. m_ProgressBar_Voice
				res = m_Context.getResources(); 
				resId = res.getIdentifier("img_gaugebar_voice_001", "drawable", m_Context.getPackageName());
				BitmapDrawable takebtn_logo = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_logo = takebtn_logo.getBitmap(); 
				AddBitmap(bitmap_logo);
				m_ProgressBar_Voice = new CanvasProgressBar2();
				m_ProgressBar_Voice.Create(true);
				m_ProgressBar_Voice.SetBitmap(0, bitmap_logo);
				// The gauge spans 450 design units and starts at 0.
				m_ProgressBar_Voice.SetData((float) 450*SceneMgr.SCREEN_POS_SCALE, (float) (0));
				m_PopUpMenu[1].AddChild(m_ProgressBar_Voice);				
			}

		    {
		    	// add text obj
				m_Voice_title = new CanvasTextObj();
				m_Voice_title.Create(true);
				m_Voice_title.SetFont(getResources().getString(R.string.dlg_text_voice_recorder), (int) ((float)22*SceneMgr.SCREEN_POS_SCALE), Color.WHITE,
					0, true);
				m_PopUpMenu[1].AddChild(m_Voice_title);
		    }

			{
				// add text obj
				m_Voice_StartTime = new CanvasTextObj();
				m_Voice_StartTime.Create(true);
				m_Voice_StartTime.SetFont("00:00", (int) ((float)20*SceneMgr.SCREEN_POS_SCALE), Color.WHITE,
						0, false);
				m_PopUpMenu[1].AddChild(m_Voice_StartTime);
			}


			{
				// add text obj
				m_Voice_EndTime = new CanvasTextObj();
				m_Voice_EndTime.Create(true);
				// The alignment argument differs per text: 0 for the start time, 2 for the end
				// time, and 1 for the title. The end time is placed at x = 573, near the right
				// edge.
				m_Voice_EndTime.SetFont("-10:00", (int) ((float)20*SceneMgr.SCREEN_POS_SCALE), Color.WHITE,
						2, false);
				m_PopUpMenu[1].AddChild(m_Voice_EndTime);	
			}	

			{//  bd_btn_idle/click			
  
				// add rec btn . index = 0
				{ 
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_rec_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_rec_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[0] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[0].Create(true);
					m_PopUpMenuBtns_Voice[0].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[0].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[0].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[0]);
				}

				// add recording btn . index = 1
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_record_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_record_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[1] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[1].Create(true);
					m_PopUpMenuBtns_Voice[1].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[1].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[1].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[1]);
				}

				// add stop btn . index = 2
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_stop_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_stop_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[2] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[2].Create(true);
					m_PopUpMenuBtns_Voice[2].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[2].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[2].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[2]);

				}
				 
				// add play  btn . index = 3
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_play_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_play_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[3] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[3].Create(true);
					m_PopUpMenuBtns_Voice[3].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[3].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[3].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[3]);
				}
			
				// add stop play  btn . index = 4
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_ostop_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_ostop_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[4] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[4].Create(true);
					m_PopUpMenuBtns_Voice[4].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[4].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[4].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[4]);
				}

		
				// add save btn . index = 5
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_save_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_save_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[5] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[5].Create(true);
					m_PopUpMenuBtns_Voice[5].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[5].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[5].SetScale(SceneMgr.SCREEN_SCALE*0.5F);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[5]);
				}
				
				// add cancel  btn . index = 6
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_cancel_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_cancel_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[6] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[6].Create(true);
					m_PopUpMenuBtns_Voice[6].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[6].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[6].SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[6]);
				}
 
			 
				// add cancel  btn . index = 7
				{
					// add default bitmap  
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_vie_voice_cancel_idle002", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_nor = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_nor = recbtn_nor.getBitmap(); 
					AddBitmap(recbmp_nor);

					// click bitmap
					resId = res.getIdentifier("button_vie_voice_cancel_click002", "drawable", m_Context.getPackageName());
					BitmapDrawable recbtn_pressed = (BitmapDrawable)res.getDrawable(resId);
					Bitmap recbmp_pressed = recbtn_pressed.getBitmap(); 
					AddBitmap(recbmp_nor);

					m_PopUpMenuBtns_Voice[7] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Voice[7].Create(true);
					m_PopUpMenuBtns_Voice[7].SetBitmap(0, recbmp_nor); 
					m_PopUpMenuBtns_Voice[7].SetBitmap(1, recbmp_pressed); 
					m_PopUpMenuBtns_Voice[7].SetScale(SceneMgr.SCREEN_SCALE);
					m_PopUpMenu[1].AddChild(m_PopUpMenuBtns_Voice[7]);
				}
			}
		}

		//  Create text menu
		{
			// add default bitmap  
			res = m_Context.getResources(); 
			resId = res.getIdentifier("img_text_menu_bg001", "drawable", m_Context.getPackageName());
			BitmapDrawable takebtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap takebmp = takebtn.getBitmap(); 
			AddBitmap(takebmp);
			m_PopUpMenu[2] = new CanvasPopUpMenu();
			m_PopUpMenu[2].Create(true);		
			m_PopUpMenu[2].SetScale(SceneMgr.SCREEN_SCALE);
			m_PopUpMenu[2].SetBitmap(0, takebmp);
			m_PopUpMenu[2].SetActive(false);
			m_CanvasObjMgr.Add(m_PopUpMenu[2]);			

			{
				{ // create color default panel.   7 colors
					for(int i = 0 ; i < 7; i++)
					{
						//add tran button idle/press
						res = m_Context.getResources(); 
						// The names are built as "...idle00" plus 1 to 7. This produces
						// three-digit suffixes only while i + 1 stays below 10.
						resId = res.getIdentifier("button_draw_color_idle00"+(i+1), "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_click00"+(i+1), "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[i] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[i].Create(true);			
						m_PopUpMenuBtns_Text[i].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[i].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[i].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						// The seven colour buttons and the three size buttons use tap style.
						// Indexes 10 and 11 further down use toggle instead.
						m_PopUpMenuBtns_Text[i].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[i]);
					}
				}

				{ // button mark 
					{ // add color small 
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_s_idle001", "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_s_click001", "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[7] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[7].Create(true);			
						m_PopUpMenuBtns_Text[7].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[7].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[7].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						m_PopUpMenuBtns_Text[7].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[7]);

					}

					{ // add color middle 
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_m_idle001", "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_m_click001", "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[8] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[8].Create(true);			
						m_PopUpMenuBtns_Text[8].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[8].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[8].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						m_PopUpMenuBtns_Text[8].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[8]);

					} 

					{ // add color large 
						//add tran button idle/press
						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_l_idle001", "drawable", m_Context.getPackageName());
						BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
						Bitmap bitmap_mark = marks.getBitmap(); 
						AddBitmap(bitmap_mark);

						res = m_Context.getResources(); 
						resId = res.getIdentifier("button_draw_color_l_click001", "drawable", m_Context.getPackageName());
						BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
						Bitmap press_bitmap_mark = pressmark.getBitmap(); 
						AddBitmap(bitmap_mark);

						m_PopUpMenuBtns_Text[9] = new CanvasButtonObj(); 
						m_PopUpMenuBtns_Text[9].Create(true);			
						m_PopUpMenuBtns_Text[9].SetBitmap(0, bitmap_mark); 
						m_PopUpMenuBtns_Text[9].SetBitmap(1, press_bitmap_mark); 
						m_PopUpMenuBtns_Text[9].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
						m_PopUpMenuBtns_Text[9].SetTapStyle(true);
						m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[9]);

					} 
				}

				{ // T 001   index = 10 
					//add tran button idle/press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_mark = marks.getBitmap(); 
					AddBitmap(bitmap_mark);

					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
					Bitmap press_bitmap_mark = pressmark.getBitmap(); 
					AddBitmap(bitmap_mark);

					m_PopUpMenuBtns_Text[10] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Text[10].Create(true);			
					m_PopUpMenuBtns_Text[10].SetBitmap(0, bitmap_mark); 
					m_PopUpMenuBtns_Text[10].SetBitmap(1, press_bitmap_mark); 
					m_PopUpMenuBtns_Text[10].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
					// A toggle button, unlike the tap-style buttons above.
					m_PopUpMenuBtns_Text[10].SetToggle(true);
					m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[10]);

				} 
				 
				{ // T 002  index = 11
					//add tran button idle/press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_idle002", "drawable", m_Context.getPackageName());
					BitmapDrawable marks = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bitmap_mark = marks.getBitmap(); 
					AddBitmap(bitmap_mark);

					res = m_Context.getResources(); 
					resId = res.getIdentifier("button_draw_color_t_click002", "drawable", m_Context.getPackageName());
					BitmapDrawable pressmark = (BitmapDrawable)res.getDrawable(resId);
					Bitmap press_bitmap_mark = pressmark.getBitmap(); 
					AddBitmap(bitmap_mark);

					m_PopUpMenuBtns_Text[11] = new CanvasButtonObj(); 
					m_PopUpMenuBtns_Text[11].Create(true);			
					m_PopUpMenuBtns_Text[11].SetBitmap(0, bitmap_mark); 
					m_PopUpMenuBtns_Text[11].SetBitmap(1, press_bitmap_mark); 
					m_PopUpMenuBtns_Text[11].SetScale(SceneMgr.SCREEN_SCALE*0.5f);
					m_PopUpMenuBtns_Text[11].SetToggle(true);
					m_PopUpMenu[2].AddChild(m_PopUpMenuBtns_Text[11]);
				}   
			}
		}


		{ // create img_menu_bg001
		    {// add default bitmap  
				res = m_Context.getResources(); 
				resId = res.getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
				BitmapDrawable take_bg001_nor = (BitmapDrawable)res.getDrawable(resId);
				Bitmap take_bg001_nor_Bitmap = take_bg001_nor.getBitmap(); 
				AddBitmap(take_bg001_nor_Bitmap);

				m_img_menu_bg001 = new CanvasImageObj(); 
				m_img_menu_bg001.Create(true); 
				m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_bg001.SetBitmap(0, take_bg001_nor_Bitmap);
				m_CanvasObjMgr.Add(m_img_menu_bg001);
		    }

		    {// add default bitmap  
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
				BitmapDrawable btdelete_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdelete_temp = btdelete_temp.getBitmap(); 
				AddBitmap(bmpdelete_temp);
		    	
				// img menu tip 1st 1
				m_img_menu_tip_1st_1 = new CanvasImageObj(); 
				m_img_menu_tip_1st_1.Create(true); 
				// add obj in editview
				m_img_menu_tip_1st_1.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_1st_1.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_1st_1.SetBitmap(1,  bmpcancle_temp);
				// Slot 2 of the first-row tips uses the "img_menu_bg_tip_2" bitmap. The second-row
				// tips use the scale-button bitmap there instead.
				m_img_menu_tip_1st_1.SetBitmap(2,  bmpdelete_temp );
				m_img_menu_tip_1st_1.SetScale(SceneMgr.SCREEN_SCALE);
			    // Tip 1 goes to the sticker popup, tip 2 to the voice popup and tip 3 to the text
			    // popup.
			    m_PopUpMenu[0].AddChild(m_img_menu_tip_1st_1);
		    }


		    {// add default bitmap  
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
				BitmapDrawable btdelete_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdelete_temp = btdelete_temp.getBitmap(); 
				AddBitmap(bmpdelete_temp);
		    	
				// img menu tip 1st 2
				m_img_menu_tip_1st_2 = new CanvasImageObj(); 
				m_img_menu_tip_1st_2.Create(true); 
				// add obj in editview
				m_img_menu_tip_1st_2.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_1st_2.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_1st_2.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_1st_2.SetBitmap(2,  bmpdelete_temp );
				m_img_menu_tip_1st_2.SetScale(SceneMgr.SCREEN_SCALE);
			    m_PopUpMenu[1].AddChild(m_img_menu_tip_1st_2);
		    }

		    {// add default bitmap  
				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable bat_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmap_temp = bat_temp.getBitmap(); 
				AddBitmap(bitmap_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip", "drawable", m_Context.getPackageName());
				BitmapDrawable btcancle_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpcancle_temp = btcancle_temp.getBitmap(); 
				AddBitmap(bmpcancle_temp);

				res = m_Context.getResources();
				resId = res.getIdentifier("img_menu_bg_tip_2", "drawable", m_Context.getPackageName());
				BitmapDrawable btdelete_temp = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdelete_temp = btdelete_temp.getBitmap(); 
				AddBitmap(bmpdelete_temp);
		    	
				// img menu tip 1st 3
				m_img_menu_tip_1st_3 = new CanvasImageObj(); 
				m_img_menu_tip_1st_3.Create(true); 
				// add obj in editview
				m_img_menu_tip_1st_3.SetScale(SceneMgr.SCREEN_SCALE);
				m_img_menu_tip_1st_3.SetBitmap(0,  bitmap_temp);
				m_img_menu_tip_1st_3.SetBitmap(1,  bmpcancle_temp);
				m_img_menu_tip_1st_3.SetBitmap(2,  bmpdelete_temp );
				m_img_menu_tip_1st_3.SetScale(SceneMgr.SCREEN_SCALE);
			    m_PopUpMenu[2].AddChild(m_img_menu_tip_1st_3);
		    }


		    {//add title_bar
		    	Resources resources;
		    	Drawable drawable_title;

		    	Bitmap bitmap_title;
		    	BitmapDrawable btm_title;
		    	int resid = 0;
		    	// add bitmap title_bar
		    	resources = m_Context.getResources(); 
		    	resid = resources.getIdentifier("title_bar", "drawable", m_Context.getPackageName());
		    	drawable_title = resources.getDrawable(resid);	
		    	btm_title = (BitmapDrawable) drawable_title;
		    	bitmap_title = btm_title.getBitmap();
		    	AddBitmap(bitmap_title);

		    	m_img_titlebar = new CanvasImageObj(); 
		    	m_img_titlebar.Create(true); 
		    	//add obj in editview
		    	m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		    	m_img_titlebar.SetBitmap(0, bitmap_title);
		    	m_CanvasObjMgr.Add(m_img_titlebar);


		    	m_text_titlemsg = new CanvasTextObj();
		    	m_text_titlemsg.Create(true);
				// 0xFF696969 is an opaque gray. The title size is 35 design units.
				m_text_titlemsg.SetFont(getResources().getString(R.string.title_edit_secret_view), (int) ((float)35*SceneMgr.SCREEN_POS_SCALE), 0xFF696969,
						1, false);
				m_CanvasObjMgr.Add(m_text_titlemsg);
		    }

		    {// img_menu_deco_down 
		    	Resources resources;
		    	Drawable drawable_title;
		    	Bitmap bitmap_title;
		    	BitmapDrawable btm_title;
		    	int resid = 0;
		    	// add bitmap img_menu_deco_down
		    	resources = m_Context.getResources(); 
		    	resid = resources.getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
		    	drawable_title = resources.getDrawable(resid);	
		    	btm_title = (BitmapDrawable) drawable_title;
		    	bitmap_title = btm_title.getBitmap();
		    	AddBitmap(bitmap_title);

		    	img_menu_deco_down = new CanvasImageObj(); 
		    	img_menu_deco_down.Create(true); 
		    	//add obj in editview
		    	img_menu_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
		    	img_menu_deco_down.SetBitmap(0, bitmap_title);
		    	m_CanvasObjMgr.Add(img_menu_deco_down);
		    }


		}

		 
		{// create button back 
			res = m_Context.getResources();
			resId = res.getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable backbtn = (BitmapDrawable)res.getDrawable(resId);
			Bitmap backbmp = backbtn.getBitmap(); 
			AddBitmap(backbmp);


			// set button back  press
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable backbtn_press = (BitmapDrawable)res.getDrawable(resId);
			Bitmap backbmp_press = backbtn_press.getBitmap(); 
			AddBitmap(backbmp_press);

			m_btn_back = new CanvasButtonObj();
			m_btn_back.Create(false);
			m_btn_back.SetBitmap(0, backbmp); 
			m_btn_back.SetBitmap(1, backbmp_press); 
			m_btn_back.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
			m_CanvasObjMgr.Add(m_btn_back);


		}

		// add button print 
			{// create button print 
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_print_idle001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn = btndn.getBitmap(); 
				AddBitmap(bmpdn);

				// set button print  press
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_print_click001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn_press = btndn_press.getBitmap(); 
				AddBitmap(bmpdn_press);

				m_btn_Print = new CanvasButtonObj(); 
				m_btn_Print.Create(false);
				m_btn_Print.SetBitmap(0, bmpdn); 
				m_btn_Print.SetBitmap(1, bmpdn_press); 
				m_btn_Print.SetScale(SceneMgr.SCREEN_SCALE*0.5F);
				m_CanvasObjMgr.Add(m_btn_Print);
				 		 
			}


			// add button save 
			{// create button save 
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_save_idle001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn = btndn.getBitmap(); 
				AddBitmap(bmpdn);

				// set button save  press
				res = m_Context.getResources(); 
				resId = res.getIdentifier("sv2_edit_button_save_click001", "drawable", m_Context.getPackageName());
				BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bmpdn_press = btndn_press.getBitmap(); 
				AddBitmap(bmpdn_press);

				m_btn_Save = new CanvasButtonObj(); 
				m_btn_Save.Create(false);
				m_btn_Save.SetBitmap(0, bmpdn); 
				m_btn_Save.SetBitmap(1, bmpdn_press); 
				m_btn_Save.SetScale(SceneMgr.SCREEN_SCALE*0.5F);

				m_CanvasObjMgr.Add(m_btn_Save);
			}


 
			// create undo button only (not added to the object mgr)
			{
				{
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv_button_take_rotate_undo2", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn = btndn.getBitmap(); 
					AddBitmap(bmpdn);

					// set button undo  press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv_button_take_rotate_undo2_click", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn_press = btndn_press.getBitmap(); 
					AddBitmap(bmpdn_press);

					m_btn_Undo = new CanvasButtonObj(); 
					m_btn_Undo.Create(false);
					m_btn_Undo.SetBitmap(0, bmpdn); 
					m_btn_Undo.SetBitmap(1, bmpdn_press); 
					m_btn_Undo.SetScale(SceneMgr.SCREEN_SCALE);
				}
			}
 
	 
			// disable bitmap of the hold button, also used by the reselect button
			Bitmap bmpdn_disable;

	 
			// create hold button  only  
			{
				{
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_hold_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn = btndn.getBitmap(); 
					AddBitmap(bmpdn);

					// set button hold  press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_hold_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn_press = btndn_press.getBitmap(); 
					AddBitmap(bmpdn_press);

					// set button disable
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_hold_disable001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_disable = (BitmapDrawable)res.getDrawable(resId);
					bmpdn_disable = btndn_disable.getBitmap(); 
					AddBitmap(bmpdn_disable);

					m_btn_Passwd = new CanvasButtonObj(); 
					m_btn_Passwd.Create(false);
					m_btn_Passwd.SetBitmap(0, bmpdn); 
					m_btn_Passwd.SetBitmap(1, bmpdn_press);
					m_btn_Passwd.SetBitmap(2,  bmpdn_disable);    // disable bitmap.
					m_btn_Passwd.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
					m_CanvasObjMgr.Add(m_btn_Passwd);
				}
			}


			// create reselect button on last menubar  
			{
				{
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_reselect_idle001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn = btndn.getBitmap(); 
					AddBitmap(bmpdn);

					// set button reselect  press
					res = m_Context.getResources(); 
					resId = res.getIdentifier("sv2_edit_button_reselect_click001", "drawable", m_Context.getPackageName());
					BitmapDrawable btndn_press = (BitmapDrawable)res.getDrawable(resId);
					Bitmap bmpdn_press = btndn_press.getBitmap(); 
					AddBitmap(bmpdn_press);

					m_btn_Reselect_Photo = new CanvasButtonObj(); 
					m_btn_Reselect_Photo.Create(false);
					m_btn_Reselect_Photo.SetBitmap(0, bmpdn); 
					m_btn_Reselect_Photo.SetBitmap(1, bmpdn_press); 
					m_btn_Reselect_Photo.SetBitmap(2, bmpdn_disable);  // disable bitmap.
					m_btn_Reselect_Photo.SetScale(SceneMgr.SCREEN_SCALE*0.5F);				 
					m_CanvasObjMgr.Add(m_btn_Reselect_Photo);
				}
			}

		//create menu sticker
		{// add sticker button 
			
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_sticker_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_sticker_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

				// disable button.
				resId = res.getIdentifier("button_vie_sticker_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			// All five main buttons carry idle, click and disable bitmaps. Slot 2 is what
			// SetDisable shows, as used for buttons 0 and 2 near the end.
			m_btn_Main[0] = new CanvasButtonObj(); 
			m_btn_Main[0].Create(true);
			m_btn_Main[0].SetTapStyle(true);  
			m_btn_Main[0].SetBitmap(0, bitmapIdle); 
			m_btn_Main[0].SetBitmap(1, bitmapClick); 
			m_btn_Main[0].SetBitmap(2, bitmapDisable);
			m_btn_Main[0].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 
			m_CanvasObjMgr.Add(m_btn_Main[0]);
		}

		// create sound button 
		{

			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_sound_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_sound_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

				// disable button.
				resId = res.getIdentifier("button_vie_sound_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[1] = new CanvasButtonObj(); 
			m_btn_Main[1].Create(true);
			m_btn_Main[1].SetTapStyle(true);  
			m_btn_Main[1].SetBitmap(0, bitmapIdle); 
			m_btn_Main[1].SetBitmap(1, bitmapClick); 
			m_btn_Main[1].SetBitmap(2, bitmapDisable);
			m_btn_Main[1].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 
			m_CanvasObjMgr.Add(m_btn_Main[1]);

		}

		// create text button 
		{ 
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_text_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_text_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

			// disable button.
				resId = res.getIdentifier("button_vie_text_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[2] = new CanvasButtonObj(); 
			m_btn_Main[2].Create(true);
			m_btn_Main[2].SetTapStyle(true);  
			m_btn_Main[2].SetBitmap(0, bitmapIdle); 
			m_btn_Main[2].SetBitmap(1, bitmapClick); 
			m_btn_Main[2].SetBitmap(2, bitmapDisable);
			m_btn_Main[2].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 			
			m_CanvasObjMgr.Add(m_btn_Main[2]);

		}

// create phon button 
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_phon_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_phon_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

				// disable button.
				resId = res.getIdentifier("button_vie_phon_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[3] = new CanvasButtonObj(); 
			m_btn_Main[3].Create(true);
			m_btn_Main[3].SetTapStyle(true);  
			m_btn_Main[3].SetBitmap(0, bitmapIdle); 
			m_btn_Main[3].SetBitmap(1, bitmapClick); 
			m_btn_Main[3].SetBitmap(2, bitmapDisable);
			m_btn_Main[3].SetScale(SceneMgr.SCREEN_SCALE*0.5f);	 			
			m_CanvasObjMgr.Add(m_btn_Main[3]);

		}

		// create url button 
		{
			res = m_Context.getResources(); 
			resId = res.getIdentifier("button_vie_url_idle001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnIdle = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapIdle = batdnIdle.getBitmap(); 
			AddBitmap(bitmapIdle);

			// click bitmap
			resId = res.getIdentifier("button_vie_url_click001", "drawable", m_Context.getPackageName());
			BitmapDrawable batdnClick = (BitmapDrawable)res.getDrawable(resId);
			Bitmap bitmapClick = batdnClick.getBitmap(); 
			AddBitmap(bitmapClick);

			// disable button.
				resId = res.getIdentifier("button_vie_url_disable001", "drawable", m_Context.getPackageName());
				BitmapDrawable batdnDisable = (BitmapDrawable)res.getDrawable(resId);
				Bitmap bitmapDisable = batdnDisable.getBitmap(); 
				AddBitmap(bitmapDisable);


			m_btn_Main[4] = new CanvasButtonObj(); 
			m_btn_Main[4].Create(true);
			m_btn_Main[4].SetTapStyle(true);  
			m_btn_Main[4].SetBitmap(0, bitmapIdle); 
			m_btn_Main[4].SetBitmap(1, bitmapClick); 
			m_btn_Main[4].SetBitmap(2, bitmapDisable);
			m_btn_Main[4].SetScale(SceneMgr.SCREEN_SCALE*0.5f);		 
			m_CanvasObjMgr.Add(m_btn_Main[4]);

		}

		// common process .
		
		{
			{ // print button position (not applied)
			 
				float print_btnpos_x  = (SceneMgr.LCD_WIDTH-(m_btn_Print.GetWidth()/2.0f + 3.0f)* SceneMgr.SCREEN_SCALE);
			}

			{ // set position take_bg_001
				m_img_take_bg_001.SetPos(m_fMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fMainPosy*SceneMgr.SCREEN_POS_SCALE);
			}


			{ // set  positon title
				// set title.
				float  m_viewPosx = (float) SceneMgr.LCD_WIDTH * 0.5f;
				m_text_titlemsg.SetPos(m_viewPosx-5*SceneMgr.SCREEN_POS_SCALE, 57*SceneMgr.SCREEN_POS_SCALE);
				// set bottom calculator line
				m_fBottomMainPosyLine = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
				// The same calculation as above, but based on the deco strip's height. It places
				// the deco strip flush with the bottom edge.
				m_fBottomMainPosyCalLine = (SceneMgr.LCD_HEIGHT - img_menu_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
			}

			{ // set position bottom img_menu_bg001
				m_fBottomMainPosx = 0;
				// Half the print button's height is subtracted because the bottom buttons are
				// drawn at half scale. This lifts the main menu above them. Example: 1280 - 200 -
				// 120/2 = 1020 with both scales at 1.
				m_fBottomMainPosy = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE - m_btn_Print.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE;
				img_menu_deco_down.SetPos(m_fBottomMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosyCalLine*SceneMgr.SCREEN_POS_SCALE);
 
					// bottom menu layout
					float m_fBottomMenuWidth    = (m_btn_Print.GetWidth()/2*SceneMgr.SCREEN_SCALE); 
					// The buttons' bottom edge sits on the screen bottom; each one is then raised
					// by the deco strip height at the SetPos calls below.
					float m_fBottomMainPosyBottomMenu = (SceneMgr.LCD_HEIGHT-( m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE ; 
					float m_img_menu_deco_down_height = (img_menu_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
					

					// m_fBottomMainPosx is passed unscaled here, which only matches the scaled
					// form because it is 0.
					m_btn_Save.SetPos(m_fBottomMainPosx, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE ) ;
					m_btn_Print.SetPos(m_fBottomMenuWidth,  (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE) ;
					m_fBottomMenuWidth =  m_fBottomMenuWidth + ((m_btn_Save.GetWidth()/2*SceneMgr.SCREEN_SCALE)); 
					m_btn_Passwd.SetPos(m_fBottomMenuWidth, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE);
					// set reselect photo on last bar 
					m_fBottomMenuWidth =  m_fBottomMenuWidth + ((m_btn_Save.GetWidth()/2*SceneMgr.SCREEN_SCALE)); 
					m_btn_Reselect_Photo.SetPos(m_fBottomMenuWidth , (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height)*SceneMgr.SCREEN_POS_SCALE ) ;
					
			} 
			  
			{ // set position bottom button
				m_img_menu_bg001.SetPos(m_fBottomMainPosx*SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy*SceneMgr.SCREEN_POS_SCALE);
				// set position icon button
				float inner_btnLeftOffset = 15.0f + 19.0f; // gap for side left
				float inter_btnTopOffset = 12.0f;    // gap for side top
				float inter_btnStep =  115.0f;
				m_btn_Main[0].SetPos((m_fBottomMainPosx+inner_btnLeftOffset)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);   
				m_btn_Main[1].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);  
				m_btn_Main[2].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep*2 )*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);
				m_btn_Main[3].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep*3)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);
				m_btn_Main[4].SetPos((m_fBottomMainPosx+ inner_btnLeftOffset + inter_btnStep*4)*SceneMgr.SCREEN_POS_SCALE, 
						(m_fBottomMainPosy + inter_btnTopOffset)*SceneMgr.SCREEN_POS_SCALE);		
			}

			// set position bottom sub menu
			{
				m_fSubMainPosx = 0;
				// The popup's bottom rests on the main menu. The +28 units let the two overlap
				// slightly. The same formula is repeated for each popup with its own height.
				m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[0].GetHeight()*SceneMgr.SCREEN_SCALE  - m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE- m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE + 28 ;
				
				 	{ // set position sticker popup
						m_PopUpMenu[0].SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE,  m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE);
						// set position icon button
						float btnStartX =  50;
						float btnStartY = 22;
						m_Sticker_HScroll.SetPos(btnStartX*SceneMgr.SCREEN_POS_SCALE, btnStartY*SceneMgr.SCREEN_POS_SCALE);
						// The category bar starts 36 units left of the popup and 150 units down,
						// so part of it lies outside the popup's left edge.
						m_CategoryStickerbtn_HScroll.SetPos(-36* SceneMgr.SCREEN_POS_SCALE, 150* SceneMgr.SCREEN_POS_SCALE);
						{ // tips of category 
							// The six category tips are 82 units apart along y = 102.
							m_img_menu_tip_2nd_1.SetPos(70*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_2.SetPos(152*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_3.SetPos(234*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_4.SetPos(316*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_5.SetPos(398*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);
							m_img_menu_tip_2nd_6.SetPos(480*SceneMgr.SCREEN_POS_SCALE, 102* SceneMgr.SCREEN_POS_SCALE);

						}

				} 
			}

			// set position voice sub menu
			{
				m_fSubMainPosx = 0;
				m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[1].GetHeight() * SceneMgr.SCREEN_SCALE
						-m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE - m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE + 28 ;

				 { // set position voice popup
						m_PopUpMenu[1].SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE,  m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE);
						// set position icon button
						
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
							m_ProgressBar_Voice.SetPos(98*SceneMgr.SCREEN_POS_SCALE, 79* SceneMgr.SCREEN_POS_SCALE);
						else
							m_ProgressBar_Voice.SetPos(95*SceneMgr.SCREEN_POS_SCALE, 76* SceneMgr.SCREEN_POS_SCALE);
						 				
						m_Voice_StartTime.SetPos(67*SceneMgr.SCREEN_POS_SCALE, 115* SceneMgr.SCREEN_POS_SCALE);
						m_Voice_EndTime.SetPos((float)573*SceneMgr.SCREEN_POS_SCALE, (float)115* SceneMgr.SCREEN_POS_SCALE);
						m_Voice_title.SetPos((float)40*SceneMgr.SCREEN_POS_SCALE, (float)40* SceneMgr.SCREEN_POS_SCALE);


						// Buttons 0, 2, 3 and 4 share one spot in both rate modes, so they overlap
						// there. Only button 5's x differs between the modes.
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
							m_PopUpMenuBtns_Voice[0].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
						else
							m_PopUpMenuBtns_Voice[0].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
						m_PopUpMenuBtns_Voice[1].SetPos((float)132*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);

						if(SceneMgr.SCREEN_RATE_MODE == 1 )
						{
							m_PopUpMenuBtns_Voice[2].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[3].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[4].SetPos((float)284*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[5].SetPos((float)378*SceneMgr.SCREEN_POS_SCALE, (float)110* SceneMgr.SCREEN_POS_SCALE);
				 
						}
						else
						{
							m_PopUpMenuBtns_Voice[2].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[3].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[4].SetPos((float)282*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							m_PopUpMenuBtns_Voice[5].SetPos((float)432*SceneMgr.SCREEN_POS_SCALE, (float)120* SceneMgr.SCREEN_POS_SCALE);
							 
						}
						m_PopUpMenuBtns_Voice[6].SetPos((float)110*SceneMgr.SCREEN_POS_SCALE, (float)90* SceneMgr.SCREEN_POS_SCALE);
						m_PopUpMenuBtns_Voice[7].SetPos((float)580*SceneMgr.SCREEN_POS_SCALE, (float)10* SceneMgr.SCREEN_POS_SCALE);					 

				} 
			}

			// set position text sub menu
			{
				m_fSubMainPosx = 0;
				m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu[2].GetHeight() * SceneMgr.SCREEN_SCALE
						- m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE -m_btn_Save.GetHeight()/2*SceneMgr.SCREEN_SCALE) /SceneMgr.SCREEN_POS_SCALE + 28 ;

				 { // set position text popup
						m_PopUpMenu[2].SetPos(m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE,  m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE);
						// set position icon button
						
						m_img_menu_tip_1st_1.SetPos( 75*SceneMgr.SCREEN_POS_SCALE, 228* SceneMgr.SCREEN_POS_SCALE);
						m_img_menu_tip_1st_2.SetPos( 190*SceneMgr.SCREEN_POS_SCALE, 200* SceneMgr.SCREEN_POS_SCALE);
						m_img_menu_tip_1st_3.SetPos( 305*SceneMgr.SCREEN_POS_SCALE, 154* SceneMgr.SCREEN_POS_SCALE);

				} 
			}

			// set position url / contact popups
			{	
				{
					
						// These two popups take their vertical position from m_fSubMainPosy as the
						// text-submenu block left it, so they depend on m_PopUpMenu[2]'s height.
						// Moving or reordering the sub-menu blocks above changes where the URL and
						// contact popups appear. The +30 and +60 offsets are added after scaling,
						// so they are screen pixels, not design units.
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
						{
							m_Url_Contact[0].SetPos((m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE + 30)  , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE + 60 ));			 
						}
						else
						{	
							m_Url_Contact[0].SetPos((m_fSubMainPosx*SceneMgr.SCREEN_POS_SCALE + 30)  , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE)); 
						}
						m_Url_String.SetPos(18* SceneMgr.SCREEN_POS_SCALE, 80* SceneMgr.SCREEN_POS_SCALE);	
						m_btn_Url_Cancel.SetPos(225* SceneMgr.SCREEN_POS_SCALE, 10* SceneMgr.SCREEN_POS_SCALE);
						// contact
						if(SceneMgr.SCREEN_RATE_MODE == 1 )
						{
							m_Url_Contact[1].SetPos((SceneMgr.LCD_WIDTH*0.5f)  , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE + 60 ));			 
						}
						else
						{	
							m_Url_Contact[1].SetPos((SceneMgr.LCD_WIDTH*0.5f) , (m_fSubMainPosy*SceneMgr.SCREEN_POS_SCALE)); 
						}

						m_Contact_Name_String.SetPos(85*SceneMgr.SCREEN_POS_SCALE, 60* SceneMgr.SCREEN_POS_SCALE);
						m_Contact_Number_String.SetPos(85*SceneMgr.SCREEN_POS_SCALE, 80* SceneMgr.SCREEN_POS_SCALE);
						m_Contact_Face_Image.SetPos(18*SceneMgr.SCREEN_POS_SCALE, 20* SceneMgr.SCREEN_POS_SCALE) ;
						m_btn_Contact_Cancel.SetPos(225* SceneMgr.SCREEN_POS_SCALE, 10* SceneMgr.SCREEN_POS_SCALE);
		 				
				} 
			}

			// set panel text .
			{
					// add text menu 
					{	 
						for(int i = 0 ; i < 7; i++)
						{	
							{
								// The colour buttons sit at x = 50 + 78 * i: 50, 128, ... 518, all
								// at y = 70.
								float  cposx =  (i)*78;
								float  cposy = 70;
								m_PopUpMenuBtns_Text[i].SetPos((cposx + 50)*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
							}
						}

						{
							// The size and T buttons sit along y = 13, ordered from x = 150 up to
							// 430 by index 7 to 11.
							float  cposx =   430;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[11].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   362;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[10].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   286;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[9].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   212;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[8].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

						{
							float  cposx =   150;
							float  cposy =  13;
							m_PopUpMenuBtns_Text[7].SetPos(cposx*SceneMgr.SCREEN_POS_SCALE, cposy*SceneMgr.SCREEN_POS_SCALE);
						}

					} 

			} 

		
		 	  {
				m_MainEditView.SetView(m_rcEditArea, Color.WHITE);
				// Fit the photo inside the edit area. The edit area is 472 x 709 design units,
				// which is close to 2/3. A photo narrower than 2/3 is scaled to the area's height;
				// a wider one is scaled to its width. Example: a 1000 x 2000 photo has ratio 0.5,
				// which is below 0.667, so fScale = height / 2000. A 2000 x 1000 photo has ratio
				// 2.0, so fScale = width / 2000.
				float fRate = (float) 2/3;
				float fScaleWidth;
				float fScaleHeight;
				float fScale;
				fScaleWidth = m_img_Select_Photo.GetWidth();
				fScaleHeight = m_img_Select_Photo.GetHeight();
				float m_PhotoRate = (float) fScaleWidth / fScaleHeight;
				if(fRate > m_PhotoRate){
					// Set scale base on top, bottom space.
					fScale = (float) m_rcEditArea.height() / fScaleHeight;
				}else{
					// Set scale base on left, right space.
					fScale = (float) m_rcEditArea.width() / fScaleWidth;
				}

				// The photo was set to center positioning, so this point is its center. It is half
				// the edit area's size because m_MainEditView was given m_rcEditArea as its view
				// just above.
				m_fCenterPosx = (float) m_rcEditArea.width() * 0.5f;
				m_fCenterPosy = (float) m_rcEditArea.height() * 0.5f;
				// The fitted scale is kept in m_fImageBackScale separately from the photo object.
				m_fImageBackScale = fScale;
				m_img_Select_Photo.SetScale(fScale);
				m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy); 

			} 

			{ // check text / attach image
				// The text button is disabled when the info reports that no text can be added. The
				// sticker button follows IsAddImage in the same way.
				if(!m_MantaInfo.IsAddText()){
					m_btn_Main[2].SetDisable(true);
				}else{
					m_btn_Main[2].SetDisable(false);
				}

				if(!m_MantaInfo.IsAddImage()){
					m_btn_Main[0].SetDisable(true);
				}else{
					m_btn_Main[0].SetDisable(false);
				}
			} 

			// Init runs only after every object has been added and positioned, with the screen
			// start offset and a final argument of 1.
			m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);

			// m_iEditMode is still -1 on the first build, so the popup state follows whatever
			// SetActivePopUp does for that value.
			SetActivePopUp(m_iEditMode);
			UpdateData();

			ChangeBtnIcon(); 
				 
		}
	}
}
