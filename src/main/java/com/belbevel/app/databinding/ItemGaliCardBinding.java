/*
 * Holds typed references to the six children of the item_gali_card layout under a LinearLayout
 * root: an ImageButton, btnChart, and five TextViews, btnPlay, tvBadge, tvName, tvResult and
 * tvTime. The inflate overloads build the tree and hand it to bind, which looks the children up in
 * that order. bind returns a binding only when all six exist. Otherwise it throws a
 * NullPointerException naming the first missing ID, and no partial binding is built.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemGaliCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnChart;

    /**
     * Declared as TextView rather than a button class, so the view with the btnPlay ID must be a
     * TextView or a subclass.
     */
    @NonNull
    public final TextView btnPlay;

    @NonNull
    public final TextView tvBadge;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvTime;

    private ItemGaliCardBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnChart,
            @NonNull TextView btnPlay, @NonNull TextView tvBadge, @NonNull TextView tvName,
            @NonNull TextView tvResult, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.btnChart = btnChart;
        this.btnPlay = btnPlay;
        this.tvBadge = tvBadge;
        this.tvName = tvName;
        this.tvResult = tvResult;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGaliCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGaliCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout parameters, and attachment is forced off here. A true
        // attachToParent is carried out by addView and requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_gali_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGaliCardBinding bind(@NonNull View rootView) {
        int id;
        // All six checks share one id variable, and a break at any of them leaves id at that view.
        // For example, id holds R.id.tvResult if the first four are found, and the lookup for
        // tvTime is skipped.
        missingId: {
            id = R.id.btnChart;
            ImageButton btnChart = ViewBindings.findChildViewById(rootView, id);
            if (btnChart == null) {
                break missingId;
            }

            id = R.id.btnPlay;
            TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.tvBadge;
            TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvResult;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Casting the root assumes it is a LinearLayout.
            return new ItemGaliCardBinding((LinearLayout) rootView, btnChart, btnPlay, tvBadge, tvName, tvResult,
                    tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
