package com.selsanix.artgenerator.data.api

import com.selsanix.artgenerator.data.api.response.BaseResponse
import com.selsanix.artgenerator.data.api.response.CategoryWallpaperResponse
import com.selsanix.artgenerator.data.api.response.ListWallpaperResponse
import com.selsanix.artgenerator.data.api.response.TiktokResultResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the wallpaper backend, relative to the base URL in the system property
 * [BASE_URL_PROPERTY] (read when the app's singleton component is built):
 * - GET  wallpapers?apiVersion=2                 -> ListWallpaperResponse (all wallpapers)
 * - GET  wallpapers/category/{id}?apiVersion=2   -> ListWallpaperResponse (one category)
 * - GET  categories?apiVersion=2                 -> CategoryWallpaperResponse
 * - POST wallpapers/{id}/used                    -> BaseResponse
 * - POST wallpapers/{id}/favourite               -> BaseResponse
 * - GET  tiktok?id={TikTok link}                 -> TiktokResultResponse
 */
interface ApiService {
    @GET("wallpapers")
    suspend fun getWallpapers(@Query("apiVersion") apiVersion: String): ListWallpaperResponse

    @GET("wallpapers/category/{id}")
    suspend fun getWallpapersById(
        @Path("id") id: String,
        @Query("apiVersion") apiVersion: String
    ): ListWallpaperResponse

    @GET("categories")
    suspend fun getWallpaperCategories(@Query("apiVersion") apiVersion: String): CategoryWallpaperResponse

    @POST("wallpapers/{id}/used")
    suspend fun setWallpaperUsed(@Path("id") id: String): BaseResponse

    @POST("wallpapers/{id}/favourite")
    suspend fun setWallpaperFavourite(@Path("id") id: String): BaseResponse

    @GET("tiktok")
    suspend fun fetchTiktokResult(@Query("id") id: String): TiktokResultResponse

    companion object {
        /**
         * System property with the backend's base URL, ending in '/'. Tests and the README's start
         * set it to the stand-in on this machine before the application starts.
         */
        const val BASE_URL_PROPERTY = "artgenerator.api.baseUrl"

        @JvmStatic
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY, "http://localhost/")
    }
}
