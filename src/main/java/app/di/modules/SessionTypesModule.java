package app.di.modules;

import app.model.enums.EventType;
import android.content.Context;

import java.util.Objects;
import java.util.Set;

public final class SessionTypesModule {

    /**
     * The context is only checked for null. It does not affect the returned event types.
     */
    public static Set<EventType> provideSessionTypes(Context bucket) {
        Objects.requireNonNull(bucket);
        Set<EventType> evts = kotlin.collections.SetsKt.setOf(new EventType[]{EventType.BIRTHDAY, EventType.EXTRA_SPORTIVE, EventType.TRAINING_SESSION});
        return  evts;
    }
}
