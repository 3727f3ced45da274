/*
 * Binds row_afc_devices, a LinearLayout row whose 26 public fields are 15 TextViews, 10 plain
 * Views and one LinearLayout. Twenty-five of them come from id lookups under the root. container
 * is the root itself, so it can never be reported missing. inflate creates the row, optionally
 * attaches it, and hands it to bind. bind either returns a full instance or throws
 * NullPointerException naming the first absent id in lookup order.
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

public final class RowAfcDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auto;

  /**
   * The same object as rootView, so container and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * da, di, dr, ds and dv are typed as plain View, so bind accepts any view class under these ids,
   * and callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View da;

  @NonNull
  public final View di;

  @NonNull
  public final View dr;

  @NonNull
  public final View ds;

  @NonNull
  public final View dv;

  @NonNull
  public final TextView i1;

  @NonNull
  public final TextView i2;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postAddress;

  @NonNull
  public final TextView rf;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  /**
   * The five state fields are also plain Views. Like the others, each must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final View stateAoff;

  @NonNull
  public final View stateFault;

  @NonNull
  public final View stateFire;

  @NonNull
  public final View statePower;

  @NonNull
  public final View stateWork;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  @NonNull
  public final TextView v3;

  @NonNull
  public final TextView v4;

  @NonNull
  public final TextView v5;

  @NonNull
  public final TextView v6;

  @NonNull
  public final TextView v7;

  /**
   * Takes 27 arguments in field order. Long runs share a type, such as v1 to v7 as TextView and
   * stateAoff to stateWork as View, so two swapped arguments in bind would compile and bind fields
   * to the wrong views.
   */
  private RowAfcDevicesBinding(@NonNull LinearLayout rootView, @NonNull TextView auto,
      @NonNull LinearLayout container, @NonNull View da, @NonNull View di, @NonNull View dr,
      @NonNull View ds, @NonNull View dv, @NonNull TextView i1, @NonNull TextView i2,
      @NonNull TextView name, @NonNull TextView postAddress, @NonNull TextView rf,
      @NonNull TextView s1, @NonNull TextView s2, @NonNull View stateAoff,
      @NonNull View stateFault, @NonNull View stateFire, @NonNull View statePower,
      @NonNull View stateWork, @NonNull TextView v1, @NonNull TextView v2, @NonNull TextView v3,
      @NonNull TextView v4, @NonNull TextView v5, @NonNull TextView v6, @NonNull TextView v7) {
    this.rootView = rootView;
    this.auto = auto;
    this.container = container;
    this.da = da;
    this.di = di;
    this.dr = dr;
    this.ds = ds;
    this.dv = dv;
    this.i1 = i1;
    this.i2 = i2;
    this.name = name;
    this.postAddress = postAddress;
    this.rf = rf;
    this.s1 = s1;
    this.s2 = s2;
    this.stateAoff = stateAoff;
    this.stateFault = stateFault;
    this.stateFire = stateFire;
    this.statePower = statePower;
    this.stateWork = stateWork;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAfcDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAfcDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true. Here parent only supplies layout
    // parameters, and attaching happens through the addView below.
    View root = inflater.inflate(R.layout.row_afc_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAfcDevicesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // auto is looked up first, so if several ids are absent it is reported ahead of the rest.
      id = R.id.auto;
      TextView auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly and placed between auto and da to match
      // the field order. The cast throws ClassCastException if the root is not a LinearLayout, and
      // does so before da or any later id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.da;
      View da = ViewBindings.findChildViewById(rootView, id);
      if (da == null) {
        break missingId;
      }

      id = R.id.di;
      View di = ViewBindings.findChildViewById(rootView, id);
      if (di == null) {
        break missingId;
      }

      id = R.id.dr;
      View dr = ViewBindings.findChildViewById(rootView, id);
      if (dr == null) {
        break missingId;
      }

      id = R.id.ds;
      View ds = ViewBindings.findChildViewById(rootView, id);
      if (ds == null) {
        break missingId;
      }

      id = R.id.dv;
      View dv = ViewBindings.findChildViewById(rootView, id);
      if (dv == null) {
        break missingId;
      }

      id = R.id.i1;
      TextView i1 = ViewBindings.findChildViewById(rootView, id);
      if (i1 == null) {
        break missingId;
      }

      id = R.id.i2;
      TextView i2 = ViewBindings.findChildViewById(rootView, id);
      if (i2 == null) {
        break missingId;
      }

      // name and the other single-word ids are searched only under this row's root, so the same id
      // in another row does not interfere.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.post_address;
      TextView postAddress = ViewBindings.findChildViewById(rootView, id);
      if (postAddress == null) {
        break missingId;
      }

      id = R.id.rf;
      TextView rf = ViewBindings.findChildViewById(rootView, id);
      if (rf == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      // The five state lookups run consecutively, state_aoff first. A missing state view is only
      // reached after all of da to s2 have resolved.
      id = R.id.state_aoff;
      View stateAoff = ViewBindings.findChildViewById(rootView, id);
      if (stateAoff == null) {
        break missingId;
      }

      id = R.id.state_fault;
      View stateFault = ViewBindings.findChildViewById(rootView, id);
      if (stateFault == null) {
        break missingId;
      }

      id = R.id.state_fire;
      View stateFire = ViewBindings.findChildViewById(rootView, id);
      if (stateFire == null) {
        break missingId;
      }

      id = R.id.state_power;
      View statePower = ViewBindings.findChildViewById(rootView, id);
      if (statePower == null) {
        break missingId;
      }

      id = R.id.state_work;
      View stateWork = ViewBindings.findChildViewById(rootView, id);
      if (stateWork == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      TextView v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      TextView v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      TextView v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      TextView v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      // v7 is the last of the 25 lookups, so passing this check means every required id resolved.
      id = R.id.v7;
      TextView v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      // rootView appears twice in the argument list, once as the root and once more as container,
      // under two different fields.
      return new RowAfcDevicesBinding((LinearLayout) rootView, auto, container, da, di, dr, ds, dv,
          i1, i2, name, postAddress, rf, s1, s2, stateAoff, stateFault, stateFire, statePower,
          stateWork, v1, v2, v3, v4, v5, v6, v7);
    }
    // id holds the value set before the failed lookup. For example, if every id up to s2 resolves
    // but state_aoff does not, the message names state_aoff, not a later missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
