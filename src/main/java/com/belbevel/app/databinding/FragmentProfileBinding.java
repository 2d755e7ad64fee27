/*
 * Holds typed references to the views of the profile layout, so callers can reach them without
 * repeated lookups. One of the inflate overloads builds the view tree from
 * R.layout.fragment_profile and hands its root to bind. bind looks up each required child by id,
 * wraps the seven tile views in ItemWalletTileBinding and passes everything to the private
 * constructor. All fields are final and set once, so a binding reflects exactly the tree it was
 * bound to. If any required view is absent, bind throws instead of returning a partial binding.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * checked for null there before construction.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar progressLevel;

  /**
   * The tile fields hold nested bindings rather than plain views, so a tile's inner views are
   * reached through its ItemWalletTileBinding.
   */
  @NonNull
  public final ItemWalletTileBinding tileAppLock;

  @NonNull
  public final ItemWalletTileBinding tileAppUpdate;

  @NonNull
  public final ItemWalletTileBinding tileBank;

  @NonNull
  public final ItemWalletTileBinding tileEdit;

  @NonNull
  public final ItemWalletTileBinding tileLogout;

  @NonNull
  public final ItemWalletTileBinding tileMpin;

  @NonNull
  public final ItemWalletTileBinding tileNotif;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBal;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpend;

  @NonNull
  public final TextView tvToGo;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvWon;

  /**
   * Stores references that bind has already found and does no checks of its own.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressBar progressLevel, @NonNull ItemWalletTileBinding tileAppLock,
      @NonNull ItemWalletTileBinding tileAppUpdate, @NonNull ItemWalletTileBinding tileBank,
      @NonNull ItemWalletTileBinding tileEdit, @NonNull ItemWalletTileBinding tileLogout,
      @NonNull ItemWalletTileBinding tileMpin, @NonNull ItemWalletTileBinding tileNotif,
      @NonNull TextView tvAvatar, @NonNull TextView tvBal, @NonNull TextView tvLevel,
      @NonNull TextView tvMobile, @NonNull TextView tvName, @NonNull TextView tvSpend,
      @NonNull TextView tvToGo, @NonNull TextView tvUserId, @NonNull TextView tvWon) {
    this.rootView = rootView;
    this.progressLevel = progressLevel;
    this.tileAppLock = tileAppLock;
    this.tileAppUpdate = tileAppUpdate;
    this.tileBank = tileBank;
    this.tileEdit = tileEdit;
    this.tileLogout = tileLogout;
    this.tileMpin = tileMpin;
    this.tileNotif = tileNotif;
    this.tvAvatar = tvAvatar;
    this.tvBal = tvBal;
    this.tvLevel = tvLevel;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvSpend = tvSpend;
    this.tvToGo = tvToGo;
    this.tvUserId = tvUserId;
    this.tvWon = tvWon;
  }

  /**
   * Typed as NestedScrollView because bind casts the root to that type before construction.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container, and the
   * caller must add getRoot() to one itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root with parent.addView afterward when
   * asked, so bind receives the inflated layout root rather than the parent. Passing parent still
   * lets the inflater build layout parameters for the root. When attachToParent is true, parent
   * must be non-null.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views one at a time in a fixed order and stops at the first absent one, so
   * at most one missing id is reported per call. rootView must be a NestedScrollView, since it is
   * cast for the constructor.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The label lets any failed lookup jump past the return to the error path while id still holds
    // the id just tried.
    missingId: {
      id = R.id.progressLevel;
      ProgressBar progressLevel = ViewBindings.findChildViewById(rootView, id);
      if (progressLevel == null) {
        break missingId;
      }

      id = R.id.tileAppLock;
      View tileAppLock = ViewBindings.findChildViewById(rootView, id);
      if (tileAppLock == null) {
        break missingId;
      }
      // The tile is found as a plain View and then passed to ItemWalletTileBinding.bind before any
      // later lookup is tried.
      ItemWalletTileBinding binding_tileAppLock = ItemWalletTileBinding.bind(tileAppLock);

      id = R.id.tileAppUpdate;
      View tileAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tileAppUpdate == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileAppUpdate = ItemWalletTileBinding.bind(tileAppUpdate);

      id = R.id.tileBank;
      View tileBank = ViewBindings.findChildViewById(rootView, id);
      if (tileBank == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileBank = ItemWalletTileBinding.bind(tileBank);

      id = R.id.tileEdit;
      View tileEdit = ViewBindings.findChildViewById(rootView, id);
      if (tileEdit == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileEdit = ItemWalletTileBinding.bind(tileEdit);

      id = R.id.tileLogout;
      View tileLogout = ViewBindings.findChildViewById(rootView, id);
      if (tileLogout == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileLogout = ItemWalletTileBinding.bind(tileLogout);

      id = R.id.tileMpin;
      View tileMpin = ViewBindings.findChildViewById(rootView, id);
      if (tileMpin == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileMpin = ItemWalletTileBinding.bind(tileMpin);

      id = R.id.tileNotif;
      View tileNotif = ViewBindings.findChildViewById(rootView, id);
      if (tileNotif == null) {
        break missingId;
      }
      ItemWalletTileBinding binding_tileNotif = ItemWalletTileBinding.bind(tileNotif);

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBal;
      TextView tvBal = ViewBindings.findChildViewById(rootView, id);
      if (tvBal == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSpend;
      TextView tvSpend = ViewBindings.findChildViewById(rootView, id);
      if (tvSpend == null) {
        break missingId;
      }

      id = R.id.tvToGo;
      TextView tvToGo = ViewBindings.findChildViewById(rootView, id);
      if (tvToGo == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvWon;
      TextView tvWon = ViewBindings.findChildViewById(rootView, id);
      if (tvWon == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentProfileBinding((NestedScrollView) rootView, progressLevel,
          binding_tileAppLock, binding_tileAppUpdate, binding_tileBank, binding_tileEdit,
          binding_tileLogout, binding_tileMpin, binding_tileNotif, tvAvatar, tvBal, tvLevel,
          tvMobile, tvName, tvSpend, tvToGo, tvUserId, tvWon);
    }
    // Example: if tvMobile is absent, id is still R.id.tvMobile after the break. getResourceName
    // turns it into a name of the form package:id/tvMobile, so the message reads Missing required
    // view with ID: package:id/tvMobile.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without a required id fail at binding time rather than later on
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
