/*
 * Holds typed references to the eight SwitchCompat children of the valve_activation layout, whose
 * root is a LinearLayout. Both inflate methods build the view tree and then hand it to bind, and a
 * caller that already has an inflated view can call bind directly. bind finds every switch by id
 * before the private constructor runs, so a finished instance never holds a null field. The first
 * id that cannot be found stops the search and raises a NullPointerException naming that id.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ValveActivationBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchAndIOwnFire2;

  @NonNull
  public final SwitchCompat switchEe;

  @NonNull
  public final SwitchCompat switchEo;

  @NonNull
  public final SwitchCompat switchEvAndExtFire;

  @NonNull
  public final SwitchCompat switchEvAndOwnFire;

  @NonNull
  public final SwitchCompat switchEvNoFire;

  @NonNull
  public final SwitchCompat switchF2e;

  @NonNull
  public final SwitchCompat switchF2o;

  /**
   * Private, so instances come only from bind, which has checked each argument for null before
   * calling it.
   */
  private ValveActivationBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchAndIOwnFire2, @NonNull SwitchCompat switchEe,
      @NonNull SwitchCompat switchEo, @NonNull SwitchCompat switchEvAndExtFire,
      @NonNull SwitchCompat switchEvAndOwnFire, @NonNull SwitchCompat switchEvNoFire,
      @NonNull SwitchCompat switchF2e, @NonNull SwitchCompat switchF2o) {
    this.rootView = rootView;
    this.switchAndIOwnFire2 = switchAndIOwnFire2;
    this.switchEe = switchEe;
    this.switchEo = switchEo;
    this.switchEvAndExtFire = switchEvAndExtFire;
    this.switchEvAndOwnFire = switchEvAndOwnFire;
    this.switchEvNoFire = switchEvNoFire;
    this.switchF2e = switchF2e;
    this.switchF2o = switchF2o;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValveActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValveActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent only supplies layout
    // parameters, so the returned View is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.valve_activation, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValveActivationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id it is about to search for into id. The first null result breaks out
    // of the labeled block with id still naming that view, so only the first missing switch in
    // this order is reported.
    missingId: {
      id = R.id.switch_and_i_own_fire_2;
      SwitchCompat switchAndIOwnFire2 = ViewBindings.findChildViewById(rootView, id);
      if (switchAndIOwnFire2 == null) {
        break missingId;
      }

      id = R.id.switch_ee;
      SwitchCompat switchEe = ViewBindings.findChildViewById(rootView, id);
      if (switchEe == null) {
        break missingId;
      }

      id = R.id.switch_eo;
      SwitchCompat switchEo = ViewBindings.findChildViewById(rootView, id);
      if (switchEo == null) {
        break missingId;
      }

      id = R.id.switch_ev_and_ext_fire;
      SwitchCompat switchEvAndExtFire = ViewBindings.findChildViewById(rootView, id);
      if (switchEvAndExtFire == null) {
        break missingId;
      }

      id = R.id.switch_ev_and_own_fire;
      SwitchCompat switchEvAndOwnFire = ViewBindings.findChildViewById(rootView, id);
      if (switchEvAndOwnFire == null) {
        break missingId;
      }

      id = R.id.switch_ev_no_fire;
      SwitchCompat switchEvNoFire = ViewBindings.findChildViewById(rootView, id);
      if (switchEvNoFire == null) {
        break missingId;
      }

      id = R.id.switch_f2e;
      SwitchCompat switchF2e = ViewBindings.findChildViewById(rootView, id);
      if (switchF2e == null) {
        break missingId;
      }

      id = R.id.switch_f2o;
      SwitchCompat switchF2o = ViewBindings.findChildViewById(rootView, id);
      if (switchF2o == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type fails here with
      // ClassCastException rather than the NullPointerException below.
      return new ValveActivationBinding((LinearLayout) rootView, switchAndIOwnFire2, switchEe,
          switchEo, switchEvAndExtFire, switchEvAndOwnFire, switchEvNoFire, switchF2e, switchF2o);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
