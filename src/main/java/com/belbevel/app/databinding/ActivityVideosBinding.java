/*
 * Binds the activity_videos layout, whose LinearLayout root holds a back button, a
 * SwipeRefreshLayout, a RecyclerView, a text view and three included sub-layouts for empty, error
 * and skeleton states. Unlike the plain view fields, the three state fields are binding objects,
 * built by passing each included view to its own binding class. inflate creates the layout and
 * bind resolves everything once, throwing with the first missing id.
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

public final class ActivityVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Nested binding for the view with id stateEmpty, not the view itself; stateError and
   * stateSkeleton below follow the same pattern.
   */
  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final ViewStateSkeletonBinding stateSkeleton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private ActivityVideosBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull RecyclerView rvList, @NonNull ViewStateEmptyBinding stateEmpty,
      @NonNull ViewStateErrorBinding stateError, @NonNull ViewStateSkeletonBinding stateSkeleton,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvList = rvList;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateSkeleton = stateSkeleton;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // An included layout is first found as a plain View under its include id and checked for
      // null like any other view, and only then passed to ViewStateEmptyBinding.bind; any
      // exception thrown inside that call passes straight out of this method, not through the
      // missing-id message below.
      id = R.id.stateEmpty;
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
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

      // The swipe layout and the list are looked up independently by id from the root, so their
      // nesting in the layout does not matter to this code as long as both sit under rootView.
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

      return new ActivityVideosBinding((LinearLayout) rootView, btnBack, rvList,
          binding_stateEmpty, binding_stateError, binding_stateSkeleton, swipeRefresh, tvEmpty);
    }
    // Reached only through a break, so id is the last id assigned, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
