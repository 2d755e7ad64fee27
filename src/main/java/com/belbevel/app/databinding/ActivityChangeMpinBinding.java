/*
 * Collects the views of activity_change_mpin into one object: the current, new and confirm entry
 * fields, the update, cancel and back buttons, and the tvMsg line. bind resolves the seven IDs in
 * alphabetical field order and throws at the first one that cannot be found. Both inflate
 * overloads inflate the layout and pass its root to bind.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds the views of activity_change_mpin; every field is non-null once bind returns.
 */
public final class ActivityChangeMpinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final EditText etConfirm;

  @NonNull
  public final EditText etCurrent;

  @NonNull
  public final EditText etNew;

  @NonNull
  public final TextView tvMsg;

  /**
   * Stores the views exactly as bind passed them; nothing is checked here.
   */
  private ActivityChangeMpinBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnUpdate,
      @NonNull EditText etConfirm, @NonNull EditText etCurrent, @NonNull EditText etNew,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.etConfirm = etConfirm;
    this.etCurrent = etCurrent;
    this.etNew = etNew;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeMpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_mpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeMpinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btnBack to tvMsg, and only the first missing ID is ever reported, since the
    // break exits at once.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // etConfirm is checked before etCurrent and etNew, so a layout missing both etConfirm and
      // etNew is reported as missing etConfirm.
      id = R.id.etConfirm;
      EditText etConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.etCurrent;
      EditText etCurrent = ViewBindings.findChildViewById(rootView, id);
      if (etCurrent == null) {
        break missingId;
      }

      id = R.id.etNew;
      EditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Only reached with all seven views found; rootView has to be a LinearLayout for this cast
      // to succeed.
      return new ActivityChangeMpinBinding((LinearLayout) rootView, btnBack, btnCancel, btnUpdate,
          etConfirm, etCurrent, etNew, tvMsg);
    }
    // Turning id into its resource name gives a readable message; getResourceName itself throws if
    // these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
