/*
 * Gives typed access to the confirm-brand dialog layout: a title, a message, an icon inside a
 * frame, and two button text views in a row. Both inflate overloads end in bind. bind resolves
 * each child by id in a fixed order. It then builds an immutable holder, or throws naming the
 * first id it could not find. The root must be a LinearLayout, because bind casts it.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Tumhari res/layout/dialog_confirm_brand.xml se banaya hua
 * ViewBinding helper class. Ab findViewById ki zaroorat nahi.
 */
public final class DialogConfirmBrandBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final LinearLayout btnRow;

  @NonNull
  public final FrameLayout iconWrap;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private DialogConfirmBrandBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive,
      @NonNull LinearLayout btnRow, @NonNull FrameLayout iconWrap,
      @NonNull ImageView ivIcon, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnRow = btnRow;
    this.iconWrap = iconWrap;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent without
    // attaching the view. Attachment then happens through addView only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBrandBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the first missing view.
    // For example, if btnNegative and btnPositive are present but btnRow is absent, id ends as
    // R.id.btnRow and the message names that resource.
    missingId: {
      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }
      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }
      id = R.id.btnRow;
      LinearLayout btnRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRow == null) {
        break missingId;
      }
      id = R.id.iconWrap;
      FrameLayout iconWrap = ViewBindings.findChildViewById(rootView, id);
      if (iconWrap == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when
      // every child was found.
      return new DialogConfirmBrandBinding((LinearLayout) rootView, btnNegative, btnPositive,
          btnRow, iconWrap, ivIcon, tvMessage, tvTitle);
    }
    // Reached only through a break; getResourceName turns the saved int id into the readable
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
