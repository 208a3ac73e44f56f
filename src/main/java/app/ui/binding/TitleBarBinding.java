/*
 * Binds a title bar whose views go straight into a caller's container instead of under a root of
 * their own. inflate adds the layout's views into the given parent and then binds the parent
 * itself, so getRoot returns that container and every lookup searches it. bind finds the six bar
 * views by id and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.R;

public final class TitleBarBinding implements ViewBinding {

  /**
   * Holds whatever view was passed to bind, which after inflate is the caller's parent; no cast is
   * applied, so any View type works.
   */
  @NonNull private final View rootView;

  @NonNull public final ImageView actionButton;

  @NonNull public final TextView titleBack;

  @NonNull public final ImageView titleCloseButton;

  @NonNull public final FrameLayout actionContainer;

  @NonNull public final TextView actionText;

  @NonNull public final TextView titleText;

  private TitleBarBinding(
      @NonNull View rootView,
      @NonNull ImageView actionButton,
      @NonNull TextView titleBack,
      @NonNull ImageView titleCloseButton,
      @NonNull FrameLayout actionContainer,
      @NonNull TextView actionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleBack = titleBack;
    this.titleCloseButton = titleCloseButton;
    this.actionContainer = actionContainer;
    this.actionText = actionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail here with
    // the message "parent" instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the parent, not
    // the returned view, is bound next.
    inflater.inflate(R.layout.view_title, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnAction;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btnTitleBack;
      TextView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.btnTitleClose;
      ImageView titleCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (titleCloseButton == null) {
        break missingId;
      }

      id = R.id.llAction;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tvTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TitleBarBinding(rootView, actionButton, titleBack, titleCloseButton,
          actionContainer, actionText, titleText);
    }
    // For example, if btnAction and btnTitleBack resolve but btnTitleClose does not, id holds
    // R.id.btnTitleClose and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
