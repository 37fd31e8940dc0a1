/*
 * Extends FileProvider without adding or overriding anything, so all its behavior comes from the
 * androidx base class.
 */
package com.solnovio.service.oldutils;

import androidx.core.content.FileProvider;

public class YJFileProvider extends FileProvider {

}
