/*
 * Forwards the response held in the Ref to the key-node report manager singleton.
 */
package com.fenrivio.text2speech.websocket

import com.fenrivio.text2speech.websocket.bean.WsResponse
import kotlin.jvm.internal.Ref

/** 将收到的 [WsResponse] 上报关键节点 */
internal fun reportWsMessage(response: Ref.ObjectRef<WsResponse>) {
    WsReportKeyNodeManager.getInstance().reportKeyNode(response.element)
}
