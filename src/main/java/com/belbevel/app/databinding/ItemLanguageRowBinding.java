/*
 * Gives typed access to the item_language_row layout: its LinearLayout root plus four TextViews
 * found by id. Both inflate overloads build the view tree and hand it to bind, which resolves
 * every child before it calls the private constructor. bind can also wrap a tree inflated
 * elsewhere. Construction happens only after all lookups succeed, so each field is non-null and
 * fixed for the life of the instance.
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

public final class ItemLanguageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvNative;

  @NonNull
  public final TextView tvTitle;

  private ItemLanguageRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCheck,
      @NonNull TextView tvCode, @NonNull TextView tvNative, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCheck = tvCheck;
    this.tvCode = tvCode;
    this.tvNative = tvNative;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no parent layout params and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so inflate returns the layout root itself rather than the
    // parent, which bind requires. Attaching is then done by addView, and a true flag with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups stop at the first miss: with tvCode and tvTitle both absent, id ends as tvCode's and
    // only that name is reported.
    missingId: {
      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvNative;
      TextView tvNative = ViewBindings.findChildViewById(rootView, id);
      if (tvNative == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemLanguageRowBinding((LinearLayout) rootView, tvCheck, tvCode, tvNative, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
