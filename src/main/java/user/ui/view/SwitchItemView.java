package user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * A settings row with its label and an on/off switch; check and the check listener are the
 * switch's checked state and change listener.
 */
public class SwitchItemView extends Switch {

  /**
   * Only the XML-inflation constructor exists, so code must pass an AttributeSet, which may be
   * null.
   */
  public SwitchItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean getCheck() {
    return isChecked();
  }

  public void setCheck(boolean check) {
    setChecked(check);
  }

  /**
   * Replaces any earlier listener, and null removes it.
   */
  public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
    setOnCheckedChangeListener(listener);
  }
}
