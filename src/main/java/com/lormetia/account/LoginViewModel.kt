/*
 * Builds a UserModel for the signed-in Firebase account and exposes it, with login error codes, as
 * LiveData for observers. Both init and loginSuccess launch coroutines in viewModelScope. Each
 * coroutine gathers the day of month for today, yesterday and the day before, plus an open count
 * from UseTimesManager, then pushes the model through LiveDataUtils. init reads the user from
 * FirebaseAuth, while loginSuccess uses the user, provider type and token passed in.
 */
package com.lormetia.account

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData

import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.lib.ext.intOrZero

import java.util.Calendar

import unnamed.Event
import unnamed.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class LoginViewModel : ViewModel() {
    private val userData = MutableLiveData<UserModel>()

    val user: LiveData<UserModel> = userData

    private val loginErrorEvent = MutableLiveData<Event<Int>>()

    val loginError: LiveData<Event<Int>> = loginErrorEvent

    /**
     * Steps back whole 24-hour spans from now and reads the day of month, so month ends wrap: on
     * the 1st of March, dayCount 1 gives 28 or 29. Multiplying by the Long dayInMillis keeps the
     * product from overflowing Int.
     */
    private fun getDayOfMonthBefore(dayCount: Int): Int {
        val calendar: Calendar = Calendar.getInstance()
        val dayInMillis: Long = 24 * 3600 * 1000L
        calendar.timeInMillis -= dayCount * dayInMillis
        return calendar.get(Calendar.DAY_OF_MONTH)
    }


    /**
     * Returns null when no Firebase user is signed in or when any step throws; the exception is
     * only logged.
     */
    private suspend fun getLoginInfo(context: Context?, type: String?): UserModel? {
        try {
            val firebaseUser = FirebaseAuth.getInstance().currentUser ?: return null
            val dayOfMonth = getDayOfMonth()
            val dayOfMonthBefore = getDayOfMonthBefore(1)
            val dayOfMonthBefore2 = getDayOfMonthBefore(2)
            val totalUseTimes = getTotal(context)

            val userModel = UserModel(
                null, type,
                today = dayOfMonth,
                yesterday = dayOfMonthBefore,
                beforeYesterday = dayOfMonthBefore2,
                total = totalUseTimes,
                firebaseUser = firebaseUser
            )

            return userModel
        } catch (e: Exception) {
            Log.e("SkyLogin", "getLoginInfo err: ${e.message}")
            return null
        }
    }

    private fun getDayOfMonth(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    private suspend fun getTotal(context: Context?): Int {
        // Without a context the count is 0.
        return if (context == null) 0 else UseTimesManager.getOpenCount(context).intOrZero()
    }

    fun init(context: Context?) {
        viewModelScope.launch {
            // A null result is passed on too, so an absent user is also reported.
            LiveDataUtils.update(userData, getLoginInfo(context, null))
        }
    }

    fun postLoginError(user: FirebaseUser?, response: IdpResponse?) {
        // Falls back to code 99 when the response or its error is missing.
        LiveDataUtils.update(loginErrorEvent, Event(response?.getError()?.errorCode ?: 99))
    }

    fun loginSuccess(
        context: Context?, user: FirebaseUser?, response: IdpResponse?,
        token: String?
    ) {
        viewModelScope.launch {
            // With no user, the current model is left as it was.
            if (user == null) {
                return@launch
            }

            val userModel = UserModel(
                userToken = response?.providerType,
                userCustomName = null,
                today = getDayOfMonth(),
                yesterday = getDayOfMonthBefore(1),
                beforeYesterday = getDayOfMonthBefore(2),
                total = getTotal(context),
                firebaseUser = user,
                idToken = token
            )
            LiveDataUtils.update(userData, userModel)
        }
    }

    /**
     * Reads the latest value held by userData, which is null before any update.
     */
    fun getCurrentUser(): UserModel? {
        return userData.value
    }
}
