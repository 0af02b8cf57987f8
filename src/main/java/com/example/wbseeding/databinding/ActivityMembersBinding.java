/*
 * Wraps the activity_members layout, exposing a heading row, an rcNumber text input, a
 * RecyclerView, a submit button, t2 and a toolbar. Inflation yields a LinearLayout root that bind
 * searches for each required ID in turn. Bind builds the binding only when all six are present and
 * otherwise throws, naming the first one missing. The fields are final and public, so callers
 * reach these views without further lookups.
 */
package com.example.wbseeding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final TextInputEditText rcNumber;

  /**
   * The RecyclerView is exposed as found. This binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextInputLayout t2;

  @NonNull
  public final Toolbar toolBar;

  private ActivityMembersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout heading,
      @NonNull TextInputEditText rcNumber, @NonNull RecyclerView recyclerView,
      @NonNull Button submit, @NonNull TextInputLayout t2, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.heading = heading;
    this.rcNumber = rcNumber;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.t2 = t2;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root. With true it would
    // return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_members, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null. If heading and rcNumber exist but recyclerView does not,
      // submit, t2 and toolBar are never searched and the exception names recyclerView.
      id = R.id.heading;
      LinearLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.rcNumber;
      // The assignment casts to TextInputEditText. A view under this ID of another class throws
      // ClassCastException instead of being reported as missing.
      TextInputEditText rcNumber = rootView.findViewById(id);
      if (rcNumber == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.t2;
      TextInputLayout t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws.
      return new ActivityMembersBinding((LinearLayout) rootView, heading, rcNumber, recyclerView,
          submit, t2, toolBar);
    }
    // Turns the failing integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
