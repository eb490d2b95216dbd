/*
 * Holds named values of any type in a hash map. Writes go only through the protected add; reads
 * either test for a name or fetch a value cast to the requested type.
 */
package com.allavan.command.reader;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ParameterMap {
    private final Map<String, Object> map = new HashMap<>();

    protected void add(@NotNull String name, @Nullable Object value) {
        map.put(name, value);
    }

    public boolean has(@NotNull String name) {
        return map.containsKey(name);
    }

    @Nullable
    public <T> T get(@NotNull String name, @NotNull Class<T> classOrInterface) {
        Object rawValue = map.get(name);

        // Returns null alike for a missing name, a stored null or a value of another type. For
        // example, an Integer asked for as String gives null, so use has to tell these apart.
        if (rawValue != null && classOrInterface.isInstance(rawValue)) {
            return classOrInterface.cast(rawValue);
        } else {
            return null;
        }
    }

    public void forEach(@NotNull BiConsumer<String, Object> consumer) {
        map.forEach(consumer);
    }

}
