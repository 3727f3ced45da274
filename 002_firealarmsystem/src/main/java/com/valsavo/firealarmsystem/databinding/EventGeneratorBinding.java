/*
 * Wraps the event_generator layout so callers reach its divider, event list, progress bar and five
 * text views through typed final fields instead of repeated id lookups. Either inflate overload
 * creates the layout and hands the root to bind. bind finds every required child in a fixed order,
 * then either builds the holder or throws naming the first absent id. The root is kept as a plain
 * View with no cast, so the layout's top element may be of any view type.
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

public final class EventGeneratorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvFire;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvWork;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private EventGeneratorBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull RecyclerView eventsList, @NonNull ProgressBar loadProgress,
      @NonNull TextView tvAuto, @NonNull TextView tvFault, @NonNull TextView tvFire,
      @NonNull TextView tvPower, @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.divider = divider;
    this.eventsList = eventsList;
    this.loadProgress = loadProgress;
    this.tvAuto = tvAuto;
    this.tvFault = tvFault;
    this.tvFire = tvFire;
    this.tvPower = tvPower;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view bind received, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static EventGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the inflater returns
    // the layout's own root rather than the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.event_generator, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventGeneratorBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // The block ends in a return, so the lines after it run only when a lookup breaks out.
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

      // Lookups run in this fixed order and stop at the first miss. For example, if divider,
      // events_list and load_progress are found but tv_auto is not, id is left at R.id.tv_auto,
      // the last three lookups never run and the error reports that name.
      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_fire;
      TextView tvFire = ViewBindings.findChildViewById(rootView, id);
      if (tvFire == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      return new EventGeneratorBinding(rootView, divider, eventsList, loadProgress, tvAuto, tvFault,
          tvFire, tvPower, tvWork);
    }
    // Turns the numeric id into its full resource name for a readable message; the exception
    // thrown is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
