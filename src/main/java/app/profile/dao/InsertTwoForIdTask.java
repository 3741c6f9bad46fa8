package app.profile.dao;

import app.calendar.Document;
import h1.RoomDatabase;

import java.util.concurrent.Callable;

public class InsertTwoForIdTask implements Callable {
    public final DocumentDaoImpl dao;
    public final Document document;

    public InsertTwoForIdTask(DocumentDaoImpl dao, Document document) {
        this.dao = dao;
        this.document = document;
    }

    /**
     * Inserts the document and returns the long from h(), boxed as Long. i() runs even if the
     * insert throws.
     */
    @Override
    public Object call() {
        RoomDatabase db = dao.__db;
        db.a();
        db.h();
        try {
            long id = dao.__insertionAdapterOfDocument.h(this.document);
            dao.__db.l();
            return id;
        } finally {
            dao.__db.i();
        }
    }
}
