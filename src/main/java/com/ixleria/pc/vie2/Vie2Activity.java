/*
 * Hosts the Vie2View list screen and handles its requests in a Handler: message codes lead to the
 * create dialog, the camera or gallery, a connectivity check before the scan scene, delete
 * confirmation, and memory or battery warnings. Camera and scan requests first register a one-shot
 * battery receiver, and its reading returns as MSG_BATTERY_CHECK, which uses m_iCameraMode to
 * choose the next step. An image returned from the camera or gallery is test-decoded at reduced
 * size by decodeFileed before the editor scene opens, with the chosen path and selection kept in
 * the shared MantaData fields. Lifecycle methods toggle NFC, refresh the view, and clear the print
 * connection when a Bluetooth link drops.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.MemoryStatus;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Vie2Activity extends Activity
{
	final Context m_Context = this;
	
	/**
	 * Values for msg.what in m_Msghandler; they share one switch with BitmapMgr.OUT_OF_MEMORY and
	 * OUT_OF_MEMORY_SAVE, so all these values must stay distinct.
	 */
	public static final int MSG_BTN_BACK = 1;
	public static final int MSG_BTN_NEW = 2;
	public static final int MSG_BTN_DELETE = 3;
	
	public static final int MSG_SELECTED_VIE = 4;
	public static final int MSG_SELECTED_TAKEPICTURE = 5;
	public static final int MSG_SELECTED_ALUM = 6;
	
	public static final int MSG_CHANGE_VIE_CAPTURE = 7;
	
	public static final int MSG_VIE_LIST_DELETE_CHECK = 8;
	public static final int MSG_BATTERY_CHECK = 9;
	
	public static final int MSG_IMAGE_NO_SUPPORT=10;
	public static final int MSG_CREATE_FROM_ALBUM=11;
	public static final int MSG_CREATE_FROM_CAMERA=12;
	
	private Vie2View m_View;

	
	/**
	 * Set just before the battery receiver is registered and read when MSG_BATTERY_CHECK arrives:
	 * 1 starts the device camera, and any other value goes to the scan scene.
	 */
	private int m_iCameraMode=0;
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int ACTION_PICK_ACTIVITY_REQUEST_CODE = 101;
	
	
	NFCManager nfcManager;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * messages, including those the handler sends to itself, run on that thread.
	 */
	public Handler m_Msghandler = new Handler() 
	{
		 public void handleMessage(Message msg) 
		 {
			 switch(msg.what)
		        {
		        case MSG_BTN_BACK:
		        	{
						SceneMgr.ChangeScene(Vie2Activity.this,SceneMgr.SCENE_MAIN, 0, "  ");
		        	}
		        	break;
		        case MSG_BTN_NEW:
		        	{
		        		// Requires at least 20 * 1024 * 1024 = 20,971,520 bytes of free external
		        		// storage; below that it sends itself OUT_OF_MEMORY_SAVE instead of
		        		// opening the dialog.
		        		if(MemoryStatus.getAvailableExternalMemorySize() < 20 * 1024 * 1024)
		        		{
		        			// 메모리 부족
		        			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1 ).sendToTarget();
		        		}
		        		else
		        		{
							final Dialog dialog = new Dialog(m_Context);
							dialog.setContentView(R.layout.dlg_vie_image_select);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							ImageButton dlgBtn_Take_Picture =(ImageButton) dialog.findViewById(R.id.imageBtn_picture);
					     	dlgBtn_Take_Picture.setOnClickListener(new OnClickListener() 
							{
					     		@Override
					     		public void onClick(View v) 
					     		{
					     			dialog.dismiss();
									// Mode 1 means the battery check that follows will launch the
									// camera capture. ACTION_BATTERY_CHANGED is a sticky
									// broadcast, so the receiver fires soon after registration
									// with the current level.
									m_iCameraMode=1;
									registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
					     		}
					     	});
					     	
					     	ImageButton dlgBtn_Album =(ImageButton) dialog.findViewById(R.id.imageBtn_album);
					     	dlgBtn_Album.setOnClickListener(new OnClickListener() 
							{
					     		@Override
					     		public void onClick(View v) 
					     		{
					     			dialog.dismiss();
									Intent intent = new Intent(Intent.ACTION_PICK,
											android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									intent.setType("vnd.android.cursor.dir/image");
									startActivityForResult(intent, ACTION_PICK_ACTIVITY_REQUEST_CODE);
					     		}
					     	});
					     	
					     	ImageButton dlgBtn_cancel =(ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
					     	dlgBtn_cancel.setOnClickListener(new OnClickListener() 
							{
					     		@Override
					     		public void onClick(View v) 
					     		{
					     			dialog.dismiss();
					     		}
					     	});
							
							dialog.show();
		        		}
		        	}
		        	break;
		        case MSG_SELECTED_VIE:
		        	{
		        		if(MemoryStatus.getAvailableExternalMemorySize() < 20 * 1024 * 1024)
		        		{
		        			// 메모리 부족
		        			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1 ).sendToTarget();
		        			return;
		        		}
		        		
			        	// The selection is cleared before the lookup. msg.arg1 indexes m_VieList,
			        	// and if the background file is missing, m_iSelectVie keeps the ID but the
			        	// scene stays here.
			        	MantaData.m_iSelectVie = -1;
		        	    mantainfo info = MantaData.m_VieList.get(msg.arg1);
			        	if(info != null)
			        	{
			        		MantaData.m_iSelectVie = info.m_iID;	
							// The full path is the shared base path joined to the item's file name
							// by plain concatenation.
							String strname =  MantaData.m_strFilePath + info.m_strBackImageFilename;
							File mediaFile ;
							try
							{
								 mediaFile = new File(strname);
								if(mediaFile.exists()== true)
								{
					        		MantaData.m_strVieBackName = strname;
									SceneMgr.ChangeScene(Vie2Activity.this, SceneMgr.SCENE_VIE_EDITOR, 0, "  ");
								}
							} catch (Exception e){ e.printStackTrace();}
			        	}
		        	}
		        	break;
		        case MSG_CHANGE_VIE_CAPTURE:
		        	{
		        		if(MemoryStatus.getAvailableExternalMemorySize() < 20 * 1024 * 1024)
		        		{
		        			// 메모리 부족
		        			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1 ).sendToTarget();
		        			return;
		        		}
		        		
		        		// If the ConnectivityManager lookup throws, both NetworkInfo values stay
		        		// null and the device is treated as offline, so the warning dialog is
		        		// shown.
		        		ConnectivityManager cManager = null;
		        		NetworkInfo mobile = null;
		        		NetworkInfo wifi = null;
		        		try
		        		{
		        			cManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
							mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
							wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        		}
		        		catch (Exception ex)
		        		{
		        			ex.printStackTrace();
		        		}
		        		
		        		if((mobile != null && mobile.isConnected()) ||
		        				(wifi != null && wifi.isConnected()))
		        		{
		        			// Mobile or Wi-Fi must be connected before mode 2 starts the battery
		        			// check that leads to the scan scene.
		        			m_iCameraMode=2;
		        			registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
		        		}
		        		else
		        		{
		        			CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2Activity.this);
					    	cdlgsmall.setTitle(R.string.warning);
					    	cdlgsmall.setMessage(R.string.mobile_network_error);
					    	cdlgsmall.setButton("OK");
			            	cdlgsmall.show();
		        		}
					}
		        	break;
		        case MSG_VIE_LIST_DELETE_CHECK:
		        	{
						// Confirms a delete. Touching outside the dialog does not close it, so
						// only the OK or cancel button dismisses it, and only OK calls DeleteVie.
						final Dialog dialog = new Dialog(Vie2Activity.this);
						dialog.setContentView(R.layout.dlg_custom_okcancel);
						dialog.setCanceledOnTouchOutside(false);		
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
						TextView dlgText_title = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_title);
				    	dlgText_title.setText(R.string.delete);

						TextView dlgText_message = (TextView) dialog.findViewById(R.id.dlg_custom_okcancel_text);
				    	dlgText_message.setText(R.string.vie_delete);
				    	
				    	ImageButton dlgBtn_Delete_Vie =(ImageButton) dialog.findViewById(R.id.imageBtn_ok);
				     	dlgBtn_Delete_Vie.setOnClickListener(new OnClickListener() 
						{
				     		@Override
				     		public void onClick(View v) 
				     		{
				     			dialog.dismiss();
				     			
				     			if(m_View != null)
					     			m_View.DeleteVie();
				     		}
				     	});
				     	
				     	ImageButton dlgBtn_Delete_Cancel =(ImageButton) dialog.findViewById(R.id.imageBtn_cancel);
				     	dlgBtn_Delete_Cancel.setOnClickListener(new OnClickListener() 
						{
				     		@Override
				     		public void onClick(View v) 
				     		{
				     			dialog.dismiss();
				     		}
				     	});
						
						dialog.show();
		        	}
		        	break;
		        case MSG_BATTERY_CHECK:
		        	{
		        		// msg.arg1 holds the battery percent; for example, 4 shows the warning and
		        		// stops, while 5 continues.
		        		if(msg.arg1 < 5)
		        		{
		        			CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2Activity.this);
					    	cdlgsmall.setTitle(R.string.warning);
					    	cdlgsmall.setMessage(R.string.unuse_camera);
					    	cdlgsmall.setButton("OK");
			            	cdlgsmall.show();
		        			return;
		        		}
		        		
		        		if(m_iCameraMode==1)
		        		{
							// The camera writes its photo to CAPTURE_IMAGE_FILE_PATH through
							// EXTRA_OUTPUT, and onActivityResult later reads the image from that
							// same path.
							String imageFilePath = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
							Uri imageFileUri = Uri.fromFile(new File(imageFilePath));

				        	Intent intent=  new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				        	intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 1);
						    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
						    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		        		}
		        		else
		    			{
		        			// The scan path needs API level 14 or higher; older devices get a
		        			// warning instead.
		        			if(Build.VERSION.SDK_INT<14)
		        			{
		        				CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2Activity.this);
							    	cdlgsmall.setTitle(R.string.warning);
							    	cdlgsmall.setMessage(R.string.capure_camera_version);
							    	cdlgsmall.setButton("OK");
					            	cdlgsmall.show();
				        		return;
		        			}
		        			SceneMgr.ChangeScene(Vie2Activity.this, SceneMgr.SCENE_VIE_SCAN, 0, "  ");
		    			}
		        	}
		        	break;
		        case MSG_IMAGE_NO_SUPPORT:
			        {
			        	CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2Activity.this);
				    	cdlgsmall.setTitle(R.string.warning);
				    	cdlgsmall.setMessage(R.string.image_no_support);
				    	cdlgsmall.setButton("OK");
		            	cdlgsmall.show();
			        }
			        break;
		        case MSG_CREATE_FROM_ALBUM:
		        	{
						// Opens the gallery directly, without the storage check or the choice
						// dialog used by MSG_BTN_NEW.
						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("vnd.android.cursor.dir/image");
						startActivityForResult(intent, ACTION_PICK_ACTIVITY_REQUEST_CODE);
		        	}
		        	break;
		        case MSG_CREATE_FROM_CAMERA:
		        	{
		        		// Takes the same camera path as the dialog's picture button: it sets mode
		        		// 1, then runs the battery check.
		        		m_iCameraMode=1;
						registerReceiver(BatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		        	}
		        	break;
		        case BitmapMgr.OUT_OF_MEMORY:
			        {
			        	CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2Activity.this);
				    	cdlgsmall.setTitle(R.string.warning);
				    	cdlgsmall.setMessage(R.string.out_of_memory);
				    	cdlgsmall.setButton("OK");
		            	cdlgsmall.show();
			        }
			        break;
		        case BitmapMgr.OUT_OF_MEMORY_SAVE:
			        {
			        	CustomDialgSmall cdlgsmall = new CustomDialgSmall(Vie2Activity.this);
				    	cdlgsmall.setTitle(R.string.warning);
				    	cdlgsmall.setMessage(R.string.out_of_memory_save);
				    	cdlgsmall.setButton("OK");
		            	cdlgsmall.show(); 
			        }
			        break;
		        }
		    }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vie2);
		// The view receives this handler, so its requests arrive as the messages handled above.
		m_View = (Vie2View)findViewById(R.id.Vie2View);
		m_View.SetHandler(m_Msghandler);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(mBluetoothPickerReceiver, intentFilter);
		
		NFCManager localNFCManager = new NFCManager(this);
		nfcManager = localNFCManager;
	}
	
	public class BluetoothConnectActivityReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction()))
			{
				// A dropped Bluetooth link clears the shared print connection state.
				PrintConnectMgr.getInstance().Clear();
			}
		}
	}

	private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode)
		{
			// Back goes to the main scene instead of finishing this activity. Menu and search
			// return true, which consumes them.
			case KeyEvent.KEYCODE_BACK: 
				{
					SceneMgr.ChangeScene(Vie2Activity.this, SceneMgr.SCENE_MAIN, 0, "  ");
					return true;
				}
			case KeyEvent.KEYCODE_MENU: 
			case KeyEvent.KEYCODE_SEARCH: 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		// Before the view refreshes, this detaches any handler from the shared print connection
		// and clears sticker bitmaps, then hands the refreshed bitmap list to BitmapMgr.
		PrintConnectMgr.getInstance().SetHandler(null);
		StickerInfoMgr.ClearBitmap();
		super.onResume();
		if(m_View != null)
		{
			m_View.onResume();
			m_View.UpdateData();
			
			BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);
		}
		// Paired with disable in onPause, so NFC is active only while this screen is in the
		// foreground.
		nfcManager.enable();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		nfcManager.disable();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		if(m_View != null)
		{
			m_View.onStop();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		nfcManager = null;
		if(m_View != null)
		{
			// The view releases its resources first, then the Bluetooth receiver registered in
			// onCreate is removed and the window's view tree is recycled.
			m_View.onClear();
		}
		
		unregisterReceiver(mBluetoothPickerReceiver);
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		
		super.onDestroy();
		// Sticker bitmaps and the application cache are cleared after super.onDestroy.
		StickerInfoMgr.ClearBitmap();
		Util.clearApplicationCache(this, null);
	}
	
	@Override
	protected void finalize() throws Throwable 
	{  
		super.finalize();
	}
	
	private BroadcastReceiver BatteryInfoReceiver = new BroadcastReceiver() 
	{
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
    	    String action = intent.getAction();
    	    if (Intent.ACTION_BATTERY_CHANGED.equals(action)) 
    	    {
	        	// Unregisters on the first battery broadcast, so each registration produces
	        	// exactly one MSG_BATTERY_CHECK.
	        	context.unregisterReceiver(this);
	        	final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	        	final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	        	// Percent is level * 100 / scale; for example, level 37 with scale 50 gives 74. A
	        	// missing level defaults to 0, which gives 0 percent and the warning.
	        	final int iPercent = (level*100)/scale;
	        	m_Msghandler.obtainMessage(MSG_BATTERY_CHECK, iPercent,-1).sendToTarget();  
	    	}
	    }
	};
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
    	super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) 
    	{
    		// The shared path and selection are cleared first, so a cancelled capture leaves
    		// neither set.
    		MantaData.m_strVieBackName = null;
    		MantaData.m_iSelectVie = -1;
            if (resultCode == RESULT_OK) 
            {
            	MantaData.m_strVieBackName = MantaConfig.CAPTURE_IMAGE_FILE_PATH;
        		if(MantaData.m_strVieBackName != null)
        		{
    				// The decode only proves that the photo can be loaded. The bitmap is recycled
    				// right away, and the editor loads the image again from the shared path.
    				Bitmap bitmap = decodeFileed(MantaData.m_strVieBackName, 0);
    				if(bitmap == null)
    				{
    					// On failure, every delete flag and the edit mode are reset before the
    					// out-of-storage warning is posted.
    					for(int i=0; i<MantaData.m_VieList.size(); i++)
						{
    						MantaData.m_VieList.get(i).m_bDelete = false;
						}
						
    					Vie2View.m_iEditMode = 0;
    					m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY_SAVE, 0, -1 ).sendToTarget();
    				}
    				else
    				{
    					if (!bitmap.isRecycled())
    					{
    						bitmap.recycle();
    					}
    					
		            	SceneMgr.ChangeScene(this, SceneMgr.SCENE_VIE_EDITOR, 0, " ");
    				}
        			
    				System.gc();
        		}
            } 
        }
    	else	if (requestCode == ACTION_PICK_ACTIVITY_REQUEST_CODE) 
    	{
    		MantaData.m_strVieBackName = null;
    		MantaData.m_iSelectVie = -1;
			if (resultCode == RESULT_OK) 
			{
				Uri imageUri = null;
				 try
				 {
					 imageUri = data.getData();
					 
					 String url = data.getData().toString();
					if(url.startsWith("content://com."))
					{
						InputStream is = null;
						
						try 
						{
							is = getContentResolver().openInputStream(Uri.parse(url));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						imageUri = Util.getGoogleImageUri(is);
					}
					 
					MantaData.m_strVieBackName = Util.getRealPathFromURI(this, imageUri);
				    // The EXIF orientation is read from the real file path and passed to
				    // decodeFileed.
				    float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);
					  
	    			Bitmap bitmap = decodeFileed(MantaData.m_strVieBackName,fdegree);
	    			// An image that cannot be decoded posts MSG_IMAGE_NO_SUPPORT and returns
	    			// without the garbage collection call below.
	    			if(bitmap == null)
	    			{
	    				m_Msghandler.obtainMessage(MSG_IMAGE_NO_SUPPORT, 0, -1 ).sendToTarget();
	    				return;
	    			}
	    			else
	    			{
	    				if (!bitmap.isRecycled())
	    					bitmap.recycle();
	    			}
	    			
					// Only on a successful decode are the delete flags and edit mode reset and the
					// editor scene opened.
					for(int i=0; i<MantaData.m_VieList.size(); i++)
					{
						MantaData.m_VieList.get(i).m_bDelete = false;
					}
					
					Vie2View.m_iEditMode = 0;
	            	SceneMgr.ChangeScene(this, SceneMgr.SCENE_VIE_EDITOR, 0, " ");
				 }	catch(OutOfMemoryError ex)	{
					 ex.printStackTrace();
				}
				System.gc();
			} 
		}
    }
	
	   /**
	    * Returns null when the path is not a regular file, when the file is at least 9 * 1024 *
	    * 1024 = 9,437,184 bytes, or when an IOException occurs. Otherwise it decodes the image
	    * downsampled by a power of two.
	    */
	   private Bitmap decodeFileed(String strfilename , float fdegree) 
	   {
	    	Bitmap b = null;
	    	File file = new File(strfilename);
	    	if(file.isFile() == false)
	    		return b;
	    	
	        //Decode with inJustDecodeBounds=true to check dimensions
	    	try 
	    	{
	    		if(file.length() >= 9 * 1024 * 1024)
	    		{
	    			return b;
	    		}
	    		
	    		BitmapFactory.Options o = new BitmapFactory.Options();
				// The first pass reads only the dimensions, so the file is opened twice: once for
				// the bounds and once for the real decode.
				o.inJustDecodeBounds = true;
				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.decodeStream(fis, null, o);
				fis.close();

				int scale = 1;
				final int IMAGE_WIDTH = 440;
				if (o.outHeight > IMAGE_WIDTH || o.outWidth > IMAGE_WIDTH) 
				{
					// The scale is 2 raised to the rounded value of log2(largest side / 440). For
					// a 3000x2000 image, log2(6.82) is about 2.77, which rounds to 3, so the scale
					// is 8 and the result is 375x250. A 600 px side gives about 0.45, which rounds
					// to 0, so the scale is 1.
					scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_WIDTH / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
				}

				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				FileInputStream fis2 = new FileInputStream(file);
				b = BitmapFactory.decodeStream(fis2, null, o2);
				fis2.close();
			} 
	    	catch (IOException e) 
	    	{
				e.printStackTrace();
			}
			
	    	return b;
	    }
}
