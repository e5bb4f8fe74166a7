/*
 * Suspending calls the repositories make against the wallpaper backend. The listing methods take
 * no apiVersion, although ApiService's matching endpoints require one, so the implementing class
 * supplies that argument.
 */
package com.selsanix.artgenerator.data.api

import com.selsanix.artgenerator.data.api.response.BaseResponse
import com.selsanix.artgenerator.data.api.response.CategoryWallpaperResponse
import com.selsanix.artgenerator.data.api.response.ListWallpaperResponse
import com.selsanix.artgenerator.data.api.response.TiktokResultResponse

/**
 * The wallpaper backend as the repositories see it; ApiHelperImpl forwards to ApiService.
 */
interface ApiHelper {
    suspend fun setWallpaperUsed(id: String): BaseResponse

    suspend fun fetchTiktokResult(id: String): TiktokResultResponse

    suspend fun setWallpaperFavourite(id: String): BaseResponse

    suspend fun getWallpapers(): ListWallpaperResponse

    /**
     * The id is a category id; ApiService puts it in the wallpapers/category/{id} path.
     */
    suspend fun getWallpapersById(id: String): ListWallpaperResponse

    suspend fun getWallpaperCategories(): CategoryWallpaperResponse
}
