/*
 * Keeps typed references to the twenty-five child views of the deposit layout. These are an amount
 * field, a list, several mode and pay buttons, five LinearLayout panels and a set of TextViews.
 * Like the other bindings, callers get an instance from inflate or bind. bind builds it only when
 * every id is present, so each field is non-null afterwards. The binding holds no state beyond
 * these references: entered text, panel visibility and click handling all live on the views and
 * are managed by the caller.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The four btnMode buttons share the suffixes Bank, Imb, Qr and Upi with four of the btnPay
   * buttons; the binding does not link them, so any pairing is made by the caller.
   */
  @NonNull
  public final AppCompatButton btnModeBank;

  @NonNull
  public final AppCompatButton btnModeImb;

  @NonNull
  public final AppCompatButton btnModeQr;

  @NonNull
  public final AppCompatButton btnModeUpi;

  /**
   * btnPay has no suffix and is a separate view from the four suffixed pay buttons.
   */
  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final AppCompatButton btnPayBank;

  @NonNull
  public final AppCompatButton btnPayImb;

  @NonNull
  public final AppCompatButton btnPayQr;

  @NonNull
  public final AppCompatButton btnPayUpi;

  @NonNull
  public final AppCompatButton btnSubmitUtr;

  /**
   * EditTexts are bound as views only; read their content through getText, since the binding keeps
   * no copy of it.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etUtr;

  @NonNull
  public final ImageView ivQr;

  /**
   * All five panels must exist in the layout even when the caller hides them; findViewById still
   * finds views whose visibility is GONE.
   */
  @NonNull
  public final LinearLayout panelBank;

  @NonNull
  public final LinearLayout panelImb;

  @NonNull
  public final LinearLayout panelModePicker;

  @NonNull
  public final LinearLayout panelQr;

  @NonNull
  public final LinearLayout panelUtr;

  /**
   * No adapter or layout manager is set here; the caller must attach them before rvQuick shows
   * items.
   */
  @NonNull
  public final RecyclerView rvQuick;

  @NonNull
  public final TextView tvBankDetails;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvQrHint;

  @NonNull
  public final TextView tvUpi;

  /**
   * Arguments come in the same alphabetical order bind passes them; many share a type, so swapping
   * two of the same type would compile yet bind each field to the wrong view.
   */
  private ActivityDepositBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnModeBank, @NonNull AppCompatButton btnModeImb,
      @NonNull AppCompatButton btnModeQr, @NonNull AppCompatButton btnModeUpi,
      @NonNull AppCompatButton btnPay, @NonNull AppCompatButton btnPayBank,
      @NonNull AppCompatButton btnPayImb, @NonNull AppCompatButton btnPayQr,
      @NonNull AppCompatButton btnPayUpi, @NonNull AppCompatButton btnSubmitUtr,
      @NonNull EditText etAmount, @NonNull EditText etUtr, @NonNull ImageView ivQr,
      @NonNull LinearLayout panelBank, @NonNull LinearLayout panelImb,
      @NonNull LinearLayout panelModePicker, @NonNull LinearLayout panelQr,
      @NonNull LinearLayout panelUtr, @NonNull RecyclerView rvQuick, @NonNull TextView tvBankDetails,
      @NonNull TextView tvNote, @NonNull TextView tvOrderId, @NonNull TextView tvQrHint,
      @NonNull TextView tvUpi) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnModeBank = btnModeBank;
    this.btnModeImb = btnModeImb;
    this.btnModeQr = btnModeQr;
    this.btnModeUpi = btnModeUpi;
    this.btnPay = btnPay;
    this.btnPayBank = btnPayBank;
    this.btnPayImb = btnPayImb;
    this.btnPayQr = btnPayQr;
    this.btnPayUpi = btnPayUpi;
    this.btnSubmitUtr = btnSubmitUtr;
    this.etAmount = etAmount;
    this.etUtr = etUtr;
    this.ivQr = ivQr;
    this.panelBank = panelBank;
    this.panelImb = panelImb;
    this.panelModePicker = panelModePicker;
    this.panelQr = panelQr;
    this.panelUtr = panelUtr;
    this.rvQuick = rvQuick;
    this.tvBankDetails = tvBankDetails;
    this.tvNote = tvNote;
    this.tvOrderId = tvOrderId;
    this.tvQrHint = tvQrHint;
    this.tvUpi = tvUpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's LinearLayout root; attaching, when
    // asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_deposit, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Every lookup below assigns id before searching, so the single report after the block names
    // the view that stopped the chain.
    missingId: {
      id = R.id.btnBack;
      // A view that has this id but is not an ImageButton fails here with ClassCastException
      // instead of being reported as missing.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnModeBank;
      AppCompatButton btnModeBank = ViewBindings.findChildViewById(rootView, id);
      if (btnModeBank == null) {
        break missingId;
      }

      id = R.id.btnModeImb;
      AppCompatButton btnModeImb = ViewBindings.findChildViewById(rootView, id);
      if (btnModeImb == null) {
        break missingId;
      }

      id = R.id.btnModeQr;
      AppCompatButton btnModeQr = ViewBindings.findChildViewById(rootView, id);
      if (btnModeQr == null) {
        break missingId;
      }

      id = R.id.btnModeUpi;
      AppCompatButton btnModeUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnModeUpi == null) {
        break missingId;
      }

      id = R.id.btnPay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPayBank;
      AppCompatButton btnPayBank = ViewBindings.findChildViewById(rootView, id);
      if (btnPayBank == null) {
        break missingId;
      }

      id = R.id.btnPayImb;
      AppCompatButton btnPayImb = ViewBindings.findChildViewById(rootView, id);
      if (btnPayImb == null) {
        break missingId;
      }

      id = R.id.btnPayQr;
      AppCompatButton btnPayQr = ViewBindings.findChildViewById(rootView, id);
      if (btnPayQr == null) {
        break missingId;
      }

      id = R.id.btnPayUpi;
      AppCompatButton btnPayUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnPayUpi == null) {
        break missingId;
      }

      id = R.id.btnSubmitUtr;
      AppCompatButton btnSubmitUtr = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitUtr == null) {
        break missingId;
      }

      // Lookups of every type follow the same pattern; the sequence is alphabetical, which is the
      // order in which a missing view is detected.
      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etUtr;
      EditText etUtr = ViewBindings.findChildViewById(rootView, id);
      if (etUtr == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.panelBank;
      LinearLayout panelBank = ViewBindings.findChildViewById(rootView, id);
      if (panelBank == null) {
        break missingId;
      }

      id = R.id.panelImb;
      LinearLayout panelImb = ViewBindings.findChildViewById(rootView, id);
      if (panelImb == null) {
        break missingId;
      }

      id = R.id.panelModePicker;
      LinearLayout panelModePicker = ViewBindings.findChildViewById(rootView, id);
      if (panelModePicker == null) {
        break missingId;
      }

      // Example: if the layout lacks both panelQr and tvUpi, this lookup fails first, so only
      // panelQr is reported; tvUpi's absence shows up only once panelQr is added.
      id = R.id.panelQr;
      LinearLayout panelQr = ViewBindings.findChildViewById(rootView, id);
      if (panelQr == null) {
        break missingId;
      }

      id = R.id.panelUtr;
      LinearLayout panelUtr = ViewBindings.findChildViewById(rootView, id);
      if (panelUtr == null) {
        break missingId;
      }

      id = R.id.rvQuick;
      RecyclerView rvQuick = ViewBindings.findChildViewById(rootView, id);
      if (rvQuick == null) {
        break missingId;
      }

      id = R.id.tvBankDetails;
      TextView tvBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetails == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvQrHint;
      TextView tvQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrHint == null) {
        break missingId;
      }

      id = R.id.tvUpi;
      TextView tvUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvUpi == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeeded; the root cast requires the layout to
      // start with a LinearLayout.
      return new ActivityDepositBinding((LinearLayout) rootView, btnBack, btnModeBank, btnModeImb,
          btnModeQr, btnModeUpi, btnPay, btnPayBank, btnPayImb, btnPayQr, btnPayUpi, btnSubmitUtr,
          etAmount, etUtr, ivQr, panelBank, panelImb, panelModePicker, panelQr, panelUtr, rvQuick,
          tvBankDetails, tvNote, tvOrderId, tvQrHint, tvUpi);
    }
    // id still holds the failed lookup, and getResourceName renders it as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so a caller must catch that type or a
    // supertype to handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
