/*
 * Keeps one process-wide Bluetooth link to a printer and routes all traffic sent over it or
 * received from it. A caller picks a bonded device (SetDevice or CreateConnectThread2). A
 * ConnectThread then opens an RFCOMM socket and hands it to a ConnectedThread, which polls the
 * input stream and posts each read chunk to PrintMsgHandler. That handler decodes the chunk in
 * Recv_Packet into static PrintPacket fields and forwards events to the handler set by SetHandler.
 * Outgoing bytes go through SendPacket, and an upgrade file is loaded into one shared buffer and
 * sent in chunks whose size and count are fixed only when the printer acknowledges the start of
 * the transfer. Clear tears both threads down and resets the shown values; it runs on any write
 * failure and whenever the reader loop ends.
 */
package com.ixleria.pc.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixleria.pc.bluetooth.BluetoothOppBatch;
import com.ixleria.pc.bluetooth.BluetoothOppShareInfo;
import com.ixleria.pc.bluetooth.BluetoothOppTransfer;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.main.Main3Activity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PrintConnectMgr {
    /**
     * Codes for the what field of messages posted to the handler given to SetHandler; the arg1 and
     * arg2 carried with each are chosen where the message is built in this class.
     */
    public static final int BLUETOOTH_DISCONNECT = 1000;
    public static final int BLUETOOTH_CONNECT = 1001;
    public static final int BLUETOOTH_RECV = 1002;
    public static final int BLUETOOTH_CONNECT_ERROR = 1003;
    public static final int BLUETOOTH_PRINT = 1004;

    public static final int BLUETOOTH_DLG_SELECT_DEVICE = 1005;
    public static final int BLUETOOTH_RECV_INFO = 1006;
    public static final int BLUETOOTH_ERROR_RESULT = 1007;
    public static final int BLUETOOTH_CONNECT_START = 1008;
    public static final int BLUETOOTH_UPGRADE_START = 1009;
    public static final int BLUETOOTH_UPGRADE_FINISH = 1010;
    public static final int BLUETOOTH_UPGRADE_FAILED = 1011;

    /**
     * Passed as the request code with the enable-Bluetooth intent in CheckOpp, so the activity's
     * result callback can recognise that reply.
     */
    public static final int ACTION_BLUETOOTH_REQUEST_CODE = 1012;
    public static final int BLUETOOTH_PRINT_START = 1013;
    public static final int BLUETOOTH_PRINT_END = 1014;
    public static final int BLUETOOTH_STARTOFSEND_ACK = 1015;
    public static final int BLUETOOTH_ENDTOFSEND_ACK = 1016;
    public static final int BLUETOOTH_CANNOT_CONNECT = 1017;
    public static final int BLUETOOTH_CONNECT_PROGRESSBAR  = 1018;

    public static final int UPADATE_STEP_NONE = 0;
    public static final int UPADATE_STEP_READY = 1;
    public static final int UPADATE_STEP_START = 2;
    public static final int UPADATE_STEP_END = 3;
    public static final int UPADATE_STEP_PROCESS = 3;

    public static String[] ERROR_MESSAGE_0;
    public static final String[] ERROR_MESSAGE =
            {
                    "Idle", "Busy", "Paper Jam", "Paper Empty","Paper Mismatch","Data Error","Cover Open",
                    "System Error", "Battery Low", "Battery Fault", "High Temperature","Low Temperature",
                    "Cooling Mode", "Send Data Cancel", "Wrong Customer", "USB Connected"
            };

    private static final PrintConnectMgr INSTANCE = new PrintConnectMgr();
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private BluetoothOppTransfer m_OppTransfer;
    private BluetoothAdapter mBluetoothAdapter = null;
    private List<String> mArrayAdapter = new ArrayList<String>();
    private List<BluetoothDevice> mArrayDevice = new ArrayList<BluetoothDevice>();
    private ConnectedThread mConnecteThread = null;
    private ConnectThread mConnectThread = null;
    private Handler m_Msghandler= null;
    /**
     * Shared by both loaders, so whichever of LoadUpgradeFirmwareFile or LoadUpgradeTMDFile ran
     * last decides what Send_UpgradeFirmwareFile transmits.
     */
    private byte[] m_nUpgradefilebuffer = null;
    /**
     * Byte length of m_nUpgradefilebuffer, set by the loaders and divided into chunks when the
     * start of an upgrade is acknowledged.
     */
    public int m_iTotalUpgrade=0;
    /**
     * Upgrade progress marker: 1 after a file is loaded, 2 once the printer acknowledges the start
     * of an upgrade send, and 3 after it acknowledges the end for data type 2. It is volatile so a
     * write from the handler's thread is seen by other threads that read it.
     */
    public volatile int m_iCurUpgrade=0;
    public int m_iUpdateStep=0;
    /**
     * Chunk size and chunk count for the upgrade; both stay zero until Recv_Packet handles a
     * start-of-send acknowledgement for data type 1 or 2.
     */
    public int m_iMaxPayloadSize=0;
    public int m_iMaxCount=0;
    /**
     * Built with Handler's no-argument constructor while the singleton is created, so it binds to
     * the looper of the thread that first loads this class, and Recv_Packet runs on that thread.
     */
    private PrintMsgHandler m_Handler = new PrintMsgHandler();
    public boolean m_bSendImageResult = false;
    public long m_lCurrentTime = 0;
    public ProgressDialog m_barProgressDialog;
    public BluetoothDevice m_SelectedDevice = null;
    public String m_strAddress;
    public boolean m_bExit = false;
    private ArrayList<BluetoothOppBatch> mBatchs = new ArrayList<BluetoothOppBatch>();
    /**
     * Set by pairDevice; nothing in this class clears it.
     */
    boolean m_bWaitingForBonding = false;
    /**
     * Staging buffer for one upgrade chunk; its 1024 bytes hold the 970-byte payload size set in
     * Recv_Packet.
     */
    byte[] m_nData = new byte[1024];
    /**
     * Next id given to a batch by SendFileOPP; it grows by one per call.
     */
    private int mBatchId = 0;


    private PrintConnectMgr() {
    }

    public static PrintConnectMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Picks the first bonded device whose address contains Address as a substring and remembers it
     * for CreateConnectThread. mBluetoothAdapter must already have been set by UpdatePairingList
     * or CheckOpp. On no match, m_SelectedDevice is null and m_strAddress holds a single space.
     */
    public boolean SetDevice(String Address) {
        m_SelectedDevice = null;
        m_strAddress = " ";

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if( device.getAddress().contains(Address)) {
                    m_SelectedDevice = device;
                    m_strAddress = Address;
                    return  true;
                }
            }
        }
        return false;
    }

    public List<String> getArrayAdapter() {
        return  mArrayAdapter;
    }

    public void SetHandler(Handler handler) {
        m_Msghandler = handler;
    }

    /**
     * Calls the device's createBond through reflection, setting m_bWaitingForBonding first. Any
     * reflection or invocation failure is only logged, so the caller gets no result and the flag
     * stays set.
     */
    public void pairDevice(BluetoothDevice device) {
        try {
            m_bWaitingForBonding = true;
            Method method = device.getClass().getMethod("createBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("Bluetooth", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Writes datas on the connected link. Returns false when no ConnectedThread exists or the
     * write throws. In the second case write has already closed the socket, and Clear then drops
     * both threads, so later calls also return false until a new connect.
     */
    public boolean SendPacket(byte[] datas) {
        boolean bRet = false;
        if (mConnecteThread != null) {
            if (!mConnecteThread.write(datas)){
                Clear();
            }else{
                bRet = true;
            }
        }
        return  bRet;
    }

    /**
     * True while either the connecting or the connected thread is alive, so it also reports true
     * during a connect attempt, before any socket is open.
     */
    public boolean IsConnect() {

        if( (mConnecteThread != null && mConnecteThread.isAlive()) ||
            (mConnectThread != null && mConnectThread.isAlive()))
            return true;

        return false;
    }

    /**
     * Takes the default adapter and rebuilds two parallel lists of bonded devices, with the
     * display text "name\naddress" at the same index as its device. Returns false, leaving the
     * lists as they were, when there is no adapter or it is off. The activity parameter is not
     * used.
     */
    public boolean UpdatePairingList(Activity activity) {

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null)
            return false;

        if (!mBluetoothAdapter.isEnabled())
            return false;

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        mArrayAdapter.clear();
        mArrayDevice.clear();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                mArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                mArrayDevice.add(device);
            }
        }
        return true;
    }

    /**
     * Searches only the list cached by the last UpdatePairingList or CheckOpp, not the adapter's
     * current bonded set, so a device bonded since then reads as not paired.
     */
    public boolean IsCheckPairing(BluetoothDevice device) {
        for( int i=0; i<mArrayDevice.size(); i++) {
            if( mArrayDevice.get(i).getAddress().contains(device.getAddress()))
                return true;
        }
        return false;
    }

    /**
     * Works like UpdatePairingList, but shows a toast when Bluetooth is absent. When Bluetooth is
     * off, it asks the user to enable it through startActivityForResult and still reads the bonded
     * set at once. The cached lists are replaced only when at least one device is bonded, so with
     * none they keep their old entries. Returns true whenever an adapter exists.
     */
    public boolean CheckOpp(Activity activity) {

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(activity, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, ACTION_BLUETOOTH_REQUEST_CODE);
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                mArrayAdapter.clear();
                mArrayDevice.clear();
                for (BluetoothDevice device : pairedDevices) {
                    mArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                    mArrayDevice.add(device);
                }
            }
            return  true;}

        return false;
    }

    /** Reads the stream to its end, as an asset's available() may be less than its size. */
    private static byte[] ReadAll(InputStream in) throws IOException
    {
        BufferedInputStream bin = new BufferedInputStream(in);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int nRead;
        while ((nRead = bin.read(chunk)) != -1) {
            bout.write(chunk, 0, nRead);
        }
        bin.close();
        return bout.toByteArray();
    }

    /**
     * Loads fw/ plus HttpGetPacket.m_strFirmwarefile from the app assets into
     * m_nUpgradefilebuffer. If that asset cannot be opened, it reads the same file name from the
     * public Downloads directory. It then sets m_iTotalUpgrade to the length and m_iCurUpgrade to
     * 1. Returns false only when both sources fail.
     */
    public boolean LoadUpgradeFirmwareFile(Context context)
    {
        boolean bRet = true;
        String strName = "fw/" + HttpGetPacket.m_strFirmwarefile;
        AssetManager assetManager = context.getAssets();

        try {
            InputStream ims = assetManager.open(strName);

            m_nUpgradefilebuffer = ReadAll(ims);
            ims.close();

            m_iCurUpgrade = 1;
            m_iTotalUpgrade = m_nUpgradefilebuffer.length;

        } catch (IOException e) {
            try {

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + HttpGetPacket.m_strFirmwarefile);
                m_nUpgradefilebuffer = new byte[(int)file.length()];
                FileInputStream ims = new FileInputStream(file);
                BufferedInputStream bin = new BufferedInputStream(ims);
                bin.read(m_nUpgradefilebuffer, 0, m_nUpgradefilebuffer.length);
                bin.close();
                ims.close();

                m_iCurUpgrade = 1;
                m_iTotalUpgrade = m_nUpgradefilebuffer.length;
            } catch (IOException e1) {
                e1.printStackTrace();
                return false;
            }
        }

        return bRet;
    }

    /**
     * Same two-source load as LoadUpgradeFirmwareFile but for HttpGetPacket.m_strTMDfile,
     * overwriting the same shared buffer and counters.
     */
    public boolean LoadUpgradeTMDFile(Context context)
    {
        boolean bRet = true;
        String strName = "fw/" + HttpGetPacket.m_strTMDfile;
        AssetManager assetManager = context.getAssets();

        try {
            InputStream ims = assetManager.open(strName);

            m_nUpgradefilebuffer = ReadAll(ims);
            ims.close();

            m_iCurUpgrade = 1;
            m_iTotalUpgrade = m_nUpgradefilebuffer.length;

        } catch (IOException e) {
            try {

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + HttpGetPacket.m_strTMDfile);
                m_nUpgradefilebuffer = new byte[(int)file.length()];
                FileInputStream ims = new FileInputStream(file);
                BufferedInputStream bin = new BufferedInputStream(ims);
                bin.read(m_nUpgradefilebuffer, 0, m_nUpgradefilebuffer.length);
                bin.close();
                ims.close();

                m_iCurUpgrade = 1;
                m_iTotalUpgrade = m_nUpgradefilebuffer.length;
            } catch (IOException e1) {
                e1.printStackTrace();
                return false;
            }
        }

        return bRet;
    }

    /**
     * True when the firmware file opens as an asset or exists in Downloads; Downloads is checked
     * only after the asset open fails, and nothing is read.
     */
    public boolean IsUpgradeFirmwareFile(Context context)
    {
        String strName = "fw/" + HttpGetPacket.m_strFirmwarefile;
        AssetManager assetManager = context.getAssets();

        try {
            InputStream istr = assetManager.open(strName);
            istr.close();
        } catch (IOException e) {

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + HttpGetPacket.m_strFirmwarefile);
                file.length();
                if( !file.exists())
                {
                    return false;
                }

        }

        return true;
    }

    /**
     * Same existence check as IsUpgradeFirmwareFile, for the TMD file name.
     */
    public boolean IsUpgradeTMDFile(Context context)
    {
        String strName = "fw/" + HttpGetPacket.m_strTMDfile;
        AssetManager assetManager = context.getAssets();

        try {
            InputStream istr = assetManager.open(strName);
            istr.close();
        } catch (IOException e) {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + HttpGetPacket.m_strTMDfile);
            file.length();
            if( !file.exists())
            {
                return false;
            }

        }

        return true;
    }

    /**
     * Sends chunk number iCount, counted from zero, of the loaded upgrade file. Returns 0 when
     * sent, 1 when iCount is already past the end and nothing was sent, or 2 when SendPacket
     * failed. It relies on m_iMaxPayloadSize from the start-of-send acknowledgement. Example with
     * 2000 bytes and 970-byte chunks: iCount 0 and 1 send 970 bytes from offsets 0 and 970, iCount
     * 2 sends the last 60 from offset 1940, and iCount 3 returns 1.
     */
    public int Send_UpgradeFirmwareFile(int iCount) {

        if( m_iTotalUpgrade > iCount * m_iMaxPayloadSize)
        {
            int nLength = m_iMaxPayloadSize;
            // the last chunk only carries what is left of the file
            if(m_iTotalUpgrade <= iCount * m_iMaxPayloadSize + nLength) {
                nLength = m_iTotalUpgrade - (iCount * m_iMaxPayloadSize);
            }

            // Copies into the shared m_nData, so bytes past nLength still hold the previous chunk;
            // nLength goes to PrintPacket.SEND_UPGRADE_DATA as the length to use.
            for(int i=0; i<nLength; i++)
            {
                m_nData[i] = m_nUpgradefilebuffer[ (m_iMaxPayloadSize * iCount) + i];
            }

            byte[] data = PrintPacket.SEND_UPGRADE_DATA(nLength, m_nData);
            if( SendPacket(data) == false) return 2;
            return 0;
        }
        else
        {
            return  1;
        }
    }

    /**
     * When connected, sends the whole firmware asset as one raw packet. strfilename is read only
     * when that asset cannot be opened. Returns false when not connected, when neither source can
     * be read, or when the write fails.
     */
    public boolean SendFile(Context context, String strfilename) {

        boolean bRet = false;

        if (mConnecteThread != null && mConnecteThread.isAlive()) {
            byte[] buffer = null;

            String strName = "fw/" + HttpGetPacket.m_strFirmwarefile;

            Log.i("TAG","@ SendFile = strName : " + strName);

            AssetManager assetManager = context.getAssets();
            try {
                InputStream istr = assetManager.open(strName);
                buffer = ReadAll(istr);
                if( SendPacket(buffer))
                    bRet = true;
            } catch (IOException e) {
                try {
                    File f = new File(strfilename);
                    buffer = new byte[(int) f.length()];
                    FileInputStream istr = new FileInputStream(f);
                    BufferedInputStream bin = new BufferedInputStream(istr);
                    bin.read(buffer, 0, buffer.length);

                    bin.close();
                    istr.close();

                    if( SendPacket(buffer))
                        bRet = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    bRet = false;
                }
            }
        }

        return bRet;
    }

    /**
     * Resets the printer values kept in PrintPacket, with the status copied from
     * Main3Activity.deviceStatus. It runs before every connect and from Clear, so values from an
     * earlier printer do not linger.
     */
    public void InitValue() {

        PrintPacket.m_strTotalPage    = "0page";
        PrintPacket.m_strMacAddress   = " ";
        PrintPacket.m_nAutoExposure   = 0;
        PrintPacket.m_nAutoPower      = 0;
        PrintPacket.m_strFWVerion     = " ";
        PrintPacket.m_strTMDVerion    = " ";
        PrintPacket.m_strStatus       = Main3Activity.deviceStatus;
        PrintPacket.m_nBatteryStatus  = 0;
    }

    /**
     * Decodes one received chunk: byte 6 selects the packet group, byte 7 the kind within it, and
     * the payload starts at byte 8. Returns false for null, fewer than 8 bytes, or a size beyond
     * the array; otherwise it returns true, even for unknown groups. PrintPacket.m_nErrorCode is
     * zeroed first, so only an info packet can leave it non-zero.
     */
    public boolean Recv_Packet(byte[] nDatas, short nSize) {

        if( nDatas == null || nSize < 8 || nSize > nDatas.length)
            return false;

        PrintPacket.m_nErrorCode = 0;
        // Group 0x00 is print progress: kinds 0 and 1 are ignored, kind 2 marks the start with
        // print mode 3, and kind 3 carries a result in byte 8. A non-zero result resets the mode
        // to 0, and the result is posted as arg1.
        switch(nDatas[6]) {
            case 0x00:
                if (nDatas[7] == 0x0000 || nDatas[7] == 0x01) {
                    // print result packets need no handling
                }else if (nDatas[7] == 0x02 ) {
                    Log.e("test", " BLUETOOTH_PRINT_START ");
                    PrintPacket.m_iPrintMode = 3;
                    if (m_Msghandler != null) {
                        m_Msghandler.obtainMessage(BLUETOOTH_PRINT_START, 0, -1).sendToTarget();
                    }
                }else if (nDatas[7] == 0x03 && nSize > 8) {
                    int result = nDatas[8];
                    if( result != 0x00)	PrintPacket.m_iPrintMode = 0;

                    Log.e("test", " BLUETOOTH_PRINT_END :  " + PrintPacket.m_iPrintMode);
                    if (m_Msghandler != null) {
                        m_Msghandler.obtainMessage(BLUETOOTH_PRINT_END, result, -1).sendToTarget();
                    }
                }
                break;
            case 0x01:
                Log.i("TAG","정보를 흡수!!!");
                // An info packet needs 27 bytes, indices 0 to 26. BLUETOOTH_RECV_INFO is posted
                // even when the packet is too short or of another kind, so the receiver may then
                // see unchanged values.
                if(nDatas[7] == 0x02 && nSize > 26) {
                    PrintPacket.m_nErrorCode = nDatas[8];
                    // Reads a big-endian 16-bit count from bytes 9 and 10, masking each byte
                    // against sign extension; 0x01 and 0x2C give 300 and the text "300page".
                    PrintPacket.m_iTotalPrintCount = (((nDatas[9] & 0xFF) << 8) | (nDatas[10] & 0xFF)) & 0xFFFF;
                    PrintPacket.m_nPrintMode = nDatas[11];
                    PrintPacket.m_nBatteryStatus = nDatas[12];
                    PrintPacket.m_nAutoExposure = nDatas[13];
                    PrintPacket.m_nAutoPower = nDatas[14];
                    PrintPacket.m_strTotalPage = String.format("%dpage", PrintPacket.m_iTotalPrintCount);

                    PrintPacket.m_nMacAdress[0] = nDatas[15];
                    PrintPacket.m_nMacAdress[1] = nDatas[16];
                    PrintPacket.m_nMacAdress[2] = nDatas[17];
                    PrintPacket.m_nMacAdress[3] = nDatas[18];
                    PrintPacket.m_nMacAdress[4] = nDatas[19];
                    PrintPacket.m_nMacAdress[5] = nDatas[20];
                    // Formats the six bytes 15 to 20 as colon-separated two-digit hex.
                    PrintPacket.m_strMacAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                            PrintPacket.m_nMacAdress[0], PrintPacket.m_nMacAdress[1], PrintPacket.m_nMacAdress[2],
                            PrintPacket.m_nMacAdress[3], PrintPacket.m_nMacAdress[4], PrintPacket.m_nMacAdress[5]);

                    PrintPacket.m_nFWVersion[0] = nDatas[21];
                    PrintPacket.m_nFWVersion[1] = nDatas[22];
                    PrintPacket.m_nFWVersion[2] = nDatas[23];
                    PrintPacket.m_strFWVerion = String.format("V.%d.%d.%d", PrintPacket.m_nFWVersion[0], PrintPacket.m_nFWVersion[1], PrintPacket.m_nFWVersion[2]);
                    // Packs the three version parts into one number: parts 1, 2, 3 give the text
                    // "V.1.2.3" and the value 123; the TMD version below uses bytes 24 to 26 the
                    // same way.
                    PrintPacket.m_iFWVerion = PrintPacket.m_nFWVersion[0] * 100 + PrintPacket.m_nFWVersion[1] * 10 + PrintPacket.m_nFWVersion[2];

                    PrintPacket.m_nTMDVersion[0] = nDatas[24];
                    PrintPacket.m_nTMDVersion[1] = nDatas[25];
                    PrintPacket.m_nTMDVersion[2] = nDatas[26];
                    PrintPacket.m_strTMDVerion = String.format("V.%d.%d.%d", PrintPacket.m_nTMDVersion[0], PrintPacket.m_nTMDVersion[1], PrintPacket.m_nTMDVersion[2]);
                    PrintPacket.m_iTMDVerion = PrintPacket.m_nTMDVersion[0] * 100 + PrintPacket.m_nTMDVersion[1] * 10 + PrintPacket.m_nTMDVersion[2];
                }

                if (m_Msghandler != null) {
                    m_Msghandler.obtainMessage(BLUETOOTH_RECV_INFO, 0, -1).sendToTarget();
                }
                break;
            // Group 0x02 acknowledges the start (kind 0) or the end (kind 1) of a data send and
            // needs at least 10 bytes. In the start acknowledgement, byte 8 is the data type and
            // byte 9 the result; in the end acknowledgement the two are swapped.
            case 0x02:
                if (nSize <= 9) break;
                if (nDatas[7] == 0x0000) {
                    PrintPacket.m_nDataType = nDatas[8];
                    int result = nDatas[9];

                    // Type 0 is a print transfer: a zero result sets print mode 1, and the handler
                    // gets the type and result.
                    if(PrintPacket.m_nDataType == 0x0000 ) {

                        if( result == 0 )	PrintPacket.m_iPrintMode = 1;

                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_STARTOFSEND_ACK, PrintPacket.m_nDataType, result).sendToTarget();
                        }
                    }
                    else if(PrintPacket.m_nDataType == 0x0001 ) {
                        // Types 1 and 2 begin an upgrade: the marker goes to 2, and chunks are 970
                        // bytes with the count rounded up, so 2000 bytes give 2 full chunks plus
                        // one of 60, for 3 in all. No message is posted, and m_iTotalUpgrade must
                        // already be set by a loader.
                        m_iCurUpgrade = 0x02;
                        m_iMaxPayloadSize = 1024 - 54;
                        m_iMaxCount = m_iTotalUpgrade / m_iMaxPayloadSize;
                        if(m_iTotalUpgrade % m_iMaxPayloadSize > 0)  m_iMaxCount = m_iMaxCount + 1;
                    }
                    else if(PrintPacket.m_nDataType == 0x0002 ) {
                        m_iCurUpgrade = 0x02;
                        m_iMaxPayloadSize = 1024 - 54;
                        m_iMaxCount = m_iTotalUpgrade / m_iMaxPayloadSize;
                        if(m_iTotalUpgrade % m_iMaxPayloadSize > 0)  m_iMaxCount = m_iMaxCount + 1;
                    }
                    else
                    {
                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_ERROR_RESULT, PrintPacket.m_nDataType, -1).sendToTarget();
                        }
                    }
                } else if (nDatas[7] == 0x0001) {

                    // For the end acknowledgement, type 0 sets print mode 2 and notifies, type 1
                    // only notifies, and type 2 sets the marker to 3 without a message. Any other
                    // type is reported as BLUETOOTH_ERROR_RESULT.
                    int result = nDatas[8];
                    PrintPacket.m_nDataType = nDatas[9];

                    if(PrintPacket.m_nDataType == 0x0000 ) {
                        PrintPacket.m_iPrintMode = 2;
                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_ENDTOFSEND_ACK, PrintPacket.m_nDataType, 0).sendToTarget();
                        }
                    }
                    else if(PrintPacket.m_nDataType == 0x0001 ) {
                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_ENDTOFSEND_ACK, PrintPacket.m_nDataType, 0).sendToTarget();
                        }
                    }
                    else if(PrintPacket.m_nDataType == 0x0002 ) {
                        m_iCurUpgrade = 0x03;
                    }
                    else
                    {
                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_ERROR_RESULT, PrintPacket.m_nDataType, -1).sendToTarget();
                        }
                    }
                }
                break;
            case 0x03:
                if (nSize <= 8) break;
                // Group 0x03 kind 2 gives the upgrade state in byte 8: 0 started, 1 finished, 2
                // failed; other values post nothing.
                if (nDatas[7] == 0x02) {
                    if( nDatas[8] == 0x00) {

                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_UPGRADE_START, 0, -1).sendToTarget();
                        }
                    }
                    else if( nDatas[8] == 0x01) {

                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_UPGRADE_FINISH, 0, -1).sendToTarget();
                        }
                    }
                    else if( nDatas[8] == 0x02) {
                        if (m_Msghandler != null) {
                            m_Msghandler.obtainMessage(BLUETOOTH_UPGRADE_FAILED, 0, -1).sendToTarget();
                        }
                    }
                }
                break;
            case 0x04:
                // Group 0x04 reports an error whose data type, from byte 8, is posted as arg1.
                if (nSize <= 8) break;
                PrintPacket.m_nDataType = nDatas[8];
                if (m_Msghandler != null) {
                    m_Msghandler.obtainMessage(BLUETOOTH_ERROR_RESULT, PrintPacket.m_nDataType, -1).sendToTarget();
                }
                break;
            case 0x06:
                // Group 0x06 kind 1 stores the last error and last print details from bytes 8 to
                // 13, so it needs 14 bytes; no message is posted.
                if(nDatas[7] == 0x01 && nSize > 13) {
                    PrintPacket.m_nErrorStatus   = nDatas[8];
                    PrintPacket.m_nErrorType     = nDatas[9];
                    PrintPacket.m_nLastPrintNum  = nDatas[10];
                    PrintPacket.m_nLastPostType  = nDatas[11];
                    PrintPacket.m_nLastPostPage[0] = nDatas[12];
                    PrintPacket.m_nLastPostPage[1] = nDatas[13];
                }
                break;
            default:
                break;
        }
        return  true;
    }

    /**
     * Resets the shown values, then starts connecting to m_SelectedDevice as chosen by SetDevice.
     */
    public void CreateConnectThread() {

        InitValue();
        mConnectThread = new ConnectThread(m_SelectedDevice);
        mConnectThread.start();
    }

    /**
     * Same as CreateConnectThread, but first remembers seldevice as the selected device.
     */
    public void CreateConnectThread2(BluetoothDevice seldevice) {

        InitValue();

        m_SelectedDevice = seldevice;
        mConnectThread = new ConnectThread(m_SelectedDevice);
        mConnectThread.start();
    }

    /**
     * Makes the blocking socket connect off the caller's thread, then starts the reader thread on
     * the connected socket.
     */
    public class ConnectThread extends Thread {

        private BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        /**
         * The socket is created up front; a failure here leaves mmSocket null and is only printed.
         */
        public ConnectThread(BluetoothDevice device) {
            BluetoothSocket tmp = null;
            mmDevice = device;
            try {
                tmp = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            mmSocket = tmp;
        }

        public void run() {
            super.run();

            try {
                // Waits one second, then posts BLUETOOTH_CONNECT_PROGRESSBAR just before the
                // blocking connect.
                Thread.sleep(1000);
            } catch (Exception ex) { }

            try {
                PrintConnectMgr.this.m_Msghandler.obtainMessage(BLUETOOTH_CONNECT_PROGRESSBAR, 0, -1).sendToTarget();
                mmSocket.connect(); //Now connect

            } catch (IOException iCE) {
                // After a first failure, the socket is closed and one retry is made through
                // reflection on createRfcommSocket with channel 1. If closing fails, the attempt
                // ends at once with BLUETOOTH_CANNOT_CONNECT.
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    if (PrintConnectMgr.this.m_Msghandler != null) {
                        PrintConnectMgr.this.m_Msghandler.obtainMessage(BLUETOOTH_CANNOT_CONNECT, 0, -1).sendToTarget();
                    }
                    return;
                }
                // Fall back to an RFCOMM socket on channel 1 obtained via reflection
                try {
                    mmSocket =  (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class } ).invoke(mmDevice, 1);
                    Log.i("TAG"," 두번 째 커넥!! ");
                    mmSocket.connect();
                } catch (Exception mSE) {
                    // If the retry fails, BLUETOOTH_CANNOT_CONNECT is posted whether or not
                    // closing succeeds, and the thread ends without a ConnectedThread.
                    mSE.printStackTrace();
                    Log.i("TAG"," 또에러!! ");
                    try {
                        mmSocket.close();
                    } catch (Exception e) {
                        if (PrintConnectMgr.this.m_Msghandler != null) {

                            PrintConnectMgr.this.m_Msghandler.obtainMessage(BLUETOOTH_CANNOT_CONNECT, 0, -1).sendToTarget();
                        }
                        return;
                    }
                    if (PrintConnectMgr.this.m_Msghandler != null) {
                        PrintConnectMgr.this.m_Msghandler.obtainMessage(BLUETOOTH_CANNOT_CONNECT, 0, -1).sendToTarget();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only one reader thread is kept; if one already exists, the newly connected socket is
            // left unused.
            if( mConnecteThread == null) {
                PrintConnectMgr.this.m_SelectedDevice = mmDevice;
                mConnecteThread = new ConnectedThread(mmSocket, mmDevice.getAddress());
                mConnecteThread.start();
            }
        }

        /**
         * Closing the socket makes a blocked connect throw; the caller is then held for one more
         * second, and errors are ignored.
         */
        public void cancel() {
            try {
                if( mmSocket != null) {
                    mmSocket.close();
                    Thread.sleep(1000);
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Owns the connected socket's streams: reads happen on this thread, and writes happen on the
     * caller's thread through write.
     */
    public class ConnectedThread extends Thread {

        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        /**
         * Runs on the ConnectThread. It records the address in m_strAddress and
         * MantaConfig.SELECT_DEVICE_ADDRESS, posts BLUETOOTH_CONNECT_START and blanks the status
         * text. If getting the streams fails, they stay null.
         */
        public ConnectedThread(BluetoothSocket socket, String strAddress) {
            mmSocket = socket;
            m_strAddress = strAddress;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;

            MantaConfig.SELECT_DEVICE_ADDRESS = strAddress;
            if (PrintConnectMgr.this.m_Msghandler != null) {
                PrintConnectMgr.this.m_Msghandler.obtainMessage(BLUETOOTH_CONNECT_START, 0, -1).sendToTarget();
            }

            PrintPacket.m_strStatus = " ";
        }

        /**
         * Polls every 100 ms, calling read only when available() is positive, so the loop keeps
         * checking isConnected. Each chunk is copied before posting because buffer is reused by
         * the next read. Any IO error or interrupt ends the loop, and Clear then drops both
         * threads and resets the values.
         */
        @Override
        public void run() {

            int iReadSize = 0;
            int bytes = 0;
            byte[] buffer = new byte[1024];

            while (true) {
                try {
                    if( mmSocket != null &&  mmSocket.isConnected() == false) {
                        break;
                    }

                    iReadSize = mmInStream.available();
                    if( iReadSize > 0 ) {
                        bytes = mmInStream.read(buffer);
                        PrintConnectMgr.this.m_Handler.obtainMessage(1, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                    }
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
                catch (IOException e)
                {
                    break;
                }
            }
            PrintConnectMgr.this.Clear();
        }

        /**
         * Writes and flushes on the caller's thread. On any failure it closes the socket, which
         * also makes the run loop end and call Clear.
         */
        public boolean write(byte[] bytes) {

            boolean bRet = false;

            try {
                mmOutStream.write(bytes);
                mmOutStream.flush();
                bRet = true;
            } catch (IOException e) {
                cancel();
                e.printStackTrace();
            }
            catch (Exception e) {
                cancel();
                e.printStackTrace();
            }

            return  bRet;
        }

        /**
         * Closes the socket, then holds the caller one more second, as ConnectThread.cancel does.
         */
        public void cancel() {
            try {
                if( mmSocket != null) {
                    mmSocket.close();
                    Thread.sleep(1000);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean SendFileOPP(String strfilename, Activity activity, int iMsg) {

        File file = new File(strfilename);
        long curTimeMillSecond = System.currentTimeMillis();

        BluetoothOppShareInfo info = new BluetoothOppShareInfo(
                0, Uri.fromFile(file).toString(), null, null, "image/*",
                0, m_strAddress, 0, 2, 0xbe, 0, 0,(int) curTimeMillSecond, false);

        BluetoothOppBatch mBatch = new BluetoothOppBatch(activity, info);
        mBatch.mId = mBatchId;
        mBatchId++;

        mBatchs.add(mBatch);
        try {
            m_OppTransfer = new BluetoothOppTransfer(activity, null, mBatch);
            m_OppTransfer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  true;
    }

    /**
     * Does nothing when no transfer has been started.
     */
    public void stopTransfer() {
        if( m_OppTransfer != null) {
            m_OppTransfer.stop();
        }
    }

    /**
     * Resets the values first, then cancels the connected and the connecting thread. Each cancel
     * waits a second after closing, so this can block about two seconds. It runs from SendPacket
     * and from the reader thread at the end of its loop.
     */
    public void Clear() {

        InitValue();
        if (mConnecteThread != null) {
            mConnecteThread.cancel();
            mConnecteThread = null;
        }

        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
    }

    /**
     * A message with what 1 carries a copied chunk in obj and its length in arg1; the short cast
     * holds, since a chunk is at most 1024 bytes. Other what values are ignored.
     */
    public final class PrintMsgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    byte[] data = (byte[]) msg.obj;
                    short nDataLength = (short) msg.arg1;
                    Recv_Packet(data, nDataLength);
                    break;
            }
        }
    }
}
