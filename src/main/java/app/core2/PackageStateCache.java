package app.core2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.messaging.Logger2;

public final class PackageStateCache{

    public static final Logger2 logger = new Logger2("PackageStateCache", 5);
    public final Context context;

    /**
     * The cached value of the current app's versionCode. A value of -1 indicates that the version
     * of the app has not been cached yet.
     */
    public int versionCode;

    public PackageStateCache(Context context) {
        this.context = context;
        this.versionCode = -1;
    }

    /**
     * Synchronized so that concurrent callers do one lookup. If the package is not found, the
     * value stays -1 and is returned as -1, and the next call tries again.
     */
    public final synchronized int getVersionCode() {
        if (this.versionCode == -1) {
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                this.versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                logger.warn("The current version of the app could not be retrieved");
            }
        }
        return this.versionCode;
    }


}
