/*
 * Lists key-value pairs in a RecyclerView, one row per SharedPrefModel, showing its key and value
 * text. onCreateViewHolder inflates a row binding, and onBindViewHolder hands the model at that
 * position to MyViewHolder.onBindView, which copies both strings into the row's views.
 */
package com.example.wbseeding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wbseeding.databinding.SharePrefItemBinding;
import com.example.wbseeding.models.SharedPrefModel;

import java.util.List;

public class SharedPrefAdapter extends RecyclerView.Adapter<SharedPrefAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the caller's later changes to this list show only after a notify call
     * on the adapter.
     */
    private List<SharedPrefModel> sharedPrefModelList;

    private Context context;
    public SharedPrefAdapter(Context context, List<SharedPrefModel> sharedPrefModelList) {
        this.sharedPrefModelList = sharedPrefModelList;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SharedPrefAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SharePrefItemBinding sharePrefItemBinding = SharePrefItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SharedPrefAdapter.MyViewHolder(sharePrefItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SharedPrefAdapter.MyViewHolder holder, int position) {
        holder.onBindView(sharedPrefModelList.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return sharedPrefModelList == null ? 0 : sharedPrefModelList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SharePrefItemBinding binding;

        public MyViewHolder(@NonNull SharePrefItemBinding sharePrefItemBinding) {
            super(sharePrefItemBinding.getRoot());
            this.binding = sharePrefItemBinding;
        }

        public void onBindView(SharedPrefModel sharedPrefModel) {
            binding.key.setText(sharedPrefModel.getKey());
            binding.value.setText(sharedPrefModel.getValue());

        }
    }
}
