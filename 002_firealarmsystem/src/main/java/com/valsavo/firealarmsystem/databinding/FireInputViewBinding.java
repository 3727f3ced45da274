/*
 * Binds the fire_input_view layout: a ConstraintLayout root holding a divider, a progress bar and
 * five text views. inflate builds the tree without attaching it, adds it to the parent only when
 * asked and passes it to bind. bind finds each child by ID in field-name order. When one is absent
 * it throws a NullPointerException naming that ID, so a returned binding always has every field
 * set.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class FireInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so any view type carrying R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * The only ProgressBar here, bound from R.id.load_progress.
   */
  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvName;

  /**
   * tvResistanceAlarm and tvResistanceNorm come from the separate IDs tv_resistance_alarm and
   * tv_resistance_norm. Swapping those IDs in the layout would swap the views these fields point
   * at without raising any error.
   */
  @NonNull
  public final TextView tvResistanceAlarm;

  @NonNull
  public final TextView tvResistanceNorm;

  @NonNull
  public final TextView tvState;

  private FireInputViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ProgressBar loadProgress, @NonNull TextView tvAction, @NonNull TextView tvName,
      @NonNull TextView tvResistanceAlarm, @NonNull TextView tvResistanceNorm,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.divider = divider;
    this.loadProgress = loadProgress;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvResistanceAlarm = tvResistanceAlarm;
    this.tvResistanceNorm = tvResistanceNorm;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FireInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML get no container to turn them
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FireInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters here; the actual attach is
    // the addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fire_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FireInputViewBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so the exception after the block names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_resistance_alarm;
      TextView tvResistanceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvResistanceAlarm == null) {
        break missingId;
      }

      id = R.id.tv_resistance_norm;
      TextView tvResistanceNorm = ViewBindings.findChildViewById(rootView, id);
      if (tvResistanceNorm == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven children are found. A different root
      // type fails with a ClassCastException instead.
      return new FireInputViewBinding((ConstraintLayout) rootView, divider, loadProgress, tvAction,
          tvName, tvResistanceAlarm, tvResistanceNorm, tvState);
    }
    // getResourceName turns the ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
