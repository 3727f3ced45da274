/*
 * Binds the resolved_alerts layout, whose LinearLayout root holds a RecyclerView, a progress bar,
 * four text views, an image view and a placeholder subtree. bind looks up eight ids in a fixed
 * order and stops at the first missing one. The placeholder view found along the way is wrapped in
 * its own EmptyPlaceholderBinding before the remaining lookups continue, so callers reach the
 * placeholder's inner views through that nested binding, not through fields of this class.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ResolvedAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alertsList;

  @NonNull
  public final TextView btnSave;

  /**
   * Holds a nested binding rather than a raw view: the view with id empty_placeholder is passed to
   * EmptyPlaceholderBinding.bind, and this field gives typed access to that subtree.
   */
  @NonNull
  public final EmptyPlaceholderBinding emptyPlaceholder;

  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView objectsFilter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView resetFilter;

  @NonNull
  public final ImageView statistic;

  private ResolvedAlertsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView alertsList,
      @NonNull TextView btnSave, @NonNull EmptyPlaceholderBinding emptyPlaceholder,
      @NonNull TextView filter, @NonNull TextView objectsFilter, @NonNull ProgressBar progress,
      @NonNull TextView resetFilter, @NonNull ImageView statistic) {
    this.rootView = rootView;
    this.alertsList = alertsList;
    this.btnSave = btnSave;
    this.emptyPlaceholder = emptyPlaceholder;
    this.filter = filter;
    this.objectsFilter = objectsFilter;
    this.progress = progress;
    this.resetFilter = resetFilter;
    this.statistic = statistic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolvedAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolvedAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false whatever the flag says. When parent is given, it only
    // supplies layout parameters for the root until addView runs.
    View root = inflater.inflate(R.layout.resolved_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolvedAlertsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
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

      // The placeholder view is null-checked like every other lookup, so its absence is reported
      // as empty_placeholder. Only a view that was found reaches EmptyPlaceholderBinding.bind.
      id = R.id.empty_placeholder;
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the lookups, so it happens before filter,
      // objects_filter, progress, reset_filter and statistic are checked.
      EmptyPlaceholderBinding binding_emptyPlaceholder = EmptyPlaceholderBinding.bind(emptyPlaceholder);

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.objects_filter;
      TextView objectsFilter = ViewBindings.findChildViewById(rootView, id);
      if (objectsFilter == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      TextView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.statistic;
      ImageView statistic = ViewBindings.findChildViewById(rootView, id);
      if (statistic == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, the type getRoot returns. The cast succeeds only if the
      // layout's root is a LinearLayout.
      return new ResolvedAlertsBinding((LinearLayout) rootView, alertsList, btnSave,
          binding_emptyPlaceholder, filter, objectsFilter, progress, resetFilter, statistic);
    }
    // id still holds the value assigned just before the failed lookup. For example, if alertsList
    // and btn_save resolve but filter does not, the message names filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
