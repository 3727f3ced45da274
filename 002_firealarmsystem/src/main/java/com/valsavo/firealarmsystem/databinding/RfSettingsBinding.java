/*
 * Binds the rf_settings layout: a ConstraintLayout root with a divider view, a progress bar and
 * six text views. bind checks eight ids in a fixed order, mask_divider first and tv_timeout last.
 * It calls the private constructor only when each lookup succeeds, so a returned instance never
 * holds a null field. inflate is a thin front end that inflates the layout, attaches it if asked,
 * and defers to bind.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RfSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only View-level methods on it without a cast.
   */
  @NonNull
  public final View maskDivider;

  @NonNull
  public final ProgressBar maskProgress;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvMaxNoConnected;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRfNoConnected;

  @NonNull
  public final TextView tvTimeout;

  /**
   * Parameters follow the field order. Six of them are TextViews in a row, so swapping two of
   * those arguments would compile and silently bind a field to the wrong view.
   */
  private RfSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View maskDivider,
      @NonNull ProgressBar maskProgress, @NonNull TextView tvEvent,
      @NonNull TextView tvMaxNoConnected, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvRfNoConnected, @NonNull TextView tvTimeout) {
    this.rootView = rootView;
    this.maskDivider = maskDivider;
    this.maskProgress = maskProgress;
    this.tvEvent = tvEvent;
    this.tvMaxNoConnected = tvMaxNoConnected;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvRfNoConnected = tvRfNoConnected;
    this.tvTimeout = tvTimeout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RfSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RfSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is not null it supplies layout parameters. The view itself is attached only by
    // the addView call that follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.rf_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RfSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. That order decides which id is named when
      // more than one view is absent.
      id = R.id.mask_divider;
      View maskDivider = ViewBindings.findChildViewById(rootView, id);
      if (maskDivider == null) {
        break missingId;
      }

      id = R.id.mask_progress;
      ProgressBar maskProgress = ViewBindings.findChildViewById(rootView, id);
      if (maskProgress == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_max_no_connected;
      TextView tvMaxNoConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxNoConnected == null) {
        break missingId;
      }

      // tv_name is shared with the other settings layouts, but the lookup is confined to this
      // rootView.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_rf_no_connected;
      TextView tvRfNoConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvRfNoConnected == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      // Reached only if all eight lookups returned non-null. The cast requires the layout's root
      // to be a ConstraintLayout.
      return new RfSettingsBinding((ConstraintLayout) rootView, maskDivider, maskProgress, tvEvent,
          tvMaxNoConnected, tvName, tvNumber, tvRfNoConnected, tvTimeout);
    }
    // id was assigned just before the failing lookup. For example, if the first four ids resolve
    // and tv_name does not, the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
