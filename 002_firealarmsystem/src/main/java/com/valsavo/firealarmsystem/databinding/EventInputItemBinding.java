/*
 * Wraps the event_input_item layout, exposing its ConstraintLayout root and twenty child views,
 * four plain views and sixteen text views, as typed final fields. Inflation through either inflate
 * overload ends in bind, which checks every child in declaration order and then casts the root.
 * bind can also be called directly on a view inflated elsewhere from the same layout. Once built,
 * every field is non-null and belongs to the tree returned by getRoot.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class EventInputItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot gives callers the concrete layout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View d1;

  @NonNull
  public final View d2;

  @NonNull
  public final View d3;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvE1;

  @NonNull
  public final TextView tvE2;

  @NonNull
  public final TextView tvE3;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvR1;

  @NonNull
  public final TextView tvR1Max;

  @NonNull
  public final TextView tvR1Min;

  @NonNull
  public final TextView tvR2;

  @NonNull
  public final TextView tvR2Max;

  @NonNull
  public final TextView tvR2Min;

  @NonNull
  public final TextView tvR3;

  @NonNull
  public final TextView tvR3Max;

  @NonNull
  public final TextView tvR3Min;

  @NonNull
  public final TextView tvRMax;

  @NonNull
  public final TextView tvRMin;

  @NonNull
  public final TextView tvState;

  /**
   * Private and reached only from bind once all twenty lookups have succeeded, so every field is
   * non-null for the life of the object.
   */
  private EventInputItemBinding(@NonNull ConstraintLayout rootView, @NonNull View d1,
      @NonNull View d2, @NonNull View d3, @NonNull View divider, @NonNull TextView tvE1,
      @NonNull TextView tvE2, @NonNull TextView tvE3, @NonNull TextView tvName,
      @NonNull TextView tvR1, @NonNull TextView tvR1Max, @NonNull TextView tvR1Min,
      @NonNull TextView tvR2, @NonNull TextView tvR2Max, @NonNull TextView tvR2Min,
      @NonNull TextView tvR3, @NonNull TextView tvR3Max, @NonNull TextView tvR3Min,
      @NonNull TextView tvRMax, @NonNull TextView tvRMin, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.divider = divider;
    this.tvE1 = tvE1;
    this.tvE2 = tvE2;
    this.tvE3 = tvE3;
    this.tvName = tvName;
    this.tvR1 = tvR1;
    this.tvR1Max = tvR1Max;
    this.tvR1Min = tvR1Min;
    this.tvR2 = tvR2;
    this.tvR2Max = tvR2Max;
    this.tvR2Min = tvR2Min;
    this.tvR3 = tvR3;
    this.tvR3Max = tvR3Max;
    this.tvR3Min = tvR3Min;
    this.tvRMax = tvRMax;
    this.tvRMin = tvRMin;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs;
    // passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.event_input_item, parent, false);
    // Manual attach: a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventInputItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it still holds the id that was not
    // found.
    int id;
    // Every null result jumps past the return to the throw below, and the block's final return
    // means that code runs only on a miss.
    missingId: {
      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      View d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      View d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_e1;
      TextView tvE1 = ViewBindings.findChildViewById(rootView, id);
      if (tvE1 == null) {
        break missingId;
      }

      id = R.id.tv_e2;
      TextView tvE2 = ViewBindings.findChildViewById(rootView, id);
      if (tvE2 == null) {
        break missingId;
      }

      id = R.id.tv_e3;
      TextView tvE3 = ViewBindings.findChildViewById(rootView, id);
      if (tvE3 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Lookup order matches field order. If every view up to tv_name resolves but tv_r1 does not,
      // id stays R.id.tv_r1, the remaining eleven lookups are skipped and the error names tv_r1.
      id = R.id.tv_r1;
      TextView tvR1 = ViewBindings.findChildViewById(rootView, id);
      if (tvR1 == null) {
        break missingId;
      }

      id = R.id.tv_r1_max;
      TextView tvR1Max = ViewBindings.findChildViewById(rootView, id);
      if (tvR1Max == null) {
        break missingId;
      }

      id = R.id.tv_r1_min;
      TextView tvR1Min = ViewBindings.findChildViewById(rootView, id);
      if (tvR1Min == null) {
        break missingId;
      }

      id = R.id.tv_r2;
      TextView tvR2 = ViewBindings.findChildViewById(rootView, id);
      if (tvR2 == null) {
        break missingId;
      }

      id = R.id.tv_r2_max;
      TextView tvR2Max = ViewBindings.findChildViewById(rootView, id);
      if (tvR2Max == null) {
        break missingId;
      }

      id = R.id.tv_r2_min;
      TextView tvR2Min = ViewBindings.findChildViewById(rootView, id);
      if (tvR2Min == null) {
        break missingId;
      }

      id = R.id.tv_r3;
      TextView tvR3 = ViewBindings.findChildViewById(rootView, id);
      if (tvR3 == null) {
        break missingId;
      }

      id = R.id.tv_r3_max;
      TextView tvR3Max = ViewBindings.findChildViewById(rootView, id);
      if (tvR3Max == null) {
        break missingId;
      }

      id = R.id.tv_r3_min;
      TextView tvR3Min = ViewBindings.findChildViewById(rootView, id);
      if (tvR3Min == null) {
        break missingId;
      }

      id = R.id.tv_r_max;
      TextView tvRMax = ViewBindings.findChildViewById(rootView, id);
      if (tvRMax == null) {
        break missingId;
      }

      id = R.id.tv_r_min;
      TextView tvRMin = ViewBindings.findChildViewById(rootView, id);
      if (tvRMin == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new EventInputItemBinding((ConstraintLayout) rootView, d1, d2, d3, divider, tvE1, tvE2,
          tvE3, tvName, tvR1, tvR1Max, tvR1Min, tvR2, tvR2Max, tvR2Min, tvR3, tvR3Max, tvR3Min,
          tvRMax, tvRMin, tvState);
    }
    // Converts the numeric id to its resource name so the message identifies the layout entry;
    // this line is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
