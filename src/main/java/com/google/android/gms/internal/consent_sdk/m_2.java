/*
 * Packs a deferred action into a Runnable: an int code picks a branch, and an untyped target is
 * cast to whatever type that branch needs. Code 0 reports a web view timeout to a p_2. Code 1
 * gathers the app's name, icon and stored entries into JSON for a form loader. Code 2 fetches a
 * preview-link response and acts on its status, and code 4 puts a wrapping WebViewClient in place
 * of a WebView's current client. Code 5 runs a dispatcher's target, code 3 only dereferences a
 * callback's owner, and any other code destroys an ad view's manager. The two extra constructors
 * fix the code to 5 or 3 and ignore their second argument.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.gn;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.zz;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import ads.BaseAdView;
import client.AdManager;
import client.AdViewDelegate;
import client.ClientFlags;
import compat.WebViewCompatHelper;
import compatinternal.Feature;
import compatinternal.Features;
import compatinternal.FrameworkApi;
import core.AdServices;
import dispatch.Dispatcher;
import host.HostCallback;
import logging.AdLog;
import support.FeatureSupport;
import util.AdUtil;
import util.PreviewLinkTask;
import util.PreviewLinker;
import webview.WrappingWebViewClient;

/** Runs one of several deferred actions, selected by {@code t}, on the target {@code u}. */
public final class m_2 implements Runnable {
    /**
     * Selects the branch in run; codes 0 to 5 have their own cases, and any other value falls to
     * the ad view destroy branch.
     */
    public final int t;
    /**
     * Target of the action; it must have the type that the branch for t casts it to, or run throws
     * ClassCastException.
     */
    public final Object u;

    public m_2(int i, Object obj) {
        this.t = i;
        this.u = obj;
    }

    @Override
    public final void run() {
        switch (this.t) {
            case 0:
                // The message and the code 4 travel together in one e2_2 to p_2.c.
                e2_2 timeoutError = new e2_2("Web view timed out.", 4);
                ((p_2) this.u).c(timeoutError);
                return;
            case 1:
                y_2 formLoader = (y_2) this.u;
                JSONObject appAssets = new JSONObject();
                Context context = formLoader.a;
                // If a JSONException occurs, filling stops early, but the script call below still
                // runs with whatever entries were already put.
                try {
                    appAssets.put("app_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                    Drawable applicationIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                    String iconDataUri = null;
                    // Drawables with no positive intrinsic width and height are skipped;
                    // iconDataUri then stays null, and org.json's put with a null value leaves
                    // app_icon out of the object.
                    if (applicationIcon != null && applicationIcon.getIntrinsicWidth() > 0
                            && applicationIcon.getIntrinsicHeight() > 0) {
                        // Render the icon into a bitmap and encode it as a PNG data URI.
                        Bitmap bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(),
                                applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        applicationIcon.draw(canvas);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // Flag 2 is Base64.NO_WRAP, so the encoded PNG contains no line breaks
                        // that would split the data URI.
                        iconDataUri = "data:image/png;base64,".concat(String.valueOf(Base64.encodeToString(stream.toByteArray(), 2)));
                    }
                    appAssets.put("app_icon", iconDataUri);
                    JSONObject storedInfosJson = new JSONObject();
                    k_2 storedInfos = formLoader.h;
                    // Each stored key is copied with its value, unchanged, into a nested object
                    // that is put under stored_infos_map.
                    for (String key : (Set<String>) storedInfos.a().keySet()) {
                        storedInfosJson.put(key, storedInfos.a().get(key));
                    }
                    appAssets.put("stored_infos_map", storedInfosJson);
                } catch (JSONException unused) {
                }
                // The JSON text is sent as the argument of UMP_configureFormWithAppAssets through
                // formLoader.g.h.a, even when filling stopped early.
                formLoader.g.h.a("UMP_configureFormWithAppAssets", appAssets.toString());
                return;
            case 2:
                PreviewLinkTask linkTask = (PreviewLinkTask) this.u;
                AdServices services = AdServices.instance;
                PreviewLinker linker = services.previewLinker;
                Context previewContext = linkTask.context;
                String linkToken = linkTask.linkToken;
                String userAgent = linkTask.userAgent;
                // This getClass call only forces a NullPointerException when the linker is null,
                // before any request is made.
                linker.getClass();
                gn previewUrlFlag = mn.z4;
                ClientFlags flags = ClientFlags.instance;
                // The base URL is read from the flag store entry for mn.z4; buildUri combines it
                // with the token and user agent, and fetch sends the request with that same user
                // agent.
                String response = PreviewLinker.fetch(previewContext, linker.buildUri(previewContext, (String) flags.store.get(previewUrlFlag), linkToken, userAgent).toString(), userAgent);
                // A null or empty response counts as not linked: a system-error message is shown,
                // and status and previewInfo stay as they were.
                if (TextUtils.isEmpty(response)) {
                    AdLog.debug("Not linked for in app preview.");
                    PreviewLinker.showMessage(previewContext, "In-app preview failed to load because of a system error. Please try again later.", true, true);
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(response.trim());
                    String previewInfo = responseJson.optString("");
                    linker.status = responseJson.optString("status");
                    bn linkStateFlag = mn.O8;
                    // Only when the mn.O8 flag is true does the status change the linked state.
                    // Status "0" or "2" marks the linker linked and stores linkToken as the
                    // preview token; any other status, for example "1", unlinks it and stores an
                    // empty token.
                    if (((Boolean) flags.store.get(linkStateFlag)).booleanValue()) {
                        String status = linker.status;
                        boolean z = "0".equals(status) || "2".equals(status);
                        linker.setLinked(z);
                        services.environment.getPreviewSettings().setPreviewToken(z ? linkToken : "");
                    }
                    // previewInfo is written while holding linker.lock.
                    synchronized (linker.lock) {
                        linker.previewInfo = previewInfo;
                    }
                    // The status is checked against "2", then "1", then "0"; any other value,
                    // including the empty string optString returns when status is missing, returns
                    // without a message.
                    if ("2".equals(linker.status)) {
                        AdLog.debug("Creative is not pushed for this device.");
                        PreviewLinker.showMessage(previewContext, "There was no creative pushed from DFP to the device.", false, false);
                        return;
                    }
                    if ("1".equals(linker.status)) {
                        AdLog.debug("The app is not linked for creative preview.");
                        // Status "1" hands the same context, token and user agent to startLinking
                        // rather than showing a message here.
                        linker.startLinking(previewContext, linkToken, userAgent);
                        return;
                    }
                    if ("0".equals(linker.status)) {
                        AdLog.debug("Device is linked for in app preview.");
                        PreviewLinker.showMessage(previewContext, "The device is successfully linked for creative preview.", false, true);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    AdLog.warn("Fail to get in app preview response json.", e);
                    PreviewLinker.showMessage(previewContext, "In-app preview failed to load because of a system error. Please try again later.", true, true);
                    return;
                }
            case 3:
                ((HostCallback) this.u).owner.getClass();
                return;
            case 4:
                // Reads the WebView's current client and, unless it is already the wrapper, keeps
                // it as the wrapper's delegate before installing the wrapper.
                WrappingWebViewClient wrapper = (WrappingWebViewClient) this.u;
                WebView webView = wrapper.webView;
                WebViewClient webViewClient;
                try {
                    AdUtil adUtil = AdServices.instance.adUtil;
                    // From API 26 the framework exposes getWebViewClient directly; below that, the
                    // client can only be read when the GET_WEB_VIEW_CLIENT feature is supported.
                    if (Build.VERSION.SDK_INT >= 26) {
                        webViewClient = webView.getWebViewClient();
                    } else if (FeatureSupport.isSupported("GET_WEB_VIEW_CLIENT")) {
                        // Below API 26 the client can only be read through the WebView provider.
                        try {
                            int sentinel = WebViewCompatHelper.sentinel;
                            Feature.ApiFeature feature = Features.GET_WEB_VIEW_CLIENT;
                            // The framework path is tried first; otherwise the client is read
                            // through the WebView provider's boundary interface, and if neither
                            // supports the feature an UnsupportedOperationException is thrown.
                            if (feature.isSupportedByFramework()) {
                                webViewClient = FrameworkApi.getWebViewClient(webView);
                            } else {
                                if (!feature.isSupportedByWebView()) {
                                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                                }
                                webViewClient = ((WebViewProviderBoundaryInterface) WebViewCompatHelper.getProvider(webView).boundary).getWebViewClient();
                            }
                        } catch (RuntimeException e) {
                            // Any RuntimeException, including the UnsupportedOperationException
                            // above, is reported and becomes an IllegalStateException; the outer
                            // catch then returns, so the wrapper is not installed when the current
                            // client cannot be read.
                            AdServices.instance.environment.reportException("AdUtil.getWebViewClient", e);
                            throw new IllegalStateException("getWebViewClient not supported");
                        }
                    } else {
                        throw new IllegalStateException("getWebViewClient not supported");
                    }
                } catch (IllegalStateException unused2) {
                    return;
                }
                // Returning here keeps the wrapper from becoming its own delegate when this action
                // runs more than once.
                if (webViewClient == wrapper) {
                    return;
                }
                // A null current client leaves any earlier delegate in place.
                if (webViewClient != null) {
                    wrapper.delegate = webViewClient;
                }
                webView.setWebViewClient(wrapper);
                // onInstalled is called only after the wrapper has been set on the WebView.
                wrapper.onInstalled();
                return;
            // Runs the dispatcher's target on whatever thread runs this Runnable.
            case 5:
                ((Dispatcher) this.u).target.execute();
                return;
            default:
                BaseAdView adView = (BaseAdView) this.u;
                try {
                    AdViewDelegate delegate = adView.delegate;
                    // Calling getClass on the delegate throws a NullPointerException for a null
                    // delegate, and neither catch below handles it.
                    delegate.getClass();
                    try {
                        AdManager adManager = delegate.adManager;
                        // A null manager means there is nothing to destroy, so the branch returns
                        // quietly.
                        if (adManager != null) {
                            adManager.destroy();
                        }
                        return;
                    } catch (RemoteException e) {
                        // A RemoteException from destroy is logged and not rethrown.
                        AdLog.error("#007 Could not call remote method.", e);
                        return;
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException is passed, with the label BaseAdView.destroy, to
                    // zz.a(context).b, where the context comes from the ad view.
                    zz.a(adView.getContext()).b("BaseAdView.destroy", e);
                    return;
                }
        }
    }

    /**
     * Fixes t to 5; the boolean argument is ignored.
     */
    public m_2(Dispatcher dispatcher, boolean z) {
        this.t = 5;
        this.u = dispatcher;
    }

    /**
     * Fixes t to 3; the Bundle argument is ignored.
     */
    public m_2(HostCallback callback, Bundle bundle) {
        this.t = 3;
        this.u = callback;
    }
}
