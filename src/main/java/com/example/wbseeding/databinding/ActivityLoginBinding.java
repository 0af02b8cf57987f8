/*
 * Wraps the activity_login layout, giving typed access to its two buttons, mobile-number input,
 * settings row, toolbar, version text and t2. The inflate overloads produce the view tree and
 * delegate to bind. Bind resolves each ID under the root in a fixed order and either constructs
 * the binding with all seven views or throws a NullPointerException naming the first ID it could
 * not find. All fields are final and set once, so one binding always refers to one inflated tree.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getOtp;

  @NonNull
  public final LinearLayout openSettings;

  @NonNull
  public final TextInputLayout t2;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextInputEditText userMobile;

  @NonNull
  public final Button verifyOtp;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so every instance passes through bind's null checks and all seven views are
   * guaranteed non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button getOtp,
      @NonNull LinearLayout openSettings, @NonNull TextInputLayout t2, @NonNull Toolbar toolBar,
      @NonNull TextInputEditText userMobile, @NonNull Button verifyOtp,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.getOtp = getOtp;
    this.openSettings = openSettings;
    this.t2 = t2;
    this.toolBar = toolBar;
    this.userMobile = userMobile;
    this.verifyOtp = verifyOtp;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater returning the layout root. The parent, if any, only
    // supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.getOtp;
      // findViewById is generic, so the assignment casts to the declared type. A view under this
      // ID of an unrelated class would throw ClassCastException here rather than return null.
      Button getOtp = rootView.findViewById(id);
      if (getOtp == null) {
        break missingId;
      }

      id = R.id.openSettings;
      LinearLayout openSettings = rootView.findViewById(id);
      if (openSettings == null) {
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

      id = R.id.userMobile;
      // userMobile must be a TextInputEditText, not just any EditText, or the assignment's cast
      // fails.
      TextInputEditText userMobile = rootView.findViewById(id);
      if (userMobile == null) {
        break missingId;
      }

      id = R.id.verifyOtp;
      Button verifyOtp = rootView.findViewById(id);
      if (verifyOtp == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new ActivityLoginBinding((LinearLayout) rootView, getOtp, openSettings, t2, toolBar,
          userMobile, verifyOtp, versionText);
    }
    // id still holds whichever lookup failed. For example, if getOtp and openSettings are found
    // but t2 is not, the exception names t2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
