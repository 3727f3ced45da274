/*
 * Gives typed access to the row_discovered_rf layout, a LinearLayout with two TextViews for an ID
 * and a type. inflate builds the view from resources and hands it to bind, which resolves both
 * children by ID and throws if either one is absent.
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

public final class RowDiscoveredRfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvType;

  private RowDiscoveredRfBinding(@NonNull LinearLayout rootView, @NonNull TextView tvId,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvId = tvId;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiscoveredRfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiscoveredRfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never requested from the inflater, so the returned view is the row itself. When
    // attaching is asked for, the row is added to parent afterwards, and parent then must not be
    // null.
    View root = inflater.inflate(R.layout.row_discovered_rf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiscoveredRfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This is reached only after both lookups return non-null. tv_id is checked before tv_type,
      // so if both are absent the error names tv_id.
      return new RowDiscoveredRfBinding((LinearLayout) rootView, tvId, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
