/*
 * Declares the template data source: for a category string it exposes coroutine Flows of that
 * category's Part list and Template list.
 */
package com.elrivik.zepeto.domain.template.repository;

import com.elrivik.zepeto.domain.template.model.Part;
import com.elrivik.zepeto.domain.template.model.Template;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface TemplateRepository {
    @NotNull
    Flow<List<Part>> getTemplateParts(@NotNull String category);

    @NotNull
    Flow<List<Template>> getTemplates(@NotNull String category);
}
