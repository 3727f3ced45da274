/*
 * Backs the row_group layout, whose ConstraintLayout root carries two ImageViews and a TextView
 * for the group name. The container field is not looked up: bind takes it from the root view
 * itself, so container and getRoot() are the same object. inflate creates the layout and delegates
 * to bind, which resolves the other three children by ID and throws on the first missing one.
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

public final class RowGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvGroupName;

  private RowGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivIndicator,
      @NonNull ImageView ivSettings, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.container = container;
    this.ivIndicator = ivIndicator;
    this.ivSettings = ivSettings;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is this row's own view. Attaching to parent
    // follows only when requested.
    View root = inflater.inflate(R.layout.row_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root also serves as container, so it is cast first and never triggers the missing-ID
      // path. A root of another type throws ClassCastException before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new RowGroupBinding((ConstraintLayout) rootView, container, ivIndicator, ivSettings,
          tvGroupName);
    }
    // Only iv_indicator, iv_settings or tv_group_name can reach this point, since container needs
    // no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
