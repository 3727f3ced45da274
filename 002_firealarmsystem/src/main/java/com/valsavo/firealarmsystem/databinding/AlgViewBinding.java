/*
 * Binds the alg_view layout, whose root is a ConstraintLayout, to a switch and two text views.
 * Inflate creates the tree and calls bind, which requires all three children and reports the first
 * missing one by resource name.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class AlgViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchReset;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private AlgViewBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchReset,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.switchReset = switchReset;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlgViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters; the view is added to the
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.alg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlgViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so if switch_reset and tv_name are found but tv_time is not, the
    // exception names tv_time.
    int id;
    missingId: {
      id = R.id.switch_reset;
      SwitchCompat switchReset = ViewBindings.findChildViewById(rootView, id);
      if (switchReset == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a ConstraintLayout.
      return new AlgViewBinding((ConstraintLayout) rootView, switchReset, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
