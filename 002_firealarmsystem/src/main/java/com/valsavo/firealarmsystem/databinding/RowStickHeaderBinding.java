/*
 * Binds the row_stick_header layout, which has no child views to resolve. Its LinearLayout root is
 * the only view kept, exposed both by getRoot and by the sticksHeader field.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavo.firealarmsystem.R;

public final class RowStickHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view.
   */
  @NonNull
  public final LinearLayout sticksHeader;

  private RowStickHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sticksHeader) {
    this.rootView = rootView;
    this.sticksHeader = sticksHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStickHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStickHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_stick_header, parent, false);
    // addView throws if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStickHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root; casting null would
    // not fail, so without it a binding with null fields could be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout sticksHeader = (LinearLayout) rootView;

    // Throws ClassCastException if the root is not a LinearLayout.
    return new RowStickHeaderBinding((LinearLayout) rootView, sticksHeader);
  }
}
