/*
 * Gives typed access to the event_selector layout's divider, events list and ready text, so
 * callers skip repeated ID lookups. Both inflate overloads end in bind, and callers holding an
 * inflated view can call bind directly. bind checks that all three children exist before the
 * private constructor runs, so a built instance never holds a null field.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class EventSelectorBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root, so any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final TextView tvReady;

  private EventSelectorBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull RecyclerView eventsList, @NonNull TextView tvReady) {
    this.rootView = rootView;
    this.divider = divider;
    this.eventsList = eventsList;
    this.tvReady = tvReady;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens in the next step through addView, so
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.event_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSelectorBinding bind(@NonNull View rootView) {
    // id always holds the ID being tried, so leaving the labeled block early names the first
    // absent view, checked in the order divider, events_list, tv_ready.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      return new EventSelectorBinding(rootView, divider, eventsList, tvReady);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
