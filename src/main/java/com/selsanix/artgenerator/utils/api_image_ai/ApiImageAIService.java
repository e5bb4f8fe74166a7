/*
 * Retrofit endpoints for image generation, written as suspend-style calls: each method takes a
 * Continuation and returns an Object, and the coroutine resumes with the typed result.
 */
package com.selsanix.artgenerator.utils.api_image_ai;

import com.selsanix.artgenerator.data.api.image_ai.ApiGenImageResult;
import com.selsanix.artgenerator.data.api.image_ai.ApiRecentImages;
import com.selsanix.artgenerator.data.api.image_ai.ApiResultData;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiImageAIService {
    /**
     * encoded = true sends the prompt as given, so the caller must URL-encode it first.
     */
    @POST("genImage")
    Object generateImage(@Query(value = "prompt", encoded = true) String prompt, Continuation<? super ApiGenImageResult> continuation);

    @GET("recentImages")
    Object fetchRecentImages(Continuation<? super ApiRecentImages> continuation);

    @GET("getResult")
    Object fetchResult(@Query("id") String id, Continuation<? super ApiResultData> continuation);

}
