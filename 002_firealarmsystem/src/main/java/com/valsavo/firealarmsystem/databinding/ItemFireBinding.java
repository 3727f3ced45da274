/*
 * Gives typed access to the three child views of the item_fire layout, whose root is a CardView.
 * Instances come only from the static factories. inflate builds the layout and passes its root to
 * bind, and bind can also wrap a tree inflated elsewhere. bind resolves each child by id and
 * either returns an instance with every field set or throws, so callers need no null checks.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class ItemFireBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView afc;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView postAddress;

  private ItemFireBinding(@NonNull CardView rootView, @NonNull TextView afc,
      @NonNull LinearLayout container, @NonNull TextView postAddress) {
    this.rootView = rootView;
    this.afc = afc;
    this.container = container;
    this.postAddress = postAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFireBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can size the root from the parent's layout
    // params and still return the item itself. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_fire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.afc;
      TextView afc = ViewBindings.findChildViewById(rootView, id);
      if (afc == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.post_address;
      TextView postAddress = ViewBindings.findChildViewById(rootView, id);
      if (postAddress == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a CardView.
      return new ItemFireBinding((CardView) rootView, afc, container, postAddress);
    }
    // Example: if afc is found but container is absent, id is left at R.id.container, so the
    // message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
