/*
 * Inserts one Category through the DAO's insertionAdapter inside a blocking transaction and
 * returns the new rowid, or -1 when the insert is ignored. CategoryDaoImpl.insert runs it through
 * CoroutinesRoom.execute.
 */
package app.profile.dao;

import app.calendar.Category;

import java.util.concurrent.Callable;

public class InsertCategoryCallable implements Callable {
    public final CategoryDaoImpl dao;
    public final Category category;

    public InsertCategoryCallable(CategoryDaoImpl dao, Category category) {
        this.dao = dao;
        this.category = category;
    }

    @Override
    public Object call() {
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        // setTransactionSuccessful() is reached only if the insert did not throw, and endTransaction() runs either way.
        try {
            final long _result = dao.insertionAdapter.insertAndReturnId(category);
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
