/*
 * Binds the bids screen layout under a LinearLayout root: a bids RecyclerView in a swipe-refresh
 * container, previous and next day buttons with a date label, three tab text views, an empty-list
 * label and three state layouts. inflate produces the view tree and hands it to bind, which
 * resolves every child in a fixed order. The empty, error and skeleton entries are containers
 * found by id and passed to their own binding's bind, so the holder keeps nested bindings for
 * them. A missing view at any step aborts with an exception naming its id.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Tumhari res/layout/fragment_bids.xml se banaya hua
 * ViewBinding helper class. Ab findViewById ki zaroorat nahi.
 */
public final class FragmentBidsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNextDay;

  @NonNull
  public final TextView btnPrevDay;

  @NonNull
  public final RecyclerView rvBids;

  /**
   * Holds a nested binding rather than a view, built from the container with id stateEmpty;
   * stateError and stateSkeleton follow the same pattern.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final ViewStateSkeletonBinding stateSkeleton;

  /**
   * Found as a child of the root, unlike FragmentHomeBinding, where the root itself is the refresh
   * layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshBids;

  @NonNull
  public final TextView tabGali;

  @NonNull
  public final TextView tabMain;

  @NonNull
  public final TextView tabStarline;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvEmptyBids;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentBidsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNextDay,
      @NonNull TextView btnPrevDay, @NonNull RecyclerView rvBids,
      @NonNull ViewStateEmptyBinding stateEmpty, @NonNull ViewStateErrorBinding stateError,
      @NonNull ViewStateSkeletonBinding stateSkeleton,
      @NonNull SwipeRefreshLayout swipeRefreshBids, @NonNull TextView tabGali,
      @NonNull TextView tabMain, @NonNull TextView tabStarline, @NonNull TextView tvDateLabel,
      @NonNull TextView tvEmptyBids) {
    this.rootView = rootView;
    this.btnNextDay = btnNextDay;
    this.btnPrevDay = btnPrevDay;
    this.rvBids = rvBids;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateSkeleton = stateSkeleton;
    this.swipeRefreshBids = swipeRefreshBids;
    this.tabGali = tabGali;
    this.tabMain = tabMain;
    this.tabStarline = tabStarline;
    this.tvDateLabel = tvDateLabel;
    this.tvEmptyBids = tvEmptyBids;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. addView then attaches only on
    // request, which needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_bids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBidsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break reports the first absent view in this order.
    // For example, if btnNextDay, btnPrevDay and rvBids are present and stateEmpty is absent, the
    // message names stateEmpty.
    missingId: {
      id = R.id.btnNextDay;
      TextView btnNextDay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDay == null) {
        break missingId;
      }
      id = R.id.btnPrevDay;
      TextView btnPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDay == null) {
        break missingId;
      }
      id = R.id.rvBids;
      RecyclerView rvBids = ViewBindings.findChildViewById(rootView, id);
      if (rvBids == null) {
        break missingId;
      }
      id = R.id.stateEmpty;
      // Fetched as a plain View because only the nested binding needs its concrete type. The null
      // check runs before delegating, so a missing container is reported under this layout's id.
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly out of this method; it does not
      // pass through the break or the message below.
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
      ViewStateSkeletonBinding binding_stateSkeleton = ViewStateSkeletonBinding.bind(stateSkeleton);

      id = R.id.swipeRefreshBids;
      SwipeRefreshLayout swipeRefreshBids = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshBids == null) {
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
      id = R.id.tvDateLabel;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }
      id = R.id.tvEmptyBids;
      TextView tvEmptyBids = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBids == null) {
        break missingId;
      }

      // Arguments follow the field declaration order, with the three nested bindings in place of
      // their raw container views.
      return new FragmentBidsBinding((LinearLayout) rootView, btnNextDay, btnPrevDay, rvBids,
          binding_stateEmpty, binding_stateError, binding_stateSkeleton, swipeRefreshBids, tabGali,
          tabMain, tabStarline, tvDateLabel, tvEmptyBids);
    }
    // Only reached through a break; getResourceName turns the saved int id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
