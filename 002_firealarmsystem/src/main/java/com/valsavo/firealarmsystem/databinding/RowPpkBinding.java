/*
 * Connects the row_ppk layout to typed fields: a LinearLayout root with two ImageViews, for delete
 * and status, and five TextViews for CAN ID, ID, last seen, name and serial. The rowPpk field is
 * not a separate child but the root itself, so rowPpk and getRoot() refer to the same view.
 * inflate creates the row from resources and hands it to bind, which looks up the seven children
 * by ID and throws a NullPointerException naming the first one that is absent.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowPpkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivStatus;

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

  private RowPpkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivStatus, @NonNull LinearLayout rowPpk, @NonNull TextView tvCanId,
      @NonNull TextView tvPpkId, @NonNull TextView tvPpkLastSeen, @NonNull TextView tvPpkName,
      @NonNull TextView tvPpkSerial) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivStatus = ivStatus;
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
  public static RowPpkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPpkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so root is the row itself. Adding it to parent happens only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_ppk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPpkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The root is cast here, between the image and text lookups. A root that is not a
      // LinearLayout therefore fails with ClassCastException only after iv_delete and iv_status
      // have been found.
      LinearLayout rowPpk = (LinearLayout) rootView;

      id = R.id.tv_can_id;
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

      // The root is passed twice, once as rootView and once as rowPpk.
      return new RowPpkBinding((LinearLayout) rootView, ivDelete, ivStatus, rowPpk, tvCanId,
          tvPpkId, tvPpkLastSeen, tvPpkName, tvPpkSerial);
    }
    // id names the last lookup attempted. For example, a missing tv_ppk_name is reported even if
    // tv_ppk_serial is also absent, since the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
