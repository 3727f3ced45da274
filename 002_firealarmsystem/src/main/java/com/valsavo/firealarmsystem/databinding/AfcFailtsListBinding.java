/*
 * Wraps the afc_failts_list layout for typed access. inflate always creates the tree unattached
 * and passes its root to bind. bind returns an instance only after the placeholder include and the
 * RecyclerView have both been found, so neither field is ever null. On a missing view, bind throws
 * NullPointerException with that view's resource name instead of returning.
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

/**
 * Holds the views of the afc_failts_list layout. It nests a binding for the included empty placeholder.
 */
public final class AfcFailtsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyPlaceholderBinding emptyPlaceholder;

  @NonNull
  public final RecyclerView list;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private AfcFailtsListBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyPlaceholderBinding emptyPlaceholder, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.emptyPlaceholder = emptyPlaceholder;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfcFailtsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params the XML gives the root have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfcFailtsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done manually below. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.afc_failts_list, parent, false);
    // The root is added last among the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfcFailtsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that the throw at the end can name the view that was
      // absent.
      id = R.id.empty_placeholder;
      // The included layout is first found as a plain View under its include id. It is then bound
      // with its own binding class, which applies its own required-view checks.
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      // If the included layout lacks a required view, the nested bind throws before the list
      // lookup runs.
      EmptyPlaceholderBinding binding_emptyPlaceholder = EmptyPlaceholderBinding.bind(emptyPlaceholder);

      // This is reached only after the placeholder include has bound fully, so a layout missing
      // both views reports the placeholder.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The nested binding is stored, not the raw view, so callers reach the placeholder's
      // children directly. The cast requires a LinearLayout root.
      return new AfcFailtsListBinding((LinearLayout) rootView, binding_emptyPlaceholder, list);
    }
    // Reached only when a lookup here fails. Failures inside the nested bind throw on their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
