/*
 * Turns activity_payment_gateway into typed references to its twelve views under a LinearLayout
 * root. inflate builds the tree and hands its root to bind. bind looks up each view by id in
 * alphabetical order and gives up at the first missing one, naming it in a NullPointerException.
 * Every lookup must pass before the private constructor runs, so all public fields are non-null
 * from the moment a binding exists.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds the views of activity_payment_gateway: header, status strip, page progress, the
 * payment WebView and the success panel.
 */
public final class ActivityPaymentGatewayBinding implements ViewBinding {
  /**
   * The inflated layout's own LinearLayout root, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnCancelPayment and btnDone are TextViews in this layout, so only TextView members are
   * available on them, despite the btn prefix.
   */
  @NonNull
  public final TextView btnCancelPayment;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout statusStrip;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvStatusMessage;

  @NonNull
  public final TextView tvSuccessAmount;

  @NonNull
  public final TextView tvSuccessBalance;

  /**
   * Only found and stored here; this class applies no WebView settings.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only caller, and only after all twelve lookups succeed.
   */
  private ActivityPaymentGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnCancelPayment, @NonNull TextView btnDone,
      @NonNull LinearLayout layoutSuccess, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout statusStrip, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvStatusMessage,
      @NonNull TextView tvSuccessAmount, @NonNull TextView tvSuccessBalance,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelPayment = btnCancelPayment;
    this.btnDone = btnDone;
    this.layoutSuccess = layoutSuccess;
    this.progressBar = progressBar;
    this.statusStrip = statusStrip;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvStatusMessage = tvStatusMessage;
    this.tvSuccessAmount = tvSuccessAmount;
    this.tvSuccessBalance = tvSuccessBalance;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; addView below attaches
    // when attachToParent is true, and root stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_payment_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentGatewayBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error after the block can name the view that
    // failed.
    int id;
    // Any break leaves this labelled block and skips the return. With several views missing, only
    // the first in this order is reported; for instance, a layout lacking both progressBar and
    // webView reports progressBar.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelPayment;
      TextView btnCancelPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPayment == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusStrip;
      LinearLayout statusStrip = ViewBindings.findChildViewById(rootView, id);
      if (statusStrip == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      id = R.id.tvSuccessAmount;
      TextView tvSuccessAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessAmount == null) {
        break missingId;
      }

      id = R.id.tvSuccessBalance;
      TextView tvSuccessBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessBalance == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // here.
      return new ActivityPaymentGatewayBinding((LinearLayout) rootView, btnBack, btnCancelPayment,
          btnDone, layoutSuccess, progressBar, statusStrip, tvHeaderSubtitle, tvHeaderTitle,
          tvStatusMessage, tvSuccessAmount, tvSuccessBalance, webView);
    }
    // Resolves the failed id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
