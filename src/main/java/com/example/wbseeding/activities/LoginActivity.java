/*
 * Takes the agent's mobile number, checks that it is ten characters and that a network is up, then
 * posts it to the appLogin service at the stored "remoteurl" address. The JSON reply carries
 * "resultCode" and "response": success stores the number and opens the OTP screen, and every other
 * outcome of the request ends in a message dialog. A non-cancelable progress dialog built once in
 * dialogIninit covers each request and is closed on each callback path, so dialogIninit must run
 * before appLogin. A settings button opens ConfigurationActivity.
 */
package com.example.wbseeding.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.Utils.CheckInternet;
import com.example.wbseeding.Utils.ShareUtills;
import com.example.wbseeding.Utils.Util;
import com.example.wbseeding.api.ServiceGenerator;
import com.example.wbseeding.api.WbAuaSeedAccess;
import com.example.wbseeding.databinding.ActivityLoginBinding;
import com.example.wbseeding.databinding.CustomProgressDialogBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The launcher: the agent's mobile number gets an OTP session, then OtpVerifyActivity opens.
 */
public class LoginActivity extends AppCompatActivity {

    private String TAG = "[LoginActivity]";
    ActivityLoginBinding binding;
    ShareUtills shareUtills;
    /**
     * Built once and reused for every request; only the Retrofit callbacks dismiss it.
     */
    private AlertDialog alertDialog;
    private CustomProgressDialogBinding customProgressDialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        // Has to come before any click can reach appLogin, which shows alertDialog and sets its
        // text.
        dialogIninit();
        shareUtills = ShareUtills.getInstance(LoginActivity.this);

        // Gives text such as "V 12", the same "V n" form that Util.compareVersion reads.
        binding.versionText.setText("V " + Util.getVersionCode(this));

        binding.getOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNo = binding.userMobile.getText().toString();
                // Only the length is checked: "9876543210" passes, while 9 or 11 characters stop
                // here with a dialog.
                if (mobileNo.length() != 10) {
                    showMessage("Invalid Mobile Number", "Please Enter Valid 10 Digit Mobile Number");
                    return;
                }
                // Checking first means an offline tap shows a snackbar at once, instead of a
                // progress dialog that waits for a failure.
                if (CheckInternet.checkInternet(getApplicationContext())) {
                    appLogin(mobileNo);
                } else {
                    showSnackBar("Check Internet Connection");
                }
            }
        });

        binding.openSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ConfigurationActivity.class));
            }
        });
    }

    /**
     * On resultCode 0 the number is saved as "agentMobileNo" and the session id in "response"
     * goes to OtpVerifyActivity; otherwise "response" holds the error text.
     */
    public void appLogin(String mobileNo) {
        customProgressDialogBinding.loadingTxt.setText("Sending OTP, please wait.");
        alertDialog.show();
        Timber.d(TAG + "[appLogin] Request mobileNo :: " + mobileNo);
        // The service is built on each call from the stored "remoteurl", so a changed address
        // takes effect on the next tap.
        WbAuaSeedAccess loginService = ServiceGenerator.createService(WbAuaSeedAccess.class,
                shareUtills.getData("remoteurl"));
        // enqueue returns at once, and Retrofit on Android delivers both callbacks on the main
        // thread, so they can touch views and dialogs.
        loginService.appLogin(mobileNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // A response body can be read only once, so the string is kept for both
                        // the log and the parse.
                        String responseString = response.body().string();
                        Timber.d(TAG + " [AppLogin] response code :: " + response.code() + ",responseString :: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A reply without an integer "resultCode" makes getInt throw, and the
                        // catch shows "Invalid Response From Server".
                        if (jsonObject.getInt("resultCode") == 0) {
                            shareUtills.saveData("agentMobileNo", mobileNo);
                            Intent intent = new Intent(getApplicationContext(), OtpVerifyActivity.class);
                            intent.putExtra("sessionId", jsonObject.getString("response"));
                            startActivity(intent);
                        } else {
                            showMessage("Login response", jsonObject.getString("response"));
                        }
                    } else {
                        // A non-2xx status shows the server's raw error body as the message.
                        showMessage("Login response", response.errorBody().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(TAG + " [AppLogin] exception :: " + e.getLocalizedMessage());
                    showMessage("Login response", "Invalid Response From Server");
                } finally {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors of every kind arrive here and all show the same timeout text.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Timber.e(TAG + " [AppLogin] OnFailure exception :: " + t.getLocalizedMessage());
                showMessage("Login response", "Timeout Connecting to Server");
            }
        });
    }

    public void showMessage(String title, String message) {
        // Message dialogs use the platform AlertDialog, apart from the androidx progress dialog,
        // so one can show over the other.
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

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void dialogIninit() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(LoginActivity.this,
                R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        dialogBuilder.setView(customProgressDialogBinding.getRoot());
        dialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        // Not cancelable, so Back or an outside tap can't close it while a request is pending.
        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
    }
}
