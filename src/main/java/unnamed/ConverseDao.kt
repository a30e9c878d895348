package unnamed

import androidx.room.Dao

/** Room DAO that HiDatabase hands out as getConverseDao(); no screen queries through it. */
@Dao
interface ConverseDao
