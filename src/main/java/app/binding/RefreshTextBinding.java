/*
 * Wraps an existing LinearLayout holding a TextView with id tvRefresh, and HomeFragmentBinding
 * calls bind on its luEmpty view. No inflate method exists, so the layout must already be built
 * before binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;

public final class RefreshTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvRefresh;

  private RefreshTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView tvRefresh) {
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
  public static RefreshTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // container is the root cast to LinearLayout, so container and getRoot() are the same
      // object. A root of another type fails with ClassCastException before tvRefresh is looked
      // up.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new RefreshTextBinding((LinearLayout) rootView, container, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
