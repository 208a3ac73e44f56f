/*
 * Shows an app update prompt for an AppVersion that cannot be closed by touching outside or
 * pressing back. show sets AppUpdateManager's update-disabled flag and fills in the title and
 * message, and the dismiss callback registered in initView clears that flag. The confirm button
 * starts a download for an http URL, or opens the store page otherwise. It then exits the app for
 * a forced version or reports to the callback.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.obvavex.base.R
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.components.AppUpdateManager
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.entity.AppVersion
import com.obvavex.base.util.StringUtils

/**
 * App更新提示弹窗
 */
class UpdateDialog(
    context: Context,
    private val appVersion: AppVersion,
    private val callback: ResultCallback<Void>?,
) : BaseDialog(context) {

    override fun createView(context: Context): View =
        View.inflate(context, R.layout.dialog_app_update, null)

    override fun isCancelableOnTouchOutside(): Boolean {
        // 禁用点击外部取消
        return false
    }

    override fun isCancelableOnBackPress(): Boolean {
        // 禁用返回键取消
        return false
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.btnEnsure).setOnClickListener {
            this.dismiss()

            // 是否http下载地址
            if (StringUtils.isHttpUrl(appVersion.downloadUrl)) {
                // A download already in progress is not restarted; a toast points the user to the
                // notification instead.
                val downloading = AppUpdateManager.isDownloadInProgress()
                if (downloading) {
                    AppUtils.showToastIfNotEmpty("正在下载APP，请在系统通知栏查看进度...")
                } else {
                    AppUpdateManager.startDownload(appVersion)
                }
            }
            // 否则跳转应用市场
            else {
                // Opens the store listing for this app's package; any exception, such as no app
                // handling market URIs, is ignored.
                try {
                    val uri =
                        Uri.parse("market://details?id=${AppUtils.context.packageName}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppUtils.context.startActivity(intent)
                } catch (e: Exception) {
                }
            }

            // isForce decides the exit here, while show hides the cancel button through the
            // separate needForceUpdate check.
            if (appVersion.isForce()) {
                AppGlobals.activityStack.exitApp()
            } else {
                callback?.onResult(null)
            }
        }

        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            this.dismiss()
            callback?.onResult(null)
        }
        setOnDismissCallback {
            AppUpdateManager.setUpdateDisabled(false)
        }
    }

    fun show(disabledCancel: Boolean) {
        AppUpdateManager.setUpdateDisabled(true)
        rootView.findViewById<TextView>(R.id.tvDialogTitle).text = this.appVersion.updateTitle
        if (StringUtils.hasNonBlankText(this.appVersion.updateMessage)) {
            // First turns each //n into the system line separator, then each two-character
            // backslash-n into a newline, so literal text a\nb shows on two lines; a blank message
            // leaves the layout's text as it is.
            rootView.findViewById<TextView>(R.id.tvDialogContent).text =
                appVersion.updateMessage?.replace(
                    "//n",
                    System.getProperty("line.separator")
                )?.replace("\\n", "\n")
        }
        if (appVersion.needForceUpdate()) {
            rootView.findViewById<View>(R.id.btnCancel).visibility = View.GONE
        }
        super.show()
    }
}
