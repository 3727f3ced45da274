/*
 * Binds the dialog_create_password layout to typed fields: a LinearLayout root, a text view and
 * two password entry fields. Callers get an instance from inflate, which builds the view tree and
 * passes its root to bind, or from bind on a tree they already hold. bind resolves the three
 * children in a fixed order and either returns a fully filled object or throws, so every public
 * field is non-null once an instance exists.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class DialogCreatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordConfirm;

  private DialogCreatePasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogText,
      @NonNull EditText password, @NonNull EditText passwordConfirm) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false keeps the new view
    // detached. Attaching is done separately below, so bind always receives the inflated root
    // itself.
    View root = inflater.inflate(R.layout.dialog_create_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The one-argument inflate passes null with
      // false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatePasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field order and stop at the first miss. If both password fields are absent,
    // the error names password, not password_confirm.
    missingId: {
      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      EditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A tree with another root type fails here
      // with ClassCastException, not with the missing-view message.
      return new DialogCreatePasswordBinding((LinearLayout) rootView, dialogText, password,
          passwordConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
