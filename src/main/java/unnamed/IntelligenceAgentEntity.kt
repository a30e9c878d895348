/*
 * Room entity for one intelligence-agent record, keyed on the pair of taskId and type, so two rows
 * may share a taskId if their type differs. Most columns default to empty strings, and timestamp
 * defaults to the creation time of the object. The two @Ignore fields live only in memory, yet
 * clone, equals, hashCode and toString all include them alongside the stored columns. Object
 * equality therefore differs from row identity: two objects with the same key but different
 * content, timestamp or ignored fields compare unequal.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

/**
 * Composite key: inserting a second entity with the same taskId and type collides with the first
 * row, while the same taskId under another type is a separate row.
 */
@Entity(tableName = "intelligence_agent", primaryKeys = ["taskId", "type"])
class IntelligenceAgentEntity(
    @ColumnInfo(defaultValue = "") var conversationId: String = "",
    @ColumnInfo(defaultValue = "") var taskId: String = "",
    var type: Int = 0,
    @ColumnInfo(defaultValue = "") var from: String = "",
    @ColumnInfo(defaultValue = "") var to: String = "",
    @ColumnInfo(defaultValue = "") var lang: String = "",
    @ColumnInfo(defaultValue = "") var content: String = "",
    var role: String = "",
    var timestamp: Long = System.currentTimeMillis(),
    var chatName: String = "",
    var words: List<ConverseHistory>? = null,
    var word: ConverseHistory? = null,
    var files: List<IntelligenceAgentImageBean>? = null,
    @Ignore // room 忽略
    var audioPlayContent: String = "",
    @Ignore // room 忽略
    var fileTranslateHistory: FileTranslateHistory? = null
) : Cloneable {
    // 创建副本信息
    public override fun clone(): IntelligenceAgentEntity {
        // Field-by-field copy through the constructor, so the words, word, files and
        // fileTranslateHistory references are shared with the original rather than duplicated;
        // changing a shared list affects both.
        return IntelligenceAgentEntity(
            conversationId, taskId, type, from, to, lang, content, role,
            timestamp, chatName, words, word, files, audioPlayContent,
            fileTranslateHistory
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntelligenceAgentEntity) return false
        if (conversationId != other.conversationId) return false
        if (taskId != other.taskId) return false
        if (type != other.type) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (lang != other.lang) return false
        if (content != other.content) return false
        if (role != other.role) return false
        if (timestamp != other.timestamp) return false
        if (chatName != other.chatName) return false
        if (words != other.words) return false
        if (word != other.word) return false
        if (files != other.files) return false
        if (audioPlayContent != other.audioPlayContent) return false
        if (fileTranslateHistory != other.fileTranslateHistory) return false
        return true
    }

    /**
     * Folds the same fields as equals in the same order with multiplier 31, keeping equal objects
     * at equal hashes; null references add 0.
     */
    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + chatName.hashCode()
        result = 31 * result + (words?.hashCode() ?: 0)
        result = 31 * result + (word?.hashCode() ?: 0)
        result = 31 * result + (files?.hashCode() ?: 0)
        result = 31 * result + audioPlayContent.hashCode()
        result = 31 * result + (fileTranslateHistory?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, the unstored ones included, for logging.
     */
    override fun toString(): String {
        return "IntelligenceAgentEntity(" +
                "conversationId=$conversationId, " +
                "taskId=$taskId, " +
                "type=$type, " +
                "from=$from, " +
                "to=$to, " +
                "lang=$lang, " +
                "content=$content, " +
                "role=$role, " +
                "timestamp=$timestamp, " +
                "chatName=$chatName, " +
                "words=$words, " +
                "word=$word, " +
                "files=$files, " +
                "audioPlayContent=$audioPlayContent, " +
                "fileTranslateHistory=$fileTranslateHistory" +
                ")"
    }
}
