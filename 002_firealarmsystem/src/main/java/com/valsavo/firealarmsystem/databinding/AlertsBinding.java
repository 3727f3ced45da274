/*
 * Binds the alerts layout, whose root is a LinearLayout, to a list, two text views and a nested
 * binding for an included placeholder. Inflate builds the view tree and passes it to bind. Bind
 * checks the four children in a fixed order and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class AlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alertsList;

  @NonNull
  public final TextView btnSave;

  /**
   * Holds a binding object rather than a raw view, so the placeholder's own children are reached
   * through it.
   */
  @NonNull
  public final EmptyPlaceholderBinding emptyPlaceholder;

  @NonNull
  public final TextView filter;

  private AlertsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView alertsList,
      @NonNull TextView btnSave, @NonNull EmptyPlaceholderBinding emptyPlaceholder,
      @NonNull TextView filter) {
    this.rootView = rootView;
    this.alertsList = alertsList;
    this.btnSave = btnSave;
    this.emptyPlaceholder = emptyPlaceholder;
    this.filter = filter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens in addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertsList;
      RecyclerView alertsList = ViewBindings.findChildViewById(rootView, id);
      if (alertsList == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.empty_placeholder;
      // Found as a plain View because only its id is checked here; it is then handed to
      // EmptyPlaceholderBinding.bind before the filter lookup runs.
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      EmptyPlaceholderBinding binding_emptyPlaceholder = EmptyPlaceholderBinding.bind(emptyPlaceholder);

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root fails with a
      // ClassCastException instead of the missing-id error.
      return new AlertsBinding((LinearLayout) rootView, alertsList, btnSave,
          binding_emptyPlaceholder, filter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
