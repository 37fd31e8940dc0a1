/*
 * Holds one named request value: either a text value or a file wrapper. The file constructor
 * leaves value null and the text constructor leaves fileWrapper null. Equality and hash code look
 * only at key and value; fileWrapper takes no part.
 */
package com.dorvilin.base.net;

public class Part {

    public Part(String key, String value) {
        setKey(key);
        setValue(value);
    }

    public Part(String key, FileWrapper fileWrapper) {
        setKey(key);
        setFileWrapper(fileWrapper);
    }

    private String key;
    private String value;
    private FileWrapper fileWrapper;

    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof Part) {
            Part custom = (Part) object;
            // Returns true only when the other Part's key and value are both non-null and equal to
            // this Part's key and value.
            if (custom != null && custom.getKey() != null && custom.getValue() != null && custom.getKey().equals(getKey()) && custom.getValue().equals(getValue())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and the result is combined with the usual factor of 31.
        int result = getKey() != null ? getKey().hashCode() : 0;
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        return result;
    }

    public FileWrapper getFileWrapper() {
        return fileWrapper;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setFileWrapper(FileWrapper fileWrapper) {
        this.fileWrapper = fileWrapper;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
