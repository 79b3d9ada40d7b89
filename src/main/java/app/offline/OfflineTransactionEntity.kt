package app.offline

/**
 * One queued offline transaction, a row of the offline_queue table. An id of 0 lets the database
 * assign the next one.
 */
class OfflineTransactionEntity(
    val id: Long = 0,
    val payloadJson: String
)
