/*
 * Binds the activity_gali_play layout to twenty-four typed views under a LinearLayout root. These
 * are three image buttons, a place control, two pairs of digit and amount EditTexts, three panes,
 * three tab views, three RecyclerViews and a set of text views. inflate builds the layout and
 * passes it to bind, which searches for each id under the root in alphabetical order of the id
 * names and stops at the first one absent. Only if all are present does the private constructor
 * store them in final fields. The binding holds references only and sets no text, listeners,
 * visibility or adapters.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ActivityGaliPlayBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the given root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBell;

  /**
   * Typed as TextView rather than a button class; callers can still attach click listeners to it
   * as to any View.
   */
  @NonNull
  public final TextView btnPlace;

  @NonNull
  public final ImageButton btnRefresh;

  /**
   * The copy fields come as a digits EditText and an amount EditText, as do the crossing fields
   * below; reading and checking their text is left to the caller.
   */
  @NonNull
  public final EditText etCopyAmount;

  @NonNull
  public final EditText etCopyDigits;

  @NonNull
  public final EditText etCrossAmount;

  @NonNull
  public final EditText etCrossDigits;

  /**
   * All three panes are held at once; nothing here changes which of them is visible.
   */
  @NonNull
  public final LinearLayout paneCopy;

  @NonNull
  public final LinearLayout paneCrossing;

  @NonNull
  public final LinearLayout paneJodi;

  /**
   * These are three separate lists; none gets an adapter or layout manager here, so the caller
   * must set up each one before it shows items.
   */
  @NonNull
  public final RecyclerView rvAndar;

  @NonNull
  public final RecyclerView rvBahar;

  @NonNull
  public final RecyclerView rvJodi;

  /**
   * The tab views are plain TextViews; any selection state between them is kept by the caller, not
   * by this binding.
   */
  @NonNull
  public final TextView tabCopy;

  @NonNull
  public final TextView tabCrossing;

  @NonNull
  public final TextView tabJodi;

  @NonNull
  public final TextView tvBal;

  @NonNull
  public final TextView tvCloses;

  @NonNull
  public final TextView tvOpenBadge;

  @NonNull
  public final TextView tvOpenState;

  @NonNull
  public final TextView tvSumCount;

  @NonNull
  public final TextView tvSumTotal;

  @NonNull
  public final TextView tvTitle;

  /**
   * There are twenty-five positional parameters, with long runs of TextViews or EditTexts, so
   * their order must match the call in bind exactly; swapping two of the same type still compiles
   * and wires the wrong views.
   */
  private ActivityGaliPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnBell, @NonNull TextView btnPlace, @NonNull ImageButton btnRefresh,
      @NonNull EditText etCopyAmount, @NonNull EditText etCopyDigits,
      @NonNull EditText etCrossAmount, @NonNull EditText etCrossDigits,
      @NonNull LinearLayout paneCopy, @NonNull LinearLayout paneCrossing,
      @NonNull LinearLayout paneJodi, @NonNull RecyclerView rvAndar, @NonNull RecyclerView rvBahar,
      @NonNull RecyclerView rvJodi, @NonNull TextView tabCopy, @NonNull TextView tabCrossing,
      @NonNull TextView tabJodi, @NonNull TextView tvBal, @NonNull TextView tvCloses,
      @NonNull TextView tvOpenBadge, @NonNull TextView tvOpenState, @NonNull TextView tvSumCount,
      @NonNull TextView tvSumTotal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBell = btnBell;
    this.btnPlace = btnPlace;
    this.btnRefresh = btnRefresh;
    this.etCopyAmount = etCopyAmount;
    this.etCopyDigits = etCopyDigits;
    this.etCrossAmount = etCrossAmount;
    this.etCrossDigits = etCrossDigits;
    this.paneCopy = paneCopy;
    this.paneCrossing = paneCrossing;
    this.paneJodi = paneJodi;
    this.rvAndar = rvAndar;
    this.rvBahar = rvBahar;
    this.rvJodi = rvJodi;
    this.tabCopy = tabCopy;
    this.tabCrossing = tabCrossing;
    this.tabJodi = tabJodi;
    this.tvBal = tvBal;
    this.tvCloses = tvCloses;
    this.tvOpenBadge = tvOpenBadge;
    this.tvOpenState = tvOpenState;
    this.tvSumCount = tvSumCount;
    this.tvSumTotal = tvSumTotal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaliPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaliPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root itself; attaching, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_gali_play, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty-four lookups run in a fixed order; the first absent id ends them, so the order decides
   * which missing view is named.
   */
  @NonNull
  public static ActivityGaliPlayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in 'id' for the error below.
    int id;
    // The label shares its name with the local string below; labels and variables live in separate
    // namespaces, so the two do not clash.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBell;
      ImageButton btnBell = ViewBindings.findChildViewById(rootView, id);
      if (btnBell == null) {
        break missingId;
      }

      id = R.id.btnPlace;
      TextView btnPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnPlace == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.etCopyAmount;
      EditText etCopyAmount = ViewBindings.findChildViewById(rootView, id);
      if (etCopyAmount == null) {
        break missingId;
      }

      id = R.id.etCopyDigits;
      EditText etCopyDigits = ViewBindings.findChildViewById(rootView, id);
      if (etCopyDigits == null) {
        break missingId;
      }

      id = R.id.etCrossAmount;
      EditText etCrossAmount = ViewBindings.findChildViewById(rootView, id);
      if (etCrossAmount == null) {
        break missingId;
      }

      id = R.id.etCrossDigits;
      EditText etCrossDigits = ViewBindings.findChildViewById(rootView, id);
      if (etCrossDigits == null) {
        break missingId;
      }

      id = R.id.paneCopy;
      LinearLayout paneCopy = ViewBindings.findChildViewById(rootView, id);
      if (paneCopy == null) {
        break missingId;
      }

      id = R.id.paneCrossing;
      LinearLayout paneCrossing = ViewBindings.findChildViewById(rootView, id);
      if (paneCrossing == null) {
        break missingId;
      }

      id = R.id.paneJodi;
      LinearLayout paneJodi = ViewBindings.findChildViewById(rootView, id);
      if (paneJodi == null) {
        break missingId;
      }

      id = R.id.rvAndar;
      RecyclerView rvAndar = ViewBindings.findChildViewById(rootView, id);
      if (rvAndar == null) {
        break missingId;
      }

      id = R.id.rvBahar;
      RecyclerView rvBahar = ViewBindings.findChildViewById(rootView, id);
      if (rvBahar == null) {
        break missingId;
      }

      id = R.id.rvJodi;
      RecyclerView rvJodi = ViewBindings.findChildViewById(rootView, id);
      if (rvJodi == null) {
        break missingId;
      }

      id = R.id.tabCopy;
      TextView tabCopy = ViewBindings.findChildViewById(rootView, id);
      if (tabCopy == null) {
        break missingId;
      }

      id = R.id.tabCrossing;
      TextView tabCrossing = ViewBindings.findChildViewById(rootView, id);
      if (tabCrossing == null) {
        break missingId;
      }

      id = R.id.tabJodi;
      TextView tabJodi = ViewBindings.findChildViewById(rootView, id);
      if (tabJodi == null) {
        break missingId;
      }

      id = R.id.tvBal;
      TextView tvBal = ViewBindings.findChildViewById(rootView, id);
      if (tvBal == null) {
        break missingId;
      }

      id = R.id.tvCloses;
      TextView tvCloses = ViewBindings.findChildViewById(rootView, id);
      if (tvCloses == null) {
        break missingId;
      }

      id = R.id.tvOpenBadge;
      TextView tvOpenBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBadge == null) {
        break missingId;
      }

      id = R.id.tvOpenState;
      TextView tvOpenState = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenState == null) {
        break missingId;
      }

      id = R.id.tvSumCount;
      TextView tvSumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSumCount == null) {
        break missingId;
      }

      id = R.id.tvSumTotal;
      TextView tvSumTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSumTotal == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ActivityGaliPlayBinding((LinearLayout) rootView, btnBack, btnBell, btnPlace,
          btnRefresh, etCopyAmount, etCopyDigits, etCrossAmount, etCrossDigits, paneCopy,
          paneCrossing, paneJodi, rvAndar, rvBahar, rvJodi, tabCopy, tabCrossing, tabJodi, tvBal,
          tvCloses, tvOpenBadge, tvOpenState, tvSumCount, tvSumTotal, tvTitle);
    }
    // Reached only through break. If tabCopy and tvTitle are both missing, the search stops at
    // tabCopy, the fifteenth check, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name with package, type and entry, for example ending in
    // id/tabCopy.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
