/*
 * Detects a double back press: onBackPressed returns true only when it is called again within 2000
 * ms of the press that opened the window, and showGuide shows a short toast with the
 * vie_backkey_pressed string.
 */
package com.ixleria.pc.vie2;

import android.app.Activity;
import android.widget.Toast;

import com.dorrevex.mobileprinter.R;

public class BackPressCloseHolder
{
    private long backKeyPressedTime = 0;
    private Toast toast;

    private Activity activity;

    public BackPressCloseHolder(Activity context) {
        this.activity = context;
    }

    public boolean onBackPressed()
    {
    boolean bRet = false;

        // A first press, or one after the window has lapsed, restarts the window and returns
        // false; a true result does not restart it. For example, presses at 0, 1500 and 1900 ms
        // return false, true, true.
        if(System.currentTimeMillis() > backKeyPressedTime + 2000){
            backKeyPressedTime = System.currentTimeMillis();
        }else if(System.currentTimeMillis() <= backKeyPressedTime + 2000){
            bRet = true;
        }
        return bRet;
    }

    public void showGuide()
    {
    	toast = Toast.makeText(activity, R.string.vie_backkey_pressed, Toast.LENGTH_SHORT);
        toast.show();
    }
}
