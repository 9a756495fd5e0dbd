/*
 * Declares three outcome callbacks, each taking a message, a title and a details string.
 */
package app.imageupload;

public interface UploadCallback {
    void onFailure(String message, String title, String details);

    void onCancelled(String message, String title, String details);

    void onSuccess(String message, String title, String details);
}
