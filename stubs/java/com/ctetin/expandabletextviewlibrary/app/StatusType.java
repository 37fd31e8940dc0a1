// Stand-in for the expandable text view library (com.ctetin.expandabletextviewlibrary): whether a text shows collapsed (EXPAND: can be expanded) or in full (CONTRACT: can be contracted).
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
