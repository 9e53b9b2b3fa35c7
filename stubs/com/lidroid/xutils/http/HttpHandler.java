// Stand-in for xUtils 2 (written from the app's calls): one request or download on HttpURLConnection, run off the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {
    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    /** Least time between two onLoading calls (the first and the last are always sent). */
    private static final long LOADING_RATE_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    /** target == null: a request whose result is the response text; else a download into target. */
    public HttpHandler(HttpMethod method, String url, RequestParams params, File target, boolean autoResume,
                       boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /** Stops the transfer (a partial download stays on disk for a later resume) and calls onCancelled. */
    public void cancel() {
        if (cancelled) return;
        // Only a flag is set and the connection is not closed, so a transfer stops at its next
        // read or once the server answers, unlike xUtils, which aborts the request at once.
        cancelled = true;
        state = State.CANCELLED;
        if (callBack != null) callBack.onCancelled();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) return;
        setState(State.STARTED);
        deliver(() -> callBack.onStart());
        try {
            // A failure goes straight to onFailure with no retry, unlike xUtils, whose retry
            // handler can send the request again.
            T result = (T) (target == null ? request() : download());
            if (cancelled) return;
            setState(State.SUCCESS);
            deliver(() -> callBack.onSuccess(new ResponseInfo<>(result)));
        } catch (HttpException e) {
            fail(e);
        } catch (IOException | RuntimeException e) {
            fail(new HttpException(e));
        }
    }

    private void fail(HttpException e) {
        if (cancelled) return;
        setState(State.FAILURE);
        deliver(() -> callBack.onFailure(e, e.getMessage()));
    }

    private String request() throws IOException, HttpException {
        HttpURLConnection connection = open();
        try {
            if (params != null && method != HttpMethod.GET) {
                byte[] body = params.body();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", params.contentType());
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    copy(new ByteArrayInputStream(body), out, body.length, 0, true);
                }
                if (cancelled) return null;
            }
            checkStatus(connection);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, text, connection.getContentLengthLong(), 0, false);
            }
            return new String(text.toByteArray(), charset(connection.getContentType()));
        } finally {
            connection.disconnect();
        }
    }

    /** With autoResume an existing file is continued from its length (Range); a server that answers 200 sends it whole. */
    private File download() throws IOException, HttpException {
        long existing = autoResume && target.exists() ? target.length() : 0;
        HttpURLConnection connection = open();
        try {
            if (existing > 0) connection.setRequestProperty("Range", "bytes=" + existing + "-");
            if (connection.getResponseCode() == 416) {
                throw new HttpException(416, "maybe the file has downloaded completely");
            }
            checkStatus(connection);
            // A download cancelled while it waited for the server leaves the file alone (a newer download may be writing it).
            if (cancelled) return target;
            boolean resume = existing > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            long current = resume ? existing : 0;
            long length = connection.getContentLengthLong();
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, resume)) {
                copy(in, out, length < 0 ? -1 : current + length, current, false);
            }
            if (autoRename && !cancelled) {
                String name = fileName(connection.getHeaderField("Content-Disposition"));
                File renamed = name == null ? null : new File(target.getAbsoluteFile().getParentFile(), name);
                if (renamed != null && !renamed.exists() && target.renameTo(renamed)) return renamed;
            }
            return target;
        } finally {
            connection.disconnect();
        }
    }

    private HttpURLConnection open() throws IOException {
        String address = url;
        if (params != null && method == HttpMethod.GET) {
            String query = params.urlEncoded();
            if (!query.isEmpty()) address += (address.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod(method.name());
        return connection;
    }

    private static void checkStatus(HttpURLConnection connection) throws IOException, HttpException {
        int code = connection.getResponseCode();
        if (code >= 300) throw new HttpException(code, connection.getResponseMessage());
    }

    /** Copies until the end or a cancel, reporting progress. */
    private void copy(InputStream in, OutputStream out, long total, long current, boolean uploading) throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = System.currentTimeMillis();
        loading(total, current, uploading);
        int n;
        while (!cancelled && (n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            // The interval is fixed here, unlike xUtils, which takes it from the callback's rate
            // (1000 ms unless changed).
            if (System.currentTimeMillis() - lastReport >= LOADING_RATE_MS) {
                lastReport = System.currentTimeMillis();
                loading(total, current, uploading);
            }
        }
        if (!cancelled) loading(total, current, uploading);
    }

    private void loading(long total, long current, boolean uploading) {
        setState(State.LOADING);
        deliver(() -> callBack.onLoading(total, current, uploading));
    }

    /** A cancelled handler stays CANCELLED. */
    private void setState(State newState) {
        if (!cancelled) state = newState;
    }

    private void deliver(Runnable event) {
        if (callBack == null) return;
        mainHandler.post(() -> {
            if (!cancelled) event.run();
        });
    }

    private static Charset charset(String contentType) {
        Matcher m = contentType == null ? null : Pattern.compile("charset=\"?([\\w.-]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
        try {
            return m != null && m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
        } catch (IllegalArgumentException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static String fileName(String contentDisposition) {
        if (contentDisposition == null) return null;
        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
        return m.find() ? new File(m.group(1).trim()).getName() : null;
    }
}
