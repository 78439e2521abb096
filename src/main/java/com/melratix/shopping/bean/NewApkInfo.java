package com.melratix.shopping.bean;

/**
 * Newest app version. versionCode is the version name, compared as text with the installed one.
 */
public class NewApkInfo {

    private String versionCode;
    private String versionDesc;
    private String url;
    /** true: the update may be skipped; false: it is forced */
    private boolean updateType;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getUrl() {
        return url;
    }

    public boolean getUpdateType() {
        return updateType;
    }
}
