/*
 * Collects text in a lazily created buffer and hands it to an L at a chosen level. Each append
 * variant turns its argument into a string and funnels into append(String), which drops null or
 * empty text. The no-argument level methods log the whole buffer, and log nothing if nothing was
 * ever appended. The buffer is never cleared, so each later call logs everything appended so far.
 */
package com.dorvilin.base.xlog;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;

/**
 * 可拼接的log
 */
public class AppendL {
    private final L logger;
    private StringBuffer mBuffer;

    public AppendL(L logger) {
        this.logger = logger;
    }

    /**
     * Synchronized so two threads appending at once create only one buffer.
     */
    private synchronized void initBuffer() {
        if (mBuffer == null) {
            mBuffer = new StringBuffer();
        }
    }

    public AppendL append(String text) {
        if (StringUtils.isNotEmpty(text)) {
            initBuffer();
            mBuffer.append(text);
        }
        return this;
    }

    public AppendL append(String format, Object... args) {
        // String.format runs before the empty check, so a bad pattern throws here rather than
        // being skipped.
        return append(String.format(format, args));
    }

    public AppendL append(int number) {
        return append(NumberUtils.toString(number));
    }

    public AppendL append(double number) {
        return append(NumberUtils.toString(number));
    }

    public AppendL append(float number) {
        return append(NumberUtils.toString(number));
    }

    public AppendL append(long number) {
        return append(String.valueOf(number));
    }

    public void v() {
        if (mBuffer != null) {
            v(mBuffer.toString());
        }
    }

    public void v(String message) {
        if (logger != null) {
            logger.v(message);
        }
    }


    public void d() {
        if (mBuffer != null) {
            d(mBuffer.toString());
        }
    }

    public void d(String message) {
        if (logger != null) {
            logger.d(message);
        }
    }


    public void i() {
        if (mBuffer != null) {
            i(mBuffer.toString());
        }
    }

    public void i(String message) {
        if (logger != null) {
            logger.i(message);
        }
    }

    public void w() {
        if (mBuffer != null) {
            w(mBuffer.toString());
        }
    }

    public void w(String message) {
        if (logger != null) {
            logger.w(message);
        }
    }

    public void e() {
        if (mBuffer != null) {
            e(mBuffer.toString());
        }
    }

    public void e(String message) {
        if (logger != null) {
            logger.e(message);
        }
    }

    public void e(Throwable e) {
        // A null throwable is ignored rather than passed to the logger.
        if (logger != null && e != null) {
            logger.e(e);
        }
    }

    public AppendL json(String json) {
        // Logs the JSON immediately through the logger; the buffer is left untouched.
        if (logger != null) {
            logger.json(json);
        }
        return this;
    }

    public AppendL br() {
        return append("\n");
    }

    public L getLogger() {
        return logger;
    }
}
