/*
 * Binds the overlay_slow_network layout, which is bound without any child lookups, so the holder
 * carries only its LinearLayout root, exposed both through getRoot and as slowNetworkRoot.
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

public final class OverlaySlowNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout slowNetworkRoot;

  private OverlaySlowNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout slowNetworkRoot) {
    this.rootView = rootView;
    this.slowNetworkRoot = slowNetworkRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlaySlowNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlaySlowNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_slow_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does no child lookups, so the only failure it adds is the cast of the root.
    return bind(root);
  }

  @NonNull
  public static OverlaySlowNetworkBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView. Casting null would not fail, so without
    // this check the holder would store null in both @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout slowNetworkRoot = (LinearLayout) rootView;

    return new OverlaySlowNetworkBinding((LinearLayout) rootView, slowNetworkRoot);
  }
}
