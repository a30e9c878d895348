package unnamed

import com.transsion.palmsdk.data.PalmAuthResult

/** [PalmAuthConverter] under the name the OS-account sign-in calls. */
object PalmResultMapper {
    fun map(result: PalmAuthResult): OsAccountResult? = PalmAuthConverter.mapAuthResult(result)
}
