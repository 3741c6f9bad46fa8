package app.profile.dao;

import app.calendar.Document;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public class InsertTwoForIdTask implements Callable {
    public final DocumentDaoImpl dao;
    public final Document document;

    public InsertTwoForIdTask(DocumentDaoImpl dao, Document document) {
        this.dao = dao;
        this.document = document;
    }

    /**
     * Inserts the document and returns the long from insertAndReturnId(), boxed as Long. endTransaction() runs even if the
     * insert throws.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = dao.__insertAdapterOfDocument.insertAndReturnId(this.document);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
