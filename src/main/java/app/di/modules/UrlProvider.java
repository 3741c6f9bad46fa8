/*
 * Provider whose get() calls resolveUrl, which picks one of two fixed URL strings by the type
 * given to the constructor; config is only checked for null.
 */
package app.di.modules;

import java.util.Objects;

public final class UrlProvider implements ih.a_2 {

    public final int type;
    public final r2.b_2 config;

    /**
     * Both branches store the same values, so type 1 builds the same object as any other type.
     */
    public UrlProvider(r2.b_2 config, int type) {
        this.type = type;
        if (type != 1) {
            this.config = config;
            return;
        }
        this.config = config;
    }

    // type 0 gives the storage bucket url, any other type the database url
    public String resolveUrl() {
        switch (type) {
            case 0:
                Objects.requireNonNull(config);
                return "gs://app-storage.example";
            default:
                Objects.requireNonNull(config);
                return "https://app-database.example";
        }
    }

    /**
     * Both switch arms call resolveUrl(), so the type matters only inside that method.
     */
    @Override
    public Object get() {
        switch (type) {
            case 0:
                return resolveUrl();
            default:
                return resolveUrl();
        }
    }
}
