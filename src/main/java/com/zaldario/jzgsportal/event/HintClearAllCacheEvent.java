/*
 * Event without fields; only its type carries meaning to subscribers.
 */
package com.zaldario.jzgsportal.event;

public class HintClearAllCacheEvent {
}
