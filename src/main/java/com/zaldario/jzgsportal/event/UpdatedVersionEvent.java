/*
 * Immutable update description with four strings: version number, size, version info and
 * downUrlAd. Size stays as text, so no unit or number parsing happens here; every field is set
 * once by the constructor.
 */
package com.zaldario.jzgsportal.event;

public class UpdatedVersionEvent {
    private final String versionNumber;
    private final String size;
    private final String versionInfo;
    private final String downUrlAd;

    public UpdatedVersionEvent(String versionNumber, String size, String versionInfo, String downUrlAd) {
        this.versionNumber = versionNumber;
        this.size = size;
        this.versionInfo = versionInfo;
        this.downUrlAd = downUrlAd;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getSize() {
        return size;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getDownUrlAd() {
        return downUrlAd;
    }
}
