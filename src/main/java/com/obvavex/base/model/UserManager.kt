/*
 * UserManager keeps the signed-in user, the membership record, a cached mode value and an
 * encryption key in memory, and writes the user and member records through to AccountManager.
 * Login runs from checkLogin through fetchKey, RequestClient.login and UserInfoCallback into
 * onLoginSuccess, then fetches the mode and the membership. Remote logout binds the device, clears
 * local state and tries checkLogin again. The private BaseResultObserver subclasses take the
 * network results, write them into the shared fields and pass a value on to the caller's
 * ResultCallback.
 */
package com.obvavex.base.model

import android.view.View
import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.HostEntity
import com.obvavex.base.model.entity.KeyEntity
import com.obvavex.base.model.entity.MemberInfo
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.StringUtils
import app.dialog.BottomListDialog
import app.module.CompilationRepo
import app.module.PageNavigator
import app.module.ServiceManager
import app.pay.PayApi

object UserManager {
    /**
     * While the cached entity is not real, each read reloads it from AccountManager and falls back
     * to an empty entity, so storage is retried on every read until a real user is stored;
     * assignment also persists the value.
     */
    var userInfo: UserInfoEntity = UserInfoEntity()
        get() {
            if (!field.isReal) {
                field = AccountManager.userInfo ?: UserInfoEntity()
            }
            return field
        }
        set(value) {
            field = value
            persistUser(value)
        }

    /**
     * Loaded and persisted the same way as userInfo, using AccountManager.memberInfo.
     */
    var member: MemberInfo = MemberInfo()
        get() {
            if (!field.isReal) {
                field = AccountManager.memberInfo ?: MemberInfo()
            }
            return field
        }
        set(value) {
            field = value
            saveMember(value)
        }


    var envName: String = ""

    /**
     * A value of -1 means no mode has been fetched: getCachedModeAsync only serves values above -1
     * from cache, logout resets it, and the callbacks store -1 when the response body is null.
     */
    var cachedMode: Int = -1

    /**
     * Filled by KeyCallback and reused by fetchKey; logout does not reset it.
     */
    var keyEntity: KeyEntity? = null

    /**
     * Stored in PublicInfo rather than AccountManager, so AccountManager.clear in logout leaves it
     * untouched.
     */
    var teenagerPassword: String
        get() = PublicInfo.getString("acc_teenagerPassword")
        set(value) {
            PublicInfo.putString("acc_teenagerPassword", value)
        }

    val userId: Long
        get() = userInfo.productUserId

    private fun saveMember(member: MemberInfo) {
        AccountManager.memberInfo = member
    }

    fun persistUser(user: UserInfoEntity) {
        AccountManager.userInfo = user
    }

    /**
     * The empty entity assigned to userInfo is persisted through its setter before
     * AccountManager.clear runs.
     */
    private fun logout(closeActivity: Boolean) {
        userInfo = UserInfoEntity()
        cachedMode = -1
        AccountManager.clear()
        ServiceManager.notifyLogChanged(false)
    }

    fun update(back: ResultCallback<UserInfoEntity>? = null) {
        // When the interval has not elapsed, this returns without calling back, so callers must
        // not wait on it.
        if (!AppConfig.isIntervalElapsed("UserConfig_updateSelf")) return
        CompilationRepo.fetchUserInfo(userId) { entity ->
            if (entity != null && entity.isReal) {
                userInfo = entity
            }
            back?.onResult(entity)
            NavigationHelper.getInstance().notifyChanged(NavigationHelper.EVENT_USER_CHANGED)
        }
    }

    fun onLoginSuccess(entity: UserInfoEntity) {
        // The database is cleared before the new credentials are stored; the userInfo setter
        // already persists the entity, and the next-but-one line writes it again.
        AppDatabase.clearAll()
        AccountManager.login(entity.productUserId, entity.userToken)
        userInfo = entity
        AccountManager.userInfo = entity
        NavigationHelper.getInstance().notifyChanged(NavigationHelper.EVENT_USER_CHANGED)
        ServiceManager.notifyLogChanged(true)
    }

    fun checkLogin(call: ResultCallback<Void>) {
        // The callback always receives null, so callers check isLoggedIn to learn the outcome.
        if (isLoggedIn) {
            call.onResult(null)
            return
        }
        // Login needs a key first; if no key can be obtained, the caller is called back without
        // any login request.
        fetchKey(ResultCallback { key ->
            if (key != null) {
                RequestClient.login(UserInfoCallback(call))
            } else {
                call.onResult(null)
            }
        })
    }

    private fun fetchKey(cb: ResultCallback<KeyEntity>) {
        val keyEntity = keyEntity
        if (keyEntity != null) {
            cb.onResult(keyEntity)
            return
        }
        RequestClient.fetchEncryptKey(KeyCallback(cb))
    }

    fun showEnvPicker(callback: ResultCallback<Void>?) {
        // Throws if there is no current activity.
        val activity = AppUtils.currentActivity!!
        HostSelectDialog(callback, activity).show("选择环境", AppConfig.hosts)
    }

    fun refreshMode(callback: ResultCallback<Void>? = null) {
        getCachedModeAsync(true, ResultCallback { mode ->
            NavigationHelper.getInstance().notifyChanged(NavigationHelper.EVENT_MODE_CHANGED)
            callback?.onResult(null)
        })
    }

    fun getCachedModeAsync(syncNetwork: Boolean, callback: ResultCallback<Int>) {
        // For example, with cachedMode 2 and syncNetwork false, 2 is returned at once; with
        // syncNetwork true the network is always queried.
        if (cachedMode > -1 && !syncNetwork) {
            callback.onResult(cachedMode)
            return
        }
        // When logged out, this opens the login page and the callback is never invoked.
        if (!ensureLoggedIn(true)) return
        RequestClient.queryUserBalance(ModeCallback(callback))
    }

    /**
     * Unlike getCachedModeAsync, this skips the cache and the login check.
     */
    fun fetchCachedMode(callback: ResultCallback<Int>?) {
        RequestClient.queryUserBalance(ModeRefreshCallback(callback))
    }

    fun refreshMember() = syncUserData()

    fun refreshUserInfo() = update()

    fun syncUserData(callback: ResultCallback<Void>? = null) {
        PayApi.getMembership(MemberCallback(callback))
    }

    /**
     * Reading this runs the userInfo getter, which may reload from AccountManager.
     */
    val isLoggedIn: Boolean
        get() = !userInfo.userToken.isBlank()

    val isAppDeviceAccount: Boolean
        get() {
            val authUser = userInfo.authUserDTO
            return authUser != null && "APP_DEVICE" == authUser.accreditAccountType
        }

    val isWeixinAccount: Boolean
        get() {
            val authUser = userInfo.authUserDTO
            return authUser != null && "WEI_XIN" == authUser.accreditAccountType
        }

    /**
     * A blank or missing stored value counts as no password set.
     */
    val isTeenagerPasswordValid: Boolean
        get() = StringUtils.hasNonBlankText(
            PublicInfo.getString("acc_teenagerPassword")
        )

    fun checkTeenagerPassword(password: String): Boolean =
        StringUtils.equalsAny(teenagerPassword, password)

    fun refreshIfExpired(syncNetwork: Boolean = true, callback: ResultCallback<Void>? = null) {
        // An expirationTime of 0 counts as no expiry, but either branch re-fetches the membership
        // and then posts EVENT_USER_SYNCED.
        if (!syncNetwork && member.expirationTime != 0L &&
            member.expirationTime < System.currentTimeMillis()
        ) {
            syncUserData(ResultCallback {
                NavigationHelper.getInstance().notifyChanged(NavigationHelper.EVENT_USER_SYNCED)
                callback?.onResult(null)
            })
        } else {
            syncUserData(ResultCallback {
                NavigationHelper.getInstance().notifyChanged(NavigationHelper.EVENT_USER_SYNCED)
                callback?.onResult(null)
            })
        }
    }

    fun ensureLoggedIn(force: Boolean): Boolean {
        // With force set, the login page opens only if an activity is current; the return value
        // reflects the state now, not after the user logs in.
        if (force && !isLoggedIn && AppUtils.currentActivity != null) {
            PageNavigator.openLoginPage(AppUtils.currentActivity!!)
        }
        return isLoggedIn
    }

    fun logoutRemote(closeActivity: Boolean = false, callback: ResultCallback<Void>?) {
        // Without a session, state is cleared locally and tab 1 opens without any request.
        if (!isLoggedIn) {
            logout(closeActivity)
            callback?.onResult(null)
            PageNavigator.openMainTab(1)
            return
        }
        RequestClient.bindDevice(SelfUpdateCallback(closeActivity, callback))
    }

    class HostSelectDialog(
        private val callback: ResultCallback<Void>?, activity: BaseActivity
    ) : BottomListDialog<HostEntity>(activity) {

        override fun getItemLayoutRes(): Int = R.layout.view_item_single_text

        override fun bindItem(view: View, item: HostEntity, i: Int) {
            // The list position i is compared with the stored version type, so the item order must
            // match the version type numbering.
            view.findViewById<TextView>(R.id.tvItemName).text =
                (if (AppConfig.getVersionType() == i) "当前环境：" else "") + item.name
            view.setOnClickListener {
                dismiss()
                AppConfig.setVersionType(i)
                AppConfig.setApiHost(item.apiHost)
                AppConfig.setWebHost(item.webHost)
                AppConfig.setMiniHost(item.miniHost)
                AppConfig.setWealthHost(item.wealHost)
                AppConfig.setUserHost(item.userHost)
                AppConfig.setBladeHost(item.bladeHost)
                // The session is cleared after the new hosts are stored, so any later login goes
                // to the chosen environment.
                logout(false)
                if (callback != null) {
                    callback.onResult(null)
                } else {
                    // Without a callback, every activity on the stack is finished after a 100 ms
                    // delay on the main thread.
                    CommUtil.runOnMainThread(100) {
                        AppGlobals.activityStack.finishAll()
                    }
                }
            }
        }
    }

    private class UserInfoCallback(private val callback: ResultCallback<Void>) :
        BaseResultObserver<SimpleResult<UserInfoEntity>>() {

        override fun handleError(code: String, e: Throwable) {
            // Any login error reaches the caller as null.
            callback.onResult(null)
        }

        override fun onSuccess2(result: SimpleResult<UserInfoEntity>) {
            // A null body skips onLoginSuccess, but the mode and the membership are still fetched.
            if (result.body != null) {
                result.body?.let { onLoginSuccess(it) }
            }
            // Order: mode first, then membership, then the caller's callback.
            fetchCachedMode(ResultCallback<Int> {
                refreshIfExpired(true, ResultCallback<Void> { callback.onResult(null) })
            })
        }
    }

    private class SelfUpdateCallback(
        private val closeActivity: Boolean,
        private val callback: ResultCallback<Void>?
    ) : BaseResultObserver<BaseResult>() {

        override fun handleError(code: String, e: Throwable) {
            // A failed request still logs out locally and returns to tab 1.
            logout(closeActivity)
            callback?.onResult(null)
            PageNavigator.openMainTab(1)
        }

        public override fun onSuccess2(result: BaseResult) {
            logout(closeActivity)
            // checkLogin can reuse the cached key and sign in again right away; tab 3 opens if
            // that succeeds, otherwise tab 1.
            checkLogin(ResultCallback<Void> {
                callback?.onResult(null)
                PageNavigator.openMainTab(if (isLoggedIn) 3 else 1)
            })
        }
    }

    private class ModeCallback(private val callback: ResultCallback<Int>) :
        BaseResultObserver<SimpleResult<Int>>() {

        override fun onSuccess2(result: SimpleResult<Int>) {
            // A null body resets the cache to the unfetched marker -1.
            cachedMode = result.body ?: -1
            callback.onResult(cachedMode)
        }
    }

    private class KeyCallback(private val callback: ResultCallback<KeyEntity>) :
        BaseResultObserver<SimpleResult<KeyEntity>>() {

        override fun handleError(code: String, e: Throwable) {
            callback.onResult(null)
        }

        override fun onSuccess2(result: SimpleResult<KeyEntity>) {
            // An empty result is reported as null and leaves any earlier key in place.
            if (result.notEmpty) {
                keyEntity = result.body
                callback.onResult(keyEntity)
            } else {
                callback.onResult(null)
            }
        }
    }

    private class MemberCallback(private val callback: ResultCallback<Void>?) :
        BaseResultObserver<PageResult<MemberInfo>>() {

        override fun handleError(code: String, e: Throwable) {
            callback?.onResult(null)
        }

        override fun onSuccess2(result: PageResult<MemberInfo>) {
            // For records [A(isPackageId false), B(true)] B is chosen; for [A(false)] A is chosen;
            // an empty result leaves member unchanged.
            if (result.notEmpty) {
                val members = result.body!!
                val filtered = ArrayList<MemberInfo>()
                for (m in members) {
                    if (m.isPackageId) filtered.add(m)
                }
                // 优先取 isPackageId 为 true 的记录，没有则取第一条
                val target = filtered.getOrNull(0) ?: members[0]
                member = target
                callback?.onResult(null)
            } else {
                callback?.onResult(null)
            }
        }
    }

    private class ModeRefreshCallback(private val callback: ResultCallback<Int>?) :
        BaseResultObserver<SimpleResult<Int>>() {

        override fun onSuccess2(result: SimpleResult<Int>) {
            // Same storing rule as ModeCallback, but the callback may be null because
            // fetchCachedMode accepts none.
            cachedMode = result.body ?: -1
            callback?.onResult(cachedMode)
        }
    }


}
