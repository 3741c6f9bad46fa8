package app.profile.dao;

import app.calendar.Training;
import h1.RoomDatabase;
import jh.Unit;

import java.util.concurrent.Callable;

public class DeleteTask implements Callable {
    public final TrainingDaoImpl dao;
    public final Training training;

    public DeleteTask(TrainingDaoImpl dao, Training training) {
        this.dao = dao;
        this.training = training;
    }

    /**
     * Passes the training to the deletion-or-update adapter. l() runs only if that call returns;
     * i() runs on every path.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.__db;
        db.a();
        db.h();
        try {
            dao.__deletionOrUpdateAdapterOfTraining.f(this.training);
            dao.__db.l();
            return Unit.INSTANCE;
        } finally {
            dao.__db.i();
        }
    }
}
