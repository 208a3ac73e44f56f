/*
 * Binds the views of the fund_fragment_kcoin_record layout to typed fields, either by inflating
 * that layout or by wrapping a view that is already inflated. Both inflate overloads end in bind.
 * bind looks up each required child by id and builds the binding only when every one is found.
 * Otherwise it throws, naming the first id it could not find.
 */
package fund.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.fund.R;
import com.obvavex.view.ss.SuperTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null once one is returned.
 */
public final class KcoinRecordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SuperTextView backText;

    private KcoinRecordBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerView recyclerView, @NonNull SuperTextView backText) {
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.backText = backText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static KcoinRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KcoinRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root instead of
        // parent, which is the view bind expects; parent still supplies layout params, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fund_fragment_kcoin_record, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KcoinRecordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.llEmpty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // Lookups run in this fixed order; if both rcList and tvBack are missing, id still
            // holds rcList at the break, so only rcList is reported.
            id = R.id.rcList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvBack;
            SuperTextView backText = ViewBindings.findChildViewById(rootView, id);
            if (backText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of any other type fails here with a
            // ClassCastException rather than the missing-view error.
            return new KcoinRecordBinding((FrameLayout) rootView, emptyLayout, recyclerView, backText);
        }
        // The local String can share the label's name because labels live in their own namespace;
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
