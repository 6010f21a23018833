/*
 * Stores and reads app settings in one private SharedPreferences file, with typed put and getValue
 * overloads that open the file on every call. The put overloads commit synchronously. The getValue
 * overloads fall back to the caller's default both when a key is absent and when the read throws,
 * such as when a key holds a different type from the one asked for. The three bulk methods work
 * over the same fixed list of twelve keys: resetValue writes the string "0" to each, resetValueOff
 * writes the int 1, and checkValue counts how many read back as an int above zero.
 */
package com.ixleria.pc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class RbPreference {
	
	/**
	 * Name of the single preference file that every method opens in private mode; changing it
	 * makes all previously stored values unreachable.
	 */
	private final String PREF_NAME = "com.ixleria.pc.pref";		// preference name
	
	public static final String PREF_MAIN_VALUE = "PREF_MAIN_VALUE";
	
	public static final String PREF_QUICK = "PREF_QUICK";
	
	public static final String PREF_HELP_COLLAGE = "PREF_HELP_COLLAGE";
	public static final String PREF_HELP_COLLAGE_POS1 = "PREF_HELP_COLLAGE_POS1";
	public static final String PREF_HELP_COLLAGE_POS2 = "PREF_HELP_COLLAGE_POS2";
	public static final String PREF_HELP_BUSINESSCARD = "PREF_HELP_BUSINESSCARD";
	public static final String PREF_HELP_EDIT = "PREF_HELP_EDIT";
	public static final String PREF_HELP_EDIT_PRINT = "PREF_HELP_EDIT_PRINT";
	public static final String PREF_HELP_NAMECARD_CARD_DELETE = "PREF_HELP_NAMECARD_CARD_DELETE";
	public static final String PREF_HELP_NAMECARD_CARD_BG_X = "PREF_HELP_NAMECARD_CARD_BG_X";
	public static final String PREF_HELP_NAMECARD_CARD_BG_Y = "PREF_HELP_NAMECARD_CARD_BG_Y";
	public static final String PREF_HELP_QUICK = "PREF_HELP_QUICK";
	public static final String PREF_HELP_SETTING01 = "PREF_HELP_SETTING01";
	public static final String PREF_HELP_SETTING02 = "PREF_HELP_SETTING02";
	public static final String PREF_HELP_SV_LIST = "PREF_HELP_SV_LIST";
	public static final String PREF_HELP_SV_EDIT = "PREF_HELP_SV_EDIT";
	public static final String PREF_HELP_SV_CAMERA_CAPTURE = "PREF_HELP_SV_CAMERA_CAPTURE";
	public static final String PREF_HELP_SV_QRCODE_SCAN = "PREF_HELP_SV_QRCODE_SCAN";
	
	public static final String PREF_NOTICE_DONOTSHOWN = "PREF_NOTICE_DONOTSHOWN";
	public static final String PREF_NOTICE_INDEX = "PREF_NOTICE_INDEX";
	public static final String PREF_INTRO_USER_AGREEMENT = "PREF_USER_AGREEMENT";
	
	/**
	 * Static, so each constructor call replaces the context used by every existing instance; it
	 * must be set before any method here runs.
	 */
	static Context mContext;
	
	public RbPreference(Context c)
	{
		mContext = c;
	}//RbPreference(Context c)
	
	/*
	 * preference에 key, value 쓰기 (String)
	 */
	public void put(String key, String value)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();	
		
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}//put(String key, String value)
	
	/*
	 * preference에 key, value 쓰기 (boolean)
	 */
	public void put(String key, boolean value)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();	
		
		editor.putBoolean(key, value);
		editor.commit();
	}//put(String key, boolean value)
	
	/*
	 * preference에 key, value 쓰기 (int)
	 */
	public void put(String key, int value)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();	
		
		editor.putInt(key, value);
		editor.commit();
	}//put(String key, int value)

	
	/*
	 * preference get value (returns dftValue if missing or unreadable)
	 */
	public String getValue(String key, String dftValue)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE );
		String returnVal = dftValue;
		
		try
		{
			// getString throws ClassCastException if the key was stored as another type; the empty
			// catch then leaves returnVal at dftValue.
			returnVal = pref.getString(key, dftValue);
		}
		catch (Exception e) {}
		
		return returnVal;
	}//getValue(String key, String dftValue)
	
	/*
	 * preference get value (returns dftValue if missing or unreadable)
	 */
	public int getValue(String key, int dftValue)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE );
		int returnVal = dftValue;
		
		try
		{
			// Keys filled by resetValue hold the string "0", so getInt throws here and dftValue is
			// returned instead.
			returnVal = pref.getInt(key, dftValue);
		}
		catch (Exception e) {}
		
		return returnVal;
	}//getValue(String key, int dftValue)
	
	/*
	 * preference get value (returns dftValue if missing or unreadable)
	 */
	public boolean getValue(String key, boolean dftValue)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE );
		boolean returnVal = dftValue;
		
		try
		{
			returnVal = pref.getBoolean(key, dftValue);
		}
		catch (Exception e) {}
		
		return returnVal;
	}//getValue(String key, boolean dftValue)
	
	/*
	 * preference reset
	 */
	public void resetValue()
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// The same twelve keys appear in resetValueOff and checkValue; the main value, collage
		// position, name card, notice and agreement keys are left untouched.
		String[] prefName = { PREF_QUICK, PREF_HELP_COLLAGE, PREF_HELP_BUSINESSCARD, PREF_HELP_EDIT, PREF_HELP_EDIT_PRINT, 
								PREF_HELP_QUICK, PREF_HELP_SETTING01, PREF_HELP_SETTING02,
								PREF_HELP_SV_LIST, PREF_HELP_SV_EDIT, PREF_HELP_SV_CAMERA_CAPTURE, PREF_HELP_SV_QRCODE_SCAN };
		for(int i = 0; i < prefName.length; i++)
		{
			// Stored as a String, so a later checkValue counts none of these keys, because its
			// getInt read fails and falls back to 0. Each pass commits all edits made so far.
			editor.putString(prefName[i], "0");
			editor.commit();
		}
	}//resetValue()
	
	/*
	 * preference reset off
	 */
	public void resetValueOff()
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		String[] prefName = { PREF_QUICK, PREF_HELP_COLLAGE, PREF_HELP_BUSINESSCARD, PREF_HELP_EDIT, PREF_HELP_EDIT_PRINT, 
				PREF_HELP_QUICK, PREF_HELP_SETTING01, PREF_HELP_SETTING02,
				PREF_HELP_SV_LIST, PREF_HELP_SV_EDIT, PREF_HELP_SV_CAMERA_CAPTURE, PREF_HELP_SV_QRCODE_SCAN };
		for(int i = 0; i < prefName.length; i++)
		{
			// Stored as an int, so a following checkValue returns 12, one for each key.
			editor.putInt(prefName[i], 1);
			editor.commit();
		}
	}//resetValueOff()

	/*
	 * preference check value
	 */
	public int checkValue()
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		// Example: after resetValueOff every key reads 1 and the result is 12; after resetValue,
		// or on an empty file, every read falls back to 0 and the result is 0.
		int resultNum=0;
		String[] prefName = {PREF_QUICK, PREF_HELP_COLLAGE, PREF_HELP_BUSINESSCARD, PREF_HELP_EDIT, PREF_HELP_EDIT_PRINT, 
				PREF_HELP_QUICK, PREF_HELP_SETTING01, PREF_HELP_SETTING02,
				PREF_HELP_SV_LIST, PREF_HELP_SV_EDIT, PREF_HELP_SV_CAMERA_CAPTURE, PREF_HELP_SV_QRCODE_SCAN};
		for(int i = 0; i < prefName.length; i++)
		{
			// A key holding another type, or an int of zero or less, adds nothing to the count.
			if( getValue(prefName[i], 0) > 0 )
			{
				resultNum++;
			}//if( getValue(prefName[i], 0) > 0 )
		}//for(int i = 0; i < prefName.length; i++)
		return resultNum;
	}//checkValue()
}//RbPreference
