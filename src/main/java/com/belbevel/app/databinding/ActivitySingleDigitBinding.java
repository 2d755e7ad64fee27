/*
 * Binds the seventeen views of the activity_single_digit layout, whose root must be a
 * LinearLayout: buttons, text views, an EditText, two LinearLayout rows and a RecyclerView. The
 * inflate overloads inflate the layout with the parent only as a source of layout parameters,
 * optionally add the root to the parent, and pass it to bind. bind resolves each id in field
 * order, stops at the first missing one and throws an exception naming it, so a binding only
 * exists when every view is present. Nothing here sets up listeners, adapters or text.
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

@SuppressWarnings("all")
public final class ActivitySingleDigitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, so the layout's view under this id must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout boxBids;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBell;

  @NonNull
  public final AppCompatButton btnPlace;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final AppCompatButton btnSelectAll;

  @NonNull
  public final LinearLayout bulkDigitRow;

  @NonNull
  public final EditText etBulkAmount;

  /**
   * The binding only exposes this RecyclerView; nothing here gives it a layout manager or an
   * adapter.
   */
  @NonNull
  public final RecyclerView rvDigits;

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
   * Takes the root followed by the seventeen views in the same order as the fields, and only bind
   * calls it.
   */
  private ActivitySingleDigitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxBids, @NonNull ImageButton btnBack, @NonNull ImageButton btnBell,
      @NonNull AppCompatButton btnPlace, @NonNull ImageButton btnRefresh,
      @NonNull AppCompatButton btnSelectAll, @NonNull LinearLayout bulkDigitRow,
      @NonNull EditText etBulkAmount, @NonNull RecyclerView rvDigits, @NonNull TextView tvBal,
      @NonNull TextView tvBidsList, @NonNull TextView tvGameTitle, @NonNull TextView tvMarket,
      @NonNull TextView tvModeHint, @NonNull TextView tvSessionBadge, @NonNull TextView tvSub,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.boxBids = boxBids;
    this.btnBack = btnBack;
    this.btnBell = btnBell;
    this.btnPlace = btnPlace;
    this.btnRefresh = btnRefresh;
    this.btnSelectAll = btnSelectAll;
    this.bulkDigitRow = bulkDigitRow;
    this.etBulkAmount = etBulkAmount;
    this.rvDigits = rvDigits;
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
  public static ActivitySingleDigitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleDigitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_digit, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleDigitBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break out of this block leaves id pointing at the view
    // that was not found. With seventeen lookups, reordering them changes which id is reported
    // when several are missing.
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

      id = R.id.btnSelectAll;
      AppCompatButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.bulkDigitRow;
      LinearLayout bulkDigitRow = ViewBindings.findChildViewById(rootView, id);
      if (bulkDigitRow == null) {
        break missingId;
      }

      id = R.id.etBulkAmount;
      EditText etBulkAmount = ViewBindings.findChildViewById(rootView, id);
      if (etBulkAmount == null) {
        break missingId;
      }

      id = R.id.rvDigits;
      // A view with this id that is not a RecyclerView makes the assignment throw
      // ClassCastException, not return null.
      RecyclerView rvDigits = ViewBindings.findChildViewById(rootView, id);
      if (rvDigits == null) {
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

      // Reached only after all seventeen lookups return non-null; the cast then requires the root
      // to be a LinearLayout.
      return new ActivitySingleDigitBinding((LinearLayout) rootView, boxBids, btnBack, btnBell,
          btnPlace, btnRefresh, btnSelectAll, bulkDigitRow, etBulkAmount, rvDigits, tvBal,
          tvBidsList, tvGameTitle, tvMarket, tvModeHint, tvSessionBadge, tvSub, tvTotal);
    }
    // The exception names the first missing view in lookup order: if both tvMarket and tvTotal
    // were absent, it would report tvMarket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
