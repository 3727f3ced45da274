/*
 * Binds the dialog_export layout, a RelativeLayout with four text views (two dates, a message and
 * an event count) and a filter switch, to named fields. inflate creates the tree and passes its
 * root to bind; bind can also wrap a tree built elsewhere. bind fetches the five children in a set
 * order and returns only when all are present, otherwise it throws with the name of the first
 * missing id. Holders of an instance can rely on every field being non-null.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateFrom;

  @NonNull
  public final TextView dateTo;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView eventsCount;

  @NonNull
  public final SwitchCompat filterSwitch;

  private DialogExportBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateFrom,
      @NonNull TextView dateTo, @NonNull TextView dialogText, @NonNull TextView eventsCount,
      @NonNull SwitchCompat filterSwitch) {
    this.rootView = rootView;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.dialogText = dialogText;
    this.eventsCount = eventsCount;
    this.filterSwitch = filterSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the layout params, but the view is attached only by the
    // explicit step below. That step needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is date_from, date_to, dialog_text, events_count, filter_switch. If date_to and
    // filter_switch are both absent, the message names date_to because the block exits at the
    // first miss.
    missingId: {
      id = R.id.date_from;
      TextView dateFrom = ViewBindings.findChildViewById(rootView, id);
      if (dateFrom == null) {
        break missingId;
      }

      id = R.id.date_to;
      TextView dateTo = ViewBindings.findChildViewById(rootView, id);
      if (dateTo == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.events_count;
      TextView eventsCount = ViewBindings.findChildViewById(rootView, id);
      if (eventsCount == null) {
        break missingId;
      }

      id = R.id.filter_switch;
      SwitchCompat filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Another root type throws ClassCastException even
      // when all five children were found.
      return new DialogExportBinding((RelativeLayout) rootView, dateFrom, dateTo, dialogText,
          eventsCount, filterSwitch);
    }
    // The id recorded before the break is turned into its resource name, for example an entry like
    // id/events_count, so the message points to the exact view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
