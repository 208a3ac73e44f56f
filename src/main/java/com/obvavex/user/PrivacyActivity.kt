/*
 * Shows one switch that mirrors the PersonalRecommend setting. Turning it on applies the setting
 * at once, while turning it off first asks for confirmation through showTitleDialog. The answer
 * either applies the change or sets the switch back on.
 */
package com.obvavex.user

import android.os.Bundle
import bindings.ActivityPrivacyBinding
import com.obvavex.base.app.BaseActivity
import recommend.PersonalRecommend

class PrivacyActivity : BaseActivity() {
    private lateinit var binding: ActivityPrivacyBinding

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Starts from the stored setting so the switch matches it when the screen opens.
        binding.privacySwitch.check = PersonalRecommend.isEnabled()

        binding.privacySwitch.setCheckListener { button, check ->
            if (check) {
                PersonalRecommend.setEnabled(true)
            } else {
                showTitleDialog(
                    "确定要关闭个性化推荐吗？",
                    "关闭后我们将无法为您提供适合您的内容"
                ) {
                    // A true result means the user confirmed turning recommendations off.
                    if (it) {
                        binding.privacySwitch.check = false
                        PersonalRecommend.setEnabled(false)
                    } else {
                        // On cancel the switch is put back to checked and the stored setting stays
                        // enabled.
                        binding.privacySwitch.check = true
                    }
                }
            }
        }
    }

}
