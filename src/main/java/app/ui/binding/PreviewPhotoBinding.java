/*
 * Binds the photo preview screen. inflate builds the view tree and bind collects the page
 * indicator, an empty placeholder view and the view pager under a FrameLayout root. The holder is
 * created only when every child resolves, and bind otherwise throws with the missing id's name, so
 * a caller gets either a full binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rd.PageIndicatorView;
import com.obvavex.base.R;
import com.obvavex.base.view.pager.FixedViewPager;

public final class PreviewPhotoBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final PageIndicatorView indicatorView;

  /**
   * Typed as plain View, so any view class may carry the vEmpty id in the layout.
   */
  @NonNull public final View emptyView;

  @NonNull public final FixedViewPager viewPager;

  private PreviewPhotoBinding(
      @NonNull FrameLayout rootView,
      @NonNull PageIndicatorView indicatorView,
      @NonNull View emptyView,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.emptyView = emptyView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachToParent is true, it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.indicatorView;
      PageIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other type fails with
      // ClassCastException rather than the missing-view exception.
      return new PreviewPhotoBinding((FrameLayout) rootView, indicatorView, emptyView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
