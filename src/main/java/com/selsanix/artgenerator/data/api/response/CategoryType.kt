package com.selsanix.artgenerator.data.api.response

/**
 * DEFAULT tabs come from the server; FAVORITE is the local tab read from the Room database.
 */
enum class CategoryType {
    DEFAULT,
    FAVORITE
}
