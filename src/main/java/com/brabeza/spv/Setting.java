package com.brabeza.spv;

import java.util.function.Function;

/**
 * One typed user setting kept in a java.util.prefs node under its key. It reads back as its
 * default until a value is set; a value set is stored at once, and reset removes it again.
 */
public class Setting<T> {
    private final java.util.prefs.Preferences node;
    private final String key;
    private final T defaultValue;
    private final Function<String, T> parser;

    Setting(java.util.prefs.Preferences node, String key, T defaultValue, Function<String, T> parser) {
        this.node = node;
        this.key = key;
        this.defaultValue = defaultValue;
        this.parser = parser;
    }

    public T getValue() {
        String stored = node.get(key, null);
        return (stored == null) ? defaultValue : parser.apply(stored);
    }

    public void setValue(T value) {
        node.put(key, String.valueOf(value));
    }

    public void reset() {
        node.remove(key);
    }

    public boolean isDefault() {
        return getValue().equals(defaultValue);
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
