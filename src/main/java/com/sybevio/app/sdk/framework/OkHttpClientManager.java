/*
 * Sends JSON POSTs to the pool server through one lazily created OkHttp client and hands each
 * reply back through ResultCallback. Callers get the shared instance and call post. The network
 * work runs on OkHttp's dispatcher threads. Both outcomes, a reply body or an error, are posted to
 * the main looper through one shared Handler, so callbacks may touch the UI. Transport errors and
 * non-2xx replies are logged before they are delivered.
 */
package com.sybevio.app.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * One OkHttp client for the framework's server calls. Requests run on OkHttp's threads; answers
 * are delivered on the main thread.
 */
public class OkHttpClientManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClientManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback<T> {
        void onResponse(T response);

        void onError(Request request, Exception e);
    }

    private OkHttpClientManager() {
        // Connect and read each give up after 10 seconds; a timeout reaches onFailure and so
        // onError on the main thread.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
        // One call at a time per server, so the pool server gets role data in the order it was sent.
        client.getDispatcher().setMaxRequestsPerHost(1);
    }

    /**
     * Synchronized so two threads calling first at once cannot build two managers, whose two
     * clients would each allow a request per host and break the one-at-a-time ordering.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * Posts body as JSON; a reply other than 2xx is an error.
     */
    public void post(String url, String body, final ResultCallback<String> callback) {
        final Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(callback, failed, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reading the body can itself throw IOException, which the catch below turns
                    // into onError; the text is read on the OkHttp thread, and only the finished
                    // string crosses to the main thread.
                    final String text = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text);
                        }
                    });
                } catch (IOException e) {
                    // Passes the request built by post, so onError gets the same object the
                    // caller's call produced.
                    deliverError(callback, request, e);
                }
            }
        });
    }

    private void deliverError(final ResultCallback<String> callback, final Request request, final Exception e) {
        PoolSdkLog.logError("request error: " + request.urlString(), e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
