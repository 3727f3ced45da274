/*
 * Exposes the SwitchCompat and five TextViews of the valve_settings layout, rooted in a
 * ConstraintLayout, as public final fields. Inflating through either inflate method ends in bind,
 * which is also the entry point for a view that already exists. bind searches for the six children
 * in a fixed order and constructs the instance only once all are found. Otherwise it throws a
 * NullPointerException with the first missing resource name.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ValveSettingsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvOffDelay;

  @NonNull
  public final TextView tvOnDelay;

  @NonNull
  public final TextView tvTimeLimit;

  @NonNull
  public final TextView tvWorkMode;

  private ValveSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchControl, @NonNull TextView tvEvent, @NonNull TextView tvOffDelay,
      @NonNull TextView tvOnDelay, @NonNull TextView tvTimeLimit, @NonNull TextView tvWorkMode) {
    this.rootView = rootView;
    this.switchControl = switchControl;
    this.tvEvent = tvEvent;
    this.tvOffDelay = tvOffDelay;
    this.tvOnDelay = tvOnDelay;
    this.tvTimeLimit = tvTimeLimit;
    this.tvWorkMode = tvWorkMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received; this type is narrower than the View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static ValveSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valve_settings, parent, false);
    // When true, parent must not be null; the view is added with addView after inflation, not by
    // the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValveSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from switch_control to tv_work_mode. If both tv_event and tv_time_limit were
    // missing, only tv_event would be reported, since the first break ends the search.
    missingId: {
      id = R.id.switch_control;
      SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_off_delay;
      TextView tvOffDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvOffDelay == null) {
        break missingId;
      }

      id = R.id.tv_on_delay;
      TextView tvOnDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDelay == null) {
        break missingId;
      }

      id = R.id.tv_time_limit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.tv_work_mode;
      TextView tvWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkMode == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root.
      return new ValveSettingsBinding((ConstraintLayout) rootView, switchControl, tvEvent,
          tvOffDelay, tvOnDelay, tvTimeLimit, tvWorkMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
