/*
 * Binds the item_motor_bid layout, a LinearLayout row holding three TextViews: btnRemove, tvAmt
 * and tvPanna. inflate creates the tree and hands it to bind. bind finds each child by id and
 * builds the binding only if all three exist; otherwise it throws with the name of the first one
 * missing.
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

public final class ItemMotorBidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvPanna;

  /**
   * Only bind calls this, after confirming every view, so the fields are never null.
   */
  private ItemMotorBidBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRemove,
      @NonNull TextView tvAmt, @NonNull TextView tvPanna) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.tvAmt = tvAmt;
    this.tvPanna = tvPanna;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMotorBidBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the row is returned without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMotorBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root, which bind casts to LinearLayout. addView
    // attaches it only on request and throws on a null parent.
    View root = inflater.inflate(R.layout.item_motor_bid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMotorBidBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // btnRemove is checked first, so its absence is reported even if tvAmt or tvPanna is also
    // missing.
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tvAmt;
      TextView tvAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvAmt == null) {
        break missingId;
      }

      id = R.id.tvPanna;
      TextView tvPanna = ViewBindings.findChildViewById(rootView, id);
      if (tvPanna == null) {
        break missingId;
      }

      return new ItemMotorBidBinding((LinearLayout) rootView, btnRemove, tvAmt, tvPanna);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
