/*
 * Binds the activity_withdraw layout: a LinearLayout root with a back button, a submit button, an
 * amount EditText, a RecyclerView, and text views for balance, bank info, manage-bank, min/max and
 * notes. inflate creates the view tree and passes its root to bind, which finds the nine required
 * child views in declaration order and keeps them in final fields. The binding holds views only;
 * it reads no text, keeps no amount and sets no listener.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as AppCompatButton, so the view with this id must be that class or a subclass; a plain
   * Button there would fail at the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * Only a widget reference; nothing in this class reads, checks or parses the text it holds.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final RecyclerView rvQuick;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBankInfo;

  @NonNull
  public final TextView tvManageBank;

  @NonNull
  public final TextView tvMinMax;

  @NonNull
  public final TextView tvNotes;

  /**
   * Private so that only bind creates instances, after checking every argument for null.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText etAmount,
      @NonNull RecyclerView rvQuick, @NonNull TextView tvBalance, @NonNull TextView tvBankInfo,
      @NonNull TextView tvManageBank, @NonNull TextView tvMinMax, @NonNull TextView tvNotes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etAmount = etAmount;
    this.rvQuick = rvQuick;
    this.tvBalance = tvBalance;
    this.tvBankInfo = tvBankInfo;
    this.tvManageBank = tvManageBank;
    this.tvMinMax = tvMinMax;
    this.tvNotes = tvNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become layout params for it, but
    // attaching waits for the check below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable holds the id being looked up; a failed lookup jumps past the constructor
    // call to the message code, so a layout missing both etAmount and tvNotes reports only
    // etAmount, the earlier one.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.rvQuick;
      RecyclerView rvQuick = ViewBindings.findChildViewById(rootView, id);
      if (rvQuick == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBankInfo;
      TextView tvBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBankInfo == null) {
        break missingId;
      }

      id = R.id.tvManageBank;
      TextView tvManageBank = ViewBindings.findChildViewById(rootView, id);
      if (tvManageBank == null) {
        break missingId;
      }

      id = R.id.tvMinMax;
      TextView tvMinMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMinMax == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      return new ActivityWithdrawBinding((LinearLayout) rootView, btnBack, btnSubmit, etAmount,
          rvQuick, tvBalance, tvBankInfo, tvManageBank, tvMinMax, tvNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
