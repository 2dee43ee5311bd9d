package search

/**
 * A row of the messages search: whether it is already marked as done, and how many messages it
 * counts (the messages tab compares that count with the message limit).
 */
class SearchModel(
    var isMarkAsDone: Boolean = false,
    private var count: Int = 0
) {
    fun getCount(): Int = count

    fun setCount(count: Int) {
        this.count = count
    }
}
