/*
 * Holds typed references to the children of the home_activity_compilation layout, so callers need
 * no lookups of their own. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each required child by id and throws on the first one that is absent, reporting
 * that id's resource name. The included payment panel is resolved through PayBinding.bind, so its
 * own children are checked inside the same call. Instances come only from bind, and every field is
 * set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;
import com.obvavex.main.view.VerticalViewPager;
import com.obvavex.view.ss.SuperFrameLayout;

public final class CompilationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SuperFrameLayout bottomFrame;

  @NonNull
  public final FrameLayout lockFrame;

  /**
   * This is a nested binding, not a View; the panel's view is reached through
   * openVipLayout.getRoot().
   */
  @NonNull
  public final PayBinding openVipLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView cacheImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final VerticalViewPager viewPager;

  private CompilationBinding(@NonNull RelativeLayout rootView, @NonNull SuperFrameLayout bottomFrame,
      @NonNull FrameLayout lockFrame, @NonNull PayBinding openVipLayout,
      @NonNull ImageView backImage, @NonNull ImageView cacheImage, @NonNull TextView titleText,
      @NonNull View bottomView, @NonNull View emptyView, @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.lockFrame = lockFrame;
    this.openVipLayout = openVipLayout;
    this.backImage = backImage;
    this.cacheImage = cacheImage;
    this.titleText = titleText;
    this.bottomView = bottomView;
    this.emptyView = emptyView;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same view that was passed to bind, typed as its RelativeLayout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompilationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompilationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new layout root rather than the parent,
    // while a non-null parent still supplies layout params for it; attaching by hand afterwards
    // means bind always receives the layout root.
    View root = inflater.inflate(R.layout.home_activity_compilation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompilationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.flBottom;
      SuperFrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.flLock;
      FrameLayout lockFrame = ViewBindings.findChildViewById(rootView, id);
      if (lockFrame == null) {
        break missingId;
      }

      id = R.id.include_open_vip;
      View openVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (openVipLayout == null) {
        break missingId;
      }
      // If the included layout lacks one of its own children, PayBinding.bind throws here with
      // that inner id, before ivBack or any later id is checked.
      PayBinding binding_openVipLayout = PayBinding.bind(openVipLayout);

      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivCache;
      ImageView cacheImage = ViewBindings.findChildViewById(rootView, id);
      if (cacheImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after every child has been found.
      return new CompilationBinding((RelativeLayout) rootView, bottomFrame, lockFrame,
          binding_openVipLayout, backImage, cacheImage, titleText, bottomView, emptyView, viewPager
          );
    }
    // Only reached through a break, so id still holds the lookup that failed: a missing tvTitle
    // leaves id as R.id.tvTitle, and the message ends with a name of the form package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
