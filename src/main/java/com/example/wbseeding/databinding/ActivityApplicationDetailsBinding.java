/*
 * Wraps the activity_application_details layout so callers reach its views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. Bind looks up each required child in a fixed order and throws at the first one that is
 * absent. Only when every lookup succeeds does it call the private constructor, so a binding never
 * exists with a missing field.
 */
package com.example.wbseeding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;

/**
 * Instances come only from bind, so each public field refers to a view found somewhere under the
 * root passed there.
 */
public final class ActivityApplicationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView latestVersion;

  @NonNull
  public final LinearLayout shareddPreferences;

  @NonNull
  public final Toolbar toolBar;

  private ActivityApplicationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appName, @NonNull TextView currentVersion, @NonNull Button download,
      @NonNull TextView latestVersion, @NonNull LinearLayout shareddPreferences,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appName = appName;
    this.currentVersion = currentVersion;
    this.download = download;
    this.latestVersion = latestVersion;
    this.shareddPreferences = shareddPreferences;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and the returned tree
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true it would return the
    // parent instead of the inflated root, and bind would then search the wrong view. The parent
    // still supplies layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_application_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appName;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.current_version;
      TextView currentVersion = rootView.findViewById(id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.latest_version;
      TextView latestVersion = rootView.findViewById(id);
      if (latestVersion == null) {
        break missingId;
      }

      id = R.id.sharedd_preferences;
      LinearLayout shareddPreferences = rootView.findViewById(id);
      if (shareddPreferences == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type makes it throw
      // ClassCastException.
      return new ActivityApplicationDetailsBinding((LinearLayout) rootView, appName, currentVersion,
          download, latestVersion, shareddPreferences, toolBar);
    }
    // This line is reached only through a break, with id holding the failed lookup. For example,
    // if appName is found but current_version is not, the message names current_version and the
    // remaining views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
