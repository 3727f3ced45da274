/*
 * Holds typed references to the views of the row_ppk_header layout: a LinearLayout root and five
 * TextViews. Both inflate overloads build the view tree and hand it to bind. bind looks up each
 * child by id and throws on the first one it cannot find, so a returned binding has every public
 * field set. The root is used twice, as the value of getRoot and as the rowPpk field.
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

public final class RowPpkHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout rowPpk;

  @NonNull
  public final TextView tvCanId;

  @NonNull
  public final TextView tvPpkId;

  @NonNull
  public final TextView tvPpkLastSeen;

  @NonNull
  public final TextView tvPpkName;

  @NonNull
  public final TextView tvPpkSerial;

  private RowPpkHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowPpk,
      @NonNull TextView tvCanId, @NonNull TextView tvPpkId, @NonNull TextView tvPpkLastSeen,
      @NonNull TextView tvPpkName, @NonNull TextView tvPpkSerial) {
    this.rootView = rootView;
    this.rowPpk = rowPpk;
    this.tvCanId = tvCanId;
    this.tvPpkId = tvPpkId;
    this.tvPpkLastSeen = tvPpkLastSeen;
    this.tvPpkName = tvPpkName;
    this.tvPpkSerial = tvPpkSerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPpkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPpkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. Attaching is done by the explicit addView below, so the view is
    // added at most once. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_ppk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPpkHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed because the root is the wanted view; the cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout rowPpk = (LinearLayout) rootView;

      id = R.id.tv_can_id;
      // Lookups run in field order, so when several views are absent only the first is named, with
      // tv_can_id checked before tv_ppk_id.
      TextView tvCanId = ViewBindings.findChildViewById(rootView, id);
      if (tvCanId == null) {
        break missingId;
      }

      id = R.id.tv_ppk_id;
      TextView tvPpkId = ViewBindings.findChildViewById(rootView, id);
      if (tvPpkId == null) {
        break missingId;
      }

      id = R.id.tv_ppk_last_seen;
      TextView tvPpkLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvPpkLastSeen == null) {
        break missingId;
      }

      id = R.id.tv_ppk_name;
      TextView tvPpkName = ViewBindings.findChildViewById(rootView, id);
      if (tvPpkName == null) {
        break missingId;
      }

      id = R.id.tv_ppk_serial;
      TextView tvPpkSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvPpkSerial == null) {
        break missingId;
      }

      return new RowPpkHeaderBinding((LinearLayout) rootView, rowPpk, tvCanId, tvPpkId,
          tvPpkLastSeen, tvPpkName, tvPpkSerial);
    }
    // Reached only through a break, so id holds the view that was not found; getResourceName turns
    // it into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
