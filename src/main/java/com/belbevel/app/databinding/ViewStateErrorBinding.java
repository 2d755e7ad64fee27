/*
 * Wraps the view_state_error layout so callers reach its root LinearLayout and four TextViews as
 * typed fields instead of looking each one up by ID. Both inflate overloads build the view tree
 * and pass it to bind, which finds each child by ID and throws with the resource name of the first
 * one it cannot find. The private constructor sets every field once, so an instance can only come
 * from inflate or bind.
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

public final class ViewStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStateAction;

  @NonNull
  public final LinearLayout stateErrorRoot;

  @NonNull
  public final TextView tvStateBody;

  @NonNull
  public final TextView tvStateIcon;

  @NonNull
  public final TextView tvStateTitle;

  private ViewStateErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStateAction,
      @NonNull LinearLayout stateErrorRoot, @NonNull TextView tvStateBody,
      @NonNull TextView tvStateIcon, @NonNull TextView tvStateTitle) {
    this.rootView = rootView;
    this.btnStateAction = btnStateAction;
    this.stateErrorRoot = stateErrorRoot;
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
  public static ViewStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params only; the view is
    // added to the parent afterwards only when asked, and bind runs in both cases.
    View root = inflater.inflate(R.layout.view_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves the ID of the missing view for the error message.
    missingId: {
      id = R.id.btnStateAction;
      TextView btnStateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStateAction == null) {
        break missingId;
      }

      // The root itself serves as stateErrorRoot, so it is cast rather than searched for, and a
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout stateErrorRoot = (LinearLayout) rootView;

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

      return new ViewStateErrorBinding((LinearLayout) rootView, btnStateAction, stateErrorRoot,
          tvStateBody, tvStateIcon, tvStateTitle);
    }
    // Reached only by a break; getResourceName turns the int ID into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
