package com.dorvilin.base.utils;

/**
 * Null-safe value: Optional.of(name).orElse("") gives name, or "" when name is null.
 */
public final class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /**
     * The value may be null.
     */
    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    /**
     * The value when it is not null, else other.
     */
    public T orElse(T other) {
        return value != null ? value : other;
    }
}
