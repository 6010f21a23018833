/*
 * Walks main menu → Setting → About. It checks About's version text, that About's back button
 * leads to Setting, and that the open-source licence screen opened from About starts About again
 * from its back button.
 */
package com.ixleria.pc.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutTest {

	/** Main menu, Setting, About. */
	private SettingAboutActivity openAbout() {
		// Each step takes the activity that the previous one started, so the taps must come in
		// this order.
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity setting01 = AppDriver.next(main);
		AppDriver.tap(setting01.findViewById(R.id.Setting01View), "m_btn_about");
		return AppDriver.next(setting01);
	}

	@Test
	public void aboutShowsTheVersionAndGoesBack() {
		SettingAboutActivity about = openAbout();
		View view = about.findViewById(R.id.SettingAboutView);

		AppDriver.draw(view);
		// The version is read from the text object's m_strContent after one draw.
		assertEquals("Version - 1.0", AppDriver.field(AppDriver.field(view, "m_text_MantaVerion"), "m_strContent"));
		AppDriver.tap(view, "m_btn_back");
		Setting01Activity back = AppDriver.next(about);
		assertEquals(Setting01Activity.class, back.getClass());
	}

	@Test
	public void theLicenceScreenOpensFromAboutAndCloses() {
		SettingAboutActivity about = openAbout();
		AppDriver.tap(about.findViewById(R.id.SettingAboutView), "m_btn_opensource");
		SettingOpenSourceLicenseActivity licence = AppDriver.next(about);

		AppDriver.tap(licence.findViewById(R.id.SettingOpenSourceLicenseView), "m_btn_back");
		// The licence screen's back is expected to start SettingAboutActivity.
		assertEquals(SettingAboutActivity.class.getName(), AppDriver.started(licence));
	}
}
