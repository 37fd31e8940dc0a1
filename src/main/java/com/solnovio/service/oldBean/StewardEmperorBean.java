/*
 * Deprecated class that declares no fields, constructors or methods.
 */
package com.solnovio.service.oldBean;

@Deprecated
public class StewardEmperorBean {

}
