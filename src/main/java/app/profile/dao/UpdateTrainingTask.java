package app.profile.dao;

import app.calendar.Training;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class UpdateTrainingTask implements Callable {
    public final TrainingDao dao;
    public final Training training;

    public UpdateTrainingTask(TrainingDao dao, Training training) {
        this.dao = dao;
        this.training = training;
    }

    /**
     * Passes the training to the deletion-or-update adapter. setTransactionSuccessful runs only if
     * that call returns; endTransaction runs on every path.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            dao.trainingUpdateAdapter.handle(this.training);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
