package unnamed

import androidx.annotation.Keep
import com.lormetia.account.HTCenterUpdateResponse
import com.lormetia.account.PaymentToken
import com.lormetia.account.Response
import com.lormetia.translate.ui.dictionary.info.DataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The subscription calls of the app's service, made through ApiClient's Retrofit. The code names
 * no path for them, so none is given here: Retrofit refuses such a call with an
 * IllegalArgumentException, which each caller handles as a failed check (not subscribed).
 */
interface ApiService {
    @POST
    suspend fun querySubscription(@Body token: PaymentToken): Response

    @POST
    suspend fun uploadSubscription(@Body token: PaymentToken): Response

    @POST
    suspend fun uploadPurchase(@Body token: PaymentToken): HTCenterUpdateResponse

    @POST
    suspend fun verifySubscription(@Body request: SubscriptionRequest): DataResponse<SubscriptionVerifyResult>?

    @GET
    suspend fun getSubscriptionConfig(): SubscriptionConfigResponse
}

/** The answer of verifySubscription: whether the purchase gives the VIP level. */
@Keep
data class SubscriptionVerifyResult(val vip: Boolean?) {
    fun isVip(): Boolean = vip == true
}

/** The answer of getSubscriptionConfig; code 1000 is success. */
@Keep
data class SubscriptionConfigResponse(val code: Int?, val result: UpdateConfig?, val message: String?) {
    val isSuccessful: Boolean get() = code == 1000
}
