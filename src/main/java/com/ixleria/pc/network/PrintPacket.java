/*
 * Holds the print job, printer info and error log as static fields that the screens set, and
 * builds the outgoing packets from them. Each SEND_* method gets a zeroed buffer with its head
 * filled in from MakePacket, then copies the current field values into the payload. The fields
 * must therefore be set before the call, and later changes do not affect a packet already built.
 * An upgrade is SEND_PRINT_UPGRADE with the file size, then one SEND_UPGRADE_DATA per chunk, or
 * SEND_PRINT_UPGRADE_CANCEL to stop.
 */
package com.ixleria.pc.network;

/**
 * The printer's state as the screens read and write it, and the packets the app sends to it.
 * A packet has an 8-byte head (bytes 0-3 start mark, 4-5 packet length, 6 command family,
 * 7 sub-command) and its payload from byte 8; PrintConnectMgr.Recv_Packet reads the replies.
 */
public class PrintPacket {

	// Command families (head byte 6)
	private static final byte CMD_PRINT		= 0x00;
	private static final byte CMD_INFO		= 0x01;
	private static final byte CMD_UPGRADE	= 0x03;

	// Sub-commands the app sends (head byte 7)
	private static final byte SUB_PRINT_READY		= 0x00;
	private static final byte SUB_PRINT_CANCEL		= 0x01;
	private static final byte SUB_INFO_REQUEST		= 0x00;
	private static final byte SUB_INFO_CHANGE		= 0x01;
	private static final byte SUB_UPGRADE_START		= 0x00;
	private static final byte SUB_UPGRADE_DATA		= 0x01;
	private static final byte SUB_UPGRADE_CANCEL		= 0x03;

	private static final int HEAD_SIZE				= 8;
	private static final byte[] START_MARK			= { 0x1B, 0x2A, 0x43, 0x41 };

	// Print settings of the current job
	public static int		m_iPrintMode		= 0;	// 0 idle, 1 sending, 2 sent, 3 printing, 4 done
	public static int		m_iPrintCount		= 1;
	public static int		m_iPostCount		= 0;
	public static byte		m_nPrintPost		= 0;	// division: 0, 4 or 9 cells
	public static byte		m_nPage01			= 0;	// chosen cells, high byte
	public static byte		m_nPage02			= 0;	// chosen cells, low byte
	public static byte		m_nPrintMode		= 1;	// 1 paper full, 2 image full
	public static byte		m_nAutoPower		= 0;	// minutes code, -1 leaves it as it is
	public static byte		m_nAutoExposure		= 0;	// -1 leaves it as it is
	public static byte		m_nDataType			= 0;

	// Printer info
	public static byte		m_nErrorCode		= 0;
	public static byte		m_nBatteryStatus	= 0;
	public static int		m_iTotalPrintCount	= 0;
	public static byte[]	m_nMacAdress		= new byte[6];
	public static byte[]	m_nFWVersion		= new byte[3];
	public static byte[]	m_nTMDVersion		= new byte[3];
	public static int		m_iFWVerion			= 0;
	public static int		m_iTMDVerion		= 0;
	public static String	m_strTotalPage		= "0page";
	public static String	m_strMacAddress		= " ";
	public static String	m_strFWVerion		= " ";
	public static String	m_strTMDVerion		= " ";
	public static String	m_strStatus			= " ";

	// Error log
	public static byte		m_nErrorStatus		= 0;
	public static byte		m_nErrorType		= 0;
	public static byte		m_nLastPrintNum		= 0;
	public static byte		m_nLastPostType		= 0;
	public static byte[]	m_nLastPostPage		= new byte[2];

	// Progress timing of the print screens
	public static long		m_lOldTime			= 0;
	public static float		m_fCurrentTime		= 0;
	public static float		m_fMaxTime			= 10.0f;

	/** Resets the print settings before the print screens open. */
	public static void InitPrintData() {
		// Leaves m_nAutoPower, m_nAutoExposure, m_nDataType and the printer info alone, so those
		// carry over between jobs.
		m_iPrintMode	= 0;
		m_iPrintCount	= 1;
		m_iPostCount	= 0;
		m_nPrintPost	= 0;
		m_nPage01		= 0;
		m_nPage02		= 0;
		m_nPrintMode	= 1;
		m_lOldTime		= 0;
		m_fCurrentTime	= 0;
	}

	private static byte[] MakePacket(byte nCmd, byte nSub, int iPayloadSize) {
		// The length includes the head: a 9-byte payload gives 17, written high byte first as 0x00
		// 0x11. Two bytes hold only up to 65535, so any larger total keeps just its low 16 bits.
		int iSize = HEAD_SIZE + iPayloadSize;
		byte[] nData = new byte[iSize];
		System.arraycopy(START_MARK, 0, nData, 0, START_MARK.length);
		nData[4] = (byte) ((iSize >> 8) & 0xFF);
		nData[5] = (byte) (iSize & 0xFF);
		nData[6] = nCmd;
		nData[7] = nSub;
		return nData;
	}

	public static byte[] SEND_PRINT_INFO() {
		return MakePacket(CMD_INFO, SUB_INFO_REQUEST, 0);
	}

	/** Asks the printer to get ready for an image of iType, with the job's settings. */
	public static byte[] SEND_PRINT_READY(int iType) {
		byte[] nData = MakePacket(CMD_PRINT, SUB_PRINT_READY, 9);
		// Payload order: type, copies, division, cell count, the two cell bytes, print mode, auto
		// power, auto exposure. m_iPrintCount and m_iPostCount keep only their low 8 bits.
		nData[8]  = (byte) iType;
		nData[9]  = (byte) m_iPrintCount;
		nData[10] = m_nPrintPost;
		nData[11] = (byte) m_iPostCount;
		nData[12] = m_nPage01;
		nData[13] = m_nPage02;
		nData[14] = m_nPrintMode;
		nData[15] = m_nAutoPower;
		nData[16] = m_nAutoExposure;
		return nData;
	}

	public static byte[] SEND_PRINT_CANCEL() {
		return MakePacket(CMD_PRINT, SUB_PRINT_CANCEL, 0);
	}

	public static byte[] SEND_PRINT_CHANGE_INFO() {
		byte[] nData = MakePacket(CMD_INFO, SUB_INFO_CHANGE, 2);
		// Bytes 8 and 9 carry the current auto power and exposure codes, including -1.
		nData[8] = m_nAutoPower;
		nData[9] = m_nAutoExposure;
		return nData;
	}

	/** Announces an upgrade file of iSize bytes; nType 1 firmware, 2 TMD. */
	public static byte[] SEND_PRINT_UPGRADE(int iSize, byte nType) {
		byte[] nData = MakePacket(CMD_UPGRADE, SUB_UPGRADE_START, 5);
		// The size goes high byte first: 70000 (0x00011170) becomes 00 01 11 70.
		nData[8]  = (byte) ((iSize >> 24) & 0xFF);
		nData[9]  = (byte) ((iSize >> 16) & 0xFF);
		nData[10] = (byte) ((iSize >> 8) & 0xFF);
		nData[11] = (byte) (iSize & 0xFF);
		nData[12] = nType;
		return nData;
	}

	public static byte[] SEND_PRINT_UPGRADE_CANCEL() {
		return MakePacket(CMD_UPGRADE, SUB_UPGRADE_CANCEL, 0);
	}

	/** One chunk of the upgrade file: the first iLength bytes of nChunk. */
	public static byte[] SEND_UPGRADE_DATA(int iLength, byte[] nChunk) {
		byte[] nData = MakePacket(CMD_UPGRADE, SUB_UPGRADE_DATA, iLength);
		// iLength must not exceed nChunk.length, or arraycopy throws. A short last chunk passes
		// its own length, and the rest of nChunk is left out.
		System.arraycopy(nChunk, 0, nData, HEAD_SIZE, iLength);
		return nData;
	}
}
