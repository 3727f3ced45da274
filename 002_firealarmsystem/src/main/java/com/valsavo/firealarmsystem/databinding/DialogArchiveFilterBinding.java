/*
 * Binds the dialog_archive_filter layout, whose root is a ScrollView, to arm_off and arm_on
 * checkboxes, the same fault checkboxes used by the alerts filter dialog, and a search field.
 * Inflate creates the tree and passes it to bind. Bind checks eleven ids in order and throws a
 * NullPointerException naming the first one that is absent. Shared ids such as fault_rf are
 * resolved under this dialog's own root, so the two filter bindings never refer to each other's
 * views. Checked states and search text are not touched here, so callers read them.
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

public final class DialogArchiveFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Only this dialog has the two arm checkboxes; they are stored like the rest, with no state held
   * by the binding.
   */
  @NonNull
  public final CheckBox armOff;

  @NonNull
  public final CheckBox armOn;

  @NonNull
  public final CheckBox f1;

  @NonNull
  public final CheckBox f2;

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
   * Held as an EditText reference only; this class never reads or changes its text.
   */
  @NonNull
  public final EditText search;

  private DialogArchiveFilterBinding(@NonNull ScrollView rootView, @NonNull CheckBox armOff,
      @NonNull CheckBox armOn, @NonNull CheckBox f1, @NonNull CheckBox f2,
      @NonNull CheckBox faultInput, @NonNull CheckBox faultNoConnection, @NonNull CheckBox faultRf,
      @NonNull CheckBox faultSame, @NonNull CheckBox faultValve, @NonNull CheckBox generalFault,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.armOff = armOff;
    this.armOn = armOn;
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
  public static DialogArchiveFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArchiveFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout parameters but is not attached; addView below
    // attaches it on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_archive_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArchiveFilterBinding bind(@NonNull View rootView) {
    // Updated before each of the eleven lookups. For example, if arm_off and arm_on exist but
    // fault_input is missing, the block exits there and fault_input is named.
    int id;
    missingId: {
      id = R.id.arm_off;
      // The arm checkboxes are looked up first, so their absence is reported before any fault
      // checkbox is checked.
      CheckBox armOff = ViewBindings.findChildViewById(rootView, id);
      if (armOff == null) {
        break missingId;
      }

      id = R.id.arm_on;
      CheckBox armOn = ViewBindings.findChildViewById(rootView, id);
      if (armOn == null) {
        break missingId;
      }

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
      // The last lookup, so a missing search field is reported only when every checkbox was found.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; a different root throws a ClassCastException after
      // all lookups have succeeded.
      return new DialogArchiveFilterBinding((ScrollView) rootView, armOff, armOn, f1, f2,
          faultInput, faultNoConnection, faultRf, faultSame, faultValve, generalFault, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
