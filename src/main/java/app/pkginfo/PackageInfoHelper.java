/*
 * Wraps a Context's PackageManager for package and application lookups, and for deciding whether
 * the binder caller is an instant app.
 */
package app.pkginfo;

import android.content.Context;

import app.util.ApiLevel;

public final class PackageInfoHelper
{
    public final Context context;

    public PackageInfoHelper(Context context)
    {
        this.context = context;
    }

    public final boolean isCallerInstantApp()
    {
        int callingUid = android.os.Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context = this.context;
        // A call from this process, including a direct call made outside any binder transaction,
        // is checked with InstantAppCheck against the context itself.
        if (callingUid == myUid) {
            return InstantAppCheck.isInstantApp(context);
        }

        if (ApiLevel.supportsInstantApps()) {
            String uid = context.getPackageManager().getNameForUid(android.os.Binder.getCallingUid());
            // A uid with no package name, or an API level without instant apps, returns false.
            if (uid != null) return context.getPackageManager().isInstantApp(uid);
        }

        return false;
    }

    public final android.content.pm.PackageInfo getPackageInfo(String packageName, int flags) throws android.content.pm.PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException when no such package is found.
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final android.content.pm.ApplicationInfo getApplicationInfo(String packageName, int flags) throws android.content.pm.PackageManager.NameNotFoundException
    {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
