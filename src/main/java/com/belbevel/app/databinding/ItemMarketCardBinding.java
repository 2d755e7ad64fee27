/*
 * Binds the item_market_card layout, whose root is a MaterialCardView, to twelve typed fields: two
 * FrameLayouts, a LinearLayout, a plain View, seven TextViews and the card itself. inflate builds
 * the tree and passes it to bind. bind looks up eleven children by id in field order and casts the
 * root for cardRoot. If any lookup fails, it throws a NullPointerException with the first missing
 * id's name. The private constructor is reached only after all lookups succeed, so no field is
 * null.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belbevel.app.R;

public final class ItemMarketCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout btnChart;

  @NonNull
  public final FrameLayout btnLocked;

  @NonNull
  public final LinearLayout btnPlay;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * cardRoot and getRoot() return one instance.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  /**
   * Typed as View, so any view class carrying the topLine id is accepted without a cast failure.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCloseTime;

  @NonNull
  public final TextView tvClosedLabel;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvMarketName;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvResultDisplay;

  @NonNull
  public final TextView tvStatusBadge;

  private ItemMarketCardBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout btnChart,
      @NonNull FrameLayout btnLocked, @NonNull LinearLayout btnPlay,
      @NonNull MaterialCardView cardRoot, @NonNull View topLine, @NonNull TextView tvCloseTime,
      @NonNull TextView tvClosedLabel, @NonNull TextView tvInitials, @NonNull TextView tvMarketName,
      @NonNull TextView tvOpenTime, @NonNull TextView tvResultDisplay,
      @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.btnChart = btnChart;
    this.btnLocked = btnLocked;
    this.btnPlay = btnPlay;
    this.cardRoot = cardRoot;
    this.topLine = topLine;
    this.tvCloseTime = tvCloseTime;
    this.tvClosedLabel = tvClosedLabel;
    this.tvInitials = tvInitials;
    this.tvMarketName = tvMarketName;
    this.tvOpenTime = tvOpenTime;
    this.tvResultDisplay = tvResultDisplay;
    this.tvStatusBadge = tvStatusBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no parent-generated layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the card itself rather than the parent. Attachment, when
    // requested, goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_market_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Eleven lookups run in field order and the first null breaks out, leaving id on that view.
    // For example, if btnLocked and tvOpenTime are both missing, only btnLocked is reported.
    missingId: {
      id = R.id.btnChart;
      FrameLayout btnChart = ViewBindings.findChildViewById(rootView, id);
      if (btnChart == null) {
        break missingId;
      }

      id = R.id.btnLocked;
      FrameLayout btnLocked = ViewBindings.findChildViewById(rootView, id);
      if (btnLocked == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a MaterialCardView therefore throws
      // ClassCastException only once btnChart, btnLocked and btnPlay have been found; a miss among
      // those three is reported first.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCloseTime;
      TextView tvCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTime == null) {
        break missingId;
      }

      id = R.id.tvClosedLabel;
      TextView tvClosedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvClosedLabel == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvMarketName;
      TextView tvMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketName == null) {
        break missingId;
      }

      id = R.id.tvOpenTime;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tvResultDisplay;
      TextView tvResultDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDisplay == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both arguments refer to the same card.
      return new ItemMarketCardBinding((MaterialCardView) rootView, btnChart, btnLocked, btnPlay,
          cardRoot, topLine, tvCloseTime, tvClosedLabel, tvInitials, tvMarketName, tvOpenTime,
          tvResultDisplay, tvStatusBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
