/*
 * Loads AdMob ads for a slot by trying its configured ad units in priority order and caching the
 * first one that succeeds. AdLoader.load checks limits, any running job and the slot's cache. It
 * then reads the slot's unit list from AdConfig and launches a coroutine in scope that calls
 * tryLoadAds up to twice. tryLoadAds turns each callback-based SDK load into a suspension and
 * hands the continuation to the callbacks. Test and live loads keep separate jobs and caches on
 * the slot, chosen by isTest.
 */
package app.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.web.uui.cbv.ArsApp

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONArray

@JvmField
val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

/**
 * Tries units in list order and returns the first non-null result, or null when every unit fails
 * or is skipped.
 */
suspend fun tryLoadAds(
    slot: AdSlot,
    adInfos: List<AdIdInfo>,
    isTest: Boolean
): AdIdInfo? {
    for (info in adInfos) {
        if (info.placementType != "admob") {
            AdHelper.log(slot, isTest, "不支持的广告平台")
            continue //只处理AdMob平台
        }
        val ret = when (info.type) {
            "app_open" -> {
                AdHelper.log(slot, isTest, "开始加载 ${info.adId}||${info.priority}")
                // Suspends until a callback settles the continuation, so the next unit is tried
                // only after this one finishes.
                suspendCancellableCoroutine<AdIdInfo?> { continuation ->
                    AppOpenAd.load(
                        ArsApp.context,
                        info.adId, AdRequest.Builder().build(),
                        AppOpenAdLoadCallback(slot, isTest, info, continuation)
                    )
                }

            }

            "interstitial" -> {
                AdHelper.log(slot, isTest, "开始加载 ${info.adId}||${info.priority}")
                suspendCancellableCoroutine<AdIdInfo?> { continuation ->
                    InterstitialAd.load(
                        ArsApp.context,
                        info.adId, AdRequest.Builder().build(),
                        InterstitialAdLoadCallback(slot, isTest, info, continuation)
                    )
                }

            }

            "native" -> {
                AdHelper.log(slot, isTest, "开始加载 ${info.adId}||${info.priority}")
                // The native path hands the same continuation to two callbacks.
                suspendCancellableCoroutine<AdIdInfo?> { continuation ->
                    val adLoader =
                        com.google.android.gms.ads.AdLoader.Builder(ArsApp.context, info.adId)
                            .forNativeAd(
                                NativeAdLoadCallback(slot, isTest, info, continuation)
                            ).withAdListener(
                                AdShowCallback(slot, isTest, info, continuation)
                            )
                            .build()
                    val req = AdRequest.Builder().build()
                    adLoader.loadAd(req)

                }
            }

            else -> {
                AdHelper.log(slot, isTest, "不支持的广告类型")
                // An unknown type counts as a failure, so the loop moves on to the next unit.
                null
            }
        }
        if (ret != null) {
            return ret
        }
    }
    return null
}

/**
 * A continuation that is no longer active is cancelled rather than resumed, so a late or second
 * result is not delivered.
 */
fun resumeWithResult(continuation: CancellableContinuation<AdIdInfo?>, info: AdIdInfo?) {
    if (continuation.isActive) {
        continuation.resume(info)
    } else {
        continuation.cancel(null)
    }
}

object AdLoader {
    @JvmStatic
    fun load(slot: AdSlot): Job? {
        //是不是测试广告
        val isTest = ConfigManager.isTestEnabled() && AdHelper.isDebuggable()
        // rconnect 每次都重置计数
        if (slot == AdSlot.rconnect) {
            // This happens before AdLimit is checked, so the limit check sees a zero count for
            // this slot.
            slot.count = 0
        }
        //判断是否还能加载
        if (AdLimit(slot).isLimited()) {
            return null
        }
        // 已有正在进行的加载则直接返回
        val loadingJob = if (isTest) {
            slot.testJob
        } else {
            slot.job
        }
        // A still-active job is returned so that callers share the running load instead of
        // starting another.
        loadingJob?.let {
            if (it.isActive) {
                AdHelper.log(slot, isTest, "正在加载中")
                return if (isTest) {
                    slot.testJob
                } else {
                    slot.job
                }
            }
        }
        // 清理缓存后判断当前广告格式是否已有缓存
        val hasCache = runCatching {
            // Expired entries are removed first so they never count as cache. Ordinals 0, 1 and 2
            // check adResponse, loadedAd and nativeAd, any other format counts as no cache, and
            // any exception yields false.
            if (isTest) {
                val cache = slot.testCache
                cache.removeAll { it.isExpired() }
                when (slot.format.ordinal) {
                    0 -> cache.any { it.adResponse != null }
                    1 -> cache.any { it.loadedAd != null }
                    2 -> cache.any { it.nativeAd != null }
                    else -> false
                }
            } else {
                val cache = slot.cache
                cache.removeAll { it.isExpired() }
                when (slot.format.ordinal) {
                    0 -> cache.any { it.adResponse != null }
                    1 -> cache.any { it.loadedAd != null }
                    2 -> cache.any { it.nativeAd != null }
                    else -> false
                }
            }
        }.getOrDefault(false)
        if (hasCache) {
            AdHelper.log(slot, isTest, "已经有缓存")
            // With a usable cache, the last stored job is returned, which may be null or already
            // finished.
            return if (isTest) {
                slot.testJob
            } else {
                slot.job
            }
        }
        // 从配置中读取该广告位的广告列表
        val adInfoList: List<AdIdInfo> = runCatching {
            val list = ArrayList<AdIdInfo>()
            // A missing positionInfo or slot entry gives an empty array and so an empty list.
            val array = AdConfig.getConfig().optJSONObject("positionInfo")?.optJSONArray(slot.name)
                ?: JSONArray()
            for (i in 0 until array.length()) {
                val json = array.optJSONObject(i)
                val id = json.optString("id")
                val type = json.optString("type")
                val pt = json.optString("pt")
                val pros = json.optInt("pros")
                list.add(AdIdInfo(pros, id, type, pt))
            }
            // Higher pros values are tried first, so units with 3, 1 and 5 are tried as 5, 3, 1.
            list.sortByDescending { it.priority }
            list
        }.getOrDefault(ArrayList())
        if (adInfoList.isEmpty()) {
            AdHelper.log(slot, isTest, "广告配置为空")
            return null
        }

        AdHelper.log(slot, isTest, "开始加载")
        //开始加载了
        val j = scope.launch {
            // The list is walked at most twice, and a success on either pass is cached with
            // addCache.
            var adInfo: AdIdInfo? = tryLoadAds(slot, adInfoList, isTest)
            if (adInfo != null) {
                //缓存这次广告
                slot.addCache(adInfo, isTest)
                AdHelper.log(slot, isTest, "加载结束")
                return@launch
            }
            //失败重试一次
            AdHelper.log(slot, isTest, "全部加载失败，重新加载")
            adInfo = tryLoadAds(slot, adInfoList, isTest)
            if (adInfo == null) {
                AdHelper.log(slot, isTest, "全部加载失败")
            } else {
                //缓存这次广告
                slot.addCache(adInfo, isTest)
            }
            AdHelper.log(slot, isTest, "加载结束")
        }
        // The job is stored before returning so that a later call sees it as active and reuses it.
        if (isTest) {
            slot.testJob = j
        } else {
            slot.job = j
        }
        return if (isTest) {
            slot.testJob
        } else {
            slot.job
        }
    }
}
