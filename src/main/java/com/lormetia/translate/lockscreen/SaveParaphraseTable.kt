/*
 * Suspends until the database provider yields the database, then writes the one table through
 * updateDataTables as a single-element list.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.lockscreen.repostory.updateDataTables
import com.lormetia.translate.lockscreen.room.LockScreenDataTable

/**
 *
 * 保存语料表
 * @param table LockScreenDataTable
 * @return Unit
 *
 * */
suspend fun LockScreenViewModel.saveParaphraseTable(table: LockScreenDataTable) {
    val finalDatabase = databaseProvider.await()
    val table1 = arrayListOf<LockScreenDataTable>(table)
    updateDataTables(database = finalDatabase, tables = table1)
}
