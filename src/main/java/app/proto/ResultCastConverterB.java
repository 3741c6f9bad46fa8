/*
 * Casts the input to ApiResults.Result and returns it unchanged; other input throws
 * ClassCastException.
 */
package app.proto;

import api.ApiResults;
import logging.Logger;
import results.Converted;

public final class ResultCastConverterB implements CalendarViewModel {
    public static final CalendarViewModel INSTANCE = new ResultCastConverterB();

    @Override
    public final Converted convert(Object input) {
        ApiResults.Result result = (ApiResults.Result) input;
        Logger logger = CastClient.LOGGER;
        return result;
    }
}
