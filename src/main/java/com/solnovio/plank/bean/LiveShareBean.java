package com.solnovio.plank.bean;

/**
 * What a share sends: title, text, picture and link, with the id and kind of the shared thing.
 */
public class LiveShareBean {
    public String shareTitle;
    public String shareContent;
    public String sharePicture;
    public String shareUrl;
    private int refId;
    private int source;

    public int getRefId() {
        return refId;
    }

    /** Takes the id as text; text that is no number leaves 0. */
    public void setRefId(String refId) {
        this.refId = toInt(refId);
    }

    public int getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = toInt(source);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
