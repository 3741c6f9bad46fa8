package app.di.modules;

import app.model.enums.EventType;
import f3.LimitBucket;

import java.util.Objects;
import java.util.Set;

public final class SessionTypesModule implements ih.a_2 {

    /**
     * The bucket is only checked for null. It does not affect the returned event types.
     */
    public static Set<EventType> provideSessionTypes(LimitBucket bucket) {
        Objects.requireNonNull(bucket);
        Set<EventType> evts = qc.a_2.i(new EventType[]{EventType.BIRTHDAY, EventType.EXTRA_SPORTIVE, EventType.TRAINING_SESSION});
        return  evts;
    }
}
