package com.dorvilin.base.xlog;

import com.elvishew.xlog.e.c_2;

import java.util.ArrayList;

/**
 * 输出管理者
 */
public class PrinterList implements c_2 {
    /**
     * Null printers are skipped on add. println forwards in insertion order, so an exception from
     * one printer stops the ones after it.
     */
    private ArrayList<c_2> printers = new ArrayList<>();

    public PrinterList add(c_2 printer) {
        if (printer != null) {
            printers.add(printer);
        }
        return this;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        for (c_2 printer : printers) {
            printer.println(logLevel, tag, msg);
        }
    }
}
