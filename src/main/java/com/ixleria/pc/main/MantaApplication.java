/*
 * Exposes the application object through a static accessor, set when the system constructs it.
 */
package com.ixleria.pc.main;

import android.app.Application;

public class MantaApplication extends Application {

	private static MantaApplication m_MantaApp = null;

	public MantaApplication() {
		m_MantaApp = this;
	}

	public static MantaApplication Instance() {
		return m_MantaApp;
	}

}
