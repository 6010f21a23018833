/*
 * Captures a photo, crops its central region, scans it for a QR code with ZXing, and either opens
 * a player scene for the decoded id or shows a read-error dialog. The camera button sets
 * m_bCapture and starts autofocus. The autofocus callback cb takes the picture only when
 * m_bCapture is set. jpegCallback saves, downsamples, crops and rotates the image, then decodes
 * it, calling QRcodeResult or posting CODEREADING_ERROR to m_Msghandler. m_Preview.m_bAutoFocusing
 * keeps autofocus requests from overlapping, and m_iHandlerTime limits tap and initial focus to
 * one per second. The camera is opened in onResume and released in onPause, and the orientation
 * sensor keeps the preview matched to the display rotation.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VieCameraCaptureActivity extends Activity implements SensorEventListener{
	
	/**
	 * Looked up in onStart, so it must not be used from onCreate.
	 */
	private VieCameraPreView m_Preview;
	/**
	 * True while jpegCallback is processing a shot; the back key is ignored while it is set.
	 */
	public boolean m_bResult = false;
	public static final String KEY_POPUP_ENV = "key_env";
	public static final String KEY_POPUP_ENV_RUN_MODE = "key_env_run";
	
	private mantainfo m_MantaInfo;
	final Context m_Context = this;
	private ImageButton m_btn_CameraButton;
	private VieCameraFrameView m_VieCameraFrameView;
	private ProgressBar m_LoadingProgress;
	private TextView m_StatusTextView;
	/**
	 * Keeps error dialogs from stacking; it is cleared by the thread that dismisses the dialog.
	 */
	private boolean m_bErrorPopup = false;
	
	public String mFilename;
	
	/**
	 * Message codes handled by m_Msghandler. CODEREADING_ERROR leads to VIECAMERA_CAPTURE after
	 * the error dialog closes.
	 */
	public static final int VIECAMERA_FOCUS = 1;
	public static final int VIECAMERA_CAPTURE = 2;
	public static final int CODEREADING_ERROR = 3;
	
	/**
	 * Last tap position passed in VIECAMERA_FOCUS arg1/arg2 and forwarded to SetFocus.
	 */
	public static int m_fFocusPosx = 0;
	public static int m_fFocusPosy = 0;
	/**
	 * Uptime in milliseconds of the last tap-triggered focus; both focus paths require more than
	 * 1000 ms since it.
	 */
	private long m_iHandlerTime = 0;
	public static boolean m_bAutoFocusSuccess = false;
	
	private SensorManager m_SensorManager;
	private Sensor m_oriSensor;
	/**
	 * Last display rotation seen, so onSensorChanged only reacts when it changes.
	 */
	private int m_Rotation = 0;
	/**
	 * Set by the camera button so the next autofocus completion takes a picture; cleared in
	 * onStart, onResume and onNewIntent.
	 */
	public boolean m_bCapture = false;
	
	private QRcodeReader m_QRcodeReader;
	private int Help_show_qrscan;
	private int Help_show; 	
	
	
	NFCManager nfcManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viecameracapture);

		m_SensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		m_oriSensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		m_btn_CameraButton = (ImageButton) findViewById(R.id.imageButton_camera0);
		
		m_QRcodeReader = new QRcodeReader();
		// Hints must be set before the reader's first decode in jpegCallback.
		m_QRcodeReader.InitHints();
		
		ImageButton goCamera = (ImageButton) findViewById(R.id.imageButton_back);
		goCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				SceneMgr.ChangeScene(VieCameraCaptureActivity.this, SceneMgr.SCENE_MAIN, 0," ");
			}
		});
	
		m_btn_CameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both flags are set before autoFocus, so repeated presses are ignored until the
				// callback clears m_bAutoFocusing. m_bCapture stays set for the rest of the
				// capture.
				if (!m_bCapture && m_Preview!=null && m_Preview.mCamera!=null && m_Preview.m_bAutoFocusing == false)
				{
					m_Preview.m_bAutoFocusing = true;
					m_bCapture = true;
					m_Preview.mCamera.autoFocus(cb);
				}
			}
		});		

		m_bErrorPopup = false;
		
		NFCManager localNFCManager = new NFCManager(this);
	    nfcManager = localNFCManager;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Stored so onSensorChanged does not repeat the same preview update.
		m_Rotation = getWindowManager().getDefaultDisplay().getRotation();
		
		// In landscape the shutter button sits on the right edge, centred vertically; in portrait
		// it sits at the bottom, centred horizontally.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (m_Preview != null)
				m_Preview.SetLandscape(true, m_Rotation);
			
			if (m_VieCameraFrameView != null)
				m_VieCameraFrameView.SetLandscape(true);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			m_btn_CameraButton.setLayoutParams(params);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if (m_Preview != null)
				m_Preview.SetLandscape(false, m_Rotation);
			
			if (m_VieCameraFrameView != null)
				m_VieCameraFrameView.SetLandscape(false);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			m_btn_CameraButton.setLayoutParams(params);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		m_Preview = (VieCameraPreView) findViewById(R.id.camerapreview);
		m_VieCameraFrameView = (VieCameraFrameView) findViewById(R.id.viewfinder_view);
		// The frame view gets this activity's handler, whose VIECAMERA_FOCUS case reads tap
		// coordinates from arg1 and arg2.
		m_VieCameraFrameView.SetParentMsgHandler(m_Msghandler);
		
		m_StatusTextView = (TextView)this.findViewById(R.id.status_view);
		m_StatusTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		
		m_LoadingProgress = (ProgressBar) findViewById(R.id.loadingbar);
		m_LoadingProgress.setVisibility(View.GONE);
		
		m_bCapture = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared in case a focus callback never arrived before the last pause, which would
		// otherwise block every later focus.
		m_Preview.m_bAutoFocusing = false;
		SurfaceHolder surfaceHolder = m_Preview.getHolder();
		// If the surface already exists, the camera is started at once; otherwise the preview is
		// registered as the surface callback.
		if (m_Preview.m_bSurface)
		{
			m_Preview.InitCamera();
		}
		else
		{
			surfaceHolder.addCallback (m_Preview);
			// Push buffers were needed for camera preview on old platform versions and are ignored
			// on newer ones.
			surfaceHolder.setType (SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		int rotation = getWindowManager().getDefaultDisplay().getRotation();		

		m_bCapture = false;
		m_bAutoFocusSuccess = false;
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (m_Preview != null)
				m_Preview.SetLandscape(true, rotation);
			
			if (m_VieCameraFrameView != null)
				m_VieCameraFrameView.SetLandscape(true);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			m_btn_CameraButton.setLayoutParams(params);
		}
		else
		{
			if (m_Preview != null)
				m_Preview.SetLandscape(false, rotation);
			
			if (m_VieCameraFrameView != null)
				m_VieCameraFrameView.SetLandscape(false);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			m_btn_CameraButton.setLayoutParams(params);
		}
		

		// start an initial autofocus one second after resuming
		final Handler msghandler = new Handler();
		// Fires 1 s after resume, skipping if a tap focus happened within the last second or a
		// focus is running. autoFocus can throw if the camera was released meanwhile, hence the
		// catch.
		Runnable run = new Runnable() {
			public void run() {
				if (m_Preview!=null && m_Preview.mCamera!=null && SystemClock.uptimeMillis() - m_iHandlerTime > 1000 && m_Preview.m_bAutoFocusing == false)
				{
					m_Preview.m_bAutoFocusing = true;
					try{
						m_Preview.mCamera.autoFocus(cb);
					}
					catch (Exception e)
				    {
						e.printStackTrace();
				    }
				}
			}
		};
		msghandler.postDelayed (run, 1000);
		// Orientation updates feed onSensorChanged until onPause unregisters the listener.
		m_SensorManager.registerListener(this, m_oriSensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		nfcManager.enable();
	}
	
	@Override
	protected void onPause() 
	{
		// The camera is released before super.onPause so other apps can open it; the holder
		// callback is removed only when no surface was created.
		m_Preview.Clear_Camera();
		if (!m_Preview.m_bSurface)
		{
			SurfaceHolder surfaceHolder = m_Preview.getHolder();
			if (surfaceHolder != null)
				surfaceHolder.removeCallback (m_Preview);
		}

		m_SensorManager.unregisterListener(this);

		super.onPause();
		
		nfcManager.disable();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A reused activity instance would otherwise keep a stale capture flag and ignore the
		// camera button.
		m_bCapture = false;
		
		setIntent(intent);
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	
			// Touches are ignored while a capture is pending.
			if (m_bCapture)
				break;
			
        	Camera mCamera = m_Preview.mCamera;
         	if (mCamera != null) 
        	{         		
        	}
            break;

        case MotionEvent.ACTION_UP:
        	
            break;
		}
		return false;
	}

	@Override
	protected void onDestroy() 
	{
		// Pending messages are removed and the handler nulled, so the error thread's null check
		// skips posting to a destroyed activity.
		nfcManager = null;
		
		if (m_Msghandler != null)
			m_Msghandler.removeCallbacksAndMessages(null);
		m_Msghandler = null;

		// Releases bitmaps held by the view tree before the activity is torn down.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
        
        Util.clearApplicationCache(this, null);
        
        System.gc();
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
    public Handler m_Msghandler = new Handler() {    	
        @Override
        public void handleMessage(Message msg) 
        {
        	// Runs on the main thread and handles tap focus, the move to the QR-scan scene, and
        	// the timed read-error dialog.
        	switch (msg.what)
            {
        		case VIECAMERA_FOCUS:
        		{
        			// Tap focus is throttled; for example, a tap 500 ms after the previous
        			// accepted one is dropped. The time is recorded before autoFocus so the
        			// throttle holds even if autoFocus throws.
        			if (m_Preview.mCamera!=null && SystemClock.uptimeMillis() - m_iHandlerTime > 1000 && m_Preview.m_bAutoFocusing == false)
    				{
        				m_Preview.m_bAutoFocusing = true;
        				m_iHandlerTime = SystemClock.uptimeMillis();
    					m_fFocusPosx = msg.arg1;
    					m_fFocusPosy = msg.arg2;
    					m_Preview.SetFocus(m_fFocusPosx, m_fFocusPosy);
    					try{
    						m_Preview.mCamera.autoFocus(cb);
    					}
    					catch (Exception e)
					    {
    						e.printStackTrace();
					    }
    				}
        		}
            	break;
        		
        		case VIECAMERA_CAPTURE:
        		{
        			// The help preference is read into Help_show_qrscan, but the branch tests
        			// Help_show. Either branch switches to the QR-scan scene.
        			RbPreference pref = new RbPreference(getApplicationContext());
        			
        			// 안내 Set (qr scan) 
        			Help_show_qrscan = pref.getValue("PREF_HELP_SV_QRCODE_SCAN", 0);
					// Help Show 면 
					if(Help_show != 0) {
						SceneMgr.ChangeScene(VieCameraCaptureActivity.this, SceneMgr.SCENE_VIE_QRCODE_SCAN, 0," ");
					}
					else 
					{
						SceneMgr.ChangeScene(VieCameraCaptureActivity.this, SceneMgr.SCENE_VIE_QRCODE_SCAN, 0," ");
					}
					

        		}
        		break;
        		
        		case CODEREADING_ERROR:
        		{
        			try{
        				// The dialog cannot be closed by the user: the back key is consumed and
        				// outside touches are disabled. A worker thread dismisses it after one
        				// second, clears m_bErrorPopup, and posts VIECAMERA_CAPTURE.
        				final Dialog dialog;
        				dialog = new Dialog(m_Context);
	                    dialog.setContentView(R.layout.dlg_vie_read_error);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	                    dialog.setCanceledOnTouchOutside(false);
	                    dialog.setOnKeyListener(new Dialog.OnKeyListener()
	                    {
	                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	                        {
	                            if (keyCode == KeyEvent.KEYCODE_BACK)
	                            {
	                                return true;
	                            }
	                            return false;
	                        }
	                    });
	                    dialog.show();

	                    new Thread(new Runnable() 
			        	{
			        		public void run() 
			        		{
			        			try 
			        			{
			        				Thread.sleep(1000); //1초간 쉰다.
			        			} 
			        			catch (InterruptedException e) 
			        			{
			        				e.printStackTrace();
			        			}
			        			
								dialog.dismiss();
								
								m_bErrorPopup = false;
								
		        				if (m_Msghandler!=null)
									m_Msghandler.obtainMessage(VIECAMERA_CAPTURE, 0, -1).sendToTarget();
			        		};
			        	}).start();
        			}
        			catch(Exception e)
        			{
        				e.printStackTrace();
        			}
        			
        		}
            	break;
            }
        }
    };
	
 	Camera.PictureCallback mPictureCallbackRaw = new Camera.PictureCallback() 
 	{
 		public void onPictureTaken(byte[] data, Camera camera)
        {
 			// Only logs.
 			Log.e("mPictureCallbackRaw ", "11111");
        }
    };
 	
    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback()
    {
        public void onShutter()
        {
        }
    };
    
    Camera.AutoFocusCallback cb = new Camera.AutoFocusCallback()
    {
    	public void onAutoFocus(boolean success, Camera camera) 
		{
    		// The flag is cleared first so new focus requests are accepted again. A pending
    		// capture takes the picture whether or not focus succeeded, requesting only the JPEG
    		// callback.
    		m_bAutoFocusSuccess = success;
    		m_Preview.m_bAutoFocusing = false;
    		if (m_bCapture)
    		{
    			if (camera != null)
    			{
    				m_LoadingProgress.setVisibility(View.VISIBLE);
    				try{
    					camera.takePicture(null, null, jpegCallback);
    				}
    				catch (Exception e)
				    {
    					e.printStackTrace();
				    }
    			}
    		}
    		
    		if (success)
    		{
    			// Only a successful focus is cancelled afterwards.
    			camera.cancelAutoFocus();
    		}
		}
    };
 	
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() 
    {
    	public void onPictureTaken(byte[] data, Camera camera)
        {
    		//jpeg 데이터를 파일로 저장한다.
    		m_bResult = true;
    		String filename = "Capture.jpg";
    		try {
    				String path; 
    				// A fixed file name, so each capture overwrites the previous one.
    				path = String.format(MantaConfig.SELECT_PHOTO_PATH + filename);
    				FileOutputStream outStream = new FileOutputStream(path);
    				outStream.write(data);
    				outStream.close();
    				Matrix mat;
    				Bitmap bitmap, mGetImage;
    				// Reads the saved JPEG back downsampled; on a null result nothing more happens
    				// and the progress bar stays visible.
    				mGetImage = decodeFileread2(path);
    				if (mGetImage != null)
    				{
    					// crop the centred paper area (70% of the image, 2:3 ratio) and rotate landscape shots
    					float fGap = 0.6666667f;
    					// Example, portrait 900x1200: paper 560x840 at (170,180). Example,
    					// landscape 1200x900: degrees 90 and paper 840x560 at (180,170), which
    					// becomes 560x840 after rotation.
    					float fDegress = 0.0f;
    					float fImgSz_w = mGetImage.getWidth();
    					float fImgSz_h = mGetImage.getHeight();
    					
    					if (fImgSz_w > fImgSz_h)//Horizontal Mode
    					{
    						fDegress = 90.0f;
    					}

    					float PaperSz_h = fImgSz_h*0.7f;
    					float PaperSz_w = PaperSz_h*fGap;
    			            
    		            if (fDegress == 90.0f)
    		            {
    		            	PaperSz_w = fImgSz_w*0.7f;
    			            PaperSz_h = PaperSz_w*fGap;
    		            }
    		            	
    		            float PaperPos_y = (fImgSz_h - PaperSz_h)*0.5f;
    		            float PaperPos_x = (fImgSz_w - PaperSz_w)*0.5f;
    		            
    		            mat = new Matrix();
    		            mat.reset();
    		            if (fDegress > 0.0f)
    		            {
    		            	mat.postRotate(fDegress);
    		            }
    		            	
    					// The crop is taken from the unrotated source and the matrix then rotates
    					// it, so landscape shots come out upright at 2:3.
    					bitmap = Bitmap.createBitmap(mGetImage, (int)PaperPos_x,(int)PaperPos_y,(int)PaperSz_w,(int)PaperSz_h,mat,false);
    		            File strVieImageFile = new File(path);
    			            
    		            // The cropped image replaces the capture file at JPEG quality 100, and
    		            // that path is published to MantaData.
    		            FileOutputStream fos = new FileOutputStream(strVieImageFile);


                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        MantaData.m_strVieBackName = path;
    			        if(mGetImage !=null && !mGetImage.isRecycled())
    			        {
    			        	mGetImage.recycle();
    			        }
    			        
    			        // ZXing needs packed ARGB pixels; the hybrid binarizer turns their
    			        // luminance into the black and white bitmap the reader scans.
    			        int width = bitmap.getWidth();
    					int height = bitmap.getHeight();
    					int[] pixels = new int[width * height];
    					bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    					RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
    					BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));

    					Result rawResult = null;
    					try 
    					{
    						// decode throws a ReaderException when no code is found, leaving
    						// rawResult null. reset in finally clears reader state for the next
    						// attempt.
    						rawResult = m_QRcodeReader.decode(bBitmap);
    					} 
    					catch (ReaderException e) 
    					{
    						e.printStackTrace();
    					}
    					finally
    					{
    						m_QRcodeReader.reset();
    					}
    					
    					if (bitmap!=null && !bitmap.isRecycled())
    					{
    						bitmap.recycle();
    					}
    					
    					m_LoadingProgress.setVisibility(View.GONE);
    					// The camera is released after every processed shot, whatever the outcome.
    					m_Preview.Clear_Camera();
    					if (rawResult != null)
    					{
    						QRcodeResult(rawResult.getText());
    					}
    					else if (!m_bErrorPopup)
    					{
    						m_bErrorPopup = true;
    						if (m_Msghandler!=null)
    							m_Msghandler.obtainMessage(CODEREADING_ERROR, 0, -1).sendToTarget();
    					}
    				}
        	} catch (FileNotFoundException e) {
        		// File errors just hide the progress bar; no error dialog is shown.
        		m_LoadingProgress.setVisibility(View.GONE);
        		e.printStackTrace();
        		
        	} catch (IOException e) {
        		m_LoadingProgress.setVisibility(View.GONE);
        		e.printStackTrace();
        	}
    		System.gc();
        	
    		m_bResult = false;
        }
    	
    	// Decodes in two passes: bounds only, then pixels at a power-of-two sample size. Returns
    	// null if the path is not a regular file or reading fails.
    	public Bitmap decodeFileread2(String strfilename) 
        {
        	Bitmap b = null;
            File f = new File(strfilename);
            if(f.isFile()) 
            {
        		try 
        		{
        			BitmapFactory.Options o = new BitmapFactory.Options();
        			o.inJustDecodeBounds = true;
        			
        			FileInputStream fis = new FileInputStream(f);
        			BitmapFactory.decodeStream(fis, null, o);
        			fis.close();
        			
        			// downsample by a power of two so the longer side is about iMax
        			int scale = 1;
        			final int iMax = 1200;
        			if (o.outHeight > iMax || o.outWidth > iMax)
        			{
        				// The sample size is 2 raised to round(log base 0.5 of iMax / longest
        				// side). For 3264x2448: 1200/3264 ≈ 0.368, log ≈ 1.44, rounds to 1, scale
        				// 2, giving 1632x1224. For 4000x3000: log ≈ 1.74, rounds to 2, scale 4,
        				// giving 1000x750.
        				scale = (int)Math.pow(2, (int) Math.round(Math.log(iMax / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        			}
        			
        			BitmapFactory.Options o2 = new BitmapFactory.Options();
        			o2.inSampleSize = scale;
        			FileInputStream fis1 = new FileInputStream(f);
        			b = BitmapFactory.decodeStream(fis1, null, o2);
        			
        			fis1.close();
        		} 
        		catch (IOException e) 
        		{
        			e.printStackTrace();
        		}
            }
            return b;
        }	
        
    }; 
    
    private void QRcodeResult(String strMsg)
    {
    	Log.i("TAG", "strMsg : " + strMsg);
    	// The raw text is stored before parsing, whether or not it turns out valid.
    	MantaData.m_strReadQRcode = strMsg;
    	String strSreach = "http://en.qrlink.example/?id=";
    	int iPos = MantaData.m_strReadQRcode.indexOf(strSreach);
	    // Only input that contains the marker text followed by a valid hex id is handled as a
	    // sequence id. Anything else shows the error dialog.
	    Integer iSeq = null;
	    if (iPos >= 0 && iPos < MantaData.m_strReadQRcode.length())
	    {
	    	// The id is read from the offset equal to the marker's length, which is the text after
	    	// the marker when the text begins with it.
	    	String srrid = MantaData.m_strReadQRcode.substring(strSreach.length(), MantaData.m_strReadQRcode.length());
	    	try {
	    		// The hex id is converted through a long string into an int. For example, "1A"
	    		// gives 26. Non-hex or empty text, or a value above the int range such as
	    		// "FFFFFFFF", throws NumberFormatException and leaves iSeq null.
	    		iSeq = Integer.parseInt(getHexToDec(srrid));
	    	} catch (NumberFormatException e) {
	    		e.printStackTrace();
	    	}
	    }
	    if (iSeq != null)
	    {
	    	// The player scene reads the sequence index from this static field.
	    	HttpGetPacket.m_iSeqIndex = iSeq;
	    	SceneMgr.ChangeScene(this, SceneMgr.SCENE_VIE_PLAYER, 0,"  ");
	    }
	    else
	    {
	    	Log.i("TAG", "빠진다.");
	    	 final Dialog dialog;
			 dialog = new Dialog(this);
			 dialog.setContentView(R.layout.dlg_vie_read_error);
	         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	         // Unlike the timed dialog, this one can be closed by an outside touch, and any
	         // dismissal returns to the main Vie scene.
	         dialog.setCanceledOnTouchOutside(true);
	         dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
	         {
				public void onDismiss(DialogInterface dialog) 
				{
					SceneMgr.ChangeScene(VieCameraCaptureActivity.this, SceneMgr.SCENE_VIE, 0,"  ");
				}
			 });
	         dialog.show();
	    }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Menu and search are swallowed. Back returns to the main scene unless a shot is being
		// processed, and it is consumed either way.
		switch (keyCode)
		{
	        case KeyEvent.KEYCODE_MENU:
	        case KeyEvent.KEYCODE_SEARCH:
	            return true;
	        case KeyEvent.KEYCODE_BACK:
	        	if (!m_bResult)
	        		SceneMgr.ChangeScene(this, SceneMgr.SCENE_MAIN, 0," ");
	        	return true;
	    }
		
	    return super.onKeyDown (keyCode, event);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Orientation events serve only as a trigger to poll the display rotation; the preview is
		// updated only when the rotation differs from m_Rotation.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
		{
			int iRotation = getWindowManager().getDefaultDisplay().getRotation();
			if (m_Rotation != iRotation)
			{
				m_Rotation = iRotation;
				int deviceRot = getResources().getConfiguration().orientation;
			   	if (deviceRot == Configuration.ORIENTATION_LANDSCAPE)
			   	{
			   		if (m_Preview != null)
						m_Preview.SetLandscape(true, m_Rotation);
			   	}
			   	else if (deviceRot == Configuration.ORIENTATION_PORTRAIT)
			   	{
			   		if (m_Preview != null)
			   			m_Preview.SetLandscape(false, m_Rotation);
			   	}
			}
		}
	}
	
	private String getHexToDec(String tmp)
	{
		// Parses base-16 text into a long and returns it in decimal; for example, "ff" gives
		// "255".
		long tmp1 = Long.parseLong(tmp, 16);		
		return String.valueOf(tmp1);
	}

	private String getDecToHex(String tmp)
	{
		// For example, "26" gives "1A"; non-numeric text throws NumberFormatException.
		Long intDec = Long.parseLong(tmp);
		String intHexStr = Long.toHexString(intDec).toUpperCase();
		return intHexStr;
	}
}
