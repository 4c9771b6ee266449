/*
 * Collector that passes each emitted list of template parts, even an empty one, to the view model
 * as a LoadPartsSuccess event.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TemplatePartsCollector(
    private val model: MakeDetailViewModel
) : FlowCollector<List<Part>> {

    override suspend fun emit(it: List<Part>) {
        model.sendEvent(MakeDetailEvent.LoadPartsSuccess(it))
    }
}
