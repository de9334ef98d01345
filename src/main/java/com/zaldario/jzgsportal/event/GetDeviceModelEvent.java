/*
 * Field-less event; subscribers act on the type itself, nothing else.
 */
package com.zaldario.jzgsportal.event;

public class GetDeviceModelEvent {
}
