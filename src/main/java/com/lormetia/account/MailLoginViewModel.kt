/*
 * Drives an email-code sign-in screen: each public method sets the loading flag, runs an
 * account-service call in a coroutine on the IO dispatcher, then clears the flag and publishes the
 * outcome as an Event on one of the exposed LiveData streams. The expected order is getEmailCode,
 * then loginByEmail with the code received, then optionally setName, which reads uid and token
 * from the account service's stored user info. Service errors reach the error callbacks, which
 * clear loading and post a failure value.
 */
package com.lormetia.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.Event
import unnamed.LiveDataHelper
import unnamed.Logger
import unnamed.ServiceLocator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class MailLoginViewModel : ViewModel() {
    /**
     * Set true when a request starts and false when it finishes or its error callback runs, so a
     * failing call can post false twice.
     */
    private val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = mutableLoading

    private val mutableEmailCodeResponse = MutableLiveData<Event<Response>>()
    val emailCodeResponse: LiveData<Event<Response>> = mutableEmailCodeResponse

    private val mutableErrorCode = MutableLiveData<Event<Int>>()
    val errorCode: LiveData<Event<Int>> = mutableErrorCode

    /**
     * Posted only after a successful email login, once the user-details refresh has been
     * requested.
     */
    private val mutableUserInfo = MutableLiveData<Event<UserInfo>>()
    val userInfo: LiveData<Event<UserInfo>> = mutableUserInfo

    /**
     * Only ever carries false in this class; a successful login is reported through userInfo
     * instead.
     */
    private val mutableLoginResult = MutableLiveData<Event<Boolean>>()
    val loginResult: LiveData<Event<Boolean>> = mutableLoginResult

    private val mutableSetNameResult = MutableLiveData<Event<Boolean>>()
    val setNameResult: LiveData<Event<Boolean>> = mutableSetNameResult

    /**
     * The lookup can yield null, and then every call below returns null, so each request ends with
     * its failure value.
     */
    private val userRepository = ServiceLocator.get(AccountService::class.java)

    fun getEmailCode(email: String) {
        LiveDataHelper.set(mutableLoading, Event(true))
        viewModelScope.launch(
            context = Dispatchers.IO
        ) {
            var response: Response? = null
            val token = UserEmailToken(email = email)
            response = userRepository?.getEmailCode(token) { ex ->
                LiveDataHelper.set(mutableLoading, Event(false))
                LiveDataHelper.set(mutableErrorCode, Event(2))
                Logger.log("getEmailCode----------error:$ex")
            }
            Logger.log("getEmailCode----------response:$response")
            LiveDataHelper.set(mutableLoading, Event(false))
            // A missing response counts as status 2, the same code the error callback posts:
            // status 0 publishes the response, status 5 posts errorCode 5, and a null response
            // posts 2.
            val status = response?.status ?: 2
            if (null != response && status == 0) {
                LiveDataHelper.set(mutableEmailCodeResponse, Event(response))
            } else {
                LiveDataHelper.set(mutableErrorCode, Event(status))
            }
        }
    }

    fun loginByEmail(email: String, authCode: String) {
        LiveDataHelper.set(mutableLoading, Event(true))
        // Read on the calling thread before the coroutine starts, and may be null when no
        // application is available.
        val packageName = AppState.getInstance().getApplication()?.packageName
        viewModelScope.launch(
            context = Dispatchers.IO
        ) {
            var userInfo: UserInfo? = null
            val token = UserToken(null, "service.example", packageName, authCode, email)
            userInfo = userRepository?.loginByEmail(token) { ex ->
                LiveDataHelper.set(mutableLoading, Event(false))
                LiveDataHelper.set(mutableLoginResult, Event(false))
                Logger.log("loginByEmail----------error:$ex")
            }
            LiveDataHelper.set(mutableLoading, Event(false))
            Logger.log("loginByEmail----------userInfo:$userInfo")
            // A null result covers both a service error and a missing repository, so the login is
            // reported as failed and the details refresh is skipped.
            if (null == userInfo) {
                LiveDataHelper.set(mutableLoginResult, Event(false))
                return@launch
            }

            Logger.log("登录成功主动更新用户信息============")
            // Refresh the user details before publishing the logged-in user
            userRepository?.updateUserDetail {
                Logger.log("updateUserDetail----------" + it.message)
            }

            LiveDataHelper.set(mutableUserInfo, Event(userInfo))
        }
    }

    fun setName(name: String) {
        LiveDataHelper.set(mutableLoading, Event(true))
        viewModelScope.launch(
            context = Dispatchers.IO
        ) {
            // With no stored user, the uid falls back to 0 and the token to null, and the request
            // is still sent with those values.
            val uid = userRepository?.getUserInfo()?.uid ?: 0L
            val t = userRepository?.getUserInfo()?.token
            val token = NameToken(uid = uid, name = name, token = t)
            val userInfo = userRepository?.setName(token) { ex ->
                LiveDataHelper.set(mutableLoading, Event(false))
                LiveDataHelper.set(mutableSetNameResult, Event(false))
                Logger.log("setName----------error:$ex")
            }

            LiveDataHelper.set(mutableLoading, Event(false))
            Logger.log("setName--------userInfo:$userInfo")
            // Success means only that setName returned a non-null value; the returned user info is
            // logged but not published.
            if (null != userInfo) {
                LiveDataHelper.set(mutableSetNameResult, Event(true))
            } else {
                LiveDataHelper.set(mutableSetNameResult, Event(false))
            }
        }
    }

    companion object
}
