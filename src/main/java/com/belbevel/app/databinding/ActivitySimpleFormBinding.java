/*
 * Binds the activity_simple_form layout: a LinearLayout root holding a back button, a title and a
 * LinearLayout container named formBody. The inflate overloads inflate the layout, optionally add
 * it to a parent, and pass the root to bind. bind resolves the three ids in order and fails on the
 * first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

@SuppressWarnings("all")
public final class ActivitySimpleFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * A LinearLayout container; code that uses this binding can add views to it, since the binding
   * hands out the live view rather than a copy.
   */
  @NonNull
  public final LinearLayout formBody;

  @NonNull
  public final TextView tvTitle;

  private ActivitySimpleFormBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout formBody, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.formBody = formBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simple_form, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleFormBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break the code below can name the missing view.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.formBody;
      LinearLayout formBody = ViewBindings.findChildViewById(rootView, id);
      if (formBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all three views were found; the cast requires the root to be a
      // LinearLayout.
      return new ActivitySimpleFormBinding((LinearLayout) rootView, btnBack, formBody, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
