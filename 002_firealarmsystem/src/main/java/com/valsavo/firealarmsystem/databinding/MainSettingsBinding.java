/*
 * Holds the four TextViews of the main_settings layout together with its ConstraintLayout root.
 * inflate produces the view tree and immediately passes it to bind. bind alone serves callers that
 * already have the inflated root. bind either yields a binding with all four fields set or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class MainSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffFire1Time;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind once tv_date, tv_name, tv_off_fire1_time and tv_time
   * are all found.
   */
  private MainSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvOffFire1Time, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvOffFire1Time = tvOffFire1Time;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets its layout params shape the root, and the method
    // returns the root itself. With attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_date;
      // findChildViewById searches below the root and never matches the root, so the ids must be
      // on descendants.
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Looked up third. If both this view and tv_time are absent, only this id is reported,
      // because the block is left here first.
      id = R.id.tv_off_fire1_time;
      TextView tvOffFire1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvOffFire1Time == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MainSettingsBinding((ConstraintLayout) rootView, tvDate, tvName, tvOffFire1Time,
          tvTime);
    }
    // Example: with tv_name missing, id is R.id.tv_name at this point, and getResourceName gives
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
