package app.cxy

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FireBaseUploadJob {
    /**
     * 处理 Firebase 事件上传
     * @param eventName String 事件名称
     * @param params Bundle 事件参数
     * @return Boolean 是否发送成功
     */
    suspend fun upload(
        eventName: String,
        params: Bundle
    ):Boolean {
            val json = CxyJson.buildEventJson(params, eventName)
            return CxyUp.uploadJson(eventName, json.toString())
    }

    /** The upload as a block for CxyUp.uploadScope.launch. */
    operator fun invoke(eventName: String, params: Bundle): suspend CoroutineScope.() -> Unit = { upload(eventName, params) }

    /** Uploads the event in the background, in the upload scope. */
    @JvmStatic
    fun logEvent(eventName: String, params: Bundle) {
        CxyUp.uploadScope.launch(block = FireBaseUploadJob(eventName, params))
    }

    /** Sends the kept events of failed uploads. */
    @JvmStatic
    fun uploadEvents() {
        CxyUp.uploadCachedEvents()
    }
}
