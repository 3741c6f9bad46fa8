/*
 * Adapts DocumentDaoImpl.saveOneInTransaction to a Kotlin one-argument function: invoke casts its
 * argument to a Continuation and forwards the stored document with it.
 */
package app.profile.dao;

import app.calendar.Document;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class DelegateCallFunction implements Function1 {
    public final DocumentDaoImpl dao;
    public final Document document;

    public DelegateCallFunction(DocumentDaoImpl dao, Document document) {
        this.dao = dao;
        this.document = document;
    }

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return dao.saveOneInTransaction(this.document, continuation);
    }
}
