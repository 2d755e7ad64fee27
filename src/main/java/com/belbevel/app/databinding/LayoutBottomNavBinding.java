/*
 * Binds the layout_bottom_nav layout, a LinearLayout holding five tab views, each wrapped in its
 * own ItemBottomTabBinding. bind walks the tabs in a fixed order, finding each view by id and
 * binding it before moving on. It returns one holder that exposes the row and the five nested
 * bindings. A missing tab id stops the walk and raises an error naming that id.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class LayoutBottomNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind assigns both from the passed root.
   */
  @NonNull
  public final LinearLayout customBottomNav;

  @NonNull
  public final ItemBottomTabBinding tabBids;

  @NonNull
  public final ItemBottomTabBinding tabHome;

  @NonNull
  public final ItemBottomTabBinding tabProfile;

  @NonNull
  public final ItemBottomTabBinding tabSupport;

  @NonNull
  public final ItemBottomTabBinding tabWallet;

  private LayoutBottomNavBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customBottomNav, @NonNull ItemBottomTabBinding tabBids,
      @NonNull ItemBottomTabBinding tabHome, @NonNull ItemBottomTabBinding tabProfile,
      @NonNull ItemBottomTabBinding tabSupport, @NonNull ItemBottomTabBinding tabWallet) {
    this.rootView = rootView;
    this.customBottomNav = customBottomNav;
    this.tabBids = tabBids;
    this.tabHome = tabHome;
    this.tabProfile = tabProfile;
    this.tabSupport = tabSupport;
    this.tabWallet = tabWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as customBottomNav, so no id lookup is made and this step cannot
      // break out. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout customBottomNav = (LinearLayout) rootView;

      id = R.id.tabBids;
      View tabBids = ViewBindings.findChildViewById(rootView, id);
      if (tabBids == null) {
        break missingId;
      }
      // Each tab is bound as soon as it is found, so ItemBottomTabBinding.bind runs on tabBids
      // before tabHome is even searched. Any exception it throws leaves the later tabs unchecked.
      ItemBottomTabBinding binding_tabBids = ItemBottomTabBinding.bind(tabBids);

      id = R.id.tabHome;
      View tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }
      ItemBottomTabBinding binding_tabHome = ItemBottomTabBinding.bind(tabHome);

      id = R.id.tabProfile;
      View tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }
      ItemBottomTabBinding binding_tabProfile = ItemBottomTabBinding.bind(tabProfile);

      id = R.id.tabSupport;
      View tabSupport = ViewBindings.findChildViewById(rootView, id);
      if (tabSupport == null) {
        break missingId;
      }
      ItemBottomTabBinding binding_tabSupport = ItemBottomTabBinding.bind(tabSupport);

      // Tabs are tried in the order Bids, Home, Profile, Support, Wallet. A layout lacking both
      // tabProfile and tabWallet therefore reports only tabProfile.
      id = R.id.tabWallet;
      View tabWallet = ViewBindings.findChildViewById(rootView, id);
      if (tabWallet == null) {
        break missingId;
      }
      ItemBottomTabBinding binding_tabWallet = ItemBottomTabBinding.bind(tabWallet);

      return new LayoutBottomNavBinding((LinearLayout) rootView, customBottomNav, binding_tabBids,
          binding_tabHome, binding_tabProfile, binding_tabSupport, binding_tabWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
