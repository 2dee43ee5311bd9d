// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a list of CallMediaInfo, as the bindings' vectors are.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.RandomAccess;

public class CallMediaInfoVector extends java.util.AbstractList<CallMediaInfo> implements RandomAccess {
    private final ArrayList<CallMediaInfo> items = new ArrayList<>();

    @Override
    public CallMediaInfo get(int index) {
        return items.get(index);
    }

    @Override
    public CallMediaInfo set(int index, CallMediaInfo element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, CallMediaInfo element) {
        items.add(index, element);
    }

    @Override
    public CallMediaInfo remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void delete() {
    }
}
