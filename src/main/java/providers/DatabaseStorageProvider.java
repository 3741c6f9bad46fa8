package providers;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.database.DatabaseException;

import di.FirebaseModule;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class DatabaseStorageProvider implements ih.a_2 {

    public final FirebaseModule module;
    public final ih.a_2<String> urlProvider;


    public DatabaseStorageProvider(FirebaseModule module, ih.a_2 urlProvider, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 0:
            case 1:
                this.module = module;
                this.urlProvider = urlProvider;
                break;
            default:
                this.module = module;
                this.urlProvider = urlProvider;
                break;
        }
    }

    /**
     * 0 selects the database branch of get, and every other value selects the storage branch.
     */
    public final int kind;

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                FirebaseModule databaseModule = this.module;
                String url = urlProvider.get();
                Objects.requireNonNull(databaseModule);
                n9.c_2 firebaseApp = n9.c_2.c();
                ma.h_2 database;
                synchronized (ma.h_2.class) {
                    // TextUtils.isEmpty is also true for null, so a missing URL and an empty one
                    // both throw here.
                    if (TextUtils.isEmpty(url)) {
                        throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                    }
                    firebaseApp.a();
                    ma.i_2 component = firebaseApp.d.a(ma.i_2.class);
                    Preconditions.checkNotNull(component, "Firebase Database component is not present.");
                    ua.f_2 parsedUrl = ua.j_2.c(url);
                    // This check runs before component.a is called, so a rejected URL never
                    // creates or fetches an instance.
                    if (!parsedUrl.b.isEmpty()) {
                        throw new DatabaseException("Specified Database URL '" + url
                                + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                                + parsedUrl.b.toString());
                    }
                    database = component.a(parsedUrl.a);
                }
                // Persistence can only be switched on before the instance is in use
                synchronized (database) {
                    // Both this check and the config check must pass before config.h is written.
                    // If the instance has already been used, or its config is already in use, get
                    // throws DatabaseException instead of returning it.
                    if (database.c != null) {
                        throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
                    }
                    ra.f_2 config = database.b;
                    synchronized (config) {
                        if (config.j) {
                            throw new DatabaseException("Modifications to DatabaseConfig objects must occur before they are in use");
                        }
                        config.h = true;
                    }
                }
                return database;
            }
            default: {
                FirebaseModule storageModule = this.module;
                String url = urlProvider.get();
                Objects.requireNonNull(storageModule);
                n9.c_2 firebaseApp = n9.c_2.c();
                if (!url.toLowerCase().startsWith("gs://")) {
                    throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
                }
                try {
                    if (false) {
                        throw (UnsupportedEncodingException) null;
                    }
                    return wb.b_2.a(firebaseApp, xb.f_2.c(url));
                } catch (UnsupportedEncodingException e) {
                    Log.e("FirebaseStorage", "Unable to parse url:" + url, e);
                    throw new IllegalArgumentException("The storage Uri could not be parsed.");
                }
            }
        }
    }


}
