/*
 * Holds typed references to the eighteen child views of the filter_devices layout under a
 * ScrollView root: six checkboxes, eight switches, three text fields and one inner LinearLayout.
 * Callers get an instance from inflate, which inflates without attaching, attaches only on request
 * and then calls bind, or from bind on an existing tree. bind checks the IDs one by one in
 * field-name order and stops at the first missing one. Because of this, the constructor only ever
 * receives non-null views, and every public field is set once and never reassigned.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class FilterDevicesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The checkbox fields auto, inputs, rf, same, states and valves are each bound from an ID
   * spelled like the field name.
   */
  @NonNull
  public final CheckBox auto;

  /**
   * Bound from R.id.auto_off; each snake_case ID maps to a camelCase field.
   */
  @NonNull
  public final SwitchCompat autoOff;

  @NonNull
  public final SwitchCompat faults;

  @NonNull
  public final SwitchCompat fire;

  /**
   * from, search and to are the three EditText fields, bound from IDs of the same names.
   */
  @NonNull
  public final EditText from;

  @NonNull
  public final CheckBox inputs;

  /**
   * The only container among the children, bound from R.id.ll_layout.
   */
  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final CheckBox rf;

  @NonNull
  public final CheckBox same;

  @NonNull
  public final EditText search;

  /**
   * The five state_* switches have their own IDs, separate from the fire and faults switches, so
   * each field points at a distinct view.
   */
  @NonNull
  public final SwitchCompat stateAoff;

  @NonNull
  public final SwitchCompat stateFault;

  @NonNull
  public final SwitchCompat stateFire;

  @NonNull
  public final SwitchCompat statePower;

  @NonNull
  public final SwitchCompat stateWork;

  @NonNull
  public final CheckBox states;

  @NonNull
  public final EditText to;

  @NonNull
  public final CheckBox valves;

  /**
   * Parameters follow field-name order, matching both the lookup order in bind and the argument
   * order of its return statement. Keep all three in step when adding a view.
   */
  private FilterDevicesBinding(@NonNull ScrollView rootView, @NonNull CheckBox auto,
      @NonNull SwitchCompat autoOff, @NonNull SwitchCompat faults, @NonNull SwitchCompat fire,
      @NonNull EditText from, @NonNull CheckBox inputs, @NonNull LinearLayout llLayout,
      @NonNull CheckBox rf, @NonNull CheckBox same, @NonNull EditText search,
      @NonNull SwitchCompat stateAoff, @NonNull SwitchCompat stateFault,
      @NonNull SwitchCompat stateFire, @NonNull SwitchCompat statePower,
      @NonNull SwitchCompat stateWork, @NonNull CheckBox states, @NonNull EditText to,
      @NonNull CheckBox valves) {
    this.rootView = rootView;
    this.auto = auto;
    this.autoOff = autoOff;
    this.faults = faults;
    this.fire = fire;
    this.from = from;
    this.inputs = inputs;
    this.llLayout = llLayout;
    this.rf = rf;
    this.same = same;
    this.search = search;
    this.stateAoff = stateAoff;
    this.stateFault = stateFault;
    this.stateFire = stateFire;
    this.statePower = statePower;
    this.stateWork = stateWork;
    this.states = states;
    this.to = to;
    this.valves = valves;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps attachment under this method's control through the
    // addView step below, which needs a non-null parent when asked to attach.
    View root = inflater.inflate(R.layout.filter_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDevicesBinding bind(@NonNull View rootView) {
    // Tracks the ID under test. If, say, auto through same resolve but search does not, the break
    // leaves id equal to R.id.search and the message names that view.
    int id;
    missingId: {
      // Each lookup searches the root's descendants for one ID. A null result stops the whole
      // bind, so the later lookups never run.
      id = R.id.auto;
      CheckBox auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.auto_off;
      SwitchCompat autoOff = ViewBindings.findChildViewById(rootView, id);
      if (autoOff == null) {
        break missingId;
      }

      id = R.id.faults;
      SwitchCompat faults = ViewBindings.findChildViewById(rootView, id);
      if (faults == null) {
        break missingId;
      }

      id = R.id.fire;
      SwitchCompat fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }

      id = R.id.from;
      EditText from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.inputs;
      CheckBox inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.rf;
      CheckBox rf = ViewBindings.findChildViewById(rootView, id);
      if (rf == null) {
        break missingId;
      }

      id = R.id.same;
      CheckBox same = ViewBindings.findChildViewById(rootView, id);
      if (same == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.state_aoff;
      SwitchCompat stateAoff = ViewBindings.findChildViewById(rootView, id);
      if (stateAoff == null) {
        break missingId;
      }

      id = R.id.state_fault;
      SwitchCompat stateFault = ViewBindings.findChildViewById(rootView, id);
      if (stateFault == null) {
        break missingId;
      }

      id = R.id.state_fire;
      SwitchCompat stateFire = ViewBindings.findChildViewById(rootView, id);
      if (stateFire == null) {
        break missingId;
      }

      id = R.id.state_power;
      SwitchCompat statePower = ViewBindings.findChildViewById(rootView, id);
      if (statePower == null) {
        break missingId;
      }

      id = R.id.state_work;
      SwitchCompat stateWork = ViewBindings.findChildViewById(rootView, id);
      if (stateWork == null) {
        break missingId;
      }

      id = R.id.states;
      CheckBox states = ViewBindings.findChildViewById(rootView, id);
      if (states == null) {
        break missingId;
      }

      id = R.id.to;
      EditText to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.valves;
      CheckBox valves = ViewBindings.findChildViewById(rootView, id);
      if (valves == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all eighteen lookups succeed. A root of another
      // type throws a ClassCastException here, not the missing-view NullPointerException.
      return new FilterDevicesBinding((ScrollView) rootView, auto, autoOff, faults, fire, from,
          inputs, llLayout, rf, same, search, stateAoff, stateFault, stateFire, statePower,
          stateWork, states, to, valves);
    }
    // getResourceName converts the stored ID to its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
