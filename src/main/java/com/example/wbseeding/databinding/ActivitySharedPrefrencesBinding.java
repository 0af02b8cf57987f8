/*
 * Binds the views of the activity_shared_prefrences layout, whose root is a LinearLayout holding a
 * TextView, a RecyclerView and a Toolbar. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each child by id and returns one object whose public fields give direct
 * access to those children. If a child is missing, bind throws a NullPointerException naming the
 * first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wbseeding.R;

public final class ActivitySharedPrefrencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastPatch;

  @NonNull
  public final RecyclerView preferenceRCV;

  @NonNull
  public final Toolbar toolBar;

  private ActivitySharedPrefrencesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastPatch, @NonNull RecyclerView preferenceRCV,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.lastPatch = lastPatch;
    this.preferenceRCV = preferenceRCV;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedPrefrencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedPrefrencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, and attaching is
    // always left to the next step. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_shared_prefrences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedPrefrencesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, while id still
    // holds the id that failed. Only the path where every lookup succeeds returns from inside the
    // block.
    missingId: {
      id = R.id.lastPatch;
      TextView lastPatch = rootView.findViewById(id);
      if (lastPatch == null) {
        break missingId;
      }

      id = R.id.preferenceRCV;
      RecyclerView preferenceRCV = rootView.findViewById(id);
      if (preferenceRCV == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other view type throws
      // ClassCastException.
      return new ActivitySharedPrefrencesBinding((LinearLayout) rootView, lastPatch,
          preferenceRCV, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
