/*
 * Holds typed references to the four TextViews of the row_dry layout, whose root is a
 * ConstraintLayout: a name, a function and two inversion fields. Instances come from inflate,
 * which inflates the layout and passes it on, or straight from bind for an existing view. bind
 * checks each ID in turn and stops at the first missing one with a NullPointerException carrying
 * its resource name, so every field of a built instance is non-null.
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

public final class RowDryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvInversion;

  @NonNull
  public final TextView tvInversionText;

  @NonNull
  public final TextView tvName;

  private RowDryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFunction,
      @NonNull TextView tvInversion, @NonNull TextView tvInversionText, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvFunction = tvFunction;
    this.tvInversion = tvInversion;
    this.tvInversionText = tvInversionText;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if given, only supplies layout parameters here. Adding the row to it happens next,
    // so that bind receives the row root and not the parent.
    View root = inflater.inflate(R.layout.row_dry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_function;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_inversion;
      TextView tvInversion = ViewBindings.findChildViewById(rootView, id);
      if (tvInversion == null) {
        break missingId;
      }

      id = R.id.tv_inversion_text;
      TextView tvInversionText = ViewBindings.findChildViewById(rootView, id);
      if (tvInversionText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type would fail here
      // with ClassCastException even when all four children exist.
      return new RowDryBinding((ConstraintLayout) rootView, tvFunction, tvInversion,
          tvInversionText, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
