/*
 * Empty class with no fields or methods.
 */
package com.solnovio.plank;

public class AndroidViewModel {
}
