/*
 * Shows a small untitled dialog built from the dlg_custom_mid layout, with a title, a message and
 * one image button whose role setButton chooses from a text keyword. In the OK or cancel role the
 * button only dismisses the dialog. In the exit role it clears the print connection manager,
 * finishes and backgrounds the hosting Activity if there is one, and kills the app process. Only
 * setButton registers the click listener, so it must be called before the dialog is shown.
 */
package com.ixleria.pc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixleria.pc.network.PrintConnectMgr;
import com.dorrevex.mobileprinter.R;

public class CustomDialgMid extends Dialog implements android.view.View.OnClickListener{
	ImageButton btn_okcancel ;
	ImageButton btn_exit ;
	TextView title_;
	TextView message_;
	private Context _context;
	
	public CustomDialgMid(Context context) {
		super(context);
		_context = context;
		
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dlg_custom_mid); 
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		// These lookups only work once setContentView has inflated the layout.
		title_=(TextView)findViewById(R.id.dlg_custom_mid_title);
		message_=(TextView)findViewById(R.id.dlg_custom_mid_text);
		btn_okcancel=(ImageButton)findViewById(R.id.dlg_custom_mid_btn_okcancel) ;
		btn_exit=(ImageButton)findViewById(R.id.dlg_custom_mid_btn_exit) ;
		
		setCanceledOnTouchOutside(false);
	}//CustomDialgMid(Context context)
	
	@Override
	public void onClick(View v) {
		// The two buttons are told apart by identity with the fields; setButton wires both to this
		// one listener.
		if (v==btn_okcancel){
			dismiss();
		} else if (v==btn_exit){
			// Clear runs before finish and the process kill, so its work completes while the app
			// is still running.
			PrintConnectMgr.getInstance().Clear();
			
			if(_context instanceof Activity)
			{
				((Activity)_context).finish();
				((Activity)_context).moveTaskToBack(true);
			}//if(_context instanceof Activity)
			
			// Kills the app's own process, so no code after this line runs.
			android.os.Process.killProcess(android.os.Process.myPid());
		}//else if (v==btn_exit)
	}//onClick(View v)
	
	public void setMessage(String msg) {
		message_.setText(msg);
	}//setMessage(String msg) 
	
	public void setMessage(int msgRes_) {
		message_.setText(_context.getResources().getString(msgRes_));
	}//setMessage(int msgRes_) 
	
	public void setTitle(String title) {
		title_.setText(title);
	}//setTitle(String title) 

	@Override
	public void setTitle(int titleRes) {
		title_.setText(_context.getResources().getString(titleRes));
	}//setTitle(int titleRes) 
	
	public void setButton(String t) {
		// Only the three listed spellings of each keyword match; any other text, such as "oK",
		// leaves the buttons unchanged, and a null argument throws NullPointerException.
		if (t.equals("OK") || t.equals("Ok") || t.equals("ok")) {
			btn_exit.setVisibility(View.GONE);
			if (btn_okcancel.getVisibility()!=View.VISIBLE)
				btn_okcancel.setVisibility(View.VISIBLE);			
			btn_exit.setEnabled(false);
			btn_okcancel.setBackgroundResource(R.drawable.dlg_ok_button);
			btn_okcancel.setOnClickListener(this);			
		} else if (t.equals("CANCEL") || t.equals("Cancel") || t.equals("cancel")) {
			// In the cancel role the exit button is disabled but keeps whatever visibility it
			// already had.
			btn_exit.setEnabled(false);
			if (btn_okcancel.getVisibility()!=View.VISIBLE)
				btn_okcancel.setVisibility(View.VISIBLE);			
			btn_okcancel.setBackgroundResource(R.drawable.dlg_cancel_button);
			btn_okcancel.setOnClickListener(this);			
		} else if (t.equals("EXIT") || t.equals("Exit") || t.equals("exit")) {
			btn_okcancel.setVisibility(View.GONE);
			btn_okcancel.setEnabled(false);
			if (btn_exit.getVisibility()!=View.VISIBLE)
				btn_exit.setVisibility(View.VISIBLE);
			btn_exit.setBackgroundResource(R.drawable.dlg_exit_button);
			btn_exit.setOnClickListener(this);			
		}//if (t.equals("OK") || t.equals("Ok") || t.equals("ok"))
	}//setButton(String t) 
	
}//public class CustomDialgMid extends Dialog implements android.view.View.OnClickListener
