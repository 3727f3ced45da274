/*
 * Gives typed access to the views of the same_alarm_mode layout: one SwitchCompat and five
 * TextViews under a ConstraintLayout root. Both inflate overloads inflate that layout and hand the
 * result to bind. bind looks each child up by id and constructs the instance only once all six are
 * found, so a returned binding never holds a null view. Callers then read the public final fields
 * directly; nothing else is stored.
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

public final class SameAlarmModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchAlarmControl;

  @NonNull
  public final TextView tvAlarmDelayTime;

  @NonNull
  public final TextView tvAlarmHeader;

  @NonNull
  public final TextView tvAlarmMode;

  @NonNull
  public final TextView tvAlarmOffTime;

  @NonNull
  public final TextView tvAlarmOnTime;

  /**
   * Private so the only way in is bind, which has already checked every argument for null.
   */
  private SameAlarmModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchAlarmControl, @NonNull TextView tvAlarmDelayTime,
      @NonNull TextView tvAlarmHeader, @NonNull TextView tvAlarmMode,
      @NonNull TextView tvAlarmOffTime, @NonNull TextView tvAlarmOnTime) {
    this.rootView = rootView;
    this.switchAlarmControl = switchAlarmControl;
    this.tvAlarmDelayTime = tvAlarmDelayTime;
    this.tvAlarmHeader = tvAlarmHeader;
    this.tvAlarmMode = tvAlarmMode;
    this.tvAlarmOffTime = tvAlarmOffTime;
    this.tvAlarmOnTime = tvAlarmOnTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameAlarmModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes are ignored, because no LayoutParams
    // are built from them without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameAlarmModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent only supplies LayoutParams here,
    // and inflate would otherwise return the parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.same_alarm_mode, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameAlarmModeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after an early break it names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.switch_alarm_control;
      SwitchCompat switchAlarmControl = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmControl == null) {
        break missingId;
      }

      id = R.id.tv_alarm_delay_time;
      TextView tvAlarmDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDelayTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_header;
      TextView tvAlarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHeader == null) {
        break missingId;
      }

      id = R.id.tv_alarm_mode;
      TextView tvAlarmMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmMode == null) {
        break missingId;
      }

      id = R.id.tv_alarm_off_time;
      TextView tvAlarmOffTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmOffTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_on_time;
      TextView tvAlarmOnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmOnTime == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; any other ViewGroup type
      // fails here with ClassCastException.
      return new SameAlarmModeBinding((ConstraintLayout) rootView, switchAlarmControl,
          tvAlarmDelayTime, tvAlarmHeader, tvAlarmMode, tvAlarmOffTime, tvAlarmOnTime);
    }
    // Turns the id into its full resource name, such as one ending in id/tv_alarm_header, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
