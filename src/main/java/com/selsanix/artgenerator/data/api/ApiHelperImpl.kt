/*
 * Implements ApiHelper by passing each call straight to ApiService and returning its response
 * unchanged. The wallpaper list, by-id and category fetches also send the fixed apiVersion. The
 * used, favourite and TikTok result calls send only the id.
 */
package com.selsanix.artgenerator.data.api

import com.selsanix.artgenerator.data.api.response.BaseResponse
import com.selsanix.artgenerator.data.api.response.CategoryWallpaperResponse
import com.selsanix.artgenerator.data.api.response.ListWallpaperResponse
import com.selsanix.artgenerator.data.api.response.TiktokResultResponse

class ApiHelperImpl constructor(
    private val apiService: ApiService
) : ApiHelper {

    /**
     * Sent as the version argument by getWallpapers, getWallpapersById and getWallpaperCategories.
     */
    private val apiVersion = "2"

    override suspend fun setWallpaperUsed(id: String): BaseResponse {
        return apiService.setWallpaperUsed(id)
    }

    override suspend fun fetchTiktokResult(id: String): TiktokResultResponse {
        return apiService.fetchTiktokResult(id)
    }

    override suspend fun setWallpaperFavourite(id: String): BaseResponse {
        return apiService.setWallpaperFavourite(id)
    }

    override suspend fun getWallpapers(): ListWallpaperResponse {
        return apiService.getWallpapers(apiVersion)
    }

    override suspend fun getWallpapersById(id: String): ListWallpaperResponse {
        return apiService.getWallpapersById(id, apiVersion)
    }

    override suspend fun getWallpaperCategories(): CategoryWallpaperResponse {
        return apiService.getWallpaperCategories(apiVersion)
    }

}
