package com.elrivik.zepeto.domain.my.repository;

import androidx.paging.PagingData;

import com.elrivik.zepeto.domain.my.model.MyItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MyRepository {
    /**
     * Suspending calls return Object because the result is either the outcome or the coroutine
     * suspension marker, so it is nullable.
     */
    @Nullable
    Object deleteMyItem(int id, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getMyItem(int id, @NotNull Continuation<? super MyItem> continuation);

    /**
     * Returns a paged stream for one category string.
     */
    @NotNull
    Flow<PagingData<MyItem>> getMyItems(@NotNull String category);

    @Nullable
    Object insertMyItem(@NotNull MyItem myItem, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<List<String>> observeDistinctCategories();
}
