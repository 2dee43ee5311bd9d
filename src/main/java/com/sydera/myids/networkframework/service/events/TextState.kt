/*
 * Wraps one mutable text string that starts empty, the same shape as MessageState.
 */
package com.sydera.myids.networkframework.service.events

class TextState {
    var text = ""
}
