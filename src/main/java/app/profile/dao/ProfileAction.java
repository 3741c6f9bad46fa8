/*
 * Packages one call of repository.performUpsert with a fixed Category as a function of a
 * continuation, so the upsert can be passed on and run later by whatever invokes it.
 */
package app.profile.dao;

import app.calendar.Category;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class ProfileAction implements Function1<Continuation<? super Unit>, Object> {
    public final CategoryDaoImpl repository;

    public final Category profile;

    public ProfileAction(CategoryDaoImpl repository, Category profile) {
        this.repository = repository;
        this.profile = profile;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        return repository.performUpsert(profile, continuation);
    }

}
