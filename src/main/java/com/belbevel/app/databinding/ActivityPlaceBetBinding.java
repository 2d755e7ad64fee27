/*
 * Gathers fifteen child views of the activity_place_bet layout into final typed fields next to its
 * LinearLayout root. Callers either hand an existing tree to bind, or call inflate, which builds
 * one and then calls bind. bind resolves each id in field order and builds an instance only after
 * every lookup has succeeded. A failed lookup ends it early with an exception naming that id, so a
 * returned binding never holds a null view.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityPlaceBetBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which hands back this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnPlace;

  /**
   * Stored as a LinearLayout rather than a button class, so it is whatever container the layout
   * declares under this id.
   */
  @NonNull
  public final LinearLayout btnSwapHalf;

  @NonNull
  public final EditText etDigit2;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final EditText etPoints;

  @NonNull
  public final LinearLayout rowDigit2;

  @NonNull
  public final TextView tvBetNote;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvSessionBadge;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSwapHalfLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to obtain an instance is bind, which has verified each argument
   * non-null.
   */
  private ActivityPlaceBetBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnPlace, @NonNull LinearLayout btnSwapHalf, @NonNull EditText etDigit2,
      @NonNull EditText etNumber, @NonNull EditText etPoints, @NonNull LinearLayout rowDigit2,
      @NonNull TextView tvBetNote, @NonNull TextView tvHint, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull TextView tvSessionBadge, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSwapHalfLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlace = btnPlace;
    this.btnSwapHalf = btnSwapHalf;
    this.etDigit2 = etDigit2;
    this.etNumber = etNumber;
    this.etPoints = etPoints;
    this.rowDigit2 = rowDigit2;
    this.tvBetNote = tvBetNote;
    this.tvHint = tvHint;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvSessionBadge = tvSessionBadge;
    this.tvSubtitle = tvSubtitle;
    this.tvSwapHalfLabel = tvSwapHalfLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceBetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root, so its layout_ attributes apply
    // only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when attaching, because true would return the parent rather
    // than the layout root that bind has to receive.
    View root = inflater.inflate(R.layout.activity_place_bet, parent, false);
    // When true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceBetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPlace;
      TextView btnPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnPlace == null) {
        break missingId;
      }

      id = R.id.btnSwapHalf;
      // The generic lookup result is cast at this assignment, so a view of another class under
      // btnSwapHalf throws ClassCastException here instead of the missing-view message.
      LinearLayout btnSwapHalf = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapHalf == null) {
        break missingId;
      }

      id = R.id.etDigit2;
      EditText etDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit2 == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.etPoints;
      EditText etPoints = ViewBindings.findChildViewById(rootView, id);
      if (etPoints == null) {
        break missingId;
      }

      id = R.id.rowDigit2;
      // Like btnSwapHalf, rowDigit2 must be a LinearLayout or a subclass of it, or this assignment
      // throws.
      LinearLayout rowDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (rowDigit2 == null) {
        break missingId;
      }

      id = R.id.tvBetNote;
      TextView tvBetNote = ViewBindings.findChildViewById(rootView, id);
      if (tvBetNote == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvSessionBadge;
      TextView tvSessionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionBadge == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSwapHalfLabel;
      TextView tvSwapHalfLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapHalfLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed, and requires the root itself to be a
      // LinearLayout for the cast.
      return new ActivityPlaceBetBinding((LinearLayout) rootView, btnBack, btnPlace, btnSwapHalf,
          etDigit2, etNumber, etPoints, rowDigit2, tvBetNote, tvHint, tvLabel1, tvLabel2,
          tvSessionBadge, tvSubtitle, tvSwapHalfLabel, tvTitle);
    }
    // id names the lookup that failed. With tvLabel2 and tvTitle both missing, it holds
    // R.id.tvLabel2, since that check comes first. The message then ends in a name such as
    // com.belbevel.app:id/tvLabel2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
