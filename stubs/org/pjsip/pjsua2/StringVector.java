// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a list of String, as the bindings' vectors are.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.RandomAccess;

public class StringVector extends java.util.AbstractList<String> implements RandomAccess {
    private final ArrayList<String> items = new ArrayList<>();

    @Override
    public String get(int index) {
        return items.get(index);
    }

    @Override
    public String set(int index, String element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, String element) {
        items.add(index, element);
    }

    @Override
    public String remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void delete() {
    }
}
