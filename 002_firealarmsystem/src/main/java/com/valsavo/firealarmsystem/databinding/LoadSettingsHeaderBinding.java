/*
 * Collects the seven descendants of the load_settings_header layout under a LinearLayout root into
 * one immutable binding. Callers either inflate the layout through inflate, which defers to bind,
 * or call bind on an existing root. bind walks the ids in a fixed sequence and stops at the first
 * one not found, reporting it by resource name. A successful call therefore guarantees that all
 * seven fields refer to views inside that root.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class LoadSettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearSelection;

  /**
   * Typed as plain View, so the divider id can sit on any view class without a cast failing in
   * bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView fileName;

  /**
   * A ConstraintLayout found among the descendants, unlike the root LinearLayout itself.
   */
  @NonNull
  public final ConstraintLayout loadHeader;

  @NonNull
  public final TextView loadSettings;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private LoadSettingsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearSelection, @NonNull View divider, @NonNull TextView fileName,
      @NonNull ConstraintLayout loadHeader, @NonNull TextView loadSettings,
      @NonNull TextView selectAll, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.clearSelection = clearSelection;
    this.divider = divider;
    this.fileName = fileName;
    this.loadHeader = loadHeader;
    this.loadSettings = loadSettings;
    this.selectAll = selectAll;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not matched to any container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here. Attaching is done separately so the
    // method still returns the inflated root and not the parent. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.load_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadSettingsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and this order decides which id is reported
      // when several are absent.
      id = R.id.clear_selection;
      TextView clearSelection = ViewBindings.findChildViewById(rootView, id);
      if (clearSelection == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.load_header;
      // The view found here must really be a ConstraintLayout, or the implicit cast throws
      // ClassCastException.
      ConstraintLayout loadHeader = ViewBindings.findChildViewById(rootView, id);
      if (loadHeader == null) {
        break missingId;
      }

      id = R.id.load_settings;
      TextView loadSettings = ViewBindings.findChildViewById(rootView, id);
      if (loadSettings == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise this cast throws ClassCastException.
      return new LoadSettingsHeaderBinding((LinearLayout) rootView, clearSelection, divider,
          fileName, loadHeader, loadSettings, selectAll, tvHeader);
    }
    // getResourceName maps the failing int id to its full resource name. For example, if file_name
    // is missing, id is R.id.file_name and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
