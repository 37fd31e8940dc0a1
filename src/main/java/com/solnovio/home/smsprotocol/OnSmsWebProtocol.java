/*
 * Declares an empty interface with no methods.
 */
package com.solnovio.home.smsprotocol;

public interface OnSmsWebProtocol {
}
