package com.ixleria.pc.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingLicenceTest {

	@Test
	public void theLicenceScreenOpensFromAboutAndCloses() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity setting01 = AppDriver.next(main);
		AppDriver.tap(setting01.findViewById(R.id.Setting01View), "m_btn_about");
		SettingAboutActivity about = AppDriver.next(setting01);
		AppDriver.tap(about.findViewById(R.id.SettingAboutView), "m_btn_opensource");
		SettingOpenSourceLicenseActivity licence = AppDriver.next(about);

		AppDriver.tap(licence.findViewById(R.id.SettingOpenSourceLicenseView), "m_btn_back");
		assertEquals(SettingAboutActivity.class.getName(), shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
	}
}
