/*
 * Immutable event carrying only an integer code, set once in the constructor.
 */
package com.solviza.base.bean;

/**
 * EventBus事件，code见Constant.Event
 */
public class Event {
    private final int code;

    public Event(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
