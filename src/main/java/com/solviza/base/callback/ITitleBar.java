/*
 * Declares three title bar operations: init, close and setTitle with text.
 */
package com.solviza.base.callback;

public interface ITitleBar {
    void init();

    void close();

    void setTitle(String title);
}
