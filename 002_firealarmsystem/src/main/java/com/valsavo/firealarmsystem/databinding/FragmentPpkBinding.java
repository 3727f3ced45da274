/*
 * Holds typed references to the views of the fragment_ppk layout, so callers reach them without
 * doing their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up eleven required descendants by id in a fixed order and constructs the object
 * only when all of them are found; otherwise it throws, naming the first id that was missing. The
 * root must be a LinearLayout, and every reference is final, so one instance stays tied to the
 * single tree it was bound from.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class FragmentPpkBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, the one method ViewBinding requires; it is the same view
   * object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final TextView legend1;

  @NonNull
  public final TextView legend2;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView ppkExport;

  @NonNull
  public final TextView ppkImport;

  @NonNull
  public final TextView ppkSort;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTitle;

  private FragmentPpkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView ivBack, @NonNull LinearLayout legend, @NonNull TextView legend1,
      @NonNull TextView legend2, @NonNull RecyclerView list, @NonNull TextView ppkExport,
      @NonNull TextView ppkImport, @NonNull TextView ppkSort, @NonNull ProgressBar progress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.header = header;
    this.ivBack = ivBack;
    this.legend = legend;
    this.legend1 = legend1;
    this.legend2 = legend2;
    this.list = list;
    this.ppkExport = ppkExport;
    this.ppkImport = ppkImport;
    this.ppkSort = ppkSort;
    this.progress = progress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPpkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the root element in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPpkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here; the
    // addView below does the attaching, which lets both branches pass the inflated root itself to
    // bind.
    View root = inflater.inflate(R.layout.fragment_ppk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all eleven ids; the search covers the views beneath
   * rootView, however deeply they are nested.
   */
  @NonNull
  public static FragmentPpkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legend_1;
      TextView legend1 = ViewBindings.findChildViewById(rootView, id);
      if (legend1 == null) {
        break missingId;
      }

      id = R.id.legend_2;
      TextView legend2 = ViewBindings.findChildViewById(rootView, id);
      if (legend2 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ppk_export;
      TextView ppkExport = ViewBindings.findChildViewById(rootView, id);
      if (ppkExport == null) {
        break missingId;
      }

      id = R.id.ppk_import;
      TextView ppkImport = ViewBindings.findChildViewById(rootView, id);
      if (ppkImport == null) {
        break missingId;
      }

      id = R.id.ppk_sort;
      TextView ppkSort = ViewBindings.findChildViewById(rootView, id);
      if (ppkSort == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here instead of returning a binding.
      return new FragmentPpkBinding((LinearLayout) rootView, header, ivBack, legend, legend1,
          legend2, list, ppkExport, ppkImport, ppkSort, progress, tvTitle);
    }
    // Reached only through a break, with id left at the lookup that failed; getResourceName gives
    // a package:id/entry string, so an absent tv_title yields a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
