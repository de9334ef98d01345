/*
 * Carries no fields; posting an instance is the whole message.
 */
package com.zaldario.jzgsportal.event;

public class HintGetVersionNumberEvent {
}
