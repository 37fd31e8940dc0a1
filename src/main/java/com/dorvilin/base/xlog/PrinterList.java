/*
 * Combines several printers into one: add ignores null and allows the same printer twice, and
 * println hands each message to every added printer in the order they were added.
 */
package com.dorvilin.base.xlog;

import com.elvishew.xlog.printer.Printer;

import java.util.ArrayList;

/**
 * 输出管理者
 */
public class PrinterList implements Printer {
    private ArrayList<Printer> printers = new ArrayList<>();

    public PrinterList add(Printer printer) {
        if (printer != null) {
            printers.add(printer);
        }
        return this;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        for (Printer printer : printers) {
            printer.println(logLevel, tag, msg);
        }
    }
}
