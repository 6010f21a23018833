/*
 * Shows a record fetched from the server: it loads the record, may gate it behind a password,
 * passes it to Vie2PlayerView, streams its voice file if it has one, and then offers to call a
 * phone number or open a web address. Every step runs as a message on m_Msghandler, so dialogs and
 * scene changes happen on the main looper. A worker thread started in onPrepared watches playback,
 * sets the volume from the ringer mode, and releases the player when playback ends. That thread
 * shares mPlayer and m_iCurrentPos with the lifecycle and audio-focus callbacks. A positive
 * m_iCurrentPos means "paused, keep waiting", and 0 means "should be playing".
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements the prepared callback so that each new player reports back here. Implements the focus
 * listener so that requestFocus and abandonFocus can pass this same object to AudioManager.
 */
public class Vie2PlayerActivity extends Activity implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {
	/**
	 * Record taken over from HttpGetPacket on MSG_LOADING_START and cleared in onDestroy.
	 * EventExcut returns at once while it is null.
	 */
	private mantainfo m_MantaInfo = null;
	private Vie2PlayerView m_View;
	/**
	 * A new player is built for each play on the main thread. It is released by the playing
	 * thread, by permanent focus loss or by onDestroy, so every user checks it for null first.
	 */
	public MediaPlayer mPlayer = null;
	/**
	 * Volatile because the playing thread reads it. 0 means the player should be running. A
	 * positive value is a saved millisecond position, which keeps that thread's loop waiting while
	 * playback is halted.
	 */
	private volatile int m_iCurrentPos = 0;
	private ProgressDialog m_ProgressDialog = null;
	private AudioManager m_AudioManager;
	private boolean m_bProcessExit = false;
	/**
	 * Set by an onPause that halted a playing player and cleared when onResume restarts it.
	 * onPrepared reads it to decide whether to start a newly prepared player.
	 */
	private boolean m_bPause = false;	
	private long m_lProgreessEndTime = 0;
	/**
	 * True from the moment a voice file is handed to a player until the playing thread ends or
	 * setup throws. While it is true, back asks BackPressCloseHolder before leaving.
	 */
	private boolean m_bStreaming = false;
	private BackPressCloseHolder backPressCloseHolder;
	NFCManager nfcManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout: the view downloads the picture while it is built.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.activity_vie2player);
		m_View = (Vie2PlayerView)findViewById(R.id.Vie2PlayerView);
		m_View.SetHandler(m_Msghandler);
		m_AudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// The load is posted rather than run inline, so the request and any dialog it opens are
		// handled after onCreate returns.
		m_Msghandler.obtainMessage(MSG_LOADING_START, 0, -1).sendToTarget();		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		// Unregistered in onDestroy. A dropped Bluetooth link clears PrintConnectMgr.
		registerReceiver(mBluetoothPickerReceiver, intentFilter);
		
		// Enabled in onResume and disabled in onPause.
		NFCManager localNFCManager = new NFCManager(this);
		nfcManager = localNFCManager;
		backPressCloseHolder = new BackPressCloseHolder(this);
	}

	/**
	 * Back behaves like MSG_BTN_BACK: while a voice streams, BackPressCloseHolder must approve
	 * before going to the main scene; otherwise it leaves at once. Menu and search are consumed
	 * with no action, since bRet stays true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
		{
			if(m_bStreaming)
			{
				if(backPressCloseHolder.onBackPressed())
					SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
			}
			else
				SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
		}
		break;
	
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			break;
		
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		
		return bRet;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// On each resume the view is refreshed and its bitmap list is handed to BitmapMgr.
		if(m_View != null)
		{
			m_View.onResume();
			m_View.UpdateData();
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		
		// The orientation is applied on every resume as well as in onConfigurationChanged. Here
		// any value other than landscape counts as portrait.
		Configuration config = getResources().getConfiguration();
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(m_View!=null)
				m_View.SetLandscape(true);
		}
		else
		{
			if(m_View != null)
				m_View.SetLandscape(false);
		}
		
		try
		{
			// Resumes a player that onPause halted. Focus is requested again, playback seeks to
			// the saved position, and m_iCurrentPos returns to 0 so the playing thread treats the
			// player as running. Example: paused at 4200 ms of a 10000 ms clip gives seekTo(4200)
			// then start. A saved position at or past the duration leaves the player paused.
			if(mPlayer != null && !mPlayer.isPlaying())
			{
				requestFocus();
				
				if(m_iCurrentPos < mPlayer.getDuration())
				{
					mPlayer.seekTo(m_iCurrentPos);
					mPlayer.start();
					m_iCurrentPos = 0;
					m_bPause = false;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		nfcManager.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Focus is released on every pause, whether or not anything is playing.
		abandonFocus();
		
		if(mPlayer != null)
		{
			try
			{
				if(mPlayer.isPlaying())
				{
					m_iCurrentPos = mPlayer.getCurrentPosition();
					// 0 would tell the playing thread that playback had ended, so a pause at 0 ms
					// stores 1, and onResume later seeks to 1 ms.
					if(m_iCurrentPos <= 0)
						m_iCurrentPos = 1;
					mPlayer.pause();
					m_bPause = true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		nfcManager.disable();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		nfcManager = null;
		m_bProcessExit = true;
		if(m_View != null)
			m_View.onClear();
		m_MantaInfo = null;
		// Once the field is null, the playing thread breaks out at its next check and skips
		// EventExcut.
		if(mPlayer != null)
		{
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		
		unregisterReceiver(mBluetoothPickerReceiver);

		abandonFocus();
		// After the player and receiver are released, the view tree's drawables are recycled and
		// the app cache is cleared.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
		Util.clearApplicationCache(this, null);
		System.gc();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Runs after a voice finishes, or at once when there is none. It drops audio focus and then
	 * offers the record's follow-up action. Only one branch runs: phone comes first, and its
	 * dialog leads on to the web dialog when a URL is also set. Dialogs are posted to the handler
	 * because this is also called from the playing thread.
	 */
	private void EventExcut()
	{
		abandonFocus();
		if(m_MantaInfo == null)
				return;
		else if(m_MantaInfo.m_strPhoneNumber != null)
		{
			m_Msghandler.obtainMessage(MSG_DLG_CALL_PHONE, 0, -1).sendToTarget();
			m_View.showReplayButton();
		}
		else if(m_MantaInfo.m_strUrl != null)
		{
			m_Msghandler.obtainMessage(MSG_DLG_WEB_CONNECT, 0, -1).sendToTarget();
			m_View.showReplayButton();
		}
		else if(m_MantaInfo.m_strVoiceFilename != null) {
			m_View.showReplayButton();
		}
	}
	
	/**
	 * Starts the prepared player unless m_bPause is set, then polls it on a new thread. Polling
	 * stops when the player is gone or has stopped with m_iCurrentPos at 0. The thread then runs
	 * EventExcut only for a natural end and releases the player.
	 */
	public void onPrepared(MediaPlayer mp) {
		m_bProcessExit = true;
		new Thread(new Runnable() {
			public void run() {
				if(mPlayer == null)
				{
					m_bStreaming = false;
				}
				else
				{
					// When m_bPause is set, the player is left unstarted and m_iCurrentPos is set
					// to 1. The loop then waits until onResume seeks to 1 ms and starts it.
					if(!m_bPause)
					{
						try
						{
							if(!mPlayer.isPlaying())
								mPlayer.start();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}						
						m_iCurrentPos = 0;
					}
					else
						m_iCurrentPos = 1;
					
					// keep the volume in line with the ringer mode while the voice plays; the main
					// thread may stop, release or drop the player at any time
					while(true)
					{
						try
						{
							// Ends when the main thread has dropped the player, or when the player
							// has stopped while m_iCurrentPos is 0, which means it finished. A
							// halted player has a positive position, so the loop keeps polling.
							if(mPlayer==null || (m_iCurrentPos==0 && !mPlayer.isPlaying()))
								break;
							// Silent and vibrate modes mute the voice unless wired or Bluetooth
							// A2DP audio is on. Normal mode plays at full volume.
							switch (m_AudioManager.getRingerMode()) 
							{
								case AudioManager.RINGER_MODE_SILENT:
								{
									if(m_AudioManager.isWiredHeadsetOn() || m_AudioManager.isBluetoothA2dpOn())
									{
										if(mPlayer!=null)
											mPlayer.setVolume(1.0f, 1.0f);
									}
									else
									{
										if(mPlayer!=null)
											mPlayer.setVolume(0, 0);
									}
									break;
								}
								case AudioManager.RINGER_MODE_VIBRATE:
								{
									if(m_AudioManager.isWiredHeadsetOn() || m_AudioManager.isBluetoothA2dpOn())
									{
										if(mPlayer!=null)
											mPlayer.setVolume(1.0f, 1.0f);
									}
									else
									{
										if(mPlayer!=null)
											mPlayer.setVolume(0, 0);
									}
									break;
								}
								case AudioManager.RINGER_MODE_NORMAL:
								{
									if(mPlayer!=null)
										mPlayer.setVolume(1.0f, 1.0f);
									break;
								}
							}	
						}
						catch(Exception e)
						{
							// Any failure, such as a call into a player released on the main
							// thread, ends the loop.
							e.printStackTrace();
							break;
						}
					}
					
					Log.e("test", "Thread exit");
					
					try
					{
						if(mPlayer != null)
						{
							// Only a playback that ran to its end leads on to the phone or web
							// dialogs. A loop ended by an exception while halted skips them.
							if(!mPlayer.isPlaying() && m_iCurrentPos==0)
							{
								EventExcut();
							}
							// The watched player is released here and the field cleared, so the
							// main thread's null checks see no player afterwards.
							mPlayer.stop();
							mPlayer.release();
							mPlayer = null;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					// Cleared last, so back leaves without confirmation from now on.
					m_bStreaming = false;
				}
			}
		}).start();		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait change the view; other orientation values leave it as it is.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(m_View!=null)
				m_View.SetLandscape(true);
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if(m_View!=null)
				m_View.SetLandscape(false);
		}
	}
	
	/**
	 * Asks for transient focus on the music stream and returns whether it was granted. The callers
	 * in this class do not use the result.
	 */
	public boolean requestFocus()  {  	
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == m_AudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);  
    }  
      
    /**
     * Returns true when the manager reports the release as granted.
     */
    public boolean abandonFocus()  
    {  
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == m_AudioManager.abandonAudioFocus(this);  
    }  
	
	@Override
	public void onAudioFocusChange(int focusChange) {
		// GAIN restores full volume after ducking, restarts the player and clears the saved
		// position. LOSS releases the player for good, and the playing thread then exits without
		// EventExcut. A transient loss pauses, and ducking drops both channels to 0.2.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			if (mPlayer != null) {
				mPlayer.setVolume(1.0f, 1.0f);
				mPlayer.start();
				m_iCurrentPos = 0;
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			if (mPlayer != null) {
				// a position, as onPause keeps, holds the playing thread until the focus returns
				m_iCurrentPos = Math.max(mPlayer.getCurrentPosition(), 1);
				mPlayer.pause();
			}

			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			if (mPlayer != null) {
				mPlayer.setVolume(0.2f, 0.2f);
			}
			break;
		}
		
	}
	
	/**
	 * Leaves for the SCENE_VIE scene, the same destination the error dialogs use.
	 */
	public void previousActivity() {
		SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, "  ");
	}
	
	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
	
	/**
	 * Listens only for ACL disconnects, as set up by the filter in onCreate.
	 */
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver 
    {
    	@Override
	    public void onReceive(Context paramContext, Intent paramIntent) 
    	{
    		String str = paramIntent.getAction();
    		if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(str)) 
    			PrintConnectMgr.getInstance().Clear();
	    }
    }
    
    /**
     * Looks up a phone number in the contacts provider when constructed. With several matching
     * rows, id ends as the last row's id and name as the last non-blank name. With no match, name
     * is null and id is 0, which getPhoto treats as no contact.
     */
    public class ContactInfo {
    	String name;
    	long id;
    	
    	public ContactInfo(ContentResolver contentResolver, String phoneNumber) {
    		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
    				Uri.encode(phoneNumber));
    				
    		Cursor cursor = contentResolver.query(uri, new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER, PhoneLookup._ID }, null, null, null);
    		
    		// On an empty cursor this returns false; the count check below covers that case.
    		cursor.moveToFirst();
			if(cursor.getCount()<1)
			{
				name = null;
				id = 0;
			}
			else
			{
				while(!cursor.isAfterLast())
				{
					id = cursor.getLong(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
					
					// Blank names are skipped, so an earlier non-blank name is not replaced by an
					// empty one.
					if(cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)).trim().length() != 0)
						name = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)).trim();
					
			    	cursor.moveToNext();
				}
			}
			
			cursor.close();
		}
    	
    	/**
    	 * Returns null when id is 0, when the contact has no photo stream, or when decoding fails.
    	 * The stream is closed in every case where it was opened.
    	 */
    	public Bitmap getPhoto() {
    		Bitmap photo = null;
    		if(id != 0) {
    			Uri photoUri = ContentUris.withAppendedId(
    					ContactsContract.Contacts.CONTENT_URI, id);
    			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
    					getContentResolver(), photoUri);
    			if(input != null) {
    				try {
    					photo = BitmapFactory.decodeStream(input);
    				} finally {
    					try {
    						input.close();
    					} catch (IOException e) {
    					}
    				}
    	        } 
    		}
    		return photo;
    	}
    }
    
    /**
     * Message codes for m_Msghandler, posted by this class and by the view given the handler in
     * onCreate. The switch also handles BitmapMgr.OUT_OF_MEMORY, so that value must differ from
     * these for the code to compile.
     */
    public static final int MSG_BTN_BACK = 0x01;
	public static final int MSG_LOADING_START = 0x02;
	public static final int MSG_VIE_START = 0x03;
	public static final int MSG_CALL_PHONE = 0x04;
	public static final int MSG_WEB_CONNECT = 0x05;
	public static final int MSG_DLG_CALL_PHONE = 0x06;
	public static final int MSG_DLG_WEB_CONNECT = 0x07;
	public static final int MSG_INVALIED_DATA = 0x08;
	public static final int MSG_VOICE_STREAMING = 0x09;
	public static final int MSG_BTN_REPLAYSOUND = 0x0A;
	public static final int MSG_SERVER_ERROR = 0x0B;
    /**
     * Built while the activity is constructed on the main thread, so messages from the view and
     * the playing thread are all handled on the main looper.
     */
    public Handler m_Msghandler = new Handler() 
    {
    	public void handleMessage(Message msg) 
    	{
    		switch (msg.what) 
    		{
    		case MSG_BTN_BACK:
    		{
    			if(m_bStreaming)
    			{
    				if(backPressCloseHolder.onBackPressed())
    					SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
    			}
    			else
    				SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
    			break;
    		}
    		
    		case MSG_LOADING_START:
    			{
    				String strPacket = null;
    				// The request is built and answered synchronously. A return of 0 leaves the
    				// parsed record in the static HttpGetPacket.m_MantaInfo, which is taken over
    				// here and then nulled.
    				strPacket = HttpGetPacket.SEND_READ_QRCODE_REQ();			
					int iReturn = HttpGetPacket.RecMsg(strPacket);			
					if(iReturn == 0)
					{
						m_MantaInfo = HttpGetPacket.m_MantaInfo;
						HttpGetPacket.m_MantaInfo = null;
						// A record with a password is gated by a dialog. Only an exact, non-empty
						// match posts MSG_VIE_START. The cancel button, or cancelling with back,
						// returns to the main scene, and a touch outside does nothing.
						if(m_MantaInfo.m_strPasswd != null)
						{
							final Dialog dialog = new Dialog(Vie2PlayerActivity.this);
							dialog.setContentView(R.layout.dlg_vie_passwd_confirm);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							dialog.setCanceledOnTouchOutside(false);		
							final EditText m_EditText = (EditText)dialog.findViewById(R.id.editText_passwd);
							ImageButton m_btn_Ok = (ImageButton)dialog.findViewById(R.id.imageBtn_passwd_ok);
							ImageButton m_btn_Cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_passwd_cancel);
							dialog.setOnShowListener(new DialogInterface.OnShowListener() {			
									public void onShow(DialogInterface dialog) 
									{
											// Asks for the soft keyboard as soon as the dialog
											// appears, so the password can be typed at once.
											InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.showSoftInput(m_EditText, InputMethodManager.SHOW_IMPLICIT);
									}
							});
							m_btn_Ok.setOnClickListener(new View.OnClickListener()
							{
								public void onClick(View v)
								{
									if(m_EditText.getText().toString().length() != 0 && m_EditText.getText().toString().equals(m_MantaInfo.m_strPasswd))
									{
										m_Msghandler.obtainMessage(MSG_VIE_START, 0, -1).sendToTarget();
										dialog.dismiss();
									}
									else
									{
										AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(Vie2PlayerActivity.this);
						    			alertDialog1.setTitle("Alert Dialog");
						    			alertDialog1.setMessage(R.string.passwd_match_error);
						    			alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						    				@Override
						    				public void onClick(DialogInterface dialog, int which) {
						    				}
						    			});
						    			alertDialog1.show();
									}
								} 
							});
							
							m_btn_Cancel.setOnClickListener(new View.OnClickListener()
							{
								public void onClick(View v)
								{
									SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
									dialog.dismiss();
								} 
							});
							
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
								public void onCancel(DialogInterface arg0) 
								{
									SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_MAIN, 0, "  ");
								}
							});
							dialog.show();
						}
						else
						{
							 m_Msghandler.obtainMessage(MSG_VIE_START, 0, -1).sendToTarget();
						}
					}
					else if(iReturn == 2 || iReturn == 3 || iReturn == 4)
					{
						AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(Vie2PlayerActivity.this);
		    			alertDialog1.setTitle("Alert Dialog");
		    			alertDialog1.setMessage(R.string.server_timeout);
		    			alertDialog1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
		    				@Override
		    				public void onClick(DialogInterface dialog, int which) {
		    					SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, " ");
		    				}
		    			});
		    			alertDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {					
							public void onCancel(DialogInterface arg0) 
							{
								SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, "  ");
							}
						});
		    			alertDialog1.show();
					}
					else
					{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Vie2PlayerActivity.this);
						alertDialog.setTitle("Alert Dialog");
						alertDialog.setMessage("Unknown Qrcode!");
						alertDialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				    				@Override
				    				public void onClick(DialogInterface dialog, int which) {
				    					SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, " ");
				    				}
				    			});
						
	    				alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
							public void onCancel(DialogInterface arg0) 
							{
								SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, "  ");
							}
						});
	    				alertDialog.show();
					}
				}
    			break;
    		case MSG_VIE_START:
    			// The view checks the record first; a refusal posts the invalid-data alert and
    			// nothing plays. With no view, the check is skipped and m_MantaInfo must be
    			// non-null for the next line.
    			if(m_View != null && !m_View.SetMantaInfo(m_MantaInfo))
    			{
					m_Msghandler.obtainMessage(MSG_INVALIED_DATA, 0, -1).sendToTarget();
					break;
				}
    			
				// The voice file is prepared asynchronously and onPrepared takes over when it is
				// ready. m_bStreaming is set just before prepareAsync, so back presses are guarded
				// from then on. Without a voice file, EventExcut runs straight away.
				if(m_MantaInfo.m_strVoiceFilename != null)
				{
					requestFocus();
					
					mPlayer = new MediaPlayer();
				  try {
					  mPlayer.setOnPreparedListener(Vie2PlayerActivity.this);
					  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		              mPlayer.setDataSource(m_MantaInfo.m_strVoiceFilename);
		              m_bStreaming = true;
		              mPlayer.prepareAsync();
		            } catch (IOException e) {
		              m_bStreaming = false;
		              Log.e("voice", "prepare() failed");
		            }
				}
				else
				{
					m_bStreaming = false;
					EventExcut();
				}
    			break;
    		case MSG_CALL_PHONE:
    			{
    				// Dials directly with ACTION_CALL, then chains to the web dialog if the record
    				// also has a URL.
    				Intent call_intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+m_MantaInfo.m_strPhoneNumber));  
    				startActivity(call_intent); 
    				if(m_MantaInfo.m_strUrl != null)
    				{
						m_Msghandler.obtainMessage(MSG_DLG_WEB_CONNECT, 0, -1).sendToTarget();
					}
    			}
    			break;
    		case MSG_WEB_CONNECT:
    			{
    				Intent open_intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://"+m_MantaInfo.m_strUrl));  
    				startActivity(open_intent); 
    			}
    			break;
    		// Shows the number together with the contact's name and photo when the lookup finds
    		// them, otherwise "No Name" and the default image. Both cancel buttons move on to the
    		// web dialog when a URL exists. The call button posts MSG_CALL_PHONE, which chains the
    		// same way. An exception while building the dialog means no dialog is shown.
    		case MSG_DLG_CALL_PHONE:
    	    	try {
	    			final Dialog dialog = new Dialog(Vie2PlayerActivity.this);
	    			dialog.setContentView(R.layout.dlg_vie_player_call_create);	
	    			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    			dialog.setCanceledOnTouchOutside(false);
					
	    			TextView m_Call_TextView_Num = (TextView)dialog.findViewById(R.id.textView_Call_Number);
	    			m_Call_TextView_Num.setText(m_MantaInfo.m_strPhoneNumber);					  

	    			ContactInfo contactInfo = new ContactInfo(getContentResolver(), m_MantaInfo.m_strPhoneNumber);
	    			String PeopleName = contactInfo.name;
	    		
	    			String defaultName = "No Name";
	    			TextView m_Call_TextView_Name = (TextView)dialog.findViewById(R.id.textView_Call_Name);
	    			if(PeopleName!=null) {
	    				m_Call_TextView_Name.setText(PeopleName);
	    			} else {
	    				m_Call_TextView_Name.setText(defaultName);
	    			}
	    			
	    			Bitmap PeopleFace = contactInfo.getPhoto();
					Bitmap faceImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_default_contacts);
					
					ImageView m_Call_ImageView_Face = (ImageView)dialog.findViewById(R.id.image_Face);
					if(PeopleFace != null) {
						m_Call_ImageView_Face.setImageBitmap(PeopleFace);
					} else {
						m_Call_ImageView_Face.setImageBitmap(faceImg);
					}
					
					ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_call_cancel);
					dlgBtn_cancel.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if(m_MantaInfo.m_strUrl != null)
							{
								 m_Msghandler.obtainMessage(MSG_DLG_WEB_CONNECT, 0, -1).sendToTarget();
							}
							dialog.dismiss();
						} 
					});
					
					ImageButton dlgBtn_cancel_right = (ImageButton)dialog.findViewById(R.id.imageBtn_call_cancel_right);
					dlgBtn_cancel_right.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if(m_MantaInfo.m_strUrl != null)
							{
								 m_Msghandler.obtainMessage(MSG_DLG_WEB_CONNECT, 0, -1).sendToTarget();
							}
							dialog.dismiss();
						} 
					});
					
					ImageButton dlgBtn_call = (ImageButton)dialog.findViewById(R.id.imageBtn_call_ok);
					dlgBtn_call.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							 m_Msghandler.obtainMessage(MSG_CALL_PHONE, 0, -1).sendToTarget();
							 dialog.dismiss();
						} 
					});
					dialog.show();
    		
    	    	} catch (Exception e) {
    	    		
    	    	}
    			break;
    		case MSG_DLG_WEB_CONNECT:
    	    	try {
	    			final Dialog dialog = new Dialog(Vie2PlayerActivity.this);
	    			dialog.setContentView(R.layout.dlg_vie_player_url_create);
	    			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    			dialog.setCanceledOnTouchOutside(false);
	    			
	    			TextView m_Call_TextView_Num = (TextView)dialog.findViewById(R.id.textView_Url);
	    			String Http = "Http://";
	    			m_Call_TextView_Num.setText(Http+m_MantaInfo.m_strUrl);				  
					
					ImageButton dlgBtn_cancel = (ImageButton)dialog.findViewById(R.id.imageBtn_url_cancel);
					dlgBtn_cancel.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							String url = m_MantaInfo.m_strUrl;
							dialog.dismiss();
						} 
					});
					
					ImageButton dlgBtn_cancel_dlg = (ImageButton)dialog.findViewById(R.id.imageBtn_url_dlg_cancel);
					dlgBtn_cancel_dlg.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							String url = m_MantaInfo.m_strUrl;
							dialog.dismiss();
						} 
					});
					
					ImageButton dlgBtn_call = (ImageButton)dialog.findViewById(R.id.imageBtn_url_ok);
					dlgBtn_call.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							 m_Msghandler.obtainMessage(MSG_WEB_CONNECT, 0, -1).sendToTarget();
							 dialog.dismiss();
						} 
					});
					dialog.show();
    		
    	    	} catch (Exception e) {
    	    		
    	    	}
    			break;
    		// Posted when the view refuses the record. Closing the alert leads to SCENE_VIE.
    		case MSG_INVALIED_DATA:
    	    	try {
		    			AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(Vie2PlayerActivity.this);
		    			alertDialog1.setTitle("Alert Dialog");
		    			alertDialog1.setMessage(R.string.invalid_data);
		    			alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    				@Override
		    				public void onClick(DialogInterface dialog, int which) {
		    					SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, " ");
		    				}
		    			});
		    			alertDialog1.show();
    		
    	    	} catch (Exception e) {
    	    		
    	    	}
    			break;
    		// Not posted anywhere in this class. It only shows a notice and stays on this screen.
    		case MSG_VOICE_STREAMING:
    			try {
	    			AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(Vie2PlayerActivity.this);
	    			alertDialog1.setTitle("Alert Dialog");
	    			alertDialog1.setMessage(R.string.voice_streaming);
	    			alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    				@Override
	    				public void onClick(DialogInterface dialog, int which) {
	    					
	    				}
	    			});
	    			alertDialog1.show();
	    		} catch (Exception e) {
	    		}
    			break;
    		// Builds a new player for the same voice file, in the same way as MSG_VIE_START.
    		// m_MantaInfo is read without a null check, so this message needs a record to have
    		// been loaded first.
    		case MSG_BTN_REPLAYSOUND:
    			if(m_MantaInfo.m_strVoiceFilename != null)
    			{
    				requestFocus();
					
					mPlayer = new MediaPlayer();
				  try {
					  mPlayer.setOnPreparedListener(Vie2PlayerActivity.this);
					  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		              mPlayer.setDataSource(m_MantaInfo.m_strVoiceFilename);
		              m_bStreaming = true;
		              mPlayer.prepareAsync();
		            } catch (IOException e) {
		              m_bStreaming = false;
		              Log.e("voice", "prepare() failed");
		            }
    			}
    			else
    			{
    				m_bStreaming = false;
					EventExcut();
    			}
    			break;
    		// Reported by BitmapMgr. Closing the alert leaves for SCENE_VIE.
    		case BitmapMgr.OUT_OF_MEMORY:
    			try {
	    			AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(Vie2PlayerActivity.this);
	    			alertDialog1.setTitle("Alert Dialog");
	    			alertDialog1.setMessage(R.string.out_of_memory);
	    			alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    				@Override
	    				public void onClick(DialogInterface dialog, int which) {
	    					SceneMgr.ChangeScene(Vie2PlayerActivity.this, SceneMgr.SCENE_VIE, 0, " ");
	    				}
	    			});
	    			alertDialog1.show();
	    		} catch (Exception e) {
	    		}
    			break;
    		
    		}
    	};
	};
	
}
