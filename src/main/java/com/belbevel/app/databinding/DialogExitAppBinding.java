/*
 * Gives the exit dialog layout typed access to its confirm and stay buttons. inflate creates the
 * view tree and hands it to bind. bind looks up both buttons under the root and returns a holder,
 * or throws naming whichever id was missing first.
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

/**
 * Tumhari res/layout/dialog_exit_app.xml se banaya hua
 * ViewBinding helper class. Ab findViewById ki zaroorat nahi.
 */
public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExitConfirm;

  @NonNull
  public final TextView btnExitStay;

  private DialogExitAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExitConfirm, @NonNull TextView btnExitStay) {
    this.rootView = rootView;
    this.btnExitConfirm = btnExitConfirm;
    this.btnExitStay = btnExitStay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view joins it through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if btnExitConfirm is found but btnExitStay is not, the
    // thrown message names btnExitStay.
    missingId: {
      id = R.id.btnExitConfirm;
      TextView btnExitConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnExitConfirm == null) {
        break missingId;
      }
      id = R.id.btnExitStay;
      TextView btnExitStay = ViewBindings.findChildViewById(rootView, id);
      if (btnExitStay == null) {
        break missingId;
      }

      // Returning here skips the throw below; the cast requires the root to be a LinearLayout.
      return new DialogExitAppBinding((LinearLayout) rootView, btnExitConfirm, btnExitStay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
