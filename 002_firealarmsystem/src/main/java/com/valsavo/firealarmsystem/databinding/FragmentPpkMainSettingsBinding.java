/*
 * Holds typed references to the views of the fragment_ppk_main_settings layout, which places
 * custom segmented buttons, several RecyclerViews, scroll containers, buttons and many text fields
 * under a LinearLayout root. The two inflate overloads produce the tree and pass its root to bind.
 * bind looks up forty required descendants by id in the fields' order and only then calls the
 * private constructor; the first id that is not found ends the search with an exception naming it.
 * Every view reference is final and set once, so an instance belongs to the single tree it was
 * bound from.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsavo.firealarmsystem.R;
import com.valsavo.firealarmsystem.utils.custom.segmentedbutton.SegmentedButton;
import com.valsavo.firealarmsystem.utils.custom.segmentedbutton.SegmentedButtonGroup;

public final class FragmentPpkMainSettingsBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; it is the same view object that was given to bind,
   * already cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * FloatingActionButton comes from the Material Components library, so binding this layout needs
   * that library on the classpath alongside the AndroidX widgets.
   */
  @NonNull
  public final FloatingActionButton addRf;

  @NonNull
  public final LinearLayout alarm;

  /**
   * Typed as the app's own SegmentedButtonGroup; leftButton and rightButton are looked up
   * separately as SegmentedButton, so they are reachable here whatever their nesting in the XML.
   */
  @NonNull
  public final SegmentedButtonGroup allFireSwitcher;

  @NonNull
  public final AppCompatButton btnLoad;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnSaveRf;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries the divider id, and
   * callers get only View methods on it.
   */
  @NonNull
  public final View divider;

  /**
   * R.id.header is the same id constant that FragmentPpkBinding looks up; sharing it is harmless
   * because each bind searches only beneath the root it is given.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final SegmentedButton leftButton;

  @NonNull
  public final NestedScrollView leftScroll;

  /**
   * Despite its name, the view with id linearLayout is a ConstraintLayout; the type used here must
   * match the XML element, because the assignment in bind casts to it.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView mainInputs;

  @NonNull
  public final TextView noConnection;

  @NonNull
  public final TextView ppkNext;

  @NonNull
  public final TextView ppkPrev;

  @NonNull
  public final RecyclerView radioInflaters;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final RecyclerView rf;

  @NonNull
  public final ProgressBar rfProgress;

  @NonNull
  public final SegmentedButton rightButton;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final TextView tvAfcSerial;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAlarmNote;

  @NonNull
  public final TextView tvAutoMode;

  @NonNull
  public final TextView tvAutoModeHeader;

  @NonNull
  public final TextView tvCanId;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvMainVoltage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReserveVoltage;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView valves;

  /**
   * Forty-one parameters, many of the same type; the argument list in bind must follow this exact
   * order, since swapping two TextViews would still compile but point each field at the wrong
   * view.
   */
  private FragmentPpkMainSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addRf, @NonNull LinearLayout alarm,
      @NonNull SegmentedButtonGroup allFireSwitcher, @NonNull AppCompatButton btnLoad,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnSaveRf, @NonNull View divider,
      @NonNull LinearLayout header, @NonNull ImageView ivBack, @NonNull ImageView ivEditName,
      @NonNull SegmentedButton leftButton, @NonNull NestedScrollView leftScroll,
      @NonNull ConstraintLayout linearLayout, @NonNull RecyclerView mainInputs,
      @NonNull TextView noConnection, @NonNull TextView ppkNext, @NonNull TextView ppkPrev,
      @NonNull RecyclerView radioInflaters, @NonNull ImageView refresh, @NonNull RecyclerView rf,
      @NonNull ProgressBar rfProgress, @NonNull SegmentedButton rightButton,
      @NonNull NestedScrollView scroll, @NonNull ImageView settings,
      @NonNull SwitchCompat switchSound, @NonNull TextView tvAfcSerial, @NonNull TextView tvAlarm,
      @NonNull TextView tvAlarmNote, @NonNull TextView tvAutoMode,
      @NonNull TextView tvAutoModeHeader, @NonNull TextView tvCanId, @NonNull TextView tvFault,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvMainVoltage,
      @NonNull TextView tvName, @NonNull TextView tvReserveVoltage, @NonNull TextView tvStart,
      @NonNull TextView tvStop, @NonNull TextView tvTitle, @NonNull RecyclerView valves) {
    this.rootView = rootView;
    this.addRf = addRf;
    this.alarm = alarm;
    this.allFireSwitcher = allFireSwitcher;
    this.btnLoad = btnLoad;
    this.btnSave = btnSave;
    this.btnSaveRf = btnSaveRf;
    this.divider = divider;
    this.header = header;
    this.ivBack = ivBack;
    this.ivEditName = ivEditName;
    this.leftButton = leftButton;
    this.leftScroll = leftScroll;
    this.linearLayout = linearLayout;
    this.mainInputs = mainInputs;
    this.noConnection = noConnection;
    this.ppkNext = ppkNext;
    this.ppkPrev = ppkPrev;
    this.radioInflaters = radioInflaters;
    this.refresh = refresh;
    this.rf = rf;
    this.rfProgress = rfProgress;
    this.rightButton = rightButton;
    this.scroll = scroll;
    this.settings = settings;
    this.switchSound = switchSound;
    this.tvAfcSerial = tvAfcSerial;
    this.tvAlarm = tvAlarm;
    this.tvAlarmNote = tvAlarmNote;
    this.tvAutoMode = tvAutoMode;
    this.tvAutoModeHeader = tvAutoModeHeader;
    this.tvCanId = tvCanId;
    this.tvFault = tvFault;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvMainVoltage = tvMainVoltage;
    this.tvName = tvName;
    this.tvReserveVoltage = tvReserveVoltage;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
    this.tvTitle = tvTitle;
    this.valves = valves;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPpkMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the layout_ attributes on the root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPpkMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so parent only provides layout
    // params; addView below does the attaching, and bind then receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_ppk_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a ViewGroup has no descendants to search, so the first lookup fails and
   * addRf is the id reported.
   */
  @NonNull
  public static FragmentPpkMainSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with the id to report.
    int id;
    // Labelled block whose end is reached only by a break; the successful path returns from inside
    // it, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one; for example, with both addRf and valves missing, only addRf is reported.
      id = R.id.addRf;
      FloatingActionButton addRf = ViewBindings.findChildViewById(rootView, id);
      if (addRf == null) {
        break missingId;
      }

      id = R.id.alarm;
      LinearLayout alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.all_fire_switcher;
      SegmentedButtonGroup allFireSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (allFireSwitcher == null) {
        break missingId;
      }

      id = R.id.btn_load;
      AppCompatButton btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_save_rf;
      AppCompatButton btnSaveRf = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRf == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.left_button;
      SegmentedButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.left_scroll;
      NestedScrollView leftScroll = ViewBindings.findChildViewById(rootView, id);
      if (leftScroll == null) {
        break missingId;
      }

      // findChildViewById returns whatever type it is assigned to, so a view with this id that is
      // not a ConstraintLayout fails with ClassCastException on this line rather than returning
      // null.
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.main_inputs;
      RecyclerView mainInputs = ViewBindings.findChildViewById(rootView, id);
      if (mainInputs == null) {
        break missingId;
      }

      id = R.id.no_connection;
      TextView noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }

      id = R.id.ppk_next;
      TextView ppkNext = ViewBindings.findChildViewById(rootView, id);
      if (ppkNext == null) {
        break missingId;
      }

      id = R.id.ppk_prev;
      TextView ppkPrev = ViewBindings.findChildViewById(rootView, id);
      if (ppkPrev == null) {
        break missingId;
      }

      id = R.id.radioInflaters;
      RecyclerView radioInflaters = ViewBindings.findChildViewById(rootView, id);
      if (radioInflaters == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rf;
      RecyclerView rf = ViewBindings.findChildViewById(rootView, id);
      if (rf == null) {
        break missingId;
      }

      id = R.id.rf_progress;
      ProgressBar rfProgress = ViewBindings.findChildViewById(rootView, id);
      if (rfProgress == null) {
        break missingId;
      }

      id = R.id.right_button;
      SegmentedButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.switch_sound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.tv_afc_serial;
      TextView tvAfcSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvAfcSerial == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_note;
      TextView tvAlarmNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmNote == null) {
        break missingId;
      }

      id = R.id.tv_auto_mode;
      TextView tvAutoMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoMode == null) {
        break missingId;
      }

      id = R.id.tv_auto_mode_header;
      TextView tvAutoModeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoModeHeader == null) {
        break missingId;
      }

      id = R.id.tv_can_id;
      TextView tvCanId = ViewBindings.findChildViewById(rootView, id);
      if (tvCanId == null) {
        break missingId;
      }

      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_main_voltage;
      TextView tvMainVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvMainVoltage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reserve_voltage;
      TextView tvReserveVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveVoltage == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means all forty views were found.
      id = R.id.valves;
      RecyclerView valves = ViewBindings.findChildViewById(rootView, id);
      if (valves == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast on rootView requires the
      // layout's root element to be a LinearLayout, otherwise ClassCastException is thrown even
      // after every lookup has succeeded.
      return new FragmentPpkMainSettingsBinding((LinearLayout) rootView, addRf, alarm,
          allFireSwitcher, btnLoad, btnSave, btnSaveRf, divider, header, ivBack, ivEditName,
          leftButton, leftScroll, linearLayout, mainInputs, noConnection, ppkNext, ppkPrev,
          radioInflaters, refresh, rf, rfProgress, rightButton, scroll, settings, switchSound,
          tvAfcSerial, tvAlarm, tvAlarmNote, tvAutoMode, tvAutoModeHeader, tvCanId, tvFault,
          tvFirmwareVersion, tvMainVoltage, tvName, tvReserveVoltage, tvStart, tvStop, tvTitle,
          valves);
    }
    // id still holds the failed lookup, so an absent valves view produces a message ending in
    // id/valves; the NullPointerException type marks a required non-null view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
