/*
 * Binds the same_duty_mode layout to typed fields in the same way SameAlarmModeBinding binds its
 * alarm counterpart: a ConstraintLayout root holding one SwitchCompat and five TextViews. inflate
 * always ends in bind, and bind either returns a binding with all six children set or throws, so
 * no field is ever null. The instance keeps no state beyond these final view references.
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

public final class SameDutyModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchDutyControl;

  @NonNull
  public final TextView tvDutyDelayTime;

  @NonNull
  public final TextView tvDutyHeader;

  @NonNull
  public final TextView tvDutyMode;

  @NonNull
  public final TextView tvDutyOffTime;

  @NonNull
  public final TextView tvDutyOnTime;

  private SameDutyModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchDutyControl, @NonNull TextView tvDutyDelayTime,
      @NonNull TextView tvDutyHeader, @NonNull TextView tvDutyMode,
      @NonNull TextView tvDutyOffTime, @NonNull TextView tvDutyOnTime) {
    this.rootView = rootView;
    this.switchDutyControl = switchDutyControl;
    this.tvDutyDelayTime = tvDutyDelayTime;
    this.tvDutyHeader = tvDutyHeader;
    this.tvDutyMode = tvDutyMode;
    this.tvDutyOffTime = tvDutyOffTime;
    this.tvDutyOnTime = tvDutyOnTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameDutyModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller can add getRoot() to a parent later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameDutyModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, which bind needs, while parent
    // still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.same_duty_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameDutyModeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block, skipping the return below and falling
    // through to the throw; checks run in field order, so the switch is reported first if several
    // views are absent.
    missingId: {
      id = R.id.switch_duty_control;
      // findChildViewById searches only the descendants of rootView and yields null when rootView
      // is not a ViewGroup, in which case switch_duty_control is reported as missing.
      SwitchCompat switchDutyControl = ViewBindings.findChildViewById(rootView, id);
      if (switchDutyControl == null) {
        break missingId;
      }

      id = R.id.tv_duty_delay_time;
      TextView tvDutyDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyDelayTime == null) {
        break missingId;
      }

      id = R.id.tv_duty_header;
      TextView tvDutyHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyHeader == null) {
        break missingId;
      }

      id = R.id.tv_duty_mode;
      TextView tvDutyMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyMode == null) {
        break missingId;
      }

      id = R.id.tv_duty_off_time;
      TextView tvDutyOffTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyOffTime == null) {
        break missingId;
      }

      id = R.id.tv_duty_on_time;
      TextView tvDutyOnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyOnTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a ConstraintLayout root.
      return new SameDutyModeBinding((ConstraintLayout) rootView, switchDutyControl,
          tvDutyDelayTime, tvDutyHeader, tvDutyMode, tvDutyOffTime, tvDutyOnTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException carrying that view's resource name,
    // for example one ending in id/tv_duty_mode.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
