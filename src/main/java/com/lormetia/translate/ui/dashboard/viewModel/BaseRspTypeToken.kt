/*
 * Gson TypeToken that captures HiWSRsp<HiWSRspHeader, HiWSRspPayload> so its generic arguments
 * survive erasure when parsing.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.google.gson.reflect.TypeToken
import com.hi.translate.http.core.HiWSRsp
import com.hi.translate.http.core.HiWSRspHeader
import com.hi.translate.http.core.HiWSRspPayload

class BaseRspTypeToken : TypeToken<HiWSRsp<HiWSRspHeader, HiWSRspPayload>>()
