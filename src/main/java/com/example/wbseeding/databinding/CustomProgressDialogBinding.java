/*
 * Binds the custom_progress_dialog layout, a LinearLayout root holding a TextView and a
 * ProgressBar. inflate builds the views from the layout and passes them to bind. bind looks up
 * both children by id and returns them in one object whose fields give direct access. A missing
 * child makes bind throw a NullPointerException naming that resource id.
 */
package com.example.wbseeding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;

public final class CustomProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingTxt;

  @NonNull
  public final ProgressBar progressBarCustom;

  private CustomProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingTxt, @NonNull ProgressBar progressBarCustom) {
    this.rootView = rootView;
    this.loadingTxt = loadingTxt;
    this.progressBarCustom = progressBarCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the attach happens just below when asked, so bind always
    // sees the layout's own root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in order, so when both children are missing the exception names loadingTxt,
    // the first one checked.
    missingId: {
      id = R.id.loadingTxt;
      TextView loadingTxt = rootView.findViewById(id);
      if (loadingTxt == null) {
        break missingId;
      }

      id = R.id.progress_bar_custom;
      ProgressBar progressBarCustom = rootView.findViewById(id);
      if (progressBarCustom == null) {
        break missingId;
      }

      // Returns only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException.
      return new CustomProgressDialogBinding((LinearLayout) rootView, loadingTxt,
          progressBarCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
