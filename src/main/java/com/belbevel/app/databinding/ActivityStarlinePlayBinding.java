/*
 * Binds the eleven views of the activity_starline_play layout, whose root must be a LinearLayout:
 * two EditTexts, a RecyclerView, a HorizontalScrollView holding a LinearLayout, and several text
 * and button views. The inflate overloads inflate the layout, attach it only when asked, and pass
 * the root to bind. bind looks up each id in declaration order and builds the binding only if
 * every one is found; otherwise it throws with the name of the first id that is missing.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

@SuppressWarnings("all")
public final class ActivityStarlinePlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as a TextView rather than a button type, so any TextView subclass with this id is
   * accepted.
   */
  @NonNull
  public final TextView btnPlace;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etNumber;

  /**
   * Exposed separately from filterScroll, so code using the binding reaches this row directly
   * instead of through the scroll view's children.
   */
  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final RecyclerView rvNumbers;

  @NonNull
  public final TextView tvBal;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvTitle;

  private ActivityStarlinePlayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnPlace, @NonNull EditText etAmount, @NonNull EditText etNumber,
      @NonNull LinearLayout filterRow, @NonNull HorizontalScrollView filterScroll,
      @NonNull RecyclerView rvNumbers, @NonNull TextView tvBal, @NonNull TextView tvHint,
      @NonNull TextView tvMarket, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlace = btnPlace;
    this.etAmount = etAmount;
    this.etNumber = etNumber;
    this.filterRow = filterRow;
    this.filterScroll = filterScroll;
    this.rvNumbers = rvNumbers;
    this.tvBal = tvBal;
    this.tvHint = tvHint;
    this.tvMarket = tvMarket;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStarlinePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStarlinePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_starline_play, parent, false);
    // addView runs only when attachToParent is true, and it then needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStarlinePlayBinding bind(@NonNull View rootView) {
    int id;
    // If etNumber is missing, the break leaves id at R.id.etNumber, and none of the later lookups
    // run.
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

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.filterRow;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.filterScroll;
      // The generic lookup is cast to HorizontalScrollView here, so a different view class under
      // this id throws ClassCastException.
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.rvNumbers;
      RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      id = R.id.tvBal;
      TextView tvBal = ViewBindings.findChildViewById(rootView, id);
      if (tvBal == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all eleven views were found; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityStarlinePlayBinding((LinearLayout) rootView, btnBack, btnPlace, etAmount,
          etNumber, filterRow, filterScroll, rvNumbers, tvBal, tvHint, tvMarket, tvTitle);
    }
    // The resource name makes the message readable, and the NullPointerException stops a
    // half-built binding from being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
