/*
 * Binds the global gift animation layout. inflate builds the view tree and passes its root to
 * bind, which finds the avatar, operate image and text by id and wraps them with the root in an
 * immutable holder. Only the three-argument inflate exists here, so callers always state the
 * parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvavex.base.R;
import com.obvavex.base.view.image.CircleImageView;
import com.obvavex.view.ss.SuperImageView;
import com.obvavex.view.ss.SuperLinearLayout;

public final class GlobalGiftBinding implements ViewBinding {

  /**
   * bind casts the root to SuperLinearLayout, so the layout's top element must be that type or a
   * subclass of it.
   */
  @NonNull private final SuperLinearLayout rootView;

  @NonNull public final CircleImageView avatarImage;

  @NonNull public final SuperImageView operateImage;

  @NonNull public final TextView contentText;

  private GlobalGiftBinding(
      @NonNull SuperLinearLayout rootView,
      @NonNull CircleImageView avatarImage,
      @NonNull SuperImageView operateImage,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.operateImage = operateImage;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public SuperLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalGiftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_anim_global_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalGiftBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivGlobalAvatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivOperate;
      SuperImageView operateImage = ViewBindings.findChildViewById(rootView, id);
      if (operateImage == null) {
        break missingId;
      }

      id = R.id.tvGlobalText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new GlobalGiftBinding((SuperLinearLayout) rootView, avatarImage, operateImage, contentText);
    }
    // Reached only after a break. The message names the first absent child in lookup order: avatar
    // first, then operate image, then text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
