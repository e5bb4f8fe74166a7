/*
 * Combines a string validator with several callback interfaces in one class, and the constructor
 * integer is read only on the validation path. The other overrides forward straight to static
 * calls and ignore kind.
 */
package app.ellanix

import com.yandex.div.json.ValueValidator
import com.yandex.mobile.ads.exo.drm.f_2
import com.yandex.mobile.ads.exo.drm.g_2
import com.yandex.mobile.ads.exo.drm.m
import com.yandex.mobile.ads.exo.drm.n
import com.yandex.mobile.ads.exo.drm.v_2
import com.yandex.mobile.ads.impl.fk
import java.util.UUID

// One class serves several callbacks; `kind` selects which validator check is applied.
class UrlValidator(@JvmField val kind: Int) : ValueValidator<Any>, fk, g_2.b_2, m.c_2 {

    /**
     * Both branches require a non-empty String, so kind never changes the result.
     */
    override fun d(value: Any): Boolean {
        return when (kind) {
            0 -> (value as String).length >= 1
            else -> (value as String).length >= 1
        }
    }

    override fun a(uuid: UUID): m? {
        return n.d(uuid)
    }

    override fun accept(o: Any?) {
        (o as f_2.a_2).a()
    }

    override fun release() {
        v_2.a()
    }
}
