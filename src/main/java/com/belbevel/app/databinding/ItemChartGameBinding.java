/*
 * Exposes the four TextViews of the item_chart_game layout, under a LinearLayout root, as final
 * fields. Either inflate overload turns the layout into a view tree and hands it to bind, and bind
 * can also be called on a tree inflated elsewhere. The lookups run btnView, tvInitial, tvName,
 * tvSub in that order. The first miss ends the search with a NullPointerException that names it,
 * so a returned binding has every field non-null.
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

public final class ItemChartGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view carrying the btnView ID must be a TextView or a subclass, because bind assigns the
     * lookup result to a TextView variable.
     */
    @NonNull
    public final TextView btnView;

    @NonNull
    public final TextView tvInitial;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSub;

    private ItemChartGameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnView,
            @NonNull TextView tvInitial, @NonNull TextView tvName, @NonNull TextView tvSub) {
        this.rootView = rootView;
        this.btnView = btnView;
        this.tvInitial = tvInitial;
        this.tvName = tvName;
        this.tvSub = tvSub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChartGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root has no parent and
        // no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChartGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chart_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChartGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnView;
            TextView btnView = ViewBindings.findChildViewById(rootView, id);
            if (btnView == null) {
                break missingId;
            }

            id = R.id.tvInitial;
            TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
            if (tvInitial == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            return new ItemChartGameBinding((LinearLayout) rootView, btnView, tvInitial, tvName, tvSub);
        }
        // Reached only through a break, with id still holding the ID whose lookup returned null;
        // its full resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
