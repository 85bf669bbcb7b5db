package app.cxy

import androidx.core.os.bundleOf
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This sends first_open up to five times in all, and the stored count tracks how many sends
 * succeeded.
 */
object FirstOpenUploadJob {
    /**
     * 处理 First Open 事件上传
     * @param scope CoroutineScope 协程作用域
     */
    suspend fun upload(scope: CoroutineScope) {
        val kv = MMKV.defaultMMKV()
        val count = kv.decodeInt("first_open_count")
        if (count >= 5) return
        val targetCount = 6
        // Starting at count 2, sends run for i = 3, 4 and 5. Launches are spaced 10 seconds apart,
        // and each success adds one to the count, in whatever order results come.
        for (i in (count + 1) until targetCount) {
            scope.launch {
                val bundle = bundleOf()
                val uploadRes = CxyUp.uploadJson("first_open", CxyJson.buildEventJson(bundle, "first_open").toString())
                if (uploadRes) {
                    synchronized(kv) { kv.encode("first_open_count", kv.decodeInt("first_open_count") + 1) }
                }
            }
            delay(10000)
        }
    }
}
