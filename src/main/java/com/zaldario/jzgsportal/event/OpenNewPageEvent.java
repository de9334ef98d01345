/*
 * Immutable event holding a page URL and title; both fields are final and exposed only through
 * getters.
 */
package com.zaldario.jzgsportal.event;

public class OpenNewPageEvent {
    private final String url;
    private final String title;

    public OpenNewPageEvent(String url, String title) {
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
