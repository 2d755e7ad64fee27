/*
 * Binds the item_starline_card layout: a LinearLayout root and four TextViews, btnPlay, tvBadge,
 * tvResult and tvTime. Both inflate overloads end in bind, which resolves the four ids in that
 * order and creates the binding only when all are present. Any miss ends in a NullPointerException
 * carrying the resource name of the first absent id.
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

public final class ItemStarlineCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnPlay is typed as TextView, so bind casts whatever view carries this id to TextView.
   */
  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTime;

  private ItemStarlineCardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPlay,
      @NonNull TextView tvBadge, @NonNull TextView tvResult, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.tvBadge = tvBadge;
    this.tvResult = tvResult;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarlineCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarlineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the card root for bind. The flag is honoured by addView below,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.item_starline_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarlineCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With tvResult and tvTime both missing, the block breaks at tvResult and only that name
    // appears in the message.
    missingId: {
      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ItemStarlineCardBinding((LinearLayout) rootView, btnPlay, tvBadge, tvResult,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
