/*
 * Callback that also sends upload requests for a transport uploader. sendRequest posts a
 * gzip-compressed JSON log batch and maps connection failures to 500 and encoding failures to 400.
 * It turns the HTTP answer into a response carrying either a redirect target or a delay before the
 * next request. The remaining methods each cast target to their own type, and invoke and execute
 * branch on kind.
 */
package app.core;

import android.util.Log;

import app.collect.FrozenList;
import app.consent.ConsentDialog;
import app.consent.ConsentInfo;
import app.consentflow.ConsentDismissHandler;
import app.encoder.EncodeException;
import app.jsonencoding.JsonEncoderConfig;
import app.jsonencoding.JsonWriterContext;
import app.logging.LogHelper;
import app.media.MediaPlayerApi;
import app.mediautil.ListenerHub;
import app.mediautil.ValueConsumer;
import app.player.PlaybackSnapshot;
import app.subtitles.CueBatch;
import app.syncguard.LockedRunner;
import app.text.CueItem;
import app.transport.TransportUploader;
import app.transport.context.UploadContext;
import app.transport.model.LogBatch;
import app.transport.model.UploadResponse;
import app.transport.store.HealthMetricsStore;
import app.transport.work.PendingWorkRestorer;

import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.v8_2;
import com.belritor.pushups.main.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TransportTask implements ListenerHub.Event, ValueConsumer, LockedRunner.Section, ConsentInfo.FormLoadListener {
    public final int kind;
    public final Object target;

    public TransportTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TransportTask(PlaybackEventListener.EventInfo eventInfo, List list) {
        this.kind = 0;
        this.target = list;
    }

    /**
     * target must be a TransportUploader; its read timeout and encoder are used, while the connect
     * timeout is fixed at 30 seconds.
     */
    public TransportUploader.Response sendRequest(TransportUploader.Request request) throws IOException {
        TransportUploader uploader = (TransportUploader) this.target;
        URL url = request.url;
        String tag = LogHelper.tagFor("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(uploader.readTimeoutMillis);
        connection.setDoOutput(true);
        // Automatic redirect following is off, so 301, 302 and 307 reach the status checks below
        // unchanged.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Resources close in reverse order, so the gzip stream writes its trailer before the
        // connection stream closes. The body is complete before the response code is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            v8_2 encoder = uploader.encoder;
            LogBatch batch = request.batch;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            JsonEncoderConfig config = (JsonEncoderConfig) encoder.t;
            JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            context.encode(batch);
            context.finish();
            // Flushing pushes buffered characters into the gzip stream before it closes.
            context.output.flush();
        } catch (ConnectException | UnknownHostException e) {
            LogHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportUploader.Response(500, null, 0L);
        } catch (EncodeException | IOException e) {
            LogHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportUploader.Response(400, null, 0L);
        }
        // Failures from here on, such as a read timeout, are not caught and leave the method as an
        // IOException.
        int responseCode = connection.getResponseCode();
        String statusTag = LogHelper.tagFor("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        LogHelper.logValue(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        LogHelper.logValue(connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
                "Content-Encoding: %s");
        // Redirects are answered with the target taken from the Location header
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any non-redirect status other than 200 is returned with no URL and zero delay.
            if (responseCode != 200) {
                return new TransportUploader.Response(responseCode, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                long nextRequestDelay = UploadResponse.parse(
                        new BufferedReader(new InputStreamReader(responseStream))).nextRequestDelayMillis;
                return new TransportUploader.Response(responseCode, null, nextRequestDelay);
            }
        }
        String location = connection.getHeaderField("Location");
        // A redirect response keeps its status code and carries zero delay.
        return new TransportUploader.Response(responseCode, new URL(location), 0L);
    }

    @Override
    public void accept(Object obj) {
        ((FrozenList.Builder) this.target).add((CueItem) obj);
    }

    @Override
    public void invoke(Object obj) {
        // Kind 0 only dereferences the listener. Kind 6 reports the snapshot's playback state and
        // play-when-ready flag. Every other kind delivers target as a CueBatch.
        switch (this.kind) {
            case 0:
                ((PlaybackEventListener) obj).getClass();
                break;
            case 6:
                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
                ((MediaPlayerApi.Listener) obj).onStateChanged(snapshot.playbackState, snapshot.playWhenReady);
                break;
            default:
                ((MediaPlayerApi.Listener) obj).onCueBatch((CueBatch) this.target);
                break;
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 3:
                return ((HealthMetricsStore) this.target).loadMetrics();
            default:
                PendingWorkRestorer restorer = (PendingWorkRestorer) this.target;
                // Any kind other than 3 reschedules every active upload context loaded from the
                // store, passing 1 as the second argument, and returns null.
                for (UploadContext context : (List<UploadContext>) restorer.store.loadActiveContexts()) {
                    restorer.scheduler.schedule(context, 1);
                }
                return null;
        }
    }

    @Override
    public void onFormLoaded(ConsentDialog dialog) {
        MainActivity mainActivity = (MainActivity) this.target;
        // When the form has loaded, the dialog's a call receives the main activity and a dismiss
        // handler built for it.
        ConsentDismissHandler dismissHandler = new ConsentDismissHandler(mainActivity);
        ((p_2) dialog).a(mainActivity, dismissHandler);
    }
}
