/*
 * Maps the membership purchase layout onto typed fields. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent, then call bind. bind finds the twelve
 * child views in field order and stops at the first one that is absent. A binding exists only when
 * every lookup succeeded, so callers can use each public field without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.fund.R;

/**
 * Binds the buy-membership screen: account header, plan list, pay channels, agreement and the buy button.
 */
public final class OpenMemberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flAlipay;

  @NonNull
  public final FrameLayout flWechatpay;

  /**
   * Bound from iv_pay_selected_aliipay and spelled the same way. Renaming that id in the layout
   * stops bind from compiling until the R.id reference is changed too.
   */
  @NonNull
  public final ImageView ivPaySelectedAliipay;

  @NonNull
  public final ImageView ivPaySelectedWechat;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvTip;

  /**
   * A plain ImageView rather than a CheckBox, so it keeps no checked state of its own. Any
   * agreement state has to be tracked outside the view.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvIntroduce;

  /**
   * The RecyclerView shows rows only after the caller sets an adapter and a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMember;

  /**
   * Typed as a TextView, so code using the binding sees only TextView methods, however the layout
   * styles it.
   */
  @NonNull
  public final TextView btnOpen;

  /**
   * Private, so instances come only from bind, after each argument was found.
   */
  private OpenMemberBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flAlipay,
      @NonNull FrameLayout flWechatpay, @NonNull ImageView ivPaySelectedAliipay,
      @NonNull ImageView ivPaySelectedWechat, @NonNull ImageView ivHead, @NonNull TextView tvId,
      @NonNull TextView tvTip, @NonNull ImageView checkbox, @NonNull TextView tvAgreeContent,
      @NonNull TextView tvIntroduce, @NonNull RecyclerView rvMember, @NonNull TextView btnOpen) {
    this.rootView = rootView;
    this.flAlipay = flAlipay;
    this.flWechatpay = flWechatpay;
    this.ivPaySelectedAliipay = ivPaySelectedAliipay;
    this.ivPaySelectedWechat = ivPaySelectedWechat;
    this.ivHead = ivHead;
    this.tvId = tvId;
    this.tvTip = tvTip;
    this.checkbox = checkbox;
    this.tvAgreeContent = tvAgreeContent;
    this.tvIntroduce = tvIntroduce;
    this.rvMember = rvMember;
    this.btnOpen = btnOpen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static OpenMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. That way the inflater returns the
    // layout's own root rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fund_activity_open_member, parent, false);
    // A true attachToParent with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id names the view that was missing.
    missingId: {
      id = R.id.fl_alipay;
      FrameLayout flAlipay = ViewBindings.findChildViewById(rootView, id);
      if (flAlipay == null) {
        break missingId;
      }

      id = R.id.fl_wechatpay;
      FrameLayout flWechatpay = ViewBindings.findChildViewById(rootView, id);
      if (flWechatpay == null) {
        break missingId;
      }

      id = R.id.iv_pay_selected_aliipay;
      ImageView ivPaySelectedAliipay = ViewBindings.findChildViewById(rootView, id);
      if (ivPaySelectedAliipay == null) {
        break missingId;
      }

      id = R.id.iv_pay_selected_wechat;
      ImageView ivPaySelectedWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivPaySelectedWechat == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_agree_content;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      // Because the cast comes last, a root other than a ScrollView shows up as a
      // ClassCastException, and only when every child is present.
      return new OpenMemberBinding((ScrollView) rootView, flAlipay, flWechatpay, ivPaySelectedAliipay,
          ivPaySelectedWechat, ivHead, tvId, tvTip, checkbox, tvAgreeContent, tvIntroduce, rvMember, btnOpen);
    }
    // getResourceName turns the int id into package:type/entry. If tv_tip is the first absent
    // view, the name ends in id/tv_tip and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
