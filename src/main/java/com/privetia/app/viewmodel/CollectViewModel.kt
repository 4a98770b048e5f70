package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.privetia.app.ext.request
import com.privetia.app.model.CollectBean
import com.privetia.app.network.api
import com.privetia.app.ui.mine.DeleteAction
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.network.ResultState

class CollectViewModel : BaseViewModel() {
    /** A page of the collection; null when the request failed. */
    val collectData = MutableLiveData<CollectBean?>()
    /** The result of a removal. */
    val deleteResult = MutableLiveData<ResultState<List<String>>>()
    /** A removal that emptied the whole collection. */
    val favData = MutableLiveData<DeleteAction>()

    fun requestCollectionList(page: Int, pageSize: Int, type: Int, isShowDialog: Boolean) {
        val params = mapOf("page" to "$page", "pageSize" to "$pageSize", "type" to "$type")
        request({ api.getCollectList(getRequestMap(params)) },
            { collectData.value = it }, { collectData.value = null }, isShowDialog)
    }

    /** Removes the movies with these ids from the collection of type, or all of them with ALL. */
    fun deleteCollect(ids: List<String>, type: Int, action: DeleteAction) {
        val body = getRequestBody(
            mapOf("ids" to ids.joinToString(","), "type" to "$type", "all" to if (action == DeleteAction.ALL) "1" else "0")
        )
        deleteResult.value = ResultState.Loading
        request({ api.deleteCollect(body) }, {
            deleteResult.value = ResultState.Success(it)
            if (action == DeleteAction.ALL) favData.value = DeleteAction.ALL
        }, { deleteResult.value = ResultState.Error(it) })
    }
}
