/*
 * Exposes the category list and the templates of the selected category to a screen.
 * onCategorySelected stores an id, and templates then switches to the repository stream for that
 * id, dropping the previous stream.
 */
package com.elrivik.zepeto.make

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrivik.zepeto.domain.category.model.Category
import com.elrivik.zepeto.domain.category.repository.CategoryRepository
import com.elrivik.zepeto.domain.template.model.Template
import com.elrivik.zepeto.domain.template.repository.TemplateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MakeViewModel @Inject constructor(
    categoryRepository: CategoryRepository,
    templateRepository: TemplateRepository,
) : ViewModel() {

    /**
     * Lazily starts collecting at the first subscriber and keeps going until viewModelScope ends;
     * an empty list is shown until the first emission.
     */
    val categories: StateFlow<List<Category>> = categoryRepository.categories
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * A fixed starting id lets templates load before any selection is made.
     */
    private val _selectedCategoryId = MutableStateFlow("CATEGORY01")
    val selectedCategoryId: StateFlow<String> = _selectedCategoryId.asStateFlow()

    val templates: StateFlow<List<Template>> = selectedCategoryId
        .flatMapLatest { templateRepository.getTemplates(it) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun onCategorySelected(categoryId: String) {
        _selectedCategoryId.value = categoryId
    }
}
