/*
 * Gives direct field access to the six child views of the valve_on layout: one SwitchCompat and
 * five TextViews under a ConstraintLayout root. The inflate overloads create that tree and feed it
 * to bind, which resolves the children by id one after another and builds the instance only when
 * all six exist. The resulting fields are therefore never null, and a missing child surfaces as a
 * NullPointerException naming its id.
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

public final class ValveOnBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchL1Control;

  @NonNull
  public final TextView tvL1Mode;

  @NonNull
  public final TextView tvResistanceOn;

  @NonNull
  public final TextView tvSwitchingOn;

  @NonNull
  public final TextView tvTimeOn;

  @NonNull
  public final TextView tvTimeOnPre;

  /**
   * Only bind calls this, after checking every child for null.
   */
  private ValveOnBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchL1Control,
      @NonNull TextView tvL1Mode, @NonNull TextView tvResistanceOn, @NonNull TextView tvSwitchingOn,
      @NonNull TextView tvTimeOn, @NonNull TextView tvTimeOnPre) {
    this.rootView = rootView;
    this.switchL1Control = switchL1Control;
    this.tvL1Mode = tvL1Mode;
    this.tvResistanceOn = tvResistanceOn;
    this.tvSwitchingOn = tvSwitchingOn;
    this.tvTimeOn = tvTimeOn;
    this.tvTimeOnPre = tvTimeOnPre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValveOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValveOnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so inflate returns the inflated root; attaching, when
    // asked, is done by hand with addView.
    View root = inflater.inflate(R.layout.valve_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValveOnBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for all failed lookups: id holds the last id assigned,
    // which is the one whose search returned null.
    missingId: {
      id = R.id.switch_l1_control;
      SwitchCompat switchL1Control = ViewBindings.findChildViewById(rootView, id);
      if (switchL1Control == null) {
        break missingId;
      }

      id = R.id.tv_l1_mode;
      TextView tvL1Mode = ViewBindings.findChildViewById(rootView, id);
      if (tvL1Mode == null) {
        break missingId;
      }

      id = R.id.tv_resistance_on;
      TextView tvResistanceOn = ViewBindings.findChildViewById(rootView, id);
      if (tvResistanceOn == null) {
        break missingId;
      }

      id = R.id.tv_switching_on;
      TextView tvSwitchingOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchingOn == null) {
        break missingId;
      }

      id = R.id.tv_time_on;
      TextView tvTimeOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOn == null) {
        break missingId;
      }

      id = R.id.tv_time_on_pre;
      TextView tvTimeOnPre = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOnPre == null) {
        break missingId;
      }

      // The cast assumes the valve_on root is a ConstraintLayout.
      return new ValveOnBinding((ConstraintLayout) rootView, switchL1Control, tvL1Mode,
          tvResistanceOn, tvSwitchingOn, tvTimeOn, tvTimeOnPre);
    }
    // For example, a missing tv_time_on gives "Missing required view with ID: " followed by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
