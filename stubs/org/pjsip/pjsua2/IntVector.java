// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a list of Integer, as the bindings' vectors are.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.RandomAccess;

public class IntVector extends java.util.AbstractList<Integer> implements RandomAccess {
    private final ArrayList<Integer> items = new ArrayList<>();

    @Override
    public Integer get(int index) {
        return items.get(index);
    }

    @Override
    public Integer set(int index, Integer element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, Integer element) {
        items.add(index, element);
    }

    @Override
    public Integer remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void delete() {
    }
}
