/*
 * Keeps typed references to the views of the chart detail layout so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which hand the new root to bind, or they pass an already inflated root straight to bind. bind
 * looks up eleven child views by id, in alphabetical order of their names. It builds an instance
 * only when all eleven are found, so every public field is non-null, and the root must be a
 * LinearLayout.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityChartDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView hC1;

  @NonNull
  public final TextView hC2;

  @NonNull
  public final TextView hC3;

  @NonNull
  public final TextView hDate;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final LinearLayout rowsContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance; it stores the references unchecked
   * because bind has already rejected any null.
   */
  private ActivityChartDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView hC1, @NonNull TextView hC2, @NonNull TextView hC3, @NonNull TextView hDate,
      @NonNull LinearLayout headerRow, @NonNull LinearLayout rowsContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.hC1 = hC1;
    this.hC2 = hC2;
    this.hC3 = hC3;
    this.hDate = hDate;
    this.headerRow = headerRow;
    this.rowsContainer = rowsContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must place getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, while a
    // non-null parent still supplies its layout params; with true, LayoutInflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_chart_detail, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.hC1;
      TextView hC1 = ViewBindings.findChildViewById(rootView, id);
      if (hC1 == null) {
        break missingId;
      }

      // Example: if the layout has btnBack and hC1 but not hC2, this lookup returns null, id stays
      // R.id.hC2 and the message names hC2, even if tvTitle is also absent.
      id = R.id.hC2;
      TextView hC2 = ViewBindings.findChildViewById(rootView, id);
      if (hC2 == null) {
        break missingId;
      }

      id = R.id.hC3;
      TextView hC3 = ViewBindings.findChildViewById(rootView, id);
      if (hC3 == null) {
        break missingId;
      }

      id = R.id.hDate;
      TextView hDate = ViewBindings.findChildViewById(rootView, id);
      if (hDate == null) {
        break missingId;
      }

      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.rowsContainer;
      LinearLayout rowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityChartDetailBinding((LinearLayout) rootView, btnBack, hC1, hC2, hC3, hDate,
          headerRow, rowsContainer, swipeRefresh, tvEmpty, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message ends in,
    // say, id/hC2 rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
