// Stand-in for Firebase Common's platform info (com.google.firebase:firebase-common), which is not served here.
package com.google.firebase.platforminfo;

/** A name/version pair reported in the Firebase user agent (e.g. "android-target-sdk" / "35"). */
public class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public String toString() {
        return libraryName + "/" + version;
    }
}
