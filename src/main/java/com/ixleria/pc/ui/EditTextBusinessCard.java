/*
 * An EditText that clears its own focus when the back key is released, before the input method
 * handles the key. It still passes the key on, so the default back handling runs as well.
 */
package com.ixleria.pc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Text field of the business card. The back key that closes the keyboard also gives up the
 * focus, so the activity's focus listener copies the typed text into the card. It has no padding:
 * the activity sets it one line tall, and the default padding would scroll that line out of sight.
 */
public class EditTextBusinessCard extends EditText {
	public EditTextBusinessCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(0, 0, 0, 0);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP acts, so focus is cleared once per press rather than twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
