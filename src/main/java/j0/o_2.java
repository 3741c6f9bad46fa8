/*
 * Runnable that runs a Callable on whichever thread calls run and then posts the result to the
 * Handler's thread, where the Consumer receives it.
 */
package j0;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

public class o_2<T> implements Runnable {
    public Callable<T> r;
    public Consumer<T> s;
    public Handler t;

    public o_2(Handler handler, Callable<T> callable, Consumer<T> reply) {
        this.r = callable;
        this.s = reply;
        this.t = handler;
    }

    @Override
    public void run() {
        T result = null;
        try {
            // Any Exception leaves the result null, and the reply is still sent.
            result = this.r.call();
        } catch (Exception e) {
            // a failed call is delivered as null
        }
        // The final local copies let the posted Runnable capture the consumer and result.
        final Consumer<T> reply = this.s;
        final T finalResult = result;
        // The post moves delivery onto the Handler's looper thread, so the consumer must accept
        // null whenever the call failed.
        t.post(new Runnable() {
            @Override
            public void run() {
                reply.accept(finalResult);
            }
        });
    }
}
