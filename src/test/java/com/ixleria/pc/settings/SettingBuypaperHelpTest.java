/*
 * Opens Buy paper and Help directly by intent from the main menu activity. Buy paper's two tabs
 * toggle their popup menus, and each of its three link buttons starts an ACTION_VIEW intent for a
 * fixed URL. Help must load its bundled HTML asset into a WebView, and its back button must start
 * Setting.
 */
package com.ixleria.pc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.ui.CanvasObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Buy paper and Help are opened by nothing in the app; the host starts them as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class SettingBuypaperHelpTest {

	/**
	 * Depth-first search of the view tree; it returns the first WebView found, or null if there is
	 * none. It finds Help's page by type rather than by id.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		return null;
	}

	@Test
	public void buyPaperTabsAndLinks() {
		Main3Activity main = AppDriver.start();
		SettingBuypaperActivity buy = (SettingBuypaperActivity) AppDriver.open(new Intent(main, SettingBuypaperActivity.class));
		View view = buy.findViewById(R.id.SettingBuypaperView);
		CanvasObj[] tabs = AppDriver.field(view, "m_btn_Main");
		CanvasObj[] popups = AppDriver.field(view, "m_PopUpMenu");
		CanvasObj[] links = AppDriver.field(view, "m_PopUpMenuBtns01");

		AppDriver.tap(view, tabs[0]);
		assertTrue(popups[0].IsActive());
		String[] sites = { "google", "amazon", "ebay" };
		for (int i = 0; i < 3; i++) {
			AppDriver.tap(view, links[i]);
			Intent sent = shadowOf(buy).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, sent.getAction());
			assertEquals("http://www." + sites[i] + ".com", sent.getDataString());
		}
		// Opening tab 1 closes popup 0, and a second tap on tab 1 closes popup 1, so each tab
		// toggles its own popup.
		AppDriver.tap(view, tabs[1]);
		assertTrue(popups[1].IsActive());
		assertFalse(popups[0].IsActive());
		AppDriver.tap(view, tabs[1]);
		assertFalse(popups[1].IsActive());
	}

	@Test
	public void helpShowsItsPageFromTheAssets() throws Exception {
		Main3Activity main = AppDriver.start();
		SettingHelpActivity help = (SettingHelpActivity) AppDriver.open(new Intent(main, SettingHelpActivity.class));
		WebView page = webView(help.getWindow().getDecorView());
		// Robolectric's WebView records the URL without rendering it, so the asset is also read
		// directly to prove that it exists and holds the page.
		assertEquals("file:///android_asset/Help_web.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream in = help.getAssets().open("Help_web.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Help</h1>"));
		}
		AppDriver.tap(help.findViewById(R.id.SettingHelpView), "m_btn_back");
		assertEquals(Setting01Activity.class.getName(), AppDriver.started(help));
	}
}
