/*
 * Binds the views of the fund_fragment_recharge layout to typed fields: two check images and two
 * frame layouts for bao and wei, an avatar, a list, a GIF image and three texts. inflate turns the
 * layout into a view and hands it to bind. bind resolves ten required children in a fixed order
 * and constructs the binding only when all ten are present. If one is absent, its id is turned
 * into a resource name and thrown in a NullPointerException. A layout edit that drops or renames
 * one of these ids therefore fails at bind time, not later when the field is used.
 */
package fund.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCImageView;
import com.obvavex.base.view.image.GifImageView;
import com.obvavex.fund.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and all ten child fields
 * are non-null afterwards.
 */
public final class RechargeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView baoCheck;

    @NonNull
    public final ImageView weiCheck;

    @NonNull
    public final FrameLayout baoLayout;

    @NonNull
    public final FrameLayout weiLayout;

    @NonNull
    public final RCImageView avatarImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView agreeText;

    /**
     * The view behind tvGo is bound as a GifImageView, so the layout must declare that type under
     * this id.
     */
    @NonNull
    public final GifImageView goImage;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView totalText;

    private RechargeBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView baoCheck,
            @NonNull ImageView weiCheck, @NonNull FrameLayout baoLayout, @NonNull FrameLayout weiLayout,
            @NonNull RCImageView avatarImage, @NonNull RecyclerView recyclerView, @NonNull TextView agreeText,
            @NonNull GifImageView goImage, @NonNull TextView idText, @NonNull TextView totalText) {
        this.rootLayout = rootLayout;
        this.baoCheck = baoCheck;
        this.weiCheck = weiCheck;
        this.baoLayout = baoLayout;
        this.weiLayout = weiLayout;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.agreeText = agreeText;
        this.goImage = goImage;
        this.idText = idText;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates with no parent, so the root gets no layout params from a container
        // and is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout root instead of parent, which bind
        // needs; attaching, when asked for, is done by the explicit addView below, and a null
        // parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.fund_fragment_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RechargeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // The order of the lookups decides which id is reported: if both rcList and tvTotal are
        // missing, id still holds rcList when the break happens, so only rcList is named.
        missingId: {
            id = R.id.cbBao;
            ImageView baoCheck = ViewBindings.findChildViewById(rootView, id);
            if (baoCheck == null) {
                break missingId;
            }

            id = R.id.cbWei;
            ImageView weiCheck = ViewBindings.findChildViewById(rootView, id);
            if (weiCheck == null) {
                break missingId;
            }

            id = R.id.flBao;
            FrameLayout baoLayout = ViewBindings.findChildViewById(rootView, id);
            if (baoLayout == null) {
                break missingId;
            }

            id = R.id.flWei;
            FrameLayout weiLayout = ViewBindings.findChildViewById(rootView, id);
            if (weiLayout == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            RCImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.rcList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvAgree;
            TextView agreeText = ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.tvGo;
            // findChildViewById is generic, so the assignment casts the found view; a view of
            // another type under tvGo throws ClassCastException here rather than reaching the
            // missing-view path.
            GifImageView goImage = ViewBindings.findChildViewById(rootView, id);
            if (goImage == null) {
                break missingId;
            }

            id = R.id.tvId;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so bind only accepts a view of that type as the
            // layout root.
            return new RechargeBinding((FrameLayout) rootView, baoCheck, weiCheck, baoLayout, weiLayout, avatarImage,
                    recyclerView, agreeText, goImage, idText, totalText);
        }
        // getResourceName maps the numeric id back to its readable name for the message; the
        // String may reuse the label's name because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
