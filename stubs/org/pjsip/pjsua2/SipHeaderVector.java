// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a list of SipHeader, as the bindings' vectors are.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.RandomAccess;

public class SipHeaderVector extends java.util.AbstractList<SipHeader> implements RandomAccess {
    private final ArrayList<SipHeader> items = new ArrayList<>();

    @Override
    public SipHeader get(int index) {
        return items.get(index);
    }

    @Override
    public SipHeader set(int index, SipHeader element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, SipHeader element) {
        items.add(index, element);
    }

    @Override
    public SipHeader remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void delete() {
    }
}
