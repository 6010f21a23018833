/*
 * Opens quick print from the main menu with a generated photo and expects its help overlay next.
 * Tapping "never seen" must finish the overlay and store 1 under PREF_HELP_QUICK, read back with a
 * default of 0.
 */
package com.ixleria.pc.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.ui.RbPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quick print screen (scene 18) opens its help overlay until "never seen" is tapped. */
@RunWith(RobolectricTestRunner.class)
public class MainQuickPrintHelpTest {

	@Test
	public void neverSeenStopsTheOverlay() {
		MainQuickPrintActivity quick = AppDriver.openWithPhoto("m_btn_QuickPrint", AppDriver.photo());
		MainQuickPrintHelpActivity help = AppDriver.next(quick);
		help.findViewById(R.id.never_seen_Image).performClick();
		assertTrue(help.isFinishing());
		assertEquals(1, new RbPreference(help).getValue("PREF_HELP_QUICK", 0));
	}
}
