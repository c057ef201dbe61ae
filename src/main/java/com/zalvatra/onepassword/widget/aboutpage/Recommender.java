/*
 * Fetches a JSON list of recommended apps asynchronously, parses it with Gson, then filters it on
 * the main thread and splices it, under a heading, into the about page's item list. The single
 * shared instance owns one client and one main-thread handler. load returns the call so the page
 * can cancel it, and a cancelled call skips the UI update. A failed request leaves the page
 * unchanged.
 */
package com.zalvatra.onepassword.widget.aboutpage;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.about.AbsAboutActivity;
import me.drakeet.support.about.Category;
import me.drakeet.support.about.Recommended;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the recommended-apps list (a {@link RecommendedResponse}) and inserts it into an about
 * page's list at a given position. The list's address is the system property
 * {@code onepassword.recommended.url}.
 */
public class Recommender {
    /**
     * Fallback address used when the system property is not set.
     */
    private static final String DEFAULT_URL = "https://example.com/onepassword/recommended.json";
    private static final Recommender INSTANCE = new Recommender();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Recommender getInstance() {
        return INSTANCE;
    }

    public Call load(final AbsAboutActivity activity, final int count, final boolean includeAll) {
        String url = System.getProperty("onepassword.recommended.url", DEFAULT_URL);
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final RecommendedResponse result;
                try (ResponseBody body = response.body()) {
                    // A non-2xx status gives null, and body text that is not valid JSON ends the
                    // callback quietly, so in both cases the page is left unchanged.
                    result = response.isSuccessful() ? new Gson().fromJson(body.string(), RecommendedResponse.class) : null;
                } catch (JsonParseException e) {
                    return;
                }
                // Gson returns null for empty text, so an empty body also ends here.
                if (result == null || result.data == null) return;
                mainHandler.post(() -> {
                    // The check runs on the main thread because the page may cancel after the
                    // answer arrived but before this task runs.
                    if (call.isCanceled()) return;
                    List<Object> items = new ArrayList<>();
                    for (Recommended recommended : result.data) {
                        // Without includeAll, apps already installed (launchable) are left out.
                        if (includeAll || activity.getPackageManager().getLaunchIntentForPackage(recommended.packageName) == null) {
                            items.add(recommended);
                        }
                    }
                    if (items.isEmpty()) return;
                    items.add(0, new Category("Recommended Apps"));
                    // count is the insertion index and must lie between 0 and the list size. For
                    // example, count 3 with two kept apps puts the heading at 3 and the apps at 4
                    // and 5.
                    activity.getItems().addAll(count, items);
                    activity.notifyItemsChanged();
                });
            }
        });
        return call;
    }
}
