/*
 * Binds the item_number_amt layout: a LinearLayout root with an EditText etAmt and a TextView
 * tvNum. inflate produces the tree and calls bind, which resolves both ids in order. It returns a
 * binding only when both views exist and otherwise throws with the missing id's resource name.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemNumberAmtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so a view of another class carrying this id fails with
   * ClassCastException in bind rather than yielding null.
   */
  @NonNull
  public final EditText etAmt;

  @NonNull
  public final TextView tvNum;

  private ItemNumberAmtBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmt,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.etAmt = etAmt;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberAmtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberAmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, is returned because attachment is left to addView. attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_number_amt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberAmtBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.etAmt;
      EditText etAmt = ViewBindings.findChildViewById(rootView, id);
      if (etAmt == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemNumberAmtBinding((LinearLayout) rootView, etAmt, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
