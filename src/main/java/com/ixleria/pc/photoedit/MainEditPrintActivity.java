/*
 * Runs the print screen for an edited photo and drives a Bluetooth print job through one Handler,
 * m_Msghandler, to which the view, PrintConnectMgr (registered in onResume), activity results and
 * the disconnect receiver all post messages. A print request checks the adapter, shows a progress
 * dialog, may save the view's capture to a JPEG, then sends a print-ready packet if already
 * connected or else goes through device selection and a connect thread. Result messages then
 * trigger the file transfer over OPP and move the progress bar through PrintPacket.m_iPrintMode.
 * The volatile m_bProcessExit flag links the handler cases to a worker thread that closes the
 * progress dialog, and the static m_bFullImage, m_strPrintImageFile2 and m_iPrintRotation choose
 * which file is sent.
 */
package com.ixleria.pc.photoedit;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.fun.FunBusinesscardActivity;
import com.ixleria.pc.fun.FunCollageActivity;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.nfc.NFCManager;
import com.ixleria.pc.ui.DeviceListActivity;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.CustomDialgSmall;
import com.ixleria.pc.util.RecycleUtils;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.ixleria.pc.vie2.Vie2EditActivity;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Activity whose lifecycle methods register and release the handler, NFC manager and disconnect
 * receiver around the message-driven print flow in m_Msghandler.
 */
public class MainEditPrintActivity extends Activity {

    /**
     * When true, BLUETOOTH_PRINT sends MantaData.m_strMainBackFilename (re-encoded if it is not a
     * .jpg) instead of the edited print image; onDestroy resets it to false.
     */
    public static boolean m_bFullImage = false;
    
    /**
     * Written when a print request arrives with arg1 == 1, as SELECT_PHOTO_PATH plus
     * "mantaprint2.jpg"; BLUETOOTH_PRINT sends it when m_bFullImage is false and m_iPrintRotation
     * is nonzero.
     */
    public static String m_strPrintImageFile2 = "  "; // 출력 이미지 파일.
    public static final int MSG_BTN_BACK = 1; // 종료 버튼 누를시 메시지
    public static final int MSG_BTN_DELETE = 2;
    public static final int MSG_BTN_PRINT = 3; // 출력 버튼 누를시 메시지
    public static final int MSG_BTN_SHARING = 4; // 공유 버튼 누를시 메시지
    public static final int MSG_BTN_PRINT_CANCEL = 5; // 출력시 취소 버튼 누를시
    public static final int MSG_BTN_PRINT_OK = 6; // 출력후 확인 버튼 누를시
    public static final int MSG_DISCONNECT_BT = 7; // 블루투스 연결 끊길시 메시지
    public static final int MSG_DISCONNECT_DEVICE = 8; // 디바이스 연결 끊길시 메시지
    /**
     * Handled by showing the checkbox_error warning dialog.
     */
    public static final int MSG_COUNT_CHECK = 181; // 매수 체크 오류 메시지
    
    /**
     * Enabled in onResume, disabled in onPause and set to null in onDestroy, so NFC is only active
     * while this screen is in the foreground.
     */
    NFCManager nfcManager;
    private int Help_show;
    public final int REQUEST_ENABLE_BT = 9;
    public final int REQUEST_IMAGE_RESULT = 10;
    /**
     * Also used as a handler message id: the matching case shows the send_img_error warning.
     */
    public final int BLUETOOTH_SEND_IMAGE_ERROR = 11;
    /**
     * Result of the system enable-Bluetooth request; on RESULT_OK with the adapter on or starting,
     * the print request is posted again.
     */
    public final int ACTION_BLOOTH_REQUEST_CODE = 12;       // !< 블루투스 활성화 요청 requestCode
    /**
     * Result of DeviceListActivity; on RESULT_OK the chosen address is stored, saved and
     * connected.
     */
    public final int ACTION_DEVICE_SELECT_LIST = 13; // !< DeviceListActivity requestCode

    /**
     * Copied from arg1 of each accepted MSG_BTN_PRINT; with m_bFullImage false, 0 sends
     * PRINT_IMAGE_FILE_PATH and any other value sends m_strPrintImageFile2.
     */
    public int m_iPrintRotation = 0;

    private MainEditPrintView m_View = null;
    
    /**
     * Uptime of the last BLUETOOTH_PRINT posted from a successful result, so a repeated success
     * within 2000 ms does not start a second transfer.
     */
    private long m_lCurtime = 0;
    public Context m_Context = this;
    /**
     * Uptime of the last accepted print request; requests within 2000 ms of it are dropped.
     */
    private long m_lPrintDelayTime = 0;
    /**
     * Set true by the dialog's cancel button and by the error, success and cannot-connect cases;
     * the watcher thread spins until it is true and then dismisses the progress dialog. volatile
     * makes the UI thread's write visible to that thread.
     */
    public volatile boolean m_bProcessExit = false;
    /**
     * A non-null, showing dialog marks a connection attempt in progress; both the print case and
     * the disconnect receiver test this.
     */
    private Dialog m_ProgressDialog = null;
    
    /**
     * Registered in onCreate for ACL disconnects and unregistered in onDestroy.
     */
    private BluetoothConnectActivityReceiver mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maineditprint);
        
        m_View = (MainEditPrintView)findViewById(R.id.maineditprintview);
        // Gives the view this activity's handler; messages sent to it are dispatched by the switch
        // in m_Msghandler.
        m_View.SetHandler(m_Msghandler);
        
        // Resets the shared print position counter each time this screen is created.
        PrintPacket.m_nPrintPost = 0;
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Only ACL disconnect broadcasts reach the receiver, so it reacts to dropped links and
        // nothing else.
        registerReceiver(mBluetoothPickerReceiver, intentFilter);
        
        // NFC 인식 on/off 값
        NFCManager localNFCManager = new NFCManager(this);
        nfcManager = localNFCManager;
        
        // 편집 화면에서 NFC 태그로 진입한 경우 바로 출력 시작
        if(MainEditActivity.NFC_Tag_true) {
            // Posted, not handled directly: the message runs after onCreate returns, with arg1 0
            // so the edited image at PRINT_IMAGE_FILE_PATH is used. If several NFC flags are true,
            // several requests are posted, and the 2000 ms gate in MSG_BTN_PRINT lets only the
            // first through.
            m_Msghandler.obtainMessage(MSG_BTN_PRINT ,0,-1).sendToTarget();
            MainEditActivity.NFC_ONE_TAG = false;
        }
        
        if(FunBusinesscardActivity.NFC_Tag_true){
            FunBusinesscardActivity.NFC_ONE_TAG = false;
            m_Msghandler.obtainMessage(MSG_BTN_PRINT ,0,-1).sendToTarget();
        }
        
        if(FunCollageActivity.NFC_Tag_true){
            FunCollageActivity.NFC_ONE_TAG = false;
            m_Msghandler.obtainMessage(MSG_BTN_PRINT ,0,-1).sendToTarget();
        }
        
        if(Vie2EditActivity.NFC_Tag_true){
            Vie2EditActivity.NFC_ONE_TAG = false;
            m_Msghandler.obtainMessage(MSG_BTN_PRINT ,0,-1).sendToTarget();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so connection and transfer results from PrintConnectMgr
        // arrive at this activity's switch.
        PrintConnectMgr.getInstance().SetHandler(m_Msghandler);
        if ( m_View != null ) {
            m_View.onResume();
            m_View.UpdateData();
            
            // BitmapMgr is refreshed with the view's bitmap list only after the view has reloaded
            // its data.
            BitmapMgr.getInstance().UpdateData(m_View.m_BitmapList);       
        }
        nfcManager.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcManager.disable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if ( m_View != null ) {
            m_View.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_ENABLE_BT and REQUEST_IMAGE_RESULT results are accepted and ignored.
        if(requestCode == REQUEST_ENABLE_BT) {
            
        } else if (requestCode == REQUEST_IMAGE_RESULT) {
            
        } else if (requestCode == ACTION_BLOOTH_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if(adapter != null)
                {
                    // STATE_TURNING_ON is accepted as well, since the adapter may still be
                    // starting when the result comes back.
                    if((adapter.getState() == BluetoothAdapter.STATE_ON) || (adapter.getState() == BluetoothAdapter.STATE_TURNING_ON))
                    {
                        // Retries the print with arg1 0, passing the 2000 ms gate only if the
                        // earlier request was at least that long ago.
                        m_Msghandler.obtainMessage(MSG_BTN_PRINT ,0,-1).sendToTarget();
                    }
                }
            }
        } else if (requestCode == ACTION_DEVICE_SELECT_LIST) {
            // When DeviceListActivity returns with a device to connect
            if (resultCode == Activity.RESULT_OK) {
                // Get the device MAC address
                MantaConfig.SELECT_DEVICE_ADDRESS = data.getExtras()
                        .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS).toString();

                // Only an address that SetDevice accepts is saved to config and connected;
                // otherwise nothing further happens.
                if(PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS))
                {
                    MantaConfig.Save(this);
                    m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT ,0,-1).sendToTarget();
                }
            }
        }
    }

    /**
     * Created during activity construction, so the handler is bound to the main thread's looper
     * and every case below runs on the UI thread.
     */
    public Handler m_Msghandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                case MSG_BTN_BACK: {
                    // Returns to the scene recorded in SceneMgr.m_iOldScene and then drops the
                    // printer connection.
                    SceneMgr.ChangeScene(MainEditPrintActivity.this, SceneMgr.m_iOldScene, 0, "  ");
                    PrintConnectMgr.getInstance().Clear();
                }
                break;
                case MSG_BTN_PRINT_OK:{
                    Log.i("TAG", "$$$ OK!!!");
                    // Only clears the connection state after the user acknowledges the finished
                    // print.
                    PrintConnectMgr.getInstance().Clear();
                }
                break;

                case MSG_BTN_DELETE: {
                    // Goes back to the main scene without clearing the connection.
                    SceneMgr.ChangeScene(MainEditPrintActivity.this, SceneMgr.SCENE_MAIN, 0,"  ");
                }break;
                case MSG_BTN_PRINT: {

                    // Debounce: a request at uptime 10000 ms is accepted and stored; one at 11500
                    // ms gives 1500 < 2000 and is dropped; one at 12000 ms is accepted again.
                    if (SystemClock.uptimeMillis() - m_lPrintDelayTime >= 2000) {

                        m_lPrintDelayTime = SystemClock.uptimeMillis();

                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                            // Devices without a Bluetooth adapter get a warning dialog and no
                            // print attempt.
                            if (adapter == null){
                                CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                                cdlgsmall.setTitle(R.string.warning);
                                cdlgsmall.setMessage(R.string.bluetooth_not_support);
                                cdlgsmall.setButton("OK");
                                cdlgsmall.show();
                            }
                            else{

                                // Off or turning-off adapters fall through to the system enable
                                // request; its result returns to ACTION_BLOOTH_REQUEST_CODE, which
                                // reposts the print.
                                if((adapter.getState() == BluetoothAdapter.STATE_ON) || (adapter.getState() == BluetoothAdapter.STATE_TURNING_ON)) {

                                    // 연결 진행 중이면 무시
                                    if(m_ProgressDialog == null || !m_ProgressDialog.isShowing()){

                                        // The showing state of this dialog is also what the
                                        // disconnect receiver checks before reconnecting.
                                        m_ProgressDialog = null;

                                        m_ProgressDialog = new Dialog(MainEditPrintActivity.this);
                                        m_ProgressDialog.setContentView(R.layout.dlg_custom_porgress);
                                        m_ProgressDialog.setCanceledOnTouchOutside(false);

                                        // Color 0 gives a transparent window so only the custom
                                        // layout is visible.
                                        m_ProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                        TextView dlgText_title = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_title);
                                        dlgText_title.setText(R.string.info);
                                        TextView dlgText_message = (TextView) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_text);
                                        dlgText_message.setText(R.string.msg_device_connnecting);
                                        
                                        ImageButton dlgBtn_UpdateCheck = (ImageButton) m_ProgressDialog.findViewById(R.id.dlg_custom_progress_btn_cancel);
                                        // Cancel hides the dialog and sets the exit flag, which
                                        // also ends the watcher thread.
                                        dlgBtn_UpdateCheck.setOnClickListener(new ImageButton.OnClickListener(){
                                                @Override
                                                public void onClick(View arg0) {
                                                    m_ProgressDialog.dismiss();
                                                    m_bProcessExit = true;
                                                }
                                        });

                                        // Reset before the thread starts; a true left from an
                                        // earlier attempt would otherwise make the thread dismiss
                                        // the new dialog at once.
                                        m_bProcessExit = false;
                                        m_ProgressDialog.show();

                                        // 종료 플래그가 설정될 때까지 대기 후 진행 대화상자 닫기
                                        new Thread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                // Loops until one of the handler cases or the cancel
                                                // button sets the flag.
                                                do{ } while(m_bProcessExit == false);
                                                m_ProgressDialog.dismiss();
                                            }
                                        }).start();

                                        // NFC entries and the activity-result retry post arg1 0;
                                        // the view's own request decides any other value.
                                        m_iPrintRotation = msg.arg1;

                                        // With arg1 == 1 the view's current capture is written as
                                        // a quality-100 JPEG. A write failure is only logged, and
                                        // the flow goes on to connect and later sends that path
                                        // anyway.
                                        if(msg.arg1 == 1)
                                        {
                                            Bitmap bitmapMain =  m_View.GetCaptureImage();
                                            m_strPrintImageFile2 = MantaConfig.SELECT_PHOTO_PATH + "mantaprint2" + ".jpg";
                                            try
                                            {
                                                File strVieImageFile = new File(m_strPrintImageFile2);
                                                FileOutputStream fos = new FileOutputStream(strVieImageFile);
                                                bitmapMain.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                                fos.close();
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                            if(bitmapMain != null) {
                                                // The capture is recycled once compressed, since
                                                // only the file is used afterwards.
                                                bitmapMain.recycle();
                                            }
                                        }

                                        // Not connected: only when CheckOpp returns true is device
                                        // selection posted. Connected: a PRINT_READY(0) packet is
                                        // sent, and a failed send falls back to the same
                                        // device-selection path.
                                        if(PrintConnectMgr.getInstance().IsConnect() == false) {
                                            if(PrintConnectMgr.getInstance().CheckOpp(MainEditPrintActivity.this) == true) {
                                                m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0 ,-1).sendToTarget();
                                            }
                                        } else {
                                            // print ready 호출.
                                            byte [] data = PrintPacket.SEND_PRINT_READY(0);
                                            if (PrintConnectMgr.getInstance().SendPacket(data) == false) {
                                                if(PrintConnectMgr.getInstance().CheckOpp(MainEditPrintActivity.this) == true) {
                                                    m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0 ,-1).sendToTarget();
                                                }
                                            }
                                        }

                                        // Clears these two screens' NFC flags so a later onCreate
                                        // of this screen does not start another print from them.
                                        MainEditActivity.NFC_Tag_true = false;
                                        FunBusinesscardActivity.NFC_Tag_true = false;
                                    }

                                } else {
                                    // Asks the system to turn Bluetooth on; handled in
                                    // onActivityResult under ACTION_BLOOTH_REQUEST_CODE.
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, ACTION_BLOOTH_REQUEST_CODE);
                                }
                            }
                    }

                }
                break;

                case MSG_BTN_SHARING: {
                    // Shares the file at PRINT_IMAGE_FILE_PATH as image/jpeg through a chooser,
                    // using a file: URI.
                    File file = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    shareIntent.setType("image/jpeg");
                    startActivity(Intent.createChooser(shareIntent, "This is my Picture to send."));
                }
                break;

                case MSG_BTN_PRINT_CANCEL: {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.print_cancel, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Sends the cancel packet; a failed send is reported through the 1000
                    // connection-error case. Print mode goes back to 0 either way.
                    byte [] data = PrintPacket.SEND_PRINT_CANCEL();
                    if (PrintConnectMgr.getInstance().SendPacket(data) == false) {
                        m_Msghandler.obtainMessage(1000, 0 ,-1).sendToTarget();
                    }
                    PrintPacket.m_iPrintMode = 0;
                }
                break;

                // Shows the unable_bt warning only; no connection state is changed here.
                case MSG_DISCONNECT_BT : {
                    CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                    cdlgsmall.setTitle(R.string.warning);
                    cdlgsmall.setMessage(R.string.unable_bt);
                    cdlgsmall.setButton("OK");
                    cdlgsmall.show();
                }break;

                case 1000: { // 디바이스 연결 오류
                    // Ends the progress dialog's watcher and replaces the selected device address
                    // before warning; 1003 below does exactly the same.
                    m_bProcessExit = true;
                    MantaConfig.SELECT_DEVICE_ADDRESS = " ";
                    CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                    cdlgsmall.setTitle(R.string.warning);
                    cdlgsmall.setMessage(R.string.device_connect_error);
                    cdlgsmall.setButton("OK");
                    cdlgsmall.show();
                }break;

                case 1003 : { // 디바이스 연결 오류
                    m_bProcessExit = true;
                    MantaConfig.SELECT_DEVICE_ADDRESS = " ";
                    CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                    cdlgsmall.setTitle(R.string.warning);
                    cdlgsmall.setMessage(R.string.device_connect_error);
                    cdlgsmall.setButton("OK");
                    cdlgsmall.show();
                }break;

                // The exit flag is set for every result so the progress dialog closes. arg1 0
                // means success and starts the image transfer, limited to one per 2000 ms by
                // m_lCurtime.
                case PrintConnectMgr.BLUETOOTH_ERROR_RESULT : { // 출력 결과 (arg1 == 0 이면 이미지 전송)

                    m_bProcessExit = true;
                    if(msg.arg1 == 0) {
                        if(SystemClock.uptimeMillis() - m_lCurtime > 2000) {
                            m_lCurtime = SystemClock.uptimeMillis();
                            m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_PRINT, 0 ,-1).sendToTarget();
                        }
                    } else {
                        // A nonzero arg1 indexes PrintConnectMgr.ERROR_MESSAGE_0. The entry "Send
                        // Data Cancel" gets an info title and all others an error title; then the
                        // connection is cleared, print mode returns to 0 and the progress bar is
                        // reset to match.
                        String strMsg = PrintConnectMgr.ERROR_MESSAGE_0[msg.arg1];
                        CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                        if(strMsg.equals("Send Data Cancel") == true)
                        {
                            cdlgsmall.setTitle(R.string.info);
                        }
                        else
                        {
                            cdlgsmall.setTitle(R.string.error);
                        }

                        cdlgsmall.setMessage(strMsg);
                        cdlgsmall.setButton("OK");
                        cdlgsmall.show();
                        PrintConnectMgr.getInstance().Clear();
                        PrintPacket.m_iPrintMode = 0;
                          if (m_View != null)
                           {
                             m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                           }
                    }
                }
                break;
                case PrintConnectMgr.BLUETOOTH_STARTOFSEND_ACK:{ // 출력 시작
                            // The bar is updated only when both arguments are 0.
                            if (msg.arg2 == 0 && msg.arg1 == 0 && m_View != null)
                            {
                                m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                            }
                    }
                    break;

                // The bar is shown with the current mode, then the mode is forced to 3 and shown
                // again; the log line records the final mode.
                case PrintConnectMgr.BLUETOOTH_ENDTOFSEND_ACK :{ // 출력 종료
                            if(msg.arg1 == 0 && m_View != null)
                            {
                                m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                            }

                            if(m_View != null)
                            {
                                m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                            }
                            PrintPacket.m_iPrintMode = 3;
                            if (m_View != null) 
                            {
                                m_View.SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                            }
                            String test1 = "test";
                            String test2 = " PrintConnectMgr.BLUETOOTH_PRINT_END PrintPacket.m_iPrintMode :  " + PrintPacket.m_iPrintMode ;
                            
                            
                            Log.e(test1,test2);
                }
                break;

                // Picks the file to send: with m_bFullImage false it is PRINT_IMAGE_FILE_PATH for
                // rotation 0 and m_strPrintImageFile2 otherwise; with it true it is the main back
                // file.
                case PrintConnectMgr.BLUETOOTH_PRINT :{ // 이미지 파일 전송
                        if(m_bFullImage == true)
                        {
                            String strfilename = MantaData.m_strMainBackFilename.toLowerCase();
                            String strTemp = ".jpg";
                           
                            // The test is case-insensitive because the name is lowercased first:
                            // "PHOTO.JPG" becomes "photo.jpg" and is sent unchanged, while
                            // "photo.png" is decoded, turned upright and re-saved as JPEG.
                            if(strfilename.endsWith(strTemp) == true) //해당 확장자일 경우 처리할 코드
                            {                                    
                                if(m_iPrintRotation == 0)
                                {
                                    PrintConnectMgr.getInstance().SendFileOPP(MantaData.m_strMainBackFilename, MainEditPrintActivity.this, 10);
                                }
                                else
                                {
                                    PrintConnectMgr.getInstance().SendFileOPP(MantaData.m_strMainBackFilename, MainEditPrintActivity.this, 10);
                                }

                            }
                            else //해당 확장자가 아닐경우 회전 보정 후 jpg로 저장
                            {
                                Bitmap covertBitmap = null;
                                // A degree of 0 decodes the file as is; any other value rotates it
                                // so the saved JPEG is upright.
                                float fdegree = Util.GetExifOrientation(MantaData.m_strMainBackFilename);
                                if(fdegree == 0){
                                    covertBitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);
                                } else {
                                    Bitmap bitmap = Util.decodeFileed(MantaData.m_strMainBackFilename);

                                    Matrix mat = new Matrix();
                                    mat.reset();
                                    mat.postRotate(fdegree);

                                    // For 90 degrees, a 3000x4000 bitmap becomes 4000x3000;
                                    // passing true smooths the rotated pixels with filtering.
                                    covertBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);

                                    // The source is recycled only after createBitmap has built the
                                    // rotated copy.
                                    bitmap.recycle();
                                }

         
                                
                                // Re-encoded images always go to SELECT_PHOTO_PATH plus
                                // "mantaprint3.jpg", overwriting the previous one.
                                String filename = MantaConfig.SELECT_PHOTO_PATH + "mantaprint3" + ".jpg";

                            try

                            {

                                File strVieImageFile = new File(filename);

                                FileOutputStream fos = new FileOutputStream(strVieImageFile);

                                covertBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                                fos.close();

                                // Recycled after writing, since only the saved file is sent.
                                covertBitmap.recycle();
                            }

                            catch(Exception e)

                            {

                                e.printStackTrace();

                            }

                                // The path is sent even if saving failed and only a stack trace
                                // was printed.
                                if(m_iPrintRotation == 0)
                                {
                                    PrintConnectMgr.getInstance().SendFileOPP(filename, MainEditPrintActivity.this, 10);
                                }
                                else
                                {
                                    PrintConnectMgr.getInstance().SendFileOPP(filename, MainEditPrintActivity.this, 10);
                                }
                            }
                        }
                        else
                        {

                        if(m_iPrintRotation == 0)
                        {
                            PrintConnectMgr.getInstance().SendFileOPP(MantaConfig.PRINT_IMAGE_FILE_PATH, MainEditPrintActivity.this, 10);
                        }
                        else
                        {
                            PrintConnectMgr.getInstance().SendFileOPP(m_strPrintImageFile2, MainEditPrintActivity.this, 10);
                        }
    }
                }
                break;

                // Sent once the connection is up: a print-ready packet, and on failure the 1000
                // connection-error case.
                case PrintConnectMgr.BLUETOOTH_CONNECT_START: {
                    // print ready 호출.
                    byte [] data = PrintPacket.SEND_PRINT_READY(0);
                    if (PrintConnectMgr.getInstance().SendPacket(data) == false) {
                        m_Msghandler.obtainMessage(1000, 0 ,-1).sendToTarget();
                    }
                } break;
               
                case MSG_COUNT_CHECK: {
                    
                              //매수 오류   
                              CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                              cdlgsmall.setTitle(R.string.warning);
                              cdlgsmall.setMessage(R.string.checkbox_error);
                              cdlgsmall.setButton("OK");
                              cdlgsmall.show();
                          
                } 
                break;

                case PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE: { // 디바이스 확인 후 연결, 없으면 목록 선택

                    // SetDevice is tried with the saved address first; if it fails,
                    // DeviceListActivity is started for a result, which returns to
                    // onActivityResult under ACTION_DEVICE_SELECT_LIST.
                    if(PrintConnectMgr.getInstance().SetDevice(MantaConfig.SELECT_DEVICE_ADDRESS) == true) {
                        m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_CONNECT ,0,-1).sendToTarget();
                    } else {
                        Log.i("TAG", "ACTION_DEVICE_SELECT_LIST@@@");
                            // Launch the DeviceListActivity to see devices and do scan
                            Intent serverIntent = new Intent(MainEditPrintActivity.this, DeviceListActivity.class);
                            startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
                    }
                }
                break;

                case PrintConnectMgr.BLUETOOTH_CONNECT: {//bluetooth 연결 쓰레드 시작
                    // The connect thread runs in PrintConnectMgr, and its outcome returns as
                    // messages through the handler set in onResume.
                    PrintConnectMgr.getInstance().CreateConnectThread();
                }
                break;

                case BLUETOOTH_SEND_IMAGE_ERROR: { 
                    CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                    cdlgsmall.setTitle(R.string.warning);
                    cdlgsmall.setMessage(R.string.send_img_error);
                    cdlgsmall.setButton("OK");
                    cdlgsmall.show();
                } 
                break;

                case PrintConnectMgr.BLUETOOTH_CANNOT_CONNECT: { // 프린터 선택 안내
                    // Ends the progress watcher before offering device selection, so the progress
                    // dialog does not stay under this one.
                    m_bProcessExit = true;
                    try {
                        
                        final Dialog dialog = new Dialog(MainEditPrintActivity.this);
                        dialog.setContentView(R.layout.dlg_custom_okcancel);
                        dialog.setCanceledOnTouchOutside(false);
    
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    
                        TextView dlgTextTitle = (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_title);
                        dlgTextTitle.setText(R.string.info);
                        TextView dlgTextMsg = (TextView)dialog.findViewById(R.id.dlg_custom_okcancel_text);
                        dlgTextMsg.setText(R.string.select_print);
    
                        ImageButton dlgBtnCancel = (ImageButton)dialog.findViewById(R.id.imageBtn_cancel);
                        dlgBtnCancel.setOnClickListener(new ImageButton.OnClickListener(){
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
    
                        ImageButton dlgBtnOk= (ImageButton)dialog.findViewById(R.id.imageBtn_ok);  
                        dlgBtnOk.setOnClickListener(new ImageButton.OnClickListener(){
                            @Override
                            public void onClick(View arg0) {
                                
                                // OK opens the device list for a result, handled in
                                // onActivityResult like the automatic path.
                                Intent serverIntent = new Intent(MainEditPrintActivity.this, DeviceListActivity.class);
                                startActivityForResult(serverIntent, ACTION_DEVICE_SELECT_LIST);
                                
                                dialog.dismiss();
                            }
                        });
    
                        dialog.show();
                        
                        if(FunBusinesscardActivity.NFC_Tag_true){
                        }
                        
                    } catch (Exception e) {
                        // 대화상자 생성 실패는 무시
                    }
                }
                    break;

                case BitmapMgr.OUT_OF_MEMORY:
                    // Warns when BitmapMgr reports it ran out of memory.
                    CustomDialgSmall cdlgsmall = new CustomDialgSmall(MainEditPrintActivity.this);
                    cdlgsmall.setTitle(R.string.warning);
                    cdlgsmall.setMessage(R.string.out_of_memory);
                    cdlgsmall.setButton("OK");
                    cdlgsmall.show();
                    break;
                // Unknown message ids are ignored.
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Teardown order: the view releases its data, the receiver is unregistered and the views
        // are recycled before super.onDestroy, then the app cache is cleared and the static
        // full-image flag reset so the next instance starts with false.
        if(m_View!=null) {
            m_View.onClear();
        }
        unregisterReceiver(mBluetoothPickerReceiver);
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        System.gc();
        super.onDestroy();
        
        Util.clearApplicationCache(MainEditPrintActivity.this, null);
        
        m_bFullImage = false;
        nfcManager = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back only leaves while the view's m_iPrintProcess is 0; during a print it is
                // consumed and does nothing, since flag stays true.
                if(m_View != null && m_View.m_iPrintProcess == 0) {
                    SceneMgr.ChangeScene(MainEditPrintActivity.this, SceneMgr.m_iOldScene, 0, "  ");
                    PrintConnectMgr.getInstance().Clear();
                }break;
            case KeyEvent.KEYCODE_MENU:
            // Menu and search keys are consumed without action.
            case KeyEvent.KEYCODE_SEARCH:
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    // 이 페이지에서는 NFC 태그 출력을 지원하지 않음
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        String action = intent.getAction();
        // Only NDEF-discovered intents are answered, with a toast; other new intents only reach
        // super.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Does not supported NFC tag in this page. Press the print button. If you want to printing by NFC Tag, go back edit page and to tagging to NFC.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    
    /**
     * Reacts to dropped Bluetooth links while this activity exists, between registration in
     * onCreate and removal in onDestroy.
     */
    public class BluetoothConnectActivityReceiver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            
            if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                // Clears the connection on any ACL disconnect, since the broadcast is not filtered
                // by device.
                PrintConnectMgr.getInstance().Clear();
                // 연결 진행 중에 블루투스 연결이 끊어졌다면 바로 다시 접속을 시도
                if(m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                    // The retry uses the same CheckOpp gate and device-select message as the print
                    // path, so a saved address is tried before the device list.
                    if(PrintConnectMgr.getInstance().CheckOpp(MainEditPrintActivity.this) == true) {
                        m_Msghandler.obtainMessage(PrintConnectMgr.BLUETOOTH_DLG_SELECT_DEVICE, 0 ,-1).sendToTarget();
                    }
                }
            }
        }
    }
}
