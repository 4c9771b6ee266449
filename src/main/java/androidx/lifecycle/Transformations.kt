package androidx.lifecycle

import androidx.annotation.CheckResult
import androidx.annotation.MainThread
import androidx.arch.core.util.Function

/**
 * Returns a [LiveData] mapped from the input [source] by applying [transform] to each value
 * set on [source].
 * <p>
 * [transform] will be executed on the main thread.
 * <p>
 * Here is an example mapping a simple `User` struct in a database to a `LiveData` holding
 * the name of the current user:
 * ```
 * LiveData<User> userLiveData = ...;
 * LiveData<String> userNameLiveData =
 *         Transformations.map(
 *             userLiveData,
 *             user -> user.name);
 * ```
 *
 * @param transform a function to apply to each value set on [source]
 * @param X         the type of [source]'s value and the input of the [Function]
 * @param Y         the output type
 * @return a `LiveData` mapped from [source] to type [Y] by delegating
 * calls to [LiveData.getValue] to [source] with the mapping function
 * applied.
 */
@Suppress("UNCHECKED_CAST")
@CheckResult
@MainThread
@JvmName("map")
fun <X, Y> LiveData<X>.map(
    transform: (x: X) -> Y
): LiveData<Y> {
    // When the source already holds a value, the result is seeded with the mapped value, so
    // getValue works before anyone observes. The transform runs again when the source first
    // dispatches to the mediator.
    val result = when {
        isInitialized -> MediatorLiveData(transform(value as X))
        else -> MediatorLiveData<Y>()
    }
    // MediatorLiveData observes the source only while the result has active observers, so the
    // transform runs only then.
    result.addSource(this) { x ->
        result.value = transform(x)
    }
    return result
}

/**
 * Returns a [LiveData] mapped from the input [source] to a new `LiveData`
 * by applying [transform] to each value set on [source], returning a new
 * `LiveData` of value [Y]. The returned `LiveData` delegates calls to
 * [LiveData.getValue] and [LiveData.observe] to the returned `LiveData`.
 *
 * <p>
 * [transform] will be executed on the main thread.
 *
 * Here is an example class that holds a typed-in name of a user
 * `String` (such as from an `EditText`) in a [MutableLiveData]
 * and returns a `LiveData` containing a List of `User` objects for users that have
 * that name. It populates that `LiveData` by requerying a repository-pattern object
 * each time the typed name changes.
 * <p>
 * This `ViewModel` would permit the observing UI to update "live" as the user ID text
 * changes.
 *
 * ```
 * class UserViewModel extends AndroidViewModel {
 * LiveData<List<String>> getUsersWithNameLiveData() {
 * return usersWithNameLiveData;
 * }
 *
 * private MutableLiveData<String> nameQueryLiveData = ...
 *
 * private LiveData<List<String>> usersWithNameLiveData =
 * Transformations.switchMap(
 * nameQueryLiveData,
 * name -> myDataSource.getUsersWithNameLiveData(name));
 *
 *
 * void setNameQuery(String name) {
 * this.nameQueryLiveData.setValue(name);
 * }
 * }
 * ```
 *
 * @param transform a function to apply to each value set on [source] to create a new
 * delegate [LiveData] for [LiveData]
 * @param X         the type of [source]'s value and the input of the [Function]
 * @param Y         the output type
 * @return a `LiveData` mapped from [source] to type [Y].
 */
@Suppress("UNCHECKED_CAST")
@CheckResult
@MainThread
@JvmName("switchMap")
fun <X, Y> LiveData<X>.switchMap(
    transform: (x: X) -> LiveData<Y>?
): LiveData<Y> {
    // The LiveData currently being followed. It stays null after seeding, so the first dispatch
    // from the source calls the transform again and attaches the LiveData that call returns.
    var liveData: LiveData<Y>? = null
    val result = when {
        isInitialized -> {
            val data = transform(this.value as X)
            // A null or uninitialized inner LiveData leaves the result without a value instead of
            // seeding it with null.
            if (data == null || !data.isInitialized) MediatorLiveData<Y>() else MediatorLiveData<Y>(data.value)
        }
        else -> {
            MediatorLiveData<Y>()
        }
    }
    result.addSource(this) { x ->
        val data: LiveData<Y>? = transform(x)
        // The same instance is already attached. Adding it again with a new lambda would be
        // rejected by addSource, so the subscription is kept.
        if (liveData === data) return@addSource
        // Detach the old inner LiveData first, so its later values no longer reach the result.
        liveData?.let { result.removeSource(it) }
        liveData = data
        // A null transform result leaves the result holding its last value and following nothing.
        liveData?.let { result.addSource(it) { y -> result.value = y } }
    }
    return result
}

@Suppress("NAME_SHADOWING", "CanBeVal")
@CheckResult
@MainThread
@JvmName("distinctUntilChanged")
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    var firstTime = true
    val source = this
    val outputLiveData = when {
        source.isInitialized -> {
            // Seeded with the current value, so the first dispatch is compared against it rather
            // than passed through unconditionally.
            firstTime = false
            MediatorLiveData<X>(source.value)
        }
        else -> {
            MediatorLiveData<X>()
        }
    }

    // Adding the main source
    // tracks new values coming from the main source
    // to post new values into relay live data
    // if the value is diff between new and old value
    // relay only will post not many like as source
    outputLiveData.addSource(source) { currentValue ->
        val previousValue = outputLiveData.value
        // Values are compared with equals. Null to non-null and non-null to null both count as
        // changes. Example: "a", "a", null, null, "b" emits "a", null, "b".
        if (firstTime || (previousValue == null && currentValue != null) || (previousValue != null && previousValue != currentValue)) {
            firstTime = false
            outputLiveData.value = currentValue
        }
    }

    // returning a non-mutable version
    // of mediator live data result to original
    // caller
    return outputLiveData
}

/**
 * Overload taking an arch core [Function]: maps each value of the receiver with [mapFunction].
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use kotlin functions, instead of outdated arch core Functions")
@CheckResult
@MainThread
@JvmName("map")
fun LiveData<Any?>.map(mapFunction: Function<Any?, Any?>): LiveData<Any?> {
    // No seeding here, so the result has no value until the source dispatches.
    val result = MediatorLiveData<Any?>()
    result.addSource(this) { x -> result.value = mapFunction.apply(x) }
    return result
}

/**
 * Overload taking an arch core [Function]: follows the `LiveData` returned by
 * [switchMapFunction] for the latest value of the receiver.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use kotlin functions, instead of outdated arch core Functions")
@CheckResult
@MainThread
@JvmName("switchMap")
fun LiveData<Any?>.switchMap(switchMapFunction: Function<Any?, LiveData<Any?>>): LiveData<Any?> {
    val result = MediatorLiveData<Any?>()
    result.addSource(this, object : Observer<Any?> {
        // Lives in the observer object, so each call to this overload tracks its own inner
        // LiveData.
        var liveData: LiveData<Any?>? = null
        override fun onChanged(x: Any?) {
            val newLiveData: LiveData<Any?>? = switchMapFunction.apply(x)
            // Same instance: keep the current subscription instead of removing and re-adding it.
            if (liveData === newLiveData) {
                return
            }
            liveData?.let { result.removeSource(it) }
            liveData = newLiveData
            liveData?.let { result.addSource(it) { y -> result.value = y } }
        }
    })
    return result
}
