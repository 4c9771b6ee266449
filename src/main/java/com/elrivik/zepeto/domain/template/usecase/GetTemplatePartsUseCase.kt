/*
 * Exposes a template's parts as a stream by passing the template id straight to the repository.
 */
package com.elrivik.zepeto.domain.template.usecase

import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.domain.template.repository.TemplateRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetTemplatePartsUseCase @Inject constructor(
    private val repository: TemplateRepository
) {
    /**
     * As an operator it is called like a function, e.g. useCase(templateId), with no filtering or
     * mapping.
     */
    operator fun invoke(templateId: String): Flow<List<Part>> {
        return repository.getTemplateParts(templateId)
    }
}
