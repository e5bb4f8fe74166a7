package com.ironsource.environment.a

import com.ironsource.mediationsdk.r
import org.json.JSONObject

/** This class handles reading auction data and
 * controlling the retrieved JSONObject
 */
class b_2 {

    @JvmField
    val mAuctionKeyList = ArrayList(a_2().a)
    @JvmField
    val mGlobalDataReader = r()

    fun a(): JSONObject {
        var auctionData = mGlobalDataReader.getDataByKeys(mAuctionKeyList)

        // "md" is replaced only when the result is non-null. Otherwise the value read is left as
        // it was.
        val md = com.ironsource.environment.c.b_2.a(auctionData.optJSONObject("md"))
        if (md != null) {
            auctionData.put("md", md)
        }

        return auctionData
    }
}
