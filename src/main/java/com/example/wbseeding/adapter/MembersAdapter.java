/*
 * Shows a numbered list of family members in a RecyclerView, each row with the member's English
 * name and Aadhaar seeding status, coloured by whether that status equals "Not Verified".
 * onCreateViewHolder inflates a row binding, and MyViewHolder.onBindView fills it in. Tapping the
 * status of an unverified member opens SeedingActivity with that member passed along. Tapping any
 * other status shows an information dialog through showMessage, which uses the same context.
 */
package com.example.wbseeding.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wbseeding.activities.SeedingActivity;
import com.example.wbseeding.databinding.MemberItemBinding;
import com.example.wbseeding.models.MemberModel;

import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MyViewHolder> {

    List<MemberModel> memberModels;
    String rcNumber;



    /**
     * Used both to start SeedingActivity and to build the dialogs in showMessage.
     */
    Context context;

    public MembersAdapter(Context context, List<MemberModel> memberModels, String rcNumber) {
        this.memberModels = memberModels;
        this.rcNumber = rcNumber;
         this.context=context;
    }


    @NonNull
    @Override
    public MembersAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MemberItemBinding memberItemBinding = MemberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MembersAdapter.MyViewHolder(memberItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MembersAdapter.MyViewHolder holder, int position) {
        MemberModel memberModel = memberModels.get(position);
        // Adds one so the serial shown starts at 1, so position 0 is labelled "1".
        holder.onBindView(memberModel, position + 1);
        holder.binding.seedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is exact and case-sensitive, so any other status text, for example
                // "not verified", takes the already-verified branch.
                if(memberModel.getAadhaarStatus().equals("Not Verified")){
                    Intent intent = new Intent(context, SeedingActivity.class);
                    // putExtra is given the model object itself, so MemberModel must be Parcelable
                    // or Serializable for this to compile.
                    intent.putExtra("memberModel", memberModel);
                    // Lets startActivity succeed when the stored context is not an Activity, such
                    // as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                else{
                    showMessage("Aadhaar Seeding Status", "Aadhaar Seeding already verified for this member");
                }

            }
        });


    }

    public void showMessage(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return memberModels == null ? 0 : memberModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MemberItemBinding binding;

        public MyViewHolder(@NonNull MemberItemBinding memberItemBinding) {
            super(memberItemBinding.getRoot());
            this.binding = memberItemBinding;
        }

        public void onBindView(MemberModel memberModel, int i) {

            binding.benificiaryName.setText(memberModel.getMembernameEng());
            binding.seedStatus.setText(memberModel.getAadhaarStatus());
            binding.serialNumber.setText(String.valueOf(i));

            // Uses the same exact-string test as the click handler, so colour and tap behaviour
            // always agree: salmon for unverified, lime green for any other status.
            if(memberModel.getAadhaarStatus().equals("Not Verified")){
                binding.seedStatus.setTextColor(Color.rgb( 250, 128, 114));
            }
            else{
                binding.seedStatus.setTextColor(Color.rgb(50, 205, 50));
            }

        }
    }
}
