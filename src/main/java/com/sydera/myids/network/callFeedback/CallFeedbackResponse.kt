/*
 * Holds the optional "return" element of a call-feedback XML reply.
 */
package com.sydera.myids.network.callFeedback

import org.simpleframework.xml.Element

data class CallFeedbackResponse (@field:Element(name = "return", required = false)
                            var ret: String? = null)
