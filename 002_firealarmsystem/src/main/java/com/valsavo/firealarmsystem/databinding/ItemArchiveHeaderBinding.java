/*
 * Gives typed references to the item_archive_header layout. It expects the same four TextView ids
 * as item_archive (archive_item_event, archive_item_source1, archive_item_source2,
 * archive_item_time) under a LinearLayout root, so both bindings expose the same field names.
 * inflate builds the layout and passes the root to bind. bind casts the root first, then checks
 * the ids in that order and throws naming the first missing one.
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

public final class ItemArchiveHeaderBinding implements ViewBinding {
  /**
   * The cast root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the cast root rather than found by id, so it is the same object as rootView.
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

  private ItemArchiveHeaderBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent; the inflater never attaches, and
   * parent only shapes the root's layout params.
   */
  @NonNull
  public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_archive_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run, so a failure in bind leaves the root attached to parent.
    return bind(root);
  }

  /**
   * The lookup order decides the error: with archive_item_event and archive_item_time both
   * missing, archive_item_event is reported.
   */
  @NonNull
  public static ItemArchiveHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This cast comes before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException even when every id is present.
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

      // The root is cast a second time here; rootView and alertContainer end up as the same
      // object.
      return new ItemArchiveHeaderBinding((LinearLayout) rootView, alertContainer, archiveItemEvent,
          archiveItemSource1, archiveItemSource2, archiveItemTime);
    }
    // getResourceName turns the failing id into its package:type/entry name, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException reaches the caller of bind or inflate unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
