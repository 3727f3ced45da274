/*
 * Binds the event_settings layout, whose root is a LinearLayout, to six TextView fields so callers
 * can set their texts without lookups. inflate builds the view tree without attaching it to any
 * parent, adds it to the given parent when asked, and passes it to bind. bind resolves every child
 * ID in a fixed order and builds the instance only once all six are found.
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

public final class EventSettingsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root, so getRoot hands it back with that type and
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gens;

  @NonNull
  public final TextView inputs;

  @NonNull
  public final TextView local;

  @NonNull
  public final TextView outputs;

  @NonNull
  public final TextView schemes;

  @NonNull
  public final TextView tvName;

  private EventSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView gens,
      @NonNull TextView inputs, @NonNull TextView local, @NonNull TextView outputs,
      @NonNull TextView schemes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.gens = gens;
    this.inputs = inputs;
    this.local = local;
    this.outputs = outputs;
    this.schemes = schemes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters for the root, while the
    // attach decision is left to the check that follows.
    View root = inflater.inflate(R.layout.event_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching. On the first null result control breaks out
    // of the block, so the message names exactly that view; for example, it names tv_name when the
    // other five exist.
    int id;
    missingId: {
      id = R.id.gens;
      TextView gens = ViewBindings.findChildViewById(rootView, id);
      if (gens == null) {
        break missingId;
      }

      id = R.id.inputs;
      TextView inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.local;
      TextView local = ViewBindings.findChildViewById(rootView, id);
      if (local == null) {
        break missingId;
      }

      id = R.id.outputs;
      TextView outputs = ViewBindings.findChildViewById(rootView, id);
      if (outputs == null) {
        break missingId;
      }

      id = R.id.schemes;
      TextView schemes = ViewBindings.findChildViewById(rootView, id);
      if (schemes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after all six children are found. A root that is not a LinearLayout
      // fails here with a ClassCastException, not the missing-view error.
      return new EventSettingsBinding((LinearLayout) rootView, gens, inputs, local, outputs,
          schemes, tvName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
