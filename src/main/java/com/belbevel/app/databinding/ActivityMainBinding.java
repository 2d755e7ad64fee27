/*
 * Turns activity_main into typed references, including two nested bindings for included layouts.
 * bind looks up each child by id. For bottomNavInclude and drawerPanel, it passes the found view
 * to LayoutBottomNavBinding.bind and LayoutDrawerBinding.bind, so those run their own lookups and
 * can fail with their own missing-view error. drawerLayout is not looked up at all: it is the root
 * cast to DrawerLayout, the same object getRoot returns. The constructor runs only once every
 * lookup has passed.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds activity_main: the DrawerLayout root (also exposed as drawerLayout), the header views,
 * the fragment container, and the included drawer panel and bottom nav wrapped in their own
 * bindings.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LayoutBottomNavBinding bottomNavInclude;

  @NonNull
  public final ImageButton btnBell;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final LinearLayout chipWallet;

  /**
   * The same object as the private rootView, reachable both as this public field and through
   * getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A binding over the included drawer layout rather than a raw View; its own fields reach the
   * views inside the include.
   */
  @NonNull
  public final LayoutDrawerBinding drawerPanel;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvHeaderBalance;

  /**
   * Private, so a binding is built only by bind, after every lookup and both nested binds have
   * succeeded.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull LayoutBottomNavBinding bottomNavInclude, @NonNull ImageButton btnBell,
      @NonNull ImageButton btnMenu, @NonNull ImageButton btnRefresh,
      @NonNull LinearLayout chipWallet, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutDrawerBinding drawerPanel, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imgLogo, @NonNull TextView tvHeaderBalance) {
    this.rootView = rootView;
    this.bottomNavInclude = bottomNavInclude;
    this.btnBell = btnBell;
    this.btnMenu = btnMenu;
    this.btnRefresh = btnRefresh;
    this.chipWallet = chipWallet;
    this.drawerLayout = drawerLayout;
    this.drawerPanel = drawerPanel;
    this.fragmentContainer = fragmentContainer;
    this.imgLogo = imgLogo;
    this.tvHeaderBalance = tvHeaderBalance;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; addView below attaches the
    // root when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a break skips the return and reaches the error code. For example, if btnMenu
    // is missing, the bottom nav is already bound and btnBell has passed; id is R.id.btnMenu when
    // the block is left, and the error names it.
    missingId: {
      id = R.id.bottomNavInclude;
      View bottomNavInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavInclude == null) {
        break missingId;
      }
      // Runs straight after the include is found. If a view inside the include is missing, the
      // nested bind throws from here and the rest of this method is skipped.
      LayoutBottomNavBinding binding_bottomNavInclude =
          LayoutBottomNavBinding.bind(bottomNavInclude);

      id = R.id.btnBell;
      ImageButton btnBell = ViewBindings.findChildViewById(rootView, id);
      if (btnBell == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.chipWallet;
      LinearLayout chipWallet = ViewBindings.findChildViewById(rootView, id);
      if (chipWallet == null) {
        break missingId;
      }

      // No lookup and no id update: the root itself serves as drawerLayout, so a root that is not
      // a DrawerLayout fails here with ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerPanel;
      View drawerPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawerPanel == null) {
        break missingId;
      }
      LayoutDrawerBinding binding_drawerPanel = LayoutDrawerBinding.bind(drawerPanel);

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tvHeaderBalance;
      TextView tvHeaderBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBalance == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_bottomNavInclude, btnBell,
          btnMenu, btnRefresh, chipWallet, drawerLayout, binding_drawerPanel, fragmentContainer,
          imgLogo, tvHeaderBalance);
    }
    // Names the id of the failed lookup, which may be an include's id as well as a plain view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
