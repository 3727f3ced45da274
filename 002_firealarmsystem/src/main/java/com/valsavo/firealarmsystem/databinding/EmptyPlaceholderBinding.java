/*
 * Binds the empty_placeholder layout, a LinearLayout with an icon and a note text, to named
 * fields. inflate builds the tree and hands its root to bind. bind resolves the two children and
 * throws on the first miss. The container field is the root itself, not a looked-up child, so only
 * the icon and the note can trigger the missing-view error.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class EmptyPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout monitorContainerPlaceholderEmpty;

  @NonNull
  public final TextView tvNote;

  private EmptyPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout monitorContainerPlaceholderEmpty, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.monitorContainerPlaceholderEmpty = monitorContainerPlaceholderEmpty;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPlaceholderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // iv_icon is checked before tv_note, so when both are absent the error names iv_icon.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root layout itself is the placeholder container.
      LinearLayout monitorContainerPlaceholderEmpty = (LinearLayout) rootView;

      // The container was not searched for, so it can never be reported missing. Only tv_note
      // remains to be checked.
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // rootView and monitorContainerPlaceholderEmpty are the same object, so getRoot() and the
      // container field return one view. A root that is not a LinearLayout already fails at the
      // cast above.
      return new EmptyPlaceholderBinding((LinearLayout) rootView, ivIcon,
          monitorContainerPlaceholderEmpty, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
