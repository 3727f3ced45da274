/*
 * Wraps the row_event_local_and_fix layout, a FrameLayout with a TextView tvN and two plain View
 * children, fix and local. inflate builds it from resources and passes the result to bind. bind
 * finds the three children by ID in the order fix, local, tvN, and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RowEventLocalAndFixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View fix;

  @NonNull
  public final View local;

  @NonNull
  public final TextView tvN;

  private RowEventLocalAndFixBinding(@NonNull FrameLayout rootView, @NonNull View fix,
      @NonNull View local, @NonNull TextView tvN) {
    this.rootView = rootView;
    this.fix = fix;
    this.local = local;
    this.tvN = tvN;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventLocalAndFixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventLocalAndFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call, so the returned view is the row root. A true
    // attachToParent then adds the row to parent, which must be non-null.
    View root = inflater.inflate(R.layout.row_event_local_and_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventLocalAndFixBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fix;
      View fix = ViewBindings.findChildViewById(rootView, id);
      if (fix == null) {
        break missingId;
      }

      id = R.id.local;
      View local = ViewBindings.findChildViewById(rootView, id);
      if (local == null) {
        break missingId;
      }

      id = R.id.tv_n;
      TextView tvN = ViewBindings.findChildViewById(rootView, id);
      if (tvN == null) {
        break missingId;
      }

      return new RowEventLocalAndFixBinding((FrameLayout) rootView, fix, local, tvN);
    }
    // id still holds the ID whose lookup failed. For example, a layout without local reports that
    // name, not tv_n.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
