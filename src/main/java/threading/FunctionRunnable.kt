/*
 * Runs the wrapped lambda on run(); both kind branches call task identically.
 */
package threading

class FunctionRunnable(val task: () -> Unit, val kind: Int) : Runnable {
        override fun run() {
            when (kind) {
                0 -> task()
                else -> task()
            }
        }
    }
