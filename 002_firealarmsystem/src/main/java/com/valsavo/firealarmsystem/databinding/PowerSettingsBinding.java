/*
 * Wraps the power_settings layout so callers get its root ConstraintLayout and three text views as
 * typed, non-null fields. Both inflate overloads inflate the layout and pass the root to bind,
 * which either returns a complete instance or throws, so no field is left null.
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

public final class PowerSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMaxVoltage;

  @NonNull
  public final TextView tvMinVoltage;

  @NonNull
  public final TextView tvName;

  private PowerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMaxVoltage, @NonNull TextView tvMinVoltage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvMaxVoltage = tvMaxVoltage;
    this.tvMinVoltage = tvMinVoltage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. Here parent only supplies
    // layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.power_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this labelled block, past the constructor call, with id
    // still holding the failing id. For example, if tv_max_voltage is found but tv_min_voltage is
    // absent, id is R.id.tv_min_voltage at the break.
    missingId: {
      id = R.id.tv_max_voltage;
      TextView tvMaxVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVoltage == null) {
        break missingId;
      }

      id = R.id.tv_min_voltage;
      TextView tvMinVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVoltage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new PowerSettingsBinding((ConstraintLayout) rootView, tvMaxVoltage, tvMinVoltage,
          tvName);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
