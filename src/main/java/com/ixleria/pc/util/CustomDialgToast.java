package com.ixleria.pc.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevex.mobileprinter.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Title and message dialog that closes itself after a delay. It has no buttons.
 */
public class CustomDialgToast extends Dialog {
	TextView title_;
	TextView message_;
	private Context _context;
	/**
	 * This value is in milliseconds, so 3000 is 3 seconds.
	 */
	int dispTime = 3000;
	private Timer timer_;
	
	public CustomDialgToast(Context context) {
		super(context);
		_context = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dlg_custom_toast); 
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		title_ = (TextView)findViewById(R.id.dlg_custom_toast_title);
		message_ = (TextView)findViewById(R.id.dlg_custom_toast_text);
		
		setCanceledOnTouchOutside(false);
		
		// dismiss automatically after dispTime
		TimerTask myTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's thread, not the thread that created the dialog.
				dismiss(); 
			}
		};
		// Each dialog starts its own Timer thread, and the countdown begins at construction, not
		// at show() (setTime restarts it). Time spent before show() is therefore taken from the visible time.
		timer_ = new Timer();
		timer_.schedule(myTask, dispTime);
	}//CustomDialgToast(Context context)
	
	public void setMessage(String msg) { message_.setText(msg); }//setMessage(String msg) 
	public void setMessage(int msgRes_) { message_.setText(_context.getResources().getString(msgRes_)); }//setMessage(int msgRes_) 
	
	public void setTitle(String title) { title_.setText(title);	}//setTitle(String title) 
	@Override
	public void setTitle(int titleRes) { title_.setText(_context.getResources().getString(titleRes)); }//setTitle(int titleRes) 
	
	public void setTime(int t) {
		dispTime = t;
		timer_.cancel();
		timer_ = new Timer();
		timer_.schedule(new TimerTask() {
			@Override
			public void run() {
				dismiss();
			}
		}, t);
	}//setTime(int t) 
	
	@Override
	public void show()
	{
		super.show();
	}//show()
	
	@Override
	public void dismiss()
	{
		super.dismiss();
	}//dismiss()
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}//onBackPressed()

}//public class CustomDialgToast extends Dialog
