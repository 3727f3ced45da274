/*
 * Wraps the event_local_and_fix layout, exposing a divider, an events RecyclerView, a progress bar
 * and two text views through final fields. Both inflate overloads hand the new root to bind. bind
 * checks the five children in order, then either builds the holder or throws naming the first
 * absent id. The root is stored as a plain View with no cast, so it may be any view type.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class EventLocalAndFixBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView tvFix;

  @NonNull
  public final TextView tvLocal;

  /**
   * Private, so a holder exists only after bind has found every child.
   */
  private EventLocalAndFixBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull RecyclerView eventsList, @NonNull ProgressBar loadProgress,
      @NonNull TextView tvFix, @NonNull TextView tvLocal) {
    this.rootView = rootView;
    this.divider = divider;
    this.eventsList = eventsList;
    this.loadProgress = loadProgress;
    this.tvFix = tvFix;
    this.tvLocal = tvLocal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventLocalAndFixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventLocalAndFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root, which bind needs; attaching
    // follows only if asked for and requires a non-null parent.
    View root = inflater.inflate(R.layout.event_local_and_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventLocalAndFixBinding bind(@NonNull View rootView) {
    // id is reset before each lookup, so when the block is left early it names the view not found.
    // A missing tv_fix leaves id at R.id.tv_fix, and tv_local is never looked up.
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

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.tv_fix;
      TextView tvFix = ViewBindings.findChildViewById(rootView, id);
      if (tvFix == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      return new EventLocalAndFixBinding(rootView, divider, eventsList, loadProgress, tvFix, tvLocal);
    }
    // Turns the numeric id into a resource name for the exception text; this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
