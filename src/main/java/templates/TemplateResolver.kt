/*
 * Looks up a template by id and returns it. If the provider returns null, it throws a
 * ParsingException with reason MISSING_TEMPLATE, naming the id and carrying the JSON being parsed.
 */
package templates

import com.yandex.div.json.JsonObject
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingException
import com.yandex.div.json.ParsingExceptionReason
import com.yandex.div.json.b
import com.yandex.div.json.templates.TemplateProvider
import org.json.JSONObject

class TemplateResolver<T : JsonTemplate<*>> {

    companion object {
        /**
         * JvmStatic lets Java callers use TemplateResolver.resolve without going through
         * Companion.
         */
        @JvmStatic
        fun <T : JsonTemplate<*>> resolve(
            provider: TemplateProvider<T>, templateId: String, json: JSONObject
        ): T = provider.get(templateId)
            ?: throw ParsingException(
                ParsingExceptionReason.MISSING_TEMPLATE,
                "Template '$templateId' is missing!",
                null,
                JsonObject(json),
                json.b()
            )
    }
}
