/*
 * Checks that MantaConfig.Save persists the printer address and photo date, and that a fresh start
 * loads them back into the static fields.
 */
package com.ixleria.pc.data;

import static org.junit.Assert.assertEquals;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MantaConfigTest {

	@Test
	public void printerAddressAndPhotoDateSurviveARestart() {
		Main3Activity act = AppDriver.start();
		// A first start with nothing saved leaves the address as a single space.
		assertEquals(" ", MantaConfig.SELECT_DEVICE_ADDRESS);

		MantaConfig.SELECT_DEVICE_ADDRESS = "00:11:22:33:44:55";
		MantaConfig.SELECT_PHOTO_DATE = "2026.12.15";
		MantaConfig.Save(act);
		// Both fields are overwritten before the restart, so the asserts pass only if the values
		// were read back.
		MantaConfig.SELECT_DEVICE_ADDRESS = " ";
		MantaConfig.SELECT_PHOTO_DATE = null;

		AppDriver.start();
		assertEquals("00:11:22:33:44:55", MantaConfig.SELECT_DEVICE_ADDRESS);
		assertEquals("2026.12.15", MantaConfig.SELECT_PHOTO_DATE);
	}
}
