/*
 * Runs Aadhaar seeding for one member. The member arrives as a serialized MemberModel extra, the
 * user enters a 12-digit number and consents once, and an external biometric capture app returns
 * PID XML through onActivityResult. readParse copies the encrypted data, session key, HMAC and
 * device metadata from that XML into fields, then makeNetworkRequest hands off to a worker thread
 * where sendAuaSeedRequest wraps them in an Auth XML inside a SeedingRequestModel and posts it
 * with Retrofit. Those fields are state shared by capture, parse and send, so makeReqValuesNull
 * runs before every capture. dialogIninit must run before any progress-dialog use. A resultCode 0
 * reply opens SeedingSuccessActivity, and captureFailedCount stops the flow after two server
 * replies.
 */
package com.example.wbseeding.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.Utils.ShareUtills;
import com.example.wbseeding.Utils.Util;
import com.example.wbseeding.Utils.VerhoeffAlgorithm;
import com.example.wbseeding.api.ServiceGenerator;
import com.example.wbseeding.api.WbAuaSeedAccess;
import com.example.wbseeding.databinding.ActivitySeedingBinding;
import com.example.wbseeding.databinding.CustomProgressDialogBinding;
import com.example.wbseeding.models.MemberModel;
import com.example.wbseeding.models.SeedingRequestModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SeedingActivity extends AppCompatActivity {
    /**
     * Intent actions for the finger and iris capture apps; CAPTUREF is resolved implicitly, while
     * CAPTUREI is paired with an explicit package and class name in captureIris.
     */
    public static final String CAPTUREF = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String CAPTUREI = "in.gov.uidai.rdservice.iris.CAPTURE";
    public static final String IRISHIELD_RD_SERVICE_NAME = "com.iritech.rdservice.irishield.IriShieldRDActivity";
    public static final String IRISHIELD_RD_SERVICE_PACKAGE_NAME = "com.iritech.rdservice";
    /**
     * Request code for the iris capture; the finger capture uses the literal 2, so
     * onActivityResult tells them apart by these two values.
     */
    private static final int REQ_CAPTURE = 11;
    private static final int REQ_INFO = 12;
    public static String TAG = "SeedingActivity";
    static String centerSessionCode;
    static String farmerSessionCode;
    String aadhaarNumber;
    private AlertDialog alertDialog;
    ActivitySeedingBinding binding;
    /**
     * Values pulled from the PID XML by readParse and embedded into the Auth XML by
     * sendAuaSeedRequest; they stay null until a capture parses cleanly.
     */
    String certificateIdentifier, dataType, dc, dpId, encHmac, error, mc, mid, rdId, rdVer, secure_pid, sessionKey;
    /**
     * Selects the biometric path: 1 means iris (bt IIR), anything else means finger (bt FMR). The
     * verify button sets it to 0 before asking for consent.
     */
    int checkDevice;
    private CustomProgressDialogBinding customProgressDialogBinding;
    String deviceId;
    LinearLayout farmerCodeRow;
    private String message = "";
    MemberModel memberModel;
    String pidOptionXml;
    String pid_Options;
    ShareUtills shareUtills;
    int aadhaarTrailCount = 0;
    boolean isSuccess;
    String userType = "";
    /**
     * Incremented on every successful HTTP reply in sendAuaSeedRequest, whatever the resultCode;
     * once it reaches 2, checkCaptureCount ends the flow.
     */
    int captureFailedCount = 0;
    /**
     * Consent is asked only once per activity instance; after a yes, later verify taps go straight
     * to captureFinger.
     */
    boolean aadhaarConsentStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySeedingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        // The launching screen must supply this extra; the next lines dereference it without a
        // null check.
        memberModel = (MemberModel) getIntent().getSerializableExtra("memberModel");
        aadhaarConsentStatus = false;
        captureFailedCount = 0;
        binding.rcNumber.setText(memberModel.getRatioinCardNo());
        binding.benificiaryName.setText(memberModel.getMembernameEng());
        shareUtills = ShareUtills.getInstance(SeedingActivity.this);
        // Builds alertDialog before any click can reach checkCaptureCount or makeNetworkRequest,
        // which both use it.
        dialogIninit();
        // Finger capture options: one finger with a 30000 timeout, passed as the PID_OPTIONS extra
        // by captureFinger.
        pid_Options = "<PidOptions ver=\"1.0\">" +
                "<Opts fCount=\"1\" fType=\"0\" env=\"" + "P" + "\" format=\"0\" pidVer=\"2.0\" timeout=\"" + "30000" + "\" otp=\"\" wadh=\"\"/>" +
                "<Demo></Demo>" +
                "<CustOpts></CustOpts>" +
                "<Bios></Bios></PidOptions>\n";
        // Iris capture options with iCount 1 and pCount 0, passed only by captureIris.
        pidOptionXml = "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" " +
                "iCount=\"" + "1" + "\" " +
                "iType=\"0\" " +
                "pCount=\"" + "0" + "\" " +
                "pType=\"\" " +
                "format=\"0\" " +
                "pidVer=\"2.0\" " +
                "timeout=\"" + "30000" + "\" " +
                "otp=\"\" wadh=\"\" " +
                "posh=\"" + "UNKNOWN" + "\" " +
                "env=\"" + "P" + "\"/><CustOpts> </CustOpts></PidOptions>";
        binding.verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aadhaarNumber = binding.aadhaarNumber.getText().toString();
                // The length check runs before the checksum, so input such as "12345" is rejected
                // here and never reaches the VerhoeffAlgorithm check.
                if (aadhaarNumber.length() != 12) {
                    showMessage("Invalid Data", "Please Enter 12 Digit Aadhaar Number");
                    return;
                }
                if (VerhoeffAlgorithm.validateVerhoeff(aadhaarNumber)) {
                    if (aadhaarConsentStatus) {
                        captureFinger();
                    } else {
                        // Resetting to 0 makes the consent dialog's yes button start a finger
                        // capture.
                        checkDevice = 0;
                        showAAdhaarConsent();

                    }
                } else {
                    showMessage("Invalid Data", "Please Enter Valid Aadhaar Number");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Acts only when an EditText has focus and the finger lifts or moves, and skips views
        // whose class lives in android.webkit.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] sccords = new int[2];
            view.getLocationOnScreen(sccords);
            // Converts the raw screen point into the view's parent coordinates so it can be
            // compared with left/right/top/bottom. Example: a view at screen x 100 with left 20
            // and a touch at raw x 50 gives 50 + 20 - 100 = -30, which is below 20, so the
            // keyboard is hidden.
            float x = event.getRawX() + view.getLeft() - sccords[0];
            float y = event.getRawY() + view.getTop() - sccords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void showMessage(String title, String message2) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SeedingActivity.this);
        builder.setTitle(title);
        builder.setMessage(message2);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void captureIris() {
        makeReqValuesNull();
        Intent intent = new Intent(CAPTUREI);
        intent.setClassName(IRISHIELD_RD_SERVICE_PACKAGE_NAME, IRISHIELD_RD_SERVICE_NAME);
        intent.putExtra("PID_OPTIONS", this.pidOptionXml);
        startActivityForResult(intent, REQ_CAPTURE);
    }

    public void showAAdhaarConsent() {
        new android.app.AlertDialog.Builder(SeedingActivity.this)
                .setTitle("Authentication Consent")
                .setMessage(getString(R.string.aadhaarConsent))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        aadhaarConsentStatus = true;
                        // checkDevice was set before the dialog opened, so it decides which
                        // capture follows the consent.
                        if (checkDevice == 1) {
                            captureIris();
                        } else {
                            captureFinger();
                        }
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining consent leaves seeding altogether and returns to MembersActivity.
                Intent intent = new Intent(SeedingActivity.this, MembersActivity.class);
                startActivity(intent);
                finish();
            }
        }).show();


    }

    public void checkCaptureCount() {
        // Reached from captureFinger before each capture; with two or more server replies already
        // counted, it closes the progress dialog and offers only a return to MembersActivity.
        if (captureFailedCount >= 2) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            new android.app.AlertDialog.Builder(SeedingActivity.this)
                    .setTitle("Seeding Response")
                    .setMessage("Maximum Attempts Reached.Seeding Failed")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), MembersActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }).show();
        }
    }


    public void captureFinger() {
        try {
            checkCaptureCount();
            // Repeats the limit check because checkCaptureCount only shows a dialog and cannot
            // stop this method by itself.
            if (captureFailedCount < 2) {
                // Clears the previous capture's values so readParse's non-null check can only pass
                // on the new PID data.
                makeReqValuesNull();
                Intent intent = new Intent();
                intent.setAction(CAPTUREF);
                intent.putExtra("PID_OPTIONS", this.pid_Options);
                // Request code 2 routes the result to the finger branch of onActivityResult.
                startActivityForResult(intent, 2);
            }
            return;
        } catch (ActivityNotFoundException e2) {
            Timber.e(TAG + " [captureFinger] Exception:: " + e2.getLocalizedMessage());
            e2.printStackTrace();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SeedingActivity.this);
            builder.setTitle("RD Service");
            builder.setMessage("RD Version not Found,Please install Latest RD Service");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception ex) {
            Timber.e(TAG + " [captureFinger] Exception:: " + ex.getLocalizedMessage());
            showMessage("RD Service", ex.getLocalizedMessage());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If data is null, as when the capture app returns without an intent, toString throws;
            // this dialog then appears and processing still continues into the request-code
            // branches below.
            Timber.d(TAG + " [onActivityResult] {'requestCode' :" + requestCode + ",'resultCode':" + resultCode + ",'data':'" + data.toString() + "'}");
        } catch (Exception ex) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SeedingActivity.this);
            builder.setTitle("RD Service");
            builder.setMessage("Invalid Response From RD Service => " + ex.getLocalizedMessage());
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            Timber.d(TAG + " [onActivityResult] Main Exception :: " + ex.getLocalizedMessage());
        }
        // Request code 1 only assembles service and device info and prints it; nothing is stored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                String strInfo = "";
                try {

                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    String rdService = data.getStringExtra("RD_SERVICE_INFO");
                    if (rdService != null) {
                        strInfo = "RD Service Info :\n" + rdService + "\n\n";
                    }
                    if (deviceInfo != null) {
                        String display = strInfo + "Device Info :\n" + deviceInfo;
                        System.out.println("Display..." + display);
                    }
                } catch (Exception e) {
                    Log.e("Error", "Error while deserialze device info", e);
                    Timber.d(TAG + " Error while deserialze device info " + e);
                }

            }
        }
        // Finger capture result: the PID_DATA extra goes straight to readParse.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    String result = data.getStringExtra("PID_DATA");
                    System.out.println("result : " + result);
                    Timber.d(TAG + " [onActivityResult] case 2 :: result : " + result);
                    readParse(result);
                } catch (Exception e2) {
                    showMessage("RD Service", "[2] " + e2.getLocalizedMessage());
                    Log.e("Error", "Error while deserialze pid data", e2);
                    Timber.e(TAG + " Error while deserialze pid data " + e2.getMessage());
                }
            }
        } else if (requestCode != REQ_CAPTURE) {
            if (requestCode == REQ_INFO && resultCode == RESULT_OK) {
                try {
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    Timber.d(TAG + " [onActivityResult] case REQ_INFO => deviceInfo :: " + deviceInfo);
                    if (deviceInfo != null) {
                        if (deviceInfo.isEmpty() || deviceInfo.equals("")) {
                            showToast("Get Device Info failed!");
                        } else {

                            try {
                                Toast.makeText(getApplicationContext(), deviceInfo, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Process failed!", Toast.LENGTH_LONG).show();
                                Timber.e(TAG + " Process failed! at REQ_INFO " + e.getMessage());
                            }
                        }
                    } else {
                        showToast("Can't open device. Please check plugin device  !");
                    }
                } catch (Exception e) {
                    Timber.e(TAG + " Exception (REQ_INFO) ==> " + e.getLocalizedMessage());
                    showMessage("RD Service", "[REQ_INFO] " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK) {
            try {
                String pidData = data.getStringExtra("PID_DATA");
                Timber.d(TAG + " [onActivityResult] case REQ_CAPTURE => pidDataXML :: " + pidData);
                Log.d(TAG, " [onActivityResult] case REQ_CAPTURE => pidDataXML :: " + pidData);
                System.out.println("PIDDATA_XML...*" + pidData);
                // A missing PID_DATA extra is dropped silently, while an empty string produces a
                // message.
                if (pidData == null) {
                    return;
                }
                if (pidData.isEmpty() || pidData.equals("")) {
                    showMessage("RDservice", "[REQ_CAPTURE] Empty PID Data Found");
                    return;
                }
                try {
                    System.out.println(pidData);
                    readParse(pidData);
                } catch (Exception e3) {
                    showMessage("RDservice", "[REQ_CAPTURE] " + e3.getLocalizedMessage());
                    Timber.e(TAG + " [FarmerBioMetric] ==> " + e3);
                }
            } catch (Exception ex2) {
                showMessage("RDservice", "[REQ_CAPTURE] " + ex2.getLocalizedMessage());
                Timber.e(TAG + " [FarmerBioMetric] ==> " + ex2);
            }
        } else {
            Timber.d(TAG + " [onActivityResult] case REQ_CAPTURE => resultCode != Activity.RESULT_OK ");
            Log.d(TAG, " [onActivityResult] case REQ_CAPTURE => resultCode != Activity.RESULT_OK ");
            showMessage("RD Service", "Invalid Response From RD service");
        }
    }

    public void showToast(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SeedingActivity.this);
        builder.setTitle("Response");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Parses the capture app's PID XML. Only an errCode of "0" on the first Resp element leads on
     * to the network request. Every failure, including a missing element that makes a cast or
     * item(0) null, ends in the outer catch with a message.
     */
    public void readParse(String pidData) {

        try {
            // Placeholder values that the Resp element's errCode and errInfo normally replace
            // before they are checked.
            String errorcode = "666";
            String errorinfo = "Something Went Wrong";
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // PID data comes from another app: refuse DOCTYPE declarations and entity expansion
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(pidData)));
            if (doc.getElementsByTagName("PidData") != null) {
                NodeList nodereg = doc.getElementsByTagName("DeviceInfo");

                NodeList data = doc.getElementsByTagName("Data");
                NodeList hmac = doc.getElementsByTagName("Hmac");
                NodeList skey = doc.getElementsByTagName("Skey");
                NodeList rdservice = doc.getElementsByTagName("Resp");

                if (rdservice != null) {

                    // Reads only the first Resp element; the same first-item rule applies to
                    // DeviceInfo, Data, Skey and Hmac below.
                    Element singlerdservice = (Element) rdservice.item(0);
                    errorcode = singlerdservice.getAttribute("errCode");

                    errorinfo = singlerdservice.getAttribute("errInfo");

                }
                if (errorcode.equals("0")) {

                    if (nodereg != null) {
                        Element singlenodereg = (Element) nodereg.item(0);
                        Element singledata = (Element) data.item(0);
                        Element singleskey = (Element) skey.item(0);
                        Element singlehmac = (Element) hmac.item(0);

                        // The text contents of Data, Skey and Hmac become the payload, session key
                        // and HMAC sent in the Auth XML.
                        secure_pid = singledata.getTextContent();
                        sessionKey = singleskey.getTextContent();
                        encHmac = singlehmac.getTextContent();
                        dc = singlenodereg.getAttribute("dc");
                        dpId = singlenodereg.getAttribute("dpId");
                        mc = singlenodereg.getAttribute("mc");

                        mid = singlenodereg.getAttribute("mi");

                        rdId = singlenodereg.getAttribute("rdsId");

                        rdVer = singlenodereg.getAttribute("rdsVer");

                        deviceId = singlenodereg.getAttribute("did");

                        // The Skey element's ci attribute is sent back as the ci attribute of Skey
                        // in the Auth XML.
                        certificateIdentifier = singleskey.getAttribute("ci");

                        System.out.println("secure pid " + secure_pid.length() + "   " + secure_pid);
                        // Persists the RD service version in ShareUtills for use outside this
                        // screen.
                        shareUtills.saveData("rdVer", rdVer);

                        // All eleven values must be non-null before a request is sent; the
                        // non-short-circuit & still evaluates every operand.
                        if (certificateIdentifier != null & dc != null & dpId != null & encHmac != null & mc != null & mid != null & rdId != null & rdVer != null & secure_pid != null & sessionKey != null & deviceId != null) {
                            makeNetworkRequest();
                        }
                    }

                }
                // Saved for every parsed document, so a failed capture overwrites an earlier "0".
                shareUtills.saveData("rdStatus", errorcode);

            }

            if (!errorcode.equals("0")) {
                // Example: errCode "1" with errInfo "Capture timeout" is shown as "1 : Capture
                // timeout".
                showMessage("eProcurement", errorcode + " : " + errorinfo);
            }


        } catch (Exception e) {

            Log.e(TAG, e.getLocalizedMessage());
            Timber.e(TAG, e.getMessage());
            showMessage("eProcurement", "[readParse] " + e.getLocalizedMessage());
        }

    }

    /**
     * Runs on the UI thread: shows the non-cancelable progress dialog, then moves the blocking
     * work to a new thread. The dialog is dismissed only in the Retrofit callbacks.
     */
    public void makeNetworkRequest() {

        customProgressDialogBinding.loadingTxt.setText("Verifying with AUA Server, please wait.");
        alertDialog.show();
        // sendAuaSeedRequest calls getPublicIp synchronously, and Android forbids network I/O on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendAuaSeedRequest();
            }
        }).start();


    }

    /**
     * Fetches the device's public IP as plain text with a blocking HTTP GET. On any failure it
     * returns a descriptive string instead of an IP, and that string still ends up in the pip
     * attribute.
     */
    public String getPublicIp() {
        String responseString = "Error";
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://wtfismyip.com/text");
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                long contentLength = httpEntity.getContentLength();
                // Content length is -1 when the server gives none, for example with chunked
                // encoding, so such replies are rejected along with bodies of 1024 bytes or more.
                if (contentLength != -1 && contentLength < 1024) {
                    String ip = EntityUtils.toString(httpEntity);
                    ip = ip.replace("\n", "");
                    responseString = ip;

                    return responseString;//This will have ip address of user
                } else {
                    responseString = "Response too long or error.";
                }
            } else {
                responseString = "Null:" + httpResponse.getStatusLine().toString();
            }
        } catch (Exception ex) {
            responseString = "Error";
        }
        return responseString;
    }

    /**
     * Runs on the worker thread started by makeNetworkRequest. It needs readParse to have filled
     * the PID fields and aadhaarNumber to hold the validated input. It builds the request model
     * and Auth XML and posts them asynchronously; the reply is handled in the callback below.
     */
    public void sendAuaSeedRequest() {


        SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddhhmm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");


        Date now = new Date();
        sdf1.format(now);

        // Example: if Util.getRandomNo returns 4, 7 and 1, rrn is "471", and txnId becomes
        // "NIC471" plus the 14-digit yyyyMMddHHmmss timestamp plus "ePDS".
        StringBuilder rrn = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            rrn.append(Util.getRandomNo());
        }
        String txnId = "NIC" + rrn.toString() + sdf2.format(now) + "ePDS";
        // Despite the variable name, this holds the public IP (or an error text) and is used as
        // the Auth pip attribute.
        String latLong = getPublicIp();
        String format = "yyyyMMddHHmmss";
        SimpleDateFormat timestampFormat = new SimpleDateFormat(format, Locale.getDefault());
        String dateTxt = timestampFormat.format(new Date());
        String format1 = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat timestampFormat1 = new SimpleDateFormat(format1, Locale.getDefault());
        String dateTxt1 = timestampFormat1.format(new Date());
        String uidImg;

        // The agent id from ShareUtills serves as the shop id and as the prefix of the device
        // transaction id.
        String agentId = shareUtills.getData("agentId");
        SeedingRequestModel seedingRequestModel = new SeedingRequestModel();
        seedingRequestModel.setBeneficiaryId(memberModel.getBeneficiaryId());
        seedingRequestModel.setCardNo(memberModel.getCardId());
        seedingRequestModel.setDateTime(dateTxt1);
        seedingRequestModel.setDeviceId(Util.getDeviceId(getApplicationContext()));
        // Example: agent "A1" with timestamp 20240101093000 gives the device transaction id
        // "A120240101093000".
        seedingRequestModel.setDeviceTxnId(agentId + dateTxt);
        seedingRequestModel.setEnvFlag("WB0002ePDS");
        seedingRequestModel.setName(memberModel.getMembernameEng());
        seedingRequestModel.setNewUid(aadhaarNumber);
        seedingRequestModel.setSeedingType("AADHAAR_SEED_AUTH");
        seedingRequestModel.setSessionId("");
        seedingRequestModel.setShopId(agentId);
        seedingRequestModel.setSlNo("" + memberModel.getSlno());
        seedingRequestModel.setTxnMode("ONLINE");
        seedingRequestModel.setOldUid("");
        seedingRequestModel.setUidVersion("2.5");
        seedingRequestModel.setVersion(Util.getVersionCode(getApplicationContext()));
        // The two Auth documents differ only in the bt attribute: IIR for iris when checkDevice is
        // 1, FMR for finger otherwise.
        if (checkDevice == 1) {
            uidImg = "<?xml version=\"1.0\"?>" +
                    "       " +
                    " <Auth xmlns=\"http://www.uidai.gov.in/authentication/uid-auth-request/2.0\" " +
                    "          uid=\"" + escapeXml(aadhaarNumber) + "\"  rc=\"" + "Y" + "\" tid=\"" + "registered" + "\" " +
                    " sa=\"" + "WB0002ePDS" + "\" lk=\"" + "YOUR_AUA_LICENSE_KEY" + "\" pip=\"" + escapeXml(latLong) + "\" ver=\"" + "2.5" + "\" txn=\"" + escapeXml(txnId) + "\">" +
                    "         " +
                    " <Uses pi=\"" + "n" + "\" pa=\"" + "n" + "\" pfa=\"" + "n" + "\" bio=\"" + "y" + "\" bt=\"" + "IIR" + "\" pin=\"" + "n" + "\" otp=\"" + "n" + "\"/>" +
                    "<Meta rdsId=\"" + escapeXml(rdId) + "\" rdsVer=\"" + escapeXml(rdVer) + "\" " +
                    "              dpId=\"" + escapeXml(dpId) + "\" dc=\"" + escapeXml(dc) + "\" mi=\"" + escapeXml(mid) + "\" mc=\"" + escapeXml(mc) + "\" />" +
                    "         " +
                    " <Skey ci=\"" + escapeXml(certificateIdentifier) + "\">" + escapeXml(sessionKey) + "</Skey>" +
                    "           " +
                    " <Hmac>" + escapeXml(encHmac) + "</Hmac>" +
                    "         " +
                    " <Data type=\"" + "X" + "\">" + escapeXml(secure_pid) + "</Data>" +
                    "        " +
                    " </Auth>";
        } else {
            uidImg = "<?xml version=\"1.0\"?>" +
                    "       " +
                    " <Auth xmlns=\"http://www.uidai.gov.in/authentication/uid-auth-request/2.0\" " +
                    "          uid=\"" + escapeXml(aadhaarNumber) + "\"  rc=\"" + "Y" + "\" tid=\"" + "registered" + "\" " +
                    " sa=\"" + "WB0002ePDS" + "\" lk=\"" + "YOUR_AUA_LICENSE_KEY" + "\" pip=\"" + escapeXml(latLong) + "\" ver=\"" + "2.5" + "\" txn=\"" + escapeXml(txnId) + "\">" +
                    "         " +
                    " <Uses pi=\"" + "n" + "\" pa=\"" + "n" + "\" pfa=\"" + "n" + "\" bio=\"" + "y" + "\" bt=\"" + "FMR" + "\" pin=\"" + "n" + "\" otp=\"" + "n" + "\"/>" +
                    "<Meta rdsId=\"" + escapeXml(rdId) + "\" rdsVer=\"" + escapeXml(rdVer) + "\" " +
                    "              dpId=\"" + escapeXml(dpId) + "\" dc=\"" + escapeXml(dc) + "\" mi=\"" + escapeXml(mid) + "\" mc=\"" + escapeXml(mc) + "\" />" +
                    "         " +
                    " <Skey ci=\"" + escapeXml(certificateIdentifier) + "\">" + escapeXml(sessionKey) + "</Skey>" +
                    "           " +
                    " <Hmac>" + escapeXml(encHmac) + "</Hmac>" +
                    "         " +
                    " <Data type=\"" + "X" + "\">" + escapeXml(secure_pid) + "</Data>" +
                    "        " +
                    " </Auth>";
        }
        seedingRequestModel.setUidImg(uidImg);
        Gson json = new Gson();
        Timber.d(TAG + "[SeedingRequest] Plain request :: " + json.toJson(seedingRequestModel));

        // The base URL comes from the "remoteurl" preference, so that value must be stored before
        // seeding starts.
        WbAuaSeedAccess wbAuaSeedAccess = ServiceGenerator.createService(WbAuaSeedAccess.class, shareUtills.getData("remoteurl"));
        wbAuaSeedAccess.postSeedingRequest(seedingRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.isSuccessful()) {
                        // Counts any HTTP-successful reply, including rejected seeds, toward the
                        // two-attempt limit checked in checkCaptureCount.
                        captureFailedCount++;
                        String responseString = response.body().string();
                        Log.d(TAG, " ==> [SeedingRequest] response " + responseString);
                        Timber.d(TAG + " [SeedingRequest] response code :: " + response.code() + ",responseString :: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // resultCode 0 means seeded, 999 means the response text is an error code
                        // to look up, and any other value shows the response text as is.
                        int resultCode = jsonObject.getInt("resultCode");
                        if (resultCode == 0) {
                            String aadhaarTxnId = jsonObject.getString("response");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The "response" string of a successful reply is stored on the
                                    // member as its UID reference number before it is passed to
                                    // the success screen.
                                    memberModel.setUidRefNo(aadhaarTxnId);
                                    Intent intent = new Intent(SeedingActivity.this, SeedingSuccessActivity.class);
                                    intent.putExtra("memberModel", memberModel);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else if (resultCode == 999) {
                            // Colons become underscores to form a resource name; for example
                            // "AUA:300" is looked up as the string resource "AUA_300".
                            String resoCode = jsonObject.getString("response").replace(":", "_");
                            showMessage("Seeding response", getStringResourceByName(resoCode));
                        } else {
                            String responseStr = jsonObject.getString("response");
                            showMessage("Seeding response", responseStr);
                        }
                    } else {
                        // HTTP error replies show the raw error body to the user.
                        String error = response.errorBody().string();
                        Timber.d(TAG + " [Login] response code :: " + response.code() + ",error response :: " + error);
                        showMessage("Seeding response", error);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Timber.e(TAG + " [SeedingRequest] exception :: " + e.getLocalizedMessage());
                    showMessage("Seeding response", "Some Client Side Exception,Please Contact HelpDesk");
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(TAG + " [SeedingRequest] exception :: " + e.getLocalizedMessage());
                    showMessage("Seeding response", "Some Client Side Exception,Please Contact HelpDesk");
                } finally {
                    // Dismisses the progress dialog after every outcome of onResponse, including
                    // parse exceptions.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                t.printStackTrace();
                Timber.e(TAG + " [SeedingRequest] onFailure exception :: " + t.getLocalizedMessage());
                // Every transport failure shows this same timeout text, whatever the Throwable
                // was.
                showMessage("Seeding response", "Timeout Connecting to Server");
            }
        });

    }

    /**
     * Clears the parsed capture values before each capture so stale data cannot pass readParse's
     * non-null check and be resent.
     */
    public void makeReqValuesNull() {
        certificateIdentifier = null;
        dataType = null;
        dc = null;
        dpId = null;
        encHmac = null;
        mc = null;
        mid = null;
        rdId = null;
        rdVer = null;
        secure_pid = null;
        sessionKey = null;
    }

    /**
     * Creates the shared non-cancelable progress dialog once; its text is set per use through
     * customProgressDialogBinding.loadingTxt.
     */
    public void dialogIninit() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        materialAlertDialogBuilder.setView(customProgressDialogBinding.getRoot());
        materialAlertDialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        materialAlertDialogBuilder.setCancelable(false);
        alertDialog = materialAlertDialogBuilder.create();

    }

    /**
     * Maps an AUA error code to a string resource. Example: for "AUA_300" with no such resource,
     * resId is 0 and the result is "300: Unknown AUA Error". A name with no underscore makes index
     * 1 throw, so the catch returns the full name, for example "X: Unknown AUA Error".
     */
    private String getStringResourceByName(String stringName) {
        try {
            String packageName = getPackageName();
            int resId = getResources().getIdentifier(stringName, "string", packageName);
            if (resId == 0) {
                return stringName.split("_")[1] + ": Unknown AUA Error";
            }
            return getString(resId);
        }catch (Exception e){
            e.printStackTrace();
            return stringName+": Unknown AUA Error";
        }
    }

    /**
     * Replaces the five XML special characters with entities, so "a<b" becomes "a&lt;b". A null
     * input returns null, and string concatenation then writes it as the text null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
