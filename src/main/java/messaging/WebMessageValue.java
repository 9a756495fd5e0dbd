package messaging;

/**
 * A message from a page (androidx.webkit's WebMessageCompat): a string or an array buffer, and
 * the message ports that came with it.
 */
public final class WebMessageValue {
    public static final int TYPE_STRING = 0;
    public static final int TYPE_ARRAY_BUFFER = 1;

    public final int type;
    public final String data;
    public final byte[] arrayBuffer;
    public ports.RefreshState[] ports;

    public WebMessageValue(String data) {
        this.type = TYPE_STRING;
        this.data = data;
        this.arrayBuffer = null;
    }

    public WebMessageValue(byte[] arrayBuffer) {
        this.type = TYPE_ARRAY_BUFFER;
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
