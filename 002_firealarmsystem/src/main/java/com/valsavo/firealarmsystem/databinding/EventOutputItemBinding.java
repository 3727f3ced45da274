/*
 * Wraps the event_output_item layout, a ConstraintLayout holding five SwitchCompat toggles, three
 * text views and one plain view, all exposed as final fields. Either inflate overload passes its
 * root to bind. bind finds the nine children in field order, stops at the first one absent and
 * throws with its resource name. The switches are only located here: this class attaches no
 * listeners and sets no checked state.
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

public final class EventOutputItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so callers of getRoot need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View d1;

  @NonNull
  public final SwitchCompat switchExtEvent;

  @NonNull
  public final SwitchCompat switchExtFire;

  @NonNull
  public final SwitchCompat switchNoFire;

  @NonNull
  public final SwitchCompat switchOwnEvent;

  @NonNull
  public final SwitchCompat switchOwnFire;

  @NonNull
  public final TextView tvActivation;

  @NonNull
  public final TextView tvE1;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is its only caller, after every lookup has returned non-null.
   */
  private EventOutputItemBinding(@NonNull ConstraintLayout rootView, @NonNull View d1,
      @NonNull SwitchCompat switchExtEvent, @NonNull SwitchCompat switchExtFire,
      @NonNull SwitchCompat switchNoFire, @NonNull SwitchCompat switchOwnEvent,
      @NonNull SwitchCompat switchOwnFire, @NonNull TextView tvActivation, @NonNull TextView tvE1,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.d1 = d1;
    this.switchExtEvent = switchExtEvent;
    this.switchExtFire = switchExtFire;
    this.switchNoFire = switchNoFire;
    this.switchOwnEvent = switchOwnEvent;
    this.switchOwnFire = switchOwnFire;
    this.tvActivation = tvActivation;
    this.tvE1 = tvE1;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventOutputItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventOutputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root itself comes back; parent, when given, only
    // contributes layout params at this step.
    View root = inflater.inflate(R.layout.event_output_item, parent, false);
    // Manual attach: parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventOutputItemBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.switch_ext_event;
      SwitchCompat switchExtEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchExtEvent == null) {
        break missingId;
      }

      id = R.id.switch_ext_fire;
      SwitchCompat switchExtFire = ViewBindings.findChildViewById(rootView, id);
      if (switchExtFire == null) {
        break missingId;
      }

      id = R.id.switch_no_fire;
      SwitchCompat switchNoFire = ViewBindings.findChildViewById(rootView, id);
      if (switchNoFire == null) {
        break missingId;
      }

      id = R.id.switch_own_event;
      SwitchCompat switchOwnEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchOwnEvent == null) {
        break missingId;
      }

      // Order matters only for which id is reported. With d1 and the first four switches present
      // but switch_own_fire absent, id stays R.id.switch_own_fire and the last three lookups are
      // skipped.
      id = R.id.switch_own_fire;
      SwitchCompat switchOwnFire = ViewBindings.findChildViewById(rootView, id);
      if (switchOwnFire == null) {
        break missingId;
      }

      id = R.id.tv_activation;
      TextView tvActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvActivation == null) {
        break missingId;
      }

      id = R.id.tv_e1;
      TextView tvE1 = ViewBindings.findChildViewById(rootView, id);
      if (tvE1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only once all nine views are found, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new EventOutputItemBinding((ConstraintLayout) rootView, d1, switchExtEvent,
          switchExtFire, switchNoFire, switchOwnEvent, switchOwnFire, tvActivation, tvE1, tvName);
    }
    // Reached only through a break; the resource name lets the message identify the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
