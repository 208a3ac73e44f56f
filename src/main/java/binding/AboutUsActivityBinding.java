/*
 * Binds the about-us screen: inflate builds user_activity_about_us, and bind finds the title bar
 * and five text views by id. bind tries the ids in order and stops at the first one that is
 * absent, throwing a NullPointerException that names its resource. Only when all views are found
 * does it build the binding, with the root cast to LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.view.TitleView;
import com.obvavex.user.R;

/**
 * Holds the views of user_activity_about_us; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class AboutUsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final TextView contactCodeView;

  @NonNull
  public final TextView privacyView;

  private AboutUsActivityBinding(@NonNull LinearLayout root,
      @NonNull TitleView titleView,
      @NonNull TextView versionText,
      @NonNull TextView emailView,
      @NonNull TextView phoneView,
      @NonNull TextView contactCodeView,
      @NonNull TextView privacyView) {
    this.root = root;
    this.titleView = titleView;
    this.versionText = versionText;
    this.emailView = emailView;
    this.phoneView = phoneView;
    this.contactCodeView = contactCodeView;
    this.privacyView = privacyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and the root is added by hand below, so bind still
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.user_activity_about_us, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsActivityBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Field names differ from ids: versionText comes from tvVersion.
      id = R.id.tvVersion;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.tvContactCode;
      TextView contactCodeView = ViewBindings.findChildViewById(rootView, id);
      if (contactCodeView == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other view type.
      return new AboutUsActivityBinding((LinearLayout) rootView, titleView, versionText, emailView, phoneView, contactCodeView, privacyView);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
