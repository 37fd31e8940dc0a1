// Stand-in for AndroidAutoSize: the spare units that can be adapted besides dp and sp.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
