/*
 * Holds a dialog, its handler, and each button with the Message it sends. The constructor sets
 * only the dialog and the handler, so every button and message field stays null until the caller
 * fills it in.
 */
package alert;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * The buttons of an alert dialog with the message each sends when tapped (appcompat's
 * AlertController keeps these privately); after any button the handler is asked, with message
 * what 1, to dismiss the dialog.
 */
public class DialogController {
    public DialogInterface dialog;
    public Handler handler;
    public Button positiveButton;
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;

    public DialogController(DialogInterface dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }
}
