// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): a list of CodecInfo, as the bindings' vectors are.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.RandomAccess;

public class CodecInfoVector2 extends java.util.AbstractList<CodecInfo> implements RandomAccess {
    private final ArrayList<CodecInfo> items = new ArrayList<>();

    @Override
    public CodecInfo get(int index) {
        return items.get(index);
    }

    @Override
    public CodecInfo set(int index, CodecInfo element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, CodecInfo element) {
        items.add(index, element);
    }

    @Override
    public CodecInfo remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void delete() {
    }
}
