/*
 * Holds one context and uses it in several callback roles. It is a Glide drawable model-loader
 * factory and supplies the ConnectivityManager service. It decodes drawables from resource ids. As
 * a task completion listener, it registers the resulting push token with the backend. Each role
 * only reads the stored context.
 */
package app.velretor.api;

import app.compose.host.ErrorListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.bumptech.glide.util.GlideSuppliers;

import model.GlobalVariables;

public final class PushRegistrationListener implements OnCompleteListener, ModelLoaderFactory, GlideSuppliers.GlideSupplier {
    public final Context context;

    public Class a() {
        return Drawable.class;
    }

    public PushRegistrationListener(Context context0) {
        this.context = context0;
    }

    /**
     * The Resources argument is ignored; only the resource id and theme are passed on.
     */
    public Object e(Resources resources, int v, Resources.Theme theme) {
        Context context0 = this.context;
        // The one context serves as both the source and the theme context.
        return DrawableDecoderCompat.getDrawable(context0, v, theme);
    }

    @Override
    public Object get() {
        // "connectivity" is the service name held by Context.CONNECTIVITY_SERVICE, which is why
        // the cast to ConnectivityManager holds.
        return (ConnectivityManager)this.context.getSystemService("connectivity");
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        return DirectResourceLoader.drawableFactory(this.context).build(registry);
    }

    @Override
    public void teardown() {
    }

    public void i(Object object0) {
    }

    @Override  // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task0) {
        // On success the result, cast to String, is appended to the registration URL as the device
        // token, and the request is queued with two ErrorListener instances. A failed task only
        // reads its exception, so no request is sent.
        if(task0.isSuccessful()) {
            String s = (String)task0.getResult();
            network.Request r = new FavoritesJsonRequest(this, "https://api.homes.example/api/Push/RegisterDeviceForPush?deviceToken=" + s, new ErrorListener(5), new ErrorListener(8));
            r.retryPolicy = new retry.RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(r);
        }
        else {
            task0.getException();
        }
    }
}
