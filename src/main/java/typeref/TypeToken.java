/*
 * Captures a generic type, canonicalized through Gson's $Gson$Types, either from an anonymous
 * subclass such as new TypeToken<List<String>>() {} or from a Type passed in. equals, hashCode and
 * toString all work on the canonical type, and the hash is computed once in the constructor.
 */
package typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A direct new TypeToken() has Object, a plain Class, as its superclass, so it throws;
        // only a subclass that names the type argument gets past this check.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        runtimeType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        // Strips the type arguments; for example, List<String> gives List.
        rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        hash = runtimeType.hashCode();
    }

    public TypeToken(Type runtimeType) {
        Objects.requireNonNull(runtimeType);
        this.runtimeType = $Gson$Types.canonicalize(runtimeType);
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.runtimeType);
        hash = this.runtimeType.hashCode();
    }

    public final Type runtimeType;
    public final Class<? super T> rawType;
    public final int hash;


    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.runtimeType, ((TypeToken<?>) o).runtimeType);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }

}
