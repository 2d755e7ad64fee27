/*
 * Binds the wallet layout, R.layout.fragment_wallet, to typed fields: a refresh button, a balance
 * text and five tiles, each tile wrapped in its own ItemWalletTileBinding. inflate builds the tree
 * and calls bind, which resolves each view in turn. The instance is built only once every view has
 * been found, and a missing view ends in an exception naming it.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnWalletRefresh;

  /**
   * Tiles are exposed as nested bindings, not raw views, so their inner views are reached through
   * each ItemWalletTileBinding.
   */
  @NonNull
  public final ItemWalletTileBinding tileDepHist;

  @NonNull
  public final ItemWalletTileBinding tileDeposit;

  @NonNull
  public final ItemWalletTileBinding tileTx;

  @NonNull
  public final ItemWalletTileBinding tileWdHist;

  @NonNull
  public final ItemWalletTileBinding tileWithdraw;

  @NonNull
  public final TextView tvWalletBalance;

  private FragmentWalletBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnWalletRefresh, @NonNull ItemWalletTileBinding tileDepHist,
      @NonNull ItemWalletTileBinding tileDeposit, @NonNull ItemWalletTileBinding tileTx,
      @NonNull ItemWalletTileBinding tileWdHist, @NonNull ItemWalletTileBinding tileWithdraw,
      @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.btnWalletRefresh = btnWalletRefresh;
    this.tileDepHist = tileDepHist;
    this.tileDeposit = tileDeposit;
    this.tileTx = tileTx;
    this.tileWdHist = tileWdHist;
    this.tileWithdraw = tileWithdraw;
    this.tvWalletBalance = tvWalletBalance;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself when asked, so the returned binding
   * always wraps the inflated root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a NestedScrollView holding all seven required views. The first one
   * missing, in the order below, is the one reported.
   */
  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnWalletRefresh;
      ImageButton btnWalletRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWalletRefresh == null) {
        break missingId;
      }

      id = R.id.tileDepHist;
      View tileDepHist = ViewBindings.findChildViewById(rootView, id);
      if (tileDepHist == null) {
        break missingId;
      }
      // The tile's nested binding is built right after its view is found, before the next tile is
      // looked up.
      ItemWalletTileBinding binding_tileDepHist = ItemWalletTileBinding.bind(tileDepHist);

      id = R.id.tileDeposit;
      View tileDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tileDeposit == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileDeposit = ItemWalletTileBinding.bind(tileDeposit);

      id = R.id.tileTx;
      View tileTx = ViewBindings.findChildViewById(rootView, id);
      if (tileTx == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileTx = ItemWalletTileBinding.bind(tileTx);

      id = R.id.tileWdHist;
      View tileWdHist = ViewBindings.findChildViewById(rootView, id);
      if (tileWdHist == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileWdHist = ItemWalletTileBinding.bind(tileWdHist);

      id = R.id.tileWithdraw;
      View tileWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tileWithdraw == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileWithdraw = ItemWalletTileBinding.bind(tileWithdraw);

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a NestedScrollView; otherwise it throws
      // ClassCastException.
      return new FragmentWalletBinding((NestedScrollView) rootView, btnWalletRefresh,
          binding_tileDepHist, binding_tileDeposit, binding_tileTx, binding_tileWdHist,
          binding_tileWithdraw, tvWalletBalance);
    }
    // If tileTx is missing, for instance, id equals R.id.tileTx here, and the exception message
    // carries that id's resource name, of the form package:id/tileTx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
