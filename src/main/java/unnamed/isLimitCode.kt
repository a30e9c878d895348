package unnamed

import com.cylerex.translate.API_ERROR_CODES

/** Whether a server code is one of the usage-limit codes that the api-error broadcast carries. */
fun isLimitCode(code: Int?): Boolean = code != null && API_ERROR_CODES.contains(code)
