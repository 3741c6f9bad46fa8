package app.profile.dao;

import app.calendar.Training;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public class InsertOneForIdTask implements Callable {
    public final TrainingDao dao;
    public final Training training;

    public InsertOneForIdTask(TrainingDao dao, Training training) {
        this.dao = dao;
        this.training = training;
    }

    /**
     * Inserts the training and returns the long from insertAndReturnId(), boxed as Long. setTransactionSuccessful() is skipped if the
     * insert throws.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = dao.trainingInsertAdapter.insertAndReturnId(this.training);
            dao.database.setTransactionSuccessful();
            return id;
        } finally {
            dao.database.endTransaction();
        }
    }
}
