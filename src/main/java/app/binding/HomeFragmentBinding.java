/*
 * Gives typed access to the views of the home_fragment_home layout: a RelativeLayout root with a
 * TabLayout, a ViewPager2, a plain View and an included section bound through RefreshTextBinding.
 * inflate builds the layout and passes its root to bind. bind finds the four children by id in
 * order and either returns a full binding or throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvavex.main.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshTextBinding emptyLayout;

  @NonNull
  public final TabLayout trendTabLayout;

  @NonNull
  public final ViewPager2 trendViewPager;

  @NonNull
  public final View vEmpty;

  private HomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshTextBinding emptyLayout, @NonNull TabLayout trendTabLayout,
      @NonNull ViewPager2 trendViewPager, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.trendTabLayout = trendTabLayout;
    this.trendViewPager = trendViewPager;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters while bind receives the
    // layout root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.luEmpty;
      View luEmpty = ViewBindings.findChildViewById(rootView, id);
      if (luEmpty == null) {
        break missingId;
      }
      // luEmpty is bound as a nested RefreshTextBinding, so it must be a LinearLayout containing
      // tvRefresh. A failure there surfaces before trendTabLayout is checked.
      RefreshTextBinding emptyLayout = RefreshTextBinding.bind(luEmpty);

      id = R.id.trendTabLayout;
      TabLayout trendTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendTabLayout == null) {
        break missingId;
      }

      id = R.id.trendViewPager;
      ViewPager2 trendViewPager = ViewBindings.findChildViewById(rootView, id);
      if (trendViewPager == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose root is another type throws
      // ClassCastException even when all four children exist.
      return new HomeFragmentBinding((RelativeLayout) rootView, emptyLayout, trendTabLayout,
          trendViewPager, vEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
