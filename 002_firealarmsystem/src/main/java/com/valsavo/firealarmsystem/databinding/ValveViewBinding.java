/*
 * Binds the valve_view layout and nests bindings for the four sections it includes. bind resolves
 * the plain children and the included views by id, and turns each included view into its own
 * binding by calling that class's bind, so the nested classes' checks run as part of this one.
 * Four lookups are optional and may leave half, ivEditName, valveActivation and valveOff null;
 * every other field is non-null. The root is kept as a plain View, so no type is required of it.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ValveViewBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  /**
   * Nullable: callers must check this and ivEditName before use, since bind stores null when the
   * layout lacks them.
   */
  @Nullable
  public final Guideline half;

  @Nullable
  public final ImageView ivEditName;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final SwitchCompat switchManual;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResetFault;

  /**
   * Null when no valve_activation view exists; when it is present, ValveActivationBinding.bind has
   * already checked all eight of its switches.
   */
  @Nullable
  public final ValveActivationBinding valveActivation;

  @Nullable
  public final ValveOffBinding valveOff;

  /**
   * Required: bind fails with the valve_on id if this included view is missing.
   */
  @NonNull
  public final ValveOnBinding valveOn;

  @NonNull
  public final ValveSettingsBinding valveSettings;

  private ValveViewBinding(@NonNull View rootView, @NonNull View divider,
      @Nullable Guideline half, @Nullable ImageView ivEditName, @NonNull ProgressBar loadProgress,
      @NonNull SwitchCompat switchManual, @NonNull TextView tvFault, @NonNull TextView tvName,
      @NonNull TextView tvResetFault, @Nullable ValveActivationBinding valveActivation,
      @Nullable ValveOffBinding valveOff, @NonNull ValveOnBinding valveOn,
      @NonNull ValveSettingsBinding valveSettings) {
    this.rootView = rootView;
    this.divider = divider;
    this.half = half;
    this.ivEditName = ivEditName;
    this.loadProgress = loadProgress;
    this.switchManual = switchManual;
    this.tvFault = tvFault;
    this.tvName = tvName;
    this.tvResetFault = tvResetFault;
    this.valveActivation = valveActivation;
    this.valveOff = valveOff;
    this.valveOn = valveOn;
    this.valveSettings = valveSettings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ValveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.valve_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValveViewBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups set id before searching so that a break reports the right name. The
    // optional lookups pass their ids inline and never break.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Optional: may be absent from the layout, then left null
      Guideline half = ViewBindings.findChildViewById(rootView, R.id.half);

      // Optional: may be absent from the layout, then left null
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, R.id.iv_edit_name);

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.switch_manual;
      SwitchCompat switchManual = ViewBindings.findChildViewById(rootView, id);
      if (switchManual == null) {
        break missingId;
      }

      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reset_fault;
      TextView tvResetFault = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFault == null) {
        break missingId;
      }

      // Optional: may be absent from the layout, then left null
      View valveActivation = ViewBindings.findChildViewById(rootView, R.id.valve_activation);
      // If a nested bind finds a child missing, it throws its own NullPointerException naming that
      // child's id, not valve_activation.
      ValveActivationBinding binding_valveActivation = valveActivation == null
          ? null : ValveActivationBinding.bind(valveActivation);

      // Optional: may be absent from the layout, then left null
      View valveOff = ViewBindings.findChildViewById(rootView, R.id.valve_off);
      ValveOffBinding binding_valveOff = valveOff == null ? null : ValveOffBinding.bind(valveOff);

      // Reassigned before the check because id still holds tv_reset_fault from the last required
      // lookup; without this, a missing valve_on would be reported under that name.
      id = R.id.valve_on;
      View valveOn = ViewBindings.findChildViewById(rootView, id);
      ValveOnBinding binding_valveOn;
      if (valveOn == null) {
        break missingId;
      }
      // Reached only with a non-null valveOn. ValveOnBinding.bind then requires its six children
      // and a ConstraintLayout root.
      binding_valveOn = ValveOnBinding.bind(valveOn);

      id = R.id.valve_settings;
      View valveSettings = ViewBindings.findChildViewById(rootView, id);
      ValveSettingsBinding binding_valveSettings;
      if (valveSettings == null) {
        break missingId;
      }
      binding_valveSettings = ValveSettingsBinding.bind(valveSettings);

      // rootView is passed on without a cast, unlike the nested bindings, whose roots must be a
      // LinearLayout or a ConstraintLayout.
      return new ValveViewBinding(rootView, divider, half, ivEditName, loadProgress, switchManual,
          tvFault, tvName, tvResetFault, binding_valveActivation, binding_valveOff, binding_valveOn,
          binding_valveSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
