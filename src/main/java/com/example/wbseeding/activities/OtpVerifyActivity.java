/*
 * Lets an agent enter a six-digit OTP and verify it against a remote service. The request combines
 * the sessionId from the launching intent with the "agentMobileNo" stored in ShareUtills. On
 * success it stores the returned agentId and opens MembersActivity. A 60-second timer shows the
 * remaining seconds, then swaps in the resend layout. Resending calls appLogin, replaces sessionId
 * and restarts the same timer. Both network calls share one non-cancelable progress dialog, built
 * in dialogIninit, and each builds its service from the "remoteurl" preference at call time.
 */
package com.example.wbseeding.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.Utils.CheckInternet;
import com.example.wbseeding.Utils.ShareUtills;
import com.example.wbseeding.api.ServiceGenerator;
import com.example.wbseeding.api.WbAuaSeedAccess;
import com.example.wbseeding.databinding.ActivityOtpVerifyBinding;
import com.example.wbseeding.databinding.CustomProgressDialogBinding;
import com.example.wbseeding.models.VerifyOtpRequestModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class OtpVerifyActivity extends AppCompatActivity {

    /**
     * Prefix added to every Timber and Log line so this screen's requests can be picked out of the
     * log.
     */
    private String TAG = "[OtpVerifyActivity]";
    ActivityOtpVerifyBinding binding;
    ShareUtills shareUtills;
    String sessionId;
    /**
     * Shared between the initial countdown and a successful resend, which restarts the same
     * instance; onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Single progress dialog reused by verify and resend; each call shows it and dismisses it in
     * both its success and failure paths.
     */
    private AlertDialog alertDialog;
    /**
     * Gives access to the dialog's loading text so each call can set its own message before
     * showing it.
     */
    private CustomProgressDialogBinding customProgressDialogBinding;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOtpVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        // Must run before any click can reach attemptVerifyOTP or resendOTP, because both write to
        // customProgressDialogBinding and show alertDialog.
        dialogIninit();

        // Starting session id for verification; a successful resend overwrites it, so later verify
        // attempts send the newer id.
        sessionId = getIntent().getStringExtra("sessionId");

        shareUtills = ShareUtills.getInstance(OtpVerifyActivity.this);


        // 60 second countdown before the resend option is shown
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds are integer-divided, so 45999 ms shows as "45 Seconds".
                binding.timeOut.setText(l / 1000+ " Seconds");
            }

            @Override
            public void onFinish() {
                // Hides the countdown and reveals the resend controls; a successful resend
                // reverses both visibility changes.
                binding.coundDownSms.setVisibility(View.GONE);
                binding.resendLayout.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();




        binding.pushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String otp = binding.firstPinView.getText().toString();

                // Only the length is checked here; any six characters go on to the server, which
                // decides validity.
                if(otp.length() != 6) {
                    showMessage("Invalid OTP","Please Enter Valid OTP");
                    return;
                }
                // When offline, no request is made and the PIN is left as typed.
                if (CheckInternet.checkInternet(getApplicationContext())){

                    attemptVerifyOTP(otp);
                }else {

                    showSnackBar("Check Internet Connection");
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the binding after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public void startCountDown () {
    }

    public void resendOTP(View view) {

        // Resends to the same stored number that the verify request uses; the View argument is not
        // read.
        resendOTP(shareUtills.getData("agentMobileNo"));

    }

    // Hides the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if ( v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.") ) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen coordinate into the view's parent coordinates so it can be
            // compared with getLeft/getRight. For example, with the view at screen x 100, left 20
            // and a touch at raw x 50, x = 50 + 20 - 100 = -30 < 20, so the touch is outside and
            // the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(OtpVerifyActivity.this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent( event );
    }

    public void showMessage(String title, String message) {
        // Uses the platform AlertDialog builder, separate from the appcompat progress dialog; the
        // OK button only dismisses.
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
     * Shows the progress dialog, then builds the request from the stored mobile number, the typed
     * OTP and the current sessionId. It sends the request asynchronously; Retrofit delivers the
     * result to the callback below.
     */
    public void attemptVerifyOTP (String otp) {

        customProgressDialogBinding.loadingTxt.setText("Verifying Otp, please wait.");
        alertDialog.show();

        VerifyOtpRequestModel verifyOtpRequestModel = new VerifyOtpRequestModel();
        verifyOtpRequestModel.setMobileNo(shareUtills.getData("agentMobileNo"));
        verifyOtpRequestModel.setOtp(otp);
        verifyOtpRequestModel.setSessionId(sessionId);

        Gson gson = new Gson();
        Timber.d(TAG+" ==> [VerifyOtp] Plain Request :: "+gson.toJson(verifyOtpRequestModel));


        // A service is created per call, so a change to "remoteurl" takes effect on the next
        // attempt.
        WbAuaSeedAccess wbAuaSeedAccess = ServiceGenerator.createService(WbAuaSeedAccess.class,
                shareUtills.getData("remoteurl"));

        Call<ResponseBody> verifyOtpResponse = wbAuaSeedAccess.verifyOTP(verifyOtpRequestModel);

        verifyOtpResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body can be read only once, so its text is kept in a local variable for
                    // logging and parsing.
                    String responseString = response.body() != null ? response.body().string() : null;

                    Timber.d(TAG+" ==> [VerifyOtp] response"+responseString);
                    Log.d(TAG, " ==> [VerifyOtp] response"+responseString);

                    Timber.d(TAG+ " [VerifyOtp] response code :: "+response.code()+","+"responseString :: "+responseString);

                    // HTTP success is checked first; resultCode is a separate application-level
                    // status inside the JSON body.
                    if(response.isSuccessful()){

                        JSONObject jsonObject = new JSONObject(responseString);

                        // With resultCode 0, "response" holds the integer agentId, which is stored
                        // as a string. Any other code means "response" holds error text to show
                        // the user.
                        if (jsonObject.getInt("resultCode") == 0) {

                            int agentId = jsonObject.getInt("response");
                            shareUtills.saveData("agentId", String.valueOf(agentId));

                            Intent intent = new Intent(getApplicationContext(), MembersActivity.class);
                            startActivity(intent);
                        } else {
                            String error = jsonObject.getString("response");
                            showMessage("VerifyOtp response",error);
                        }

                    }

                    else {

                        // For non-2xx replies, the raw error body text is shown as the message.
                        String errorString = response.errorBody().string();
                        Timber.d(TAG+ " [Login] response code :: "+response.code()+",error "+"response :: "+errorString);

                        showMessage("VerifyOtp response", errorString);

                    }



                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Timber.e(TAG +" [VerifyOtp] exception :: "+e.getLocalizedMessage());
                    showMessage("VerifyOtp response", "Invalid Response From Server");

                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(TAG +" [VerifyOtp] exception :: "+e.getLocalizedMessage());
                    showMessage("VerifyOtp response", "Invalid Response From Server");
                }finally {
                    // Runs after every outcome, success included, so the PIN field is always
                    // cleared and the dialog closed.
                    binding.firstPinView.setText("");
                    if(alertDialog.isShowing()){

                        alertDialog.dismiss();
                    }

                }
            }



            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Reached on transport errors; every cause is reported to the user as a timeout,
                // with the real cause only logged.
                binding.firstPinView.setText("");
                if(alertDialog.isShowing()){

                    alertDialog.dismiss();
                }

                Timber.e(TAG+" [VerifyOtp] OnFailure exception :: "+t.getLocalizedMessage());

                showMessage("VerifyOtp response","Timeout Connecting to Server");

            }
        });

    }



    private void showSnackBar(String message) {

        Snackbar.make(findViewById(android.R.id.content),
                message, Snackbar.LENGTH_LONG).show();

    }

    /**
     * Builds the progress dialog once; setCancelable(false) keeps the user from dismissing it
     * while a request is in flight.
     */
    public void dialogIninit() {

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(OtpVerifyActivity.this,
                R.style.Theme_MaterialComponents_Light_Dialog);

        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        dialogBuilder.setView(customProgressDialogBinding.getRoot());
        dialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The toolbar's up arrow behaves like the system back button.
        if(item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests a new OTP through appLogin. A resultCode of 0 means "response" carries the new
     * session id. That id replaces sessionId, shows the countdown again and restarts the 60-second
     * timer from the beginning. Unlike verification, this path leaves the typed PIN untouched.
     */
    public void resendOTP (String mobileNo) {

        customProgressDialogBinding.loadingTxt.setText("please wait...");

        alertDialog.show();

        WbAuaSeedAccess loginService =
                ServiceGenerator.createService(WbAuaSeedAccess.class,
                        shareUtills.getData("remoteurl"));

        Timber.d(TAG+"[appLogin] Request mobileNo :: "+mobileNo);

        Call<ResponseBody> loginUserResponse = loginService.appLogin(mobileNo);



        loginUserResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.isSuccessful()) {

                        String responseString = response.body().string();

                        Log.d(TAG, " ==> [appLogin] response" + responseString);
                        Timber.d(TAG + " [AppLogin] response code :: " + response.code() + "," + "responseString :: " + responseString);

                        JSONObject jsonObject = new JSONObject(responseString);

                        if (jsonObject.getInt("resultCode") == 0) {

                            sessionId = jsonObject.getString("response");

                            binding.coundDownSms.setVisibility(View.VISIBLE);
                            binding.resendLayout.setVisibility(View.GONE);
                            countDownTimer.start();

                        } else {

                            String error = jsonObject.getString("response");
                            showMessage("Resend OTP response",error);

                        }

                    } else {
                        String errorString = response.errorBody().string();
                        Timber.d(TAG + " [AppLogin] response code :: " + response.code() + "," + "error response :: " + errorString);
                        showMessage("Resend OTP response", errorString);
                    }


                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Timber.e(TAG + " [AppLogin] exception :: " + e.getLocalizedMessage());
                    showMessage("Resend OTP response", "Invalid Response From Server");

                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(TAG + " [AppLogin] exception :: " + e.getLocalizedMessage());
                    showMessage("Resend OTP response", "Invalid Response From Server");
                } finally {
                    // The dialog is closed whatever the outcome, so the resend controls stay
                    // reachable after an error.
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

                showMessage("Resend OTP response", "Timeout Connecting to Server");


            }
        });
    }
}
