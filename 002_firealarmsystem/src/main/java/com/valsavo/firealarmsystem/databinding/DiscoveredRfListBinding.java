/*
 * Binds the discovered_rf_list layout, a LinearLayout whose only bound child is a RecyclerView, to
 * a typed field. inflate creates the tree and passes it to bind. bind either returns an instance
 * holding the list or throws naming the missing id.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class DiscoveredRfListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rfList;

  private DiscoveredRfListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rfList) {
    this.rootView = rootView;
    this.rfList = rfList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveredRfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveredRfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is the explicit step below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discovered_rf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveredRfListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // With a single lookup, id is assigned only on the failure path. The compiler still sees id
      // as set before it is read, because the only way out of the block without returning is this
      // break.
      RecyclerView rfList = ViewBindings.findChildViewById(rootView, R.id.rf_list);
      if (rfList == null) {
        id = R.id.rf_list;
        break missingId;
      }

      // The root must be a LinearLayout. Another root type throws ClassCastException once the list
      // has been found.
      return new DiscoveredRfListBinding((LinearLayout) rootView, rfList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
