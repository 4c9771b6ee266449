/*
 * Keeps a state object's annotated fields revertible: reflection collects every field of the
 * runtime class that carries RevertibleField, and SaveState copies those fields (and, for
 * ImglySettings, its value dump) using each field's RevertStrategy. saveState or saveInitState
 * take a snapshot, and revertState writes the differing values back. When anything changed,
 * revertState then replays every event that dispatchEvent recorded for this class, followed by a
 * STATE_REVERTED event. hasChanges compares the snapshot from saveInitState with a fresh one.
 * Parceling writes the recorded event names after the superclass data, and the Parcel constructor
 * reads them back in the same order; SaveState has its own matching write and read methods.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.NotImplementedError;

import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.MathUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must implement hasNonDefaults. The revertibility flag is recomputed in every
 * constructor and in onBind, so fields added to revertibleFields outside searchRevertibleFields
 * may be joined by later scans.
 */
public abstract class Settings<EventEnum extends Enum<?>> extends StateObservable<EventEnum> implements Cloneable,
        Parcelable {
    /**
     * Enable this for do debug more check of states
     */
    private static final boolean DEBUG_HAS_CHANGES = false;
    /**
     * SaveState of the state when created or set with saveState
     */
    private SaveState saveState;
    /**
     * The class prefix for the Observer event
     */
    private String eventPrefix = this.getClass().getSimpleName();
    /**
     * The event that is dispatched after the state was reverted
     */
    private String revertEvent = eventPrefix + ".STATE_REVERTED";
    /**
     * {@HashMap} for referencing the field in the child class
     */
    protected Map<Field, RevertibleField> revertibleFields = new ConcurrentHashMap<>();
    /**
     * Stays null until saveInitState runs on a revertible, non-config object; while it is null,
     * hasChanges returns false.
     */
    SaveState initState = null;
    /**
     * Set only on clones made by getFrozenSettings; both revertState overloads and saveState
     * return at once while it is true.
     */
    private boolean isFrozen = false;
    /**
     * A fair lock around saveStateRelevantEvents; every reader copies the set while holding the
     * lock, then iterates the copy after releasing it.
     */
    private Lock saveStateRelevantEventsLock = new ReentrantLock(true);
    /**
     * Event names are only ever added here and never removed, so the set grows with each distinct
     * matching event name.
     */
    private HashSet<String> saveStateRelevantEvents = new HashSet<>();
    private boolean isRevertible;
    /**
     * The prefix for a state event that the state was reverted
     */
    public static final String STATE_REVERTED = "STATE_REVERTED";

    /**
     * Create a new Settings
     */
    public Settings() {
        super();
        // getDeclaredFields is called on the runtime class, so the subclass's annotated fields are
        // found even before the subclass constructor body runs.
        isRevertible = searchRevertibleFields();
    }

    /**
     * Create a new Settings
     *
     * @param eventEnum the event enum class for the generics event
     */
    @Deprecated
    public Settings(Class<? extends Enum> eventEnum) {
        super(eventEnum);
        isRevertible = searchRevertibleFields();
    }

    /**
     * Init settings from a given Parcel
     *
     * @param in the Parcel
     */
    @SuppressWarnings("unchecked")
    public Settings(Parcel in) {
        super(in);
        // A null Parcel skips the event list. Otherwise the count and the strings must follow the
        // superclass data, exactly as writeToParcel writes them.
        if (in != null) {
            // Read the save state relevant events
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                saveStateRelevantEvents.add(in.readString());
            }
        }

        isRevertible = searchRevertibleFields();
    }

    @Override
    public void dispatchEvent(String event, boolean change) {
        // The event is recorded only if it starts with the simple class name followed by '.' or
        // '_', and it is not the revert event. For a class Foo, "Foo.SIZE" and "Foo_X" are
        // recorded, "FooBar.SIZE" is not, and "Foo.STATE_REVERTED" is excluded so that a replay
        // does not record its own marker.
        if (event.startsWith(eventPrefix) && event.length() >= eventPrefix.length() && !event.equals(revertEvent)
                && (event.charAt(eventPrefix.length()) == '.' || event.charAt(eventPrefix.length()) == '_')) {
            saveStateRelevantEventsLock.lock();
            saveStateRelevantEvents.add(event);
            saveStateRelevantEventsLock.unlock();
        }

        // Every event reaches the observers, whether it was recorded or not.
        super.dispatchEvent(event, change);
    }

    @Override
    public void dispatchEvent(String event) {
        // The one-argument form always dispatches with change set to false.
        dispatchEvent(event, false);
    }

    /**
     * This creates a SaveState of the current state
     *
     * @return SaveState the created saveState
     */
    public SaveState createSaveState() {
        // Returns null when no revertible field or value exists. saveState then stores null, and a
        // later revertState only logs a warning.
        return isRevertible ? new SaveState(this) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This fire the observing of the reverted State
     */
    public final void dispatchRevertEvents() {
        saveStateRelevantEventsLock.lock();
        // Copying under the lock lets the loop below call dispatchEvent, which adds to the same
        // set, without changing the set while it is being iterated.
        HashSet<String> set = new HashSet<>(saveStateRelevantEvents);
        saveStateRelevantEventsLock.unlock();

        // Replay order is the HashSet's iteration order, not the order in which the events first
        // happened. Each event is sent with change set to true.
        for (String event : set) {
            dispatchEvent(event, true);
        }
        // Sent last, so observers see every replayed event before the revert marker.
        dispatchEvent(revertEvent);
    }

    /**
     * Create a frozen clone of the current state.
     * If the state can't be cloned it returns this object
     *
     * @param <StateClass> StateClass the type to return
     * @return frozen state
     */
    public <StateClass extends Settings<?>> StateClass getFrozenSettings() {
        try {
            // Only the returned clone is marked frozen; the original object stays writable.
            Settings cloned = (Settings) this.clone();
            // If cloning throws, this unfrozen instance is returned, so the result's isFrozen must
            // be checked rather than assumed.
            cloned.isFrozen = true;
            //noinspection unchecked
            return (StateClass) cloned;
        } catch (CloneNotSupportedException ignore) {
        }
        //noinspection unchecked
        return (StateClass) this;
    }

    @SuppressWarnings("unchecked")
    public <StateClass extends Settings> StateClass getSettingsModel(Class<StateClass> type)
            throws StateUnboundedException {
        // Delegates to the inherited getStateModel and narrows the result with an unchecked cast
        // to the requested type.
        return (StateClass) super.getStateModel(type);
    }

    /**
     * @return true if there are changed that can be save
     */
    public boolean hasChanges() {
        // A new snapshot is built by reflection on every call. Example: after saveInitState,
        // changing a revertible field makes this true. The exception is a field whose annotation
        // has isNonHasChangesMarker, because its name is in compareIgnore.
        return !isConfigObject
                && isRevertible
                && initState != null
                && initState.nonEquals(new SaveState(this));
    }

    /**
     * @return true if there are non default values
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public abstract boolean hasNonDefaults();

    @Override
    public boolean isFrozen() {
        return isFrozen;
    }

    /**
     * @return true if the settings are revertible
     */
    public boolean isRevertible() {
        return isRevertible;
    }

    @Override
    public void onBind(@NonNull @NotNull StateHandler stateHandler) {
        super.onBind(stateHandler);
        // A rescan after binding puts the same Field keys into the map again, so entries are
        // replaced and not duplicated.
        isRevertible = searchRevertibleFields();
    }

    /**
     * Reset the state
     */
    public void reset() {
    }

    /**
     * Store the current state as initial state and register it at the {@link HistoryState}.
     * <p>
     * The initial state is used by {@link #hasChanges()}.
     */
    public void saveInitState() {
        if (!isConfigObject && isRevertible) {
            // The initial snapshot is kept here for hasChanges and also handed to HistoryState,
            // keyed by the runtime class.
            this.initState = new SaveState(this);
            getStateModel(HistoryState.class).saveInitialState(this.getClass(), this.initState);
        }
    }

    /**
     * Store the current state as saves deep clone.
     * <p>
     * This SaveState than can be reverted with {@link #revertState()}.
     */
    public void saveState() {
        if (isFrozen) {
            return;
        }

        // Replaces any earlier snapshot, so only one pending snapshot exists per object.
        saveState = createSaveState();
    }

    /**
     * Revert to the state stored by {@link #saveState()} and drop the stored state.
     */
    public void revertState() {
        if (isFrozen) {
            return;
        }

        if (!isRevertible) {
            // Thrown whenever there is nothing to revert, so callers need to check isRevertible
            // first.
            throw new RuntimeException("" +
                    "\n This Settings class is not revertible please check #isRevertible()");
        }

        if (saveState == null) {
            Log.w("Settings", "A revert without a saveState are ignored. Please check #hasRevertableState()");
        } else {
            // Revert events are only dispatched when revertTo reports that at least one value
            // actually differed.
            if (saveState.revertTo(this)) {
                dispatchRevertEvents();
            }
        }

        // The snapshot is dropped after every revert attempt that was not frozen, so a second
        // revertState without a new saveState only logs a warning.
        saveState = null;
    }

    /**
     * Revert all fields to a given Savestate
     *
     * @param saveState the Savestate
     */
    public void revertState(SaveState saveState) {
        if (isFrozen) {
            return;
        }

        // Unlike revertState(), this overload keeps the stored snapshot and does not clear it, so
        // the caller's SaveState can be applied again.
        if (!isRevertible) {
            throw new RuntimeException("" +
                    "\n The Settings class \"" + this.getClass() + "\" is not revertible please check #isRevertible()");
        }

        if (saveState == null) {
            Log.w("Settings", "A revert without a saveState are ignored.");
        } else {
            if (saveState.revertTo(this)) {
                dispatchRevertEvents();
            }
        }
    }

    /**
     * Uses reflection to search all revertable fields and put them to {@link #revertibleFields}
     *
     * @return true if the object is revertible
     */
    @SuppressWarnings("RedundantIfStatement")
    public final boolean searchRevertibleFields() {
        // Only fields declared directly on the runtime class are scanned; fields declared in
        // intermediate superclasses are not included.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                boolean found = false;
                RevertibleField revertibleField = null;

                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    // The annotation type is matched exactly, and the first match ends the inner
                    // loop.
                    if (annotation.annotationType() == RevertibleField.class) {
                        found = true;
                        revertibleField = (RevertibleField) annotation;
                        break;
                    }
                }

                if (found) {
                    // Needed so that SaveState can read and write private fields through Field.get
                    // and Field.set. If it throws, the field is logged and left out.
                    field.setAccessible(true);
                    revertibleFields.put(field, revertibleField);
                }
            } catch (Exception e) {
                Log.w("Settings", "ValueField \"" + field.getName() + "\" is not revertible.", e);
            }
        }

        if (revertibleFields.size() > 0) {
            return true;
        }

        // A class with no annotated fields still counts as revertible when it is an ImglySettings
        // that reports revertible values.
        if (this instanceof ImglySettings
                && ((ImglySettings) this).getHasRevertibleValues()) {
            return true;
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The event list is written after the superclass data, in the order the Parcel constructor
        // reads it.
        super.writeToParcel(dest, flags);
        saveStateRelevantEventsLock.lock();
        HashSet<String> events = new HashSet<>(saveStateRelevantEvents);
        saveStateRelevantEventsLock.unlock();
        dest.writeInt(events.size());
        for (String event : events) {
            dest.writeString(event);
        }
    }

    /**
     * All revertible parts of the state will be stored here.
     * <p>
     * The map holds a copy of the revertible fields by field name.
     */
    public static class SaveState extends HashMap<String, Object> {
        /**
         * Set from Class.toString and carried through the Parcel; nonEquals does not compare it.
         */
        public String type;
        /**
         * Names of fields whose annotation has isNonHasChangesMarker. nonEquals skips these names,
         * but they are still stored and reverted.
         */
        public HashSet<String> compareIgnore = new HashSet<String>();
        /**
         * Holds the ImglySettings value dump and stays null for other classes. The null state is
         * written to the Parcel as a length of -1.
         */
        public Object[] valueDump = null;
        /**
         * Runs parallel to valueDump. nonEquals only compares the dump indexes whose marker is
         * true.
         */
        public Boolean[] isChangeMarker = null;

        /**
         * Create from state the {@link SaveState}
         *
         * @see {@link} Settings#createSaveState()
         */
        public SaveState(Settings<?> setting) {
            type = setting.getClass().toString();
            readFields(setting);

            if (setting instanceof ImglySettings) {
                ImglySettings imglySettings = (ImglySettings) setting;
                valueDump = imglySettings.createValueDump();
                isChangeMarker = imglySettings.getChangeMarkerList();
            }
        }

        /**
         * Recreates a Saved State from a Parcel
         *
         * @see {@link Parcelable}
         */
        @SuppressWarnings("unchecked")
        public SaveState(Parcel in) {
            int size;

            this.type = in.readString();
            // Read in the same order that writeToParcel writes: type, compareIgnore, markers, map
            // entries, then the dump.
            this.compareIgnore = (HashSet<String>) in.readSerializable();
            this.isChangeMarker = (Boolean[]) in.readSerializable();

            size = in.readInt();
            for (int i = 0; i < size; i++) {
                this.put(in.readString(), readObject(in));
            }

            size = in.readInt();
            // A length of -1 means there was no dump, so valueDump stays null.
            if (size != -1) {
                this.valueDump = new Object[size];
                for (int i = 0; i < valueDump.length; i++) {
                    valueDump[i] = readObject(in);
                }
            }
        }

        /**
         * Clone a value with Parcelable. This is slow therefore you shouldn't use this often
         *
         * @param value the value
         * @return the cloned value
         */
        public static Object clone(Object value) {
            Object retVal = null;
            if (value != null) {
                // Makes a deep copy by writing the value into a fresh Parcel and reading it back
                // from position 0. A null value returns null without using a Parcel.
                Parcel parcel = Parcel.obtain();

                parcel.writeValue(value);
                parcel.setDataPosition(0);

                // The value's own class loader is used so that Parcelable types from the app can
                // be unmarshalled.
                Object obj = parcel.readValue(value.getClass().getClassLoader());
                retVal = obj;

                parcel.recycle();
            }
            return retVal;
        }

        @SuppressWarnings("unchecked")
        public static Object cloneSettingsList(Object value) {
            if (value == null) {
                return null;
            }

            if (value instanceof List) {
                List<AbsLayerSettings> layerSettingsList = (List<AbsLayerSettings>) value;
                // Only layers whose canDumpValue is true are kept, so the result can be shorter
                // than the source list. Any non-List value throws.
                ArrayList<SettingsListHistoryItem> target = new ArrayList<>(layerSettingsList.size());
                for (AbsLayerSettings absLayerSettings : layerSettingsList) {
                    if (absLayerSettings.canDumpValue()) {
                        target.add(new SettingsListHistoryItem(absLayerSettings));
                    }
                }

                return target;
            } else {
                throw new RuntimeException("SETTINGS_LIST_REVERT Strategy for type " + value.getClass() + " is not possible");
            }
        }

        /**
         * Creates the right value by {@link RevertStrategy}
         *
         * @param value    input value
         * @param strategy strategy for creating the value
         * @return the correct value
         */
        @SuppressWarnings("unchecked")
        public static Object createDumpByStrategy(Object value, RevertStrategy strategy) {
            if (value == null) {
                return null;
            }

            // PRIMITIVE keeps the reference and NONE yields null, so readFields stores no entry
            // for NONE fields. REVERTIBLE_INTERFACE asks the value for its own snapshot, and a
            // strategy not handled here throws NotImplementedError.
            switch (strategy) {
                case PRIMITIVE:
                    return value;
                case NONE:
                    return null;
                case CLONE_REVERT:
                    return clone(value);
                case REVERTIBLE_INTERFACE:
                    return ((Revertible) value).createSaveState();
                case SETTINGS_LIST_REVERT:
                    return cloneSettingsList(value);
            }
            throw new NotImplementedError("Strategy: " + strategy.name());
        }

        /**
         * If necessary this will unwrap the dump object from the SaveState by the given
         * {@link  RevertStrategy}.
         * <p>
         * Note:
         * The {@link RevertStrategy#CLONE_REVERT} will clone it,
         * so the value can be treated as constant.
         *
         * @param value    input value
         * @param strategy strategy for creating the value
         * @return the correct value
         */
        public static Object unwrapDumpByStrategy(Object value, RevertStrategy strategy) {
            if (strategy == RevertStrategy.CLONE_REVERT) {
                // Returns a fresh copy so that changes by the caller cannot alter the value held
                // in the snapshot.
                return clone(value);
            }
            return value;
        }

        public void initLayerSettings(@NonNull StateHandler stateHandler) {
            // After unparcelling, the history items have no bound layers yet. Each layer dump
            // found here is walked so its items can fetch or rebind their layer.
            for (Object value : this.values()) {
                if (isLayersValueDump(value)) {
                    for (SettingsListHistoryItem item : ((List<SettingsListHistoryItem>) value)) {
                        item.initLayerSettings(stateHandler);
                    }
                }
            }
        }

        public final boolean isLayersValueDump(Object value) {
            // Detection looks only at the first element, so an empty list, which has no items to
            // initialise, is not treated as a layer dump.
            return value instanceof List
                    && !((List<?>) value).isEmpty()
                    && ((List<?>) value).get(0) instanceof SettingsListHistoryItem;
        }

        /**
         * Compare this SaveState with another one
         *
         * @param other the SaveState to compare with
         * @return true if the states are not equal
         */
        public boolean nonEquals(@Nullable SaveState other) {
            if (other == null) {
                return true;
            }
            // entrySet is used because size() is overridden to report the dump length.
            if (this.entrySet().size() != other.entrySet().size()) {
                return true;
            }

            // simple compare this entries
            for (Entry<String, Object> entry : this.entrySet()) {
                String key = entry.getKey();
                // A key missing from the other state reads as null, which counts as a difference,
                // because readFields never stores null values.
                if (!compareIgnore.contains(key) && valuesNonEquals(entry.getValue(), other.get(key), entry.getKey())) {
                    return true;
                }
            }

            // Compare the value dump entries that are marked as change relevant
            for (int i = 0; valueDump != null && i < valueDump.length; i++) {
                // Dump entries are matched by index against other.valueDump, and only the
                // positions flagged in isChangeMarker are compared.
                if (isChangeMarker[i] && valuesNonEquals(valueDump[i], other.valueDump[i], "Value at index:" + i)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Read all fields from the given Settings class and store it in the SaveState
         *
         * @param setting the {@link Settings} to read
         */
        public final void readFields(Settings<?> setting) {

            for (Entry<Field, RevertibleField> entry : setting.revertibleFields.entrySet()) {
                Field field = entry.getKey();
                RevertibleField rvf = entry.getValue();

                try {
                    Object value = field.get(setting);
                    // The strategy decides what is stored: the same reference, a Parcel clone, a
                    // Revertible's own snapshot, a list of history items, or nothing.
                    value = createDumpByStrategy(value, rvf.strategy());

                    // A null field value, or a field with strategy NONE, leaves no key, so
                    // revertFieldTo later sees null as its old value.
                    if (value != null) {
                        if (rvf.isNonHasChangesMarker()) {
                            compareIgnore.add(field.getName());
                        }
                        this.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    Log.w("Settings", "Value \"" + field.getName() + "\" is not readable.", e);
                }
            }
        }

        @SuppressWarnings("unchecked")
        /**
         * Read a object from the Parcel
         *
         * @param in the Parcel
         * @return the read value
         */
        public final Object readObject(Parcel in) {
            Object retObj = null;
            // A zero byte marks null, matching writeObject; otherwise the class comes next,
            // followed by the payload.
            if (in.readByte() != 0) {
                Class<?> type = (Class<?>) in.readSerializable();
                if (NonPersistentWrapper.class.isAssignableFrom(type)) {
                    // Only the wrapper's class was written, so any wrapper type comes back as the
                    // shared Empty instance.
                    return NonPersistentWrapper.Empty.INSTANCE;
                }
                if (List.class.isAssignableFrom(type)) {
                    try {
                        int size = in.readInt();

                        // The list is rebuilt with the same concrete class through its no-argument
                        // constructor, and its elements are read recursively.
                        List list = (List) type.newInstance();
                        retObj = list;
                        for (int i = 0; i < size; i++) {
                            list.add(readObject(in));
                        }
                    } catch (IllegalAccessException | InstantiationException e) {
                        throw new IllegalStateException("List implementation must have a default constructor!", e);
                    }
                } else if (SettingsListHistoryItem.class.isAssignableFrom(type)) {
                    retObj = new SettingsListHistoryItem(in);
                } else if (Parcelable.class.isAssignableFrom(type)) {
                    retObj = in.readParcelable(type.getClassLoader());
                } else {
                    retObj = in.readSerializable();
                }
            }

            return retObj;
        }

        /**
         * Revert all fields that had value changed
         *
         * @param setting the Setting to apply
         * @return true if the the return value is reverted
         */
        @SuppressWarnings("unchecked")
        public final boolean revertFieldTo(Settings<?> setting) {
            boolean isReverted = false;
            for (Entry<Field, RevertibleField> entry : setting.revertibleFields.entrySet()) {
                Field field = entry.getKey();
                RevertibleField rvf = entry.getValue();

                try {
                    // Fields marked isOnlyHasChangesMarker take part in hasChanges comparisons but
                    // are never written back.
                    if (rvf.isOnlyHasChangesMarker()) {
                        continue;
                    }
                    String key = field.getName();
                    Object oldValue = this.get(key);
                    Object newValue = field.get(setting);

                    // Only fields that differ from the snapshot are touched, and one difference is
                    // enough to make the method return true.
                    if (valuesNonEquals(newValue, oldValue, key)) {
                        isReverted = true;
                        if (rvf.strategy() == RevertStrategy.CLONE_REVERT) {
                            // The stored value is cloned again so the snapshot stays unchanged and
                            // can be reverted more than once.
                            field.set(setting, clone(oldValue));
                        } else {
                            if (rvf.strategy() == RevertStrategy.REVERTIBLE_INTERFACE) {
                                // The current object restores itself in place from its own
                                // snapshot. If the field is null nothing is restored, but the
                                // field still counts as reverted.
                                Revertible revertible = (Revertible) newValue;
                                if (newValue != null) {
                                    revertible.revertState(oldValue);
                                }
                            } else if (rvf.strategy() == RevertStrategy.SETTINGS_LIST_REVERT) {
                                if (oldValue instanceof List) {
                                    // The existing list instance is kept and refilled. Each
                                    // history item first reverts its layer to the item's snapshot
                                    // and then adds that layer back, and entries that are not
                                    // history items are skipped.
                                    List<AbsLayerSettings> layerSettingsList = (List<AbsLayerSettings>) field.get(setting);
                                    if (layerSettingsList != null) {
                                        layerSettingsList.clear();
                                        for (Object object : ((List<?>) oldValue)) {
                                            if (object instanceof SettingsListHistoryItem) {
                                                SettingsListHistoryItem historyItem = (SettingsListHistoryItem) object;
                                                historyItem.revertState();
                                                layerSettingsList.add(historyItem.layerSettings);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A primitive field with no stored value is left alone, because
                                // Field.set with null on a primitive type throws
                                // IllegalArgumentException.
                                if (!(field.getType().isPrimitive() && oldValue == null)) {
                                    field.set(setting, oldValue);
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    Log.w("Settings", "Value \"" + field.getName() + "\" is not revertible.", e);
                }
            }

            return isReverted;
        }

        /**
         * Revert this changes to the given setting,
         *
         * @param setting the data object
         * @return true if the data have changed
         */
        public boolean revertTo(Settings<?> setting) {
            boolean hasChanges = revertFieldTo(setting);

            if (setting instanceof ImglySettings) {
                // restoreValueDump comes before the || so it always runs, even when the fields
                // already reported a change.
                hasChanges = ((ImglySettings) setting).restoreValueDump(valueDump) || hasChanges;
            }

            return hasChanges;
        }

        @Override
        public int size() {
            // ImglySettings snapshots report their dump length as their size. writeToParcel uses
            // super.size() so that it writes the real number of map entries.
            return valueDump != null ? valueDump.length : super.size();
        }

        /**
         * @param v1 the one object to compare
         * @param v2 to compare
         * @return true if the values are not equal
         */
        @SuppressWarnings("unchecked")
        public final boolean valuesNonEquals(Object v1, Object v2, String key) {
            // Exactly one null means unequal. When both are null the checks fall through to v1 ==
            // v2 and return false.
            if ((v1 == null || v2 == null) && !(v1 == v2)) {
                return true;
            }

            // Lists are compared element by element in order, and maps key by key from the first
            // map, both recursively. Sets are compared by size and contains.
            if (v1 instanceof List && v2 instanceof List) {

                List list1 = (List) v1;
                List list2 = (List) v2;

                if (list1.size() != list2.size()) {
                    return true;
                }

                for (int i = 0, size = list1.size(); i < size; i++) {
                    if (valuesNonEquals(list1.get(i), list2.get(i), key)) {
                        return true;
                    }
                }
                return false;
            } else if (v1 instanceof Map && v2 instanceof Map) {
                Map map1 = (Map) v1;
                Map map2 = (Map) v2;

                if (map1.size() != map2.size()) {
                    return true;
                }
                for (Object subKey : map1.keySet()) {
                    if (valuesNonEquals(map1.get(subKey), map2.get(subKey), key)) {
                        return true;
                    }
                }
                return false;
            } else if (v1 instanceof Set && v2 instanceof Set) {
                Set set1 = (Set) v1;
                Set set2 = (Set) v2;
                if (set1.size() != set2.size()) {
                    return true;
                }
                for (Object o : set1) {
                    if (!set2.contains(o)) {
                        return true;
                    }
                }
                return false;
            } else if (v1 instanceof AbsLayerSettings && v2 instanceof AbsLayerSettings
                    && v1.getClass() == v2.getClass()) {
                return false;
            } else if (v1 instanceof Settings && v2 instanceof Settings) {
                // Nested settings must have the same class and equal fresh snapshots.
                if (v1.getClass() != v2.getClass() ||
                        new SaveState((Settings) v1)
                                .nonEquals(new SaveState((Settings) v2))) {
                    return true;
                }
                return false;
            } else if (v1 instanceof NonPersistentWrapper && v2 instanceof NonPersistentWrapper) {
                // Only two Value wrappers are compared with equals; any other pair of wrappers
                // counts as equal.
                if (v1 instanceof NonPersistentWrapper.Value && v2 instanceof NonPersistentWrapper.Value) {
                    return !v1.equals(v2);
                }
                return false;
            } else if (v1 == v2) {
                return false;
            }

            // Both values are non-null here
            if (v1.equals(v2)) {
                return false;
            } else if (MathUtils.numbersAlmostEqual(v1, v2)) {
                return false;
            } else if (v1 instanceof RelativeRectFast && v2 instanceof RelativeRectFast) {
                // Rectangles that RelativeRectFast.similar accepts count as equal; any other case
                // ends as unequal.
                if (((RelativeRectFast) v1).similar(v2)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * @param dest  the Parcel to write
         * @param flags some flags
         * @param value the object to write
         */
        public final void writeObject(Parcel dest, int flags, Object value) {
            if (value == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);

                // The class is written first so that readObject can pick the matching branch
                // before reading the payload.
                dest.writeSerializable(value.getClass());
                // A wrapper writes nothing beyond its class and comes back as an empty wrapper.
                if (value instanceof NonPersistentWrapper) {
                    // Only the type is written
                } else if (value instanceof List) {
                    List list = (List) value;
                    dest.writeInt(list.size());
                    for (Object o : list) {
                        writeObject(dest, flags, o);
                    }
                } else if (value instanceof SettingsListHistoryItem) {
                    ((SettingsListHistoryItem) value).writeToParcel(dest, flags);
                } else if (value instanceof Parcelable) {
                    dest.writeParcelable((Parcelable) value, flags);
                } else if (value instanceof Serializable) {
                    dest.writeSerializable((Serializable) value);
                } else {
                    throw new IllegalStateException("Unsupported type in parcel." +
                            " Value dump item should be either serializable, parcelable or persistent = false: type = " + value.getClass());
                }
            }
        }

        /**
         * @see {@link Parcelable#writeToParcel(Parcel, int)}
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeSerializable(compareIgnore);
            dest.writeSerializable(isChangeMarker);

            // super.size() gives the true entry count, which the Parcel constructor uses to read
            // the map back.
            int size = super.size();
            dest.writeInt(size);
            for (Entry<String, Object> entry : this.entrySet()) {
                dest.writeString(entry.getKey());
                writeObject(dest, flags, entry.getValue());
            }

            if (valueDump != null) {
                dest.writeInt(valueDump.length);
                for (Object dump : valueDump) {
                    writeObject(dest, flags, dump);
                }
            } else {
                // -1 marks a missing dump and is never a real array length.
                dest.writeInt(-1);
            }
        }

        /**
         * Pairs a layer with its class and, where one is taken, a snapshot of that layer; lists of
         * these make up the SETTINGS_LIST_REVERT dump.
         */
        public static final class SettingsListHistoryItem {
            @NonNull
            public final Class<? extends AbsLayerSettings> layerSettingsClass;
            @Nullable
            public final SaveState saveState;
            public AbsLayerSettings layerSettings;
            public AbsStaticLayerReferance staticLayerReference;

            public SettingsListHistoryItem(@NonNull AbsLayerSettings layerSettings) {
                layerSettingsClass = layerSettings.getClass();
                this.layerSettings = layerSettings;

                // Singleton layers and layers excluded from parcels get no snapshot, so
                // revertState on them does nothing.
                if (layerSettings.isSingleton() || layerSettings.excludeInParcel()) {
                    saveState = null;
                } else {
                    saveState = layerSettings.createSaveState();
                }
            }

            @SuppressWarnings("unchecked")
            private SettingsListHistoryItem(Parcel in) {
                layerSettingsClass = ((Class<? extends AbsLayerSettings>) in.readSerializable());
                // The layer may be read back as null when writeToParcel left it out.
                // initLayerSettings then resolves it by class.
                this.layerSettings = in.readParcelable(AbsLayerSettings.class.getClassLoader());

                // A flag byte of 1 means a nested SaveState follows, as written by writeToParcel.
                saveState = in.readByte() == 1 ? new SaveState(in) : null;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }

                SettingsListHistoryItem that = (SettingsListHistoryItem) o;

                // Equality ignores the layer instance and compares only the class and the
                // snapshot.
                if (layerSettingsClass != that.layerSettingsClass) {
                    return false;
                }
                return saveState != null ? !saveState.nonEquals(that.saveState) : that.saveState == null;
            }

            @Override
            public int hashCode() {
                int result = layerSettings.hashCode();
                result = 31 * result + (saveState != null ? saveState.hashCode() : 0);
                return result;
            }

            public void initLayerSettings(@NonNull StateHandler stateHandler) {
                if (layerSettings == null) {
                    // A missing layer is fetched from the handler by its class; an existing layer
                    // is bound to the handler instead.
                    layerSettings = stateHandler.getSettingsModel(layerSettingsClass);
                } else {
                    layerSettings.onBind(stateHandler);
                }
            }

            public void revertState() {
                if (saveState != null) {
                    layerSettings.revertState(saveState);
                }
            }

            @Override
            public String toString() {
                return "SettingsListHistoryItem{" +
                        "layerSettings=" + layerSettingsClass +
                        ", saveState=" + saveState +
                        '}';
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeSerializable(layerSettingsClass);

                // Uses the same conditions as the constructor, plus null, so that singleton or
                // excluded layers are written as null.
                if (layerSettings == null || layerSettings.excludeInParcel() || layerSettings.isSingleton()) {
                    dest.writeParcelable(null, flags);
                } else {
                    dest.writeParcelable(this.layerSettings, flags);
                }

                // The flag byte lets the Parcel constructor know whether a nested SaveState
                // follows.
                if (saveState != null) {
                    dest.writeByte((byte) 1);
                    saveState.writeToParcel(dest, flags);
                } else {
                    dest.writeByte((byte) 0);
                }
            }

        }

    }
}
