/*
 * Binds the privacy screen: a TitleView and a SwitchItemView found by id under a LinearLayout
 * root. inflate builds user_activity_privacy unattached and passes its root to bind. bind fails
 * with a NullPointerException naming the first absent id.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.view.TitleView;
import com.obvavex.user.R;
import user.ui.view.SwitchItemView;

/**
 * Holds the views of user_activity_privacy; the root must be a LinearLayout and every listed
 * view is required.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final SwitchItemView privacySwitch;

  private ActivityPrivacyBinding(@NonNull LinearLayout root,
      @NonNull TitleView titleView,
      @NonNull SwitchItemView privacySwitch) {
    this.root = root;
    this.titleView = titleView;
    this.privacySwitch = privacySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_privacy, parent, false);
    // Adding by hand keeps the return value as the inflated root; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the missing view.
    missingId: {
      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The switch is looked up only after the title has been found.
      id = R.id.privacySwitch;
      SwitchItemView privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ActivityPrivacyBinding((LinearLayout) rootView, titleView, privacySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
