/*
 * Binds the views of the usr_activity_set layout to typed fields: fifteen required children plus
 * the root. It uses the same flow as the other bindings here: inflate delegates to bind, and bind
 * either returns a fully populated object or throws on the first missing id. The lookups run in a
 * fixed order that differs from the field and constructor order. That order decides which missing
 * view is reported when several are absent. Every field is final and set once by the private
 * constructor. As a result, no field can be null after bind returns.
 */
package user.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCImageView;
import com.obvavex.base.view.KVCombinationView;
import com.obvavex.base.view.TitleView;
import com.obvavex.user.R;
import com.obvavex.view.ss.SuperTextView;

public final class SettingActivityBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the root to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final KVCombinationView aboutUsItem;

  @NonNull
  public final KVCombinationView cancelItem;

  /**
   * Bound from R.id.ivAvatar. Its type is RCImageView, so the cast in bind relies on the layout
   * declaring that class for this id.
   */
  @NonNull
  public final RCImageView avatarImage;

  @NonNull
  public final KVCombinationView clearItem;

  /**
   * Bound from R.id.tvLoginOut as a SuperTextView rather than a plain TextView.
   */
  @NonNull
  public final SuperTextView loginOutText;

  @NonNull
  public final KVCombinationView notificationItem;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final KVCombinationView privacyPolicyItem;

  @NonNull
  public final KVCombinationView selfInformationItem;

  @NonNull
  public final KVCombinationView switchServerItem;

  @NonNull
  public final KVCombinationView teenagerItem;

  @NonNull
  public final KVCombinationView thirdInformationItem;

  @NonNull
  public final KVCombinationView updateItem;

  @NonNull
  public final KVCombinationView userAgreeItem;

  /**
   * Bound from R.id.tvTitle, not R.id.title as in the other bindings in this package. A layout
   * that used title here would fail in bind.
   */
  @NonNull
  public final TitleView titleView;

  /**
   * Bound from R.id.llWeiXin. It is the only child typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout weiXinLayout;

  /**
   * The parameter order must match the argument order in bind. Many parameters share the type
   * KVCombinationView, so a swapped pair would still compile and silently bind the wrong rows.
   */
  private SettingActivityBinding(@NonNull RelativeLayout root, @NonNull KVCombinationView aboutUsItem,
      @NonNull KVCombinationView cancelItem, @NonNull RCImageView avatarImage,
      @NonNull KVCombinationView clearItem, @NonNull SuperTextView loginOutText,
      @NonNull KVCombinationView notificationItem, @NonNull TextView nicknameText,
      @NonNull KVCombinationView privacyPolicyItem,
      @NonNull KVCombinationView selfInformationItem,
      @NonNull KVCombinationView switchServerItem, @NonNull KVCombinationView teenagerItem,
      @NonNull KVCombinationView thirdInformationItem, @NonNull KVCombinationView updateItem,
      @NonNull KVCombinationView userAgreeItem, @NonNull TitleView titleView,
      @NonNull LinearLayout weiXinLayout) {
    this.root = root;
    this.aboutUsItem = aboutUsItem;
    this.cancelItem = cancelItem;
    this.avatarImage = avatarImage;
    this.clearItem = clearItem;
    this.loginOutText = loginOutText;
    this.notificationItem = notificationItem;
    this.nicknameText = nicknameText;
    this.privacyPolicyItem = privacyPolicyItem;
    this.selfInformationItem = selfInformationItem;
    this.switchServerItem = switchServerItem;
    this.teenagerItem = teenagerItem;
    this.thirdInformationItem = thirdInformationItem;
    this.updateItem = updateItem;
    this.userAgreeItem = userAgreeItem;
    this.titleView = titleView;
    this.weiXinLayout = weiXinLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attach is forced to false. When
    // attachToParent is true the view is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.usr_activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id name, starting at ivAvatar. If both kvClear and tvNickname
    // are missing, id still holds kvClear when the block breaks. That is the name reported, and
    // the later lookups never run.
    missingId: {
      id = R.id.ivAvatar;
      RCImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.kvAboutUs;
      KVCombinationView aboutUsItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsItem == null) {
        break missingId;
      }

      id = R.id.kvCancel;
      KVCombinationView cancelItem = ViewBindings.findChildViewById(rootView, id);
      if (cancelItem == null) {
        break missingId;
      }

      id = R.id.kvClear;
      KVCombinationView clearItem = ViewBindings.findChildViewById(rootView, id);
      if (clearItem == null) {
        break missingId;
      }

      id = R.id.kvNotification;
      KVCombinationView notificationItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.kvPrivacyPolicy;
      KVCombinationView privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.kvSelfInformation;
      KVCombinationView selfInformationItem = ViewBindings.findChildViewById(rootView, id);
      if (selfInformationItem == null) {
        break missingId;
      }

      id = R.id.kvSwitchServer;
      KVCombinationView switchServerItem = ViewBindings.findChildViewById(rootView, id);
      if (switchServerItem == null) {
        break missingId;
      }

      id = R.id.kvTeenager;
      KVCombinationView teenagerItem = ViewBindings.findChildViewById(rootView, id);
      if (teenagerItem == null) {
        break missingId;
      }

      id = R.id.kvThirdInformation;
      KVCombinationView thirdInformationItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdInformationItem == null) {
        break missingId;
      }

      id = R.id.kvUpdate;
      KVCombinationView updateItem = ViewBindings.findChildViewById(rootView, id);
      if (updateItem == null) {
        break missingId;
      }

      id = R.id.kvUserAgree;
      KVCombinationView userAgreeItem = ViewBindings.findChildViewById(rootView, id);
      if (userAgreeItem == null) {
        break missingId;
      }

      id = R.id.llWeiXin;
      LinearLayout weiXinLayout = ViewBindings.findChildViewById(rootView, id);
      if (weiXinLayout == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      SuperTextView loginOutText = ViewBindings.findChildViewById(rootView, id);
      if (loginOutText == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above. When a
      // view is added or removed, both lists must be edited consistently.
      return new SettingActivityBinding((RelativeLayout) rootView, aboutUsItem, cancelItem,
          avatarImage, clearItem, loginOutText, notificationItem, nicknameText, privacyPolicyItem,
          selfInformationItem, switchServerItem, teenagerItem, thirdInformationItem, updateItem,
          userAgreeItem, titleView, weiXinLayout);
    }
    // The message is built only on the break path; id holds the last id that was tried, which is
    // the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
