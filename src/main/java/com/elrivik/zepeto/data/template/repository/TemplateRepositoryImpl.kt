package com.elrivik.zepeto.data.template.repository

import com.google.gson.reflect.TypeToken
import com.elrivik.zepeto.data.template.datasource.TemplateDataSource
import com.elrivik.zepeto.data.template.model.TemplateEntity
import com.elrivik.zepeto.data.template.model.TemplatePartsEntity
import com.elrivik.zepeto.data.template.model.toPart
import com.elrivik.zepeto.data.template.model.toTemplate
import com.elrivik.zepeto.data.util.JsonParser
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.domain.template.model.Template
import com.elrivik.zepeto.domain.template.repository.TemplateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 템플릿 레포지토리 구현체
 */
@Singleton
class TemplateRepositoryImpl @Inject constructor(
    private val templateDataSource: TemplateDataSource,
    private val jsonParser: JsonParser
) : TemplateRepository {
    /**
     * 템플릿 조회
     *
     * 1. Local - RoomDB 에서 categoryId 에 해당하는 템플릿 리스트를 가져옴
     * 2. 1번에서 가져온 리스트가 있다면 이 리스트를 리턴함
     * 3. 리스트가 없다면 Assets 에서 json 파일을 읽어와서 RoomDB 에 삽입
     * 4. 읽어온 리스트를 리턴
     *
     * 리턴하는 리스트는 id 의 9번째 글자부터를 숫자로 보고 내림차순 정렬한다.
     *
     * @param categoryId
     */
    override fun getTemplates(categoryId: String): Flow<List<Template>> = flow {
        val localTemplates = templateDataSource.getTemplates(categoryId)
        if (localTemplates.isNotEmpty()) {
            // Ids must be at least 8 characters with digits after that, or substring/toInt throws
            // and fails the flow. For example, "template12" sorts as 12, so it comes before
            // "template9", unlike a plain string sort.
            emit(localTemplates.map { it.toTemplate() }
                .sortedByDescending { it.id.substring(8).toInt() })
        } else {
            val data = jsonParser.context.assets.open("item_template.json").bufferedReader().use { it.readText() }

            val templates = jsonParser.gson.fromJson<List<TemplateEntity>>(
                data,
                object : TypeToken<List<TemplateEntity>>() {}.type)
            // Stored before emitting so a later call with this category is served from Room.
            templateDataSource.insertAllTemplates(templates)
            // Only this category's templates, as Room gives them; a category without templates of
            // its own (CATEGORY_ALL) gets all of them.
            emit(templates.filter { it.categoryId == categoryId }.ifEmpty { templates }.map { it.toTemplate() }
                .sortedByDescending { it.id.substring(8).toInt() })
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 템플릿 파츠 정보
     *
     * 1. Local - RoomDB 에 저장된 템플릿 파츠를 모두 삭제한다
     * 2. Local - RoomDB 에서 templateId 를 기준으로 TemplatePartsEntity() 를 가져온다
     * 3. 2번 결과 조회 값이 있다면 리턴한다.
     * 4. 없다면 Assets 폴더에서 json 파일을 읽어와서 List<TemplatePartsEntity>() 로 변환 후 RoomDB 에 저장한다.
     * 5. 4번 결과의 파츠 중 templateId 파라미터와 일치하는 결과만 필터링 한 후 리턴한다.
     */
    override fun getTemplateParts(templateId: String): Flow<List<Part>> = flow {
        // This runs before the lookup, so the lookup only sees parts stored after this clear.
        templateDataSource.clearAllTemplateParts()
        val templateParts = templateDataSource.getTemplateParts(templateId)
        // A null result and an empty parts list both fall through to the asset.
        if (!templateParts?.parts.isNullOrEmpty()) {
            emit(templateParts?.parts?.map { it.toPart() }.orEmpty())
        } else {
            val data = jsonParser.context.assets.open("item_template_parts.json").bufferedReader().use { it.readText() }

            val allTemplateParts = jsonParser.gson.fromJson<List<TemplatePartsEntity>>(
                data,
                object : TypeToken<List<TemplatePartsEntity>>() {}.type)
            templateDataSource.insertAllTemplateParts(allTemplateParts)
            // The asset holds parts for every template, so only parts matching templateId are
            // emitted. If none match, the list is empty.
            emit(
                allTemplateParts
                    .flatMap { it.parts }
                    .filter { it.templateId == templateId }
                    .map { it.toPart() }
            )
        }
    }.flowOn(Dispatchers.IO)
}
