/*
 * Injected pass-through over TemplateDao: each method forwards its arguments to one DAO call and
 * returns that call's result unchanged, so the DAO's queries and insert conflict rules decide all
 * behaviour. Template parts are read one row at a time by id, while templates come back as a list
 * for an id.
 */
package com.elrivik.zepeto.data.template.datasource

import com.elrivik.zepeto.data.db.daos.TemplateDao
import com.elrivik.zepeto.data.template.model.TemplateEntity
import com.elrivik.zepeto.data.template.model.TemplatePartsEntity
import javax.inject.Inject

class TemplateDataSource @Inject constructor(
    private val templateDao: TemplateDao
) {
    suspend fun getTemplateParts(id: String): TemplatePartsEntity? {
        return templateDao.getTemplatePartsById(id)
    }

    suspend fun insertAllTemplateParts(templateParts: List<TemplatePartsEntity>) {
        templateDao.insertAllTemplateParts(templateParts)
    }

    suspend fun clearAllTemplateParts() {
        templateDao.clearAllTemplateParts()
    }

    suspend fun getTemplates(id: String): List<TemplateEntity> {
        return templateDao.getTemplates(id)
    }

    suspend fun insertAllTemplates(templates: List<TemplateEntity>) {
        templateDao.insertAllTemplates(templates)
    }
}
