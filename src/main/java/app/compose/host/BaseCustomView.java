/*
 * Abstract View subclass that implements Renderable. Loading the class sets defaultType to 0 and
 * constructs one BaseRenderer with it, keeping no reference.
 */
package app.compose.host;

import android.content.Context;
import android.view.View;

import layout.Renderable;

public abstract class BaseCustomView extends View implements Renderable {
    public static final int defaultType;

    static {
        defaultType = 0;
        new BaseRenderer(defaultType);
    }

    public BaseCustomView(Context context) {
        super(context);
    }
}
