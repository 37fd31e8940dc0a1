/*
 * Declares an empty public class in the login package, with no members.
 */
package com.solnovio.login;

public class AppLogin {
}
