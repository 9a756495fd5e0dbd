package app.actionmode;

/**
 * Marks a class that serves as an appcompat action-mode callback: it hands the framework's
 * action-mode events on to a platform {@link android.view.ActionMode.Callback}, wrapping the
 * appcompat mode, menu and items on the way (see SupportActionModeWrapper.CallbackWrapper).
 */
public interface ActionModeCallback {
}
