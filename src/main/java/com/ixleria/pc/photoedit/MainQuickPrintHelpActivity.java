/*
 * Reuses MainEditHelpActivity whole; its constructor overwrites the layout and key before onCreate
 * reads them.
 */
package com.ixleria.pc.photoedit;

import com.dorrevex.mobileprinter.R;

/**
 * Help overlay of the quick print screen. OK closes it; "never seen" first stores PREF_HELP_QUICK as 1.
 */
public class MainQuickPrintHelpActivity extends MainEditHelpActivity {

	public MainQuickPrintHelpActivity() {
		m_iLayout = R.layout.activity_main_quick_print_help;
		m_strPrefKey = "PREF_HELP_QUICK";
	}
}
