/*
 * Wraps the slot_list layout, a LinearLayout root holding one RecyclerView, and gives callers a
 * reference to that list without a lookup of their own. The inflate overloads inflate the layout
 * and pass its root to bind, which builds the binding or throws with the name of the missing ID.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class SlotListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView slotList;

  private SlotListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView slotList) {
    this.rootView = rootView;
    this.slotList = slotList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the LinearLayout itself; the parent, when
    // given, only supplies layout parameters, and a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.slot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.slot_list;
      RecyclerView slotList = ViewBindings.findChildViewById(rootView, id);
      if (slotList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new SlotListBinding((LinearLayout) rootView, slotList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
