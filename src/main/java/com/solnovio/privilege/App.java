/*
 * Declares an empty class with no fields or methods.
 */
package com.solnovio.privilege;

public class App {
}
