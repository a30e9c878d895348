package com.fenrivio.text2speech.websocket.bean

// Second copies of attach, header and payload (and Data) that stood in WsResponse.kt beside the
// fuller attach.kt, header.kt and payload.kt the code uses; kept out of the build.

data class attach(
    var tuling_c_o_r_c_y_t_i_m_e: Long,
    var tuling_c_o_r_c_y_e_e_n__o_b_t_i_m_e: Long
)

/**
 * Unlike payload, every header field here is non-null.
 */
data class header(
    var message_id: String,
    var task_id: String,
    var namespace: String,
    var name: String
)

/**
 * The code, data and sentence_id fields are nullable, since a message may omit them.
 */
data class payload(
    var client_id: String,
    var session_id: String,
    var data: Data? = null,
    var code: Int? = null,
    var sentence_id: Long? = null
)

data class Data(var result: String, var is_final: Boolean, var sentence_id: Long)
