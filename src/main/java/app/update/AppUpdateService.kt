package app.update

import com.ixvelor.sdk.corev2.data.remote.services.SingletonServiceBuilder
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface AppUpdateService {
    /**
     * The newest version of the product's app for the given OS.
     */
    @GET("product/app-versions/latest")
    suspend fun getLatestVersion(@Query("product") product: String, @Query("os") os: String): Response<AppUpdate>

    companion object : SingletonServiceBuilder<AppUpdateService>()
}
