/*
 * Gives typed references to the views of the item_alert layout. inflate builds it and passes the
 * root to bind, which looks up eight required children in order. If one is missing, bind throws
 * with that child's resource name. The root is kept as a plain View with no cast. alertContainer
 * is not looked up but set to the root itself, so getRoot and alertContainer return the same
 * object.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ItemAlertBinding implements ViewBinding {
  /**
   * Typed as View, so bind accepts a root of any type and no cast can fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView afcAddress;

  @NonNull
  public final Button afcButton;

  @NonNull
  public final TextView afcDescription;

  /**
   * The same object as rootView; bind passes the root for this argument instead of searching for a
   * child id.
   */
  @NonNull
  public final View alertContainer;

  @NonNull
  public final TextView alertDate;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final TextView alertType;

  @NonNull
  public final Button fixButton;

  /**
   * Private; bind supplies each argument after its null check, passing the root twice.
   */
  private ItemAlertBinding(@NonNull View rootView, @NonNull TextView afcAddress,
      @NonNull Button afcButton, @NonNull TextView afcDescription, @NonNull View alertContainer,
      @NonNull TextView alertDate, @NonNull TextView alertName, @NonNull TextView alertTime,
      @NonNull TextView alertType, @NonNull Button fixButton) {
    this.rootView = rootView;
    this.afcAddress = afcAddress;
    this.afcButton = afcButton;
    this.afcDescription = afcDescription;
    this.alertContainer = alertContainer;
    this.alertDate = alertDate;
    this.alertName = alertName;
    this.alertTime = alertTime;
    this.alertType = alertType;
    this.fixButton = fixButton;
  }

  /**
   * Returns the root as a plain View, the type declared by ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent; the inflater never attaches, and
   * parent only shapes the root's layout params.
   */
  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so when a child is missing the root is already attached to parent.
    return bind(root);
  }

  /**
   * Order: afcAddress, afcButton, afcDescription, alertDate, alertName, alertTime, alertType,
   * fixButton; with alertDate and fixButton both missing, alertDate is reported.
   */
  @NonNull
  public static ItemAlertBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.afcAddress;
      TextView afcAddress = ViewBindings.findChildViewById(rootView, id);
      if (afcAddress == null) {
        break missingId;
      }

      id = R.id.afcButton;
      Button afcButton = ViewBindings.findChildViewById(rootView, id);
      if (afcButton == null) {
        break missingId;
      }

      id = R.id.afcDescription;
      TextView afcDescription = ViewBindings.findChildViewById(rootView, id);
      if (afcDescription == null) {
        break missingId;
      }

      id = R.id.alertDate;
      TextView alertDate = ViewBindings.findChildViewById(rootView, id);
      if (alertDate == null) {
        break missingId;
      }

      id = R.id.alertName;
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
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

      id = R.id.fixButton;
      Button fixButton = ViewBindings.findChildViewById(rootView, id);
      if (fixButton == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as alertContainer.
      return new ItemAlertBinding(rootView, afcAddress, afcButton, afcDescription, rootView,
          alertDate, alertName, alertTime, alertType, fixButton);
    }
    // getResourceName gives the full package:type/entry name, or throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
