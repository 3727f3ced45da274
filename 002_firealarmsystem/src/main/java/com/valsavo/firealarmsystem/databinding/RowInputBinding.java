/*
 * Presents the row_input layout, a ConstraintLayout with a settings ImageView and three TextViews
 * for name, resistance and state. inflate builds the row from resources and delegates to bind, and
 * bind also serves views inflated elsewhere. Lookups run in the order iv_settings, tv_name,
 * tv_resistance, tv_state. The first one that returns null ends the block with a
 * NullPointerException naming that ID, so no partial binding is ever returned.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResistance;

  @NonNull
  public final TextView tvState;

  private RowInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSettings,
      @NonNull TextView tvName, @NonNull TextView tvResistance, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.tvName = tvName;
    this.tvResistance = tvResistance;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // During inflation, parent only informs the layout parameters. The view is added to it
    // afterwards when attachToParent is set, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_resistance;
      TextView tvResistance = ViewBindings.findChildViewById(rootView, id);
      if (tvResistance == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Every lookup above has succeeded at this point. The root is cast to ConstraintLayout and
      // would throw ClassCastException for any other root type.
      return new RowInputBinding((ConstraintLayout) rootView, ivSettings, tvName, tvResistance,
          tvState);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
