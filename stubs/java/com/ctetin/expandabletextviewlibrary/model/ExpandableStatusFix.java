// Stand-in for the expandable text view library (com.ctetin.expandabletextviewlibrary): an item that remembers its text's expand status across rebinds.
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public interface ExpandableStatusFix {

    void setStatus(StatusType status);

    StatusType getStatus();
}
