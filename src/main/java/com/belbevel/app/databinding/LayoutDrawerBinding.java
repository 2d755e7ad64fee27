/*
 * Collects the views of the layout_drawer layout: a close button, a logout row with its icon, a
 * RecyclerView for the list, and four text views. Inflation goes through inflate into bind, which
 * finds these eight children by id in a fixed order and builds one immutable holder, throwing on
 * the first missing view. Callers read the public fields after binding; the class holds no other
 * state.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDrawerClose;

  /**
   * Bound as a LinearLayout. If the layout declares a different view type under this id, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnDrawerLogout;

  @NonNull
  public final ImageView ivDrawerLogout;

  /**
   * The list view is only located here; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvDrawer;

  @NonNull
  public final TextView tvDrawerAvatar;

  @NonNull
  public final TextView tvDrawerBal;

  @NonNull
  public final TextView tvDrawerMobile;

  @NonNull
  public final TextView tvDrawerName;

  private LayoutDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDrawerClose, @NonNull LinearLayout btnDrawerLogout,
      @NonNull ImageView ivDrawerLogout, @NonNull RecyclerView rvDrawer,
      @NonNull TextView tvDrawerAvatar, @NonNull TextView tvDrawerBal,
      @NonNull TextView tvDrawerMobile, @NonNull TextView tvDrawerName) {
    this.rootView = rootView;
    this.btnDrawerClose = btnDrawerClose;
    this.btnDrawerLogout = btnDrawerLogout;
    this.ivDrawerLogout = ivDrawerLogout;
    this.rvDrawer = rvDrawer;
    this.tvDrawerAvatar = tvDrawerAvatar;
    this.tvDrawerBal = tvDrawerBal;
    this.tvDrawerMobile = tvDrawerMobile;
    this.tvDrawerName = tvDrawerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the root's layout params, and the explicit addView below does the attaching
    // only when asked.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order. A layout missing both rvDrawer and tvDrawerName breaks at
    // rvDrawer, so the message names only rvDrawer, and the text views after it are never
    // searched.
    missingId: {
      id = R.id.btnDrawerClose;
      ImageButton btnDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerClose == null) {
        break missingId;
      }

      id = R.id.btnDrawerLogout;
      LinearLayout btnDrawerLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerLogout == null) {
        break missingId;
      }

      id = R.id.ivDrawerLogout;
      ImageView ivDrawerLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerLogout == null) {
        break missingId;
      }

      id = R.id.rvDrawer;
      RecyclerView rvDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rvDrawer == null) {
        break missingId;
      }

      id = R.id.tvDrawerAvatar;
      TextView tvDrawerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAvatar == null) {
        break missingId;
      }

      id = R.id.tvDrawerBal;
      TextView tvDrawerBal = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerBal == null) {
        break missingId;
      }

      id = R.id.tvDrawerMobile;
      TextView tvDrawerMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerMobile == null) {
        break missingId;
      }

      id = R.id.tvDrawerName;
      TextView tvDrawerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerName == null) {
        break missingId;
      }

      // All eight references are non-null here, matching the @NonNull fields the holder exposes.
      return new LayoutDrawerBinding((LinearLayout) rootView, btnDrawerClose, btnDrawerLogout,
          ivDrawerLogout, rvDrawer, tvDrawerAvatar, tvDrawerBal, tvDrawerMobile, tvDrawerName);
    }
    // Converts the numeric id that caused the break into its resource name, so the
    // NullPointerException message reads by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
