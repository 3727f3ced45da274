/*
 * Binds the resistance_settings layout, exposing its root ConstraintLayout and four text views as
 * non-null fields. inflate creates the layout and hands the root to bind. bind looks up tv_delta,
 * tv_max_resistance, tv_min_resistance and tv_name in that order and calls the private constructor
 * only when all four are present.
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

public final class ResistanceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDelta;

  @NonNull
  public final TextView tvMaxResistance;

  @NonNull
  public final TextView tvMinResistance;

  @NonNull
  public final TextView tvName;

  private ResistanceSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDelta,
      @NonNull TextView tvMaxResistance, @NonNull TextView tvMinResistance,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDelta = tvDelta;
    this.tvMaxResistance = tvMaxResistance;
    this.tvMinResistance = tvMinResistance;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResistanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and leaves the view detached, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResistanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.resistance_settings, parent, false);
    // addView runs before bind, so bind works the same on the root whether or not it has been
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResistanceSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.tv_delta;
      TextView tvDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvDelta == null) {
        break missingId;
      }

      id = R.id.tv_max_resistance;
      TextView tvMaxResistance = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxResistance == null) {
        break missingId;
      }

      id = R.id.tv_min_resistance;
      TextView tvMinResistance = ViewBindings.findChildViewById(rootView, id);
      if (tvMinResistance == null) {
        break missingId;
      }

      // tv_name is also an id in the other settings layouts. The lookup searches only under this
      // rootView, so the shared name is resolved within this layout.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast only succeeds if the layout's root is a ConstraintLayout, the type getRoot
      // returns.
      return new ResistanceSettingsBinding((ConstraintLayout) rootView, tvDelta, tvMaxResistance,
          tvMinResistance, tvName);
    }
    // Reached only through a break, so the message reports the first missing id in lookup order.
    // For example, with tv_delta present and tv_max_resistance absent, it names tv_max_resistance
    // even if the later two are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
