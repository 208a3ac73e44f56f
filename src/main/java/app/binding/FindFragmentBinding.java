/*
 * Gives typed access to the views of the home_fragment_find layout: a FrameLayout root, a
 * SwipeRefreshLoading, a VerticalViewPager and an included section bound through
 * RefreshBarBinding. inflate builds the layout and passes its root to bind. bind resolves each
 * child by id in order and returns a binding only when all are present; otherwise it throws naming
 * the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.view.SwipeRefreshLoading;
import com.obvavex.main.R;
import com.obvavex.main.view.VerticalViewPager;

public final class FindFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshBarBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLoading swipeRefresh;

  @NonNull
  public final VerticalViewPager viewPager;

  private FindFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshBarBinding emptyLayout, @NonNull SwipeRefreshLoading swipeRefresh,
      @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.swipeRefresh = swipeRefresh;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters while bind still gets the
    // layout root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.luEmpty;
      View luEmpty = ViewBindings.findChildViewById(rootView, id);
      if (luEmpty == null) {
        break missingId;
      }
      // The found luEmpty view is bound as a nested RefreshBarBinding, so it must be a
      // LinearLayout holding tvRefresh. Otherwise the nested bind throws with the name of
      // tvRefresh, or the cast fails, before swipeRefresh is looked up.
      RefreshBarBinding emptyLayout = RefreshBarBinding.bind(luEmpty);

      id = R.id.swipeRefresh;
      SwipeRefreshLoading swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.viewPager;
      VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FindFragmentBinding((FrameLayout) rootView, emptyLayout, swipeRefresh, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
