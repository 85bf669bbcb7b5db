package app.cxy

import android.os.Bundle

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
}
