// Stand-in for Create's SimpleRegistry: a value for each key.
package com.simibubi.create.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

public interface SimpleRegistry<K, V> {
    void register(K key, V value);

    /**
     * This get sees only direct registrations, whereas Create's registry also consults registered
     * providers.
     */
    V get(K key);

    static <K, V> SimpleRegistry<K, V> create() {
        Map<K, V> values = new IdentityHashMap<>();
        return new SimpleRegistry<>() {
            @Override
            public void register(K key, V value) {
                if (values.putIfAbsent(key, value) != null) {
                    throw new IllegalArgumentException("Value already registered for key " + key);
                }
            }

            @Override
            public V get(K key) { return values.get(key); }
        };
    }
}
