/*
 * Implements the about page's ImageLoader with one OkHttp client. load parses the URL and enqueues
 * an asynchronous GET. The callback decodes the body on OkHttp's thread and posts the bitmap to
 * the main looper through mainHandler, because views may only be touched there. A null or
 * unparsable URL, a network failure, a non-2xx status or an undecodable body all leave the
 * ImageView unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import me.drakeet.support.about.ImageLoader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the about page's images: fetched and decoded off the main thread, set on it; a failed
 * load leaves the view as it is.
 */
public class AboutImageLoader implements ImageLoader {
    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void load(final ImageView imageView, String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // HttpUrl.parse returns null for text that is not an http or https URL, so no request is
        // made.
        if (httpUrl == null) return;
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including a failed status or a
                // null decode.
                try (ResponseBody body = response.body()) {
                    final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(body.byteStream()) : null;
                    if (bitmap != null) mainHandler.post(() -> imageView.setImageBitmap(bitmap));
                }
            }
        });
    }
}
