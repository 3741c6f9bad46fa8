package app.profile.dao;

import app.converters.Converters;
import h1.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps only a converter instance; the database passed in is not stored.
 */
public final class SportDaoImpl implements SportDao {
    public final Converters __converters = new Converters(27);

    public SportDaoImpl(RoomDatabase __db) {
        new AtomicBoolean(false);
    }
}
