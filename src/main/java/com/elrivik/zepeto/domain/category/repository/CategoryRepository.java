/*
 * Declares the category data source, exposing the category list as a coroutine Flow.
 */
package com.elrivik.zepeto.domain.category.repository;

import com.elrivik.zepeto.domain.category.model.Category;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface CategoryRepository {
    @NotNull
    Flow<List<Category>> getCategories();
}
