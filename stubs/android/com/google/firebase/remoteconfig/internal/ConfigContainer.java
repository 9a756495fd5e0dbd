// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run
// here: a set of fetched config values.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

import java.util.Date;

/**
 * The config values of one fetch, with the time they were fetched.
 */
public class ConfigContainer {
    public final JSONObject configs;
    public final Date fetchTime;

    /**
     * This stub has a public constructor; the library builds containers through
     * ConfigContainer.newBuilder().
     */
    public ConfigContainer(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
