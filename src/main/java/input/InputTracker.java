/*
 * trackInput reads a field's text, trims it and lowercases it in the root locale, and keeps it
 * only if it matches Android's e-mail pattern. sha256 turns the match into 64 lowercase hex
 * digits, which replace any earlier value under the key 'em' in the shared map.
 */
package input;

import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps hashed user data typed into text fields for advanced matching (the Facebook SDK's
 * MetadataViewObserver and UserDataStore): an e-mail address typed into a field is stored as the
 * SHA-256 of its trimmed lowercase form under "em". Nothing is stored in plain text.
 */
public final class InputTracker {
    public final Map<String, String> hashedUserData = new HashMap<>();

    public void trackInput(EditText view) {
        String text = view.getText().toString().trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return;
        }
        String hash = sha256(text);
        if (hash != null) {
            // The map is a plain HashMap, so writers lock on it, and readers need the same lock.
            synchronized (hashedUserData) {
                hashedUserData.put("em", hash);
            }
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each signed byte as two hex digits; for example, the byte -1 prints
                // as 'ff'.
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // When no SHA-256 provider is found, null is returned and trackInput stores nothing.
            return null;
        }
    }
}
