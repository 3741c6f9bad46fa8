/*
 * Static factory methods that null-check their argument and return fixed objects: a new
 * ServiceClient as the CalendarProvider, one constant AppEdition, and a new OeService.
 */
package app.di.modules;

import app.api.model.AppEdition;
import app.calendar2.CalendarProvider;
import app.mapper.OeService;
import f3.LimitBucket;
import service.ServiceClient;
import service.ServiceConfig;
import v8.AppContext;

import java.util.Objects;

/**
Define the provider of the services
 */
public final class ServicesModule implements ih.a_2 {

    /**
     * The config only has to be non-null; the client is built with no arguments.
     */
    public static CalendarProvider provideServiceApi(ServiceConfig config) {
        Objects.requireNonNull(config);
        return new ServiceClient(  );
    }


    /**
     * The context only has to be non-null, and the same edition constant is returned on every
     * call.
     */
    public static AppEdition provideAppType(AppContext appContext){
        Objects.requireNonNull(appContext);
        AppEdition appEdition = AppEdition.MYCOACHBYFFESCRIME;
        Objects.requireNonNull(appEdition, "Cannot return null from a non-@Nullable @Provides method");
        return appEdition;
    }

    public static OeService provideOeService(LimitBucket bucket) {
        Objects.requireNonNull(bucket);
        return new OeService();
    }
}
