/*
 * Immutable event carrying a single file URL, fixed at construction.
 */
package com.zaldario.jzgsportal.event;

public class DownLoadFileEvent {
    private final String fileUrl;

    public DownLoadFileEvent(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
