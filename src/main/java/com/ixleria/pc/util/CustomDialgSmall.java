/*
 * Shows a small untitled dialog built from the dlg_custom_small layout, with a title, a message
 * and one image button whose role setButton chooses from a text keyword; unknown text gives an OK
 * button. The OK or cancel button calls the listener stored by the overridden setOnDismissListener
 * and then dismisses the dialog. The exit button clears the print connection manager, finishes and
 * backgrounds the hosting Activity, turns NFC off through an NFCManager, and kills the process.
 * Only setButton registers the click listener, so it must be called before the dialog is shown.
 */
package com.ixleria.pc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.nfc.NFCManager;
import com.dorrevex.mobileprinter.R;

public class CustomDialgSmall extends Dialog implements android.view.View.OnClickListener {
	
	ImageButton btn_okcancel;
	ImageButton btn_exit;
	TextView title_;
	TextView message_;
	NFCManager nfcManager;
	private Context _context;
	
	/**
	 * Kept here instead of being passed to Dialog, so it runs only when the OK or cancel button is
	 * clicked, not when the dialog is dismissed any other way.
	 */
	private DialogInterface.OnDismissListener _dismisslistener;
	
	public CustomDialgSmall(Context context) {
		super(context);
		
		_context = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dlg_custom_small); 
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		
		title_ = (TextView)findViewById(R.id.dlg_custom_small_title);
		message_ = (TextView)findViewById(R.id.dlg_custom_small_text);
		
		btn_okcancel = (ImageButton)findViewById(R.id.dlg_custom_small_btn_okcancel);
		btn_exit = (ImageButton)findViewById(R.id.dlg_custom_small_btn_exit);
		
		setCanceledOnTouchOutside(false);
	}//CustomDialgSmall(Context context)
	
	@Override
	public void onClick(View v) {
		if (v == btn_okcancel)
		{
			if (_dismisslistener != null)
			{
				// Called before dismiss, while the dialog is still showing.
				_dismisslistener.onDismiss(this);
			}
			dismiss();
		}//if (v == btn_okcancel)
		else if (v == btn_exit)
		{
			PrintConnectMgr.getInstance().Clear();
			
			if(_context instanceof Activity)
			{
				((Activity)_context).finish();
				((Activity)_context).moveTaskToBack(true);
			}//if(_context instanceof Activity)
			
			// A fresh NFCManager is made for this call alone, after finish but before the process
			// is killed; the cast requires the context to be an Activity.
			nfcManager = new NFCManager((Activity) _context);
			nfcManager.disable();
			
			android.os.Process.killProcess(android.os.Process.myPid());
		}//else if (v == btn_exit)
	}//onClick(View v)
	
	public void setMessage(String msg) { message_.setText(msg);	}//setMessage(String msg) 
	public void setMessage(int msgRes_) { message_.setText(_context.getResources().getString(msgRes_)); }//setMessage(int msgRes_) 
	
	public void setTitle(String title) { title_.setText(title); }//setTitle(String title) 
	@Override
	public void setTitle(int titleRes) { title_.setText(_context.getResources().getString(titleRes)); }//setTitle(int titleRes) 
	
	/**
	 * Returns a fixed label string for this dialog class.
	 */
	public String getName() { return "CustomDialgSmall"; }
	
	public void setButton(String t) {
		// Only the three listed spellings of each keyword match here; a null argument throws
		// NullPointerException.
		if (t.equals("OK") || t.equals("Ok") || t.equals("ok")) {
			btn_exit.setVisibility(View.GONE);
			if (btn_okcancel.getVisibility() != View.VISIBLE)
				btn_okcancel.setVisibility(View.VISIBLE);
			
			btn_exit.setEnabled(false);
			btn_okcancel.setBackgroundResource(R.drawable.dlg_only_ok_gray_button);
			btn_okcancel.setOnClickListener(this);
		} else if (t.equals("CANCEL") || t.equals("Cancel") || t.equals("cancel")) {
			// In the cancel role the exit button is disabled but keeps whatever visibility it
			// already had.
			btn_exit.setEnabled(false);
			if (btn_okcancel.getVisibility() != View.VISIBLE)
				btn_okcancel.setVisibility(View.VISIBLE);
			
			btn_okcancel.setBackgroundResource(R.drawable.dlg_cancel_button);
			btn_okcancel.setOnClickListener(this);
		} else if (t.equals("EXIT") || t.equals("Exit") || t.equals("exit")) {
			btn_okcancel.setVisibility(View.GONE);
			btn_okcancel.setEnabled(false);
			if (btn_exit.getVisibility() != View.VISIBLE)
				btn_exit.setVisibility(View.VISIBLE);
			
			btn_exit.setBackgroundResource(R.drawable.dlg_exit_button);
			btn_exit.setOnClickListener(this);
		} else {
			btn_exit.setVisibility(View.GONE);
			if (btn_okcancel.getVisibility() != View.VISIBLE)
				btn_okcancel.setVisibility(View.VISIBLE);
			
			btn_exit.setEnabled(false);
			btn_okcancel.setBackgroundResource(R.drawable.dlg_ok_button);
			btn_okcancel.setOnClickListener(this);
		}//if (t.equals("OK") || t.equals("Ok") || t.equals("ok"))
	}//setButton(String t) 
	
	@Override
	public void setOnDismissListener(OnDismissListener listener)
	{
		_dismisslistener = listener;
	}//setOnDismissListener(OnDismissListener listener)

}//public class CustomDialgSmall extends Dialog implements android.view.View.OnClickListener
