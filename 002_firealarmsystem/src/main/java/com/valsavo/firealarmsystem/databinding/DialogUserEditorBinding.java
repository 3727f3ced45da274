/*
 * Binds the dialog_user_editor layout, a ConstraintLayout with an admin switch, a title and three
 * text inputs, to named fields. Each input is exposed twice: the inner TextInputEditText for
 * reading and writing text, and its TextInputLayout wrapper, which is a separate view. inflate
 * builds the tree and delegates to bind, which resolves all eight children in a set order.
 * Construction succeeds only when every lookup returns a view; otherwise bind throws with the
 * first missing id, so a live instance never carries a null field.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsavo.firealarmsystem.R;

public final class DialogUserEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat isAdmin;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText userAccessTimeMin;

  @NonNull
  public final TextInputLayout userAccessTimeMinLayout;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  @NonNull
  public final TextInputEditText userPassword;

  @NonNull
  public final TextInputLayout userPasswordLayout;

  private DialogUserEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat isAdmin, @NonNull TextView title,
      @NonNull TextInputEditText userAccessTimeMin,
      @NonNull TextInputLayout userAccessTimeMinLayout, @NonNull TextInputEditText userLogin,
      @NonNull TextInputLayout userLoginLayout, @NonNull TextInputEditText userPassword,
      @NonNull TextInputLayout userPasswordLayout) {
    this.rootView = rootView;
    this.isAdmin = isAdmin;
    this.title = title;
    this.userAccessTimeMin = userAccessTimeMin;
    this.userAccessTimeMinLayout = userAccessTimeMinLayout;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
    this.userPassword = userPassword;
    this.userPasswordLayout = userPasswordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching happens below by hand, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_user_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserEditorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is is_admin, title, then for each input the edit text before its wrapper layout:
    // access time, login, password. A tree lacking user_login and user_login_layout reports
    // user_login.
    missingId: {
      id = R.id.is_admin;
      SwitchCompat isAdmin = ViewBindings.findChildViewById(rootView, id);
      if (isAdmin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_access_time_min;
      TextInputEditText userAccessTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (userAccessTimeMin == null) {
        break missingId;
      }

      // The wrapper is looked up on its own id, separate from the edit text inside it. Both must
      // exist: a layout with the edit field but no id on its wrapper still fails here.
      id = R.id.user_access_time_min_layout;
      TextInputLayout userAccessTimeMinLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAccessTimeMinLayout == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLoginLayout == null) {
        break missingId;
      }

      id = R.id.user_password;
      TextInputEditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      id = R.id.user_password_layout;
      TextInputLayout userPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPasswordLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException after
      // all eight lookups have succeeded.
      return new DialogUserEditorBinding((ConstraintLayout) rootView, isAdmin, title,
          userAccessTimeMin, userAccessTimeMinLayout, userLogin, userLoginLayout, userPassword,
          userPasswordLayout);
    }
    // The numeric id of the first miss becomes a resource name, so the message identifies the
    // view, for example an entry like id/user_password_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
