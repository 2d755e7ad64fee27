/*
 * Binds the back button and four language rows of activity_language; each row is an included
 * item_language_row_light layout that gets its own ItemLanguageRowLightBinding. bind finds each
 * row's root by its include ID and wraps it with ItemLanguageRowLightBinding.bind before moving to
 * the next ID. It builds the holder once all five lookups succeed. A missing back button or row
 * root stops the process with a NullPointerException that names the ID.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds activity_language; the four language rows are included item_language_row_light layouts
 * wrapped in their own bindings.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Wraps the included row found under R.id.rowEn; that row's inner views are reached through this
   * binding.
   */
  @NonNull
  public final ItemLanguageRowLightBinding rowEn;

  @NonNull
  public final ItemLanguageRowLightBinding rowHi;

  @NonNull
  public final ItemLanguageRowLightBinding rowMr;

  @NonNull
  public final ItemLanguageRowLightBinding rowTe;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ItemLanguageRowLightBinding rowEn, @NonNull ItemLanguageRowLightBinding rowHi,
      @NonNull ItemLanguageRowLightBinding rowMr, @NonNull ItemLanguageRowLightBinding rowTe) {
    this.rootView = rootView;
    this.btnBack = btnBack;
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
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rowEn;
      // The include's root is fetched as a plain View and gets its type only by being passed to
      // ItemLanguageRowLightBinding.bind below.
      View rowEn = ViewBindings.findChildViewById(rootView, id);
      if (rowEn == null) {
        break missingId;
      }
      // Each row is wrapped right after its null check, so the rows are bound in the order En, Hi,
      // Mr, Te, and a failure on a later ID comes after the earlier rows have been wrapped.
      ItemLanguageRowLightBinding binding_rowEn = ItemLanguageRowLightBinding.bind(rowEn);

      id = R.id.rowHi;
      View rowHi = ViewBindings.findChildViewById(rootView, id);
      if (rowHi == null) {
        break missingId;
      }
      ItemLanguageRowLightBinding binding_rowHi = ItemLanguageRowLightBinding.bind(rowHi);

      id = R.id.rowMr;
      View rowMr = ViewBindings.findChildViewById(rootView, id);
      if (rowMr == null) {
        break missingId;
      }
      ItemLanguageRowLightBinding binding_rowMr = ItemLanguageRowLightBinding.bind(rowMr);

      id = R.id.rowTe;
      View rowTe = ViewBindings.findChildViewById(rootView, id);
      if (rowTe == null) {
        break missingId;
      }
      ItemLanguageRowLightBinding binding_rowTe = ItemLanguageRowLightBinding.bind(rowTe);

      return new ActivityLanguageBinding((LinearLayout) rootView, btnBack, binding_rowEn,
          binding_rowHi, binding_rowMr, binding_rowTe);
    }
    // id still holds the row or button ID whose lookup failed, for example R.id.rowMr when that
    // include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
