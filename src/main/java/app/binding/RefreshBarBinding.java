/*
 * Wraps an existing LinearLayout that contains a SuperTextView with id tvRefresh, and
 * FindFragmentBinding calls bind on its luEmpty view. There is no inflate method, so the view tree
 * must already be built before binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;
import com.obvavex.view.ss.SuperTextView;

public final class RefreshBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SuperTextView tvRefresh;

  private RefreshBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SuperTextView tvRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // container is the root itself cast to LinearLayout, so container and getRoot() return the
      // same object. A root of another type throws ClassCastException here, before tvRefresh is
      // searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvRefresh;
      SuperTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new RefreshBarBinding((LinearLayout) rootView, container, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
