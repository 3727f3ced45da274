/*
 * Binds the logic_scheme_item layout, a CardView holding eight SwitchCompat views, eight TextViews
 * and a divider, to final fields. inflate creates the views from the layout resource and passes
 * the root to bind, and bind can also wrap a tree built elsewhere. bind fetches the eighteen
 * descendants in alphabetical order of id, and the first that cannot be found aborts the whole
 * binding with a NullPointerException naming that id. An instance therefore exists only when every
 * field holds a real view, and each field keeps pointing at the same view for the binding's
 * lifetime.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class LogicSchemeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as View, not a subclass, so the divider id may be on a view of any type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView ifHeader;

  /**
   * switchF1e through switchNf2o are each resolved from the switch_ id spelled like the field. All
   * eight are required, and each view must be a SwitchCompat.
   */
  @NonNull
  public final SwitchCompat switchF1e;

  @NonNull
  public final SwitchCompat switchF1o;

  @NonNull
  public final SwitchCompat switchF2e;

  @NonNull
  public final SwitchCompat switchF2o;

  @NonNull
  public final SwitchCompat switchNf1e;

  @NonNull
  public final SwitchCompat switchNf1o;

  @NonNull
  public final SwitchCompat switchNf2e;

  @NonNull
  public final SwitchCompat switchNf2o;

  /**
   * The TextView fields from here down come from the then_header id and the tv_ ids, in the same
   * order as bind looks them up.
   */
  @NonNull
  public final TextView thenHeader;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvDelayOff;

  @NonNull
  public final TextView tvDelayOn;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvState;

  /**
   * Private and taking every view as an argument, so only bind, after all lookups succeed, creates
   * instances.
   */
  private LogicSchemeItemBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull TextView ifHeader, @NonNull SwitchCompat switchF1e, @NonNull SwitchCompat switchF1o,
      @NonNull SwitchCompat switchF2e, @NonNull SwitchCompat switchF2o,
      @NonNull SwitchCompat switchNf1e, @NonNull SwitchCompat switchNf1o,
      @NonNull SwitchCompat switchNf2e, @NonNull SwitchCompat switchNf2o,
      @NonNull TextView thenHeader, @NonNull TextView tvConditions, @NonNull TextView tvDelayOff,
      @NonNull TextView tvDelayOn, @NonNull TextView tvEvent, @NonNull TextView tvName,
      @NonNull TextView tvOperation, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.divider = divider;
    this.ifHeader = ifHeader;
    this.switchF1e = switchF1e;
    this.switchF1o = switchF1o;
    this.switchF2e = switchF2e;
    this.switchF2o = switchF2o;
    this.switchNf1e = switchNf1e;
    this.switchNf1o = switchNf1o;
    this.switchNf2e = switchNf2e;
    this.switchNf2o = switchNf2o;
    this.thenHeader = thenHeader;
    this.tvConditions = tvConditions;
    this.tvDelayOff = tvDelayOff;
    this.tvDelayOn = tvDelayOn;
    this.tvEvent = tvEvent;
    this.tvName = tvName;
    this.tvOperation = tvOperation;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogicSchemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the card keeps no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogicSchemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with false so the inflater can build the root's layout params from it
    // while still returning the card. With true, the parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.logic_scheme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so an inflated layout with a missing id fails here immediately.
    return bind(root);
  }

  @NonNull
  public static LogicSchemeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so that, whenever the block is left early, it holds the
      // id that was being searched.
      id = R.id.divider;
      // findChildViewById searches the root's descendants and skips the root, so none of these ids
      // may be on the CardView itself.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.if_header;
      TextView ifHeader = ViewBindings.findChildViewById(rootView, id);
      if (ifHeader == null) {
        break missingId;
      }

      id = R.id.switch_f1e;
      // The assignment casts implicitly, so a view under this id that is not a SwitchCompat throws
      // ClassCastException rather than breaking out.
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

      id = R.id.switch_nf1e;
      SwitchCompat switchNf1e = ViewBindings.findChildViewById(rootView, id);
      if (switchNf1e == null) {
        break missingId;
      }

      id = R.id.switch_nf1o;
      SwitchCompat switchNf1o = ViewBindings.findChildViewById(rootView, id);
      if (switchNf1o == null) {
        break missingId;
      }

      id = R.id.switch_nf2e;
      SwitchCompat switchNf2e = ViewBindings.findChildViewById(rootView, id);
      if (switchNf2e == null) {
        break missingId;
      }

      id = R.id.switch_nf2o;
      SwitchCompat switchNf2o = ViewBindings.findChildViewById(rootView, id);
      if (switchNf2o == null) {
        break missingId;
      }

      // After the switches come the then_header id and the tv_ ids, continuing the alphabetical
      // order.
      id = R.id.then_header;
      TextView thenHeader = ViewBindings.findChildViewById(rootView, id);
      if (thenHeader == null) {
        break missingId;
      }

      id = R.id.tv_conditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = R.id.tv_delay_off;
      TextView tvDelayOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOff == null) {
        break missingId;
      }

      id = R.id.tv_delay_on;
      TextView tvDelayOn = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOn == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a CardView. The descendants were
      // already found, so this is the last check.
      return new LogicSchemeItemBinding((CardView) rootView, divider, ifHeader, switchF1e, switchF1o,
          switchF2e, switchF2o, switchNf1e, switchNf1o, switchNf2e, switchNf2o, thenHeader,
          tvConditions, tvDelayOff, tvDelayOn, tvEvent, tvName, tvOperation, tvState);
    }
    // Example: if all switches are found but tv_delay_on is absent, id equals R.id.tv_delay_on,
    // and getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
