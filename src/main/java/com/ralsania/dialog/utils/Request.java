/*
 * Talks to the popup server with HTTP POST requests on background threads. getDialogConfig and
 * retryGetDialogConfig fetch the dialog configuration and hand it to RequestResultListener on the
 * UI thread. getDomain and retryGetDomain fetch a domain plus default user and global tags, store
 * them in AppCache, and call RequestDomainResultListener on the worker thread. postStats reports a
 * numeric type and ignores the outcome. Every call except retryGetDialogConfig first reads tags
 * from the bqb_config.cfg asset. Result code 1 means success, and code 161 ends the process in the
 * three requests that check for it.
 */
package com.ralsania.dialog.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.ralsania.dialog.bean.DialogConfig;
import com.ralsania.dialog.cache.AppCache;

import java.util.HashMap;
import java.util.Map;

public class Request {
    private static final SerializeConfig globalInstance = SerializeConfig.getGlobalInstance();
    /**
     * 获取弹窗相关数据
     *
     * @param activity
     * @param listener
     */
    public static void getDialogConfig(final Activity activity, final RequestResultListener listener) {
        // All work, asset reading included, runs on a new thread, and results reach the listener
        // through runOnUiThread, so the listener methods run on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String assetJsonStr = FileUtils.readAssetsTxt(activity, "bqb_config.cfg");
                    JSONObject assetJson = JSON.parseObject(assetJsonStr);
                    // A tag from the asset is used only when it is non-empty. A missing key gives
                    // null, which TextUtils.isEmpty treats as empty, so the token that getDomain
                    // cached in AppCache is sent instead.
                    String userAppTag = "";
                    String globalAppTag = "";
                    Map<String, String> params = new HashMap<>();
                    if (assetJson != null) {
                        userAppTag = assetJson.getString("userAppTag");
                        globalAppTag = assetJson.getString("globalAppTag");
                    }
                    if (TextUtils.isEmpty(userAppTag)) {
                        params.put("userAppTag", AppCache.getUserToken(activity));
                    } else {
                        params.put("userAppTag", userAppTag);
                    }
                    if (TextUtils.isEmpty(globalAppTag)) {
                        params.put("globalAppTag", AppCache.getAppToken(activity));
                    } else {
                        params.put("globalAppTag", globalAppTag);
                    }
                    String result = HttpUtils.submitPostData(ServerUtils.getServerUrl(activity) + "dialogConfig/detail", params, "UTF-8");
                    JSONObject resultJson = JSON.parseObject(result);
                    // getIntValue yields 0 when the result key is missing, so such a reply counts
                    // as a failure, and a reply that cannot be parsed throws into the catch.
                    if (resultJson.getIntValue("result") == 1) {
                        JSONObject data = resultJson.getJSONObject("data");
                        // The data object is serialized back to text and parsed again so fastjson
                        // can bind it to DialogConfig.
                        final DialogConfig dialogConfig = JSON.parseObject(data.toJSONString(), DialogConfig.class);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(dialogConfig);
                            }
                        });
                    } else {
                        if (resultJson.getIntValue("result") == 161) {
                            // Result 161 ends the whole process at once, and the listener is never
                            // called.
                            System.exit(0);
                        } else {
                            // Any other code starts one retry on a new thread that sends only the
                            // cached tokens. This thread calls no listener, so the caller is told
                            // once, by the retry.
                            retryGetDialogConfig(activity, listener);
                        }
                    }
                } catch (Exception e) {
                    // Failures in asset reading, networking or parsing all end here and report
                    // onFailure on the UI thread, with no retry.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Sends the same request as getDialogConfig, but always uses the tags cached in AppCache and
     * never retries again, so a chain is at most two requests long.
     */
    public static void retryGetDialogConfig(final Activity activity, final RequestResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("userAppTag", AppCache.getUserToken(activity));
                    params.put("globalAppTag", AppCache.getAppToken(activity));
                    String result = HttpUtils.submitPostData(ServerUtils.getServerUrl(activity) + "dialogConfig/detail", params, "UTF-8");
                    JSONObject resultJson = JSON.parseObject(result);
                    if (resultJson.getIntValue("result") == 1) {
                        JSONObject data = resultJson.getJSONObject("data");
                        final DialogConfig dialogConfig = JSON.parseObject(data.toJSONString(), DialogConfig.class);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(dialogConfig);
                            }
                        });
                    } else {
                        if (resultJson.getIntValue("result") == 161) {
                            System.exit(0);
                        } else {
                            // Thrown only to reach the catch below, which reports onFailure.
                            throw new RuntimeException("failed to get dialog config");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 请求结果Listener
     */
    public interface RequestResultListener {
        /**
         * Called on the UI thread when a dialog config request fails.
         */
        void onFailure();

        /**
         * Receives the parsed config, also on the UI thread.
         */
        void onSuccess(DialogConfig dialogConfig);
    }

    /**
     * 上报弹窗数据
     *
     * @param context
     * @param type
     */
    public static void postStats(final Context context, final int type) {
        // Reports the type value to the stats endpoint and never tells the caller the outcome;
        // failures are only printed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String assetJsonStr = FileUtils.readAssetsTxt(context, "bqb_config.cfg");
                    JSONObject assetJson = JSON.parseObject(assetJsonStr);
                    String userAppTag = "";
                    String globalAppTag = "";
                    Map<String, String> params = new HashMap<>();
                    if (assetJson != null) {
                        userAppTag = assetJson.getString("userAppTag");
                        globalAppTag = assetJson.getString("globalAppTag");
                    }
                    // Unlike getDialogConfig, this sends only the asset tags, with no fallback to
                    // the cached tokens.
                    params.put("globalAppTag", globalAppTag);
                    params.put("userAppTag", userAppTag);
                    params.put("type", String.valueOf(type));
                    String result = HttpUtils.submitPostData(ServerUtils.getServerUrl(context) + "software/stats/updateStats", params, "UTF-8");
                    JSONObject resultJson = JSON.parseObject(result);
                    // A reply other than 1 or 161 is turned into an exception, so it is printed
                    // like any other failure.
                    if (resultJson.getIntValue("result") != 1) {
                        if (resultJson.getIntValue("result") == 161) {
                            System.exit(0);
                        } else {
                            throw new RuntimeException("failed to get dialog config");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }.start();
    }


    /**
     * 获取域名
     *
     * @param context
     * @param listener
     */
    public static void getDomain(final Context context, final RequestDomainResultListener listener) {
        // Looks up the dialog domain and default tags, stores them in AppCache, and then calls the
        // listener on this worker thread rather than the UI thread, so UI work inside the listener
        // must be posted.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String assetJsonStr = FileUtils.readAssetsTxt(context, "bqb_config.cfg");
                    JSONObject assetJson = JSON.parseObject(assetJsonStr);
                    String userAppTag = "";
                    String globalAppTag = "";
                    Map<String, String> params = new HashMap<>();
                    if (assetJson != null) {
                        userAppTag = assetJson.getString("userAppTag");
                        globalAppTag = assetJson.getString("globalAppTag");
                    }
                    params.put("globalAppTag", globalAppTag);
                    params.put("userAppTag", userAppTag);
                    // Uses the raw server URL instead of getServerUrl, which is the only
                    // difference from retryGetDomain.
                    String result = HttpUtils.submitPostData(ServerUtils.getRawServerUrl() + "dialogConfig/domain", params, "UTF-8");
                    JSONObject resultJson = JSON.parseObject(result);
                    if (resultJson.getIntValue("result") == 1) {
                        JSONObject data = resultJson.getJSONObject("data");
                        String value = data.getString("domain");
                        // The data's domain field is itself a JSON string, so it is parsed a
                        // second time to read domain, userAppTag and globalAppTag.
                        JSONObject jsonObject = JSON.parseObject(value);
                        String domain = jsonObject.getString("domain");
                        String defaultuserAppTag = jsonObject.getString("userAppTag");
                        String defaultglobalAppTag = jsonObject.getString("globalAppTag");
                        // These become the values getDialogConfig falls back to when the asset
                        // lacks tags, and the ones retryGetDialogConfig always sends.
                        AppCache.setDialogDomain(context, domain);
                        AppCache.setUserToken(context, defaultuserAppTag);
                        AppCache.setAppToken(context, defaultglobalAppTag);
                        listener.onSuccess();
                    } else {
                        // On a non-success reply a fixed fallback domain is stored, while the
                        // cached tokens keep their earlier values.
                        AppCache.setDialogDomain(context, "popup.service.example");
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions store the same fixed fallback domain and report onFailure on this
                    // worker thread.
                    AppCache.setDialogDomain(context, "popup.service.example");
                    listener.onFailure();
                }

            }
        }.start();
    }

    /**
     * Repeats getDomain against getServerUrl(context) instead of the raw server URL; storage,
     * fallback and listener threading are the same.
     */
    public static void retryGetDomain(final Context context, final RequestDomainResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String assetJsonStr = FileUtils.readAssetsTxt(context, "bqb_config.cfg");
                    JSONObject assetJson = JSON.parseObject(assetJsonStr);
                    String userAppTag = "";
                    String globalAppTag = "";
                    Map<String, String> params = new HashMap<>();
                    if (assetJson != null) {
                        userAppTag = assetJson.getString("userAppTag");
                        globalAppTag = assetJson.getString("globalAppTag");
                    }
                    params.put("globalAppTag", globalAppTag);
                    params.put("userAppTag", userAppTag);
                    String result = HttpUtils.submitPostData(ServerUtils.getServerUrl(context) + "dialogConfig/domain", params, "UTF-8");
                    JSONObject resultJson = JSON.parseObject(result);
                    if (resultJson.getIntValue("result") == 1) {
                        JSONObject data = resultJson.getJSONObject("data");
                        String value = data.getString("domain");
                        JSONObject jsonObject = JSON.parseObject(value);
                        String domain = jsonObject.getString("domain");
                        String defaultuserAppTag = jsonObject.getString("userAppTag");
                        String defaultglobalAppTag = jsonObject.getString("globalAppTag");
                        AppCache.setDialogDomain(context, domain);
                        AppCache.setUserToken(context, defaultuserAppTag);
                        AppCache.setAppToken(context, defaultglobalAppTag);
                        listener.onSuccess();
                    } else {
                        AppCache.setDialogDomain(context, "popup.service.example");
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppCache.setDialogDomain(context, "popup.service.example");
                    listener.onFailure();
                }

            }
        }.start();
    }

    /**
     * 请求结果Listener
     */
    public interface RequestDomainResultListener {
        /**
         * Called on the request's worker thread after the fallback domain has been stored.
         */
        void onFailure();

        /**
         * Called on the request's worker thread after the domain and both tokens have been stored.
         */
        void onSuccess();
    }
}
