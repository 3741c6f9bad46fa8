/*
 * Turns a message object into a byte array for the datatransport Transformer interface, through
 * the shared INSTANCE. apply sizes an array from the message, has the message write itself into a
 * zzkp over that array, and returns the array only when zzk reports nothing left.
 */
package cast.framework;

import com.google.android.gms.internal.cast.zzkp;
import com.google.android.gms.internal.cast.zzlc;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

public final class ByteArraySerializer implements com.google.android.datatransport.Transformer {
    public static final com.google.android.datatransport.Transformer INSTANCE = new ByteArraySerializer();

    @Override
    public final Object apply(Object input) {
        // The cast throws ClassCastException for any other input type, and requireNonNull rejects
        // null before any sizing or writing starts.
        zzlc message = (com.google.android.gms.internal.cast.zzjm.zzj) input;
        Objects.requireNonNull(message);
        String name = message.getClass().getName();
        try {
            int size = message.zzjg();
            // The buffer is sized exactly from message.zzjg(), so the write has to fill it
            // completely.
            byte[] bytes = new byte[size];
            zzkp output = zzkp.zza(bytes);
            message.zzb(output);
            // Only a remaining count of exactly zero counts as success; any other value ends in
            // IllegalStateException rather than returning a partly filled array.
            if (output.zzik() == 0) {
                return bytes;
            }
            throw new IllegalStateException("Did not write as much data as expected.");

        } catch (IOException e) {
            // The capacity is only a presizing hint; StringBuilder grows if the final text is
            // longer.
            StringBuilder sb = new StringBuilder(name.length() + 62 + "byte array".length());
            sb.append("Serializing ");
            sb.append(name);
            sb.append(" to a ");
            sb.append("byte array");
            sb.append(" threw an IOException (should never happen).");
            // The checked IOException is rewrapped as an unchecked RuntimeException, so apply
            // never declares a checked exception.
            throw new RuntimeException(sb.toString(), e);
        }
    }
}
