/*
 * Holds typed references to the views of one bid card from R.layout.item_bid_card: a share button
 * and eight text fields for the bid's amount, date, game, meta, number, status, time and type.
 * inflate creates a new card and passes its root to bind, and bind can also wrap a card root that
 * has already been inflated. All views are looked up once in bind and kept in final fields, so
 * reading them later needs no further search.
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

/**
 * Every public field is non-null once an instance exists, since bind returns only after finding
 * all nine views.
 */
public final class ItemBidCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnShareBid;

  @NonNull
  public final TextView tvBidAmount;

  @NonNull
  public final TextView tvBidDate;

  @NonNull
  public final TextView tvBidGame;

  @NonNull
  public final TextView tvBidMeta;

  @NonNull
  public final TextView tvBidNumber;

  @NonNull
  public final TextView tvBidStatus;

  @NonNull
  public final TextView tvBidTime;

  @NonNull
  public final TextView tvBidType;

  /**
   * Private and check-free; bind supplies only references it has verified.
   */
  private ItemBidCardBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnShareBid,
      @NonNull TextView tvBidAmount, @NonNull TextView tvBidDate, @NonNull TextView tvBidGame,
      @NonNull TextView tvBidMeta, @NonNull TextView tvBidNumber, @NonNull TextView tvBidStatus,
      @NonNull TextView tvBidTime, @NonNull TextView tvBidType) {
    this.rootView = rootView;
    this.btnShareBid = btnShareBid;
    this.tvBidAmount = tvBidAmount;
    this.tvBidDate = tvBidDate;
    this.tvBidGame = tvBidGame;
    this.tvBidMeta = tvBidMeta;
    this.tvBidNumber = tvBidNumber;
    this.tvBidStatus = tvBidStatus;
    this.tvBidTime = tvBidTime;
    this.tvBidType = tvBidType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBidCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout parameters from that parent
   * without adding it. Passing true adds it through addView and needs parent to be non-null.
   */
  @NonNull
  public static ItemBidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bid_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first view it cannot find, in the order below, and reports only that one id.
   */
  @NonNull
  public static ItemBidCardBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnShareBid;
      // btnShareBid must be an ImageButton; a view of another type under this id fails the
      // assignment with a ClassCastException.
      ImageButton btnShareBid = ViewBindings.findChildViewById(rootView, id);
      if (btnShareBid == null) {
        break missingId;
      }

      id = R.id.tvBidAmount;
      TextView tvBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBidAmount == null) {
        break missingId;
      }

      id = R.id.tvBidDate;
      TextView tvBidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBidDate == null) {
        break missingId;
      }

      id = R.id.tvBidGame;
      TextView tvBidGame = ViewBindings.findChildViewById(rootView, id);
      if (tvBidGame == null) {
        break missingId;
      }

      id = R.id.tvBidMeta;
      TextView tvBidMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvBidMeta == null) {
        break missingId;
      }

      id = R.id.tvBidNumber;
      TextView tvBidNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBidNumber == null) {
        break missingId;
      }

      id = R.id.tvBidStatus;
      TextView tvBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBidStatus == null) {
        break missingId;
      }

      id = R.id.tvBidTime;
      TextView tvBidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBidTime == null) {
        break missingId;
      }

      id = R.id.tvBidType;
      TextView tvBidType = ViewBindings.findChildViewById(rootView, id);
      if (tvBidType == null) {
        break missingId;
      }

      // The cast requires the card's root to be a LinearLayout.
      return new ItemBidCardBinding((LinearLayout) rootView, btnShareBid, tvBidAmount, tvBidDate,
          tvBidGame, tvBidMeta, tvBidNumber, tvBidStatus, tvBidTime, tvBidType);
    }
    // Example: if tvBidStatus is absent, the break leaves id as R.id.tvBidStatus, and the message
    // ends with its resource name, of the form package:id/tvBidStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
