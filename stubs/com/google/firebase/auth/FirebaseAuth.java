// Stand-in for Firebase Auth's FirebaseAuth: holds the user signed in through the local sign-in screen
// (com.firebase.ui.auth.AuthSignInActivity) or by a test's own signIn call; nobody is signed in at start.
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    /** Photo of a user who gave none: the platform's default app icon. */
    public static final Uri DEFAULT_PHOTO = Uri.parse("android.resource://android/drawable/sym_def_app_icon");

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the user in; the uid follows from the e-mail, so the same e-mail is always the same user. */
    public FirebaseUser signIn(String displayName, String email, Uri photoUrl) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        // Derived from the e-mail here; real Firebase assigns uids on its servers.
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
        currentUser = new FirebaseUser(uid, displayName, email.trim(), photoUrl != null ? photoUrl : DEFAULT_PHOTO);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
