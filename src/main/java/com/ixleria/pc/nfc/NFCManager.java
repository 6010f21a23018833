/*
 * Wraps the default NFC adapter for one activity. enable turns on foreground dispatch so that NDEF
 * tags go to that activity, and disable turns it off. resolveIntent searches the messages in the
 * delivered intent for a printer Bluetooth address. Android needs enable called in onResume and
 * disable in onPause, which is how the help screens use it.
 */
package com.ixleria.pc.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends NDEF tags to the activity in front, and reads the printer's Bluetooth address from a tag.
 * Without an NFC adapter enable and disable do nothing.
 */
public class NFCManager {

	private static final String MIME_BT_OOB = "application/vnd.bluetooth.ep.oob";
	/**
	 * Six colon-separated hex pairs; find() accepts them anywhere in the payload text.
	 */
	private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

	private Activity m_Activity;
	private NfcAdapter m_NfcAdapter;

	public NFCManager(Activity activity) {
		m_Activity = activity;
		m_NfcAdapter = NfcAdapter.getDefaultAdapter(activity);
	}

	/** A tag while the activity is in front comes to its onNewIntent. */
	public void enable() {
		if (m_NfcAdapter == null)
			return;
		// SINGLE_TOP makes the tag intent reuse the activity in front instead of starting a new
		// one.
		Intent intent = new Intent(m_Activity, m_Activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_MUTABLE lets the system add the tag's extras to the intent it delivers.
		PendingIntent pi = PendingIntent.getActivity(m_Activity, 0, intent, PendingIntent.FLAG_MUTABLE);
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		m_NfcAdapter.enableForegroundDispatch(m_Activity, pi, new IntentFilter[] { ndef }, null);
	}

	public void disable() {
		if (m_NfcAdapter != null)
			m_NfcAdapter.disableForegroundDispatch(m_Activity);
	}

	/**
	 * The printer's address ("00:11:22:AA:BB:CC") from the intent's NDEF messages: a Bluetooth OOB
	 * record, or a record whose payload holds the address as text. Null when there is none.
	 */
	public String resolveIntent(Intent intent) {
		Parcelable[] msgs = intent == null ? null : intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (msgs == null)
			return null;
		for (Parcelable msg : msgs) {
			for (NdefRecord record : ((NdefMessage) msg).getRecords()) {
				byte[] payload = record.getPayload();
				// A length of at least 8 guarantees that bytes 2 to 7 exist.
				if (MIME_BT_OOB.equals(record.toMimeType()) && payload.length >= 8) {
					// OOB data: 2 bytes of length, then the address with its low byte first.
					StringBuilder sb = new StringBuilder();
					// Example: bytes 2 to 7 = CC BB AA 22 11 00 give 00:11:22:AA:BB:CC.
					for (int i = 7; i >= 2; i--)
						sb.append(String.format("%02X", payload[i])).append(i > 2 ? ":" : "");
					return sb.toString();
				}
				// ISO-8859-1 maps each byte to one char, so binary payloads decode without error
				// and ASCII text stays as it is.
				Matcher m = MAC.matcher(new String(payload, StandardCharsets.ISO_8859_1));
				// The first matching record wins, and lower-case hex is returned in upper case.
				if (m.find())
					return m.group().toUpperCase();
			}
		}
		return null;
	}
}
