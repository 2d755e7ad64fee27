/*
 * Keeps typed references to the views of the charts list layout and follows the same
 * inflate-then-bind path as the other bindings here. It also holds three nested bindings.
 * stateEmpty, stateError and stateSkeleton are found as untyped Views and then wrapped by their
 * own classes' bind methods, so callers reach the views inside them through those objects. Ten ids
 * are looked up in alphabetical order, and an instance exists only when all of them were found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityChartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView rvList;

  /**
   * A nested binding, not a view: it wraps the included view found under R.id.stateEmpty.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final ViewStateSkeletonBinding stateSkeleton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The three tab TextViews are plain references; nothing here tracks which tab is selected.
   */
  @NonNull
  public final TextView tabGali;

  @NonNull
  public final TextView tabMain;

  @NonNull
  public final TextView tabStarline;

  @NonNull
  public final TextView tvEmpty;

  private ActivityChartsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull RecyclerView rvList, @NonNull ViewStateEmptyBinding stateEmpty,
      @NonNull ViewStateErrorBinding stateError, @NonNull ViewStateSkeletonBinding stateSkeleton,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tabGali,
      @NonNull TextView tabMain, @NonNull TextView tabStarline, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvList = rvList;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateSkeleton = stateSkeleton;
    this.swipeRefresh = swipeRefresh;
    this.tabGali = tabGali;
    this.tabMain = tabMain;
    this.tabStarline = tabStarline;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below, so the returned root is
    // this layout's LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.activity_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first absent view in alphabetical
    // order, not in layout order.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.stateEmpty;
      // Typed as View because it is the root of an included layout, whose own binding class
      // decides how it is typed.
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      // Only the include's root id is checked here; what must exist inside it is decided by
      // ViewStateEmptyBinding.bind.
      ViewStateEmptyBinding binding_stateEmpty = ViewStateEmptyBinding.bind(stateEmpty);

      id = R.id.stateError;
      View stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }
      ViewStateErrorBinding binding_stateError = ViewStateErrorBinding.bind(stateError);

      id = R.id.stateSkeleton;
      View stateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (stateSkeleton == null) {
        break missingId;
      }
      // Same pattern as stateEmpty; the three nested binds run in alphabetical order, between the
      // rvList and swipeRefresh lookups.
      ViewStateSkeletonBinding binding_stateSkeleton = ViewStateSkeletonBinding.bind(stateSkeleton);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabGali;
      TextView tabGali = ViewBindings.findChildViewById(rootView, id);
      if (tabGali == null) {
        break missingId;
      }

      id = R.id.tabMain;
      TextView tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.tabStarline;
      TextView tabStarline = ViewBindings.findChildViewById(rootView, id);
      if (tabStarline == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The nested binding objects, not the raw included views, are stored; the cast needs a
      // LinearLayout root.
      return new ActivityChartsBinding((LinearLayout) rootView, btnBack, rvList, binding_stateEmpty,
          binding_stateError, binding_stateSkeleton, swipeRefresh, tabGali, tabMain, tabStarline,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without tabMain but with every view before it yields a
    // NullPointerException whose message ends in id/tabMain.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
