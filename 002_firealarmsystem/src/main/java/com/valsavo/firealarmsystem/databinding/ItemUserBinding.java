/*
 * Wraps the item_user layout in a binding whose fields expose a switch, two image views and three
 * text views, plus the root LinearLayout. The usual path is inflate creating the views and bind
 * collecting them. bind also accepts a tree from elsewhere, provided it has the same ids. Every
 * field is final and set once in the private constructor, and bind throws instead of returning a
 * partial binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autologin;

  /**
   * This is the root LinearLayout again, under the item_user id, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout itemUser;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView role;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private ItemUserBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat autologin,
      @NonNull LinearLayout itemUser, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull TextView login, @NonNull TextView password, @NonNull TextView role) {
    this.rootView = rootView;
    this.autologin = autologin;
    this.itemUser = itemUser;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.login = login;
    this.password = password;
    this.role = role;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it but return the
    // inflated row. With true, the parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.autologin;
      // The id's view must actually be a SwitchCompat, or the assignment's implicit cast throws
      // ClassCastException.
      SwitchCompat autologin = ViewBindings.findChildViewById(rootView, id);
      if (autologin == null) {
        break missingId;
      }

      // The item_user id is on the root, which findChildViewById skips, so the root is cast
      // directly instead of searched for.
      LinearLayout itemUser = (LinearLayout) rootView;

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The second cast of the same root. Both fail with ClassCastException if the root is not a
      // LinearLayout.
      return new ItemUserBinding((LinearLayout) rootView, autologin, itemUser, ivDelete, ivEdit,
          login, password, role);
    }
    // Example: if iv_edit is missing, id still holds R.id.iv_edit when the block is left, so the
    // message names that resource and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
