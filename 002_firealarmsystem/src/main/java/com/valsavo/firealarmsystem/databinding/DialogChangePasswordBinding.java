/*
 * Binds the dialog_change_password layout, whose root is a ConstraintLayout, to a title and three
 * password inputs, each held both as its TextInputEditText and as its surrounding TextInputLayout.
 * Inflate creates the tree and passes it to bind, which looks up seven ids in order and throws a
 * NullPointerException naming the first one missing. The class stores references only. It does not
 * compare the two new-password entries or check the old one, so callers must read the edit texts
 * and apply any rules.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsavo.firealarmsystem.R;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText newPassword;

  /**
   * Kept apart from the edit text because the Material TextInputLayout is the component that shows
   * hint and error text for the field inside it.
   */
  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText newPasswordRepeat;

  @NonNull
  public final TextInputLayout newPasswordRepeatLayout;

  /**
   * The current password field; the binding holds it like the others and applies no check to its
   * content.
   */
  @NonNull
  public final TextInputEditText oldPassword;

  @NonNull
  public final TextInputLayout oldPasswordLayout;

  @NonNull
  public final TextView title;

  private DialogChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText newPassword, @NonNull TextInputLayout newPasswordLayout,
      @NonNull TextInputEditText newPasswordRepeat,
      @NonNull TextInputLayout newPasswordRepeatLayout, @NonNull TextInputEditText oldPassword,
      @NonNull TextInputLayout oldPasswordLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.newPassword = newPassword;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordRepeat = newPasswordRepeat;
    this.newPasswordRepeatLayout = newPasswordRepeatLayout;
    this.oldPassword = oldPassword;
    this.oldPasswordLayout = oldPasswordLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens in addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so the error names the first absent view in the order
    // new_password, new_password_layout, new_password_repeat, new_password_repeat_layout,
    // old_password, old_password_layout, title. For example, a layout missing only
    // old_password_layout reports that id.
    int id;
    missingId: {
      id = R.id.new_password;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.new_password_repeat;
      TextInputEditText newPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.new_password_repeat_layout;
      TextInputLayout newPasswordRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRepeatLayout == null) {
        break missingId;
      }

      id = R.id.old_password;
      TextInputEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.old_password_layout;
      TextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      // The title is checked last, so its absence is reported only when all six input views were
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws a ClassCastException
      // instead of the missing-id error.
      return new DialogChangePasswordBinding((ConstraintLayout) rootView, newPassword,
          newPasswordLayout, newPasswordRepeat, newPasswordRepeatLayout, oldPassword,
          oldPasswordLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
