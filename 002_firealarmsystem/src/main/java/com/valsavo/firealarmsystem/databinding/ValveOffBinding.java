/*
 * Wraps the valve_off layout, a ConstraintLayout holding one SwitchCompat and five TextViews, in
 * an object whose fields reference those views directly. inflate builds the view tree and passes
 * it to bind. bind looks up all six children by id, in declaration order, and only then calls the
 * private constructor, so every public field is non-null. If any child is absent, bind throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class ValveOffBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchL2Control;

  @NonNull
  public final TextView tvL2Mode;

  @NonNull
  public final TextView tvResistanceOff;

  @NonNull
  public final TextView tvSwitchingOff;

  @NonNull
  public final TextView tvTimeOff;

  @NonNull
  public final TextView tvTimeOffPre;

  private ValveOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchL2Control, @NonNull TextView tvL2Mode,
      @NonNull TextView tvResistanceOff, @NonNull TextView tvSwitchingOff,
      @NonNull TextView tvTimeOff, @NonNull TextView tvTimeOffPre) {
    this.rootView = rootView;
    this.switchL2Control = switchL2Control;
    this.tvL2Mode = tvL2Mode;
    this.tvResistanceOff = tvResistanceOff;
    this.tvSwitchingOff = tvSwitchingOff;
    this.tvTimeOff = tvTimeOff;
    this.tvTimeOffPre = tvTimeOffPre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValveOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the caller to add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValveOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attachment happens below, so the returned
    // binding wraps the inflated root rather than parent.
    View root = inflater.inflate(R.layout.valve_off, parent, false);
    // A true value with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValveOffBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the constructor and falls through to the error path, with id
    // set to the view that was not found.
    missingId: {
      id = R.id.switch_l2_control;
      SwitchCompat switchL2Control = ViewBindings.findChildViewById(rootView, id);
      if (switchL2Control == null) {
        break missingId;
      }

      id = R.id.tv_l2_mode;
      TextView tvL2Mode = ViewBindings.findChildViewById(rootView, id);
      if (tvL2Mode == null) {
        break missingId;
      }

      id = R.id.tv_resistance_off;
      TextView tvResistanceOff = ViewBindings.findChildViewById(rootView, id);
      if (tvResistanceOff == null) {
        break missingId;
      }

      id = R.id.tv_switching_off;
      TextView tvSwitchingOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchingOff == null) {
        break missingId;
      }

      id = R.id.tv_time_off;
      TextView tvTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOff == null) {
        break missingId;
      }

      id = R.id.tv_time_off_pre;
      TextView tvTimeOffPre = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOffPre == null) {
        break missingId;
      }

      // Requires the root of the bound view to be a ConstraintLayout, or the cast fails.
      return new ValveOffBinding((ConstraintLayout) rootView, switchL2Control, tvL2Mode,
          tvResistanceOff, tvSwitchingOff, tvTimeOff, tvTimeOffPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
