/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
 * registry serves here and whose server can't be reached: one in-memory tree for the process, with
 * live listeners. Only what the app calls is here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The database: a tree of nodes (maps from key to child, in key order) and leaves (String, Long,
 * Double, Boolean). Listeners hear of each change at or below their node on the main thread's
 * looper, after the call that made it has returned.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp needs initializing here, unlike Firebase, whose getInstance throws
        // IllegalStateException without one.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** A new key that no other push gave and that sorts after every earlier one. */
    synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        return String.format("-%013d%06d", lastPushTime, pushCount++);
    }

    /** A copy of the data at the path, or null where nothing is stored. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Stores the value at the path (null removes it) and tells the listeners that it touches. */
    synchronized void write(List<String> path, Object value) {
        List<Registration> touched = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            if (related(registration.query.path, path)) {
                touched.add(registration);
                before.add(registration.query.data());
            }
        }
        Object tree = toTree(value);
        if (path.isEmpty()) {
            root.clear();
            if (tree instanceof Map) {
                root.putAll(asNode(tree));
            }
        } else {
            put(root, path, 0, tree);
        }
        List<Runnable> childEvents = new ArrayList<>();
        List<Runnable> valueEvents = new ArrayList<>();
        for (int i = 0; i < touched.size(); i++) {
            Registration registration = touched.get(i);
            Object after = registration.query.data();
            Object old = before.get(i);
            if (Objects.equals(old, after)) {
                continue;
            }
            if (registration.childListener != null) {
                childEvents.addAll(childChanges(registration, asNode(old), asNode(after)));
            } else {
                valueEvents.add(registration.event(Registration.VALUE, new DataSnapshot(registration.query.key(), after), null));
            }
        }
        for (Runnable event : childEvents) {
            post(event);
        }
        for (Runnable event : valueEvents) {
            post(event);
        }
    }

    synchronized void register(Registration registration) {
        registrations.add(registration);
    }

    synchronized boolean isRegistered(Registration registration) {
        // Registration keeps Object's equals, so this finds that very registration.
        return registrations.contains(registration);
    }

    synchronized void unregister(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            // A listener is removed from every query here, not only from the query that
            // removeEventListener was called on, as in Firebase.
            if (registration.valueListener == listener || registration.childListener == listener) {
                registrations.remove(i);
            }
        }
    }

    /** Runs the callback on the main thread's looper, never inside the caller. */
    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** The child events that take a child listener from the old children to the new ones. */
    static List<Runnable> childChanges(Registration registration, TreeMap<String, Object> old,
                                       TreeMap<String, Object> now) {
        List<Runnable> events = new ArrayList<>();
        for (Map.Entry<String, Object> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                events.add(registration.event(Registration.REMOVED, new DataSnapshot(child.getKey(), child.getValue()), null));
            }
        }
        // Children are compared in key order only, so no onChildMoved is raised, unlike Firebase,
        // which raises it when a child's place in the query order changes.
        String previous = null;
        for (Map.Entry<String, Object> child : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            if (!old.containsKey(child.getKey())) {
                events.add(registration.event(Registration.ADDED, snapshot, previous));
            } else if (!old.get(child.getKey()).equals(child.getValue())) {
                events.add(registration.event(Registration.CHANGED, snapshot, previous));
            }
            previous = child.getKey();
        }
        return events;
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> asNode(Object data) {
        return data instanceof Map ? (TreeMap<String, Object>) data : new TreeMap<String, Object>();
    }

    private static boolean related(List<String> a, List<String> b) {
        int shorter = Math.min(a.size(), b.size());
        return a.subList(0, shorter).equals(b.subList(0, shorter));
    }

    private static void put(TreeMap<String, Object> node, List<String> path, int depth, Object tree) {
        String key = path.get(depth);
        if (depth == path.size() - 1) {
            if (tree == null) {
                node.remove(key);
            } else {
                node.put(key, tree);
            }
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (tree == null) {
                return;
            }
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        TreeMap<String, Object> childNode = asNode(child);
        put(childNode, path, depth + 1, tree);
        // A node with no children does not exist.
        if (childNode.isEmpty()) {
            node.remove(key);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> child : asNode(node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }

    /**
     * The stored form of a value: leaves as they are (whole numbers as Long, others as Double),
     * maps by their entries, and any other object by the properties that its getters give.
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    // Any key is turned into a String here, where Firebase throws a
                    // DatabaseException for maps with non-String keys.
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            // Only getters are read here; Firebase also serializes public fields.
            for (Method method : value.getClass().getMethods()) {
                String property = property(method);
                if (property != null) {
                    Object child;
                    try {
                        child = toTree(method.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Can't read " + method.getName(), e);
                    }
                    if (child != null) {
                        node.put(property, child);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** The property that a getter reads ("getTitulo" reads "titulo"), or null for other methods. */
    static String property(Method method) {
        String name = method.getName();
        int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
        // No @Exclude or @PropertyName annotation is honoured here, unlike Firebase's mapper.
        if (start == 0 || name.length() == start || method.getParameterTypes().length != 0
                || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
            return null;
        }
        return Character.toLowerCase(name.charAt(start)) + name.substring(start + 1);
    }

    /** One listener attached to a query. */
    static final class Registration {
        static final int VALUE = 0, ADDED = 1, CHANGED = 2, REMOVED = 3;

        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        /** The callback for one event, which a listener removed by then does not hear. */
        Runnable event(final int kind, final DataSnapshot snapshot, final String previous) {
            return new Runnable() {
                @Override
                public void run() {
                    if (!query.database.isRegistered(Registration.this)) {
                        return;
                    }
                    switch (kind) {
                        case VALUE:
                            valueListener.onDataChange(snapshot);
                            break;
                        case ADDED:
                            childListener.onChildAdded(snapshot, previous);
                            break;
                        case CHANGED:
                            childListener.onChildChanged(snapshot, previous);
                            break;
                        default:
                            childListener.onChildRemoved(snapshot);
                    }
                }
            };
        }
    }
}
