/*
 * Gson TypeToken capturing HiWSRsp with the image-response header and payload types, so replies
 * deserialize into that full parameterized type.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.google.gson.reflect.TypeToken
import com.hi.translate.http.core.HiWSRsp
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRspPayload

class ImageRspTypeToken : TypeToken<HiWSRsp<IntelligenceAgentImageRspHeader, IntelligenceAgentImageRspPayload>>()
