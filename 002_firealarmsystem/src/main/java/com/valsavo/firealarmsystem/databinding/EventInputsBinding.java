/*
 * Wraps the event_inputs layout, whose LinearLayout root holds a progress bar and a RecyclerView
 * exposed as final fields. Both inflate overloads end in bind, which finds the two children in
 * order and throws naming the first one absent.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class EventInputsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final RecyclerView recycler;

  private EventInputsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadProgress,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.loadProgress = loadProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventInputsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is this layout's root; attaching, when asked
    // for, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.event_inputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventInputsBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up id, so a break leaves it naming the missing view; for example, a
    // missing recycler leaves id at R.id.recycler.
    int id;
    missingId: {
      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed; any other root type throws
      // ClassCastException here.
      return new EventInputsBinding((LinearLayout) rootView, loadProgress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
