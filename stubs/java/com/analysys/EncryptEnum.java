// Stand-in for the analytics SDK (com.analysys): encryption choice, kept only as a setting.
package com.analysys;

public enum EncryptEnum {
    EMPTY, AES
}
