/*
 * Builds a JSONObject by passing a copied list of event keys to a shared reader's getDataByKeys
 * call and returning its result unchanged.
 */
package com.ironsource.environment.b

import com.ironsource.mediationsdk.r
import org.json.JSONObject

/*
    This class handles reading events data
 */
class b_2 {

    @JvmField
    val mEventsKeyList = ArrayList(a_2().a)
    @JvmField
    val mGlobalDataReader = r()

    fun a(): JSONObject {
        return mGlobalDataReader.getDataByKeys(mEventsKeyList)
    }
}
