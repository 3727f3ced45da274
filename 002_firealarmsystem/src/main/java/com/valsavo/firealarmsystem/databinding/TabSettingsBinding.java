/*
 * Gives named access to the fifteen child views of the tab_settings layout, whose root is a
 * ScrollView: two SwitchCompat toggles, two SeekBars, one ImageView, one plain View and nine
 * TextViews. Both inflate overloads inflate the layout and end in bind. bind finds every child by
 * ID and passes them to the private constructor, or throws with the name of the first ID it could
 * not find. No listeners or values are set here; callers work with the public fields after the
 * binding is built.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class TabSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ScrollView, so a layout with a different root
   * class fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Both switch fields must be SwitchCompat; a view with this ID of another class makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final SwitchCompat fault;

  @NonNull
  public final SwitchCompat indication;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView restart;

  @NonNull
  public final SeekBar seekBrightness;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final TextView tvBrightnessHeader;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVolumeHeader;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final TextView tvWifiHeader;

  /**
   * Private; instances come only from bind, after every argument has been found.
   */
  private TabSettingsBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull SwitchCompat fault, @NonNull SwitchCompat indication, @NonNull ImageView ivClose,
      @NonNull TextView restart, @NonNull SeekBar seekBrightness, @NonNull SeekBar seekVolume,
      @NonNull TextView tvBrightnessHeader, @NonNull TextView tvDate,
      @NonNull TextView tvDateHeader, @NonNull TextView tvName, @NonNull TextView tvVersion,
      @NonNull TextView tvVolumeHeader, @NonNull TextView tvWifi,
      @NonNull TextView tvWifiHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.fault = fault;
    this.indication = indication;
    this.ivClose = ivClose;
    this.restart = restart;
    this.seekBrightness = seekBrightness;
    this.seekVolume = seekVolume;
    this.tvBrightnessHeader = tvBrightnessHeader;
    this.tvDate = tvDate;
    this.tvDateHeader = tvDateHeader;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
    this.tvVolumeHeader = tvVolumeHeader;
    this.tvWifi = tvWifi;
    this.tvWifiHeader = tvWifiHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout attributes are not
    // turned into layout parameters, and the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps inflate from returning the parent, so bind always receives the ScrollView;
    // attaching, if asked for, is done by the addView below, which throws NullPointerException
    // when parent is null.
    View root = inflater.inflate(R.layout.tab_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from divider to tv_wifi_header, and the first null result breaks out with id set
    // to that view's ID. If only seek_volume were absent, the six lookups before it succeed, the
    // seventh breaks, and the message names seek_volume.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fault;
      SwitchCompat fault = ViewBindings.findChildViewById(rootView, id);
      if (fault == null) {
        break missingId;
      }

      id = R.id.indication;
      SwitchCompat indication = ViewBindings.findChildViewById(rootView, id);
      if (indication == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.restart;
      TextView restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.seek_brightness;
      SeekBar seekBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBrightness == null) {
        break missingId;
      }

      id = R.id.seek_volume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.tv_brightness_header;
      TextView tvBrightnessHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessHeader == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_header;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_volume_header;
      TextView tvVolumeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeHeader == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tv_wifi_header;
      TextView tvWifiHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiHeader == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups have succeeded.
      return new TabSettingsBinding((ScrollView) rootView, divider, fault, indication, ivClose,
          restart, seekBrightness, seekVolume, tvBrightnessHeader, tvDate, tvDateHeader, tvName,
          tvVersion, tvVolumeHeader, tvWifi, tvWifiHeader);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // missing ID for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
