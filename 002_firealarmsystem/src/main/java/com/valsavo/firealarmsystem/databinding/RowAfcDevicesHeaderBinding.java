/*
 * Wraps the row_afc_devices_header layout, a LinearLayout holding seven TextViews, and exposes
 * each one as a final field so callers can set text without looking views up again. An instance
 * comes from inflate, which builds the layout from resources and then delegates to bind, or from
 * bind on a view that was already inflated. bind looks up each child by ID in a fixed order and
 * throws on the first one that is absent, so only a complete binding can ever be created.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowAfcDevicesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auto;

  @NonNull
  public final TextView inputs;

  @NonNull
  public final TextView postAddress;

  @NonNull
  public final TextView rf;

  @NonNull
  public final TextView same;

  @NonNull
  public final TextView states;

  @NonNull
  public final TextView valves;

  private RowAfcDevicesHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView auto,
      @NonNull TextView inputs, @NonNull TextView postAddress, @NonNull TextView rf,
      @NonNull TextView same, @NonNull TextView states, @NonNull TextView valves) {
    this.rootView = rootView;
    this.auto = auto;
    this.inputs = inputs;
    this.postAddress = postAddress;
    this.rf = rf;
    this.same = same;
    this.states = states;
    this.valves = valves;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAfcDevicesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAfcDevicesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root stays the row's own view rather than the
    // parent, which is what bind expects. Attaching is done separately below.
    View root = inflater.inflate(R.layout.row_afc_devices_header, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAfcDevicesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.auto;
      TextView auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.inputs;
      TextView inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.post_address;
      TextView postAddress = ViewBindings.findChildViewById(rootView, id);
      if (postAddress == null) {
        break missingId;
      }

      id = R.id.rf;
      TextView rf = ViewBindings.findChildViewById(rootView, id);
      if (rf == null) {
        break missingId;
      }

      id = R.id.same;
      TextView same = ViewBindings.findChildViewById(rootView, id);
      if (same == null) {
        break missingId;
      }

      id = R.id.states;
      TextView states = ViewBindings.findChildViewById(rootView, id);
      if (states == null) {
        break missingId;
      }

      id = R.id.valves;
      TextView valves = ViewBindings.findChildViewById(rootView, id);
      if (valves == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new RowAfcDevicesHeaderBinding((LinearLayout) rootView, auto, inputs, postAddress, rf,
          same, states, valves);
    }
    // The numeric ID that failed, for example R.id.valves, is turned into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
