/*
 * Wraps the event_list layout: a ConstraintLayout root holding a progress bar, an events
 * RecyclerView, a guideline, a divider and five text views, all in final fields. Either inflate
 * overload passes the new root to bind. bind looks up the nine children in field order, stops at
 * the first absent one and throws with its resource name. Once built, all fields are non-null and
 * point into the same view tree that getRoot returns.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class EventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelEventNamesLoad;

  @NonNull
  public final TextView currentPpk;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView eventSettings;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final TextView goDevices;

  @NonNull
  public final TextView gotoList;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn, yet it is bound like the others
   * and its absence also makes bind fail.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private; bind is the only caller, after all nine lookups return non-null.
   */
  private EventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelEventNamesLoad, @NonNull TextView currentPpk, @NonNull View divider,
      @NonNull TextView eventSettings, @NonNull RecyclerView eventsList,
      @NonNull TextView goDevices, @NonNull TextView gotoList, @NonNull Guideline guideline2,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cancelEventNamesLoad = cancelEventNamesLoad;
    this.currentPpk = currentPpk;
    this.divider = divider;
    this.eventSettings = eventSettings;
    this.eventsList = eventsList;
    this.goDevices = goDevices;
    this.gotoList = gotoList;
    this.guideline2 = guideline2;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; parent, if
    // given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.event_list, parent, false);
    // The manual addView needs parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so a break leaves it pointing at the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_event_names_load;
      TextView cancelEventNamesLoad = ViewBindings.findChildViewById(rootView, id);
      if (cancelEventNamesLoad == null) {
        break missingId;
      }

      id = R.id.current_ppk;
      TextView currentPpk = ViewBindings.findChildViewById(rootView, id);
      if (currentPpk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.event_settings;
      TextView eventSettings = ViewBindings.findChildViewById(rootView, id);
      if (eventSettings == null) {
        break missingId;
      }

      id = R.id.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.go_devices;
      TextView goDevices = ViewBindings.findChildViewById(rootView, id);
      if (goDevices == null) {
        break missingId;
      }

      id = R.id.goto_list;
      TextView gotoList = ViewBindings.findChildViewById(rootView, id);
      if (gotoList == null) {
        break missingId;
      }

      // Lookups go in field order. If everything through goto_list is found but guideline2 is not,
      // id stays R.id.guideline2, the progress lookup never runs and the message names guideline2.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type fails here with
      // ClassCastException.
      return new EventListBinding((ConstraintLayout) rootView, cancelEventNamesLoad, currentPpk,
          divider, eventSettings, eventsList, goDevices, gotoList, guideline2, progress);
    }
    // Resolves the id to its resource name for the message; this line is reached only by a break
    // out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
