/*
 * Maps an integer scene code to an Activity class, launches it from the calling Activity, and
 * records which scene was current before and after the switch. Callers pass one of the SCENE_
 * constants to ChangeScene; a code with no matching branch returns false without starting
 * anything. The public static screen fields are shared layout metrics that this class only holds
 * and never writes. The two print scenes also reset PrintPacket print data before their Activity
 * is started.
 */
package com.ixleria.pc.util;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.QRcodeScan02Activity;
import com.ixleria.pc.draw.DrawActivity;
import com.ixleria.pc.draw.DrawLetterActivity;
import com.ixleria.pc.fun.FunActivity;
import com.ixleria.pc.fun.FunBusinesscardActivity;
import com.ixleria.pc.fun.FunCollageActivity;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.photoedit.MainEditActivity;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.photoedit.MainQuickPrintActivity;
import com.ixleria.pc.settings.Setting01Activity;
import com.ixleria.pc.settings.Setting02Activity;
import com.ixleria.pc.settings.SettingAboutActivity;
import com.ixleria.pc.settings.SettingBuypaperActivity;
import com.ixleria.pc.settings.SettingHelpActivity;
import com.ixleria.pc.settings.SettingOpenSourceLicenseActivity;
import com.ixleria.pc.vie2.QRcodeScanHelpActivity;
import com.ixleria.pc.vie2.Vie2Activity;
import com.ixleria.pc.vie2.Vie2EditActivity;
import com.ixleria.pc.vie2.Vie2PlayerActivity;
import com.ixleria.pc.vie2.VieCameraCaptureActivity;
import com.ixleria.pc.vie2.VieCameraCaptureHelpActivity;

public class SceneMgr {
	
	public static float DP_HEIGHT;			// 기기높이를 DP로 변환한 값
	public static float DP_WIDTH;			// 기기폭을 DP로 변환한 값

	/**
	 * All of these screen metrics start at zero except SCREEN_SCALE_PIXEL, which starts at 1.0f;
	 * nothing in this class assigns them, so they keep those values until other code sets them.
	 */
	public static float SCREEN_SCALE;
	public static float SCREEN_SCALE_PIXEL = 1.0f;
	public static int LCD_WIDTH;
	public static int LCD_HEIGHT;
	/**
	 * Left at its default of 0, this matches none of the SCREEN_RATE_ codes, which start at 1.
	 */
	public static int SCREEN_RATE_MODE;
	
	/**
	 * Aspect-ratio mode codes, numbered 1 to 4 in the order 3:4, 5:8, 2:3, 9:16.
	 */
	public static final int SCREEN_RATE_3_4 = 1; // 3:4
	public static final int SCREEN_RATE_5_8 = 2; // 5:8
	public static final int SCREEN_RATE_2_3 = 3; // 2:3
	public static final int SCREEN_RATE_9_16 = 4;// 9:16
	
	public static float SCREEN_STARTPOS_X;
	public static float SCREEN_STARTPOS_Y;
	public static float RES_SCALE;
	public static float SCREEN_POS_SCALE;
	
	public static float FULL_IMG_WIDTH;
	public static float FULL_IMG_HEIGHT;
	
	
	/**
	 * Returns true when an Activity was started and false for an unmapped code; imgResid and
	 * filename are accepted but not read here, so nothing is passed to the new Activity through
	 * the Intent.
	 */
	public static boolean ChangeScene(Activity act, int iScene, int imgResid, String filename)
	{
		boolean bSceneChange = true;
		Intent		myIntent;
		// Each branch only chooses the target class; the launch and the scene bookkeeping are
		// shared after the chain, so a new scene needs a constant plus one branch here.
		if (iScene == SCENE_MAIN)
		{
			myIntent	= new Intent(act,	Main3Activity.class); 
		}else if (iScene == SCENE_VIE)
		{
			myIntent	= new Intent(act,	Vie2Activity.class); 
		}else if (iScene == SCENE_DRAW)
		{
			myIntent	= new Intent(act,	DrawActivity.class); 
		}else if (iScene == SCENE_DRAW_LETTER)
		{
			myIntent	= new Intent(act,	DrawLetterActivity.class); 
			
		}else if (iScene == SCENE_SETTING)
		{
			myIntent	= new Intent(act,	Setting01Activity.class); 
		}else if (iScene == SCENE_SETTING2)
		{
			myIntent	= new Intent(act,	Setting02Activity.class); 
		}
		else if (iScene == SCENE_FUN)
		{
			myIntent	= new Intent(act,	FunActivity.class); 
		}else if (iScene == SCENE_FUN_COLLAGE)
		{
			myIntent	= new Intent(act,	FunCollageActivity.class); 
		}else if (iScene == SCENE_FUN_BUSINESSCARD)
		{
			myIntent	= new Intent(act,	FunBusinesscardActivity.class); 
		}else if (iScene == SCENE_VIE_EDITOR)
		{
			myIntent	= new Intent(act,	Vie2EditActivity.class); 
		}else if (iScene == SCENE_VIE_SCAN)
		{
			myIntent	= new Intent(act,	VieCameraCaptureActivity.class); 
		}
		else if (iScene == SCENE_VIE_QRCODE_SCAN)
		{
				myIntent	= new Intent(act,	QRcodeScan02Activity.class); 
		}
		else if (iScene == SCENE_VIE_PLAYER)
		{
			myIntent	= new Intent(act,	Vie2PlayerActivity.class); 
		}
		
		
		else if (iScene == SCENE_SETTINGBUYPAPER)
		{
			myIntent	= new Intent(act,	SettingBuypaperActivity.class); 
		}
		
		else if (iScene == SCENE_SETTINGHELP)
		{
			myIntent	= new Intent(act,	SettingHelpActivity.class); 
		}
		else if (iScene == SCENE_MAINEDIT)
		{
			myIntent	= new Intent(act,	MainEditActivity.class); 
		}
		else if (iScene == SCENE_MAINEDITPRINT)
		{
			// Runs before the Intent is built, so the print data is reset before
			// MainEditPrintActivity is started; the quick-print branch below does the same.
			PrintPacket.InitPrintData();
			
			myIntent	= new Intent(act,	MainEditPrintActivity.class); 
		}
		else if (iScene == SCENE_MAINQUICKPRINT)
		{
			PrintPacket.InitPrintData();
			
			myIntent	= new Intent(act,	MainQuickPrintActivity.class); 
		}
		else if (iScene == SCENE_OPENSOURCE)
		{
			myIntent	= new Intent(act,	SettingOpenSourceLicenseActivity.class); 
		}
		else if (iScene == SCENE_VIE_SCAN_HELP)
		{
			myIntent	= new Intent(act,	VieCameraCaptureHelpActivity.class); 

		}
		else if (iScene == SCENE_VIE_QECODE_SCAN_HELP)
		{
			myIntent	= new Intent(act,	QRcodeScanHelpActivity.class); 
		}
		else if (iScene == SCENE_ABOUT)
		{
			myIntent	= new Intent(act,	SettingAboutActivity.class); 
		}
		else
		{
			// SCENE_CHANGE_RESULT (17) and any other unmapped value land here, leaving m_iOldScene
			// and m_iCurScene unchanged.
			return false;
		}
		
		// CLEAR_TOP finishes any activities above an existing instance of the target in the task,
		// and SINGLE_TOP then hands that instance the Intent instead of creating a new one.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		act.startActivity(myIntent);
		
		
		// The old value must be saved before m_iCurScene is overwritten; for example, going from
		// MAIN (0) to DRAW (2) leaves old=0 and cur=2.
		m_iOldScene = m_iCurScene;
		m_iCurScene = iScene;
		
		return bSceneChange;
	}
	
	/**
	 * -1 means no scene has been recorded yet; after the first successful switch m_iOldScene is
	 * still -1, and m_iNewScene is not read or written in this class.
	 */
	public static int m_iOldScene = -1;
	public static int m_iCurScene = -1;
	public static int m_iNewScene = -1;
	
	/**
	 * Scene codes run from 0 to 22; ChangeScene maps every one of them except SCENE_CHANGE_RESULT.
	 */
	public static final int SCENE_MAIN = 0;
	public static final int SCENE_VIE = 1;
	public static final int SCENE_DRAW = 2;
	public static final int SCENE_DRAW_LETTER = 3;
	public static final int SCENE_SETTING = 4;
	public static final int SCENE_FUN = 5;
	public static final int SCENE_FUN_COLLAGE = 6;
	public static final int SCENE_FUN_BUSINESSCARD = 7;
	public static final int SCENE_VIE_EDITOR = 8;
	public static final int SCENE_VIE_SCAN = 9;
	public static final int SCENE_VIE_QRCODE_SCAN = 10;
	public static final int SCENE_VIE_PLAYER = 11;
	public static final int SCENE_SETTING2 = 12;
	public static final int SCENE_SETTINGBUYPAPER = 13;
	public static final int SCENE_SETTINGHELP = 14;
	public static final int SCENE_MAINEDIT = 15;
	public static final int SCENE_MAINEDITPRINT = 16;
	public static final int SCENE_CHANGE_RESULT = 17;
	public static final int SCENE_MAINQUICKPRINT = 18;
	public static final int SCENE_OPENSOURCE = 19;
	public static final int SCENE_VIE_SCAN_HELP = 20;
	public static final int SCENE_VIE_QECODE_SCAN_HELP = 21;
	public static final int SCENE_ABOUT = 22;
}
