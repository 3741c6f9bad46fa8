/*
 * Adapts TrainingDao.saveOneInTransaction to a Kotlin one-argument function: invoke casts its
 * argument to a Continuation and forwards the stored training with it.
 */
package app.profile.dao;

import app.calendar.Training;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class TrainingDelegateCallFunction implements Function1 {
    public final TrainingDao dao;
    public final Training training;

    public TrainingDelegateCallFunction(TrainingDao dao, Training training) {
        this.dao = dao;
        this.training = training;
    }

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return dao.saveOneInTransaction(this.training, continuation);
    }
}
