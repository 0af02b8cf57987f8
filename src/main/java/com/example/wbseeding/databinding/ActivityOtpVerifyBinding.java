/*
 * Wraps the activity_otp_verify layout, giving typed access to a PinView, a push button, countdown
 * and resend rows, two text views and a toolbar. Either inflate overload creates the tree and
 * calls bind on its root. Bind resolves seven IDs in order and throws a NullPointerException
 * naming the first absent one. Otherwise it passes the root, cast to LinearLayout, and the found
 * views to the private constructor. Nothing in the class changes after construction.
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

import com.chaos.view.PinView;
import com.example.wbseeding.R;

public final class ActivityOtpVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coundDownSms;

  /**
   * The PinView type comes from the com.chaos.view library, so the layout must declare that class
   * under this ID for the lookup's cast to succeed.
   */
  @NonNull
  public final PinView firstPinView;

  @NonNull
  public final Button pushButton;

  @NonNull
  public final LinearLayout resendLayout;

  @NonNull
  public final TextView resendOTP;

  @NonNull
  public final TextView timeOut;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Reached only from bind after all seven lookups returned non-null views.
   */
  private ActivityOtpVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coundDownSms, @NonNull PinView firstPinView,
      @NonNull Button pushButton, @NonNull LinearLayout resendLayout,
      @NonNull TextView resendOTP, @NonNull TextView timeOut, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.coundDownSms = coundDownSms;
    this.firstPinView = firstPinView;
    this.pushButton = pushButton;
    this.resendLayout = resendLayout;
    this.resendOTP = resendOTP;
    this.timeOut = timeOut;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is the layout root itself. addView below
    // handles attaching.
    View root = inflater.inflate(R.layout.activity_otp_verify, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing. If both
      // push_button and timeOut are absent, only push_button is named, because the search stops
      // there.
      id = R.id.coundDownSms;
      LinearLayout coundDownSms = rootView.findViewById(id);
      if (coundDownSms == null) {
        break missingId;
      }

      id = R.id.firstPinView;
      PinView firstPinView = rootView.findViewById(id);
      if (firstPinView == null) {
        break missingId;
      }

      id = R.id.push_button;
      Button pushButton = rootView.findViewById(id);
      if (pushButton == null) {
        break missingId;
      }

      id = R.id.resendLayout;
      LinearLayout resendLayout = rootView.findViewById(id);
      if (resendLayout == null) {
        break missingId;
      }

      id = R.id.resendOTP;
      TextView resendOTP = rootView.findViewById(id);
      if (resendOTP == null) {
        break missingId;
      }

      id = R.id.timeOut;
      TextView timeOut = rootView.findViewById(id);
      if (timeOut == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even after
      // every child was found.
      return new ActivityOtpVerifyBinding((LinearLayout) rootView, coundDownSms, firstPinView,
          pushButton, resendLayout, resendOTP, timeOut, toolBar);
    }
    // Resolves the integer held in id to its resource name. That call itself throws if the ID is
    // not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
