/*
 * Inflates or wraps the afc_top_settings layout and keeps direct references to a divider, a
 * progress bar, two text views and an optional guideline. Both inflate overloads end in bind,
 * which is also the entry point for a view tree that already exists. Bind looks up each child by
 * id and builds the instance through the private constructor. A missing required child stops
 * construction with a NullPointerException that names its id.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class AfcTopSettingsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  /**
   * Can be null, because bind stores whatever lookup returns without checking it, so callers must
   * test it before use.
   */
  @Nullable
  public final Guideline half;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReset;

  private AfcTopSettingsBinding(@NonNull View rootView, @NonNull View divider,
      @Nullable Guideline half, @NonNull ProgressBar loadProgress, @NonNull TextView tvName,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.divider = divider;
    this.half = half;
    this.loadProgress = loadProgress;
    this.tvName = tvName;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AfcTopSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfcTopSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters, with attaching forced off; addView
    // below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.afc_top_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfcTopSettingsBinding bind(@NonNull View rootView) {
    // Tracks the id of the latest lookup so the exception below names the first required view not
    // found. For example, if divider and load_progress exist but tv_name does not, the message
    // names tv_name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The guideline is optional and may be absent in some layout variants
      id = R.id.half;
      Guideline half = ViewBindings.findChildViewById(rootView, id);

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any root view type is accepted here.
      return new AfcTopSettingsBinding(rootView, divider, half, loadProgress, tvName, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
