/*
 * Gson TypeToken capturing HiWSRsp with the file-response header and payload types, so responses
 * parse into that parameterized type.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.google.gson.reflect.TypeToken
import com.hi.translate.http.core.HiWSRsp
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspPayload

class FileRspTypeToken : TypeToken<HiWSRsp<IntelligenceAgentFileRspHeader, IntelligenceAgentFileRspPayload>>()
