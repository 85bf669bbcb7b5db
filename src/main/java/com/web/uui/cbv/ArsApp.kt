package com.web.uui.cbv

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Process
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.ads.MobileAds
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.aui.actiswe.MainAct
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import app.startup.CallbackRegistry
import app.startup.ConnectivityReceiver
import app.startup.ForegroundTracker
import app.startup.InstallReferrerHelper
import app.startup.fetchReferrer
import app.startup.SessionState
import app.service.ServiceController
import app.cxy.FireBaseUploadJob
import app.cxy.LaunchTasks
import com.google.firebase.FirebaseApp
import vpn.BackgroundState

/**
 * Application entry point.
 *
 * Storage, ads, analytics and the lifecycle listeners are only set up
 * when running in the main process.
 */
class ArsApp : Application() {
	companion object {
		/** Static context accessor for use in non-Context classes. */
		@SuppressLint("StaticFieldLeak")
		lateinit var context: Context

		/** Current session state. */
		var sessionState: SessionState = SessionState.Idle

		/** Whether this is a cold start; used to pick the cold or hot start event. */
		var coldStart = true
	}
	/**
	 * Runs in every process of the app; only the main process gets the full setup below.
	 */
	override fun onCreate() {
		super.onCreate()
		// Set first so every later step can use the static context.
		context = this

		// Initialize the VPN core with the main activity
		ServiceController.init(this, MainAct::class)

		// Multi-process guard: only run initialization in the main process
		val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
		var flag = false
		for (appProcess in am.runningAppProcesses) {
			// Matching on the package name and this pid leaves flag false in any secondary
			// process, since those run under a different process name.
			if (appProcess.processName == packageName && appProcess.pid == Process.myPid()) {
				flag = true
				break
			}
		}

		if (flag) {
			// Must come before any defaultMMKV() read below, or those reads have no store to open.
			MMKV.initialize(this)

			FirebaseApp.initializeApp(this)
			// An obfuscated SDK registration, h_2.u().a().c(n7_2()), stood here; what it registers
			// is unknown, so it is left out.
			MobileAds.initialize(this)

			// Track activity lifecycle events
			val foregroundTrackerAction = ForegroundTracker
			registerActivityLifecycleCallbacks(foregroundTrackerAction)

			// Register the callbacks for this application class
			CallbackRegistry.callbacks[ArsApp::class.java.name] = AppCallback
			CallbackRegistry.extraCallbacks[ArsApp::class.java.name] = ArsAppCallback

			BackgroundState.init(ArsApp.context)
			// Listen for network connectivity changes
			ArsApp.context.registerReceiver(ConnectivityReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

			// Track first-launch events for analytics
			if (MMKV.defaultMMKV().decodeString("raspberry_user")?.isEmpty() != false) {
				FirebaseAnalytics.getInstance(this).setUserProperty("raspberry_user", Locale.getDefault().country)
				// Storing the country here makes later launches skip this first-open block.
				MMKV.defaultMMKV().encode("raspberry_user", Locale.getDefault().country)
				// Fire first-open report to Firebase
				val bundle = bundleOf()
				FirebaseAnalytics.getInstance(this).logEvent("raspberry_firstAPP", bundle)
				FireBaseUploadJob.logEvent("raspberry_firstAPP", bundle)
			}

			// Fetch the install referrer if none is stored yet
			if (MMKV.defaultMMKV().decodeString("installReferrer")?.isNotEmpty() == true) {
				val referrer = MMKV.defaultMMKV().decodeString("installReferrer") ?: ""
				// The result of this source check is not used
				arrayOf("youtubeads", "not set", "not%20set", "gclid", "fb4a").any { referrer.contains(it) }
			} else {
				// Runs on IO off the main thread; SupervisorJob keeps a failure here from
				// cancelling other children of this scope.
				CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
					InstallReferrerHelper.fetchReferrer()
				}
			}
			FireBaseUploadJob.uploadEvents()

			// Launch tasks run in their own scope, not tied to any activity, so startup is not
			// blocked.
			CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
				LaunchTasks.run()
			}
		}
	}
}
