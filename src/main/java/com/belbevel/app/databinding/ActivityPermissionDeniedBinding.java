/*
 * Binds the activity_permission_denied layout, whose LinearLayout root holds four TextViews, each
 * kept in a final field. inflate creates the tree and passes it to bind. bind resolves the four
 * ids one after another and either returns a fully filled instance or throws an exception naming
 * the first id it could not resolve. No instance is ever built with a missing view.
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

public final class ActivityPermissionDeniedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNotNow;

  @NonNull
  public final TextView btnOpenSettings;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  private ActivityPermissionDeniedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNotNow, @NonNull TextView btnOpenSettings, @NonNull TextView tvBody,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnOpenSettings = btnOpenSettings;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root itself is returned to bind. A supplied parent still
    // provides the layout params for it.
    View root = inflater.inflate(R.layout.activity_permission_denied, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDeniedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNotNow;
      // Every child here is a TextView, so the only type check at these assignments is that each
      // found view is a TextView or a subclass.
      TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnOpenSettings;
      TextView btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // after all four children were found.
      return new ActivityPermissionDeniedBinding((LinearLayout) rootView, btnNotNow,
          btnOpenSettings, tvBody, tvTitle);
    }
    // id is the one set just before the failing lookup. If btnOpenSettings and tvTitle were both
    // absent, the message names btnOpenSettings, which is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
