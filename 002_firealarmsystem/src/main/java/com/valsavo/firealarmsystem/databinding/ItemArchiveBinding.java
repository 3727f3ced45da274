/*
 * Gives typed references to the item_archive layout: a LinearLayout root and four TextViews with
 * ids archive_item_event, archive_item_source1, archive_item_source2 and archive_item_time.
 * inflate builds the layout and passes the root to bind. bind first casts the root, then checks
 * the four ids in that order and throws naming the first missing one. alertContainer is the root
 * itself, so it and getRoot return one object.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ItemArchiveBinding implements ViewBinding {
  /**
   * The cast root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id; bind sets it from the cast root, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout alertContainer;

  @NonNull
  public final TextView archiveItemEvent;

  @NonNull
  public final TextView archiveItemSource1;

  @NonNull
  public final TextView archiveItemSource2;

  @NonNull
  public final TextView archiveItemTime;

  private ItemArchiveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertContainer, @NonNull TextView archiveItemEvent,
      @NonNull TextView archiveItemSource1, @NonNull TextView archiveItemSource2,
      @NonNull TextView archiveItemTime) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.archiveItemEvent = archiveItemEvent;
    this.archiveItemSource1 = archiveItemSource1;
    this.archiveItemSource2 = archiveItemSource2;
    this.archiveItemTime = archiveItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent for layout params and no attaching.
   */
  @NonNull
  public static ItemArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child leaves the root attached to parent.
    return bind(root);
  }

  /**
   * If archive_item_source1 and archive_item_time are both missing, archive_item_source1 is
   * reported, as it is checked earlier.
   */
  @NonNull
  public static ItemArchiveBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing id could be reported.
      LinearLayout alertContainer = (LinearLayout) rootView;

      id = R.id.archive_item_event;
      TextView archiveItemEvent = ViewBindings.findChildViewById(rootView, id);
      if (archiveItemEvent == null) {
        break missingId;
      }

      id = R.id.archive_item_source1;
      TextView archiveItemSource1 = ViewBindings.findChildViewById(rootView, id);
      if (archiveItemSource1 == null) {
        break missingId;
      }

      id = R.id.archive_item_source2;
      TextView archiveItemSource2 = ViewBindings.findChildViewById(rootView, id);
      if (archiveItemSource2 == null) {
        break missingId;
      }

      id = R.id.archive_item_time;
      TextView archiveItemTime = ViewBindings.findChildViewById(rootView, id);
      if (archiveItemTime == null) {
        break missingId;
      }

      // The root is cast again here; both constructor arguments are the same object.
      return new ItemArchiveBinding((LinearLayout) rootView, alertContainer, archiveItemEvent,
          archiveItemSource1, archiveItemSource2, archiveItemTime);
    }
    // getResourceName gives the full package:type/entry name, or throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
