/*
 * Requests a token with the OAuth password grant. It posts the username and password, URL-encoded
 * as form fields, to the token endpoint, with headers from SearchUtils.buildBasicHeaders. The mode
 * only changes how the context is passed to the header builder; both branches build the same body.
 */
package app.velretor.api;

import android.content.Context;
import app.velretor.util.SearchUtils;
import com.velretor.velretor.MainActivity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

public final class TokenRequest extends BaseRequest {
    public final Context context;
    public final String password;
    public final int mode;
    public final String username;

    public TokenRequest(ResourceFactory listener, ErrorListener errorListener, String username, String password, Context context, int mode) {
        super(1, "https://api.homes.example/token", null, listener, errorListener, 1);
        this.mode = mode;
        this.username = username;
        this.password = password;
        this.context = context;
    }

    @Override
    public final byte[] getBody() {
        switch (this.mode) {
            case 0:
                 {
                    byte[] bArr = null;
                    try {
                        // Encoding stops reserved characters in the credentials from breaking the
                        // form. For example, the password a&b is sent as a%26b instead of starting
                        // a new field, giving grant_type=password&username=u&password=a%26b.
                        StringBuilder sb = new StringBuilder("grant_type=password&username=");
                        sb.append(URLEncoder.encode(this.username, "UTF-8"));
                        sb.append("&password=");
                        sb.append(URLEncoder.encode(this.password, "UTF-8"));
                        bArr = sb.toString().getBytes("utf-8");
                        return bArr;
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                        return bArr;
                    }
                }
            default:
                 {
                    byte[] bArr2 = null;
                    try {
                        StringBuilder sb2 = new StringBuilder("grant_type=password&username=");
                        // Other modes also URL-encode the username and password.
                        sb2.append(URLEncoder.encode(this.username, "UTF-8"));
                        sb2.append("&password=");
                        sb2.append(URLEncoder.encode(this.password, "UTF-8"));
                        bArr2 = sb2.toString().getBytes("utf-8");
                        return bArr2;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return bArr2;
                    }
                }
        }
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.mode) {
            case 0:
                 {
                    // Mode 0 casts the context to MainActivity. Building a mode 0 request with any
                    // other Context therefore throws ClassCastException when the headers are
                    // requested.
                    return SearchUtils.buildBasicHeaders((MainActivity) this.context);
                }
            default:
                 {
                    Context context2 = this.context;
                    return SearchUtils.buildBasicHeaders(context2);
                }
        }
    }
}
