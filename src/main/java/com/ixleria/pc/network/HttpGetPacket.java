/*
 * Talks to the content server over HttpURLConnection and keeps each result in static fields that
 * the screens read after the call. Every request gets its URL and timeouts from Open. Most
 * requests then go through ReadReply, which checks the HTTP status and the leading result pair and
 * returns ParsePairs' decoded pairs for GetValue to look up. The read-back is split in two:
 * SEND_READ_QRCODE_REQ fetches the raw text and RecMsg parses it, with m_iNetResult carrying any
 * error between the calls. NetError turns an IOException into code 2 to 4, and a failure while
 * parsing gives code 1.
 */
package com.ixleria.pc.network;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Requests to the content server: the upload of a secret-view picture and its read-back by index,
 * the notice and the firmware versions. Every reply is form-encoded pairs (a=1&b=2), the first
 * being result=0 on success. The server is the system property "pc.server" (its base URL).
 */
public class HttpGetPacket {
	/**
	 * Open reads this on every request, so setting it at run time changes the server for the next
	 * call; DEFAULT_SERVER applies while it is unset.
	 */
	public static final String SERVER_PROPERTY = "pc.server";
	private static final String DEFAULT_SERVER = "http://content.printer-vendor.example/pc";

	// Result codes: 0 OK, 1 server error, 2 no connection, 3 timeout, 4 other network error
	private static final int RESULT_SERVER_ERROR = 1;
	private static final int RESULT_NO_CONNECT = 2;
	private static final int RESULT_TIMEOUT = 3;
	private static final int RESULT_NETWORK_ERROR = 4;

	/**
	 * A successful upload writes this and SEND_READ_QRCODE_REQ sends it, so the read-back asks for
	 * the last uploaded picture.
	 */
	public static int m_iSeqIndex;					// index of the picture on the server
	public static mantainfo m_MantaInfo;			// last picture read back

	public static int m_iResultIdx;					// notice
	public static String m_str_title;
	public static String m_str_content;

	public static int m_iFirmwareVersion;			// firmware and TMD on the server
	public static int m_iTMDVersion;
	public static String m_strUpLoadVersion;
	public static String m_strUpLoadVersionTMD;
	public static String m_strFirmwarefile;
	public static String m_strTMDfile;
	public static String m_UpLoadUrlFirmware;
	public static String m_UpLoadUrlTMD;
	public static String m_strServerVersion;		// newest app version

	/**
	 * Shared by every request. ReadReply sets it to 1 first and to 0 only on a result=0 reply, and
	 * NetError sets 2 to 4. RecMsg(null) reports what SEND_READ_QRCODE_REQ left here, so no other
	 * request may run between those two calls.
	 */
	private static int m_iNetResult;				// result of the last request

	/**
	 * Posts the picture's fields with its voice and back image files. Returns 0 and sets
	 * m_iSeqIndex to the index the server gave, 2 to 4 for a network error, 1 for a server error.
	 */
	public static int UpLoadQRcodeIndex(mantainfo info) {
		// setSendData fills the text fields, and each pair becomes its own text/plain part in list
		// order.
		ArrayList<NameValuePair> pValues = new ArrayList<NameValuePair>();
		info.setSendData(pValues);
		// The boundary is built from the clock, so it changes from call to call.
		String boundary = "----pc" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = Open("upload");
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (NameValuePair pair : pValues) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
				out.write(pair.getValue().getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
			WriteFilePart(out, boundary, "soundfile", info.m_strVoiceFilename, "audio/mp4");
			WriteFilePart(out, boundary, "backimagefile", info.m_strBackUplaodImageFilename, "image/jpeg");
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			String[][] reply = ReadReply(conn);
			if (reply == null)
				return m_iNetResult;
			// A reply without seq makes parseInt(null) throw NumberFormatException, which the
			// RuntimeException branch turns into 1.
			m_iSeqIndex = Integer.parseInt(GetValue(reply, "seq"));
			return 0;
		} catch (IOException e) {
			return NetError(e);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return RESULT_SERVER_ERROR;
		}
	}

	private static void WriteFilePart(DataOutputStream out, String boundary, String strName, String strFilename, String strType) throws IOException {
		// A null name, or a file missing under MantaData.m_strFilePath, leaves the part out
		// without an error, so an upload without voice or back image still succeeds.
		if (strFilename == null)
			return;
		File file = new File(MantaData.m_strFilePath + strFilename);
		if (!file.exists())
			return;
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + strName + "\"; filename=\""
				+ strFilename + "\"\r\nContent-Type: " + strType + "\r\n\r\n").getBytes("UTF-8"));
		FileInputStream in = new FileInputStream(file);
		byte[] buf = new byte[8192];
		int iRead;
		// Copies in 8 KB blocks until read returns -1 at the end of the file.
		while ((iRead = in.read(buf)) > 0)
			out.write(buf, 0, iRead);
		in.close();
		out.write("\r\n".getBytes("UTF-8"));
	}

	/**
	 * Asks for the picture of m_iSeqIndex. Returns the reply's text, or null when the server
	 * can't be reached (RecMsg then gives the network error).
	 */
	public static String SEND_READ_QRCODE_REQ() {
		try {
			// This request skips ReadReply and leaves the result check to RecMsg, so the reply's
			// text is returned whole.
			HttpURLConnection conn = Open("read?seq=" + m_iSeqIndex);
			m_iNetResult = 0;
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				m_iNetResult = RESULT_SERVER_ERROR;
				return null;
			}
			return ReadText(conn.getInputStream());
		} catch (IOException e) {
			NetError(e);
			return null;
		}
	}

	/**
	 * Parses the read-back reply: after result come the values in mantainfo.SetData's order, the
	 * voice and back image as URLs. Returns 0 with m_MantaInfo filled, else the error.
	 */
	public static int RecMsg(String strPacket) {
		// Null means the read failed. The stored code is returned, or 2 when it is 0, so a failed
		// read never counts as success.
		if (strPacket == null)
			return m_iNetResult != 0 ? m_iNetResult : RESULT_NO_CONNECT;
		String[][] pairs = ParsePairs(strPacket);
		try {
			// A non-numeric result throws and becomes 1; a non-zero result such as result=5 is
			// returned as it is.
			int iResult = Integer.parseInt(pairs[0][1]);
			if (!"result".equals(pairs[0][0]) || iResult != 0)
				return iResult != 0 ? iResult : RESULT_SERVER_ERROR;
			// strDatas keeps the result value at index 0, so SetData starts at 1. Fields are taken
			// by position and their names are ignored.
			String[] strDatas = new String[pairs.length];
			for (int i = 0; i < pairs.length; i++)
				strDatas[i] = pairs[i][1];
			m_MantaInfo = new mantainfo();
			m_MantaInfo.SetData(strDatas, 1);
			return 0;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return RESULT_SERVER_ERROR;
		}
	}

	/**
	 * Asks for the newest notice (sending the last one seen). Returns 1 when there is one, with
	 * m_iResultIdx, m_str_title and m_str_content; 0 when there is none or on an error.
	 */
	public static int isUpdateNotice(int lastIndex) {
		try {
			String[][] reply = ReadReply(Open("notice?idx=" + lastIndex));
			// A valid reply without idx means there is no newer notice. Errors also give 0, so
			// callers cannot tell the two apart.
			if (reply == null || GetValue(reply, "idx") == null)
				return 0;
			m_iResultIdx = Integer.parseInt(GetValue(reply, "idx"));
			m_str_title = GetValue(reply, "title");
			m_str_content = GetValue(reply, "content");
			return 1;
		} catch (IOException e) {
			NetError(e);
			return 0;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Asks for the firmware and TMD the server has (sending the printer's firmware version).
	 * Returns 0 with the m_*Version, file and URL members filled, else the error.
	 */
	public static int isUpdateFirmware(int iFirmwareVersion) {
		try {
			String[][] reply = ReadReply(Open("firmware?ver=" + iFirmwareVersion));
			if (reply == null)
				return m_iNetResult;
			// Fields are set in order, so a missing tmdver throws after the firmware fields were
			// already replaced; a missing text field just becomes null.
			m_iFirmwareVersion = Integer.parseInt(GetValue(reply, "fwver"));
			m_strUpLoadVersion = GetValue(reply, "fwname");
			m_strFirmwarefile = GetValue(reply, "fwfile");
			m_UpLoadUrlFirmware = GetValue(reply, "fwurl");
			m_iTMDVersion = Integer.parseInt(GetValue(reply, "tmdver"));
			m_strUpLoadVersionTMD = GetValue(reply, "tmdname");
			m_strTMDfile = GetValue(reply, "tmdfile");
			m_UpLoadUrlTMD = GetValue(reply, "tmdurl");
			m_strServerVersion = GetValue(reply, "appver");
			return 0;
		} catch (IOException e) {
			return NetError(e);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return RESULT_SERVER_ERROR;
		}
	}

	private static HttpURLConnection Open(String strPath) throws IOException {
		String strServer = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		// Only builds the connection; the request goes out on the first getResponseCode or
		// getOutputStream call.
		HttpURLConnection conn = (HttpURLConnection) new URL(strServer + "/" + strPath).openConnection();
		// 5 s to connect and 10 s per read. When either runs out, SocketTimeoutException is thrown
		// and NetError maps it to 3.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		return conn;
	}

	// The reply's pairs when its result is 0; otherwise null with m_iNetResult set
	private static String[][] ReadReply(HttpURLConnection conn) throws IOException {
		// Preset to 1, so a non-200 status and a non-zero result both leave the server error code.
		m_iNetResult = RESULT_SERVER_ERROR;
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		String[][] pairs = ParsePairs(ReadText(conn.getInputStream()));
		// Only the first pair counts: result=0&seq=7 passes, seq=7&result=0 does not.
		if (!"result".equals(pairs[0][0]) || !"0".equals(pairs[0][1]))
			return null;
		m_iNetResult = 0;
		return pairs;
	}

	private static String ReadText(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int iRead;
		while ((iRead = in.read(buf)) > 0)
			bytes.write(buf, 0, iRead);
		in.close();
		// Decoded only after all bytes are in, so a multi-byte character split across two reads
		// still decodes correctly.
		return bytes.toString("UTF-8");
	}

	private static String[][] ParsePairs(String strText) {
		// Limit -1 keeps empty items, so a trailing & adds a pair of two empty strings. split
		// always returns at least one item, so pairs[0] exists.
		String[] strItems = strText.trim().split("&", -1);
		String[][] pairs = new String[strItems.length][];
		for (int i = 0; i < strItems.length; i++) {
			// Only the first = separates name from value: u=a=b gives name u and value a=b. An
			// item without = gets an empty value.
			int iPos = strItems[i].indexOf('=');
			String strName = iPos < 0 ? strItems[i] : strItems[i].substring(0, iPos);
			String strValue = iPos < 0 ? "" : strItems[i].substring(iPos + 1);
			try {
				// URLDecoder also turns + into a space. If UTF-8 is reported as unsupported, the
				// raw text is kept.
				pairs[i] = new String[] { URLDecoder.decode(strName, "UTF-8"), URLDecoder.decode(strValue, "UTF-8") };
			} catch (IOException e) {
				pairs[i] = new String[] { strName, strValue };
			}
		}
		return pairs;
	}

	private static String GetValue(String[][] pairs, String strName) {
		// With duplicate names the first one wins; a missing name gives null.
		for (String[] pair : pairs)
			if (pair[0].equals(strName))
				return pair[1];
		return null;
	}

	private static int NetError(IOException e) {
		e.printStackTrace();
		// A refused connection and an unknown host both count as no connection (2). Any other
		// IOException that is not a timeout counts as 4.
		if (e instanceof ConnectException || e instanceof UnknownHostException)
			m_iNetResult = RESULT_NO_CONNECT;
		else if (e instanceof SocketTimeoutException)
			m_iNetResult = RESULT_TIMEOUT;
		else
			m_iNetResult = RESULT_NETWORK_ERROR;
		return m_iNetResult;
	}
}
