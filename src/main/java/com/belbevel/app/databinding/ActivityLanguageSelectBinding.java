/*
 * Binds the continue button and four language rows of activity_language_select; each row is an
 * included item_language_row layout wrapped in an ItemLanguageRowBinding. inflate produces the
 * root and calls bind. bind looks up btnContinue, then rowEn, rowHi, rowMr and rowTe, wrapping
 * each row as soon as its root is found. The holder is built only after all five lookups succeed;
 * otherwise bind throws with the name of the first ID that came back null.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds activity_language_select; the four language rows are included item_language_row layouts
 * wrapped in their own bindings.
 */
public final class ActivityLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ItemLanguageRowBinding rowEn;

  @NonNull
  public final ItemLanguageRowBinding rowHi;

  @NonNull
  public final ItemLanguageRowBinding rowMr;

  @NonNull
  public final ItemLanguageRowBinding rowTe;

  private ActivityLanguageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull ItemLanguageRowBinding rowEn,
      @NonNull ItemLanguageRowBinding rowHi, @NonNull ItemLanguageRowBinding rowMr,
      @NonNull ItemLanguageRowBinding rowTe) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.rowEn = rowEn;
    this.rowHi = rowHi;
    this.rowMr = rowMr;
    this.rowTe = rowTe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, though it inflates it against parent; when
    // attachToParent is true the root is added right after, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the constructor; id then names the lookup that failed,
    // and the throw below reports it.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.rowEn;
      // The include is matched by its own ID, R.id.rowEn, and taken as a plain View, so any root
      // type is accepted before the wrap below.
      View rowEn = ViewBindings.findChildViewById(rootView, id);
      if (rowEn == null) {
        break missingId;
      }
      ItemLanguageRowBinding binding_rowEn = ItemLanguageRowBinding.bind(rowEn);

      id = R.id.rowHi;
      View rowHi = ViewBindings.findChildViewById(rootView, id);
      if (rowHi == null) {
        break missingId;
      }
      ItemLanguageRowBinding binding_rowHi = ItemLanguageRowBinding.bind(rowHi);

      id = R.id.rowMr;
      View rowMr = ViewBindings.findChildViewById(rootView, id);
      if (rowMr == null) {
        break missingId;
      }
      ItemLanguageRowBinding binding_rowMr = ItemLanguageRowBinding.bind(rowMr);

      id = R.id.rowTe;
      View rowTe = ViewBindings.findChildViewById(rootView, id);
      if (rowTe == null) {
        break missingId;
      }
      ItemLanguageRowBinding binding_rowTe = ItemLanguageRowBinding.bind(rowTe);

      // All five views exist at this point; the cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityLanguageSelectBinding((LinearLayout) rootView, btnContinue, binding_rowEn,
          binding_rowHi, binding_rowMr, binding_rowTe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
