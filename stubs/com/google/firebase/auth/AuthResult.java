/*
 * Plain stand-in for Firebase sign-in (see FirebaseAuth): the result of a sign-in.
 */
package com.google.firebase.auth;

/**
 * Has no members, unlike Firebase's AuthResult, which gives getUser.
 */
public interface AuthResult {
}
