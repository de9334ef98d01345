/*
 * Immutable event pairing a type string with an alias string, both final and read only through
 * getters.
 */
package com.zaldario.jzgsportal.event;

public class PushSetAliasEvent {
    private final String type;
    private final String alias;

    public PushSetAliasEvent(String type, String alias) {
        this.type = type;
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }
}
