/*
 * Binds the item_rate_row layout, a LinearLayout root with tvRateName and tvRateValue TextViews.
 * inflate builds the tree and calls bind. bind resolves both ids in order and constructs the
 * binding only once both are found; otherwise it throws, naming the first missing id.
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

public final class ItemRateRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRateName;

  @NonNull
  public final TextView tvRateValue;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private ItemRateRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRateName,
      @NonNull TextView tvRateValue) {
    this.rootView = rootView;
    this.tvRateName = tvRateName;
    this.tvRateValue = tvRateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row root that bind casts. addView attaches it afterwards only
    // when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rate_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.tvRateName;
      TextView tvRateName = ViewBindings.findChildViewById(rootView, id);
      if (tvRateName == null) {
        break missingId;
      }

      id = R.id.tvRateValue;
      TextView tvRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRateValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemRateRowBinding((LinearLayout) rootView, tvRateName, tvRateValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
