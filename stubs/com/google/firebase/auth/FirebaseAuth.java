// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central does not
// serve: only the members the app calls. Signing in with a custom token makes a local user whose uid is
// the token's "uid" claim (or the token itself when it carries none); nothing leaves this machine.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseTree;

import org.json.JSONObject;

public final class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = token;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
                uid = claims.optString("uid", token);
            } catch (Exception ignored) {
                // Not a JWT: the token stands for the uid.
            }
        }
        currentUser = new FirebaseUser(uid);
        // The database stand-in re-checks its listeners' read access for the new user.
        DatabaseTree.getInstance().authChanged();
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
        DatabaseTree.getInstance().authChanged();
    }
}
