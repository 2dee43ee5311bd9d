// Stand-in for the AOSP Email IMAP store (never published): the mapping between the app's
// Flag values and IMAP flags (see Flag for the names on the server).
package com.android.email.mail.store;

import com.android.email.mail.Flag;

import java.util.ArrayList;
import java.util.List;

final class Flags {
    static final String UNHEARD = "$Unheard";
    static final String GREETING_ON = "$CNS-Greeting-On";

    private Flags() {
    }

    static jakarta.mail.Flags toImap(Flag flag) {
        switch (flag) {
            case DELETED: return new jakarta.mail.Flags(jakarta.mail.Flags.Flag.DELETED);
            case SEEN: return new jakarta.mail.Flags(jakarta.mail.Flags.Flag.SEEN);
            case ANSWERED: return new jakarta.mail.Flags(jakarta.mail.Flags.Flag.ANSWERED);
            case FLAGGED: return new jakarta.mail.Flags(jakarta.mail.Flags.Flag.FLAGGED);
            case DRAFT: return new jakarta.mail.Flags(jakarta.mail.Flags.Flag.DRAFT);
            case RECENT: return new jakarta.mail.Flags(jakarta.mail.Flags.Flag.RECENT);
            case UNHEARD: return new jakarta.mail.Flags(UNHEARD);
            default: return new jakarta.mail.Flags(GREETING_ON);
        }
    }

    static jakarta.mail.Flags toImap(Flag[] flags) {
        jakarta.mail.Flags result = new jakarta.mail.Flags();
        for (Flag flag : flags) {
            result.add(toImap(flag));
        }
        return result;
    }

    static Flag[] fromImap(jakarta.mail.Flags flags) {
        List<Flag> result = new ArrayList<>();
        for (Flag flag : Flag.values()) {
            if (flags.contains(toImap(flag))) {
                result.add(flag);
            }
        }
        return result.toArray(new Flag[0]);
    }
}
