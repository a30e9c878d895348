/*
 * Models the header of a JSON response that Gson fills through its @SerializedName fields:
 * namespace, name, status, status message and task id. Outside code can read every field except
 * namespace but can set none of them. toString, equals and hashCode all cover the same five
 * fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ResponseHeader {

    @SerializedName("namespace")
    private var namespace: String? = null

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("status")
    var status = 0
        private set

    @SerializedName("status_message")
    var statusMessage: String? = null
        private set

    @SerializedName("task_id")
    var taskId: String? = null
        private set

    override fun toString(): String =
        "ResponseHeader(" +
                "namespace=$namespace, " +
                "name=$name, " +
                "status=$status, " +
                "statusMessage=$statusMessage, " +
                "taskId=$taskId" +
                ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares all five fields by value, so two headers parsed from identical JSON are equal
        // and hash alike.
        if (other !is ResponseHeader) return false
        if (namespace != other.namespace) return false
        if (name != other.name) return false
        if (status != other.status) return false
        if (statusMessage != other.statusMessage) return false
        if (taskId != other.taskId) return false
        return true
    }

    /**
     * A null namespace, name, statusMessage or taskId contributes 0, e.g. on a freshly
     * constructed instance, consistent with equals.
     */
    override fun hashCode(): Int {
        var result: Int = namespace?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        result = 31 * result + (taskId?.hashCode() ?: 0)
        return result
    }
}
