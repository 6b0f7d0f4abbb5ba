/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot: a copy of the in-memory data
 * at one location when an event was raised. Only what the app calls is here.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data at one location: a node with children in key order, a leaf, or null.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The children, in key order; none for a leaf or missing data. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : FirebaseDatabase.asNode(value).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String name : path.split("/")) {
            Object child = snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(name) : null;
            snapshot = new DataSnapshot(name, child);
        }
        return snapshot;
    }

    /** A leaf's String, Long, Double or Boolean, a node's Map of children, or null. */
    public Object getValue() {
        return value;
    }

    /**
     * The data as an instance of the class: a leaf as it is, a node as a new instance made with
     * the no-argument constructor, each child set through its setter or else into its field.
     */
    public <T> T getValue(Class<T> valueType) {
        // Properties match setters or fields by name only: no annotations are read, and an
        // unmatched child is skipped silently, where Firebase logs a warning.
        return valueType.cast(convert(value, valueType));
    }

    private static Object convert(Object data, Class<?> type) {
        if (data == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            // A Long outside int range is narrowed here, where Firebase throws a
            // DatabaseException.
            return ((Number) data).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) data).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) data).doubleValue();
        }
        if (type == boolean.class) {
            return data;
        }
        if (type.isInstance(data)) {
            return data;
        }
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + data.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            for (Map.Entry<String, Object> child : FirebaseDatabase.asNode(data).entrySet()) {
                set(instance, child.getKey(), child.getValue());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException here, not IllegalArgumentException.
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    /** Sets one property through its setter, or else into the field of that name; others are skipped. */
    private static void set(Object instance, String name, Object data) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : instance.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                method.invoke(instance, convert(data, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> type = instance.getClass(); type != Object.class; type = type.getSuperclass()) {
            try {
                // Private fields are set too, where Firebase maps only public fields and setters.
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(instance, convert(data, field.getType()));
                return;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
    }
}
