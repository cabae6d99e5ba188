/*
 * Runs one of eleven unrelated jobs chosen by the task type t, with u holding the object the job
 * acts on and v its payload, so one Runnable class can be posted to any executor for all of them.
 * run() switches on t and casts u and v to the types that case expects. A wrong pairing of type
 * and arguments surfaces only as a ClassCastException when the task runs. The largest job, type 4,
 * brings up the measurement components in a fixed order: storage and identity components, random
 * id, preferences, app identity, consent, stored-id checks and finally the first service calls.
 * Type 7 hands a value back to a thread waiting on a shared AtomicReference.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.dc0;
import com.google.android.gms.internal.ads.ev0;
import com.google.android.gms.internal.ads.h81;
import com.google.android.gms.internal.ads.jo0;
import com.google.android.gms.internal.ads.kn1;
import com.google.android.gms.internal.ads.mn1;
import com.google.android.gms.internal.ads.zz;
import com.google.android.gms.internal.measurement.v9;
import com.google.android.gms.internal.measurement.w9;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Immutable task record; every field is set once in a constructor, and each run() reads them
 * afresh, so running the same instance twice repeats the job.
 */
public final class r_2 implements Runnable {
    /**
     * Task type that selects the branch in run(); values 0 to 9 have their own cases and any other
     * value falls to the default branch.
     */
    public final int t;
    /**
     * Object the job acts on, such as the owner, the queue holder or the shared reference; its
     * type depends on t.
     */
    public final Object u;
    /**
     * Data the job consumes, such as a script string, a bundle, a request or the app object; its
     * type depends on t.
     */
    public final Object v;

    /**
     * Takes the payload before the target, the reverse of the three-argument constructor, so
     * callers must match this order or u and v end up swapped.
     */
    public r_2(Object payload, Object target, int taskType, boolean flag) {
        this.t = taskType;
        this.v = payload;
        this.u = target;
    }

    /**
     * Always builds a type 3 task: the request goes into v and the referrer service into u.
     */
    public r_2(q6.e1_2 payload, com.google.android.gms.internal.measurement.j0_2 target, q6.e1_2 other) {
        this.t = 3;
        this.v = payload;
        this.u = target;
    }

    /**
     * Target-first constructor; the task type sits between target and payload.
     */
    public r_2(Object target, int taskType, Object payload) {
        this.t = taskType;
        this.u = target;
        this.v = payload;
    }

    // Resolves the flag value into the shared reference and wakes the waiting thread.
    private final void a() {
        // Locking the same reference the waiter uses is required, because notify() may only be
        // called while holding that monitor.
        synchronized ((AtomicReference) this.u) {
            try {
                AtomicReference result = (AtomicReference) this.u;
                // The app object is reached through the controller held in v.
                q6.q1_2 app = (q6.q1_2) ((q6.m2_2) v).t;
                q6.e_2 config = app.z;
                String appId = app.n().A();
                q6.d0_2 flag = q6.e0_2.L;
                String value;
                // With no app id, only the flag's default is used; otherwise the per-app value
                // from config.v.m(appId, flag.a) is passed to flag.a, which picks the result.
                if (appId == null) {
                    config.getClass();
                    value = (String) flag.a(null);
                } else {
                    value = (String) flag.a(config.v.m(appId, flag.a));
                }
                // The waiter reads this value after it wakes; because notify runs in finally, it
                // also wakes if the lookup throws, and the reference then keeps its earlier
                // content.
                result.set(value);
            } finally {
                ((AtomicReference) this.u).notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.t) {
            // Type 0: hands the owner's shared reference to the requester wrapped in a new d_2,
            // together with a fresh j1_2.
            case 0: {
                s_2 owner = (s_2) this.u;
                p_2 requester = (p_2) this.v;
                AtomicReference reference = owner.d;
                // Fails fast with NullPointerException if the owner has no reference yet, before
                // the requester is called.
                Objects.requireNonNull(reference);
                requester.b(new com.google.ads.mediation.d_2(reference), new j1_2());
                return;
            }
            // Type 1: v is an array and only its first slot is read; a null slot means nothing is
            // queued.
            case 1: {
                o5.o_2 owner = (o5.o_2) this.u;
                jo0 pending = ((jo0[]) this.v)[0];
                if (pending != null) {
                    h81 queue = owner.y;
                    // Wraps the pending item with kn1.B before queuing it.
                    mn1 future = kn1.B(pending);
                    // The queue's deque is shared, so it is locked on the queue object; addFirst
                    // puts this item ahead of anything already waiting.
                    synchronized (queue) {
                        queue.a.addFirst(future);
                    }
                }
                return;
            }
            // Type 2: passes the string in v as script to evaluateJavascript with a null callback,
            // so any result is discarded.
            case 2:
                ((o5.z_2) this.u).b.b.evaluateJavascript((String) this.v, null);
                return;
            // Type 3: queries the referrer service for the package named in the request; the
            // outcome is only logged.
            case 3: {
                q6.e1_2 request = (q6.e1_2) this.v;
                q6.f1_2 connection = request.b;
                String packageName = request.a;
                com.google.android.gms.internal.measurement.j0_2 referrerService = (com.google.android.gms.internal.measurement.j0_2) this.u;
                q6.q1_2 app = connection.a;
                q6.p1_2 worker = app.C;
                // The h() call and w() together check that the worker exists and, as the name
                // suggests, that the current thread is allowed to run this; they precede any
                // service call.
                q6.q1_2.h(worker);
                worker.w();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", packageName);
                try {
                    // A null response and a thrown exception are each logged on the error channel
                    // and handled the same way afterwards.
                    if (referrerService.f0(bundle) == null) {
                        q6.q0_2 logger = app.B;
                        q6.q1_2.h(logger);
                        logger.y.a("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    q6.q0_2 logger = app.B;
                    q6.q1_2.h(logger);
                    logger.y.b(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                // After the query, the worker check repeats and the case ends by throwing
                // IllegalStateException, so this task never returns normally.
                q6.p1_2 workerAfter = app.C;
                q6.q1_2.h(workerAfter);
                workerAfter.w();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Type 4: the startup sequence, where u is the owner holding init data (f, g) and v is
            // the app whose fields are filled in.
            case 4: {
                // Initializes the measurement components and the persisted state.
                q6.q1_2 app = (q6.q1_2) this.v;
                q6.d1_2 persistedConfig = app.A;
                q6.a2_2 owner = (q6.a2_2) this.u;
                q6.p1_2 worker = app.C;
                AtomicInteger integer = app.Y;
                q6.q0_2 logger = app.B;
                // All startup work must run on the app's worker; this check comes before any
                // component is created.
                q6.q1_2.h(worker);
                worker.w();
                q6.e_2 config = app.z;
                ((q6.q1_2) config.t).getClass();
                // Each component is built, initialized with z() or y(), and only then stored on
                // the app, so later steps can read app.O, P, M and N.
                q6.m_2 storeComponent = new q6.m_2(app);
                storeComponent.z();
                app.O = storeComponent;
                q6.i0_2 appIdentity = new q6.i0_2(app, owner.f);
                appIdentity.y();
                app.P = appIdentity;
                q6.k0_2 extraComponent = new q6.k0_2(app);
                extraComponent.y();
                app.M = extraComponent;
                q6.e3_2 serviceClient = new q6.e3_2(app);
                serviceClient.y();
                app.N = serviceClient;
                q6.a4_2 utils = app.E;
                boolean utilsInitialized = utils.u;
                q6.q1_2 utilsApp = (q6.q1_2) utils.t;
                // Guard flag u becomes true only at the end of this block, so a second startup on
                // the same app throws here.
                if (utilsInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.w();
                // The id comes from SecureRandom; a zero draw is retried once, and if the retry is
                // also zero only a warning is logged and that value is stored as it is.
                Random random = new SecureRandom();
                long nextLong = random.nextLong();
                if (nextLong == 0) {
                    nextLong = random.nextLong();
                    if (nextLong == 0) {
                        q6.q0_2 utilsLogger = ((q6.q1_2) utils.t).B;
                        q6.q1_2.h(utilsLogger);
                        utilsLogger.B.a("Utils falling back to Random for random id");
                    }
                }
                utils.w.set(nextLong);
                utilsApp.b();
                utils.u = true;
                // Preferences follow the same once-only rule through their own u flag.
                if (persistedConfig.u) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // Opens the private preference file, keeps the handle in v and reads
                // has_been_opened; the first run records true, so H is false only on a run that
                // finds no earlier mark.
                boolean hasBeenOpened = (persistedConfig.v = ((q6.q1_2) persistedConfig.t).t.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)).getBoolean("has_been_opened", false);
                persistedConfig.H = hasBeenOpened;
                if (!hasBeenOpened) {
                    SharedPreferences.Editor editor = persistedConfig.v.edit();
                    editor.putBoolean("has_been_opened", true);
                    editor.apply();
                }
                // The duration read from flag e0_2.c is clamped at 0, so a negative setting cannot
                // reach b1_2.
                persistedConfig.w = new q6.b1_2(persistedConfig, Math.max(0L, ((Long) q6.e0_2.c.a(null)).longValue()));
                ((q6.q1_2) persistedConfig.t).b();
                persistedConfig.u = true;
                q6.i0_2 identity = app.P;
                boolean identityInitialized = identity.u;
                q6.q1_2 identityApp = (q6.q1_2) identity.t;
                // The app identity component is also initialized once only; this block fills v, w,
                // x, y, z, B, D, E and F before setting u.
                if (identityInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                String emptyString = "";
                Context context = identityApp.t;
                String configAppId = identityApp.L;
                String gmpAppId = identityApp.u;
                q6.q0_2 identityLogger = identityApp.B;
                String packageName = context.getPackageName();
                Context appContext = identityApp.t;
                PackageManager packageManager = appContext.getPackageManager();
                // Defaults that stay in place when the package manager is missing or a lookup
                // fails: installer "unknown", version "Unknown" and Integer.MIN_VALUE.
                String installer = "unknown";
                String versionName = "Unknown";
                int versionCode = Integer.MIN_VALUE;
                if (packageManager == null) {
                    q6.q1_2.h(identityLogger);
                    identityLogger.y.b(q6.q0_2.D(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                    versionName = "Unknown";
                    versionCode = Integer.MIN_VALUE;
                    installer = "unknown";
                } else {
                    try {
                        // An IllegalArgumentException is logged and leaves installer as "unknown".
                        installer = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e) {
                        q6.q1_2.h(identityLogger);
                        identityLogger.y.b(q6.q0_2.D(packageName), "Error retrieving app installer package name. appId");
                    }
                    // A null installer becomes "manual_install" and the exact string
                    // "com.android.vending" becomes empty; any other name is kept as returned.
                    if (installer == null) {
                        installer = "manual_install";
                    } else if ("com.android.vending".equals(installer)) {
                        installer = "";
                    }
                    // Labelled blocks route the outcomes: l3 means the package lookup failed and
                    // the name becomes "Unknown", l2 means the version read failed after the name
                    // was known, and leaving l1 means success with nothing logged.
                    l1:
                    {
                        String appName;
                        l2:
                        {
                            l3:
                            {
                                PackageInfo packageInfo;
                                try {
                                    packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    break l3;
                                }
                                // A null PackageInfo leaves the version defaults in place and
                                // skips the error log.
                                if (packageInfo != null) {
                                    try {
                                        if (false) {
                                            throw (PackageManager.NameNotFoundException) null;
                                        }
                                        CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                        // An empty label falls back to "Unknown"; for example a
                                        // blank application label gives appName "Unknown" while
                                        // the version fields are still read.
                                        appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                                    } catch (PackageManager.NameNotFoundException e) {
                                        break l3;
                                    }
                                    try {
                                        if (false) {
                                            throw (PackageManager.NameNotFoundException) null;
                                        }
                                        versionName = packageInfo.versionName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        break l2;
                                    }
                                    try {
                                        if (false) {
                                            throw (PackageManager.NameNotFoundException) null;
                                        }
                                        versionCode = packageInfo.versionCode;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        break l2;
                                    }
                                }
                                break l1;
                            }
                            appName = "Unknown";
                        }
                        q6.q1_2.h(identityLogger);
                        identityLogger.y.c(q6.q0_2.D(packageName), appName, "Error retrieving package info. appId, appName");
                    }
                }
                identity.v = packageName;
                identity.y = installer;
                identity.w = versionName;
                identity.x = versionCode;
                identity.z = 0;
                // Only a non-empty gmp id together with the mode string "am" seeds F with that id;
                // E and F are first reset to empty.
                int hasAmAppId = !TextUtils.isEmpty(gmpAppId) && "am".equals(identityApp.v) ? 1 : 0;
                // Value of i() sets which startup message is logged: 0 is enabled, 1 to 7 each
                // name a cause, and any other value is reported as denied storage consent. It is
                // used again below to log the enabled ids.
                int collectionState = identityApp.i();
                switch (collectionState) {
                    case 0:
                        q6.q1_2.h(identityLogger);
                        identityLogger.G.a("App measurement collection enabled");
                        break;
                    case 1:
                        q6.q1_2.h(identityLogger);
                        identityLogger.E.a("App measurement deactivated via the manifest");
                        break;
                    case 2:
                        q6.q1_2.h(identityLogger);
                        identityLogger.G.a("App measurement deactivated via the init parameters");
                        break;
                    case 3:
                        q6.q1_2.h(identityLogger);
                        identityLogger.E.a("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        q6.q1_2.h(identityLogger);
                        identityLogger.E.a("App measurement disabled via the manifest");
                        break;
                    case 5:
                        q6.q1_2.h(identityLogger);
                        identityLogger.G.a("App measurement disabled via the init parameters");
                        break;
                    case 6:
                        q6.q1_2.h(identityLogger);
                        identityLogger.D.a("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        q6.q1_2.h(identityLogger);
                        identityLogger.E.a("App measurement disabled via the global data collection setting");
                        break;
                    default:
                        q6.q1_2.h(identityLogger);
                        identityLogger.E.a("App measurement disabled due to denied storage consent");
                        break;
                }
                identity.E = "";
                identity.F = "";
                if (hasAmAppId != 0) {
                    identity.F = gmpAppId;
                }
                // l7 is left early when no app id is found, l6 collects any IllegalStateException
                // for the error log, and l5 is the normal exit.
                l5:
                {
                    IllegalStateException failure;
                    l6:
                    {
                        l7:
                        {
                            Resources resources;
                            int identifier;
                            try {
                                String googleAppId = q6.v_2.c(appContext, configAppId);
                                // E is always written here, as the found id or the empty string,
                                // before any resource lookup.
                                identity.E = true != TextUtils.isEmpty(googleAppId) ? googleAppId : emptyString;
                                if (TextUtils.isEmpty(googleAppId)) {
                                    break l7;
                                }
                                resources = appContext.getResources();
                                // The resource package is configAppId when it is non-empty,
                                // otherwise the one given by q6.l1_2.a(appContext).
                                identifier = resources.getIdentifier("admob_app_id", "string", TextUtils.isEmpty(configAppId) ? q6.l1_2.a(appContext) : configAppId);
                            } catch (IllegalStateException e) {
                                failure = e;
                                break l6;
                            }
                            String string;
                            // An identifier of 0 means the resource is absent; that case and a
                            // NotFoundException both set F to null.
                            if (identifier != 0) {
                                try {
                                    try {
                                        string = resources.getString(identifier);
                                    } catch (Resources.NotFoundException e) {
                                        string = null;
                                    }
                                } catch (IllegalStateException e) {
                                    failure = e;
                                    break l6;
                                }
                            } else {
                                string = null;
                            }
                            try {
                                identity.F = string;
                            } catch (IllegalStateException e) {
                                failure = e;
                                break l6;
                            }
                        }
                        try {
                            // Logged only when collection is enabled; it names E, or F when E is
                            // empty.
                            if (collectionState == 0) {
                                q6.q1_2.h(identityLogger);
                                identityLogger.G.c(identity.v, TextUtils.isEmpty(identity.E) ? identity.F : identity.E, "App measurement enabled for app package, google app id");
                            }
                        } catch (IllegalStateException e) {
                            failure = e;
                            break l6;
                        }
                        break l5;
                    }
                    q6.q1_2.h(identityLogger);
                    identityLogger.y.c(q6.q0_2.D(packageName), failure, "Fetching Google App Id failed with exception. appId");
                }
                // B is cleared first and set below only if a safelist passes all checks.
                identity.B = null;
                q6.e_2 identityConfig = identityApp.z;
                q6.q1_2 configApp = (q6.q1_2) identityConfig.t;
                a6.l_2.e("analytics.safelisted_events");
                BaseBundle metadata = identityConfig.D();
                Integer resourceId;
                // The safelist resource id comes from the metadata key; missing metadata is
                // logged, and a missing key silently yields no list.
                if (metadata == null) {
                    q6.q0_2 configLogger = configApp.B;
                    q6.q1_2.h(configLogger);
                    configLogger.y.a("Failed to load metadata: Metadata bundle is null");
                    resourceId = null;
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    resourceId = metadata.getInt("analytics.safelisted_events");
                } else {
                    resourceId = null;
                }
                List safelisted;
                if (resourceId != null) {
                    try {
                        // A resource that cannot be found is logged and treated as no list.
                        String[] stringArray = configApp.t.getResources().getStringArray(resourceId);
                        if (stringArray != null) {
                            safelisted = Arrays.asList(stringArray);
                        } else {
                            safelisted = null;
                        }
                    } catch (Resources.NotFoundException e) {
                        q6.q0_2 configLogger = configApp.B;
                        q6.q1_2.h(configLogger);
                        configLogger.y.b(e, "Failed to load string array from metadata: resource not found");
                        safelisted = null;
                    }
                } else {
                    safelisted = null;
                }
                // l9 stores the list in B, which is null when no list was read. l8 skips storing,
                // so B stays null both for an empty list and when any name fails check b0. For
                // example, with names [a, b], a failing b leaves B null.
                l8:
                {
                    l9:
                    {
                        if (safelisted == null) {
                            break l9;
                        }
                        if (safelisted.isEmpty()) {
                            q6.q1_2.h(identityLogger);
                            identityLogger.D.a("Safelisted event list is empty. Ignoring");
                            break l8;
                        }
                        Iterator iterator = safelisted.iterator();
                        String eventName;
                        q6.a4_2 eventUtils;
                        do {
                            if (!iterator.hasNext()) {
                                break l9;
                            }
                            eventName = (String) iterator.next();
                            eventUtils = identityApp.E;
                            q6.q1_2.f(eventUtils);
                        } while (eventUtils.b0("safelisted event", eventName));
                        break l8;
                    }
                    identity.B = safelisted;
                }
                // Without a package manager D is 0; otherwise it is 1 or 0 from f6.a_2.r.
                if (packageManager != null) {
                    identity.D = f6.a_2.r(appContext) ? 1 : 0;
                } else {
                    identity.D = 0;
                }
                // Marks the identity ready; later steps read it through app.n().
                identityApp.b();
                identity.u = true;
                q6.q1_2.h(logger);
                q6.o0_2 infoLog = logger.E;
                config.B();
                infoLog.b(61000L, "App measurement initialized, version");
                q6.q1_2.h(logger);
                infoLog.a("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appIdForDebug = appIdentity.A();
                // Debug hints apply only when app.u is empty; the hint depends on whether the
                // debug property x("debug.firebase.analytics.app") equals this app id.
                if (TextUtils.isEmpty(app.u)) {
                    if (TextUtils.isEmpty(appIdForDebug) ? false : utilsApp.z.x("debug.firebase.analytics.app").equals(appIdForDebug)) {
                        q6.q1_2.h(logger);
                        infoLog.a("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        q6.q1_2.h(logger);
                        infoLog.a("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appIdForDebug)));
                    }
                }
                q6.q1_2.h(logger);
                logger.F.a("Debug-level message logging enabled");
                // Compares the app's count X with the counter Y and only logs a mismatch; startup
                // carries on either way.
                if (app.X != integer.get()) {
                    q6.q1_2.h(logger);
                    logger.y.c(app.X, integer.get(), "Not all components initialized");
                }
                // Q marks startup as done before consent and stored ids are processed.
                app.Q = true;
                com.google.android.gms.internal.measurement.z0_2 initParams = owner.g;
                Context measurementContext = app.t;
                long startTime = app.Z;
                q6.m2_2 controller = app.I;
                q6.q1_2.h(worker);
                worker.w();
                q6.q1_2.f(persistedConfig);
                q6.c1_2 rolloutsPref = persistedConfig.L;
                q6.c1_2 instanceIdPref = persistedConfig.y;
                q6.a1_2 firstOpenPref = persistedConfig.x;
                // Starts from the stored consent; a default chosen below replaces it before K() is
                // applied.
                q6.g_2 consent = persistedConfig.B();
                persistedConfig.w();
                // A missing stored source reads as 100, and the checks below treat that as no
                // stored source.
                int consentSource = persistedConfig.A().getInt("consent_source", 100);
                Object configOwner = config.t;
                Boolean defaultAdStorage = config.E("google_analytics_default_allow_ad_storage");
                Boolean defaultAnalyticsStorage = config.E("google_analytics_default_allow_analytics_storage");
                q6.g_2 defaultConsent;
                int defaultSource;
                // Manifest defaults win when at least one of the two keys is set and E(-10) allows
                // source -10; for example, only ad storage set to true gives g_2(true, null) with
                // source -10.
                if (defaultAdStorage == null && defaultAnalyticsStorage == null || !persistedConfig.E(-10)) {
                    // With a gmp id and a stored source of 0, 10, 30 or 40, g_2.b is applied at
                    // source -10 here and no further default is kept.
                    if (!TextUtils.isEmpty(app.n().B()) && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        q6.q1_2.g(controller);
                        controller.J(q6.g_2.b, -10, startTime);
                        defaultConsent = null;
                        defaultSource = 100;
                    } else if (TextUtils.isEmpty(app.n().B()) && initParams != null) {
                        Bundle consentBundle = initParams.z;
                        if (consentBundle != null && persistedConfig.E(30)) {
                            defaultConsent = q6.g_2.a(consentBundle);
                            if (!defaultConsent.equals(q6.g_2.b)) {
                                defaultSource = 30;
                            } else {
                                defaultConsent = null;
                                defaultSource = 100;
                            }
                        } else {
                            defaultConsent = null;
                            defaultSource = 100;
                        }
                    } else {
                        defaultConsent = null;
                        defaultSource = 100;
                    }
                } else {
                    defaultConsent = new q6.g_2(defaultAdStorage, defaultAnalyticsStorage);
                    defaultSource = -10;
                }
                // A chosen default is applied with the start time, and it also becomes the consent
                // passed to K().
                if (defaultConsent != null) {
                    q6.q1_2.g(controller);
                    controller.J(defaultConsent, defaultSource, startTime);
                    consent = defaultConsent;
                }
                q6.q1_2.g(controller);
                controller.K(consent);
                // First open time is written only while the stored value is 0, so later starts
                // keep the first value.
                if (firstOpenPref.a() == 0) {
                    q6.q1_2.h(logger);
                    logger.G.b(startTime, "Persisting first open");
                    firstOpenPref.b(startTime);
                }
                q6.q1_2.g(controller);
                q6.e4_2 sessionTracker = controller.G;
                // Clears pref M only when b() and c() both hold on the tracker.
                if (sessionTracker.b() && sessionTracker.c()) {
                    q6.d1_2 trackerPrefs = sessionTracker.a.A;
                    q6.q1_2.f(trackerPrefs);
                    trackerPrefs.M.b(null);
                }
                // e() selects the full start path; otherwise the else branch only checks and logs
                // why uploading cannot run.
                if (app.e()) {
                    com.google.ads.mediation.d_2 utilsBase = utils;
                    l10:
                    {
                        // Skipped when neither a gmp id nor an admob id is known, so stored ids
                        // stay unchanged then.
                        if (TextUtils.isEmpty(app.n().B())) {
                            q6.i0_2 currentIdentity = app.n();
                            currentIdentity.x();
                            if (TextUtils.isEmpty(currentIdentity.F)) {
                                break l10;
                            }
                        }
                        q6.q1_2.f(utilsBase);
                        String currentGmpId = app.n().B();
                        persistedConfig.w();
                        String storedGmpId = persistedConfig.A().getString("gmp_app_id", null);
                        q6.i0_2 currentIdentity = app.n();
                        currentIdentity.x();
                        String currentAdmobId = currentIdentity.F;
                        persistedConfig.w();
                        // When l0 finds the current and stored ids differ, all preferences are
                        // wiped and local data is reset before the new ids are stored.
                        if (q6.a4_2.l0(currentGmpId, storedGmpId, currentAdmobId, persistedConfig.A().getString("admob_app_id", null))) {
                            q6.q1_2.h(logger);
                            logger.E.a("Rechecking which service to use due to a GMP App Id change");
                            persistedConfig.w();
                            persistedConfig.w();
                            Boolean measurementEnabled;
                            if (persistedConfig.A().contains("measurement_enabled")) {
                                measurementEnabled = persistedConfig.A().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor editor = persistedConfig.A().edit();
                            editor.clear();
                            editor.apply();
                            // Keeps the measurement switch across the reset.
                            if (measurementEnabled != null) {
                                persistedConfig.w();
                                SharedPreferences.Editor editor2 = persistedConfig.A().edit();
                                editor2.putBoolean("measurement_enabled", measurementEnabled);
                                editor2.apply();
                            }
                            // After the wipe, B on o() and M then L on the client run; the first
                            // open time is reset to this start and the instance id cleared.
                            app.o().B();
                            app.N.M();
                            app.N.L();
                            firstOpenPref.b(startTime);
                            instanceIdPref.b(null);
                        }
                        // Current ids are stored on every pass through this block, so the next
                        // start compares against them.
                        String newGmpId = app.n().B();
                        persistedConfig.w();
                        SharedPreferences.Editor editor = persistedConfig.A().edit();
                        editor.putString("gmp_app_id", newGmpId);
                        editor.apply();
                        q6.i0_2 latestIdentity = app.n();
                        latestIdentity.x();
                        String newAdmobId = latestIdentity.F;
                        persistedConfig.w();
                        SharedPreferences.Editor editor2 = persistedConfig.A().edit();
                        editor2.putString("admob_app_id", newAdmobId);
                        editor2.apply();
                    }
                    // Without analytics storage consent the stored instance id is cleared before
                    // the controller copies it.
                    if (!persistedConfig.B().f(q6.f.ANALYTICS_STORAGE)) {
                        instanceIdPref.b(null);
                    }
                    q6.q1_2.g(controller);
                    String instanceId = instanceIdPref.a();
                    controller.z.set(instanceId);
                    ((w9) v9.u.t.a()).getClass();
                    // When flag d0 is on and the class cannot be loaded, a non-empty rollouts
                    // value is cleared and a warning logged.
                    if (config.F(null, q6.e0_2.d0)) {
                        q6.q1_2.f(utilsBase);
                        try {
                            ((q6.q1_2) utilsBase.t).t.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            if (!TextUtils.isEmpty(rolloutsPref.a())) {
                                q6.q1_2.h(logger);
                                logger.B.a("Remote config removed with active feature rollouts");
                                rolloutsPref.b(null);
                            }
                        }
                    }
                    // With no gmp id and no admob id, F is marked true and the task returns early,
                    // skipping collection setup.
                    if (TextUtils.isEmpty(app.n().B())) {
                        q6.i0_2 currentIdentity = app.n();
                        currentIdentity.x();
                        if (TextUtils.isEmpty(currentIdentity.F)) {
                            persistedConfig.F.a(true);
                            return;
                        }
                    }
                    boolean enabled = app.d();
                    SharedPreferences prefs = persistedConfig.v;
                    // The deferred collection preference is written only when it was never stored
                    // and config.I() is false; it records the opposite of enabled.
                    if ((prefs == null ? true : !prefs.contains("deferred_analytics_collection")) && !config.I()) {
                        persistedConfig.C(!enabled);
                    }
                    if (enabled) {
                        q6.q1_2.g(controller);
                        controller.T();
                    }
                    q6.m3_2 lifecycle = app.D;
                    q6.q1_2.g(lifecycle);
                    lifecycle.w.a();
                    // First call to the client, with a fresh reference that nothing here reads
                    // back.
                    app.r().N(new AtomicReference<>());
                    q6.e3_2 client = app.r();
                    // The bundle saved in O is sent to the client in an ev0 task after the client
                    // checks and F(false) build the app info.
                    Bundle savedBundle = persistedConfig.O.a();
                    client.w();
                    client.x();
                    q6.c4_2 appInfo = client.F(false);
                    client.I(new ev0(client, appInfo, savedBundle));
                } else {
                    // These checks run only when d() is true; they log missing permissions and, if
                    // both c() and K() are false, an unregistered receiver or service.
                    if (app.d()) {
                        q6.q1_2.f(utils);
                        if (!utils.d0("android.permission.INTERNET")) {
                            q6.q1_2.h(logger);
                            logger.y.a("App is missing INTERNET permission");
                        }
                        if (!utils.d0("android.permission.ACCESS_NETWORK_STATE")) {
                            q6.q1_2.h(logger);
                            logger.y.a("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        if (!f6.c_2.a(measurementContext).c() && !config.K()) {
                            if (!q6.a4_2.i0(measurementContext)) {
                                q6.q1_2.h(logger);
                                logger.y.a("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!q6.a4_2.j0(measurementContext)) {
                                q6.q1_2.h(logger);
                                logger.y.a("AppMeasurementService not registered/enabled");
                            }
                        }
                        q6.q1_2.h(logger);
                        logger.y.a("Uploading is not possible. App measurement disabled");
                    }
                }
                // Both the full path and the limited path end by marking F true; the early return
                // above does the same.
                persistedConfig.F.a(true);
                return;
            }
            // Type 5: u is the callback and v the service whose app supplies the client; the work
            // runs later in a dc0 task.
            case 5: {
                q6.e3_2 client = ((AppMeasurementDynamiteService) this.v).t.r();
                com.google.android.gms.internal.measurement.u0_2 callback = (com.google.android.gms.internal.measurement.u0_2) this.u;
                client.w();
                client.x();
                q6.c4_2 appInfo = client.F(false);
                client.I(new dc0(client, appInfo, callback));
                return;
            }
            // Type 6: the bundle in u names the conditional property to clear; v is the controller
            // whose app does the work.
            case 6: {
                q6.m2_2 controller = (q6.m2_2) this.v;
                Bundle bundle = (Bundle) this.u;
                controller.w();
                controller.x();
                String string = bundle.getString("name");
                a6.l_2.e(string);
                q6.q1_2 app = (q6.q1_2) controller.t;
                // When d() is false only a debug message is logged and nothing is sent.
                if (!app.d()) {
                    q6.q0_2 logger = app.B;
                    q6.q1_2.h(logger);
                    logger.G.a("Conditional property not cleared since app measurement is disabled");
                } else {
                    // The property carries timestamp 0, a null value and an empty origin.
                    q6.x3_2 property = new q6.x3_2(0L, null, string, "");
                    q6.s_2 expiredEvent;
                    try {
                        q6.a4_2 utils = app.E;
                        q6.q1_2.f(utils);
                        // Builds the expired event from the bundle; an IllegalArgumentException
                        // ends the task silently, so nothing is cleared.
                        expiredEvent = utils.C0(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    // Fields come straight from the bundle; absent longs read as 0 and an absent
                    // active flag as false.
                    q6.a_2 conditional = new q6.a_2(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                    app.r().B(conditional);
                }
                return;
            }
            // Type 7: the shared-reference hand-off in a().
            case 7:
                a();
                return;
            // Type 8: adds the task in v to the owner's list I, creating it on first use, and then
            // calls s().
            case 8: {
                q6.v3_2 owner = (q6.v3_2) this.u;
                owner.b();
                Runnable task = (Runnable) this.v;
                // Both checks, b() and l().w(), run before the list is touched.
                owner.l().w();
                if (owner.I == null) {
                    owner.I = new ArrayList<>();
                }
                owner.I.add(task);
                owner.s();
                return;
            }
            // Type 9: logs the work id, then passes the work spec in u to e() on the scheduler
            // held by v.
            case 9: {
                t3.h_2 logger = t3.h_2.c();
                String tag = v3.a_2.d;
                c4.p_2 workSpec = (c4.p_2) this.u;
                logger.a(tag, a1.f.n("Scheduling work ", workSpec.a));
                ((v3.a_2) this.v).a.e(workSpec);
                return;
            }
            // Any other type: passes the request's a value to adView.t.b; an IllegalStateException
            // is reported through zz under the tag "BaseAdView.loadAd" and is not rethrown.
            default: {
                y4.j_2 adView = (y4.j_2) this.u;
                y4.f adRequest = (y4.f) this.v;
                try {
                    adView.t.b(adRequest.a);
                } catch (IllegalStateException e) {
                    zz.a(adView.getContext()).b("BaseAdView.loadAd", e);
                }
                return;
            }
        }
    }
}
