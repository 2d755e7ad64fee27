/*
 * Gives typed, non-null access to the ten views of the activity_register layout, whose root must
 * be a ScrollView. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind looks up each required id in a fixed order and either builds the binding from the
 * views it found or throws, naming the first id it could not find. The fields are final, so a
 * binding keeps the same view references for its whole life.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressWarnings("all")
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final ImageButton btnTogglePassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRef;

  @NonNull
  public final TextView tvBackLogin;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so an instance comes only from bind, and only after every argument has been found
   * non-null.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnRegister,
      @NonNull AppCompatButton btnSendOtp, @NonNull ImageButton btnTogglePassword,
      @NonNull EditText etEmail, @NonNull EditText etMobile, @NonNull EditText etOtp,
      @NonNull EditText etPassword, @NonNull EditText etRef, @NonNull TextView tvBackLogin,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnSendOtp = btnSendOtp;
    this.btnTogglePassword = btnTogglePassword;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etOtp = etOtp;
    this.etPassword = etPassword;
    this.etRef = etRef;
    this.tvBackLogin = tvBackLogin;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false so it can supply layout parameters.
    // Attaching by hand below means bind always gets the layout's own root rather than the parent.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break leaves this labeled block it still holds the
    // id that was not found. Lookups stop at the first miss: if etOtp and tvError were both
    // absent, only etOtp is reported.
    missingId: {
      id = R.id.btnRegister;
      // The generic result is cast to the local's type, so a view of some other class under this
      // id throws ClassCastException rather than returning null.
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btnTogglePassword;
      ImageButton btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etOtp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRef;
      EditText etRef = ViewBindings.findChildViewById(rootView, id);
      if (etRef == null) {
        break missingId;
      }

      id = R.id.tvBackLogin;
      TextView tvBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLogin == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ActivityRegisterBinding((ScrollView) rootView, btnRegister, btnSendOtp,
          btnTogglePassword, etEmail, etMobile, etOtp, etPassword, etRef, tvBackLogin, tvError);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
