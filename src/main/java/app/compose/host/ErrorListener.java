/*
 * One class serves many callback roles, and the int type fixed at construction decides the branch
 * each role takes. It feeds bank settings to registrar classes, handles network responses and
 * errors, maps Crashlytics reports or protobuf envelopes, and answers Material shape and
 * text-field hooks. Each interface method switches on type by itself, so a type value only matters
 * in the methods whose cases list it. Any other value lands in that method's default branch. The
 * corner-size and length hooks ignore type entirely.
 */
package app.compose.host;

import android.text.Editable;

import app.search.filter.BankSettings;
import app.messaging.proto.Envelope;
import app.listing4.ListingProtos;
import com.velretor.velretor.MainActivity;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import component.ComponentFactory;
import encoding.Codec;
import app.drawable.DrawableLoader;
import network.ErrorEvent;
import network.Logger;
import network.ResourceFactory;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import mapping.Mapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class ErrorListener implements ComponentFactory, network.ErrorListener, ResourceFactory, Continuation, Mapper, Transformer, ConsentInformation.OnConsentInfoUpdateFailureListener, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {
    /**
     * Selects the branch in every type-switched method. For example, 21 picks the messaging
     * registrar in create and the default branch in every other method.
     */
    public final int type;

    public ErrorListener(int i) {
        this.type = i;
    }

    private final void onRequestFailed(ErrorEvent errorEvent) {
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        // Only absolute corner sizes are wrapped into a clamped size; every other kind is returned
        // unchanged.
        return cornerSize instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // A null editable counts as length 0.
        return editable != null ? editable.length() : 0;
    }

    @Override // component.ComponentFactory
    public final Object create(BankSettings bankSettings) {
        // Types 1, 2 and 21 pass the settings to the transport, installations and messaging
        // registrars. Every other type, including the error-handling ones, goes to the performance
        // registrar.
        int i = this.type;
        switch (i) {
            case 1:
                return TransportRegistrar.a(bankSettings);
            case 2:
                return FirebaseInstallationsRegistrar.a(bankSettings);
            case 21:
                return FirebaseMessagingRegistrar.a(bankSettings);
            default:
                return FirebasePerfRegistrar.a(bankSettings);
        }
    }

    @Override // http.ResourceFactory
    public final void onResponse(Object obj) {
        // The response is only cast: type 5 expects a String and every other type a JSONObject. A
        // response of the other kind throws ClassCastException.
        int i = this.type;
        switch (i) {
            case 5:
                String str = (String) obj;
                return;
            default:
                JSONObject jSONObject = (JSONObject) obj;
        }
    }

    @Override // http.ErrorListener
    public final void onErrorResponse(ErrorEvent errorEvent) {
        int i = this.type;
        // Types 3, 4, 6 and 8 only stringify the event, and type 11 does nothing. Types 9 and 12
        // to 16 log "Error: " plus the event message under the VolleyBvsExtraDetails tag. Every
        // other type logs the same text under SearchWeb.
        switch (i) {
            case 3:
                errorEvent.toString();
                return;
            case 4:
                errorEvent.toString();
                return;
            case 6:
                errorEvent.toString();
                return;
            case 8:
                errorEvent.toString();
                return;
            case 9:
                Logger.log("VolleyBvsExtraDetails", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                return;
            case 11:
                break;
            case 12:
                Logger.log("VolleyBvsExtraDetails", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                // This break ends the method just as the returns in the neighbouring cases do.
                break;
            case 13:
                Logger.log("VolleyBvsExtraDetails", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                return;
            case 14:
                Logger.log("VolleyBvsExtraDetails", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                return;
            case 15:
                Logger.log("VolleyBvsExtraDetails", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                return;
            case 16:
                Logger.log("VolleyBvsExtraDetails", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                return;
            default:
                Logger.log("SearchWeb", DrawableLoader.appendMessage(errorEvent, new StringBuilder("Error: ")));
                return;
        }
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        int captureFps = MainActivity.smallMarginPx;
        int errorCode = formError.getErrorCode();
        String message = formError.getMessage();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The task's result is never read; type 18 yields 403 and every other type yields -1.
        switch (type) {
            case 18:
                return 403;
            default:
                return -1;
        }
    }

    @Override // mapping.Mapper
    public final Object apply(Object json) {
        // Type 22 serializes an Envelope to bytes with the listing codec. Every other type casts
        // the input to CrashlyticsReport and returns what the report sender gives for it.
        switch (this.type) {
            default:
                CrashlyticsReport a = ((CrashlyticsReport) json);
                return DataTransportCrashlyticsReportSender.a(a);
            case 22:
                Envelope message = (Envelope) json;
                // Calling getClass() on a null message throws NullPointerException here, before
                // any encoding starts.
                message.getClass();
                Codec codec = ListingProtos.CODEC;
                codec.getClass();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try {
                    // An IOException from the codec is swallowed, so whatever bytes were written
                    // before the failure are returned, possibly none.
                    codec.write(message, output);
                } catch (IOException e) {
                }
                return output.toByteArray();
        }
    }
}
