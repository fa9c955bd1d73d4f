/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, which no registry here
 * serves): only the members the app calls. It is a sign-in service stand-in and signs nobody in.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
}
