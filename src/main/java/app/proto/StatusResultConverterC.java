/*
 * Wraps the incoming Status in a StatusResult carrying only that status; input that is not a
 * Status throws ClassCastException.
 */
package app.proto;

import com.google.android.gms.common.api.Status;
import logging.Logger;
import results.Converted;

public final class StatusResultConverterC implements CalendarViewModel {
    public static final CalendarViewModel INSTANCE = new StatusResultConverterC();

    @Override
    public final Converted convert(Object input) {
        com.google.android.gms.common.api.Status status = (com.google.android.gms.common.api.Status) input;
        Logger logger = CastClient.LOGGER;
        return new StatusResult(status);
    }
}
