/*
 * Binds the activity_filtered_bet layout to sixteen typed view fields plus its LinearLayout root.
 * Among them are a RecyclerView, an amount EditText, three image buttons and several text views.
 * inflate builds the layout and hands it to bind, which looks up each required id under the root
 * in alphabetical order of the id names. Only when all are found does bind call the private
 * constructor, which stores them in final fields; a missing id ends the search and raises an error
 * naming it.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityFilteredBetBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; its type is fixed by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxBids;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBell;

  /**
   * This is an AppCompatButton, unlike btnBack, btnBell and btnRefresh, which are ImageButtons.
   */
  @NonNull
  public final AppCompatButton btnPlace;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final EditText etBulkAmount;

  @NonNull
  public final LinearLayout filterRow;

  /**
   * Held as found; the binding sets no adapter or layout manager, so the caller must set both
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView rvNumbers;

  @NonNull
  public final TextView tvBal;

  @NonNull
  public final TextView tvBidsList;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvModeHint;

  @NonNull
  public final TextView tvSessionBadge;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameters are positional and many share the TextView type, so their order must match the call
   * in bind; swapping two TextViews would still compile and wire the wrong views.
   */
  private ActivityFilteredBetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxBids, @NonNull ImageButton btnBack, @NonNull ImageButton btnBell,
      @NonNull AppCompatButton btnPlace, @NonNull ImageButton btnRefresh,
      @NonNull EditText etBulkAmount, @NonNull LinearLayout filterRow,
      @NonNull RecyclerView rvNumbers, @NonNull TextView tvBal, @NonNull TextView tvBidsList,
      @NonNull TextView tvGameTitle, @NonNull TextView tvMarket, @NonNull TextView tvModeHint,
      @NonNull TextView tvSessionBadge, @NonNull TextView tvSub, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.boxBids = boxBids;
    this.btnBack = btnBack;
    this.btnBell = btnBell;
    this.btnPlace = btnPlace;
    this.btnRefresh = btnRefresh;
    this.etBulkAmount = etBulkAmount;
    this.filterRow = filterRow;
    this.rvNumbers = rvNumbers;
    this.tvBal = tvBal;
    this.tvBidsList = tvBidsList;
    this.tvGameTitle = tvGameTitle;
    this.tvMarket = tvMarket;
    this.tvModeHint = tvModeHint;
    this.tvSessionBadge = tvSessionBadge;
    this.tvSub = tvSub;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilteredBetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilteredBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the new root rather than parent; a given
    // parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_filtered_bet, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches under rootView; the order of the checks decides which id is reported when
   * several are missing.
   */
  @NonNull
  public static ActivityFilteredBetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in 'id' for the error below.
    int id;
    missingId: {
      id = R.id.boxBids;
      LinearLayout boxBids = ViewBindings.findChildViewById(rootView, id);
      if (boxBids == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBell;
      ImageButton btnBell = ViewBindings.findChildViewById(rootView, id);
      if (btnBell == null) {
        break missingId;
      }

      id = R.id.btnPlace;
      AppCompatButton btnPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnPlace == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.etBulkAmount;
      EditText etBulkAmount = ViewBindings.findChildViewById(rootView, id);
      if (etBulkAmount == null) {
        break missingId;
      }

      id = R.id.filterRow;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.rvNumbers;
      RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      id = R.id.tvBal;
      TextView tvBal = ViewBindings.findChildViewById(rootView, id);
      if (tvBal == null) {
        break missingId;
      }

      id = R.id.tvBidsList;
      TextView tvBidsList = ViewBindings.findChildViewById(rootView, id);
      if (tvBidsList == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvModeHint;
      TextView tvModeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvModeHint == null) {
        break missingId;
      }

      id = R.id.tvSessionBadge;
      TextView tvSessionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionBadge == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ActivityFilteredBetBinding((LinearLayout) rootView, boxBids, btnBack, btnBell,
          btnPlace, btnRefresh, etBulkAmount, filterRow, rvNumbers, tvBal, tvBidsList, tvGameTitle,
          tvMarket, tvModeHint, tvSessionBadge, tvSub, tvTotal);
    }
    // Reached only through break. If btnBell and tvTotal are both missing, the search stops at
    // btnBell, which is checked third, so the message names only btnBell's resource and tvTotal
    // goes unmentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
