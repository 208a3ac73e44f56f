/*
 * Binds the personal page: inflate builds user_fragment_person, and bind collects thirteen child
 * views by id, from the spacer and avatar through the VIP views to three entry rows. The lookups
 * run top to bottom. The first id that finds nothing exits the labelled block and becomes a
 * NullPointerException naming that resource, so a layout that drops any of these ids fails at bind
 * time rather than at first use. Every field is final and set once by the private constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCImageView;
import com.obvavex.user.R;

/**
 * Holds the views of user_fragment_person; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class FragmentPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View vEmpty;

  @NonNull
  public final RCImageView avatarView;

  @NonNull
  public final TextView nicknameView;

  @NonNull
  public final TextView userIdView;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final FrameLayout flNormalVip;

  @NonNull
  public final TextView expirationView;

  @NonNull
  public final TextView tvVipState;

  @NonNull
  public final TextView vipActionView;

  @NonNull
  public final ImageView ivLongVip;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final LinearLayout kCoinLayout;

  @NonNull
  public final LinearLayout webLayout;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentPersonBinding(@NonNull LinearLayout root,
      @NonNull View vEmpty,
      @NonNull RCImageView avatarView,
      @NonNull TextView nicknameView,
      @NonNull TextView userIdView,
      @NonNull ImageView settingsButton,
      @NonNull FrameLayout flNormalVip,
      @NonNull TextView expirationView,
      @NonNull TextView tvVipState,
      @NonNull TextView vipActionView,
      @NonNull ImageView ivLongVip,
      @NonNull LinearLayout accountLayout,
      @NonNull LinearLayout kCoinLayout,
      @NonNull LinearLayout webLayout) {
    this.root = root;
    this.vEmpty = vEmpty;
    this.avatarView = avatarView;
    this.nicknameView = nicknameView;
    this.userIdView = userIdView;
    this.settingsButton = settingsButton;
    this.flNormalVip = flNormalVip;
    this.expirationView = expirationView;
    this.tvVipState = tvVipState;
    this.vipActionView = vipActionView;
    this.ivLongVip = ivLongVip;
    this.accountLayout = accountLayout;
    this.kCoinLayout = kCoinLayout;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; the optional attach below keeps bind working on the inflated root.
    View root = inflater.inflate(R.layout.user_fragment_person, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    // The root goes to bind whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it is the one that was absent.
    int id;
    missingId: {
      // vEmpty is typed as a plain View, so a view of any kind with this id passes.
      id = R.id.vEmpty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // Field names do not always match ids: avatarView comes from ivAvatar and settingsButton
      // from ivSetting.
      id = R.id.ivAvatar;
      RCImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameView == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView userIdView = ViewBindings.findChildViewById(rootView, id);
      if (userIdView == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.flNormalVip;
      FrameLayout flNormalVip = ViewBindings.findChildViewById(rootView, id);
      if (flNormalVip == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView expirationView = ViewBindings.findChildViewById(rootView, id);
      if (expirationView == null) {
        break missingId;
      }

      id = R.id.tvVipState;
      TextView tvVipState = ViewBindings.findChildViewById(rootView, id);
      if (tvVipState == null) {
        break missingId;
      }

      id = R.id.tvVipAction;
      TextView vipActionView = ViewBindings.findChildViewById(rootView, id);
      if (vipActionView == null) {
        break missingId;
      }

      id = R.id.ivLongVip;
      ImageView ivLongVip = ViewBindings.findChildViewById(rootView, id);
      if (ivLongVip == null) {
        break missingId;
      }

      // The account row is read from the llLike id.
      id = R.id.llLike;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.llKCoin;
      LinearLayout kCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (kCoinLayout == null) {
        break missingId;
      }

      id = R.id.llWeb;
      LinearLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout, and the arguments follow the
      // constructor's parameter order.
      return new FragmentPersonBinding((LinearLayout) rootView, vEmpty, avatarView, nicknameView, userIdView, settingsButton, flNormalVip, expirationView, tvVipState, vipActionView, ivLongVip, accountLayout, kCoinLayout, webLayout);
    }
    // getResourceName gives the full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
