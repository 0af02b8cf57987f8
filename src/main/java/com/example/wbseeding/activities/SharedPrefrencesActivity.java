/*
 * Displays a read-only list of device and configuration details: device model, the stored remote
 * and upload URLs, device id and app version. Each entry is a label/value SharedPrefModel handed
 * to SharedPrefAdapter for the preferenceRCV list. The list is filled once in onCreate. A "LAST
 * PATCH AT" line appears when a patch date has been stored.
 */
package com.example.wbseeding.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.Utils.ShareUtills;
import com.example.wbseeding.Utils.Util;
import com.example.wbseeding.adapter.SharedPrefAdapter;
import com.example.wbseeding.databinding.ActivitySharedPrefrencesBinding;
import com.example.wbseeding.models.SharedPrefModel;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefrencesActivity extends AppCompatActivity {
    private ActivitySharedPrefrencesBinding binding;
    private static String TAG = "SharedPrefrencesActivity";
    private ShareUtills shareUtills;
    private SharedPrefAdapter sharedPrefAdapter;
    /**
     * Filled once in onCreate; insertion order is the display order.
     */
    private List<SharedPrefModel> sharedPrefModelList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySharedPrefrencesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        shareUtills = ShareUtills.getInstance(this);
        // The banner text is set only when LAST_PATCH_DATE is non-null and non-empty; otherwise
        // the layout's own text stays.
        if (shareUtills.getData("LAST_PATCH_DATE") != null && !shareUtills.getData("LAST_PATCH_DATE").isEmpty()){
            binding.lastPatch.setText("LAST PATCH AT "+shareUtills.getData("LAST_PATCH_DATE"));
        }
        SharedPrefModel modelModel = new SharedPrefModel("Model",android.os.Build.MODEL);
        sharedPrefModelList.add(modelModel);
        // Stored values are passed as returned by getData, without checking them for null or
        // empty.
        SharedPrefModel remoteurlModel = new SharedPrefModel("Remote Url",shareUtills.getData("remoteurl"));
        sharedPrefModelList.add(remoteurlModel);
        SharedPrefModel uploadURLModel = new SharedPrefModel("Upload Url",shareUtills.getData("uploadURL"));
        sharedPrefModelList.add(uploadURLModel);
        SharedPrefModel deviceIdModel = new SharedPrefModel("Device Id", Util.getDeviceId(this));
        sharedPrefModelList.add(deviceIdModel);
        Log.d(TAG,"Device Id  : "+Util.getDeviceId(this));
        // The version code is shown with a "V " prefix, for example a code of 12 shows as "V 12".
        SharedPrefModel appVersionModel = new SharedPrefModel("App Version",  "V "+Util.getVersionCode(this));
        sharedPrefModelList.add(appVersionModel);
        sharedPrefAdapter = new SharedPrefAdapter(this,sharedPrefModelList);
        binding.preferenceRCV.setAdapter(sharedPrefAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
