/*
 * Runnable that delivers an int result code. It reads the font callback the same way as a_2 and,
 * when one is set, calls its d method.
 */
package j0;

public class b_2 implements Runnable {
    public final m_2 r;
    public final int s;

    public b_2(c_2 owner, m_2 callback, int resultCode) {
        this.r = callback;
        this.s = resultCode;
    }

    @Override
    public void run() {
        m_2 callbackHolder = this.r;
        int resultCode = this.s;
        // When no font callback is set, the code is dropped without an error.
        d0.h_2.c_2 fontCallback = ((e0.f_2.a_2) callbackHolder).a;
        if (fontCallback != null) {
            fontCallback.d(resultCode);
        }
    }
}
