/*
 * Exposes the four text views of the item_video_card layout, including the one used as a play
 * control, as final fields of one object. Callers get it from inflate, which inflates
 * item_video_card and hands the root to bind, or they call bind directly on a tree they already
 * hold. bind resolves every child by id before constructing.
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

public final class ItemVideoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoCardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPlay,
      @NonNull TextView tvCategory, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.tvCategory = tvCategory;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only as a source of layout params. When attachToParent is true, the
    // view is added by addView afterward.
    View root = inflater.inflate(R.layout.item_video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order btnPlay, tvCategory, tvDesc, tvTitle, and the first null breaks
    // out with id still set to it.
    missingId: {
      id = R.id.btnPlay;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast raises ClassCastException when the view passed to bind is not a
      // LinearLayout.
      return new ItemVideoCardBinding((LinearLayout) rootView, btnPlay, tvCategory, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
