/*
 * Binds the dialog_alerts_filter layout, whose root is a ScrollView, to a set of checkboxes and a
 * search field. Inflate creates the tree and hands it to bind. Bind looks up nine ids in a fixed
 * order and constructs the instance only when all nine are present. Otherwise it throws a
 * NullPointerException naming the first one that is missing. The class only stores references: it
 * never reads or sets checked states or the search text, so that is left to whoever holds the
 * binding.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class DialogAlertsFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox f1;

  @NonNull
  public final CheckBox f2;

  /**
   * Like the other checkboxes, it is exposed as a plain reference with no state kept in this
   * class.
   */
  @NonNull
  public final CheckBox faultInput;

  @NonNull
  public final CheckBox faultNoConnection;

  @NonNull
  public final CheckBox faultRf;

  @NonNull
  public final CheckBox faultSame;

  @NonNull
  public final CheckBox faultValve;

  @NonNull
  public final CheckBox generalFault;

  /**
   * Only the EditText reference is held; the entered text is read by callers when needed.
   */
  @NonNull
  public final EditText search;

  private DialogAlertsFilterBinding(@NonNull ScrollView rootView, @NonNull CheckBox f1,
      @NonNull CheckBox f2, @NonNull CheckBox faultInput, @NonNull CheckBox faultNoConnection,
      @NonNull CheckBox faultRf, @NonNull CheckBox faultSame, @NonNull CheckBox faultValve,
      @NonNull CheckBox generalFault, @NonNull EditText search) {
    this.rootView = rootView;
    this.f1 = f1;
    this.f2 = f2;
    this.faultInput = faultInput;
    this.faultNoConnection = faultNoConnection;
    this.faultRf = faultRf;
    this.faultSame = faultSame;
    this.faultValve = faultValve;
    this.generalFault = generalFault;
    this.search = search;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach off lets the root take the parent's layout
    // parameters; addView then attaches only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alerts_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertsFilterBinding bind(@NonNull View rootView) {
    // Records each id before its lookup. If fault_rf is absent while the ids checked before it
    // exist, the block is left there and the message names fault_rf, even if later ids are also
    // missing.
    int id;
    missingId: {
      id = R.id.f1;
      CheckBox f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f2;
      CheckBox f2 = ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.fault_input;
      CheckBox faultInput = ViewBindings.findChildViewById(rootView, id);
      if (faultInput == null) {
        break missingId;
      }

      id = R.id.fault_no_connection;
      CheckBox faultNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (faultNoConnection == null) {
        break missingId;
      }

      id = R.id.fault_rf;
      CheckBox faultRf = ViewBindings.findChildViewById(rootView, id);
      if (faultRf == null) {
        break missingId;
      }

      id = R.id.fault_same;
      CheckBox faultSame = ViewBindings.findChildViewById(rootView, id);
      if (faultSame == null) {
        break missingId;
      }

      id = R.id.fault_valve;
      CheckBox faultValve = ViewBindings.findChildViewById(rootView, id);
      if (faultValve == null) {
        break missingId;
      }

      id = R.id.general_fault;
      CheckBox generalFault = ViewBindings.findChildViewById(rootView, id);
      if (generalFault == null) {
        break missingId;
      }

      id = R.id.search;
      // Checked last, so a missing search field is reported only when all eight checkboxes were
      // found.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root throws a ClassCastException rather
      // than the missing-id error.
      return new DialogAlertsFilterBinding((ScrollView) rootView, f1, f2, faultInput,
          faultNoConnection, faultRf, faultSame, faultValve, generalFault, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
