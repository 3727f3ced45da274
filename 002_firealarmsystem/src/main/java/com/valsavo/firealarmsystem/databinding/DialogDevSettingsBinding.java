/*
 * Binds the dialog_dev_settings layout, a ConstraintLayout holding three switches, three buttons
 * and a title, to named fields. An instance comes from inflate, which builds the tree and hands
 * its root to bind, or from bind on an existing tree. bind looks up all seven children in a fixed
 * order and throws on the first one it cannot find. Every public field is therefore set to a real
 * view for the life of the object, and holders can use them without null checks.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class DialogDevSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat acraInit;

  @NonNull
  public final Button crash;

  @NonNull
  public final SwitchCompat errorLogs;

  @NonNull
  public final SwitchCompat requestLogs;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button uploadErrorLogs;

  @NonNull
  public final Button uploadRequestLogs;

  private DialogDevSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat acraInit, @NonNull Button crash, @NonNull SwitchCompat errorLogs,
      @NonNull SwitchCompat requestLogs, @NonNull TextView title,
      @NonNull Button uploadErrorLogs, @NonNull Button uploadRequestLogs) {
    this.rootView = rootView;
    this.acraInit = acraInit;
    this.crash = crash;
    this.errorLogs = errorLogs;
    this.requestLogs = requestLogs;
    this.title = title;
    this.uploadErrorLogs = uploadErrorLogs;
    this.uploadRequestLogs = uploadRequestLogs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view stays detached until the explicit addView
    // below, and that call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dev_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Children are resolved as acra_init, crash, error_logs, request_logs, title,
    // upload_error_logs, upload_request_logs. Only the first absent one is reported, so a layout
    // missing both crash and title reports crash.
    missingId: {
      id = R.id.acra_init;
      SwitchCompat acraInit = ViewBindings.findChildViewById(rootView, id);
      if (acraInit == null) {
        break missingId;
      }

      id = R.id.crash;
      Button crash = ViewBindings.findChildViewById(rootView, id);
      if (crash == null) {
        break missingId;
      }

      id = R.id.error_logs;
      SwitchCompat errorLogs = ViewBindings.findChildViewById(rootView, id);
      if (errorLogs == null) {
        break missingId;
      }

      id = R.id.request_logs;
      SwitchCompat requestLogs = ViewBindings.findChildViewById(rootView, id);
      if (requestLogs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload_error_logs;
      Button uploadErrorLogs = ViewBindings.findChildViewById(rootView, id);
      if (uploadErrorLogs == null) {
        break missingId;
      }

      id = R.id.upload_request_logs;
      Button uploadRequestLogs = ViewBindings.findChildViewById(rootView, id);
      if (uploadRequestLogs == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type passes every lookup above and
      // then fails here with ClassCastException.
      return new DialogDevSettingsBinding((ConstraintLayout) rootView, acraInit, crash, errorLogs,
          requestLogs, title, uploadErrorLogs, uploadRequestLogs);
    }
    // getResourceName turns the numeric id into a package:type/entry string. A miss on R.id.crash
    // is therefore reported with an entry such as id/crash, not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
