/*
 * Binds the item_subgame layout to typed references for its root and two text views, either by
 * inflating the layout or by wrapping an existing view tree. Both inflate overloads end in bind,
 * so every instance holds non-null views found by id.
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

public final class ItemSubgameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubIcon;

  @NonNull
  public final TextView tvSubName;

  private ItemSubgameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubIcon,
      @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.tvSubIcon = tvSubIcon;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubgameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it, and the root
    // is added to parent separately below.
    View root = inflater.inflate(R.layout.item_subgame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubgameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first view not found. A
    // missing tvSubName, for instance, reports that name, and no binding is built.
    missingId: {
      id = R.id.tvSubIcon;
      TextView tvSubIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSubIcon == null) {
        break missingId;
      }

      id = R.id.tvSubName;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      return new ItemSubgameBinding((LinearLayout) rootView, tvSubIcon, tvSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
