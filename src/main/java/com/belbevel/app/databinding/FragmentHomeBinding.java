/*
 * Binds the home screen layout, whose root is a SwipeRefreshLayout. Inside it are a banner
 * RecyclerView, notice text, add-money and WhatsApp buttons, and a market search field with clear
 * button and hint. It also holds main and gali market lists, two special cards, and a state host
 * with empty, error and skeleton layouts. Both inflate overloads end in bind, which walks the ids
 * in a fixed order and delegates included layouts to their own bind methods. bind either returns
 * the finished holder or throws naming the first id it could not find. The root doubles as the
 * swipeRefresh field, so getRoot and swipeRefresh return the same object.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

/**
 * Tumhari res/layout/fragment_home.xml se banaya hua
 * ViewBinding helper class. Ab findViewById ki zaroorat nahi.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout so getRoot returns it without a cast; bind casts the incoming view
   * to this type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout btnAddMoney;

  @NonNull
  public final ImageButton btnClearMarketSearch;

  @NonNull
  public final TextView btnGaliAllCharts;

  @NonNull
  public final LinearLayout btnWhatsApp;

  /**
   * cardGali and cardStarline share ItemHomeSpecialCardBinding, and both are built through its
   * bind; only their container ids tell them apart.
   */
  @NonNull
  public final ItemHomeSpecialCardBinding cardGali;

  @NonNull
  public final ItemHomeSpecialCardBinding cardStarline;

  @NonNull
  public final EditText etMarketSearch;

  @NonNull
  public final LinearLayout galiMarketsList;

  @NonNull
  public final LinearLayout headerGaliBazar;

  @NonNull
  public final LinearLayout marketSearchWrap;

  @NonNull
  public final LinearLayout marketsList;

  @NonNull
  public final FrameLayout marketsStateHost;

  @NonNull
  public final RecyclerView rvBanners;

  @NonNull
  public final ViewStateEmptyBinding stateEmpty;

  @NonNull
  public final ViewStateErrorBinding stateError;

  @NonNull
  public final ViewStateSkeletonBinding stateSkeleton;

  /**
   * Holds the same object as rootView; bind does no id lookup for it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMainMarketsTitle;

  @NonNull
  public final TextView tvMarketSearchHint;

  @NonNull
  public final TextView tvNotice;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup or
   * cast succeeded.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout btnAddMoney, @NonNull ImageButton btnClearMarketSearch,
      @NonNull TextView btnGaliAllCharts, @NonNull LinearLayout btnWhatsApp,
      @NonNull ItemHomeSpecialCardBinding cardGali, @NonNull ItemHomeSpecialCardBinding cardStarline,
      @NonNull EditText etMarketSearch, @NonNull LinearLayout galiMarketsList,
      @NonNull LinearLayout headerGaliBazar, @NonNull LinearLayout marketSearchWrap,
      @NonNull LinearLayout marketsList, @NonNull FrameLayout marketsStateHost,
      @NonNull RecyclerView rvBanners, @NonNull ViewStateEmptyBinding stateEmpty,
      @NonNull ViewStateErrorBinding stateError,
      @NonNull ViewStateSkeletonBinding stateSkeleton, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmpty, @NonNull TextView tvMainMarketsTitle,
      @NonNull TextView tvMarketSearchHint, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnAddMoney = btnAddMoney;
    this.btnClearMarketSearch = btnClearMarketSearch;
    this.btnGaliAllCharts = btnGaliAllCharts;
    this.btnWhatsApp = btnWhatsApp;
    this.cardGali = cardGali;
    this.cardStarline = cardStarline;
    this.etMarketSearch = etMarketSearch;
    this.galiMarketsList = galiMarketsList;
    this.headerGaliBazar = headerGaliBazar;
    this.marketSearchWrap = marketSearchWrap;
    this.marketsList = marketsList;
    this.marketsStateHost = marketsStateHost;
    this.rvBanners = rvBanners;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateSkeleton = stateSkeleton;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.tvMainMarketsTitle = tvMainMarketsTitle;
    this.tvMarketSearchHint = tvMarketSearchHint;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment follows via addView when requested, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before looking up, so a break reports the first missing view in this
    // order. For example, if etMarketSearch is missing, the six ids before it have already passed
    // and the message names etMarketSearch.
    missingId: {
      id = R.id.btnAddMoney;
      LinearLayout btnAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoney == null) {
        break missingId;
      }
      id = R.id.btnClearMarketSearch;
      ImageButton btnClearMarketSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearMarketSearch == null) {
        break missingId;
      }
      id = R.id.btnGaliAllCharts;
      TextView btnGaliAllCharts = ViewBindings.findChildViewById(rootView, id);
      if (btnGaliAllCharts == null) {
        break missingId;
      }
      id = R.id.btnWhatsApp;
      LinearLayout btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }
      id = R.id.cardGali;
      // Fetched as a plain View and checked for null here, so a missing card is reported under
      // this layout's id before the nested bind runs.
      View cardGali = ViewBindings.findChildViewById(rootView, id);
      if (cardGali == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate straight out; they never reach this method's
      // break or its message.
      ItemHomeSpecialCardBinding binding_cardGali = ItemHomeSpecialCardBinding.bind(cardGali);

      id = R.id.cardStarline;
      View cardStarline = ViewBindings.findChildViewById(rootView, id);
      if (cardStarline == null) {
        break missingId;
      }
      ItemHomeSpecialCardBinding binding_cardStarline = ItemHomeSpecialCardBinding.bind(cardStarline);

      id = R.id.etMarketSearch;
      EditText etMarketSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMarketSearch == null) {
        break missingId;
      }
      id = R.id.galiMarketsList;
      LinearLayout galiMarketsList = ViewBindings.findChildViewById(rootView, id);
      if (galiMarketsList == null) {
        break missingId;
      }
      id = R.id.headerGaliBazar;
      LinearLayout headerGaliBazar = ViewBindings.findChildViewById(rootView, id);
      if (headerGaliBazar == null) {
        break missingId;
      }
      id = R.id.marketSearchWrap;
      LinearLayout marketSearchWrap = ViewBindings.findChildViewById(rootView, id);
      if (marketSearchWrap == null) {
        break missingId;
      }
      id = R.id.marketsList;
      LinearLayout marketsList = ViewBindings.findChildViewById(rootView, id);
      if (marketsList == null) {
        break missingId;
      }
      id = R.id.marketsStateHost;
      FrameLayout marketsStateHost = ViewBindings.findChildViewById(rootView, id);
      if (marketsStateHost == null) {
        break missingId;
      }
      id = R.id.rvBanners;
      RecyclerView rvBanners = ViewBindings.findChildViewById(rootView, id);
      if (rvBanners == null) {
        break missingId;
      }
      id = R.id.stateEmpty;
      // The three state layouts follow the card pattern: a null check on the container, then a
      // nested bind whose result is stored in the field.
      View stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }
      ViewStateEmptyBinding binding_stateEmpty = ViewStateEmptyBinding.bind(stateEmpty);

      id = R.id.stateError;
      View stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }
      ViewStateErrorBinding binding_stateError = ViewStateErrorBinding.bind(stateError);

      id = R.id.stateSkeleton;
      View stateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (stateSkeleton == null) {
        break missingId;
      }
      ViewStateSkeletonBinding binding_stateSkeleton = ViewStateSkeletonBinding.bind(stateSkeleton);

      // The root view itself is the swipe refresh layout
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // swipeRefresh comes from the cast just above rather than a lookup. findChildViewById scans
      // only the root's children and their descendants, so it can never return the root itself,
      // and no null check applies to it.
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      id = R.id.tvMainMarketsTitle;
      TextView tvMainMarketsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainMarketsTitle == null) {
        break missingId;
      }
      id = R.id.tvMarketSearchHint;
      TextView tvMarketSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketSearchHint == null) {
        break missingId;
      }
      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as swipeRefresh, so both fields hold one object.
      // A root that is some other ViewGroup type would already have failed the earlier cast with
      // ClassCastException, after the sixteen preceding lookups had succeeded.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, btnAddMoney, btnClearMarketSearch,
          btnGaliAllCharts, btnWhatsApp, binding_cardGali, binding_cardStarline, etMarketSearch,
          galiMarketsList, headerGaliBazar, marketSearchWrap, marketsList, marketsStateHost,
          rvBanners, binding_stateEmpty, binding_stateError, binding_stateSkeleton, swipeRefresh,
          tvEmpty, tvMainMarketsTitle, tvMarketSearchHint, tvNotice);
    }
    // Only reached through a break; getResourceName turns the saved int id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
