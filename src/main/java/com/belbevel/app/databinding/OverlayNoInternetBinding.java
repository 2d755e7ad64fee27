/*
 * Binds the overlay_no_internet layout, a FrameLayout root with a retry text view and a subtitle
 * text view, either through inflate or directly through bind. bind fills noInternetRoot from the
 * root itself and looks up the other two views by id.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class OverlayNoInternetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRetry;

  /**
   * Same object as rootView, since bind casts the passed root and stores it under both fields.
   */
  @NonNull
  public final FrameLayout noInternetRoot;

  @NonNull
  public final TextView tvSubtitle;

  private OverlayNoInternetBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRetry,
      @NonNull FrameLayout noInternetRoot, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.noInternetRoot = noInternetRoot;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayNoInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so this step never triggers the missing-id
      // path. id stays at R.id.btnRetry until the next assignment.
      FrameLayout noInternetRoot = (FrameLayout) rootView;

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new OverlayNoInternetBinding((FrameLayout) rootView, btnRetry, noInternetRoot,
          tvSubtitle);
    }
    // Reached only by a break. id then holds R.id.btnRetry or R.id.tvSubtitle, whichever lookup
    // came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
