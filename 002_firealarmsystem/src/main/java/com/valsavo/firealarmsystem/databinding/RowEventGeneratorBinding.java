/*
 * Exposes the row_event_generator layout, a FrameLayout that holds a TextView tvN plus five plain
 * View children named auto, fault, fire, power and work. Those five are typed only as View, so
 * callers can change properties such as visibility or background on them, but nothing specific to
 * TextView. inflate creates the layout and defers to bind, which resolves all six children by ID
 * in order and throws an exception naming the first absent one.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowEventGeneratorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View auto;

  @NonNull
  public final View fault;

  @NonNull
  public final View fire;

  @NonNull
  public final View power;

  @NonNull
  public final TextView tvN;

  @NonNull
  public final View work;

  private RowEventGeneratorBinding(@NonNull FrameLayout rootView, @NonNull View auto,
      @NonNull View fault, @NonNull View fire, @NonNull View power, @NonNull TextView tvN,
      @NonNull View work) {
    this.rootView = rootView;
    this.auto = auto;
    this.fault = fault;
    this.fire = fire;
    this.power = power;
    this.tvN = tvN;
    this.work = work;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done below only when asked for, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_event_generator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventGeneratorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto;
      View auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.fault;
      View fault = ViewBindings.findChildViewById(rootView, id);
      if (fault == null) {
        break missingId;
      }

      id = R.id.fire;
      View fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }

      id = R.id.power;
      View power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      // tvN is the only child looked up as a TextView. Because the generic lookup casts to the
      // assigned type, a different widget under this ID would fail with ClassCastException.
      id = R.id.tv_n;
      TextView tvN = ViewBindings.findChildViewById(rootView, id);
      if (tvN == null) {
        break missingId;
      }

      id = R.id.work;
      View work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      // This is reached once all six lookups succeed. The root must be a FrameLayout for the cast
      // to pass.
      return new RowEventGeneratorBinding((FrameLayout) rootView, auto, fault, fire, power, tvN,
          work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
