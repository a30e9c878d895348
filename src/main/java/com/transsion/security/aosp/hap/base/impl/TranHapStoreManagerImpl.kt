/*
 * Serves IStoreManager by forwarding names and values to two suspend key-value stores and waiting
 * on each with runBlocking. Location 1 selects the secure store and location 2 the persistent one.
 * Every method first calls authStatus.ua, and each path that reaches the persistent store also
 * calls authStatus.uc. String and byte saves pass their data to usageDelegate.ua before writing.
 */
package com.transsion.security.aosp.hap.base.impl

import android.content.Context
import hyperion.hap.IStoreManager
import kotlinx.coroutines.runBlocking
import unnamed.AuthStatus
import unnamed.SuspendKeyValueStore
import unnamed.UsageDelegate

class TranHapStoreManagerImpl(
    val context: Context,

    val authStatus: AuthStatus,
    /**
     * 用法代理
     */
    val usageDelegate: UsageDelegate,

    val secureDelegate: SuspendKeyValueStore,
    val persistDelegate: SuspendKeyValueStore,

    ) : IStoreManager {

    val logTag = "TranHapStoreManagerImpl"

    override fun getKeys(location: Int): List<String?> {
        authStatus.ua()
        // uc runs only for location 2 and before the read, so location 1 and unknown locations
        // skip it.
        if (2 == location) {

            authStatus.uc()
        }

        // runBlocking holds the calling thread until the suspend read finishes, so calling this on
        // the main thread blocks it for the whole store access.
        return runBlocking {
            when (location) {

                1 -> {
                    secureDelegate.getAllKeys()
                }

                2 -> {
                    persistDelegate.getAllKeys()
                }

                else -> {
                    listOf()
                }
            }

        }


    }

    override fun loadByteArray(name: String): ByteArray? {
        authStatus.ua()

        return runBlocking {
            secureDelegate.getBytes(name)
        }

    }

    override fun loadFile(name: String, toPath: String) {
        authStatus.ua()
        throw NotImplementedError()
    }

    override fun loadString(name: String): String? {
        authStatus.ua()

        return runBlocking {
            secureDelegate.getString(name)
        }
    }

    override fun loadStringPersist(name: String): String? {
        authStatus.ua()
        authStatus.uc()

        return runBlocking {
            persistDelegate.getString(name)
        }
    }


    override fun remove(name: String, location: Int) {
        authStatus.ua()
        if (2 == location) {
            authStatus.uc()
        }

        // An unknown location matches neither branch, so the call returns without removing
        // anything.
        if (1 == location) {

            runBlocking {
                secureDelegate.remove(name)
            }

        } else if (2 == location) {
            runBlocking {
                persistDelegate.remove(name)
            }
        }


    }

    override fun saveByteArray(name: String, value: ByteArray) {
        authStatus.ua()

        // Arguments are positional: the name array goes first and the byte value fourth, with the
        // two middle slots null. saveString fills only the second slot, and saveStringPersist
        // fills the third.
        usageDelegate.ua(
            arrayOf(name), null,
            null, arrayOf(value)
        )

        runBlocking {
            secureDelegate.putBytes(name, value)
        }
    }

    override fun saveFile(name: String, fromPath: String) {
        authStatus.ua()
        throw NotImplementedError()
    }

    override fun saveString(
        name: String,
        value: String
    ) {
        authStatus.ua()


        usageDelegate.ua(arrayOf(name), arrayOf(value))


        runBlocking {
            secureDelegate.putString(name, value)
        }

    }

    override fun saveStringPersist(name: String, value: String) {
        authStatus.ua()
        authStatus.uc()


        usageDelegate.ua(arrayOf(name), null, arrayOf(value))


        // getKeys(2) repeats the ua and uc calls and lists the persistent keys before the write.
        // ub therefore receives the keys without the new name, unless that name was already
        // stored.
        val keys = getKeys(2)
        authStatus.ub(keys)


        runBlocking {
            persistDelegate.putString(name, value)
        }

    }


}
