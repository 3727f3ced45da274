/*
 * Exposes the nine SwitchCompat controls of the sensor_reactions layout, all children of a
 * LinearLayout root, as public final fields. inflate loads the layout, detached or attached on
 * request, and always hands the inflated root to bind. bind looks the switches up by id in a fixed
 * order and returns a binding only when all nine exist; otherwise it throws, naming the first one
 * missing. No state besides these view references is kept.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class SensorReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchBatteryMain;

  @NonNull
  public final SwitchCompat switchBatteryReserve;

  @NonNull
  public final SwitchCompat switchEvent;

  @NonNull
  public final SwitchCompat switchF1;

  @NonNull
  public final SwitchCompat switchF1Camera;

  @NonNull
  public final SwitchCompat switchF2;

  @NonNull
  public final SwitchCompat switchF2Camera;

  @NonNull
  public final SwitchCompat switchTamper;

  @NonNull
  public final SwitchCompat switchTest;

  /**
   * Only reached from bind, so every switch passed here is non-null.
   */
  private SensorReactionsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchBatteryMain, @NonNull SwitchCompat switchBatteryReserve,
      @NonNull SwitchCompat switchEvent, @NonNull SwitchCompat switchF1,
      @NonNull SwitchCompat switchF1Camera, @NonNull SwitchCompat switchF2,
      @NonNull SwitchCompat switchF2Camera, @NonNull SwitchCompat switchTamper,
      @NonNull SwitchCompat switchTest) {
    this.rootView = rootView;
    this.switchBatteryMain = switchBatteryMain;
    this.switchBatteryReserve = switchBatteryReserve;
    this.switchEvent = switchEvent;
    this.switchF1 = switchF1;
    this.switchF1Camera = switchF1Camera;
    this.switchF2 = switchF2;
    this.switchF2Camera = switchF2Camera;
    this.switchTamper = switchTamper;
    this.switchTest = switchTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the resulting root's own layout_ attributes
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate only for LayoutParams; attaching is done by hand so the return
    // value stays the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.sensor_reactions, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorReactionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw can report which switch was missing.
    int id;
    missingId: {
      id = R.id.switch_battery_main;
      // Lookups follow field order: with both switch_f1 and switch_tamper absent, the block breaks
      // at switch_f1 and only that one is named.
      SwitchCompat switchBatteryMain = ViewBindings.findChildViewById(rootView, id);
      if (switchBatteryMain == null) {
        break missingId;
      }

      id = R.id.switch_battery_reserve;
      SwitchCompat switchBatteryReserve = ViewBindings.findChildViewById(rootView, id);
      if (switchBatteryReserve == null) {
        break missingId;
      }

      id = R.id.switch_event;
      SwitchCompat switchEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchEvent == null) {
        break missingId;
      }

      id = R.id.switch_f1;
      SwitchCompat switchF1 = ViewBindings.findChildViewById(rootView, id);
      if (switchF1 == null) {
        break missingId;
      }

      id = R.id.switch_f1_camera;
      SwitchCompat switchF1Camera = ViewBindings.findChildViewById(rootView, id);
      if (switchF1Camera == null) {
        break missingId;
      }

      id = R.id.switch_f2;
      SwitchCompat switchF2 = ViewBindings.findChildViewById(rootView, id);
      if (switchF2 == null) {
        break missingId;
      }

      id = R.id.switch_f2_camera;
      SwitchCompat switchF2Camera = ViewBindings.findChildViewById(rootView, id);
      if (switchF2Camera == null) {
        break missingId;
      }

      id = R.id.switch_tamper;
      SwitchCompat switchTamper = ViewBindings.findChildViewById(rootView, id);
      if (switchTamper == null) {
        break missingId;
      }

      id = R.id.switch_test;
      SwitchCompat switchTest = ViewBindings.findChildViewById(rootView, id);
      if (switchTest == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other ViewGroup root would throw
      // ClassCastException here after all nine lookups passed.
      return new SensorReactionsBinding((LinearLayout) rootView, switchBatteryMain,
          switchBatteryReserve, switchEvent, switchF1, switchF1Camera, switchF2, switchF2Camera,
          switchTamper, switchTest);
    }
    // Resource name of the failed id, for example one ending in id/switch_test when only the last
    // switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
