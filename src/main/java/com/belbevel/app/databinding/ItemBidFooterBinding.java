/*
 * Holds typed references to the child views of the item_bid_footer layout, whose root is a
 * LinearLayout. Callers get an instance in one of two ways: either inflate overload builds the
 * view tree from that layout and passes it to bind, or they call bind directly on a tree they
 * already have. The private constructor is reached only from bind. bind resolves each required
 * child by ID and either returns an object with every field set or throws, so a partly filled
 * binding never exists.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemBidFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnLoadMoreBids;

    @NonNull
    public final LinearLayout layoutFooterLoading;

    @NonNull
    public final ProgressBar pbFooterLoading;

    @NonNull
    public final TextView tvFooterEndNotice;

    private ItemBidFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLoadMoreBids,
            @NonNull LinearLayout layoutFooterLoading, @NonNull ProgressBar pbFooterLoading,
            @NonNull TextView tvFooterEndNotice) {
        this.rootView = rootView;
        this.btnLoadMoreBids = btnLoadMoreBids;
        this.layoutFooterLoading = layoutFooterLoading;
        this.pbFooterLoading = pbFooterLoading;
        this.tvFooterEndNotice = tvFooterEndNotice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBidFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and a false attach flag give a detached root without parent-derived layout
        // parameters, and the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBidFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root here and only takes layout parameters from the
        // parent. The addView below does the attaching, so a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_bid_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBidFooterBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so after a break id still names the view that was not found.
        // For example, if btnLoadMoreBids is found but layoutFooterLoading is not, the exception
        // reports the layoutFooterLoading ID and the later lookups are skipped.
        int id;
        missingId: {
            id = R.id.btnLoadMoreBids;
            TextView btnLoadMoreBids = ViewBindings.findChildViewById(rootView, id);
            if (btnLoadMoreBids == null) {
                break missingId;
            }

            id = R.id.layoutFooterLoading;
            LinearLayout layoutFooterLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooterLoading == null) {
                break missingId;
            }

            id = R.id.pbFooterLoading;
            ProgressBar pbFooterLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbFooterLoading == null) {
                break missingId;
            }

            id = R.id.tvFooterEndNotice;
            TextView tvFooterEndNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterEndNotice == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemBidFooterBinding((LinearLayout) rootView, btnLoadMoreBids, layoutFooterLoading,
                    pbFooterLoading, tvFooterEndNotice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
