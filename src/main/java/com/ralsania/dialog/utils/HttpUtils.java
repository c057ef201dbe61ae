/*
 * Blocking form POST over one shared OkHttp client. Because execute waits for the answer, callers
 * must stay off the main thread.
 */
package com.ralsania.dialog.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpUtils {
    /**
     * One client serves all calls, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * POSTs params as a form in the given encoding and returns the answer's body, or null when
     * the request fails or the status is not 2xx. A null value is sent as "".
     */
    public static String submitPostData(String url, Map<String, String> params, String encode) {
        // An unknown encoding name makes Charset.forName throw before any request is sent.
        FormBody.Builder form = new FormBody.Builder(Charset.forName(encode));
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // The body is read inside the try, so it is consumed before the response closes.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
