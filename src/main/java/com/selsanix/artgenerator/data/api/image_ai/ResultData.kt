/*
 * Plain holder for a list of strings, with no Gson annotations.
 */
package com.selsanix.artgenerator.data.api.image_ai

data class ResultData(val data: List<String>)
