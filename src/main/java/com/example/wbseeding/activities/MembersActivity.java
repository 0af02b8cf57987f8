/*
 * Takes a ration card number, posts it with the stored agent id to the CardHolderFamilyInfo
 * service at the stored "remoteurl", and lists the members it returns in a RecyclerView through
 * MembersAdapter. Submit checks the input and the connection before getMemberDetails runs. The
 * progress dialog from dialogIninit covers the request and is closed on each callback path. Server
 * errors, bad replies and network failures each end in a message dialog.
 */
package com.example.wbseeding.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.wbseeding.R;
import com.example.wbseeding.Utils.CheckInternet;
import com.example.wbseeding.Utils.ShareUtills;
import com.example.wbseeding.adapter.MembersAdapter;
import com.example.wbseeding.api.ServiceGenerator;
import com.example.wbseeding.api.WbAuaSeedAccess;
import com.example.wbseeding.databinding.ActivityMembersBinding;
import com.example.wbseeding.databinding.CustomProgressDialogBinding;
import com.example.wbseeding.models.CardHolderFamilyInfoRequest;
import com.example.wbseeding.models.MemberModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Looks up a ration card's members; tapping a member who is "Not Verified" opens SeedingActivity.
 */
public class MembersActivity extends AppCompatActivity {

    private String TAG = "[MembersActivity]";
    ActivityMembersBinding binding;
    ShareUtills shareUtills;
    private AlertDialog alertDialog;
    private CustomProgressDialogBinding customProgressDialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMembersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        dialogIninit();
        shareUtills = ShareUtills.getInstance(MembersActivity.this);
        // The layout manager is set once here; each lookup then only swaps the adapter.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty, so it is refused below.
                String rcNumber = binding.rcNumber.getText().toString().trim();
                if (rcNumber.isEmpty()) {
                    showMessage("Invalid Data", "Please Enter Ration Card Number");
                    return;
                }
                // Offline, nothing is sent and a snackbar explains why.
                if (CheckInternet.checkInternet(getApplicationContext())) {
                    getMemberDetails(rcNumber);
                } else {
                    showSnackBar("Check Internet Connection");
                }
            }
        });
    }

    /**
     * On resultCode 0 "response" is the array of the card's members; otherwise the error text.
     */
    public void getMemberDetails(String rcNumber) {
        customProgressDialogBinding.loadingTxt.setText("Getting Member Details, please wait.");
        alertDialog.show();
        CardHolderFamilyInfoRequest request = new CardHolderFamilyInfoRequest();
        request.setCardNo(rcNumber);
        // getData returns null for an agentId never saved, and Gson by default leaves null fields
        // out, so the request then has no agentId key.
        request.setAgentId(shareUtills.getData("agentId"));
        // The same Gson instance writes the request log and parses the member list.
        Gson gson = new Gson();
        Timber.d(TAG + " ==> [CardHolderFamilyInfo] Plain Request :: " + gson.toJson(request));
        // The address is read on each lookup, so a changed "remoteurl" applies at once.
        WbAuaSeedAccess service = ServiceGenerator.createService(WbAuaSeedAccess.class,
                shareUtills.getData("remoteurl"));
        service.getMemberDetails(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so the string is kept for the log and
                        // the parse.
                        String responseString = response.body().string();
                        Timber.d(TAG + " [CardHolderFamilyInfo] response code :: " + response.code() + ",responseString :: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing or non-integer "resultCode" throws, and the catch shows
                        // "Invalid Response From Server".
                        if (jsonObject.getInt("resultCode") == 0) {
                            // The array is turned back into text and parsed by Gson. The anonymous
                            // TypeToken keeps the List<MemberModel> element type, which erasure
                            // would otherwise lose. A "response" that is not an array throws and
                            // lands in the catch.
                            List<MemberModel> members = gson.fromJson(jsonObject.getJSONArray("response").toString(),
                                    new TypeToken<List<MemberModel>>() {}.getType());
                            // A new adapter replaces the previous card's list, and it gets the
                            // card number along with the members.
                            binding.recyclerView.setAdapter(new MembersAdapter(MembersActivity.this, members, rcNumber));
                            // The heading is shown only after a successful lookup and stays
                            // visible if a later lookup fails.
                            binding.heading.setVisibility(View.VISIBLE);
                        } else {
                            showMessage("Member Details response", jsonObject.getString("response"));
                        }
                    } else {
                        // A non-2xx status shows the server's raw error body.
                        showMessage("Member Details response", response.errorBody().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(TAG + " [CardHolderFamilyInfo] exception :: " + e.getLocalizedMessage());
                    showMessage("Member Details response", "Invalid Response From Server");
                } finally {
                    // Runs on every path of onResponse, so the dialog closes whatever the reply
                    // was.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Every network failure ends here and shows the same timeout text.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Timber.e(TAG + " [CardHolderFamilyInfo] OnFailure exception :: " + t.getLocalizedMessage());
                showMessage("Member Details response", "Timeout Connecting to Server");
            }
        });
    }

    public void showMessage(String title, String message) {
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
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(MembersActivity.this,
                R.style.Theme_MaterialComponents_Light_Dialog);
        customProgressDialogBinding = CustomProgressDialogBinding.inflate(getLayoutInflater());
        dialogBuilder.setView(customProgressDialogBinding.getRoot());
        dialogBuilder.setBackground(getResources().getDrawable(R.drawable.bg_round));
        // Back or an outside tap can't close the dialog; only the callbacks above do.
        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like Back and returns to the previous screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
