/*
 * Provides a settings screen that applies a configuration patch from the server, uploads device
 * logs and checks for app updates. For a patch, applyPatch downloads the body and
 * writeResponseBodyToDisk decompresses it to the file at filePath. readJsonDataFromFile then loads
 * that file into json, and each key/value pair is saved through shareUtills. For logs,
 * savelogOnFile asks for a day count, and LongOperation then encrypts a logcat dump, gathers dated
 * log files through addMultiLog, zips them and hands the zip to upload. The shared fields couple
 * these steps: filePath and json must be set in that order, and numberOfDays is written by the
 * input watcher and read by addMultiLog.
 */
package com.example.wbseeding.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.Utils.CheckInternet;
import com.example.wbseeding.Utils.ShareUtills;
import com.example.wbseeding.Utils.Util;
import com.example.wbseeding.api.ServiceGenerator;
import com.example.wbseeding.api.WbAuaSeedAccess;
import com.example.wbseeding.cryptoModule.HybridEncryption;
import com.example.wbseeding.databinding.ActivityConfigurationBinding;
import com.example.wbseeding.databinding.CustomProgressDialogBinding;
import com.example.wbseeding.models.TokenManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ConfigurationActivity extends AppCompatActivity {
    private static final String TAG = "Configuration_Activity";
    private ActivityConfigurationBinding binding;
    private CustomProgressDialogBinding customProgressDialogBinding;
    private ShareUtills shareUtills;
    private AlertDialog alertDialog;
    /**
     * Set by writeResponseBodyToDisk and read by readJsonDataFromFile, so the write must finish
     * before the read; it stays null until a patch has been written.
     */
    private String filePath = null;
    /**
     * Holds the full text of the patch file, which applyPatch parses as a JSON array.
     */
    String json = "";
    /**
     * Holds the last log upload outcome: the exception message from doInBackground, or "Success"
     * or "Error" from the upload callbacks.
     */
    String response = "";
    ProgressDialog dialog;
    private String serverURL = null;
    /**
     * Filled by LongOperation: slot 0 is the encrypted logcat dump, slot 1 is today's dated log
     * file on external storage, and slot 2 is the zip built by addMultiLog.
     */
    private String[] filesToZip = new String[3];
    private String zipFilePath = "";
    Handler mHandler;
    /**
     * Empty until the day input changes; addMultiLog falls back to defaultDays when it is still
     * empty.
     */
    String numberOfDays = "";
    private String defaultDays = "3";
    private String noOfDays = "3";
    private final Context context = this;
    private String PATH = null;
    TokenManager tokenManager;
    private WbAuaSeedAccess wbAuaSeedAccess;
    private String logZipFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigurationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        shareUtills = ShareUtills.getInstance(this);
        dialogIninit();
        dialog = new ProgressDialog(this);
        tokenManager = TokenManager.getInstance();
        // Bound to the main looper so that onPreExecute can post dialog.show to the UI thread.
        mHandler = new Handler(context.getMainLooper());
        // Built once from the base URL stored under "uploadURL"; applyPatch and upload use this
        // instance, while getVersionDetails builds its own.
        wbAuaSeedAccess = ServiceGenerator.createService(
                WbAuaSeedAccess.class, shareUtills.getData("uploadURL"));

        binding.sharedPreferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfigurationActivity.this, SharedPrefrencesActivity.class);
                startActivity(intent);
            }
        });

        binding.uploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String deviceId = Util.getDeviceId(ConfigurationActivity.this);
                    savelogOnFile(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(TAG +" Error Occured While Save Log On File "+e.getMessage());
                    showSnackBar(e.getMessage());
                }
            }
        });

        binding.updateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both update buttons call getVersionDetails, which always compares this app's own
                // version code; appName is only passed on to the details screen.
                getVersionDetails("eProcurement");
            }
        });

        binding.rhmsUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionDetails("RHMS");
            }
        });

        binding.rdServiceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen directly with "NA" for both versions, without any
                // server request.
                Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                intent.putExtra("applicationName","RD service");
                intent.putExtra("currentversion","NA");
                intent.putExtra("latestVersion","NA");
                startActivity(intent);
            }
        });
    }


    /**
     * Returns the versionName of the package com.example.rhmservice, or null when that package is
     * not installed, because version is still null when the catch returns it.
     */
    public String getRHMSVersion() {
        String version = null;
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo("com.example.rhmservice", 0);
            version = packageInfo.versionName;
            Log.d(TAG, "checkVersion.DEBUG: App version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return version;
        }
        return version;
    }

    private void showSnackBar(String error) {
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void applyPatch(View view) {
        // Without connectivity no request is sent and the loading dialog is never shown.
        if (CheckInternet.checkInternet(this)) {
            alertDialog.show();
            wbAuaSeedAccess.getPatchUpdate(Util.getDeviceId(ConfigurationActivity.this),
                    android.os.Build.MODEL).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Each stage runs only if the previous one succeeded: write to disk, then read
                    // the file, then parse it; every failure path dismisses the dialog and shows
                    // its own message.
                    if (response.isSuccessful()) {
                        boolean writtenToDisk = writeResponseBodyToDisk(response.body());
                        if (writtenToDisk) {
                            boolean isDataRead = readJsonDataFromFile();
                            if (isDataRead) {
                                try {
                                    // The patch must be a JSON array of objects, each with string
                                    // "key" and "value" fields; for example
                                    // [{"key":"a","value":"1"}] saves "1" under "a". If an element
                                    // lacks a field, a JSONException reaches the catch, and
                                    // elements already saved stay saved.
                                    JSONArray jsArr = new JSONArray(json);
                                    for (int i = 0; i < jsArr.length(); i++) {
                                        JSONObject jsonObject = jsArr.getJSONObject(i);
                                        shareUtills.saveData(jsonObject.getString("key"), jsonObject.getString("value"));
                                        String key = jsonObject.getString("key");
                                        String Value = jsonObject.getString("value");
                                        Log.d(TAG, "DOWNLOADED PATCH DATA :" + key + " : " + Value);
                                        Timber.e(TAG +" DOWNLOADED PATCH DATA :" + key + " : " + Value);
                                    }
                                    // The patch date is recorded only after every element has been
                                    // stored.
                                    shareUtills.saveData("LAST_PATCH_DATE",Util.getTodayDateAndTime());

                                    alertDialog.dismiss();
                                    showSnackBar("Patch Sucessfull");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alertDialog.dismiss();
                                    showSnackBar("Invalid Patch Data");
                                }
                            } else {
                                alertDialog.dismiss();
                                showSnackBar("Reading Data From Text File Fails");
                            }
                        } else {
                            Timber.e(TAG +" While Writing Response Body(Patch File) To Local Storage Problem Occured ");
                            alertDialog.dismiss();
                            showSnackBar("Not Saved File");
                        }
                    } else {
                        alertDialog.dismiss();
                        Timber.e(TAG +" Apply Patch Call Un-Succesfully "+response.code());
                        showSnackBar(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showSnackBar(t.getMessage());
                    Timber.e(TAG +" Apply Patch API CALL Method Failure "+t.getMessage());
                    alertDialog.dismiss();
                }
            });
        } else {
            showSnackBar("Check Internet");
        }
    }

    // Unzips the gzip-compressed patch body into patchFile.txt
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            // The decompressed patch always goes to patchFile.txt in the app-specific external
            // files directory, replacing any earlier file.
            filePath = getExternalFilesDir(null) + File.separator + "patchFile.txt";
            File zipFile = new File(filePath);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            GZIPInputStream gzipInputStream = null;

            try {
                inputStream = body.byteStream();
                fileOutputStream = new FileOutputStream(filePath);
                // The GZIPInputStream constructor reads the gzip header, so a body that is not
                // gzip throws here and the method returns false.
                gzipInputStream = new GZIPInputStream(inputStream);
                byte[] buffer = new byte[1020];
                int read;
                // read returns -1 at the end of the decompressed stream; each chunk holds at most
                // 1020 bytes.
                while ((read = gzipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
                // These closes run only on success; the finally block closes the streams again,
                // and a second close on these stream types has no effect.
                gzipInputStream.close();
                fileOutputStream.close();
                Timber.d(TAG +" Patch File Downloaded Sucessfully");
                return true;
            } catch (Exception e) {
                Timber.e(TAG +" While Downloading Zip to Local Path "+e.getMessage());
                return false;
            } finally {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Exception ex) {
            Timber.e(TAG +" Patch File Downloading Failed "+ex.getMessage());
            return false;
        }
    }


    /**
     * Reads filePath line by line and rejoins the lines with "\n", so the text always ends with a
     * newline. It returns false only when opening or reading fails; an error while closing is
     * logged and the result stays true.
     */
    private boolean readJsonDataFromFile() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            StringBuilder b = new StringBuilder();
            String line = reader.readLine();
            while (line != null) {
                b.append(line).append("\n");
                line = reader.readLine();
            }
            json = b.toString();
            Log.d(TAG, json);
            Timber.d(TAG +" Reading JSON Data From FIle Is Sucessfully ---> "+json);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(TAG +" While Reading JSON Data from File Exception Occured "+e.getMessage());
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Timber.e(TAG +" Error Occured While Closing reader in ReadJsonDatFromFile "+e.getMessage());
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Creates the single non-cancelable loading dialog in onCreate, which both applyPatch and
     * getVersionDetails show and dismiss. getVersionDetails rewrites its text, and applyPatch
     * shows whatever text was set last.
     */
    public void dialogIninit() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        materialAlertDialogBuilder.setView(customProgressDialogBinding.getRoot());
        materialAlertDialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        materialAlertDialogBuilder.setCancelable(false);
        alertDialog = materialAlertDialogBuilder.create();
    }


    public void savelogOnFile(String deviceId) throws Exception {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.send_devicelog_server));
        builder.setMessage(getResources().getString(R.string.enter_days_of_total_log));

        LinearLayout inputLayout = new LinearLayout(this);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(40, 0, 40, 40);
        final EditText inputText = new EditText(this);
        // A number-only keyboard does not stop values too large for int; parseInt then throws, and
        // the catch below handles it.
        inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setHint(getResources().getString(R.string.enter_no_of_days));
        inputText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    String num = s.toString();
                    if (!Util.isNullOrEmpty(num)) {
                        int days = Integer.parseInt(num);
                        // Clearing the field fires this watcher again with an empty string, which
                        // resets numberOfDays to defaultDays. For example, typing "4" sets "4";
                        // adding "5" makes 45, which is over 30, so the field clears and
                        // numberOfDays becomes "3".
                        if (days > 30 || days < 1) {
                            inputText.setText("");
                            inputText.setError("Enter days between 1 to 30");
                            inputText.requestFocus();
                        } else {
                            numberOfDays = String.valueOf(days);
                        }
                    } else
                        numberOfDays = defaultDays;
                } catch (Exception e) {
                    Timber.d(TAG +" Seve Log On File Exception Occured "+e.getMessage());
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        inputLayout.addView(inputText, params);

        builder.setView(inputLayout);
        builder.setPositiveButton(getResources().getString(R.string.submit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        noOfDays = inputText.getText().toString();
                        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
                        // instead of waiting on the default serial executor.
                        new ConfigurationActivity.LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceId);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel resets the count and starts no upload.
                        noOfDays = defaultDays;
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    private class LongOperation extends AsyncTask<String, Void, String> {
        BufferedReader bReader = null;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by touch; its negative button closes it and leaves
            // the screen through onBackPressed, while the background task keeps running.
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.uploading_log_to_Server));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.upload_in_bg), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }


        @Override
        protected String doInBackground(String... sData) {
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String deviceId = sData[0];
                String version = Util.getVersionCode(ConfigurationActivity.this);
                HybridEncryption enDe = new HybridEncryption(context);
                // The same HybridEncryption instance supplies the cipher for the logcat file and
                // for addMultiLog, and also the encrypted session key that upload sends.
                enDe.getEncryptCipher();
                // The yyMMddHHmmss stamp gives the zip a name of the form deviceId_ plus twelve
                // digits, which differs for runs in different seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
                String strDate = sdf.format(new Date());
                String url = shareUtills.getData("uploadURL");
                String path = context.getApplicationInfo().dataDir + File.separator + "files";
                filesToZip[0] = path + File.separator + deviceId + "_log.txt";
                zipFilePath = path + File.separator + deviceId + "_" + strDate + ".zip";
                File logFile = null;
                File fileDirectory = new File(path);
                // mkdirs runs only when the directory is missing; if it still cannot be created,
                // the logcat dump is skipped, but slot 0 still names the file for zipping.
                boolean isDirExists = fileDirectory.exists() || fileDirectory.mkdirs();
                if (isDirExists) {
                    // Dumps the current logcat into an encrypted file
                    logFile = new File(filesToZip[0]);
                    // "logcat -d" prints the current log buffer and exits, so the read loop ends
                    // when that output is exhausted.
                    Process process = Runtime.getRuntime().exec("logcat -d");
                    bReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    FileOutputStream file = new FileOutputStream(logFile);
                    CipherOutputStream cText = new CipherOutputStream(file, enDe.getEncryptCipher());
                    String line;
                    while ((line = bReader.readLine()) != null) {
                        // readLine strips line endings, so one is added back before the line is
                        // encrypted; getBytes uses the platform default charset.
                        line += "\n";
                        byte[] bytes = line.getBytes();
                        cText.write(bytes, 0, bytes.length);
                    }
                    // Closing the CipherOutputStream runs the cipher's final step and also closes
                    // the underlying file stream.
                    cText.close();
                    file.close();
                    bReader.close();
                }

                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String format = s.format(new Date());
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        "com.example.wbpdsauaseedapp" + File.separator + "Log");
                // Uses the same dd-MM-yyyy file naming under the external Log directory that
                // addMultiLog searches.
                filesToZip[1] = directory + File.separator + format + ".txt";
                filesToZip[2] = addMultiLog(enDe.getEncryptCipher());
                // This two-argument Util.zip call gets no cipher, unlike the three-argument call
                // in addMultiLog.
                Util.zip(filesToZip, zipFilePath);

                // upload only enqueues the request, so "ok" means the request was queued, not that
                // the server accepted it; the real outcome is reported by the upload callbacks.
                upload(zipFilePath, url, enDe.getEncryptedSessionKey(), version);
                Timber.d(TAG +" Uploading zip file in long running operation is --> (OK)");
                return "ok";

            } catch (Exception ex) {
                // On any failure the message is returned, and onPostExecute shows it as a toast.
                response = ("Error uploading to server: " + ex.getMessage());
                Timber.e(TAG +" Uploading zip file in long running operation "+ex.getMessage());
                ex.printStackTrace();
                Timber.e(ex);
                return response;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only failures produce a toast here; the success toast comes from upload's callback.
            if (!status.equals("ok")) {
                Timber.d(TAG +" Upload Log OnPost Execute "+status);
                Toast.makeText(context, "Upload Log : " + status, Toast.LENGTH_LONG).show();
            }
        }
    }


    private void upload(String filePath, String url, String sessionKey, String versionCode) throws Exception {
        // Turns off HTTP logging and sets 120-second timeouts on ServiceGenerator's shared
        // interceptor and client builder before sending the file.
        ServiceGenerator.getInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        ServiceGenerator.getOkhttpClientBuilder().connectTimeout(120, TimeUnit.SECONDS);
        ServiceGenerator.getOkhttpClientBuilder().readTimeout(120, TimeUnit.SECONDS);
        ServiceGenerator.getOkhttpClientBuilder().writeTimeout(120, TimeUnit.SECONDS);
        File file = new File(filePath);
        RequestBody fileRBody = RequestBody.create(MediaType.parse(getMimeType(filePath)), file);
        RequestBody sessionKeyReq = RequestBody.create(MediaType.parse("text/plain"), sessionKey);
        RequestBody versionCodeReq = RequestBody.create(MediaType.parse("text/plain"), versionCode);
        // The zip is sent as the multipart part "files" under its own file name, followed by the
        // session key and version code as plain-text parts.
        MultipartBody.Part fileReq = MultipartBody.Part.createFormData("files", file.getName(), fileRBody);
        wbAuaSeedAccess.uploadLog(fileReq, sessionKeyReq, versionCodeReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "success");
                // 200, 201 and 204 count as success. 403 and 302 clear the access token held by
                // tokenManager and show no toast. Any other code shows an error toast.
                if (response != null && (response.code() == 200 || response.code() == 201 || response.code() == 204)) {
                    ConfigurationActivity.this.response = "Success";
                    Toast.makeText(context, "Upload Log : Success", Toast.LENGTH_LONG).show();
                } else if (response.code() == 403 || response.code() == 302) {
                    tokenManager.getToken().setAccessToken(null);
                    Timber.e(TAG +" Upload Log : Error " + response.code());
                } else {
                    ConfigurationActivity.this.response = "Error";
                    Toast.makeText(context, "Upload Log : Error", Toast.LENGTH_LONG).show();
                    Timber.e(TAG +" Upload Log : Error " +response.code());
                }
                // The progress dialog is dismissed here too, because onPostExecute may already
                // have run before this callback arrives.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
                ConfigurationActivity.this.response = "Error";
                dialog.dismiss();
                Toast.makeText(context, "Upload Log : Error", Toast.LENGTH_LONG).show();
                Timber.e(TAG +" Upload Log : Error " +t.getMessage());

            }
        });

    }

    public void showAlert(String title, String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Takes the extension from a path or URL string and looks up its MIME type; for example
     * "…/a.zip" gives "zip". The result is null when there is no extension or the extension is
     * unknown.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void my_restart() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    // Collects the log files of the previous days (today's file if none exist) into an encrypted zip
    private String addMultiLog(Cipher cph) {
        List<File> files = new ArrayList<>();
        File logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                "com.example.wbpdsauaseedapp" + File.separator + "Log");

        try {
            if (TextUtils.isEmpty(numberOfDays))
                numberOfDays = defaultDays;
        } catch (Exception e) {
            Timber.e(TAG +" addMultiLog "+e.getMessage());
            e.printStackTrace();
        }

        Date currentDate = new Date();
        // The loop subtracts one day (86400000 ms) before formatting, so today is skipped; with
        // numberOfDays "3" it checks yesterday and the two days before that. Only files that exist
        // are added.
        for (int j = 0; j < Integer.valueOf(numberOfDays); j++) {
            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            currentDate.setTime(currentDate.getTime() - 86400000L);
            String newfileName = s.format(currentDate);
            File logFile = new File(logDir + File.separator + newfileName + ".txt");
            if (logFile.exists()) {
                files.add(logFile);
            }
        }
        // When no earlier file exists, today's file path is added even if that file is absent.
        if (files.size() == 0) {
            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String newfileName = s.format(new Date());
            File logFile = new File(logDir + File.separator + newfileName + ".txt");
            files.add(logFile);
        }
        String[] filesToZip = new String[files.size()];
        for (int i = 0; i < filesToZip.length; i++)
            filesToZip[i] = files.get(i).getAbsolutePath();
        String appFileDir = context.getApplicationInfo().dataDir + File.separator + "files";
        // The fixed name multi_log.zip means each run overwrites the previous archive.
        String zFileLocation = appFileDir + File.separator + "multi_log" + ".zip";
        Util.zip(filesToZip, zFileLocation, cph);
        return zFileLocation;
    }

    public void getVersionDetails(String appName){

        customProgressDialogBinding.loadingTxt.setText("Getting Application Details, please wait.");
        alertDialog.show();
        // A fresh service is built on every call from the current "uploadURL" value.
        WbAuaSeedAccess service = ServiceGenerator.createService(WbAuaSeedAccess.class, shareUtills.getData("uploadURL"));
        Call<ResponseBody> responseBodyCall = service.getVersionDetails("Android",android.os.Build.MODEL);

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        Log.d(TAG, " ==> [getVersionDetails] response" + strResponse);
                        Log.d(TAG,strResponse);
                        try {
                            JSONObject apires = new JSONObject(strResponse);
                            // A resultCode of 0 means "response" is an object holding version and
                            // mandatoryFlag; any other code means "response" is read as a message
                            // string.
                            if (apires.getInt("resultCode") == 0) {
                                JSONObject jsonObject = apires.getJSONObject("response");
                                String version = jsonObject.getString("version");
                                String mandFlag = jsonObject.getString("mandatoryFlag");
                                shareUtills.saveData("version", version);
                                shareUtills.saveData("mandatoryFlag", mandFlag);
                                // The current version gets the "V " prefix, so a version code of
                                // 12 becomes "V 12"; when compareVersion returns true, only the
                                // "already latest" alert is shown.
                                String currentVersion = "V " + Util.getVersionCode(context);
                                if (Util.compareVersion(currentVersion,version)){
                                    showAlert("Application Details", "Already latest Version Installed");
                                }
                                else {
                                    Intent intent = new Intent(getApplicationContext(), ApplicationDetailsActivity.class);
                                    intent.putExtra("applicationName",appName);
                                    intent.putExtra("currentversion",currentVersion);
                                    intent.putExtra("latestVersion",version);
                                    startActivity(intent);
                                }
                                // The check time is stored as epoch milliseconds, and only when
                                // resultCode is 0.
                                Calendar calendar = Calendar.getInstance();
                                Date date = calendar.getTime();
                                shareUtills.saveLongData("lastVersionCheck", date.getTime());
                            }
                            else {
                                String message = apires.getString("response");
                                showAlert("Application Details", message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlert("Application Details", "Invalid Response From Server");
                        }finally {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                }
                else {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    try {
                        // A non-2xx reply shows the raw error body text in the alert.
                        showAlert("Application Details", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Every transport failure is reported with the same timeout message, whatever its
                // cause.
                showAlert("Application Details", "Timeout Connecting to Server");
            }
        });


    }
}
