package com.ixleria.pc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.host.ShadowPrinterDevice;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.RbPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public class Setting02Test {

	private StandInPrinter m_Printer;
	private Setting02Activity m_Act;
	private View m_View;

	@After
	public void tearDown() {
		StandInPrinter.Reset();
	}

	/** The next scene an activity opens (past its help page), waited for while the printer answers. */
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

	/** Main menu, Setting, "see more": the app connects to the printer and opens its information. */
	private void openSetting02() {
		m_Printer = StandInPrinter.Bond("Printer", "00:11:22:33:44:55");
		m_Printer.m_iTotalPrints = 12;
		Main3Activity main = AppDriver.start();
		MantaConfig.SELECT_DEVICE_ADDRESS = m_Printer.m_strAddress;
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity setting01 = AppDriver.next(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's 1 s guard
		AppDriver.tap(setting01.findViewById(R.id.Setting01View), "m_btn_Seemore");
		m_Act = (Setting02Activity) AppDriver.open(nextScene(setting01));
		m_View = m_Act.findViewById(R.id.Setting02View);
		AppDriver.draw(m_View);
		AppDriver.idle();
	}

	private String text(String field) {
		return AppDriver.field(AppDriver.field(m_View, field), "m_strContent");
	}

	@Test
	public void seeMoreShowsThePrintersInformation() {
		openSetting02();
		assertEquals("Idle", text("m_text_Status"));
		assertEquals("12page", text("m_text_NumberPage"));
		assertEquals("00:11:22:33:44:55", text("m_text_MacAddress"));
		assertEquals("V.1.0.5", text("m_text_Firmware"));
		assertEquals("V.1.0.2", text("m_text_TMD"));
		assertEquals(80, PrintPacket.m_nBatteryStatus);
		assertTrue(((CanvasObj) AppDriver.field(m_View, "m_ProgressBar")).IsActive());
	}

	@Test
	public void autoExposureIsSwitchedAndSentOnLeaving() {
		openSetting02();
		AppDriver.tap(m_View, "m_btn_autoexposure");
		assertEquals(1, PrintPacket.m_nAutoExposure);

		AppDriver.tap(m_View, "m_btn_back");
		assertEquals(Setting01Activity.class.getName(), nextScene(m_Act).getComponent().getClassName());
		assertEquals(1, m_Printer.m_nAutoExposure);
	}

	@Test
	public void quickTipsAreSwitchedOffAndOnAgain() {
		openSetting02();
		RbPreference pref = new RbPreference(m_Act);
		AppDriver.tap(m_View, "m_btn_quicktip");
		assertEquals(1, pref.getValue(RbPreference.PREF_HELP_SETTING01, 0));
		assertEquals(1, pref.getValue(RbPreference.PREF_HELP_COLLAGE, 0));

		AppDriver.draw(m_View);
		AppDriver.idle();
		AppDriver.tap(m_View, "m_btn_quicktip");
		assertEquals(0, pref.getValue(RbPreference.PREF_HELP_SETTING01, 0));
		assertEquals(0, pref.checkValue());
	}
}
