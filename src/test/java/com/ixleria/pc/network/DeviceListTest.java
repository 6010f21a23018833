/*
 * Tests choosing a printer in DeviceListActivity, reached from the settings' printer-info button,
 * using the printer and ADDRESS set up by PrinterTestBase. choose finds the bonded row whose text
 * ends with the address and clicks it. It then hands the list's result back to the settings
 * activity and waits up to 15 s for Setting02Activity. The tests cover no saved printer, the
 * scan's none-found row, and a saved printer that is switched off, where another bonded printer is
 * taken and saved instead.
 */
package com.ixleria.pc.network;

import static com.ixleria.pc.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.settings.Setting01Activity;
import com.ixleria.pc.settings.Setting02Activity;
import com.ixleria.pc.ui.DeviceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Choosing the printer in DeviceListActivity, from the settings' printer info (scene 4 to 12). */
public class DeviceListTest extends PrinterTestBase {

	/** Taps the bonded device at this address in the list, returns the choice and waits for scene 12. */
	private void choose(Setting01Activity settings, DeviceListActivity list, String strAddress) {
		ListView paired = list.findViewById(R.id.paired_devices);
		for (int i = 0; i < paired.getCount(); i++) {
			// Each row is built through the adapter's getView, so its text can be read without the
			// list being laid out; a row's text ends with the device's address.
			TextView row = (TextView) paired.getAdapter().getView(i, null, paired);
			if (row.getText().toString().endsWith(strAddress)) paired.performItemClick(row, i, i);
		}
		assertTrue(list.isFinishing());
		// The list finishes itself after the click. Robolectric does not deliver activity results
		// by itself, so returnResult passes the list's result to the settings activity.
		AppDriver.returnResult(settings, list);
		AppDriver.nextOf(settings, Setting02Activity.class, 15000, () -> {});
	}

	@Test
	public void noSavedPrinterAsksForOne() {
		// Clearing the MantaConfig preferences removes the saved device_address, so the
		// printer-info button leads straight to the device list.
		RuntimeEnvironment.getApplication().getSharedPreferences("MantaConfig", Context.MODE_PRIVATE).edit().clear().commit();
		Setting01Activity settings = settings();
		tap(settings.m_View, "m_btn_Seemore");
		DeviceListActivity list = AppDriver.nextOf(settings, DeviceListActivity.class, 5000, () -> {});
		choose(settings, list, ADDRESS);

		assertEquals(1, printer.Received(0x01, 0x00).size());		// its info was asked for
	}

	@Test
	public void theNoneFoundRowChoosesNoPrinter() {
		RuntimeEnvironment.getApplication().getSharedPreferences("MantaConfig", Context.MODE_PRIVATE).edit().clear().commit();
		Setting01Activity settings = settings();
		tap(settings.m_View, "m_btn_Seemore");
		DeviceListActivity list = AppDriver.nextOf(settings, DeviceListActivity.class, 5000, () -> {});
		// A scan followed by ACTION_DISCOVERY_FINISHED with nothing found leaves a single row
		// holding the none_found string. Clicking that row must not finish the list, so no printer
		// is chosen.
		list.findViewById(R.id.button_scan).performClick();
		list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AppDriver.idle();
		ListView found = list.findViewById(R.id.new_devices);
		assertEquals(list.getString(R.string.none_found), ((TextView) found.getAdapter().getView(0, null, found)).getText().toString());
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		assertFalse(list.isFinishing());
	}

	@Test
	public void savedPrinterOffOffersTheListAndAnotherOneIsTaken() {
		// With the saved printer powered off, the printer-info button ends in a dialog with an OK
		// button. The poll waits up to 15 s for that dialog, and its OK leads to the device list.
		printer.m_bPowerOn = false;
		StandInPrinter other = StandInPrinter.Bond("ZIP2", "00:1A:7D:DA:71:99");
		Setting01Activity settings = settings();
		tap(settings.m_View, "m_btn_Seemore");
		AppDriver.waitFor(() -> {
			Dialog dlg = ShadowDialog.getLatestDialog();
			return dlg != null && dlg.isShowing() && dlg.findViewById(R.id.imageBtn_ok) != null;
		}, 15000);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_ok).performClick();
		DeviceListActivity list = AppDriver.nextOf(settings, DeviceListActivity.class, 5000, () -> {});
		choose(settings, list, "00:1A:7D:DA:71:99");

		// The switched-off printer got no packets, the chosen one got the 0x01, 0x00 packet once,
		// and its address replaces the saved device_address.
		assertEquals(0, printer.m_Packets.size());
		assertEquals(1, other.Received(0x01, 0x00).size());
		assertEquals("00:1A:7D:DA:71:99", RuntimeEnvironment.getApplication()
				.getSharedPreferences("MantaConfig", Context.MODE_PRIVATE).getString("device_address", null));
	}
}
