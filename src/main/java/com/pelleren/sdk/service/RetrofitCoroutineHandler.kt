/*
 * Bridges a Retrofit callback to a suspended coroutine: whichever callback Retrofit invokes
 * resumes the continuation once with an ApiResult, cast to the continuation's type K.
 */
package com.pelleren.sdk.service

import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.utils.value
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RetrofitCoroutineHandler<T, K> constructor(
    private val continuation: Continuation<K>
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        // Network or conversion errors become Failure, wrapping the throwable in an Exception.
        continuation.resume(ApiResult.Failure<T>(Exception(t)) as K)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // A 2xx status gives data with no error; an empty body gives both as null.
            continuation.resume(ApiResult.BzResponse<T>(response.body(), null) as K)
        } else {
            val error = HttpException(response)

            val errorModel = try {
                Gson().fromJson<ErrorModel>(
                    error.response()
                        ?.errorBody()
                        ?.string()
                        .value(),
                    ErrorModel::class.java
                )
            } catch (e: Exception) {
                // An unparseable error body still produces a response, carrying an empty
                // ErrorModel.
                ErrorModel()
            }

            continuation.resume(ApiResult.BzResponse<T>(null, errorModel) as K)
        }
    }
}
