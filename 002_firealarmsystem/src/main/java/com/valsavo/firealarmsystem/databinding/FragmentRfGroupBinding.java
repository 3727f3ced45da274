/*
 * Gives typed references to the views of the fragment_rf_group layout, so callers use fields
 * instead of id lookups. A caller gets an instance in one of two ways: inflate builds the layout
 * and hands its root to bind, or bind is called on a root that is already inflated. bind looks up
 * sixteen required child views in a fixed order and builds the object only when all are present.
 * Otherwise it throws, naming the first missing id. Every field is final and set once in the
 * private constructor, so the references stay tied to the root they were found under.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class FragmentRfGroupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final SwitchCompat swAllowF2ManySensors;

  @NonNull
  public final SwitchCompat swBlockReactions;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvF1ToF2Time;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvFire1;

  @NonNull
  public final TextView tvFire2;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores them.
   */
  private FragmentRfGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivEditName, @NonNull ProgressBar loadProgress,
      @NonNull SwitchCompat swAllowF2ManySensors, @NonNull SwitchCompat swBlockReactions,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView tvF1ToF2Time, @NonNull TextView tvFault, @NonNull TextView tvFire1,
      @NonNull TextView tvFire2, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivEditName = ivEditName;
    this.loadProgress = loadProgress;
    this.swAllowF2ManySensors = swAllowF2ManySensors;
    this.swBlockReactions = swBlockReactions;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvF1ToF2Time = tvF1ToF2Time;
    this.tvFault = tvFault;
    this.tvFire1 = tvFire1;
    this.tvFire2 = tvFire2;
    this.tvName = tvName;
  }

  /**
   * Returns the same root object that was given to bind, narrowed to ConstraintLayout in place of
   * the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the inflater has no parent to build layout params
   * from, and the root is not attached anywhere.
   */
  @NonNull
  public static FragmentRfGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentRfGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent is passed only so the root's layout params
    // suit that parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_rf_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Lookups run in declaration order, from divider to tv_name; with both textView3 and tv_fault
   * missing, the block is left at textView3, so the message names that one.
   */
  @NonNull
  public static FragmentRfGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.sw_allow_f2_many_sensors;
      SwitchCompat swAllowF2ManySensors = ViewBindings.findChildViewById(rootView, id);
      if (swAllowF2ManySensors == null) {
        break missingId;
      }

      id = R.id.sw_block_reactions;
      SwitchCompat swBlockReactions = ViewBindings.findChildViewById(rootView, id);
      if (swBlockReactions == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_f1_to_f2_time;
      TextView tvF1ToF2Time = ViewBindings.findChildViewById(rootView, id);
      if (tvF1ToF2Time == null) {
        break missingId;
      }

      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_fire1;
      TextView tvFire1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFire1 == null) {
        break missingId;
      }

      id = R.id.tv_fire2;
      TextView tvFire2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFire2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the ConstraintLayout cast happens here,
      // after the lookups, so a missing child is reported before a wrong root type.
      return new FragmentRfGroupBinding((ConstraintLayout) rootView, divider, ivEditName,
          loadProgress, swAllowF2ManySensors, swBlockReactions, textView, textView2, textView3,
          textView4, textView5, textView6, tvF1ToF2Time, tvFault, tvFire1, tvFire2, tvName);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind and inflate declare nothing, and
    // it reaches their caller unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
