/*
 * Which role an instance plays depends only on the constructor: the three-argument one sets prefs
 * and secretKey, the others leave them null, so put and get on an article or tutorial instance
 * fail in checkOpen with IllegalStateException. For the store, put seals each value with a fresh
 * IV and get opens it with the IV read back from the stored bytes, both binding the entry name.
 * start acts only on an instance built with an activity and given steps.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One class serving three unrelated callers, selected by the constructor. With a context, a file
 * name and a key string it is an encrypted SharedPreferences store. With no arguments it is a
 * sponsored article read from the server. With an activity it holds the steps and listener of a
 * tutorial sequence.
 */
public final class SecurePrefs {
    /**
     * GCM with a 12-byte IV and 128-bit tag; the tag adds 16 bytes to every sealed value, so an
     * empty string still stores 28 bytes.
     */
    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;
    /**
     * Shared by all instances to draw IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    // Article fields, as the server sends them.
    public String date;
    public String headline;
    public String imageUrl;
    public String link;
    public boolean sponsored;

    // Tutorial sequence: the steps run in list order.
    public LinkedList<Object> steps;
    /**
     * Used by start only when it is a TapTargetSequence.Listener; anything else is ignored.
     */
    public Object listener;

    // The activity a tutorial sequence is shown over.
    private final Activity activity;
    private final SharedPreferences prefs;
    private final SecretKeySpec secretKey;

    /**
     * An article with every field unset.
     */
    public SecurePrefs() {
        this.activity = null;
        this.prefs = null;
        this.secretKey = null;
    }

    /**
     * A tutorial sequence over the given activity, starting with no steps and no listener.
     */
    public SecurePrefs(Activity activity) {
        this.activity = activity;
        this.steps = new LinkedList<>();
        this.prefs = null;
        this.secretKey = null;
    }

    /**
     * Shows the tutorial steps one after the other over the activity (TapTargetView's sequence);
     * a listener that is a TapTargetSequence.Listener hears the sequence end.
     */
    public void start() {
        // Article and store instances have a null activity and steps, so the call returns without
        // effect, as it does for an empty list.
        if (activity == null || steps == null || steps.isEmpty()) {
            return;
        }
        com.getkeepsafe.taptargetview.TapTargetSequence sequence =
                new com.getkeepsafe.taptargetview.TapTargetSequence(activity);
        for (Object step : steps) {
            // Each step must be a TapTarget, or the cast throws ClassCastException.
            sequence.target((com.getkeepsafe.taptargetview.TapTarget) step);
        }
        if (listener instanceof com.getkeepsafe.taptargetview.TapTargetSequence.Listener) {
            sequence.listener((com.getkeepsafe.taptargetview.TapTargetSequence.Listener) listener);
        }
        sequence.start();
    }

    /**
     * Opens the private preferences file called name. Values are encrypted with AES-256-GCM under
     * the SHA-256 hash of key, so a store must be opened with the same name and key to read back
     * what was put; with another key get returns null.
     */
    public SecurePrefs(Context context, String name, String key) {
        this.activity = null;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        try {
            // The 32-byte SHA-256 digest serves as an AES-256 key; a null key string throws
            // NullPointerException.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            this.secretKey = new SecretKeySpec(hash, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }

    /**
     * Stores value encrypted under entry. The stored string is Base64 of a fresh 12-byte IV
     * followed by the ciphertext; the entry name is bound in as associated data, so a value copied
     * to another entry no longer decrypts. A null value removes the entry.
     */
    public void put(String entry, String value) {
        checkOpen();
        if (value == null) {
            prefs.edit().remove(entry).apply();
            return;
        }
        try {
            // A new random IV for every write, since GCM must not reuse an IV under one key.
            byte[] iv = new byte[IV_BYTES];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            // The associated data has to be supplied before doFinal, and get must supply the same
            // entry name.
            cipher.updateAAD(entry.getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // For value "abc": 3 plaintext bytes plus 16 tag bytes give 19 sealed bytes, 31 stored
            // bytes and 44 Base64 characters.
            byte[] stored = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            // NO_WRAP keeps the string on one line; get decodes with the same flag. apply writes
            // to disk in the background.
            prefs.edit().putString(entry, Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Could not encrypt entry " + entry, e);
        }
    }

    /**
     * Returns the decrypted value of entry, or null when it is missing or cannot be decrypted
     * (written under another key, or damaged).
     */
    public String get(String entry) {
        checkOpen();
        String stored = prefs.getString(entry, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            // Twelve bytes or fewer leave no room for a sealed value, so the stored string cannot
            // be one that put wrote.
            if (bytes.length <= IV_BYTES) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The IV is taken from the first 12 bytes, as put laid them out.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, bytes, 0, IV_BYTES));
            cipher.updateAAD(entry.getBytes(StandardCharsets.UTF_8));
            // doFinal checks the tag over ciphertext and entry name; a wrong key, a wrong entry or
            // altered bytes throw here.
            byte[] plain = cipher.doFinal(bytes, IV_BYTES, bytes.length - IV_BYTES);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private void checkOpen() {
        if (prefs == null) {
            throw new IllegalStateException("SecurePrefs was not opened with a preferences file and key");
        }
    }
}
