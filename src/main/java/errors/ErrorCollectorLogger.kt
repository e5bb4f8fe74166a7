/*
 * Records each parsing error twice, adding it to environment.b and passing it to environment.a.d;
 * b simply delegates to d.
 */
package errors

import com.yandex.div.data.ErrorsCollectorEnvironment
import com.yandex.div.json.ParsingErrorLogger

class ErrorCollectorLogger(
    val environment: ErrorsCollectorEnvironment
) : ParsingErrorLogger {

    override fun b(e: Exception) = d(e)

    override fun d(e: Exception) {
        environment.b.add(e)
        environment.a.d(e)
    }
}
