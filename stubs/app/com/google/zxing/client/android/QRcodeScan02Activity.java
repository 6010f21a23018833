/*
 * Stand-in for the live scanner screen of zxing's Android client (package
 * com.google.zxing.client.android, which is an app, not a published library): a small working QR
 * scanner on zxing core. It opens the back camera on preview_view, decodes its preview frames one
 * at a time on a worker thread, beeps (R.raw.beep) on a code, and routes the code as
 * VieCameraCaptureActivity.QRcodeResult does: the index of an app code, then the player
 * (scene 11); any other code shows the read-error dialog. imageButton_back2 returns.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

public class QRcodeScan02Activity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera m_Camera = null;
	private SurfaceView m_PreviewView;
	private boolean m_bSurface = false;
	private HandlerThread m_DecodeThread;
	private Handler m_DecodeHandler;
	private final QRCodeReader m_Reader = new QRCodeReader();
	private SoundPool m_SoundPool;
	private int m_iBeepId;

	/** Results of the worker: a code's text, or a request for the next frame. */
	private final Handler m_Msghandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == R.id.decode_succeeded) {
				m_SoundPool.play(m_iBeepId, 1f, 1f, 1, 0, 1f);
				QRcodeResult((String) msg.obj);
			} else if (msg.what == R.id.decode_failed && m_Camera != null) {
				m_Camera.setOneShotPreviewCallback(QRcodeScan02Activity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_qrcodescan);

		m_PreviewView = (SurfaceView) findViewById(R.id.preview_view);
		m_PreviewView.getHolder().addCallback(this);

		findViewById(R.id.imageButton_back2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		m_SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		m_iBeepId = m_SoundPool.load(this, R.raw.beep, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_DecodeThread = new HandlerThread("decode");
		m_DecodeThread.start();
		m_DecodeHandler = new Handler(m_DecodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode)
					Decode((byte[]) msg.obj, msg.arg1, msg.arg2);
			}
		};
		if (m_bSurface)
			OpenCamera();
	}

	@Override
	protected void onPause() {
		CloseCamera();
		m_DecodeThread.quit();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		m_Msghandler.removeCallbacksAndMessages(null);
		m_SoundPool.release();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		m_bSurface = true;
		OpenCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		m_bSurface = false;
		CloseCamera();
	}

	private void OpenCamera() {
		if (m_Camera != null)
			return;
		try {
			m_Camera = Camera.open();
			m_Camera.setPreviewDisplay(m_PreviewView.getHolder());
			m_Camera.setDisplayOrientation(90);
			m_Camera.startPreview();
			m_Camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
			CloseCamera();
		}
	}

	private void CloseCamera() {
		if (m_Camera != null) {
			m_Camera.setPreviewCallback(null);
			m_Camera.stopPreview();
			m_Camera.release();
			m_Camera = null;
		}
	}

	/** A preview frame (NV21) goes to the worker with its size. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		m_DecodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/** On the worker: the frame's luminance plane through zxing's QR reader. */
	private void Decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			String text = m_Reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			m_Msghandler.obtainMessage(R.id.decode_succeeded, text).sendToTarget();
		} catch (ReaderException e) {
			m_Msghandler.sendEmptyMessage(R.id.decode_failed);
		} finally {
			m_Reader.reset();
		}
	}

	/** An app code ("...?id=" and the index in hex) opens the player on that index. */
	private void QRcodeResult(String strMsg) {
		MantaData.m_strReadQRcode = strMsg;
		String strSearch = "http://en.qrlink.example/?id=";
		if (strMsg.startsWith(strSearch)) {
			try {
				HttpGetPacket.m_iSeqIndex = Integer.parseInt(strMsg.substring(strSearch.length()), 16);
				SceneMgr.ChangeScene(this, SceneMgr.SCENE_VIE_PLAYER, 0, "  ");
				return;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dlg_vie_read_error);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				SceneMgr.ChangeScene(QRcodeScan02Activity.this, SceneMgr.SCENE_VIE, 0, "  ");
			}
		});
		dialog.show();
	}
}
