/*
 * Binds the item_chart_row layout: a LinearLayout root with four TextViews, tvC1, tvC2, tvC3 and
 * tvDate. inflate builds the tree from the layout and calls bind, which looks the children up in
 * that order. The first missing one stops the process and raises a NullPointerException carrying
 * its resource name, so callers never receive a binding with a null field.
 */
package com.belbevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbevel.app.R;

public final class ItemChartRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvC1;

    @NonNull
    public final TextView tvC2;

    @NonNull
    public final TextView tvC3;

    @NonNull
    public final TextView tvDate;

    private ItemChartRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvC1, @NonNull TextView tvC2,
            @NonNull TextView tvC3, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.tvC1 = tvC1;
        this.tvC2 = tvC2;
        this.tvC3 = tvC3;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChartRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChartRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only to build layout parameters, and the attach flag is
        // forced to false. When attachment is requested it goes through addView, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_chart_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChartRowBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block works like a set of early exits: any break skips construction and
        // falls through to the throw. id is left at the failed lookup, for instance R.id.tvC3 when
        // tvC1 and tvC2 were found.
        missingId: {
            id = R.id.tvC1;
            TextView tvC1 = ViewBindings.findChildViewById(rootView, id);
            if (tvC1 == null) {
                break missingId;
            }

            id = R.id.tvC2;
            TextView tvC2 = ViewBindings.findChildViewById(rootView, id);
            if (tvC2 == null) {
                break missingId;
            }

            id = R.id.tvC3;
            TextView tvC3 = ViewBindings.findChildViewById(rootView, id);
            if (tvC3 == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            return new ItemChartRowBinding((LinearLayout) rootView, tvC1, tvC2, tvC3, tvDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
