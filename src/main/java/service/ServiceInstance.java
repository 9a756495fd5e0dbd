/*
 * Pairs a service's configuration with the settings it reads; both are set once in the
 * constructor, and neither is checked for null.
 */
package service;

import settings.SettingsSource;

/** A service built from its configuration and settings. */
public final class ServiceInstance {
    public final ServiceConfig config;
    public final SettingsSource settings;

    public ServiceInstance(ServiceConfig config, SettingsSource settings) {
        this.config = config;
        this.settings = settings;
    }
}
