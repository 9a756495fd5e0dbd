/*
 * Uploads the content behind a Uri to a remote image endpoint on a background thread and reports
 * the resulting image id to a callback. onPreExecute shows a horizontal, non-cancelable progress
 * dialog. doInBackground streams the content as the request body and, on status 200, parses the id
 * from the JSON reply. onPostExecute or an onCancelled overload then closes the dialog through
 * dismissProgress and calls the callback. Every failure inside doInBackground becomes a null
 * result rather than an exception, and context and callback must be set before execute.
 */
package app.imageupload;

import app.messaging.MessagingHelper;
import app.settings.MultiHelper;
import app.maps.DelayedRunnable;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageUploadTask extends AsyncTask implements DialogInterface.OnCancelListener {
    public Context context;
    public String dialogMessage;
    public String dialogTitle;
    public MessagingHelper callback;
    public ProgressDialog progressDialog;
    /**
     * True only from showing the dialog in onPreExecute until the first dismissProgress call, so
     * later dismiss calls do nothing.
     */
    public boolean dialogShowing;

    // Lets helpers outside this class report upload progress
    public static void publish(ImageUploadTask task, Object[] values) {
        // onProgressUpdate casts the values to Integer[] and uses the first one against a maximum
        // of 100, so 40 percent is sent as new Integer[]{40}.
        task.publishProgress(values);
    }

    /**
     * Errors from dismissing, for example when the dialog's window is already gone, are printed
     * and swallowed; the flag is cleared either way.
     */
    public final void dismissProgress() {
        if (this.dialogShowing) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dialogShowing = false;
        }
    }

    /**
     * Joins the reply's whitespace-separated tokens with no separator, so {"data": {"id": "x1"}}
     * becomes {"data":{"id":"x1"}} before parsing, then returns data.id; a reply without data or
     * id throws JSONException.
     */
    public static String parseImageId(InputStream inputStream) throws JSONException {
        StringBuilder sb = new StringBuilder();
        Scanner scanner = new Scanner(inputStream);
        while (scanner.hasNext()) {
            sb.append(scanner.next());
        }
        JSONObject jSONObject = new JSONObject(sb.toString());
        String string = jSONObject.getJSONObject("data").getString("id");
        jSONObject.getJSONObject("data").getString("deletehash");
        return string;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first Uri is used; a null result means failure and a String result is the image
        // id.
        Uri[] uris = (Uri[]) params;
        HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        // A helper thread runs DelayedRunnable alongside the upload. It is quit once the upload
        // ends, on every path.
        new Handler(handlerThread.getLooper()).post(new DelayedRunnable(this, 20));
        InputStream content;
        try {
            // A Uri that cannot be opened ends the task with null, which onPostExecute turns into
            // onFailure.
            content = this.context.getContentResolver().openInputStream(uris[0]);
        } catch (FileNotFoundException e) {
            handlerThread.quit();
            return null;
        }
        HttpURLConnection connection = null;
        InputStream response = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(http.HttpStack.rewrite("https://api.imgur.com/3/image")).openConnection());
            // Enabling output makes HttpURLConnection send a POST with the content bytes as the
            // raw body.
            connection.setDoOutput(true);
            if (MultiHelper.defaultInstance == null) {
                MultiHelper.defaultInstance = new MultiHelper(2);
            }
            MultiHelper.defaultInstance.getClass();
            // The header has to be added before getOutputStream, after which request headers can
            // no longer be changed.
            MultiHelper.addAuthHeader(context, connection);
            OutputStream outputStream = connection.getOutputStream();
            // Copies in 8 KB chunks until read returns -1; this loop publishes no progress.
            byte[] buffer = new byte[8192];
            while (true) {
                int len = content.read(buffer);
                if (-1 == len) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            // Only exactly 200 counts as success; any other status, including other 2xx codes,
            // drains the error body and returns null.
            if (connection.getResponseCode() == 200) {
                response = connection.getInputStream();
                handlerThread.quit();
                // The id is parsed before the finally block closes the response, connection and
                // content stream.
                return parseImageId(response);
            }
            // getErrorStream can return null, in which case the Scanner constructor throws and the
            // catch below absorbs it.
            response = connection.getErrorStream();
            Scanner scanner = new Scanner(response);
            while (scanner.hasNext()) {
                scanner.next();
            }
        } catch (Exception e) {
            // Any failure during upload or parsing yields a null result
        } finally {
            // Each resource is closed in its own try, so a null reference, such as response when
            // connecting failed, does not stop the others from closing.
            try {
                response.close();
            } catch (Exception ignored) {
            }
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
            try {
                content.close();
            } catch (Exception ignored) {
            }
            handlerThread.quit();
        }
        return null;
    }

    /**
     * Left empty; the dialog is built non-cancelable, so a back press does not reach it.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public final void onCancelled(Object result) {
        String str = (String) result;
        super.onCancelled(str);
        dismissProgress();
        this.callback.onCancelled("onCancelled: " + str, null, null);
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        dismissProgress();
        if (!TextUtils.isEmpty(str)) {
            this.callback.onSuccess(str, null, null);
        } else {
            this.callback.onFailure(str, null, null);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setTitle(this.dialogTitle);
            this.progressDialog.setMessage(this.dialogMessage);
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(this);
            this.progressDialog.setMax(100);
            this.progressDialog.setProgress(0);
            this.progressDialog.show();
            this.dialogShowing = true;
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Expects Integer values as sent through publish; only the first element sets the bar.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);
        this.progressDialog.setProgress(progress[0]);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        dismissProgress();
        this.callback.onCancelled("onCancelled", null, null);
    }
}
