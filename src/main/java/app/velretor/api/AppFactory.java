package app.velretor.api;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.velretor.velretor.MainActivityOld;

import Y2.f_2;

public final class AppFactory implements X2.n_2, i3.s, l2.b_2 {
    public final int variant;
    public final Context context;

    @Override
    public l2.c_2 j(A6.L_2 config) {
        f_2 callback = (f_2)config.d;
        if(callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        Context context0 = this.context;
        if(context0 == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        String s = (String)config.b;
        // An empty name is rejected as well as null, because TextUtils.isEmpty covers both.
        if(TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        config = new A6.L_2(context0, s, callback, true);
        return new m2.e_2(((Context)config.c), ((String)config.b), ((f_2)config.d), config.a);
    }

    public AppFactory(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public void l(Object response) {
        try {
            ApiClient.reload(((MainActivityOld) this.context));
        } catch (Exception e) {
        }
    }

    @Override
    public i3.r_2 h(i3.x_2 registry) {
        // Variant 1 wraps the registry's Integer-to-AssetFileDescriptor loader; any other variant
        // returns a loader built only from the context.
        switch (variant) {
            case 1: {
                i3.r_2 modelLoader0 = registry.b(Integer.class, AssetFileDescriptor.class);
                return new i3.b_2(this.context, modelLoader0);
            }
            default: {
                return new i3.n_2(this.context, 2);
            }
        }
    }
}
