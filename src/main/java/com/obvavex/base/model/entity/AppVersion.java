/*
 * Holds an available app update and decides whether to prompt for it, saving both the update
 * record and per-version prompt state. Instances go through Gson into PublicPrefs, singly via
 * saveToLocal/getLastVersion or as a list via the module-version pair. Update checks compare
 * versionCode and minVersionCode against a fixed constant. Optional prompts combine a flag written
 * by setVersionEnable with a per-version start time kept in AccountManager.
 */
package com.obvavex.base.model.entity;

import com.google.gson.reflect.TypeToken;
import com.obvavex.base.library.SharedPrefsStore;
import com.obvavex.base.model.AccountManager;
import com.obvavex.base.model.PublicPrefs;
import com.obvavex.base.util.GsonUtils;
import com.obvavex.base.util.StringUtils;

import java.util.List;

public class AppVersion implements IEntity {

    private static final String todayEnableFlag = "AppVersion_isEnable_today_2023082900";

    //升级描述
    private String updateInfo;

    //新的版本名
    private String versionName;

    //新的版本号
    private Long versionCode;

    //最低支持版本号
    private Long minVersionCode;

    //下载地址
    private String downloadUrl;

    //弹窗版本是否强制升级
    private boolean force;

    //下载id
    private long downloadId;

    public static AppVersion getLastVersion() {
        return GsonUtils.fromJson(PublicPrefs.INSTANCE.getAppLastVersion(), AppVersion.class);
    }

    public static List<AppVersion> getModuleVersions() {
        return GsonUtils.fromJson(PublicPrefs.INSTANCE.getModuleVersions(), new TypeToken<List<AppVersion>>() {
        }.getType());
    }

    /**
     * The key includes versionCode, so each new versionCode starts with no stored time and its
     * prompt state begins fresh.
     */
    private String getNewVersionFlag() {
        return "AppVersion_newVersion_startTime_" + versionCode;
    }

    public static boolean isTodayEnable() {
        return PublicPrefs.INSTANCE.isDayOnce(todayEnableFlag, false);
    }

    /**
     * An absent key reads as 0 and a recorded start time is positive, so both count as enabled;
     * only the -1 written by setVersionEnable turns this false.
     */
    public boolean isVersionEnable() {
        return AccountManager.INSTANCE.getLong(getNewVersionFlag(), 0L) >= 0L;
    }

    public static void saveModuleVersions(List<AppVersion> versions) {
        PublicPrefs.INSTANCE.setModuleVersions(GsonUtils.toJson(versions));
    }

    public void clear() {
        PublicPrefs.INSTANCE.setAppLastVersion("");
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdateMessage() {
        return StringUtils.INSTANCE.hasNonBlankText(updateInfo) ? updateInfo : "发现最新版本，是否立即更新？";
    }

    public String getUpdateTitle() {
        return "发现新版本：" + versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForce() {
        return force;
    }

    //是否版本延迟了(超过一天)
    public boolean isVersionBeyond() {
        String newVersionFlag = getNewVersionFlag();
        SharedPrefsStore prefs = AccountManager.INSTANCE;
        long startTime = prefs.getLong(newVersionFlag, 0L);
        // The first call for this version stores the current time, so it returns false because
        // almost no time has passed; later calls measure from that stored time.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            prefs.putLong(newVersionFlag, startTime);
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int.
        return (System.currentTimeMillis() - startTime) > 24 * 60 * 60 * 1000;
    }

    public boolean needForceUpdate() {
        // A missing minVersionCode is set to 0 on the object itself so the comparison below has a
        // value to unbox.
        if (minVersionCode == null) {
            minVersionCode = 0L;
        }
        // Forced when the version is newer and marked force, or when minVersionCode alone is above
        // the constant whatever force says; a newer versionCode with force false and
        // minVersionCode 0 gives false.
        return (2023082900L < versionCode && isForce()) || (2023082900L < minVersionCode);
    }

    public boolean needOptionalUpdate() {
        // All three must hold: a newer version, the stored flag true, and this version not
        // declined after its one-day window.
        return 2023082900L < versionCode && isTodayEnable() && isVersionEnable();
    }

    //是否有新版本
    public boolean needUpdate() {
        return 2023082900L < versionCode;
    }

    public void saveToLocal() {
        PublicPrefs.INSTANCE.setAppLastVersion(GsonUtils.toJson(this));
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setMinVersionCode(Long minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionEnable(boolean versionEnable) {
        // The flag is written first; the -1 marker is stored only when the prompt is declined more
        // than a day after the first isVersionBeyond call, so an earlier decline still allows
        // later prompts.
        PublicPrefs.INSTANCE.setDayOnce(todayEnableFlag, versionEnable);
        if (!versionEnable && isVersionBeyond()) {
            AccountManager.INSTANCE.putLong(getNewVersionFlag(), -1L);
        }
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
