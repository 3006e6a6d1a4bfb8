/*
 * Plain stand-in for Firebase sign-in (see FirebaseAuth): the anonymous user.
 */
package com.google.firebase.auth;

/**
 * Has no members, unlike Firebase's FirebaseUser, which gives getUid.
 */
public class FirebaseUser {
    FirebaseUser() {
    }
}
