/*
 * Binds the member_item layout, a LinearLayout root holding a nested LinearLayout and three
 * TextViews. inflate builds the views from the layout and passes the root to bind. bind checks the
 * children by id in a fixed order and returns them in one object, so an adapter or screen can fill
 * them without repeated lookups. The first missing child ends the lookups, and bind throws a
 * NullPointerException naming its id.
 */
package com.example.wbseeding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;

public final class MemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView benificiaryName;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final TextView seedStatus;

  @NonNull
  public final TextView serialNumber;

  private MemberItemBinding(@NonNull LinearLayout rootView, @NonNull TextView benificiaryName,
      @NonNull LinearLayout heading, @NonNull TextView seedStatus, @NonNull TextView serialNumber) {
    this.rootView = rootView;
    this.benificiaryName = benificiaryName;
    this.heading = heading;
    this.seedStatus = seedStatus;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is done separately
    // below. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Order of checks is benificiaryName, heading, seedStatus, serialNumber. If both heading and
    // serialNumber are absent, the message names heading only.
    missingId: {
      id = R.id.benificiaryName;
      TextView benificiaryName = rootView.findViewById(id);
      if (benificiaryName == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so heading and the text views are found even when
      // they sit inside other nested layouts.
      id = R.id.heading;
      LinearLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.seedStatus;
      TextView seedStatus = rootView.findViewById(id);
      if (seedStatus == null) {
        break missingId;
      }

      id = R.id.serialNumber;
      TextView serialNumber = rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      // Every field is non-null by this point, which is why the fields carry @NonNull.
      return new MemberItemBinding((LinearLayout) rootView, benificiaryName, heading, seedStatus,
          serialNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
