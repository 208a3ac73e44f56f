/*
 * Gives typed access to the home_activity_main layout: a content container, a bottom bar and four
 * tab views. inflate creates the tree and delegates to bind. bind looks up each required child in
 * a fixed order and throws with the resource name of the first one missing. mainRoot is not looked
 * up at all; it is the root view itself, so it can never be the view reported as missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.main.R;
import com.obvavex.view.ss.SuperTextView;

public final class MainTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * The same object that getRoot returns, exposed as a second field.
   */
  @NonNull
  public final RelativeLayout mainRoot;

  @NonNull
  public final LinearLayout bottomTabLayout;

  @NonNull
  public final SuperTextView findTab;

  @NonNull
  public final SuperTextView homeTab;

  @NonNull
  public final SuperTextView mineTab;

  @NonNull
  public final SuperTextView watchTab;

  private MainTabBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull RelativeLayout mainRoot, @NonNull LinearLayout bottomTabLayout,
      @NonNull SuperTextView findTab, @NonNull SuperTextView homeTab, @NonNull SuperTextView mineTab,
      @NonNull SuperTextView watchTab) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.mainRoot = mainRoot;
    this.bottomTabLayout = bottomTabLayout;
    this.findTab = findTab;
    this.homeTab = homeTab;
    this.mineTab = mineTab;
    this.watchTab = watchTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; a non-null parent only
    // lends layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.home_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.flMainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is cast. A root that is not a
      // RelativeLayout throws ClassCastException now, after flMainContainer is found but before
      // llMainBottom is searched.
      RelativeLayout mainRoot = (RelativeLayout) rootView;

      id = R.id.llMainBottom;
      LinearLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.mainTabFindIcon;
      SuperTextView findTab = ViewBindings.findChildViewById(rootView, id);
      if (findTab == null) {
        break missingId;
      }

      id = R.id.mainTabHomeIcon;
      SuperTextView homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.mainTabMineIcon;
      SuperTextView mineTab = ViewBindings.findChildViewById(rootView, id);
      if (mineTab == null) {
        break missingId;
      }

      id = R.id.mainTabWatchIcon;
      SuperTextView watchTab = ViewBindings.findChildViewById(rootView, id);
      if (watchTab == null) {
        break missingId;
      }

      // mainRoot and the first argument are the same RelativeLayout, so the cast here repeats the
      // one made earlier and cannot fail on its own.
      return new MainTabBinding((RelativeLayout) rootView, mainContainer, mainRoot,
          bottomTabLayout, findTab, homeTab, mineTab, watchTab);
    }
    // For example, if mainTabMineIcon is absent, findTab and homeTab resolve, id is
    // R.id.mainTabMineIcon at the break, and that name is reported; mainTabWatchIcon is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
