/*
 * Turns the activity_login layout into typed view references. inflate builds the view tree and
 * passes its root to bind. bind looks up the twelve child views by id, in the order the fields are
 * declared, and stops at the first one it cannot find. The private constructor runs only after
 * every lookup passes, so a binding never exists with some fields unset. bind can also be called
 * directly on a tree inflated elsewhere, as long as its root is a ScrollView.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Holds the login screen's root ScrollView and the views LoginActivity reads; every field is
 * non-null once bind returns.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated layout's own root, typed as its ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final TextView btnServerConfig;

  @NonNull
  public final ImageButton btnTogglePassword;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvMobileError;

  @NonNull
  public final TextView tvMpinError;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvServerHint;

  /**
   * Private, so bind is the only way to build one, and only after all lookups have succeeded.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnLogin,
      @NonNull TextView btnServerConfig, @NonNull ImageButton btnTogglePassword,
      @NonNull CheckBox cbRemember, @NonNull EditText etMobile, @NonNull EditText etPassword,
      @NonNull TextView tvError, @NonNull TextView tvForgot, @NonNull TextView tvMobileError,
      @NonNull TextView tvMpinError, @NonNull TextView tvRegister, @NonNull TextView tvServerHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnServerConfig = btnServerConfig;
    this.btnTogglePassword = btnTogglePassword;
    this.cbRemember = cbRemember;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.tvError = tvError;
    this.tvForgot = tvForgot;
    this.tvMobileError = tvMobileError;
    this.tvMpinError = tvMpinError;
    this.tvRegister = tvRegister;
    this.tvServerHint = tvServerHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached; the caller
    // attaches getRoot itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent only supplies layout params
    // here, and addView below does the attaching, so root is the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block is left early, it still names the
    // view that failed, for the error message.
    int id;
    // A labelled block: every break jumps past the return to the error code below. For example, if
    // etMobile is absent, the first four lookups pass, id is R.id.etMobile when the block is left,
    // and the exception names that entry. If several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnServerConfig;
      TextView btnServerConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnServerConfig == null) {
        break missingId;
      }

      id = R.id.btnTogglePassword;
      ImageButton btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.cbRemember;
      CheckBox cbRemember = ViewBindings.findChildViewById(rootView, id);
      if (cbRemember == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tvMobileError;
      TextView tvMobileError = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileError == null) {
        break missingId;
      }

      id = R.id.tvMpinError;
      TextView tvMpinError = ViewBindings.findChildViewById(rootView, id);
      if (tvMpinError == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvServerHint;
      TextView tvServerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvServerHint == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, btnServerConfig,
          btnTogglePassword, cbRemember, etMobile, etPassword, tvError, tvForgot, tvMobileError,
          tvMpinError, tvRegister, tvServerHint);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
