/*
 * Binds the same_alarm_activation layout: a LinearLayout root with nine SwitchCompat toggles and
 * one TextView. Either inflate overload builds the tree and passes it to bind. bind resolves all
 * ten children by id in field order and throws a NullPointerException naming the first one absent.
 * A binding is created only once every child is found, so its public fields are never null.
 * Callers read or set the switches through the fields and use getRoot to place the view.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class SameAlarmActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nine switches are declared in alphabetical order of their ids: switch_always first, then
   * ids ending in e and o side by side. bind checks them in the same order.
   */
  @NonNull
  public final SwitchCompat switchAlways;

  @NonNull
  public final SwitchCompat switchEe;

  @NonNull
  public final SwitchCompat switchEo;

  @NonNull
  public final SwitchCompat switchF1e;

  @NonNull
  public final SwitchCompat switchF1o;

  @NonNull
  public final SwitchCompat switchF2e;

  @NonNull
  public final SwitchCompat switchF2o;

  @NonNull
  public final SwitchCompat switchFte;

  @NonNull
  public final SwitchCompat switchFto;

  @NonNull
  public final TextView tvSameAlarmActivationName;

  /**
   * Private, so every instance comes from bind after all ten views were found.
   */
  private SameAlarmActivationBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchAlways, @NonNull SwitchCompat switchEe,
      @NonNull SwitchCompat switchEo, @NonNull SwitchCompat switchF1e,
      @NonNull SwitchCompat switchF1o, @NonNull SwitchCompat switchF2e,
      @NonNull SwitchCompat switchF2o, @NonNull SwitchCompat switchFte,
      @NonNull SwitchCompat switchFto, @NonNull TextView tvSameAlarmActivationName) {
    this.rootView = rootView;
    this.switchAlways = switchAlways;
    this.switchEe = switchEe;
    this.switchEo = switchEo;
    this.switchF1e = switchF1e;
    this.switchF1o = switchF1o;
    this.switchF2e = switchF2e;
    this.switchF2o = switchF2o;
    this.switchFte = switchFte;
    this.switchFto = switchFto;
    this.tvSameAlarmActivationName = tvSameAlarmActivationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout so callers can treat the root as one without casting.
    return rootView;
  }

  @NonNull
  public static SameAlarmActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameAlarmActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done explicitly below. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.same_alarm_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameAlarmActivationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.switch_always;
      // Example: if switch_f1o is absent, the lookups for switch_always, switch_ee, switch_eo and
      // switch_f1e succeed. id is then left as R.id.switch_f1o and the error names that id; the
      // views after it are not checked.
      SwitchCompat switchAlways = ViewBindings.findChildViewById(rootView, id);
      if (switchAlways == null) {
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

      id = R.id.switch_f1e;
      SwitchCompat switchF1e = ViewBindings.findChildViewById(rootView, id);
      if (switchF1e == null) {
        break missingId;
      }

      id = R.id.switch_f1o;
      SwitchCompat switchF1o = ViewBindings.findChildViewById(rootView, id);
      if (switchF1o == null) {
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

      id = R.id.switch_fte;
      SwitchCompat switchFte = ViewBindings.findChildViewById(rootView, id);
      if (switchFte == null) {
        break missingId;
      }

      id = R.id.switch_fto;
      SwitchCompat switchFto = ViewBindings.findChildViewById(rootView, id);
      if (switchFto == null) {
        break missingId;
      }

      id = R.id.tv_same_alarm_activation_name;
      // The only non-switch child, looked up last, so it is reported only when all nine switches
      // are present.
      TextView tvSameAlarmActivationName = ViewBindings.findChildViewById(rootView, id);
      if (tvSameAlarmActivationName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, and it runs
      // only after all ten lookups pass.
      return new SameAlarmActivationBinding((LinearLayout) rootView, switchAlways, switchEe,
          switchEo, switchF1e, switchF1o, switchF2e, switchF2o, switchFte, switchFto,
          tvSameAlarmActivationName);
    }
    // Only the break statements above reach this point, so id is always the id of the view just
    // found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
