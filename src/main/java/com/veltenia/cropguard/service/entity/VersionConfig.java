/*
 * Carries remote version settings: three int version numbers, an int mustUpdate value, and text
 * references for a welcome image, ad images, the app package download and a guide image. It also
 * holds an update message. The class has accessors only, so any comparison of these versions with
 * installed ones is done by its users.
 */
package com.veltenia.cropguard.service.entity;

public class VersionConfig {
    /**
     * Primitive ints, so versions that were never set read as 0.
     */
    private int welcomeVersion;
    private int adVersion;
    private int apkVersion;
    /**
     * Kept as an int, not a boolean; this class attaches no meaning to its values.
     */
    private int mustUpdate;
    private String welcomeImage;
    /**
     * A single String despite the plural name; any splitting into several images is left to
     * callers.
     */
    private String adImages;
    private String apkDownloadUrl;
    private String guideImg;
    private String updateMsg;

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getWelcomeImage() {
        return welcomeImage;
    }

    public void setWelcomeImage(String welcomeImage) {
        this.welcomeImage = welcomeImage;
    }

    public int getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    public int getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public int getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(int mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public int getWelcomeVersion() {
        return welcomeVersion;
    }

    public void setWelcomeVersion(int welcomeVersion) {
        this.welcomeVersion = welcomeVersion;
    }

    public String getAdImages() {
        return adImages;
    }

    public void setAdImages(String adImages) {
        this.adImages = adImages;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }
}
