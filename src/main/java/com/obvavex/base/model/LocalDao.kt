/*
 * Declares a Room DAO interface that defines no queries.
 */
package com.obvavex.base.model

import androidx.room.Dao

@Dao
@Suppress("unused")
interface LocalDao
