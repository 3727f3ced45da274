/*
 * Binds the same_input_view layout, which mixes required views (divider, progress bar, manual
 * switch and four TextViews) with optional ones that may be absent from the inflated layout: the
 * half guideline, the resistance header and three included sections. bind resolves each optional
 * child to null instead of failing. For an included section that is present it delegates to that
 * section's own bind, such as SameAlarmModeBinding.bind or SameDutyModeBinding.bind, so the nested
 * binding is built against the included view. Fields marked Nullable must be null-checked by
 * callers; all others are guaranteed set.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class SameInputViewBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind needs no cast on the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  /**
   * Null when the layout in use has no view with this id; bind does not treat that as an error.
   */
  @Nullable
  public final Guideline half;

  @NonNull
  public final ProgressBar loadProgress;

  /**
   * Each nested binding is null when its included section is absent, and otherwise holds that
   * section's own views.
   */
  @Nullable
  public final SameAlarmActivationBinding sameAlarmActivation;

  @Nullable
  public final SameAlarmModeBinding sameAlarmMode;

  @Nullable
  public final SameDutyModeBinding sameDutyMode;

  @NonNull
  public final SwitchCompat switchManual;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResistance;

  @Nullable
  public final TextView tvResistanceHeader;

  @NonNull
  public final TextView tvState;

  private SameInputViewBinding(@NonNull View rootView, @NonNull View divider,
      @Nullable Guideline half, @NonNull ProgressBar loadProgress,
      @Nullable SameAlarmActivationBinding sameAlarmActivation,
      @Nullable SameAlarmModeBinding sameAlarmMode, @Nullable SameDutyModeBinding sameDutyMode,
      @NonNull SwitchCompat switchManual, @NonNull TextView tvEvent, @NonNull TextView tvName,
      @NonNull TextView tvResistance, @Nullable TextView tvResistanceHeader,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.divider = divider;
    this.half = half;
    this.loadProgress = loadProgress;
    this.sameAlarmActivation = sameAlarmActivation;
    this.sameAlarmMode = sameAlarmMode;
    this.sameDutyMode = sameDutyMode;
    this.switchManual = switchManual;
    this.tvEvent = tvEvent;
    this.tvName = tvName;
    this.tvResistance = tvResistance;
    this.tvResistanceHeader = tvResistanceHeader;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SameInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.same_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameInputViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.half;
      // No null check: a missing guideline is stored as null. id still moves on, but because this
      // lookup never breaks, the id reported by the throw always belongs to a required view.
      Guideline half = ViewBindings.findChildViewById(rootView, id);

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.same_alarm_activation;
      View sameAlarmActivation = ViewBindings.findChildViewById(rootView, id);
      SameAlarmActivationBinding binding_sameAlarmActivation;
      // A present include is passed to its own bind; only the include as a whole is optional.
      if (sameAlarmActivation != null) {
        binding_sameAlarmActivation = SameAlarmActivationBinding.bind(sameAlarmActivation);
      } else {
        binding_sameAlarmActivation = null;
      }

      id = R.id.same_alarm_mode;
      View sameAlarmMode = ViewBindings.findChildViewById(rootView, id);
      SameAlarmModeBinding binding_sameAlarmMode;
      if (sameAlarmMode != null) {
        // If the included view exists but lacks one of its six children, SameAlarmModeBinding.bind
        // throws from here, and that exception, not this method's, reaches the caller.
        binding_sameAlarmMode = SameAlarmModeBinding.bind(sameAlarmMode);
      } else {
        binding_sameAlarmMode = null;
      }

      id = R.id.same_duty_mode;
      View sameDutyMode = ViewBindings.findChildViewById(rootView, id);
      SameDutyModeBinding binding_sameDutyMode;
      if (sameDutyMode != null) {
        binding_sameDutyMode = SameDutyModeBinding.bind(sameDutyMode);
      } else {
        binding_sameDutyMode = null;
      }

      id = R.id.switch_manual;
      SwitchCompat switchManual = ViewBindings.findChildViewById(rootView, id);
      if (switchManual == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_resistance;
      TextView tvResistance = ViewBindings.findChildViewById(rootView, id);
      if (tvResistance == null) {
        break missingId;
      }

      id = R.id.tv_resistance_header;
      TextView tvResistanceHeader = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // rootView is passed uncast, so unlike the other bindings any ViewGroup root is accepted.
      return new SameInputViewBinding(rootView, divider, half, loadProgress,
          binding_sameAlarmActivation, binding_sameAlarmMode, binding_sameDutyMode, switchManual,
          tvEvent, tvName, tvResistance, tvResistanceHeader, tvState);
    }
    // Reached after a required lookup failed; for example, a missing tvName leaves id at
    // R.id.tv_name, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
