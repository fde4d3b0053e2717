package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A request kept for a later upload: [body] is the JSON of its field map. */
@Entity(tableName = "Transaction")
data class PendingRequest(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val body: String,
)
