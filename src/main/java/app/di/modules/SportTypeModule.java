/*
 * Supplies the sport type as one fixed constant; the context is only checked for null and never
 * changes the result.
 */
package app.di.modules;

import app.model.enums.SportType;
import android.content.Context;

import java.util.Objects;

/**
 * set which sportType is used in the app
 */
public final class SportTypeModule {
    public static SportType provideSportType(Context appContext) {
        Objects.requireNonNull(appContext);
        SportType sportType = SportType.ESCRIME;
        Objects.requireNonNull(sportType, "Cannot return null from a non-@Nullable @Provides method");
        return sportType;
    }
}
