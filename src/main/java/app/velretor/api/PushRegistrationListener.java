package app.velretor.api;

import app.compose.host.ErrorListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import model.GlobalVariables;

/**
 * One context-backed object serving as push-token completion listener, drawable resource decoder,
 * loader factory and connectivity supplier.
 */
public final class PushRegistrationListener implements OnCompleteListener, i3.s, i3.f_2, y3.g_2 {
    public final Context context;

    @Override
    public Class a() {
        return Drawable.class;
    }

    public PushRegistrationListener(Context context0) {
        this.context = context0;
    }

    @Override
    public Object e(Resources resources, int v, Resources.Theme theme) {
        Context context0 = this.context;
        // The same context is passed twice, as both the source and the theme context.
        return J3.m_2.A(context0, context0, v, theme);
    }

    @Override
    public Object get() {
        return (ConnectivityManager)this.context.getSystemService("connectivity");
    }

    @Override
    public i3.r_2 h(i3.x_2 registry) {
        return new i3.b_2(this.context, this);
    }

    @Override
    public void i(Object object0) {
    }

    @Override  // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task0) {
        // On success the token is appended to the registration URL unencoded; a failed task is
        // dropped without a retry.
        if(task0.isSuccessful()) {
            String s = (String)task0.getResult();
            X2.l r = new FavoritesJsonRequest(this, X0.a_2.A("https://api.homes.example/api/Push/RegisterDeviceForPush?deviceToken=", s), new ErrorListener(5), new ErrorListener(8));
            // Replaces the request's retry policy before it is queued.
            r.t = new T5.b_2(99999);
            GlobalVariables.getInstance().addToRequestQueue(r);
        }
        else {
            task0.getException();
        }
    }
}
