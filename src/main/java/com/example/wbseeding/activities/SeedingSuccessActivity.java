/*
 * Confirms a finished seeding: the name, ration card number and UID reference come from the
 * MemberModel in the starting intent, and the date shown is taken from the clock when the screen
 * opens. The only state is the view binding.
 */
package com.example.wbseeding.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.wbseeding.R;
import com.example.wbseeding.databinding.ActivitySeedingSuccessBinding;
import com.example.wbseeding.models.MemberModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the seeded member with the UID reference that the server returned, and today's date.
 */
public class SeedingSuccessActivity extends AppCompatActivity {

    ActivitySeedingSuccessBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySeedingSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        // The starting intent must carry "memberModel"; without it the value is null and the next
        // line throws.
        MemberModel memberModel = (MemberModel) getIntent().getSerializableExtra("memberModel");
        binding.benificiaryName.setText(memberModel.getMembernameEng());
        binding.rcNumber.setText(memberModel.getRatioinCardNo());
        // Shows the reference stored on the member object, so the caller has to set it before
        // starting this screen.
        binding.uidTxnNo.setText(memberModel.getUidRefNo());
        // The date is when this screen opens, not a time from the server, in "dd-MM-yyyy" form.
        binding.currentDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like Back and returns to the screen that started this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
