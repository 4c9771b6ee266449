/*
 * Captures the generic List<Category> type so Gson can deserialize a JSON array into it.
 */
package com.elrivik.zepeto.data.category.repository

import com.google.gson.reflect.TypeToken
import com.elrivik.zepeto.domain.category.model.Category

class CategoryListTypeToken : TypeToken<List<Category>>()
