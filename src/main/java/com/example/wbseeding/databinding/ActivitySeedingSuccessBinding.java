/*
 * Wraps the activity_seeding_success layout, exposing four text views and a toolbar as final
 * fields. The inflate overloads create the view tree and hand its root to bind. Bind resolves five
 * IDs in order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package com.example.wbseeding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;

public final class ActivitySeedingSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView benificiaryName;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView rcNumber;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView uidTxnNo;

  /**
   * Called only from bind, so all five views and the root are non-null whenever a binding exists.
   */
  private ActivitySeedingSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView benificiaryName, @NonNull TextView currentDate, @NonNull TextView rcNumber,
      @NonNull Toolbar toolBar, @NonNull TextView uidTxnNo) {
    this.rootView = rootView;
    this.benificiaryName = benificiaryName;
    this.currentDate = currentDate;
    this.rcNumber = rcNumber;
    this.toolBar = toolBar;
    this.uidTxnNo = uidTxnNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeedingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeedingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind expects. Any parent
    // only provides layout params here.
    View root = inflater.inflate(R.layout.activity_seeding_success, parent, false);
    if (attachToParent) {
      // Attaching requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeedingSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // If benificiaryName is found but currentDate is not, the search stops and the exception
      // names currentDate. The remaining three IDs are never searched.
      id = R.id.benificiaryName;
      TextView benificiaryName = rootView.findViewById(id);
      if (benificiaryName == null) {
        break missingId;
      }

      id = R.id.currentDate;
      TextView currentDate = rootView.findViewById(id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.rcNumber;
      TextView rcNumber = rootView.findViewById(id);
      if (rcNumber == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.uidTxnNo;
      TextView uidTxnNo = rootView.findViewById(id);
      if (uidTxnNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new ActivitySeedingSuccessBinding((LinearLayout) rootView, benificiaryName, currentDate,
          rcNumber, toolBar, uidTxnNo);
    }
    // Converts the integer ID of the first failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
