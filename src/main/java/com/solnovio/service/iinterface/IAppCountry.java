/*
 * Supplies one String through getName; the item classes of ActiveTypeBean implement it by
 * returning typename.
 */
package com.solnovio.service.iinterface;

public interface IAppCountry {
    String getName();
}
