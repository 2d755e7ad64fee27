/*
 * Wraps the view_state_skeleton layout, whose only bound view is its root LinearLayout, exposed
 * through both getRoot and the stateSkeletonRoot field. Inflation takes the same path as
 * ViewStateErrorBinding: inflate without attaching, add to the parent only if asked, then bind.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbevel.app.R;

public final class ViewStateSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stateSkeletonRoot;

  private ViewStateSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stateSkeletonRoot) {
    this.rootView = rootView;
    this.stateSkeletonRoot = stateSkeletonRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it receives the view solely through the addView
    // call below.
    View root = inflater.inflate(R.layout.view_state_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateSkeletonBinding bind(@NonNull View rootView) {
    // No children are looked up, so the null root is the only check before the cast, which still
    // requires the root to be a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and stateSkeletonRoot end up referring to the same LinearLayout.
    LinearLayout stateSkeletonRoot = (LinearLayout) rootView;

    return new ViewStateSkeletonBinding((LinearLayout) rootView, stateSkeletonRoot);
  }
}
