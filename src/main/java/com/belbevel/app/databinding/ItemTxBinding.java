/*
 * Holds the three text views of the item_tx layout, found under a root LinearLayout, after
 * inflating that layout or wrapping one already inflated. Inflation flows into bind, which checks
 * the views in a fixed order and fails on the first one absent.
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

public final class ItemTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTxAmount;

  @NonNull
  public final TextView tvTxDate;

  @NonNull
  public final TextView tvTxDesc;

  private ItemTxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTxAmount,
      @NonNull TextView tvTxDate, @NonNull TextView tvTxDesc) {
    this.rootView = rootView;
    this.tvTxAmount = tvTxAmount;
    this.tvTxDate = tvTxDate;
    this.tvTxDesc = tvTxDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTxBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload never attaches, so the returned root has no container until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run amount, then date, then description. If tvTxDate is absent, id still holds
    // R.id.tvTxDate at the break, and tvTxDesc is never searched.
    missingId: {
      id = R.id.tvTxAmount;
      TextView tvTxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxAmount == null) {
        break missingId;
      }

      id = R.id.tvTxDate;
      TextView tvTxDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTxDate == null) {
        break missingId;
      }

      id = R.id.tvTxDesc;
      TextView tvTxDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTxDesc == null) {
        break missingId;
      }

      return new ItemTxBinding((LinearLayout) rootView, tvTxAmount, tvTxDate, tvTxDesc);
    }
    // The id is turned into its full resource name for the message, and the failure surfaces as a
    // NullPointerException rather than a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
