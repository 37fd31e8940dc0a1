/*
 * Empty Serializable base, so implementing callbacks can be serialized, e.g. into Bundles.
 */
package com.solnovio.usercenter.interfaces;

import java.io.Serializable;

public interface ComityCallback extends Serializable {
}
