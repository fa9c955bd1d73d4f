/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, which no registry here
 * serves): only the members the app calls. It is a sign-in service stand-in and signs nobody in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Sign-in is not available in this build."));
    }
}
