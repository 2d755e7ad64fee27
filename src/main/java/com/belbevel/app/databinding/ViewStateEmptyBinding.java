/*
 * Binds the view_state_empty layout, a LinearLayout with an action view, a body, an icon and a
 * title, all typed as TextView. inflate hands the inflated tree to bind, which uses the root as
 * stateEmptyRoot and finds the four text views by id. bind stops with an error at the first one
 * missing.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ViewStateEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStateAction;

  /**
   * Points at the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout stateEmptyRoot;

  @NonNull
  public final TextView tvStateBody;

  @NonNull
  public final TextView tvStateIcon;

  @NonNull
  public final TextView tvStateTitle;

  private ViewStateEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStateAction, @NonNull LinearLayout stateEmptyRoot,
      @NonNull TextView tvStateBody, @NonNull TextView tvStateIcon, @NonNull TextView tvStateTitle) {
    this.rootView = rootView;
    this.btnStateAction = btnStateAction;
    this.stateEmptyRoot = stateEmptyRoot;
    this.tvStateBody = tvStateBody;
    this.tvStateIcon = tvStateIcon;
    this.tvStateTitle = tvStateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must add it to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnStateAction is checked before the root is cast, so a layout missing it reports that id
      // even when the root is also not a LinearLayout.
      id = R.id.btnStateAction;
      TextView btnStateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStateAction == null) {
        break missingId;
      }

      // The cast needs no id, so id keeps R.id.btnStateAction until tvStateBody is tried next.
      LinearLayout stateEmptyRoot = (LinearLayout) rootView;

      id = R.id.tvStateBody;
      TextView tvStateBody = ViewBindings.findChildViewById(rootView, id);
      if (tvStateBody == null) {
        break missingId;
      }

      id = R.id.tvStateIcon;
      TextView tvStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStateIcon == null) {
        break missingId;
      }

      id = R.id.tvStateTitle;
      TextView tvStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTitle == null) {
        break missingId;
      }

      return new ViewStateEmptyBinding((LinearLayout) rootView, btnStateAction, stateEmptyRoot,
          tvStateBody, tvStateIcon, tvStateTitle);
    }
    // id holds whichever of the four lookups first returned null, for example R.id.tvStateIcon
    // when the body was found but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
