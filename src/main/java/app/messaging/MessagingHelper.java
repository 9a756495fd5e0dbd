/*
 * Three untyped slots whose meaning depends on the caller, with methods that each assume one
 * role's filling. The view-model path wraps the slots in a ViewModelProvider on every call. The
 * feedback path reads two EditTexts and broadcasts them. The upload callbacks read the activity,
 * e-mail and message back from the same slots and post them through the API client. Getters expose
 * a slot under the name a role expects, so two of them return the same secondary slot.
 */
package app.messaging;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.velretor.api.VelretorApi;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * One class with three slots, primary, secondary and tertiary, that its callers fill for
 * different jobs:
 * <ul>
 * <li>the menu listener of the screenshot form in the feedback flow: primary the message field,
 * secondary the e-mail field, tertiary the form fragment; a menu click sends the form on;</li>
 * <li>a view-model provider: built from a store, a factory and creation extras, it hands out the
 * store's view models through androidx.lifecycle;</li>
 * <li>plain holders: the price history of a home's details (root view, activity, row container),
 * the result counts of the filter sheet (activity and two count labels), the upload of the
 * feedback screenshot (activity, e-mail, message) and a pin's details (pin, activity,
 * fragment holder).</li>
 * </ul>
 */
public final class MessagingHelper implements Toolbar.OnMenuItemClickListener {

    public Object primary;
    public Object secondary;
    public Object tertiary;

    public MessagingHelper() {
    }

    /** A view-model provider over store, creating missing models with factory and extras. */
    public MessagingHelper(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        // Order matters: getOrCreateViewModel casts primary, secondary and tertiary back in this
        // order.
        this.primary = store;
        this.secondary = factory;
        this.tertiary = extras;
    }

    /**
     * The view model stored under key, created by the factory when the store has none yet; a
     * model of another class under that key is replaced.
     */
    public ViewModel getOrCreateViewModel(KClass<?> modelClass, String key) {
        // A new provider is built on each call, but the models live in the store, so repeated
        // calls with one key return the same instance.
        ViewModelProvider provider = new ViewModelProvider(
                (ViewModelStore) primary, (ViewModelProvider.Factory) secondary, (CreationExtras) tertiary);
        // asSubclass throws ClassCastException when the Kotlin class is not a ViewModel.
        return provider.get(key, JvmClassMappingKt.getJavaClass(modelClass).asSubclass(ViewModel.class));
    }

    /**
     * Sends the screenshot form: broadcasts ActionSubmitFeedback with the message and the e-mail,
     * which the feedback activity turns into the end of the flow.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditText message = (EditText) primary;
        Intent intent = new Intent("ActionSubmitFeedback");
        // Both fields are read at click time, so the form's current text is sent; the item is not
        // inspected, so any menu item sends the form.
        intent.putExtra("ExtraUserMessage", message.getText().toString());
        intent.putExtra("UserEmail", ((EditText) secondary).getText().toString());
        // The form's views live in the feedback activity; the manager keeps to the application.
        LocalBroadcastManager.getInstance(message.getContext()).sendBroadcast(intent);
        // Returning true marks the click as handled.
        return true;
    }

    /** The row container of the price history (read from Kotlin as {@code container}). */
    public Object getContainer() {
        return tertiary;
    }

    /** The activity of the price history (read from Kotlin as {@code activity}). */
    public Object getActivity() {
        return secondary;
    }

    /** The pin whose details are loaded (read from Kotlin as {@code listing}). */
    public Object getListing() {
        return primary;
    }

    /** The activity a pin's details are shown in (read from Kotlin as {@code context}). */
    public Object getContext() {
        return secondary;
    }

    /**
     * The screenshot upload of the feedback flow succeeded (primary the feedback activity,
     * secondary the e-mail, tertiary the message): the feedback goes to the feedback endpoint with
     * a link to the uploaded image.
     */
    public void onSuccess(String imageId, Object deleteHash, Object error) {
        // The image id is appended to the message as a link line, after two blank lines.
        sendFeedback("\n\nScreenshot: https://i.imgur.com/" + imageId + ".png");
    }

    /** The screenshot upload failed: the feedback is sent without the image. */
    public void onFailure(String imageId, Object deleteHash, Object error) {
        sendFeedback("");
    }

    /** The screenshot upload was cancelled: nothing is sent. */
    public void onCancelled(String reason, Object deleteHash, Object error) {
        // Only a warning is logged; no feedback request is made.
        Log.w("MessagingHelper", "Feedback upload " + reason);
    }

    private void sendFeedback(String screenshotPart) {
        // Here secondary must be a String, and tertiary a String or null; a null message becomes
        // empty, so only the suffix is sent.
        String email = (String) secondary;
        String message = tertiary == null ? "" : (String) tertiary;
        // The e-mail fills both parameters after the activity, and the subject is fixed.
        VelretorApi.submitFeedback((Activity) primary, email, email, "Feedback - Android", message + screenshotPart);
    }
}
