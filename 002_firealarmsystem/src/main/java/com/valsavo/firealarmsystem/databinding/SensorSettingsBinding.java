/*
 * Holds direct references to the views of the sensor_settings layout, whose root is a
 * ConstraintLayout, so callers can read and update them without repeated ID lookups. Either
 * inflate overload turns the layout into views and hands the root to bind. bind finds the
 * twenty-five required children by ID and passes them to the private constructor, and it can also
 * be called on a view tree inflated elsewhere. Every public field is non-null once an instance
 * exists, because bind throws instead of building a partial binding.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class SensorSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, set once in the constructor from a view that bind found by ID,
   * so it is never null on a built binding.
   */
  @NonNull
  public final ProgressBar groupProgress;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView ivEvent;

  @NonNull
  public final ImageView ivF1Off;

  @NonNull
  public final ImageView ivF1On;

  @NonNull
  public final ImageView ivF2Off;

  @NonNull
  public final ImageView ivF2On;

  @NonNull
  public final ImageView ivGroupPick;

  @NonNull
  public final ImageView ivGroupSettings;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvF1Off;

  @NonNull
  public final TextView tvF1OffDescription;

  @NonNull
  public final TextView tvF1On;

  @NonNull
  public final TextView tvF1OnDescription;

  @NonNull
  public final TextView tvF2Off;

  @NonNull
  public final TextView tvF2OffDescription;

  @NonNull
  public final TextView tvF2On;

  @NonNull
  public final TextView tvF2OnDescription;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvXstateTitle;

  @NonNull
  public final TextView tvXstateValue;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * each argument for null.
   */
  private SensorSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar groupProgress, @NonNull TextView header, @NonNull ImageView ivEvent,
      @NonNull ImageView ivF1Off, @NonNull ImageView ivF1On, @NonNull ImageView ivF2Off,
      @NonNull ImageView ivF2On, @NonNull ImageView ivGroupPick, @NonNull ImageView ivGroupSettings,
      @NonNull TextView tvEvent, @NonNull TextView tvEventDescription, @NonNull TextView tvF1Off,
      @NonNull TextView tvF1OffDescription, @NonNull TextView tvF1On,
      @NonNull TextView tvF1OnDescription, @NonNull TextView tvF2Off,
      @NonNull TextView tvF2OffDescription, @NonNull TextView tvF2On,
      @NonNull TextView tvF2OnDescription, @NonNull TextView tvGroup, @NonNull TextView tvSerial,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull TextView tvXstateTitle,
      @NonNull TextView tvXstateValue) {
    this.rootView = rootView;
    this.groupProgress = groupProgress;
    this.header = header;
    this.ivEvent = ivEvent;
    this.ivF1Off = ivF1Off;
    this.ivF1On = ivF1On;
    this.ivF2Off = ivF2Off;
    this.ivF2On = ivF2On;
    this.ivGroupPick = ivGroupPick;
    this.ivGroupSettings = ivGroupSettings;
    this.tvEvent = tvEvent;
    this.tvEventDescription = tvEventDescription;
    this.tvF1Off = tvF1Off;
    this.tvF1OffDescription = tvF1OffDescription;
    this.tvF1On = tvF1On;
    this.tvF1OnDescription = tvF1OnDescription;
    this.tvF2Off = tvF2Off;
    this.tvF2OffDescription = tvF2OffDescription;
    this.tvF2On = tvF2On;
    this.tvF2OnDescription = tvF2OnDescription;
    this.tvGroup = tvGroup;
    this.tvSerial = tvSerial;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvXstateTitle = tvXstateTitle;
    this.tvXstateValue = tvXstateValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout attributes are not turned into layout parameters, so the
   * caller has to supply them when adding the root to a container.
   */
  @NonNull
  public static SensorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still builds layout
    // parameters for the root, and attaching is done by hand below so that bind gets the layout's
    // own root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.sensor_settings, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all twenty-five IDs; a root of
   * another class fails with ClassCastException at construction, after every lookup has succeeded.
   */
  @NonNull
  public static SensorSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and the first null result jumps out of
    // this labeled block, so the code after it knows which ID was missing; later views are not
    // looked up at all.
    missingId: {
      // The lookup order only decides which missing ID gets reported: if tv_f1_on and tv_time were
      // both absent, the search stops at tv_f1_on and the message names that one.
      id = R.id.group_progress;
      // findChildViewById searches below rootView and returns null when no view has the ID; a view
      // with the ID but of another class fails the implicit cast to ProgressBar with
      // ClassCastException.
      ProgressBar groupProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupProgress == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_event;
      ImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = R.id.iv_f1_off;
      ImageView ivF1Off = ViewBindings.findChildViewById(rootView, id);
      if (ivF1Off == null) {
        break missingId;
      }

      id = R.id.iv_f1_on;
      ImageView ivF1On = ViewBindings.findChildViewById(rootView, id);
      if (ivF1On == null) {
        break missingId;
      }

      id = R.id.iv_f2_off;
      ImageView ivF2Off = ViewBindings.findChildViewById(rootView, id);
      if (ivF2Off == null) {
        break missingId;
      }

      id = R.id.iv_f2_on;
      ImageView ivF2On = ViewBindings.findChildViewById(rootView, id);
      if (ivF2On == null) {
        break missingId;
      }

      id = R.id.iv_group_pick;
      ImageView ivGroupPick = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupPick == null) {
        break missingId;
      }

      id = R.id.iv_group_settings;
      ImageView ivGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupSettings == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_event_description;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tv_f1_off;
      TextView tvF1Off = ViewBindings.findChildViewById(rootView, id);
      if (tvF1Off == null) {
        break missingId;
      }

      id = R.id.tv_f1_off_description;
      TextView tvF1OffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvF1OffDescription == null) {
        break missingId;
      }

      id = R.id.tv_f1_on;
      TextView tvF1On = ViewBindings.findChildViewById(rootView, id);
      if (tvF1On == null) {
        break missingId;
      }

      id = R.id.tv_f1_on_description;
      TextView tvF1OnDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvF1OnDescription == null) {
        break missingId;
      }

      id = R.id.tv_f2_off;
      TextView tvF2Off = ViewBindings.findChildViewById(rootView, id);
      if (tvF2Off == null) {
        break missingId;
      }

      id = R.id.tv_f2_off_description;
      TextView tvF2OffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvF2OffDescription == null) {
        break missingId;
      }

      id = R.id.tv_f2_on;
      TextView tvF2On = ViewBindings.findChildViewById(rootView, id);
      if (tvF2On == null) {
        break missingId;
      }

      id = R.id.tv_f2_on_description;
      TextView tvF2OnDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvF2OnDescription == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_xstate_title;
      TextView tvXstateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvXstateTitle == null) {
        break missingId;
      }

      id = R.id.tv_xstate_value;
      TextView tvXstateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvXstateValue == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null views.
      return new SensorSettingsBinding((ConstraintLayout) rootView, groupProgress, header, ivEvent,
          ivF1Off, ivF1On, ivF2Off, ivF2On, ivGroupPick, ivGroupSettings, tvEvent,
          tvEventDescription, tvF1Off, tvF1OffDescription, tvF1On, tvF1OnDescription, tvF2Off,
          tvF2OffDescription, tvF2On, tvF2OnDescription, tvGroup, tvSerial, tvTime, tvType,
          tvXstateTitle, tvXstateValue);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
