/*
 * Loads a typeface for a string key, using static state shared by every caller. That state is a
 * lock object, a map from strings to lists of l0.a_2 consumers, an executor limited to one thread,
 * and a typeface store a built with 16, which is read with b and written with c. The method a
 * checks the store first, then fetches the font family through d_2.a and turns its status and
 * per-font codes into one result code. Only when that code is 0 does it build and store the
 * typeface. The nested a_2 holds either the typeface or the failure code.
 */
package j0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class j_2 {
    public static final Object c = new Object();
    public static final s.h_2<String, ArrayList<l0.a_2<a_2>>> d = new s.h_2<>();
    public static final ExecutorService b;
    public static final s.f_2<String, Typeface> a = new s.f_2<>(16);

    static {
        // With core size 0, a maximum of 1 and an unbounded deque, tasks run one at a time in
        // queue order, and the thread ends after 10000 ms idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new n_2("fonts-androidx", 10));
        executor.allowCoreThreadTimeOut(true);
        b = executor;
    }

    /**
     * Holds either a typeface with code 0 or a null typeface with a code; the method a only uses
     * the int constructor with non-zero codes.
     */
    public static final class a_2 {
        public final Typeface a;
        public final int b;

        public a_2(int resultCode) {
            this.a = null;
            this.b = resultCode;
        }

        @SuppressLint({"WrongConstant"})
        public a_2(Typeface typeface) {
            this.a = typeface;
            this.b = 0;
        }
    }

    public static a_2 a(String key, Context context, e_2 request, int flags) {
        // A stored typeface is returned at once, without contacting the provider.
        Typeface typeface = a.b(key);
        if (typeface != null) {
            return new a_2(typeface);
        }
        k_2 fontFamilyResult = null;
        try {
            fontFamilyResult = d_2.a(context, request, null);
            // 1 for an empty font list, otherwise the first non-zero font code (negative codes become -3)
            int resultCode;
            // Family status 0 goes on to check each font, status 1 becomes -2, and every other
            // status becomes -3.
            if (fontFamilyResult.a == 0) {
                l_2[] fonts = fontFamilyResult.b;
                if (fonts == null || fonts.length == 0) {
                    resultCode = 1;
                } else {
                    resultCode = 0;
                    // The font codes [0, 0, 2] give 2, [0, -5] gives -3, and all zeros give 0,
                    // which lets loading go ahead.
                    for (l_2 font : fonts) {
                        int fontResultCode = font.e;
                        if (fontResultCode != 0) {
                            resultCode = fontResultCode < 0 ? -3 : fontResultCode;
                            break;
                        }
                    }
                }
            } else if (fontFamilyResult.a == 1) {
                resultCode = -2;
            } else {
                resultCode = -3;
            }
            if (resultCode != 0) {
                return new a_2(resultCode);
            }
            // Builds the typeface from the fetched font list with the caller's flags; a null
            // result is reported as -3.
            Typeface loadedTypeface = e0.f_2.a.b(context, null, fontFamilyResult.b, flags);
            if (loadedTypeface != null) {
                // Only a successful build is stored, so a failed key goes back to the provider on
                // the next call.
                a.c(key, loadedTypeface);
                return new a_2(loadedTypeface);
            }
            return new a_2(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new a_2(-1);
        }
    }
}
