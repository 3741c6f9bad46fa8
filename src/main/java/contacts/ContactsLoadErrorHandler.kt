package contacts

import app.messaging.ServiceLocator
import com.ixvelor.sdk.corev2.utils.SilentException
import crashreport.CrashReport
import crashutil.AsyncExecutor
import crashutil.CrashDate
import platform.AppContext

/**
 * Every failure sets State.ERROR, including a SilentException, which only skips the crash report.
 */
class ContactsLoadErrorHandler(private val viewModel: ContactsViewModel) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        viewModel.stateLiveData.k(ContactsViewModel.State.ERROR)
        // A SilentException is not reported.
        if (err !is SilentException) {
            val crashContext = ServiceLocator.crashReporter(AppContext.INSTANCE).core.crashContext
            // The thread is read here rather than on the worker, so the report names the thread
            // that handled the error.
            val thread = Thread.currentThread()
            val crashDate = CrashDate.of(crashContext)
            AsyncExecutor.submit(crashContext.worker, CrashReport(crashContext, crashDate, err, thread))
        }
    }
}
