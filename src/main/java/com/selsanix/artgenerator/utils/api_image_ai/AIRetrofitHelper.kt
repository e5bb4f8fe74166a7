package com.selsanix.artgenerator.utils.api_image_ai

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The AI image server's Retrofit service. Its base URL is the system property
 * [BASE_URL_PROPERTY]; the service is built again when that setting changes.
 */
object AIRetrofitHelper {
    /**
     * System property with the AI image server's base URL, ending in '/'. Tests and the README's
     * start set it to the stand-in on this machine.
     */
    const val BASE_URL_PROPERTY = "artgenerator.ai.baseUrl"

    private var baseUrl: String? = null
    private var service: ApiImageAIService? = null

    @JvmStatic
    @Synchronized
    fun getService(): ApiImageAIService {
        val url = System.getProperty(BASE_URL_PROPERTY, "http://localhost/")
        if (service == null || url != baseUrl) {
            baseUrl = url
            service = Retrofit.Builder()
                .baseUrl(url)
                .client(OkHttpClient.Builder().build())
                .addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create())
                )
                .build()
                .create(ApiImageAIService::class.java)
        }
        return service!!
    }
}
