package messages

/**
 * An OMTP visual voicemail SMS as SmsParser reads it: a STATUS or a SYNC message, handed to a
 * visitor that acts on its kind.
 */
abstract class VvmMessage {

    interface VvmMessageVisitor {
        fun visitStatus(statusMessage: StatusMessage?)
        fun visitSync(syncMessage: SyncMessage?)
    }

    abstract fun accept(visitor: VvmMessageVisitor)
}
