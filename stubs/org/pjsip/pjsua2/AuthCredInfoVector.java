// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a list of AuthCredInfo, as the bindings' vectors are.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.RandomAccess;

public class AuthCredInfoVector extends java.util.AbstractList<AuthCredInfo> implements RandomAccess {
    private final ArrayList<AuthCredInfo> items = new ArrayList<>();

    @Override
    public AuthCredInfo get(int index) {
        return items.get(index);
    }

    @Override
    public AuthCredInfo set(int index, AuthCredInfo element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, AuthCredInfo element) {
        items.add(index, element);
    }

    @Override
    public AuthCredInfo remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void delete() {
    }
}
