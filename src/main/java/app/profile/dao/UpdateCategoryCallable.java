/*
 * Updates one Category through the DAO's updateAdapter inside a blocking transaction and returns
 * Unit. CategoryDaoImpl.update runs it through CoroutinesRoom.execute.
 */
package app.profile.dao;

import app.calendar.Category;

import kotlin.Unit;

import java.util.concurrent.Callable;

public class UpdateCategoryCallable implements Callable {
    public final CategoryDaoImpl dao;
    public final Category category;

    public UpdateCategoryCallable(CategoryDaoImpl dao, Category category) {
        this.dao = dao;
        this.category = category;
    }

    @Override
    public Object call() {
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        // setTransactionSuccessful() is reached only if the update did not throw, and endTransaction() runs either way.
        try {
            // handle() returns the number of rows updated, which is dropped here, so an id that
            // matches no row changes nothing and raises no error.
            dao.updateAdapter.handle(category);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
