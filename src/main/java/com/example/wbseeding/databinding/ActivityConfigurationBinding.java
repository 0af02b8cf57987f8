/*
 * Wraps the activity_configuration layout, whose root is a LinearLayout holding a toolbar and six
 * LinearLayout rows. The inflate overloads create the tree, optionally add it to a parent, and
 * pass its root to bind. Bind finds each row and the toolbar under that root, stops at the first
 * absent ID with a NullPointerException naming it, and otherwise builds the binding. Callers use
 * the fields and getRoot afterwards, and the binding holds no other state.
 */
package com.example.wbseeding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;

public final class ActivityConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout applyPatch;

  @NonNull
  public final LinearLayout rdServiceUpdate;

  @NonNull
  public final LinearLayout rhmsUpdate;

  @NonNull
  public final LinearLayout sharedPreferences;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final LinearLayout updateApp;

  @NonNull
  public final LinearLayout uploadLog;

  private ActivityConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout applyPatch, @NonNull LinearLayout rdServiceUpdate,
      @NonNull LinearLayout rhmsUpdate, @NonNull LinearLayout sharedPreferences,
      @NonNull Toolbar toolBar, @NonNull LinearLayout updateApp, @NonNull LinearLayout uploadLog) {
    this.rootView = rootView;
    this.applyPatch = applyPatch;
    this.rdServiceUpdate = rdServiceUpdate;
    this.rhmsUpdate = rhmsUpdate;
    this.sharedPreferences = sharedPreferences;
    this.toolBar = toolBar;
    this.updateApp = updateApp;
    this.uploadLog = uploadLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. Letting the inflater attach would make it return the
    // parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_configuration, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in a fixed order: apply_patch, rdServiceUpdate, rhms_update,
      // sharedPreferences, toolBar, update_app, upload_log. If rhms_update is absent, the search
      // stops there and the last four are never looked up.
      id = R.id.apply_patch;
      LinearLayout applyPatch = rootView.findViewById(id);
      if (applyPatch == null) {
        break missingId;
      }

      id = R.id.rdServiceUpdate;
      LinearLayout rdServiceUpdate = rootView.findViewById(id);
      if (rdServiceUpdate == null) {
        break missingId;
      }

      id = R.id.rhms_update;
      LinearLayout rhmsUpdate = rootView.findViewById(id);
      if (rhmsUpdate == null) {
        break missingId;
      }

      id = R.id.sharedPreferences;
      LinearLayout sharedPreferences = rootView.findViewById(id);
      if (sharedPreferences == null) {
        break missingId;
      }

      // R.id.toolBar also appears in other layouts. That causes no clash, because findViewById
      // searches only this root and its descendants.
      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.update_app;
      LinearLayout updateApp = rootView.findViewById(id);
      if (updateApp == null) {
        break missingId;
      }

      id = R.id.upload_log;
      LinearLayout uploadLog = rootView.findViewById(id);
      if (uploadLog == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, even when
      // every child was found.
      return new ActivityConfigurationBinding((LinearLayout) rootView, applyPatch, rdServiceUpdate,
          rhmsUpdate, sharedPreferences, toolBar, updateApp, uploadLog);
    }
    // getResourceName turns the stored integer ID into its resource name for the message. If the
    // ID is unknown to these resources, that call throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
