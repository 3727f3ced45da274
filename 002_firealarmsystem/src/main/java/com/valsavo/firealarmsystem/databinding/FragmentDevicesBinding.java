/*
 * Binds fragment_devices, a ConstraintLayout screen holding a floating add button, a FrameLayout
 * container, a list, a search field, a progress bar, several text views, an image and an included
 * stick-header row with its own nested binding. inflate builds the tree without attaching it,
 * attaches it on request and hands it to bind. bind resolves all thirteen IDs in alphabetical
 * order and calls RowStickHeaderBinding.bind right after the header view is found. It constructs
 * the instance only when every lookup succeeds, so no public field is ever null.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsavo.firealarmsystem.R;

public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Bound from R.id.fragments and typed as FrameLayout, the only container among these fields.
   */
  @NonNull
  public final FrameLayout fragments;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView list;

  /**
   * loadSticks and uploadSticks are typed as TextView, so only TextView methods are reachable
   * through them without a cast.
   */
  @NonNull
  public final TextView loadSticks;

  @NonNull
  public final ProgressBar progress;

  /**
   * A nested binding, not a view. It is built in bind from the view found under
   * R.id.row_stick_header, and its own children are reached through it.
   */
  @NonNull
  public final RowStickHeaderBinding rowStickHeader;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView sortDevices;

  @NonNull
  public final TextView tvAfcName;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvStickName;

  @NonNull
  public final TextView uploadSticks;

  private FragmentDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FrameLayout fragments,
      @NonNull ImageView ivBack, @NonNull RecyclerView list, @NonNull TextView loadSticks,
      @NonNull ProgressBar progress, @NonNull RowStickHeaderBinding rowStickHeader,
      @NonNull EditText search, @NonNull TextView sortDevices, @NonNull TextView tvAfcName,
      @NonNull TextView tvFault, @NonNull TextView tvStickName, @NonNull TextView uploadSticks) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fragments = fragments;
    this.ivBack = ivBack;
    this.list = list;
    this.loadSticks = loadSticks;
    this.progress = progress;
    this.rowStickHeader = rowStickHeader;
    this.search = search;
    this.sortDevices = sortDevices;
    this.tvAfcName = tvAfcName;
    this.tvFault = tvFault;
    this.tvStickName = tvStickName;
    this.uploadSticks = uploadSticks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView step, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // Records each ID before its lookup. If fab_add through progress are found but
    // row_stick_header is not, the break leaves id at R.id.row_stick_header and the exception
    // names it.
    int id;
    missingId: {
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fragments;
      FrameLayout fragments = ViewBindings.findChildViewById(rootView, id);
      if (fragments == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.load_sticks;
      TextView loadSticks = ViewBindings.findChildViewById(rootView, id);
      if (loadSticks == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.row_stick_header;
      // Found as a plain View because it is the root of an included layout. It is typed only
      // through the nested binding built next.
      View rowStickHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowStickHeader == null) {
        break missingId;
      }
      // The nested bind runs before search and the later IDs are checked, so a failure further
      // down still follows this work.
      RowStickHeaderBinding binding_rowStickHeader = RowStickHeaderBinding.bind(rowStickHeader);

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.sort_devices;
      TextView sortDevices = ViewBindings.findChildViewById(rootView, id);
      if (sortDevices == null) {
        break missingId;
      }

      id = R.id.tv_afc_name;
      TextView tvAfcName = ViewBindings.findChildViewById(rootView, id);
      if (tvAfcName == null) {
        break missingId;
      }

      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_stick_name;
      TextView tvStickName = ViewBindings.findChildViewById(rootView, id);
      if (tvStickName == null) {
        break missingId;
      }

      id = R.id.upload_sticks;
      TextView uploadSticks = ViewBindings.findChildViewById(rootView, id);
      if (uploadSticks == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all thirteen lookups. A root of another type fails
      // here with a ClassCastException, not the missing-view error.
      return new FragmentDevicesBinding((ConstraintLayout) rootView, fabAdd, fragments, ivBack, list,
          loadSticks, progress, binding_rowStickHeader, search, sortDevices, tvAfcName, tvFault,
          tvStickName, uploadSticks);
    }
    // getResourceName converts the stored ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
