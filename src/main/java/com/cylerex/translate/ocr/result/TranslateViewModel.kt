/*
 * Runs a translation through the repository on the IO dispatcher and returns the outcome as
 * LiveData of Result; any exception the flow throws becomes a failure.
 */
package com.cylerex.translate.ocr.result

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.fenrivio.textrecognize.datasource.TransResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.Dispatchers
import unnamed.TranslationRepository
import androidx.lifecycle.ViewModel

class TranslateViewModel : ViewModel() {

    fun startTranslate(context: Context,from: String, to: String, tests: ArrayList<String>): LiveData<Result<TransResponse>> {

        // Each call builds a new cold flow, and asLiveData starts it only when the returned
        // LiveData gets an active observer.
        return flow {
            val result = TranslationRepository.getInstance(context).translate(from, to, tests)
            emit(Result.success(result))
        }.catch { e ->
            emit(Result.failure(e))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

}
