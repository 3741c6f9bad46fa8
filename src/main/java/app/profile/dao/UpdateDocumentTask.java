package app.profile.dao;

import app.calendar.Document;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class UpdateDocumentTask implements Callable {
    public final DocumentDaoImpl dao;
    public final Document document;

    public UpdateDocumentTask(DocumentDaoImpl dao, Document document) {
        this.dao = dao;
        this.document = document;
    }

    /**
     * Passes the document to the deletion-or-update adapter. setTransactionSuccessful runs only if
     * that call returns; endTransaction runs on every path.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            dao.documentUpdateAdapter.handle(this.document);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
