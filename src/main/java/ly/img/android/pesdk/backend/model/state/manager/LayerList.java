/*
 * Holds layer settings in a list whose iterators come from a static pool of REUSE_COUNT slots
 * shared by every LayerList. iterator() delegates to obtainIterator(), which rebinds the first
 * pooled iterator flagged as recycled or else builds a new one. When hasNext() finds the end, it
 * calls recycle(), which clears the list reference and parks the iterator in a free pool slot.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

public final class LayerList extends ArrayList<AbsLayerSettings> {

    public LayerList(LayerListSettings layerListSettings) {
    }

    public static class Itr implements Iterator<AbsLayerSettings> {
        public volatile boolean isRecycled = false;
        public LayerList layerList = null;
        /**
         * Size captured at init, so elements appended later in the same iteration are not visited.
         */
        public int limit = 0;
        public int cursor = 0;

        public Itr(LayerList layerList) {
            init(layerList);
        }

        @Override
        public boolean hasNext() {
            // Reaching the end recycles the iterator; after that next() returns null because
            // layerList has been cleared.
            if (cursor < limit) {
                return true;
            } else {
                recycle();
                return false;
            }
        }

        @Override
        public AbsLayerSettings next() {
            return layerList != null ? layerList.get(cursor++) : null;
        }

        public void init(LayerList layerList) {
            this.layerList = layerList;
            this.limit = layerList.size();
            this.cursor = 0;
        }

        // Returns this iterator to the shared pool so it can be reused.
        public void recycle() {
            if (!isRecycled) {
                synchronized (reusePool) {
                    isRecycled = true;
                    layerList = null;
                    // Takes the first empty slot; if all 1000 slots are occupied, the iterator is
                    // left for garbage collection.
                    for (int i = 0; i < REUSE_COUNT; i++) {
                        if (reusePool[i] == null) {
                            reusePool[i] = this;
                            break;
                        }
                    }
                }
            }
        }
    }

    public static final int REUSE_COUNT = 1000;
    public static final Itr[] reusePool = new Itr[REUSE_COUNT];


    @NonNull
    @Override
    public Iterator<AbsLayerSettings> iterator() {
        return obtainIterator();
    }


    public Itr obtainIterator() {
        synchronized (reusePool) {
            for (int i = 0; i < REUSE_COUNT; i++) {
                Itr itr = reusePool[i];
                if (itr != null) {
                    reusePool[i] = null;
                    if (itr.isRecycled) {
                        itr.init(this);
                        return itr;
                    }
                }
            }
        }
        return new Itr(this);
    }


    /**
     * Index of the last element, or -1 when the list is empty.
     */
    public int topLayerIndex() {
        return size() - 1;
    }

}
