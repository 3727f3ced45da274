/*
 * Binds the row_rf layout, whose root is a CardView holding a SwitchCompat and three TextViews.
 * Both inflate overloads lead into bind, which resolves the children by id in the order
 * switch_diversion, tv_message, tv_name, tv_rf_type. It throws a NullPointerException naming the
 * first one missing, and builds the binding only when all four are found.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowRfBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchCompat switchDiversion;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRfType;

  private RowRfBinding(@NonNull CardView rootView, @NonNull SwitchCompat switchDiversion,
      @NonNull TextView tvMessage, @NonNull TextView tvName, @NonNull TextView tvRfType) {
    this.rootView = rootView;
    this.switchDiversion = switchDiversion;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvRfType = tvRfType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView type instead of the plain View the interface declares, so callers can
    // use card methods without a cast.
    return rootView;
  }

  @NonNull
  public static RowRfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching, if asked, is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_rf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.switch_diversion;
      SwitchCompat switchDiversion = ViewBindings.findChildViewById(rootView, id);
      if (switchDiversion == null) {
        break missingId;
      }

      id = R.id.tv_message;
      // Example: if tv_message is absent, the switch lookup succeeds, id is left as
      // R.id.tv_message when the block is left, and the error names tv_message. tv_name and
      // tv_rf_type are never checked.
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rf_type;
      TextView tvRfType = ViewBindings.findChildViewById(rootView, id);
      if (tvRfType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new RowRfBinding((CardView) rootView, switchDiversion, tvMessage, tvName, tvRfType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
