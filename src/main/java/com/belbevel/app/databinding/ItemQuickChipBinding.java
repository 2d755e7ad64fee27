/*
 * Binds item_quick_chip, a layout whose root is itself a TextView, so the root and tvChip are the
 * same view and bind performs no child lookups.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbevel.app.R;

public final class ItemQuickChipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvChip;

  private ItemQuickChipBinding(@NonNull TextView rootView, @NonNull TextView tvChip) {
    this.rootView = rootView;
    this.tvChip = tvChip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the TextView root, since attaching is done only by the addView call that follows.
    View root = inflater.inflate(R.layout.item_quick_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickChipBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, a null root is the only NullPointerException case, and its
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException at this cast.
    TextView tvChip = (TextView) rootView;

    return new ItemQuickChipBinding((TextView) rootView, tvChip);
  }
}
