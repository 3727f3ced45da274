/*
 * Binds the device_table layout, whose root is a RelativeLayout, to a RecyclerView, a divider,
 * three text views and a nested binding for an included header row. Inflate creates the tree and
 * passes it to bind. Bind checks six ids in order, wraps the header view with
 * RowAfcDevicesHeaderBinding.bind, and only then creates the instance.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class DeviceTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView deviceTable;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView goBack;

  @NonNull
  public final TextView gotoList;

  /**
   * Holds a nested binding, so the header's column views are reached through it and not through
   * this class.
   */
  @NonNull
  public final RowAfcDevicesHeaderBinding header;

  private DeviceTableBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView deviceTable, @NonNull View divider, @NonNull TextView filter,
      @NonNull TextView goBack, @NonNull TextView gotoList,
      @NonNull RowAfcDevicesHeaderBinding header) {
    this.rootView = rootView;
    this.deviceTable = deviceTable;
    this.divider = divider;
    this.filter = filter;
    this.goBack = goBack;
    this.gotoList = gotoList;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching is done by addView and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTableBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so the error names the first gap in the order device_table,
    // divider, filter, go_back, goto_list, header. For example, a layout that lacks both go_back
    // and header reports go_back.
    int id;
    missingId: {
      id = R.id.device_table;
      RecyclerView deviceTable = ViewBindings.findChildViewById(rootView, id);
      if (deviceTable == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.go_back;
      TextView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.goto_list;
      TextView gotoList = ViewBindings.findChildViewById(rootView, id);
      if (gotoList == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because its concrete type is not needed here; the nested bind
      // below interprets its children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      RowAfcDevicesHeaderBinding binding_header = RowAfcDevicesHeaderBinding.bind(header);

      // Requires a RelativeLayout root; any other root type throws a ClassCastException at this
      // cast.
      return new DeviceTableBinding((RelativeLayout) rootView, deviceTable, divider, filter, goBack,
          gotoList, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
