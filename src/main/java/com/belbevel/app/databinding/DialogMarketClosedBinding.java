/*
 * Binds the market-closed dialog layout: a close button and four text views for its title, name,
 * times and body. inflate builds the tree and passes the root to bind. bind finds the five
 * children in a fixed order and builds a holder. If one is missing, it stops there and throws with
 * that view's resource name. All fields are final, so a holder stays tied to the view tree it was
 * bound to.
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
 * Tumhari res/layout/dialog_market_closed.xml se banaya hua
 * ViewBinding helper class. Ab findViewById ki zaroorat nahi.
 */
public final class DialogMarketClosedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMcClose;

  @NonNull
  public final TextView tvMcBody;

  @NonNull
  public final TextView tvMcName;

  @NonNull
  public final TextView tvMcTimes;

  @NonNull
  public final TextView tvMcTitle;

  private DialogMarketClosedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMcClose, @NonNull TextView tvMcBody, @NonNull TextView tvMcName,
      @NonNull TextView tvMcTimes, @NonNull TextView tvMcTitle) {
    this.rootView = rootView;
    this.btnMcClose = btnMcClose;
    this.tvMcBody = tvMcBody;
    this.tvMcName = tvMcName;
    this.tvMcTimes = tvMcTimes;
    this.tvMcTitle = tvMcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarketClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarketClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only; attachment happens through addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_market_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarketClosedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each overwrites id first. If tvMcName and tvMcTimes
    // are both absent, the break at tvMcName fires and only that id is reported.
    missingId: {
      id = R.id.btnMcClose;
      TextView btnMcClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMcClose == null) {
        break missingId;
      }
      id = R.id.tvMcBody;
      TextView tvMcBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMcBody == null) {
        break missingId;
      }
      id = R.id.tvMcName;
      TextView tvMcName = ViewBindings.findChildViewById(rootView, id);
      if (tvMcName == null) {
        break missingId;
      }
      id = R.id.tvMcTimes;
      TextView tvMcTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvMcTimes == null) {
        break missingId;
      }
      id = R.id.tvMcTitle;
      TextView tvMcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMcTitle == null) {
        break missingId;
      }

      return new DialogMarketClosedBinding((LinearLayout) rootView, btnMcClose, tvMcBody, tvMcName,
          tvMcTimes, tvMcTitle);
    }
    // The local string reuses the label's name, which Java allows because labels have their own
    // namespace. getResourceName converts the int id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
