/*
 * Acts as three Google Tasks callbacks around one FirebaseRemoteConfig. onComplete reads the Long
 * parameter "capping_ads", falling back from one container to a second and then to 0 with a
 * warning, and passes the result to MaxSingleton.setCappingAds. then(Void?) starts tasks from
 * remoteConfig.d and remoteConfig.e and chains a continuation once both finish.
 * then(Task<ConfigContainer>) resets remoteConfig.d and forwards experiment data to
 * remoteConfig.b.
 */
package config

import android.util.Log
import androidx.room.e_2
import com.applovin.exoplayer2.a.r
import com.selsanix.artgenerator.utils.MaxSingleton
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import org.json.JSONException

class RemoteConfigActivation(
    val remoteConfig: FirebaseRemoteConfig
) : OnCompleteListener<Void>,
    SuccessContinuation<Void, Boolean>,
    Continuation<ConfigContainer, Boolean> {
    /**
     * A failed task skips the whole body, so setCappingAds is not called at all.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            val handler = remoteConfig.h
            // activated value first, then the in-app default
            val activated = ConfigGetParameterHandler.b(handler.c)
            // org.json getLong throws JSONException when the key is absent or not numeric, so both
            // cases give null and send control to the fallback branch.
            val activatedValue: Long? = if (activated != null) {
                try {
                    activated.b.getLong("capping_ads")
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val capping: Long = if (activatedValue != null) {
                val container = ConfigGetParameterHandler.b(handler.c)
                if (container != null) {
                    // notify listeners that an activated value was read
                    synchronized(handler.a) {
                        for (consumer in handler.a) {
                            handler.b.execute(e_2(consumer, "capping_ads", 15, container))
                        }
                    }
                }
                activatedValue
            } else {
                val defaults = ConfigGetParameterHandler.b(handler.d)
                var defaultValue: Long? = null
                if (defaults != null) {
                    try {
                        defaultValue = defaults.b.getLong("capping_ads")
                    } catch (e: JSONException) {
                        // no usable default, handled below
                    }
                }
                if (defaultValue != null) {
                    defaultValue
                } else {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Long", "capping_ads")
                    )
                    0L
                }
            }
            // toInt keeps only the low 32 bits of the Long, so a value such as 5 passes through
            // unchanged.
            MaxSingleton.setCappingAds(capping.toInt())
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        val fetchTask = remoteConfig.d.b()
        val activateTask = remoteConfig.e.b()

        // whenAllComplete finishes once both tasks finish, whether they succeed or fail; the
        // continuation then runs on remoteConfig.c.
        return Tasks.whenAllComplete(fetchTask, activateTask)
            .continueWithTask(remoteConfig.c, r(remoteConfig, fetchTask, 3, activateTask))

    }

    /**
     * Returns true whenever the task succeeded, even if its result is null or the experiment
     * update throws; only a failed task gives false.
     */
    override fun then(task: Task<ConfigContainer>): Boolean {
        if (task.isSuccessful) {
            val fetchedCache = remoteConfig.d
            synchronized(fetchedCache) {
                fetchedCache.c = Tasks.forResult(null)
            }
            fetchedCache.b.a()
            if (task.result != null) {
                val experiments = task.result.d
                if (remoteConfig.b != null) {
                    // Both exceptions are logged and swallowed, so they never change the returned
                    // value.
                    try {
                        remoteConfig.b.b(
                            FirebaseRemoteConfig.a(experiments)
                        )
                    } catch (ex: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", ex)

                    } catch (ex: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", ex)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            return true
        } else {
            return false
        }
    }
}
