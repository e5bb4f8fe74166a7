/*
 * Holds an ApiHelper in a read-only public property and nothing more.
 */
package com.selsanix.artgenerator.data.api.repo

import com.selsanix.artgenerator.data.api.ApiHelper

class MainRepository(
    val apiHelper: ApiHelper
)
