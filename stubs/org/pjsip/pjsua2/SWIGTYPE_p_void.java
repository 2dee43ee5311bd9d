// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): an opaque native pointer (user data) of the bindings.
package org.pjsip.pjsua2;

public class SWIGTYPE_p_void {
}
