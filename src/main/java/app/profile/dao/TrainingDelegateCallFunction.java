package app.profile.dao;

import app.calendar.Training;
import mh.Continuation;
import th.Function1;

public class TrainingDelegateCallFunction implements Function1 {
    public final TrainingDaoImpl dao;
    public final Training training;

    public TrainingDelegateCallFunction(TrainingDaoImpl dao, Training training) {
        this.dao = dao;
        this.training = training;
    }

    /**
     * The argument must be a Continuation; anything else throws ClassCastException before saveImpl
     * runs.
     */
    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return BaseDao.saveImpl(dao, this.training, continuation);
    }
}
