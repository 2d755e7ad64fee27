/*
 * Binds the single required view of the activity_session_expired layout, whose root must be a
 * LinearLayout. With only one lookup, bind checks it directly instead of using a labeled block,
 * then wraps the root and that view.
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

@SuppressWarnings("all")
public final class ActivitySessionExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view with this id only has to be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView btnLoginAgain;

  private ActivitySessionExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLoginAgain) {
    this.rootView = rootView;
    this.btnLoginAgain = btnLoginAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_session_expired, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionExpiredBinding bind(@NonNull View rootView) {
    int id = R.id.btnLoginAgain;
    TextView btnLoginAgain = ViewBindings.findChildViewById(rootView, id);
    // A null lookup means no view under the root carries this id; the exception then names that
    // id.
    if (btnLoginAgain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    return new ActivitySessionExpiredBinding((LinearLayout) rootView, btnLoginAgain);
  }
}
