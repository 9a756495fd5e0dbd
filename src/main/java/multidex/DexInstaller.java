/*
 * Decides once, when the class loads, whether the VM loads all dex files by itself, and leaves
 * installation to MultiDex.install, which receives only the context.
 */
package multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;

/**
 * Installs the app's secondary dex files on VMs that cannot load them natively. The work is done
 * by androidx.multidex; this class only decides up front whether it is needed.
 */
public final class DexInstaller {
    /**
     * True when the VM loads every dex file of the APK by itself (ART, which reports VM version
     * 2.1 or later), so nothing has to be installed. Computed once from "java.vm.version".
     */
    public static final boolean vmCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private DexInstaller() {
    }

    /**
     * Installs the secondary dex files of sourceApk, extracting them under dataDir. The library
     * reads the same two locations from the context's application info, so they are not passed
     * on. It does nothing on a multidex-capable VM and throws RuntimeException when the
     * installation fails.
     */
    public static void install(Context context, File sourceApk, File dataDir) {
        MultiDex.install(context);
    }

    /**
     * Parses "major.minor[...]": 2.1 and later, or any major version above 2, count as capable.
     * A missing or malformed version counts as not capable. For example "2.1.0" gives true and
     * "1.6.0" gives false.
     */
    private static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        // split takes a regular expression, so the dot must be escaped. An unescaped "." would
        // match every character and leave no parts.
        String[] parts = version.split("\\.");
        // A bare "2" has only one part and counts as not capable.
        if (parts.length < 2) {
            return false;
        }
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = Integer.parseInt(parts[1]);
            // For example, "3.0" passes through major > 2, while "2.0" fails the minor test.
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            // Parts that are not numbers, such as "2.x" or "2.1-r", end up here as false.
            return false;
        }
    }
}
