/*
 * Binds the net_view layout, a ConstraintLayout with four TextView descendants, to typed final
 * fields. Callers get an instance only through the static factories. inflate builds the tree and
 * delegates to bind, and bind may also be applied to a root obtained some other way. bind checks
 * the ids tv_group, tv_joined_group, tv_name and tv_post_address in that order, and it fails on
 * the first absent one instead of returning a partly filled binding.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class NetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvJoinedGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostAddress;

  /**
   * Private, so every instance has been checked by bind and all four TextViews are non-null.
   */
  private NetViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGroup,
      @NonNull TextView tvJoinedGroup, @NonNull TextView tvName,
      @NonNull TextView tvPostAddress) {
    this.rootView = rootView;
    this.tvGroup = tvGroup;
    this.tvJoinedGroup = tvJoinedGroup;
    this.tvName = tvName;
    this.tvPostAddress = tvPostAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout attributes are not matched against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is supplied only for layout params. Attachment is done separately so that this
    // method still returns the net_view root and not the parent. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.net_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_group;
      // Searches the root's descendants and excludes the root, so a tv_group id on the root would
      // count as missing.
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_joined_group;
      // The view with this id must be a TextView, or the implicit cast throws ClassCastException
      // instead of reaching the missing-id report.
      TextView tvJoinedGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedGroup == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_post_address;
      TextView tvPostAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPostAddress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new NetViewBinding((ConstraintLayout) rootView, tvGroup, tvJoinedGroup, tvName,
          tvPostAddress);
    }
    // Example: if tv_group and tv_joined_group exist but tv_name does not, id is R.id.tv_name and
    // the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
