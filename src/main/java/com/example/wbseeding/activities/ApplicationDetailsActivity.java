/*
 * The three texts come straight from the starting intent's extras, "applicationName",
 * "currentversion" and "latestVersion", and this screen does no version comparison of its own. Its
 * only state is the view binding.
 */
package com.example.wbseeding.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.databinding.ActivityApplicationDetailsBinding;

/**
 * An application's current and latest version; Download hands the update to the app store.
 */
public class ApplicationDetailsActivity extends AppCompatActivity {

    ActivityApplicationDetailsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityApplicationDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home button shows a white back arrow, and onOptionsItemSelected handles it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        String applicationName = getIntent().getStringExtra("applicationName");
        binding.appName.setText(applicationName);
        binding.currentVersion.setText(getIntent().getStringExtra("currentversion"));
        binding.latestVersion.setText(getIntent().getStringExtra("latestVersion"));

        binding.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is URI-encoded so spaces and symbols stay inside the q parameter, e.g.
                // "My App" becomes "My%20App".
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=" + Uri.encode(applicationName))));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up works like Back, returning to whichever screen opened this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
