/*
 * Holds one membership record behind read-only accessors. The class has no setters or constructor
 * arguments, so its fields are filled from outside it.
 */
package com.obvavex.base.model.entity;

/**
 * One membership record of the user (/wealth/api/member/membership).
 */
public class MemberInfo implements IEntity {
    private boolean isReal;
    private boolean isPackageId;
    private boolean isLongVip;
    private boolean isContinueVIP;
    private long expirationTime;
    private long packageId;

    public boolean isReal() {
        return isReal;
    }

    public boolean isPackageId() {
        return isPackageId;
    }

    public boolean isLongVip() {
        return isLongVip;
    }

    public boolean isContinueVIP() {
        return isContinueVIP;
    }

    public long getPackageId() {
        return packageId;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * A lifetime membership, or one that has not expired yet.
     */
    public boolean isVIP() {
        // expirationTime is compared with the epoch milliseconds of the current time. For example,
        // isLongVip false with expirationTime 0 gives false, while isLongVip true gives true
        // whatever the time is.
        return isLongVip || expirationTime > System.currentTimeMillis();
    }
}
