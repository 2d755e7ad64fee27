/*
 * Binds the item_starline_type layout to a LinearLayout root and two TextViews, tvEmoji and
 * tvName. inflate creates the tree and delegates to bind, which finds tvEmoji and then tvName. It
 * returns the binding only if both exist and otherwise throws with the missing id's name.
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

public final class ItemStarlineTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that every instance passes through the lookups in bind first.
   */
  private ItemStarlineTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmoji,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvEmoji = tvEmoji;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarlineTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarlineTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than the parent is what lets bind cast it. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_starline_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarlineTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemStarlineTypeBinding((LinearLayout) rootView, tvEmoji, tvName);
    }
    // The message holds the full resource name of the id that failed, which is tvEmoji if both are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
