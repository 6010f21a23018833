package com.ixleria.pc.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.host.ShadowPrinterDevice;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.ui.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public class SettingPowerWheelTest {

	@After
	public void tearDown() {
		StandInPrinter.Reset();
	}

	/** The next scene an activity opens (past its help page), waited for while the printer answers on its threads. */
	private static Intent nextScene(Activity act) {
		Intent[] next = new Intent[1];
		AppDriver.waitFor(() -> {
			for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null;)
				if (!i.getComponent().getClassName().endsWith("HelpActivity"))
					return (next[0] = i) != null;
			return false;
		}, 10000);
		return next[0];
	}

	@Test
	public void theAutoPowerChoiceIsShownAndSentOnLeaving() {
		StandInPrinter printer = StandInPrinter.Bond("Printer", "00:11:22:33:44:55");
		Main3Activity main = AppDriver.start();
		MantaConfig.SELECT_DEVICE_ADDRESS = printer.m_strAddress;
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity setting01 = AppDriver.next(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the phone has been up longer than the button's 1 s guard
		AppDriver.tap(setting01.findViewById(R.id.Setting01View), "m_btn_Seemore");
		Setting02Activity setting02 = (Setting02Activity) AppDriver.open(nextScene(setting01));
		Setting02View view = setting02.findViewById(R.id.Setting02View);

		AppDriver.tap(view, "m_btn_autopower");
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView wheel = dialog.findViewById(R.id.printpowerwheel);
		assertEquals(1, wheel.getCurrentItem()); // the printer's 4 minutes
		int iRow = wheel.getHeight() / 2;
		AppDriver.drag(wheel, wheel.getWidth() / 2, wheel.getHeight() / 2 + iRow, wheel.getWidth() / 2, wheel.getHeight() / 2 - iRow);
		assertEquals(3, wheel.getCurrentItem());
		dialog.findViewById(R.id.btn_ok).performClick();
		AppDriver.idle();
		assertEquals(12, PrintPacket.m_nAutoPower);
		assertEquals("10min", AppDriver.field(AppDriver.field(view, "m_btn_autopower"), "m_strLable"));

		AppDriver.tap(view, "m_btn_back");
		assertEquals(Setting01Activity.class.getName(), nextScene(setting02).getComponent().getClassName());
		assertEquals(12, printer.m_nAutoPower);
	}
}
