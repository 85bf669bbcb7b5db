package app.cxy

import bundle.BundleFactory
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This is meant to send first_open up to five times in all, and the stored count tracks how many
 * sends succeeded.
 */
object FirstOpenUploadJob {
    /**
     * 处理 First Open 事件上传
     * @param scope CoroutineScope 协程作用域
     */
    suspend fun upload(scope: CoroutineScope) {
        val kv = MMKV.e()
        val count = kv.c("first_open_count")
        if (count >= 5) return
        val targetCount = 6
        // Starting at count 2, sends run for i = 3, 4 and 5. Launches are spaced 10 seconds apart,
        // but results can record out of order.
        for (i in (count + 1) until targetCount) {
            scope.launch {
                val bundle = BundleFactory.create()
                val uploadRes = CxyUp.uploadJson("first_open", CxyJson.buildEventJson(bundle, "first_open").toString())
                if (uploadRes) {
                    kv.i(i, "first_open_count")
                }
            }
            delay(10000)
        }
    }
}
