/*
 * Routes named events to the objects registered for them, using per-class handler tables produced
 * by generated accessor code. Registering an object merges the handler maps of its class and
 * superclasses into an EventAccessorCollection, cached statically per class, and then wraps the
 * object in an EventCallWrapper. That wrapper is added to one EventCaller per event, for
 * synchronous, main-thread and worker-thread calls. Triggering an event first records its name in
 * initStates, which every wrapper shares, and then lets that event's caller run the calls. The
 * companion loads the generated accessor table on first use and turns a missing generated class
 * into a RuntimeException.
 */
package ly.img.android.pesdk.backend.model.state.manager

import androidx.annotation.Keep
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import ly.img.android.pesdk.annotations.EventDispatcher
import ly.img.android.pesdk.backend.model.EventAccessorInterface
import ly.img.android.pesdk.backend.model.EventSetInterface
import ly.img.android.sdk.IMGLYEventAccessors

@EventDispatcher
class ImglyEventDispatcher @Keep
constructor(private val stateHandler: StateHandler) : EventHandlerInterface {
    // Fair lock, so the longest-waiting thread gets it next. It guards registeredWrappers and
    // initStates, and register holds it while it wires a new wrapper into the callers.
    private var eventAccessorLock = ReentrantLock(true)
    // Names of events triggered at least once. The same set instance is passed to every wrapper
    // that register creates, so all wrappers see later additions.
    private val initStates = HashSet<String>()
    // One EventCaller per event name, created on first lookup and never removed.
    private val eventCallerList = HashMap<String, EventCaller>()
    private val eventCallerLock = ReentrantReadWriteLock()
    // Maps each registered object to its wrapper, so registering the same object twice reuses the
    // first wrapper. The keys are weak, as WeakHashMap defines.
    private val registeredWrappers = WeakHashMap<Any, EventCallWrapper>()

    // Double-checked lookup. The read lock serves the common hit, and a miss re-checks under the
    // write lock. A ReentrantReadWriteLock cannot upgrade a held read lock, so the read block ends
    // before the write lock is taken. If two threads miss at once, the first creates and stores
    // the caller and the second finds it, so both get the same instance.
    private fun getEventCaller(event: String): EventCaller {
        var resultCollection = eventCallerLock.read { eventCallerList[event] }
        if (resultCollection == null) {
            resultCollection = eventCallerLock.write {
                // If we already escalated the lock we can not make any assumption anymore.
                // The collection might be null meanwhile or has been set from an other thread.
                eventCallerList[event]
                        ?: EventCaller(event).also { eventCallerList[event] = it }
            }
        }

        return resultCollection
    }

    // Same double-checked pattern as getEventCaller, but the cache and its lock live in the
    // companion, so all dispatchers share one collection per class.
    private fun getEventInterfaceCollection(objClass: Class<*>): EventAccessorCollection {
        var resultCollection = eventAccessorCollectionLock.read { eventWrapperCollections[objClass] }

        if (resultCollection == null) {
            resultCollection = eventAccessorCollectionLock.write {
                // If we already escalated the lock we can not make any assumption anymore.
                // The collection might be null meanwhile or has been set from an other thread.
                eventWrapperCollections[objClass]
                        ?: EventAccessorCollection(objClass).also {
                            eventWrapperCollections[objClass] = it
                        }
            }
        }

        return resultCollection
    }

    // The class collection is fetched before eventAccessorLock is taken. That lookup has its own
    // locking, so only wrapper creation and wiring run under this lock.
    override fun register(obj: Any) {
        val eventInterfaceCollection = getEventInterfaceCollection(obj.javaClass)

        eventAccessorLock.withLock {
            registeredWrappers.getOrPut(obj) {
                EventCallWrapper(obj, eventInterfaceCollection, initStates, stateHandler).also {
                    // An event name found in more than one of the three maps adds the same wrapper
                    // to each matching list of that event's caller.
                    eventInterfaceCollection.synchronyCalls.keys.forEach { event ->
                        getEventCaller(event).addSyncCall(it)
                    }
                    eventInterfaceCollection.mainThreadCalls.keys.forEach { event ->
                        getEventCaller(event).addMainCall(it)
                    }
                    eventInterfaceCollection.workerThreadCalls.keys.forEach { event ->
                        getEventCaller(event).addWorkCall(it)
                    }
                }
            }
        }
    }

    // An object that was never registered, or was already removed, makes remove return null, so
    // nothing is released.
    override fun unregister(obj: Any) {
        eventAccessorLock.withLock {
            registeredWrappers.remove(obj)?.releaseInstance()
        }
    }

    override fun triggerEventCall(event: String, revert: Boolean) {
        // Recorded before dispatch, so the event counts as initialised even for wrappers that
        // register while the calls run. Under eventAccessorLock, which register holds while it
        // hands the set to a new wrapper, so threads never change the set at the same time.
        eventAccessorLock.withLock { initStates.add(event) }

        // callAll runs outside eventAccessorLock, so handlers it reaches can register or
        // unregister objects on this thread without waiting on the lock.
        getEventCaller(event).callAll(revert)
    }


    /**
     * Collects all event calls of the given class and all of its super classes.
     *
     * @param instanceClass the class of the registered object
     */
    class EventAccessorCollection(instanceClass: Class<*>) : EventAccessorInterface {
        override val synchronyCalls: HashMap<String, EventAccessorInterface.Call> = hashMapOf()
        override val mainThreadCalls: HashMap<String, EventAccessorInterface.Call> = hashMapOf()
        override val workerThreadCalls: HashMap<String, EventAccessorInterface.Call> = hashMapOf()
        override lateinit var initCall: EventAccessorInterface.Call

        /**
         * Walks from the instance class up the superclass chain and stops at a class whose simple
         * name is Object or Any. Because getOrPut keeps the first value, handlers from subclasses
         * win. For example, if B extends A and both handle event "X" synchronously, B's call is
         * stored and A's is skipped.
         */
        init {
            var hasSetInitMethod = false
            var clazz: Class<*> = instanceClass
            while (!(clazz.simpleName == "Object" || clazz.simpleName == "Any")) {

                eventWrapper[clazz]?.also { interfaceCollection ->
                    if (!hasSetInitMethod) {
                        // initCall comes only from the nearest class in the chain that has a
                        // generated accessor. Superclass init calls are not merged.
                        hasSetInitMethod = true
                        initCall = interfaceCollection.initCall
                    }

                    interfaceCollection.synchronyCalls.forEach {
                        synchronyCalls.getOrPut(it.key) { it.value }
                    }
                    interfaceCollection.mainThreadCalls.forEach {
                        mainThreadCalls.getOrPut(it.key) { it.value }
                    }
                    interfaceCollection.workerThreadCalls.forEach {
                        workerThreadCalls.getOrPut(it.key) { it.value }
                    }
                }

                clazz = clazz.superclass
            }

            if (!hasSetInitMethod) {
                // No generated accessor provides an init call, so use one that does nothing
                initCall = object : EventAccessorInterface.Call {
                    override fun call(caller: EventSetInterface, rawObject: Any, z: Boolean) {}
                }
            }
        }
    }

    companion object {

        private val eventAccessorCollectionLock = ReentrantReadWriteLock()
        /**
         * Static cache of merged collections per class, filled by getEventInterfaceCollection and
         * guarded by eventAccessorCollectionLock.
         */
        private var eventWrapperCollections = HashMap<Class<*>, EventAccessorCollection>()
        /**
         * Generated accessors keyed by class. Only classes with an entry here contribute handlers
         * in the walk above.
         */
        private val eventWrapper: HashMap<Class<*>, EventAccessorInterface>;

        /**
         * Runs when the companion is first used. If the generated class is absent, the resulting
         * NoClassDefFoundError is rethrown as the RuntimeException built by genClassNotFound.
         */
        init {
            try {
                @Suppress("UNCHECKED_CAST")
                eventWrapper = IMGLYEventAccessors.eventWrapper as HashMap<Class<*>, EventAccessorInterface>
            } catch (e: NoClassDefFoundError) {
                throw genClassNotFound()
            }
        }

        /**
         * Passes the settings holder to the generated accessors, with the same conversion of a
         * missing generated class into a RuntimeException.
         */
        @JvmStatic
        fun init(settingsHolder: SettingsHolderInterface) {
            try {
                IMGLYEventAccessors.init(settingsHolder)
            } catch (e: NoClassDefFoundError) {
                throw genClassNotFound()
            }
        }

        /**
         * Only builds the exception with a boxed setup message. The two callers above throw it.
         */
        fun genClassNotFound(): RuntimeException {
            return RuntimeException(
                    "-->\n" +
                            "            \u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n" +
                            "            \u2502 Error: Unable to find autogenerated SDK classes!                                \u2502\n" +
                            "            \u2502 This issue is likely due to a misconfiguration in Gradle.                       \u2502\n" +
                            "            \u2502                                                                                 \u2502\n" +
                            "            \u2502 To resolve this issue, please follow our Getting Started guide to properly      \u2502\n" +
                            "            \u2502 set up the SDK. Visit:                                                          \u2502\n" +
                            "            \u2502 https://sdk.example/docs/vesdk/android/getting-started/integration/             \u2502\n" +
                            "            \u2502                                                                                 \u2502\n" +
                            "            \u2502 If you use Kotlin 1.7.0 - 1.7.20 and KAPT, this is a source path bug in kotlin, \u2502   \n" +
                            "            \u2502 you should update to 1.7.21, manually add the source path or use KSP.           \u2502\n" +
                            "            \u2502                                                                                 \u2502\n" +
                            "            \u2502 If you already use KSP, ensure that the KSP (Kotlin Symbol Processing) plugin   \u2502\n" +
                            "            \u2502 is configured and applied correctly to your project.                            \u2502\n" +
                            "            \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518"
            )
        }
    }
}
