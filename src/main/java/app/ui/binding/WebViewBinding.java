/*
 * Binds the web page screen layout. inflate builds its view tree and bind pulls out the back
 * button, share button and web view under a FrameLayout root. All three must be present, checked
 * in the order back, share, web view, and bind throws naming the first absent one. Callers
 * therefore never get a holder with null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.R;
import com.obvavex.base.view.FixedWebView;

public final class WebViewBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView backButton;

  @NonNull public final ImageView shareButton;

  @NonNull public final FixedWebView webView;

  private WebViewBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView backButton,
      @NonNull ImageView shareButton,
      @NonNull FixedWebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is neither attached to a parent nor given layout params by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes layout params;
    // the addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.webView;
      FixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // If the layout's top element is not a FrameLayout, this cast fails with ClassCastException
      // rather than the missing-view exception.
      return new WebViewBinding((FrameLayout) rootView, backButton, shareButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
