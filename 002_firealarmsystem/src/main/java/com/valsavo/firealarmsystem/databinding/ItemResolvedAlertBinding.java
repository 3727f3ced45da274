/*
 * Binds the item_resolved_alert layout, whose root is a LinearLayout with five TextView
 * descendants, to typed final fields. inflate creates the tree and calls bind. bind can also be
 * used on its own for a tree that already exists. bind looks the children up one by one, so a
 * layout missing any of them fails at once with the name of the absent id rather than later with a
 * null field.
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

public final class ItemResolvedAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertAddress;

  /**
   * This field and rootView hold the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout alertContainer;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final TextView alertStopTime;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final TextView alertType;

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private ItemResolvedAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertAddress,
      @NonNull LinearLayout alertContainer, @NonNull TextView alertName,
      @NonNull TextView alertStopTime, @NonNull TextView alertTime, @NonNull TextView alertType) {
    this.rootView = rootView;
    this.alertAddress = alertAddress;
    this.alertContainer = alertContainer;
    this.alertName = alertName;
    this.alertStopTime = alertStopTime;
    this.alertTime = alertTime;
    this.alertType = alertType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResolvedAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResolvedAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params on the root
    // while returning the row itself. Requesting attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_resolved_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResolvedAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alertAddress;
      // findChildViewById searches the root's descendants, not the root itself.
      TextView alertAddress = ViewBindings.findChildViewById(rootView, id);
      if (alertAddress == null) {
        break missingId;
      }

      // The container id belongs to the root itself, which the descendant lookups skip, so the
      // root is reused here. This step has no lookup and cannot fail.
      LinearLayout alertContainer = (LinearLayout) rootView;

      id = R.id.alertName;
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.alertStopTime;
      TextView alertStopTime = ViewBindings.findChildViewById(rootView, id);
      if (alertStopTime == null) {
        break missingId;
      }

      id = R.id.alertTime;
      TextView alertTime = ViewBindings.findChildViewById(rootView, id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.alertType;
      TextView alertType = ViewBindings.findChildViewById(rootView, id);
      if (alertType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemResolvedAlertBinding((LinearLayout) rootView, alertAddress, alertContainer,
          alertName, alertStopTime, alertTime, alertType);
    }
    // getResourceName turns the int id of the first failed lookup into its package-qualified name
    // for the message. For example, if alertName is absent, the lookups stop before alertStopTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
