package com.dorvilin.base.rxhttp.param

import java.io.File

/**
 * 键值对参数
 * @property key String
 * @property value Any
 * @property isEncoded Boolean
 * @constructor
 */
class KeyValuePair(val key: String, val value: Any? = null, val isEncoded: Boolean = false, val file: File? = null) {
    /**
     * 重写相等操作符，由于key的关系，只要key相同，则认为该对象相等
     * @param other Any?
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        // Equality uses only the key, so removing a pair from a list by key drops the first entry
        // with that key, whatever its value.
        if (other is KeyValuePair) {
            return other.key == key
        }
        return super.equals(other)
    }
}
