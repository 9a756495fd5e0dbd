// Stand-in for Firebase Common's platform info (com.google.firebase:firebase-common), which is not served here.
package com.google.firebase.platforminfo;

/**
 * Which device property a user-agent component reports: 18 the target SDK, 19 the minimum SDK,
 * 20 the device form factor, any other the installer.
 */
public class VersionExtractorKind {
    public static final int TARGET_SDK = 18;
    public static final int MIN_SDK = 19;
    public static final int FORM_FACTOR = 20;
    public static final int INSTALLER = 21;

    public final int kind;

    public VersionExtractorKind(int kind) {
        this.kind = kind;
    }
}
