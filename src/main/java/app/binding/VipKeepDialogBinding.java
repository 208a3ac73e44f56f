/*
 * Gives typed access to the views of the home_dialog_vip_keep layout: a RelativeLayout root with
 * two SuperFrameLayouts, three ImageViews, two LinearLayouts, a SuperTextView and a TextView.
 * inflate builds the layout and passes its root to bind. bind finds the nine children by id, in
 * the order of the constructor's parameters. It either returns a binding with every field set or
 * throws for the first id it cannot find, so one missing view stops the whole dialog from binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;
import com.obvavex.view.ss.SuperFrameLayout;
import com.obvavex.view.ss.SuperTextView;

public final class VipKeepDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SuperFrameLayout flAlipay;

  @NonNull
  public final SuperFrameLayout flWechatPay;

  @NonNull
  public final ImageView ivAliChoose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWeChatChoose;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final SuperTextView tvGo;

  @NonNull
  public final TextView tvTip;

  private VipKeepDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull SuperFrameLayout flAlipay, @NonNull SuperFrameLayout flWechatPay,
      @NonNull ImageView ivAliChoose, @NonNull ImageView ivClose, @NonNull ImageView ivWeChatChoose,
      @NonNull LinearLayout ll1, @NonNull LinearLayout llPay, @NonNull SuperTextView tvGo,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flAlipay = flAlipay;
    this.flWechatPay = flWechatPay;
    this.ivAliChoose = ivAliChoose;
    this.ivClose = ivClose;
    this.ivWeChatChoose = ivWeChatChoose;
    this.ll1 = ll1;
    this.llPay = llPay;
    this.tvGo = tvGo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipKeepDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipKeepDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only provides layout parameters and bind
    // receives the dialog root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_dialog_vip_keep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipKeepDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest is reported. For example, with both ivClose and tvTip gone, the message
      // names ivClose.
      id = R.id.flAlipay;
      SuperFrameLayout flAlipay = ViewBindings.findChildViewById(rootView, id);
      if (flAlipay == null) {
        break missingId;
      }

      id = R.id.flWechatPay;
      SuperFrameLayout flWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (flWechatPay == null) {
        break missingId;
      }

      id = R.id.ivAliChoose;
      ImageView ivAliChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivAliChoose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivWeChatChoose;
      ImageView ivWeChatChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChatChoose == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.llPay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.tvGo;
      SuperTextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      // The found view is assigned as a TextView, so a view of an incompatible type under this id
      // throws ClassCastException instead of the missing-view error.
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // All nine children were found here, but the root must still be a RelativeLayout for the
      // cast to succeed.
      return new VipKeepDialogBinding((RelativeLayout) rootView, flAlipay, flWechatPay, ivAliChoose,
          ivClose, ivWeChatChoose, ll1, llPay, tvGo, tvTip);
    }
    // getResourceName turns the numeric id left in id into its full resource name. The message
    // therefore reads "Missing required view with ID: " followed by a name ending in id/tvGo when
    // tvGo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
