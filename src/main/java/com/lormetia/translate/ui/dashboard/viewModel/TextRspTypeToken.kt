/*
 * Gson TypeToken capturing HiWSRsp with the text-response header and payload types, so responses
 * parse into that parameterized type.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.google.gson.reflect.TypeToken
import com.hi.translate.http.core.HiWSRsp
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentTextRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentTextRspPayload

class TextRspTypeToken : TypeToken<HiWSRsp<IntelligenceAgentTextRspHeader, IntelligenceAgentTextRspPayload>>()
