/*
 * Immutable event with a video URL and title, both final, set by the constructor.
 */
package com.zaldario.jzgsportal.event;

public class OpenVideoEvent {
    private final String url;
    private final String title;

    public OpenVideoEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
