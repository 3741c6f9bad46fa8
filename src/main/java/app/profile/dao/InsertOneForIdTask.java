package app.profile.dao;

import app.calendar.Training;
import h1.RoomDatabase;

import java.util.concurrent.Callable;

public class InsertOneForIdTask implements Callable {
    public final TrainingDaoImpl dao;
    public final Training training;

    public InsertOneForIdTask(TrainingDaoImpl dao, Training training) {
        this.dao = dao;
        this.training = training;
    }

    /**
     * Inserts the training and returns the long from h(), boxed as Long. l() is skipped if the
     * insert throws.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.__db;
        db.a();
        db.h();
        try {
            long id = dao.__insertionAdapterOfTraining.h(this.training);
            dao.__db.l();
            return id;
        } finally {
            dao.__db.i();
        }
    }
}
