/*
 * Gives typed references to the views of the fragment_rf_settings layout. Two of its fields are
 * not views but nested bindings, built from the containers with ids sensor_reactions and
 * sensor_settings. inflate builds the layout and passes its root to bind; bind can also be called
 * on an existing root. bind checks sixteen ids in order and wraps each container in its own
 * binding as soon as it is found. It builds the object only if all sixteen are present, and
 * otherwise throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class FragmentRfSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it becomes a ConstraintLayout through a cast in bind that runs
   * after all lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ProgressBar loadProgress;

  /**
   * Built by passing the view found under sensor_reactions to SensorReactionsBinding.bind; views
   * inside that container are reached through this object, not through fields of this class.
   */
  @NonNull
  public final SensorReactionsBinding sensorReactions;

  /**
   * Built the same way from the view found under sensor_settings, using
   * SensorSettingsBinding.bind.
   */
  @NonNull
  public final SensorSettingsBinding sensorSettings;

  @NonNull
  public final SwitchCompat switchDiversion;

  @NonNull
  public final TextView tvBattery1;

  @NonNull
  public final TextView tvBattery1Value;

  @NonNull
  public final TextView tvBattery2;

  @NonNull
  public final TextView tvBattery2Value;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSlot;

  @NonNull
  public final TextView tvSmokeCamera;

  @NonNull
  public final TextView tvState;

  /**
   * Private; bind supplies every argument after its null check, with the two nested bindings
   * already built.
   */
  private FragmentRfSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View divider2, @NonNull ImageView ivEditName, @NonNull ProgressBar loadProgress,
      @NonNull SensorReactionsBinding sensorReactions, @NonNull SensorSettingsBinding sensorSettings,
      @NonNull SwitchCompat switchDiversion, @NonNull TextView tvBattery1,
      @NonNull TextView tvBattery1Value, @NonNull TextView tvBattery2,
      @NonNull TextView tvBattery2Value, @NonNull TextView tvDelete, @NonNull TextView tvName,
      @NonNull TextView tvSlot, @NonNull TextView tvSmokeCamera, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.ivEditName = ivEditName;
    this.loadProgress = loadProgress;
    this.sensorReactions = sensorReactions;
    this.sensorSettings = sensorSettings;
    this.switchDiversion = switchDiversion;
    this.tvBattery1 = tvBattery1;
    this.tvBattery1Value = tvBattery1Value;
    this.tvBattery2 = tvBattery2;
    this.tvBattery2Value = tvBattery2Value;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvSlot = tvSlot;
    this.tvSmokeCamera = tvSmokeCamera;
    this.tvState = tvState;
  }

  /**
   * Returns the same object that bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent for layout params and no attaching.
   */
  @NonNull
  public static FragmentRfSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentRfSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_rf_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView happens before bind, so a bind failure leaves the root already attached to parent.
    return bind(root);
  }

  /**
   * Order runs from divider to tv_state; if both sensor_settings and tv_slot are missing, the loop
   * stops at sensor_settings and reports it.
   */
  @NonNull
  public static FragmentRfSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.sensor_reactions;
      View sensorReactions = ViewBindings.findChildViewById(rootView, id);
      if (sensorReactions == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found, so any exception it throws leaves
      // this method before later ids such as switch_diversion are checked.
      SensorReactionsBinding binding_sensorReactions = SensorReactionsBinding.bind(sensorReactions);

      id = R.id.sensor_settings;
      View sensorSettings = ViewBindings.findChildViewById(rootView, id);
      if (sensorSettings == null) {
        break missingId;
      }
      // Only the nested binding is passed to the constructor, so the raw sensorSettings container
      // view is not kept in a field of its own.
      SensorSettingsBinding binding_sensorSettings = SensorSettingsBinding.bind(sensorSettings);

      id = R.id.switch_diversion;
      SwitchCompat switchDiversion = ViewBindings.findChildViewById(rootView, id);
      if (switchDiversion == null) {
        break missingId;
      }

      id = R.id.tv_battery1;
      TextView tvBattery1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery1 == null) {
        break missingId;
      }

      id = R.id.tv_battery1_value;
      TextView tvBattery1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery1Value == null) {
        break missingId;
      }

      id = R.id.tv_battery2;
      TextView tvBattery2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery2 == null) {
        break missingId;
      }

      id = R.id.tv_battery2_value;
      TextView tvBattery2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery2Value == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_slot;
      TextView tvSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot == null) {
        break missingId;
      }

      id = R.id.tv_smoke_camera;
      TextView tvSmokeCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokeCamera == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only after all sixteen ids were found; the ConstraintLayout cast is done here, so
      // a missing child is reported ahead of a wrong root type.
      return new FragmentRfSettingsBinding((ConstraintLayout) rootView, divider, divider2, ivEditName,
          loadProgress, binding_sensorReactions, binding_sensorSettings, switchDiversion, tvBattery1,
          tvBattery1Value, tvBattery2, tvBattery2Value, tvDelete, tvName, tvSlot, tvSmokeCamera,
          tvState);
    }
    // getResourceName gives the full package:type/entry name for the failing id, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException reaches the caller of bind or inflate unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
