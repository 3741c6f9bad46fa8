/*
 * Runnable that delivers a loaded typeface. run casts the held m_2 to e0.f_2.a_2 and, when that
 * holder's field a is set, passes the typeface to its e method. The owner argument is not kept.
 */
package j0;

import android.graphics.Typeface;

public class a_2 implements Runnable {
    public final m_2 r;
    public final Typeface s;

    public a_2(c_2 owner, m_2 callback, Typeface typeface) {
        this.r = callback;
        this.s = typeface;
    }

    @Override
    public void run() {
        m_2 callbackHolder = this.r;
        Typeface typeface = this.s;
        // The cast throws ClassCastException if the callback is some other m_2 implementation.
        d0.h_2.c_2 fontCallback = ((e0.f_2.a_2) callbackHolder).a;
        if (fontCallback != null) {
            fontCallback.e(typeface);
        }
    }
}
