/*
 * Binds the rf_speech_settings layout: a LinearLayout root holding four SwitchCompat toggles and a
 * text view. bind resolves switch_f1e, switch_f1o, switch_f2e, switch_f2o and then tv_name, and
 * builds the instance only if all five exist. Otherwise it throws NullPointerException naming the
 * first id that was not found.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsavo.firealarmsystem.R;

public final class RfSpeechSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four switch fields share one type. Swapping two switch arguments in the constructor call
   * in bind would compile and bind each field to the other toggle.
   */
  @NonNull
  public final SwitchCompat switchF1e;

  @NonNull
  public final SwitchCompat switchF1o;

  @NonNull
  public final SwitchCompat switchF2e;

  @NonNull
  public final SwitchCompat switchF2o;

  @NonNull
  public final TextView tvName;

  /**
   * The argument order must match the order used in bind's return statement, since the compiler
   * cannot tell the four SwitchCompat parameters apart.
   */
  private RfSpeechSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchF1e, @NonNull SwitchCompat switchF1o,
      @NonNull SwitchCompat switchF2e, @NonNull SwitchCompat switchF2o,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.switchF1e = switchF1e;
    this.switchF1o = switchF1o;
    this.switchF2e = switchF2e;
    this.switchF2o = switchF2o;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RfSpeechSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RfSpeechSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here. It only affects layout parameters, and attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.rf_speech_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RfSpeechSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.switch_f1e;
      // switch_f1e is checked first, so if several switches are absent it is the one reported.
      SwitchCompat switchF1e = ViewBindings.findChildViewById(rootView, id);
      if (switchF1e == null) {
        break missingId;
      }

      id = R.id.switch_f1o;
      SwitchCompat switchF1o = ViewBindings.findChildViewById(rootView, id);
      if (switchF1o == null) {
        break missingId;
      }

      id = R.id.switch_f2e;
      SwitchCompat switchF2e = ViewBindings.findChildViewById(rootView, id);
      if (switchF2e == null) {
        break missingId;
      }

      id = R.id.switch_f2o;
      SwitchCompat switchF2o = ViewBindings.findChildViewById(rootView, id);
      if (switchF2o == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout, the type getRoot returns.
      return new RfSpeechSettingsBinding((LinearLayout) rootView, switchF1e, switchF1o, switchF2e,
          switchF2o, tvName);
    }
    // For example, if both f1 switches resolve but switch_f2e is absent, id is R.id.switch_f2e
    // here. The message names it even if switch_f2o or tv_name is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
