package cast.framework;

import com.google.android.gms.internal.cast.b1_2;
import com.google.android.gms.internal.cast.zzlo;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

public final class ByteArraySerializer implements t3.Converter {
    public static final t3.Converter INSTANCE = new ByteArraySerializer();

    @Override
    public final Object apply(Object input) {
        b1_2 message = (com.google.android.gms.internal.cast.g0_2) input;
        Objects.requireNonNull(message);
        String name = message.getClass().getName();
        try {
            int size = message.a();
            // The buffer is sized exactly from message.a(), so the write has to fill it
            // completely.
            byte[] bytes = new byte[size];
            Logger logger = zzlo.b;
            zzlo.a_2 output = new zzlo.a_2(bytes, size);
            message.c(output);
            // A nonzero remaining count means fewer bytes were written than reported, and that is
            // treated as an error.
            if (output.M() == 0) {
                return bytes;
            }
            throw new IllegalStateException("Did not write as much data as expected.");

        } catch (IOException e) {
            // The fixed text adds up to 12 + 6 + 44 = 62 characters, plus the name and the target
            // label.
            StringBuilder sb = new StringBuilder(name.length() + 62 + "byte array".length());
            sb.append("Serializing ");
            sb.append(name);
            sb.append(" to a ");
            sb.append("byte array");
            sb.append(" threw an IOException (should never happen).");
            throw new RuntimeException(sb.toString(), e);
        }
    }
}
