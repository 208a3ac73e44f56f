/*
 * Binds the views of the fund_fragment_vip layout to typed fields so callers reach each child
 * without looking it up themselves. Its children are agree, bao and wei check images, bao and wei
 * frame layouts, an avatar, a list, a GIF image and four texts, among them a tip and a VIP state
 * text. inflate builds the view and passes it to bind. bind resolves twelve required children one
 * by one and returns a binding only when all twelve exist. The first id that cannot be found is
 * reported by resource name in a NullPointerException, so layout and binding must keep the same
 * ids and view types.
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
 * Instances come only from bind through the private constructor, so none of the twelve child
 * fields nor the root can be null.
 */
public final class VipBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView agreeCheck;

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
     * The view with id tvGo is held as a GifImageView, so the layout must declare that type for
     * this id or the lookup's cast fails.
     */
    @NonNull
    public final GifImageView goImage;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView vipStateText;

    private VipBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView agreeCheck, @NonNull ImageView baoCheck,
            @NonNull ImageView weiCheck, @NonNull FrameLayout baoLayout, @NonNull FrameLayout weiLayout,
            @NonNull RCImageView avatarImage, @NonNull RecyclerView recyclerView, @NonNull TextView agreeText,
            @NonNull GifImageView goImage, @NonNull TextView idText, @NonNull TextView tipText,
            @NonNull TextView vipStateText) {
        this.rootLayout = rootLayout;
        this.agreeCheck = agreeCheck;
        this.baoCheck = baoCheck;
        this.weiCheck = weiCheck;
        this.baoLayout = baoLayout;
        this.weiLayout = weiLayout;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.agreeText = agreeText;
        this.goImage = goImage;
        this.idText = idText;
        this.tipText = tipText;
        this.vipStateText = vipStateText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent, so the inflated root has no container layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the call returns the layout root itself and not parent;
        // bind needs that root, and attaching is done by addView below.
        View root = inflater.inflate(R.layout.fund_fragment_vip, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null because
            // addView is called on it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step stores the next id before searching, so at any break id holds exactly the id
        // that failed; with cbAgree present and cbBao missing, the message names cbBao even if
        // later ids are missing too.
        missingId: {
            id = R.id.cbAgree;
            ImageView agreeCheck = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheck == null) {
                break missingId;
            }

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
            GifImageView goImage = ViewBindings.findChildViewById(rootView, id);
            if (goImage == null) {
                break missingId;
            }

            id = R.id.tvId;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.tvVipState;
            // findChildViewById is generic, so the assignment casts whatever view carries this id;
            // a view that is not a TextView throws ClassCastException instead of taking the
            // missing-view path.
            TextView vipStateText = ViewBindings.findChildViewById(rootView, id);
            if (vipStateText == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root is cast to FrameLayout, so a
            // layout whose root has another type fails here.
            return new VipBinding((FrameLayout) rootView, agreeCheck, baoCheck, weiCheck, baoLayout, weiLayout,
                    avatarImage, recyclerView, agreeText, goImage, idText, tipText, vipStateText);
        }
        // getResourceName turns the numeric id into its readable resource name for the message;
        // the local String can reuse the label's name because labels are in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
