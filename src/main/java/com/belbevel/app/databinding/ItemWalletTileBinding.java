/*
 * Wraps the item_wallet_tile layout, whose root is a MaterialCardView, in an object holding its
 * icon container, icon image and two text views. inflate builds the tree from the layout resource
 * and delegates to bind. bind locates the four children by id and returns the holder only when all
 * are present; otherwise it throws, naming the absent id.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belbevel.app.R;

public final class ItemWalletTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout flTileIcon;

  @NonNull
  public final ImageView ivTileIcon;

  @NonNull
  public final TextView tvTileSub;

  @NonNull
  public final TextView tvTileTitle;

  private ItemWalletTileBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout flTileIcon, @NonNull ImageView ivTileIcon, @NonNull TextView tvTileSub,
      @NonNull TextView tvTileTitle) {
    this.rootView = rootView;
    this.flTileIcon = flTileIcon;
    this.ivTileIcon = ivTileIcon;
    this.tvTileSub = tvTileSub;
    this.tvTileTitle = tvTileTitle;
  }

  /**
   * Returns the card root typed as MaterialCardView, the same object that bind received.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flTileIcon and ivTileIcon are each looked up from the root, so the binding does not depend
      // on one being nested inside the other.
      id = R.id.flTileIcon;
      FrameLayout flTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (flTileIcon == null) {
        break missingId;
      }

      id = R.id.ivTileIcon;
      ImageView ivTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTileIcon == null) {
        break missingId;
      }

      id = R.id.tvTileSub;
      TextView tvTileSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTileSub == null) {
        break missingId;
      }

      id = R.id.tvTileTitle;
      TextView tvTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTileTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a MaterialCardView fails
      // here with ClassCastException.
      return new ItemWalletTileBinding((MaterialCardView) rootView, flTileIcon, ivTileIcon,
          tvTileSub, tvTileTitle);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
