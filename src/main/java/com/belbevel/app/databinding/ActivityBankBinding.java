/*
 * Gives typed access to the bank form of activity_bank: six EditText fields for holder, bank,
 * branch, account, IFSC and UPI, the save and back buttons, and the tvSaved text. Callers get an
 * instance from either inflate overload, or from bind on a root that already exists. bind checks
 * all nine IDs one after another and builds the holder only when none is missing. Once built, the
 * fields are final and point at the same views for the life of the instance.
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
 * Holds the views of activity_bank: the saved-bank summary and the bank form.
 */
public final class ActivityBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etBank;

  @NonNull
  public final EditText etBranch;

  @NonNull
  public final EditText etHolder;

  @NonNull
  public final EditText etIfsc;

  @NonNull
  public final EditText etUpi;

  @NonNull
  public final TextView tvSaved;

  /**
   * Private, so the only way to get an instance is through bind, which has already made sure none
   * of the arguments is null.
   */
  private ActivityBankBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnSave, @NonNull EditText etAccount, @NonNull EditText etBank,
      @NonNull EditText etBranch, @NonNull EditText etHolder, @NonNull EditText etIfsc,
      @NonNull EditText etUpi, @NonNull TextView tvSaved) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etAccount = etAccount;
    this.etBank = etBank;
    this.etBranch = etBranch;
    this.etHolder = etHolder;
    this.etIfsc = etIfsc;
    this.etUpi = etUpi;
    this.tvSaved = tvSaved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast the root to; this is the view to hand to whatever
    // displays this layout.
    return rootView;
  }

  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the span that every lookup can leave early; falling out through break skips
    // the constructor call, so a partly found layout never yields a holder.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etBank;
      EditText etBank = ViewBindings.findChildViewById(rootView, id);
      if (etBank == null) {
        break missingId;
      }

      id = R.id.etBranch;
      EditText etBranch = ViewBindings.findChildViewById(rootView, id);
      if (etBranch == null) {
        break missingId;
      }

      id = R.id.etHolder;
      EditText etHolder = ViewBindings.findChildViewById(rootView, id);
      if (etHolder == null) {
        break missingId;
      }

      id = R.id.etIfsc;
      EditText etIfsc = ViewBindings.findChildViewById(rootView, id);
      if (etIfsc == null) {
        break missingId;
      }

      id = R.id.etUpi;
      EditText etUpi = ViewBindings.findChildViewById(rootView, id);
      if (etUpi == null) {
        break missingId;
      }

      // tvSaved is checked last, so it is reported only when all eight earlier views are present.
      id = R.id.tvSaved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      return new ActivityBankBinding((LinearLayout) rootView, btnBack, btnSave, etAccount, etBank,
          etBranch, etHolder, etIfsc, etUpi, tvSaved);
    }
    // Here id is the last ID assigned before the break, for example R.id.etIfsc when etIfsc is the
    // first missing view, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
