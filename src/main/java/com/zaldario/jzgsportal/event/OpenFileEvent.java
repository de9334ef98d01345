/*
 * Immutable event pairing a file URL with a token, both set once in the constructor and read only
 * through getters.
 */
package com.zaldario.jzgsportal.event;

public class OpenFileEvent {
    private final String fileUrl;
    private final String token;

    public OpenFileEvent(String fileUrl, String token) {
        this.fileUrl = fileUrl;
        this.token = token;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getToken() {
        return token;
    }
}
