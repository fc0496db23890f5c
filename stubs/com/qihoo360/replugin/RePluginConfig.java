/*
 * Stand-in for the plugin framework's RePluginConfig (the maker's code, not served): it holds the
 * host's event callbacks.
 */
package com.qihoo360.replugin;

public class RePluginConfig {
    private RePluginEventCallbacks eventCallbacks;

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }

    RePluginEventCallbacks getEventCallbacks() {
        return eventCallbacks;
    }
}
