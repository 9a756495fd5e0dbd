/*
 * Combines three unrelated roles behind six untyped fields, and what the fields hold depends on
 * the constructor used. Built with no arguments, the fields hold arrays of drawable resource ids
 * that resolveColorStateList searches to pick a tint list, alongside static helpers that build
 * tint lists, a three-layer progress drawable and color-filter tints. Built from Firebase parts,
 * the fields hold the app, metadata, providers and an Rpc, and send2 fills a request bundle
 * through fillRequestBundle before handing it to the Rpc. Built from a PhotoHolder, the fields
 * hold Compose boolean states that ScrollDirectionTracker writes and isEnabled reads. Each method
 * casts fields to the type its own constructor stored, so a method reached on an instance from
 * another constructor fails with ClassCastException at that cast.
 */
package app.motion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;

import app.velretor.api.ResultHandler;
import codes.EnumCodes;
import content.ContextCompat;
import executors.TaskExecutor;
import app.velretor.util.FirebaseAppInstance;
import gesture.GestureState;
import graphics.ColorBlend;
import heartbeat.HeartBeatCollector;
import heartbeat.HeartBeatInfo;
import inject.ChangeEvent;
import installations.FirebaseTokenSource;
import installations.TokenResult;
import installations.TokenService;
import messaging.MessagingMetadata;
import platforminfo.UserAgentPublisher;
import state.MutableState;
import state.StateFactory;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

public final class FcmSender {
    /**
     * Id array (no-arg), the FirebaseAppInstance (Firebase), or the PhotoHolder whose invoke
     * result ScrollDirectionTracker reads.
     */
    public final Object app;
    /**
     * Id array searched by resolveColorStateList, the MessagingMetadata that caches the Play
     * services version, or a ScrollDirectionTracker bound to this sender.
     */
    public final Object instanceIdStore;
    /**
     * Id array, the provider of the user agent publisher, or the boolean state that isEnabled
     * reads.
     */
    public final Object userAgentProvider;
    /**
     * Id array searched by resolveColorStateList, the provider of heartbeat info, or the state set
     * true when the tracked value is positive.
     */
    public final Object heartbeatProvider;
    /**
     * Id array searched by resolveColorStateList, the TokenService supplying the installation id
     * and auth token, or the state set true when the tracked value is negative.
     */
    public final Object installations;
    /**
     * Id array, the Rpc that send2 sends through, or a GestureState.
     */
    public final Object rpc;

    /**
     * Only instanceIdStore, heartbeatProvider and installations are searched by
     * resolveColorStateList; the other three arrays are only stored here.
     */
    public FcmSender() {
        this.app = new int[]{2131230853, 2131230851, 2131230777};
        this.instanceIdStore = new int[]{2131230801, 2131230836, 2131230808, 2131230803, 2131230804, 2131230807, 2131230806};
        this.rpc = new int[]{2131230850, 2131230852, 2131230794, 2131230846, 2131230847, 2131230848, 2131230849};
        this.userAgentProvider = new int[]{2131230826, 2131230792, 2131230825};
        this.heartbeatProvider = new int[]{2131230844, 2131230854};
        this.installations = new int[]{2131230780, 2131230786, 2131230781, 2131230787};
    }

    /**
     * The app is checked for deletion before its context is read, because the Rpc is bound to that
     * context.
     */
    public FcmSender(FirebaseAppInstance appInstance, MessagingMetadata metadata, ChangeEvent userAgent, ChangeEvent heartbeat, TokenService iid) {
        appInstance.checkNotDeleted();
        Context context = appInstance.context;
        Rpc rpc = new Rpc(context);
        this.app = appInstance;
        this.instanceIdStore = metadata;
        this.rpc = rpc;
        this.userAgentProvider = userAgent;
        this.heartbeatProvider = heartbeat;
        this.installations = iid;
    }

    /**
     * All three states start false, so isEnabled reports false until the userAgentProvider state
     * is changed.
     */
    public FcmSender(PhotoHolder root) {
        this.app = root;
        this.instanceIdStore = new ScrollDirectionTracker(this);
        this.rpc = new GestureState();
        Boolean bool = Boolean.FALSE;
        this.userAgentProvider = StateFactory.mutableStateOf(bool);
        this.heartbeatProvider = StateFactory.mutableStateOf(bool);
        this.installations = StateFactory.mutableStateOf(bool);
    }

    /**
     * Linear scan that returns true on the first equal element and false for an empty array.
     */
    public static boolean contains(int i, int[] array) {
        for (int j : array) {
            if (j == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a four-entry list around base color i. ColorStateList uses the first entry whose
     * state set matches, so EMPTY_STATE_SET must stay last because it matches any state. Pressed
     * and focused both use ColorBlend.composite of theme color c with i. With i = 0, the default
     * entry is 0 while pressed and focused still get the composite.
     */
    public static ColorStateList createTintList(Context context, int i) {
        int[] colors = new int[4];
        int[][] states = new int[4][];
        int c = ThemeUtils.getThemeAttrColor(context, 2130968870);
        states[0] = ThemeUtils.DISABLED_STATE_SET;
        colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, 2130968867);
        states[1] = ThemeUtils.PRESSED_STATE_SET;
        colors[1] = ColorBlend.composite(c, i);
        states[2] = ThemeUtils.FOCUSED_STATE_SET;
        colors[2] = ColorBlend.composite(c, i);
        states[3] = ThemeUtils.EMPTY_STATE_SET;
        colors[3] = i;
        return new ColorStateList(states, colors);
    }

    /**
     * Returns a LayerDrawable whose layers carry the platform ids background, secondaryProgress
     * and progress, where i is a dimension resource giving the square pixel size. A source
     * drawable is reused only when it is already a BitmapDrawable of exactly size by size pixels.
     * Otherwise it is drawn into a new ARGB_8888 bitmap of that size. Only the progress layer
     * repeats along X, so wider bounds show its bitmap tiled horizontally.
     */
    public static LayerDrawable createProgressDrawable(ResourceManagerInternal resourceManager, Context context, int i) {
        BitmapDrawable bitmapDrawable;
        BitmapDrawable tiledDrawable;
        BitmapDrawable secondaryDrawable;
        int size = context.getResources().getDimensionPixelSize(i);
        Drawable starDrawable = resourceManager.getDrawable(context, 2131230840);
        Drawable halfStarDrawable = resourceManager.getDrawable(context, 2131230841);
        // In this path layer 0 is the original drawable and the progress layer is a separate
        // wrapper around the same bitmap, so setting its tile mode leaves the background
        // untouched.
        if ((starDrawable instanceof BitmapDrawable) && starDrawable.getIntrinsicWidth() == size && starDrawable.getIntrinsicHeight() == size) {
            bitmapDrawable = (BitmapDrawable) starDrawable;
            tiledDrawable = new BitmapDrawable(bitmapDrawable.getBitmap());
        } else {
            // Both layers share this bitmap but are separate drawables, so again only the progress
            // layer tiles.
            Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            starDrawable.setBounds(0, 0, size, size);
            starDrawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(createBitmap);
            tiledDrawable = new BitmapDrawable(createBitmap);
        }
        tiledDrawable.setTileModeX(Shader.TileMode.REPEAT);
        if ((halfStarDrawable instanceof BitmapDrawable) && halfStarDrawable.getIntrinsicWidth() == size && halfStarDrawable.getIntrinsicHeight() == size) {
            secondaryDrawable = (BitmapDrawable) halfStarDrawable;
        } else {
            Bitmap createBitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            halfStarDrawable.setBounds(0, 0, size, size);
            halfStarDrawable.draw(canvas2);
            secondaryDrawable = new BitmapDrawable(createBitmap2);
        }
        Drawable[] layers = new Drawable[3];
        layers[0] = bitmapDrawable;
        layers[1] = secondaryDrawable;
        layers[2] = tiledDrawable;
        final LayerDrawable layerDrawable = new LayerDrawable(layers);
        // These indices follow the layers array order above; reordering the layers means moving
        // these ids too.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * mutate comes first so the color filter does not spread to other drawables sharing the same
     * constant state. A null mode falls back to AppCompatDrawableManager.DEFAULT_MODE.
     */
    public static void applyTint(Drawable background, int i, PorterDuff.Mode mode) {
        int[] stateSet = androidx.appcompat.widget.v0_2.a;
        Drawable drawable = background.mutate();
        if (mode == null) {
            mode = AppCompatDrawableManager.DEFAULT_MODE;
        }
        drawable.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(i, mode));
    }

    /**
     * Chains a continuation on a TaskExecutor with a ResultHandler bound to this; the returned
     * task completes with that handler's result.
     */
    public final Task handleResult(Task task) {
        return task.continueWith(new TaskExecutor(0), new ResultHandler(this, 18));
    }

    /**
     * Maps a drawable resource id to its tint list, testing single ids first and the id groups
     * afterwards. The first matching branch wins, and an unmatched id gives null. The group
     * lookups cast fields to int[], so reaching them needs the no-argument constructor.
     */
    public final ColorStateList resolveColorStateList(Context context, int i) {
        ColorStateList result;
        if (i == 2131230797) {
            result = ContextCompat.getColorStateList(context, 2131099674);
        } else if (i == 2131230843) {
            result = ContextCompat.getColorStateList(context, 2131099677);
        } else if (i == 2131230842) {
            // For this id the list has disabled, checked and default entries. A stateful theme
            // list supplies the disabled and default colors; otherwise both come from theme
            // attribute colors. Checked always uses a separate theme attribute.
            int[][] states = new int[3][];
            int[] multiStateColor = new int[3];
            ColorStateList themeColors = ThemeUtils.getThemeAttrColorStateList(context, 2130968921);
            if (themeColors == null || !themeColors.isStateful()) {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                multiStateColor[0] = ThemeUtils.getDisabledThemeAttrColor(context, 2130968921);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                multiStateColor[1] = ThemeUtils.getThemeAttrColor(context, 2130968869);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                multiStateColor[2] = ThemeUtils.getThemeAttrColor(context, 2130968921);
            } else {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                multiStateColor[0] = themeColors.getColorForState(states[0], 0);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                multiStateColor[1] = ThemeUtils.getThemeAttrColor(context, 2130968869);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                multiStateColor[2] = themeColors.getDefaultColor();
            }
            result = new ColorStateList(states, multiStateColor);
        } else if (i == 2131230785) {
            result = createTintList(context, ThemeUtils.getThemeAttrColor(context, 2130968867));
        } else if (i == 2131230779) {
            result = createTintList(context, 0);
        } else if (i == 2131230784) {
            result = createTintList(context, ThemeUtils.getThemeAttrColor(context, 2130968865));
        } else if (i == 2131230838 || i == 2131230839) {
            result = ContextCompat.getColorStateList(context, 2131099676);
        } else if (contains(i, (int[]) this.instanceIdStore)) {
            result = ThemeUtils.getThemeAttrColorStateList(context, 2130968871);
        } else if (contains(i, (int[]) this.heartbeatProvider)) {
            result = ContextCompat.getColorStateList(context, 2131099673);
        } else if (contains(i, (int[]) this.installations)) {
            result = ContextCompat.getColorStateList(context, 2131099672);
        } else if (i == 2131230835) {
            result = ContextCompat.getColorStateList(context, 2131099675);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Reads userAgentProvider as a Boolean state, so this only works on instances built from a
     * PhotoHolder.
     */
    public final boolean isEnabled() {
        return ((Boolean) ((MutableState) this.userAgentProvider).getValue()).booleanValue();
    }

    /**
     * Writes the request fields into data in place: system goes to both sender and subtype, and
     * when goes to scope. It blocks on Tasks.await twice, so it must run off the main thread,
     * where the Tasks library rejects await. A failed installation id fetch propagates as
     * ExecutionException or InterruptedException, while a failed auth token fetch is swallowed and
     * its field left out.
     */
    public void fillRequestBundle(Bundle data, String system, String when) throws InterruptedException, ExecutionException {
        data.putString("scope", when);
        data.putString("sender", system);
        data.putString("subtype", system);
        FirebaseAppInstance appInstance = (FirebaseAppInstance) this.app;
        appInstance.checkNotDeleted();
        data.putString("gmp_app_id", appInstance.options.applicationId);
        MessagingMetadata iid = (MessagingMetadata) this.instanceIdStore;
        int gmsVersion;
        // Locking the metadata object keeps concurrent callers from racing on the cached version.
        // Zero means not yet known: if the package is missing, the field stays 0, the lookup
        // repeats on the next call, and gmsv is sent as "0".
        synchronized (iid) {
            if (iid.gmsVersionCode == 0) {
                PackageInfo info = null;
                try {
                    PackageManager packageManager = ((Context) iid.context).getPackageManager();
                    info = packageManager.getPackageInfo("com.google.android.gms", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.toString();
                }
                if (info != null) {
                    iid.gmsVersionCode = info.versionCode;
                }
            }
            gmsVersion = iid.gmsVersionCode;
        }
        data.putString("gmsv", Integer.toString(gmsVersion));
        data.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        data.putString("app_ver", ((MessagingMetadata) this.instanceIdStore).getAppVersionCode());
        data.putString("app_ver_name", ((MessagingMetadata) this.instanceIdStore).getAppVersionName());
        FirebaseAppInstance appInstance2 = (FirebaseAppInstance) this.app;
        appInstance2.checkNotDeleted();
        String appName = appInstance2.name;
        // Kept when SHA-1 is unavailable, so the hash field is always written.
        String firebaseAppNameHash = "[HASH-ERROR]";
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-1").digest(appName.getBytes());
            // The name bytes use the platform default charset, and the digest is Base64-encoded
            // with flags 11.
            firebaseAppNameHash = Base64.encodeToString(digest, 11);
        } catch (NoSuchAlgorithmException e2) {
        }
        data.putString("firebase-app-name-hash", firebaseAppNameHash);
        try {
            String token = ((TokenResult) Tasks.await(((FirebaseTokenSource) (TokenService) this.installations).getToken())).token;
            // A null or empty token leaves the auth field out instead of sending an empty value.
            if (!TextUtils.isEmpty(token)) {
                data.putString("Goog-Firebase-Installations-Auth", token);
            }
        } catch (ExecutionException | InterruptedException e3) {
        }
        // Unlike the token, this fetch is not caught, so its failure aborts the whole bundle.
        data.putString("appid", (String) Tasks.await(((FirebaseTokenSource) (TokenService) this.installations).getId()));
        data.putString("cliv", "fcm-23.4.1");
        HeartBeatInfo heartbeatInfo = (HeartBeatInfo) ((ChangeEvent) this.heartbeatProvider).get();
        UserAgentPublisher userAgentPublisher = (UserAgentPublisher) ((ChangeEvent) this.userAgentProvider).get();
        // Client log fields are added only when both providers return objects and the heartbeat
        // code is not 1; otherwise the bundle carries neither field.
        if (heartbeatInfo != null && userAgentPublisher != null) {
            int heartbeatCode = ((HeartBeatCollector) heartbeatInfo).getHeartBeatCode();
            if (heartbeatCode != 1) {
                data.putString("Firebase-Client-Log-Type", Integer.toString(EnumCodes.codeOf(heartbeatCode)));
                data.putString("Firebase-Client", userAgentPublisher.getUserAgent());
            }
        }
    }

    /**
     * Fills data, then sends it through the Rpc, turning a fill failure into a failed task instead
     * of throwing; other exception types still propagate. Its sender becomes both sender and
     * subtype, and its subtype becomes scope, so send2(b, "123", "*") sends sender=123,
     * subtype=123 and scope=*.
     */
    public final Task send2(Bundle data, String sender, String subtype) {
        try {
            fillRequestBundle(data, sender, subtype);
            return ((Rpc) this.rpc).send(data);
        } catch (InterruptedException | ExecutionException e) {
            return Tasks.forException(e);
        }
    }
}
