/*
 * Callback through which a list item asks its owner to save or delete a MyItemHistory entry; both
 * methods expect a non-null item.
 */
package com.elrivik.zepeto.ui.base.listeners;

import com.elrivik.zepeto.data.local.room.table.MyItemHistory;

import org.jetbrains.annotations.NotNull;

public interface RecyclerItemListener {
    void saveSelectedItem(@NotNull MyItemHistory item);
    void deleteSelectedItem(@NotNull MyItemHistory item);
}
