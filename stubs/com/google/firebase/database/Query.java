/*
 * Stand-in for the Firebase Realtime Database (see FirebaseDatabase): reads the children at a path,
 * by key or by value.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final boolean byValue;

    Query(FirebaseDatabase database, List<String> path, boolean byValue) {
        this.database = database;
        this.path = path;
        this.byValue = byValue;
    }

    public Query orderByValue() {
        return new Query(database, path, true);
    }

    /** Hands each child present to onChildAdded, in this query's order, with the key before it. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        // Calls back at once on the calling thread and never reports later changes, unlike
        // Firebase, which calls back later on the main thread and keeps listening.
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1),
                database.read(path));
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            children.add(child);
        }
        if (byValue) {
            children.sort(Comparator.comparingInt(Query::rank).thenComparing(Query::compareValues));
        }
        String previous = null;
        for (DataSnapshot child : children) {
            listener.onChildAdded(child, previous);
            previous = child.getKey();
        }
        return listener;
    }

    /** Nothing to do here: addChildEventListener keeps no listener after it has handed on. */
    public void removeEventListener(ChildEventListener listener) {
    }

    // By value: null, then false and true, then numbers, then strings, then nodes; ties by key.
    private static int rank(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    private static int compareValues(DataSnapshot a, DataSnapshot b) {
        Object x = a.getValue();
        Object y = b.getValue();
        int order = 0;
        if (x instanceof Boolean && y instanceof Boolean) {
            order = Boolean.compare((Boolean) x, (Boolean) y);
        } else if (x instanceof Number && y instanceof Number) {
            order = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        } else if (x instanceof String && y instanceof String) {
            order = ((String) x).compareTo((String) y);
        }
        // Ties go by plain string order of key, whereas Firebase puts integer-like keys first in
        // numeric order.
        return order != 0 ? order : a.getKey().compareTo(b.getKey());
    }
}
