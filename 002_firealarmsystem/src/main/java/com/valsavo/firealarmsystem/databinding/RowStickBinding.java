/*
 * Binds the row_stick layout, whose LinearLayout root carries three EditTexts, five ImageViews and
 * seven TextViews. Both inflate overloads build the tree and pass it to bind. bind resolves
 * fifteen children by id and throws a NullPointerException naming the first one it cannot find.
 * The root itself also fills the container field, so container and getRoot return the same
 * LinearLayout. A binding exists only after every lookup has succeeded, so callers can use any
 * field without a null check.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowStickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, which is also the order bind checks them
   * in, so the alphabetically first absent id is the one reported.
   */
  @NonNull
  public final ImageView connectionStatus;

  /**
   * The same object as the root view, not a child found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView diversion;

  @NonNull
  public final EditText editBuildAddress;

  @NonNull
  public final EditText editIp;

  @NonNull
  public final EditText editPostAddress;

  @NonNull
  public final TextView faults;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvBuildAddress;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvPostAddress;

  @NonNull
  public final TextView unavailable;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private RowStickBinding(@NonNull LinearLayout rootView, @NonNull ImageView connectionStatus,
      @NonNull LinearLayout container, @NonNull TextView diversion,
      @NonNull EditText editBuildAddress, @NonNull EditText editIp, @NonNull EditText editPostAddress,
      @NonNull TextView faults, @NonNull ImageView ivApply, @NonNull ImageView ivCancel,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull TextView total,
      @NonNull TextView tvBuildAddress, @NonNull TextView tvIp, @NonNull TextView tvPostAddress,
      @NonNull TextView unavailable) {
    this.rootView = rootView;
    this.connectionStatus = connectionStatus;
    this.container = container;
    this.diversion = diversion;
    this.editBuildAddress = editBuildAddress;
    this.editIp = editIp;
    this.editPostAddress = editPostAddress;
    this.faults = faults;
    this.ivApply = ivApply;
    this.ivCancel = ivCancel;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.total = total;
    this.tvBuildAddress = tvBuildAddress;
    this.tvIp = tvIp;
    this.tvPostAddress = tvPostAddress;
    this.unavailable = unavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and has no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; the row is attached explicitly
    // below, so it is added at most once. A null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.row_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.connection_status;
      // Example: if the layout lacks connection_status, the block is left here before the root is
      // even cast, and the message names connection_status.
      ImageView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup. It throws ClassCastException when the
      // root is not a LinearLayout. Because it sits after the first lookup, that check happens
      // only once connection_status has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.diversion;
      TextView diversion = ViewBindings.findChildViewById(rootView, id);
      if (diversion == null) {
        break missingId;
      }

      id = R.id.edit_build_address;
      EditText editBuildAddress = ViewBindings.findChildViewById(rootView, id);
      if (editBuildAddress == null) {
        break missingId;
      }

      id = R.id.edit_ip;
      // EditText is a TextView subclass, so these fields can be read with getText like the plain
      // text fields.
      EditText editIp = ViewBindings.findChildViewById(rootView, id);
      if (editIp == null) {
        break missingId;
      }

      id = R.id.edit_post_address;
      EditText editPostAddress = ViewBindings.findChildViewById(rootView, id);
      if (editPostAddress == null) {
        break missingId;
      }

      id = R.id.faults;
      TextView faults = ViewBindings.findChildViewById(rootView, id);
      if (faults == null) {
        break missingId;
      }

      id = R.id.iv_apply;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_build_address;
      TextView tvBuildAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildAddress == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_post_address;
      TextView tvPostAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPostAddress == null) {
        break missingId;
      }

      id = R.id.unavailable;
      TextView unavailable = ViewBindings.findChildViewById(rootView, id);
      if (unavailable == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root is passed twice, as rootView and
      // as container.
      return new RowStickBinding((LinearLayout) rootView, connectionStatus, container, diversion,
          editBuildAddress, editIp, editPostAddress, faults, ivApply, ivCancel, ivDelete, ivEdit,
          total, tvBuildAddress, tvIp, tvPostAddress, unavailable);
    }
    // Only the break statements lead here, so id is always the lookup that just failed, turned
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
