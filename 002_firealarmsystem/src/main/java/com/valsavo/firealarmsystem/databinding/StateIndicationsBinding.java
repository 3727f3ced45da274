/*
 * Gives named access to the eight ImageViews of the state_indications layout. inflate turns the
 * layout into views and passes its root to bind. bind looks up each image by ID in a fixed order
 * and either builds the binding with all eight or throws with the name of the first missing ID.
 * Unlike the other bindings, it keeps the root as a plain View and never casts it, so any root
 * view type is accepted.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class StateIndicationsBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot returns View and callers that need a container type have to cast it
   * themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAutoff;

  @NonNull
  public final ImageView ivOff;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivReservePower;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivStateFault;

  @NonNull
  public final ImageView ivStateFire;

  @NonNull
  public final ImageView ivStateNorm;

  private StateIndicationsBinding(@NonNull View rootView, @NonNull ImageView ivAutoff,
      @NonNull ImageView ivOff, @NonNull ImageView ivPower, @NonNull ImageView ivReservePower,
      @NonNull ImageView ivSound, @NonNull ImageView ivStateFault, @NonNull ImageView ivStateFire,
      @NonNull ImageView ivStateNorm) {
    this.rootView = rootView;
    this.ivAutoff = ivAutoff;
    this.ivOff = ivOff;
    this.ivPower = ivPower;
    this.ivReservePower = ivReservePower;
    this.ivSound = ivSound;
    this.ivStateFault = ivStateFault;
    this.ivStateFire = ivStateFire;
    this.ivStateNorm = ivStateNorm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateIndicationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the root are not applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateIndicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by inflate, so root is always the
    // layout's own root view; passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.state_indications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateIndicationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out with id still holding that view's ID. For example, if
    // iv_sound were missing, the lookups through iv_reserve_power succeed, id is R.id.iv_sound at
    // the break, and iv_state_fault onward are never searched.
    missingId: {
      id = R.id.iv_autoff;
      ImageView ivAutoff = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoff == null) {
        break missingId;
      }

      id = R.id.iv_off;
      ImageView ivOff = ViewBindings.findChildViewById(rootView, id);
      if (ivOff == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_reserve_power;
      ImageView ivReservePower = ViewBindings.findChildViewById(rootView, id);
      if (ivReservePower == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_state_fault;
      ImageView ivStateFault = ViewBindings.findChildViewById(rootView, id);
      if (ivStateFault == null) {
        break missingId;
      }

      id = R.id.iv_state_fire;
      ImageView ivStateFire = ViewBindings.findChildViewById(rootView, id);
      if (ivStateFire == null) {
        break missingId;
      }

      id = R.id.iv_state_norm;
      ImageView ivStateNorm = ViewBindings.findChildViewById(rootView, id);
      if (ivStateNorm == null) {
        break missingId;
      }

      // rootView is passed without a cast, so building the binding cannot throw
      // ClassCastException.
      return new StateIndicationsBinding(rootView, ivAutoff, ivOff, ivPower, ivReservePower, ivSound,
          ivStateFault, ivStateFire, ivStateNorm);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the ID
    // that was not found, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
