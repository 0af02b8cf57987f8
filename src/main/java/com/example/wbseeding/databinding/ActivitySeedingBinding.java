/*
 * Wraps the activity_seeding layout, giving typed access to an aadhaarNumber input, a benRow row,
 * a benificiaryName text, a farmerCode row, an rcNumber text, t2, a toolbar and a verify button.
 * The inflate overloads create the tree and defer to bind. Bind looks up eight IDs beneath the
 * root and builds the binding only if all resolve, otherwise throwing for the first absent one.
 * Every field is final, so the binding always refers to the single tree it was built from.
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

public final class ActivitySeedingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText aadhaarNumber;

  @NonNull
  public final LinearLayout benRow;

  @NonNull
  public final TextView benificiaryName;

  @NonNull
  public final LinearLayout farmerCode;

  /**
   * Here rcNumber is a TextView, while the activity_members binding looks up R.id.rcNumber as a
   * TextInputEditText. Each binding casts to its own declared type and searches only its own root,
   * so both work as long as each layout declares the matching class.
   */
  @NonNull
  public final TextView rcNumber;

  @NonNull
  public final TextInputLayout t2;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final Button verify;

  /**
   * Private, so only bind can construct it, and only after eight successful lookups.
   */
  private ActivitySeedingBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText aadhaarNumber, @NonNull LinearLayout benRow,
      @NonNull TextView benificiaryName, @NonNull LinearLayout farmerCode,
      @NonNull TextView rcNumber, @NonNull TextInputLayout t2, @NonNull Toolbar toolBar,
      @NonNull Button verify) {
    this.rootView = rootView;
    this.aadhaarNumber = aadhaarNumber;
    this.benRow = benRow;
    this.benificiaryName = benificiaryName;
    this.farmerCode = farmerCode;
    this.rcNumber = rcNumber;
    this.t2 = t2;
    this.toolBar = toolBar;
    this.verify = verify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeedingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. With true the inflater would return
    // the parent and bind would search from it.
    View root = inflater.inflate(R.layout.activity_seeding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeedingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in order, and the first null ends the search. For example, if aadhaarNumber,
      // benRow and benificiaryName are found but farmerCode is not, rcNumber, t2, toolBar and
      // verify are never searched.
      id = R.id.aadhaarNumber;
      TextInputEditText aadhaarNumber = rootView.findViewById(id);
      if (aadhaarNumber == null) {
        break missingId;
      }

      id = R.id.benRow;
      LinearLayout benRow = rootView.findViewById(id);
      if (benRow == null) {
        break missingId;
      }

      id = R.id.benificiaryName;
      TextView benificiaryName = rootView.findViewById(id);
      if (benificiaryName == null) {
        break missingId;
      }

      id = R.id.farmerCode;
      LinearLayout farmerCode = rootView.findViewById(id);
      if (farmerCode == null) {
        break missingId;
      }

      id = R.id.rcNumber;
      // The generic findViewById casts to TextView here. A view of an unrelated class under this
      // ID throws ClassCastException rather than leading to the missing-view exception.
      TextView rcNumber = rootView.findViewById(id);
      if (rcNumber == null) {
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

      id = R.id.verify;
      Button verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivitySeedingBinding((LinearLayout) rootView, aadhaarNumber, benRow,
          benificiaryName, farmerCode, rcNumber, t2, toolBar, verify);
    }
    // id holds the failing lookup, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
