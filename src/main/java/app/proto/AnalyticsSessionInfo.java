/*
 * Mutable analytics session record: sessionIndex starts at 1, and startTime defaults to
 * processStartTime, which is captured when the class is first initialized.
 */
package app.proto;

import com.google.android.gms.cast.internal.Logger;

public final class AnalyticsSessionInfo {
    public static final Logger LOGGER = new Logger("ApplicationAnalyticsSession");
    public static long processStartTime = System.currentTimeMillis();
    public String appId;
    public String appVersion;
    public String sessionId;
    public int sessionIndex = 1;
    public long startTime = processStartTime;
}
