/*
 * Gives code typed access to the views of activity_main. inflate builds the layout and always
 * passes its root to bind. bind looks up each required child in a fixed order and binds the
 * included state_indications layout through its own binding class. Only when every view is found
 * does it call the private constructor, so every public field is non-null on any instance. A
 * missing view ends bind with a NullPointerException naming the first absent id.
 */
package com.valsavo.firealarmsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsavo.firealarmsystem.R;

/**
 * Holds the views of the main window (activity_main). It nests a binding for the included state
 * indicator panel.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionSettings;

  @NonNull
  public final TabLayout mainTabs;

  @NonNull
  public final ViewPager mainViewPager;

  @NonNull
  public final TextView newNotifications;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final ScrollView scrollStates;

  @NonNull
  public final TextView speed;

  @NonNull
  public final StateIndicationsBinding stateIndications;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView user;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionSettings, @NonNull TabLayout mainTabs, @NonNull ViewPager mainViewPager, @NonNull TextView newNotifications, @NonNull LinearLayout progress, @NonNull ScrollView scrollStates, @NonNull TextView speed, @NonNull StateIndicationsBinding stateIndications, @NonNull TextView tvProgress, @NonNull TextView user) {
    this.rootView = rootView;
    this.actionSettings = actionSettings;
    this.mainTabs = mainTabs;
    this.mainViewPager = mainViewPager;
    this.newNotifications = newNotifications;
    this.progress = progress;
    this.scrollStates = scrollStates;
    this.speed = speed;
    this.stateIndications = stateIndications;
    this.tvProgress = tvProgress;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and, when attachToParent is true, added afterwards; a
    // null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before trying, so a failed lookup breaks out of this
    // labelled block with id still naming the missing view.
    missingId: {
      id = R.id.action_settings;
      ImageView actionSettings = ViewBindings.findChildViewById(rootView, id);
      if (actionSettings == null) {
        break missingId;
      }

      id = R.id.main_tabs;
      TabLayout mainTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainTabs == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.new_notifications;
      TextView newNotifications = ViewBindings.findChildViewById(rootView, id);
      if (newNotifications == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_states;
      ScrollView scrollStates = ViewBindings.findChildViewById(rootView, id);
      if (scrollStates == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.state_indications;
      // The include is looked up as a plain View; StateIndicationsBinding.bind then checks the
      // included layout's own required views and throws on its own if one is absent.
      View stateIndications = ViewBindings.findChildViewById(rootView, id);
      if (stateIndications == null) {
        break missingId;
      }
      StateIndicationsBinding binding_stateIndications = StateIndicationsBinding.bind(stateIndications);

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The cast assumes the root of activity_main is a LinearLayout; any other root type makes
      // bind throw ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, actionSettings, mainTabs, mainViewPager, newNotifications, progress, scrollStates, speed, binding_stateIndications, tvProgress, user);
    }
    // getResourceName gives the package-qualified name, so a missing main_tabs produces a message
    // ending in id/main_tabs; when several views are absent, the lookup order decides which id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
