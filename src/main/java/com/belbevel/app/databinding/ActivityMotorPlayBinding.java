/*
 * Collects thirteen child views of the activity_motor_play layout, plus its LinearLayout root,
 * into final typed fields so callers can reach them without repeated lookups. Callers either pass
 * an already built view tree to bind, or call inflate, which builds the tree and hands it to bind.
 * Both paths end in the single private constructor. bind resolves every id before creating
 * anything, so an instance exists only when all views were found, and its fields never change
 * afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityMotorPlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxBids;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnPlace;

  @NonNull
  public final EditText etMotor;

  @NonNull
  public final EditText etPoints;

  @NonNull
  public final RecyclerView rvBids;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSessionBadge;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityMotorPlayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxBids,
      @NonNull TextView btnAdd, @NonNull ImageButton btnBack, @NonNull TextView btnPlace,
      @NonNull EditText etMotor, @NonNull EditText etPoints, @NonNull RecyclerView rvBids,
      @NonNull TextView tvCount, @NonNull TextView tvHint, @NonNull TextView tvSessionBadge,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.boxBids = boxBids;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnPlace = btnPlace;
    this.etMotor = etMotor;
    this.etPoints = etPoints;
    this.rvBids = rvBids;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
    this.tvSessionBadge = tvSessionBadge;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotorPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotorPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because true would return the parent instead of the
    // layout root, which bind needs. Passing parent still lets it supply layout params.
    View root = inflater.inflate(R.layout.activity_motor_play, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotorPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.boxBids;
      // findChildViewById gives null when no view under rootView has this id. Its generic result
      // is cast at this assignment, so a view of another class throws ClassCastException here
      // rather than the missing-view error.
      LinearLayout boxBids = ViewBindings.findChildViewById(rootView, id);
      if (boxBids == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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

      id = R.id.etMotor;
      EditText etMotor = ViewBindings.findChildViewById(rootView, id);
      if (etMotor == null) {
        break missingId;
      }

      id = R.id.etPoints;
      EditText etPoints = ViewBindings.findChildViewById(rootView, id);
      if (etPoints == null) {
        break missingId;
      }

      id = R.id.rvBids;
      RecyclerView rvBids = ViewBindings.findChildViewById(rootView, id);
      if (rvBids == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout, and it runs only after all
      // thirteen lookups succeed.
      return new ActivityMotorPlayBinding((LinearLayout) rootView, boxBids, btnAdd, btnBack,
          btnPlace, etMotor, etPoints, rvBids, tvCount, tvHint, tvSessionBadge, tvSubtitle, tvTitle,
          tvTotal);
    }
    // id still holds the id whose lookup failed. Checks run in field order, so if tvHint and
    // tvTotal were both absent, the message names tvHint, in the package:type/entry form, for
    // example com.belbevel.app:id/tvHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
