/*
 * Fills two lists from one Bluetooth adapter, and one click listener serves both. The bonded
 * devices are added once in onCreate. The scan button starts a discovery, and m_Receiver adds each
 * unbonded device it reports. When discovery finishes, the receiver hides the progress bar and
 * resets the title. Every row holds a device name, a newline, then the address, and the click
 * listener cuts the address back out of the row text. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it only runs while this screen exists.
 */
package com.ixleria.pc.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevex.mobileprinter.R;

import java.util.Set;

/**
 * Lists the bonded Bluetooth devices and, after a scan, the ones found nearby. A tap on a device
 * returns RESULT_OK with its address under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {

	/**
	 * The caller must read the result intent with this same key to get the chosen address.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	/**
	 * Taken from getDefaultAdapter in onCreate and used by doDiscovery, the click listener and
	 * onDestroy.
	 */
	private BluetoothAdapter m_BtAdapter;
	private ArrayAdapter<String> m_PairedDevicesArrayAdapter;
	/**
	 * Only m_Receiver fills this list. ArrayAdapter.add does not check for repeats, so a device
	 * reported twice shows in two rows.
	 */
	private ArrayAdapter<String> m_NewDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);

		// Backing out returns no device
		setResult(Activity.RESULT_CANCELED);

		findViewById(R.id.progressBar2).setVisibility(View.GONE);
		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
				// The button hides itself after one press, and it is the only caller of
				// doDiscovery, so each screen scans at most once.
				v.setVisibility(View.GONE);
			}
		});

		m_PairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		m_NewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(m_PairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(m_DeviceClickListener);

		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(m_NewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(m_DeviceClickListener);

		// ACTION_FOUND feeds the new-devices list, and ACTION_DISCOVERY_FINISHED ends the scanning
		// state. Without the second action the progress bar would stay visible.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(m_Receiver, filter);

		m_BtAdapter = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> pairedDevices = m_BtAdapter.getBondedDevices();
		// With no bonded devices, a placeholder text row is added. Taps on it return nothing
		// unless its last 17 characters form a valid address.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				// The click listener relies on the address being last and exactly 17 characters
				// long: six hex pairs joined by five colons.
				m_PairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			m_PairedDevicesArrayAdapter.add(getResources().getText(R.string.none_paired).toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_BtAdapter != null) {
			// Discovery belongs to the adapter, not to this screen, so a scan still running is
			// stopped before the receiver goes away.
			m_BtAdapter.cancelDiscovery();
		}
		unregisterReceiver(m_Receiver);
	}

	private void doDiscovery() {
		findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

		// A discovery already in progress is cancelled first, so startDiscovery begins a fresh
		// scan.
		if (m_BtAdapter.isDiscovering()) {
			m_BtAdapter.cancelDiscovery();
		}
		m_BtAdapter.startDiscovery();
	}

	private AdapterView.OnItemClickListener m_DeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Discovery is cancelled on every tap, even a tap on a placeholder row that then
			// returns nothing.
			m_BtAdapter.cancelDiscovery();

			// The address is the last 17 characters of the row
			String info = ((TextView) v).getText().toString();
			// A row shorter than 17 characters yields an empty string, which checkBluetoothAddress
			// rejects. Such a tap leaves the activity open with no result set.
			String address = info.length() >= 17 ? info.substring(info.length() - 17) : "";
			if (!BluetoothAdapter.checkBluetoothAddress(address)) {
				return;
			}

			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver m_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Bonded devices are skipped because the paired list already shows them. A device
				// with no name gives a row starting with the text "null", since Java string
				// concatenation turns null into that text.
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
					m_NewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				findViewById(R.id.progressBar2).setVisibility(View.GONE);
				setTitle(R.string.select_device);
				// The placeholder is added only when the scan found nothing, so a found device
				// never sits next to it.
				if (m_NewDevicesArrayAdapter.getCount() == 0) {
					m_NewDevicesArrayAdapter.add(getResources().getText(R.string.none_found).toString());
				}
			}
		}
	};
}
