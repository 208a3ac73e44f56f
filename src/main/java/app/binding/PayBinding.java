/*
 * Wraps the payment panel layout in typed fields: an agreement mark and its text, two
 * payment-method frames with selection marks, the plan list, a tip, a title and a pay button.
 * There is only bind and no inflate, so it is built from a view tree that already exists, such as
 * the included panel that CompilationBinding passes in. bind resolves the eleven children in a
 * fixed order. It stops at the first one absent and throws with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;
import com.obvavex.view.ss.SuperTextView;

public final class PayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is an ImageView, not a CheckBox, so it has no checked state of its own to query.
   */
  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final FrameLayout alipayFrame;

  @NonNull
  public final FrameLayout wechatpayFrame;

  @NonNull
  public final ImageView alipaySelected;

  @NonNull
  public final ImageView wechatSelected;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final RecyclerView vipList;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView itemTip;

  @NonNull
  public final SuperTextView payNowButton;

  @NonNull
  public final TextView titleText;

  private PayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView agreeCheck,
      @NonNull FrameLayout alipayFrame, @NonNull FrameLayout wechatpayFrame,
      @NonNull ImageView alipaySelected, @NonNull ImageView wechatSelected,
      @NonNull LinearLayout payLayout, @NonNull RecyclerView vipList, @NonNull TextView agreeText,
      @NonNull TextView itemTip, @NonNull SuperTextView payNowButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.alipayFrame = alipayFrame;
    this.wechatpayFrame = wechatpayFrame;
    this.alipaySelected = alipaySelected;
    this.wechatSelected = wechatSelected;
    this.payLayout = payLayout;
    this.vipList = vipList;
    this.agreeText = agreeText;
    this.itemTip = itemTip;
    this.payNowButton = payNowButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated; this method neither inflates nor attaches anything, it only
   * resolves children and checks the root's type.
   */
  @NonNull
  public static PayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cbAgree;
      // findChildViewById returns a generic type, so a view of the wrong class under this id
      // throws ClassCastException rather than being reported as missing.
      ImageView agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.fl_alipay;
      FrameLayout alipayFrame = ViewBindings.findChildViewById(rootView, id);
      if (alipayFrame == null) {
        break missingId;
      }

      id = R.id.fl_wechatpay;
      FrameLayout wechatpayFrame = ViewBindings.findChildViewById(rootView, id);
      if (wechatpayFrame == null) {
        break missingId;
      }

      id = R.id.iv_pay_selected_aliipay;
      ImageView alipaySelected = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelected == null) {
        break missingId;
      }

      id = R.id.iv_pay_selected_wechat;
      ImageView wechatSelected = ViewBindings.findChildViewById(rootView, id);
      if (wechatSelected == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.rv_vip;
      // The plan list is only located here; any adapter or layout manager has to be set elsewhere
      // on this field.
      RecyclerView vipList = ViewBindings.findChildViewById(rootView, id);
      if (vipList == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tv_item_tip;
      TextView itemTip = ViewBindings.findChildViewById(rootView, id);
      if (itemTip == null) {
        break missingId;
      }

      id = R.id.tv_pay_immediately;
      SuperTextView payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The panel root must be a RelativeLayout; otherwise the cast throws once all eleven
      // children are found.
      return new PayBinding((RelativeLayout) rootView, agreeCheck, alipayFrame, wechatpayFrame,
          alipaySelected, wechatSelected, payLayout, vipList, agreeText, itemTip, payNowButton,
          titleText);
    }
    // If tv_item_tip is absent, the eight earlier lookups succeed, id is R.id.tv_item_tip at the
    // break, and tv_pay_immediately and tv_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
