/*
 * Converts ad response JSON to AdvertData objects and back with Gson. Deserialization reads the
 * "type" member and looks up the concrete class in typeClasses. It binds the object with
 * underscore field naming, then passes the "admnative" member to parseNativeAd. That method picks
 * an AdObject class by style id and fills the fields tagged with AdAssetId from the ad's asset
 * list. Serialization writes the AdvertData fields and nests adObject under "admnative".
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdAssetId;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Implements both Gson directions for AdvertData, so one instance serves for reading and writing.
 */
public class AdTypeAdapter implements JsonSerializer<AdvertData>, JsonDeserializer<AdvertData> {

    /**
     * Maps a response "type" string to the AdvertData subclass to bind. The constructor registers
     * only "ssp", and an unregistered type makes deserialize return null.
     */
    public final HashMap typeClasses;

    public AdTypeAdapter() {
        typeClasses = new HashMap<>();
        typeClasses.put("ssp", SspAdvertData.class);
    }

    /**
     * parse native ad json
     *
     * @param gson Gson
     * @param json admnative json
     * @param styleid style id of the native ad
     * @return AdObject
     */
    public static AdObject parseNativeAd(Gson gson, JsonElement json, String styleid) {
        // A missing admnative member gives no ad object instead of an exception.
        if (json == null) {
            return null;
        }
        // 根据样式id找到相应的实体类
        Class clz = null;

        // Scans the AdFormat constants, and the first whose code equals styleid supplies the class
        // to bind. An unmatched style id leaves clz null, so the method returns null.
        AdFormat[] values = AdFormat.values();
        for (AdFormat adStyle : values) {
            if (adStyle.code.equals(styleid)) {
                clz = adStyle.adapterClass;
                break;
            }
        }

        if (clz == null) {
            return null;
        }
        // Binds the top-level native object first, then indexes its assets by id so each annotated
        // field can be filled from the matching asset's data.
        AdObject adAdObject = (AdObject) gson.fromJson(json, clz);
        HashMap assetsMap = new HashMap<>();
        if (adAdObject.getAssets() != null) {
            for (AdAsset asset : adAdObject.getAssets()) {
                // If two assets share an id, the later one overwrites the earlier one in the map.
                assetsMap.put(asset.getId(), asset.getData());
            }
        }

        // getDeclaredFields returns only fields declared on clz itself, not inherited ones, so
        // annotated fields must sit on the concrete format class.
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            AdAssetId id = field.getAnnotation(AdAssetId.class);
            if (id != null) {
                // A field annotated with id 2 is bound from the data of the asset whose id is 2.
                // If no asset has that id, the lookup is null, Gson returns null for a null tree,
                // and the field is set to null.
                Object object = gson.fromJson((JsonObject) assetsMap.get(Integer.valueOf(id.id())), field.getType());
                try {
                    // Allows private fields to be written. An access failure is only printed, and
                    // the field keeps whatever Gson bound.
                    field.setAccessible(true);
                    field.set(adAdObject, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return adAdObject;
    }

    @Override
    public final AdvertData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be an object with a "type" member, because getAsString is called on it
        // directly.
        JsonObject jsonObject = json.getAsJsonObject();
        String type = jsonObject.get("type").getAsString();

        // A fresh Gson with underscore naming is built on each call, so a key such as style_id
        // binds to styleId. It lacks this adapter, so binding the subclass does not re-enter
        // deserialize.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        Class clz = (Class) typeClasses.get(type);
        AdvertData advertData = null;

        if (clz != null) {
            advertData = (AdvertData) gson.fromJson(jsonObject, clz);
            // For "sdk" the native ad is parsed only when default_ad is true. It uses
            // default_ad_styleid, or the bound styleId when that key is absent. Otherwise adObject
            // stays as Gson bound it.
            if("sdk".equals(type)){
                JsonElement default_ad_pri = jsonObject.get("default_ad");
                JsonElement default_ad_styleid_pri = jsonObject.get("default_ad_styleid");
                // Example: {"default_ad": true} with no default_ad_styleid parses admnative with
                // the object's own styleId.
                boolean default_ad = default_ad_pri != null ? default_ad_pri.getAsBoolean() : false;
                String default_ad_styleid = default_ad_styleid_pri != null ? default_ad_styleid_pri.getAsString() : null;
                if(default_ad){
                    if(default_ad_styleid == null){
                        default_ad_styleid = advertData.styleId;
                    }
                    advertData.adObject = parseNativeAd(gson,jsonObject.get("admnative"),default_ad_styleid);
                }
            }else {
                // Every other registered type parses admnative with the bound style id.
                String styleId = advertData.styleId;
                if (styleId == null) {
                    styleId = advertData.styleId;
                }
                // 根据样式id找到相应的实体类并解析
                advertData.adObject = parseNativeAd(gson, jsonObject.get("admnative"), styleId);
            }
        }

        return advertData;
    }

    @Override
    public final JsonObject serialize(AdvertData src, Type typeOfSrc, JsonSerializationContext context) {
        AdvertData advertData = (AdvertData) src;
        // Uses the same underscore naming as deserialize so key names survive a round trip.
        // admnative is added after the reflective pass and replaces any member of that name. A
        // null adObject is written as JSON null.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        JsonObject jsonObject = gson.toJsonTree(advertData).getAsJsonObject();
        JsonElement jsonElement = gson.toJsonTree(advertData.adObject);
        jsonObject.add("admnative", jsonElement);
        return jsonObject;
    }
}
