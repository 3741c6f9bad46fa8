/*
 * Keeps a Converters instance and receives a database handle that it does not store; it defines no
 * queries.
 */
package app.profile.dao;

import app.converters.Converters;
import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SportDaoImpl implements SportDao {
    public final Converters __converters = new Converters();

    public SportDaoImpl(RoomDatabase __db) {
        new AtomicBoolean(false);
    }
}
