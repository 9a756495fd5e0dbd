package contact;

/**
 * The e-mail field of a contact form and the activity showing it; the field's text watcher
 * restyles the field as the address becomes valid or invalid.
 */
public final class ContactFormHolder {
    /** The e-mail input (a View). */
    public Object inputView;
    /** The activity showing the form (a MainActivityOld). */
    public Object host;
}
