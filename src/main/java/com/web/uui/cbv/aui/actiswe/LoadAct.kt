/*
 * Shows the loading screen, settles the notification permission step, then runs the loading flow
 * and logs start events. onResult is set before the permission check because the check may invoke
 * it at once; otherwise loading starts only when the permission launcher reports back. Each event
 * goes both to Firebase Analytics and to FireBaseUploadJob.
 */
package com.web.uui.cbv.aui.actiswe

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.lifecycle.lifecycleScope
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.ArsApp
import app.flows.ImmersiveActivity
import app.flows.LoadStartCoroutine
import app.progress.LoadViewModel
import app.binding.ActLoadBinding
import app.cxy.FireBaseUploadJob
import kotlinx.coroutines.launch

class LoadAct : ImmersiveActivity() {

	lateinit var model: LoadViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val inflater = layoutInflater
		val binding = ActLoadBinding.inflate(inflater)
		model = LoadViewModel()
		binding.setViewModel(model)

		binding.root.let {
			setView(it)
		}

		// Continue loading once the notification permission step is done
		onResult = {
			startLoading()
		}

		val nm = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
		// areNotificationsEnabled exists only from API 24, so older devices count as enabled.
		val enable = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || nm.areNotificationsEnabled()
		// The stored notificationAsked flag limits the prompt to one showing; later launches load
		// even if it was denied.
		if (enable || MMKV.defaultMMKV().decodeBool("notificationAsked")) {
			onResult?.invoke(true)
		} else {
			// POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
			// the prompt.
			if (Build.VERSION.SDK_INT >= 33) {
				permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
				MMKV.defaultMMKV().encode("notificationAsked", true)
			} else {
				onResult?.invoke(true)
			}
		}

		// Only the cold branch also flushes queued events with uploadEvents.
		if (ArsApp.coldStart) {
			val bundle = bundleOf()
			FirebaseAnalytics.getInstance(this).logEvent("raspberry_cold", bundle)
			FireBaseUploadJob.logEvent("raspberry_cold", bundle)
			FireBaseUploadJob.uploadEvents()
		} else {
			val bundle = bundleOf()
			FirebaseAnalytics.getInstance(this).logEvent("raspberry_hot", bundle)
			FireBaseUploadJob.logEvent("raspberry_hot", bundle)
		}
		val bundle = bundleOf()
		FirebaseAnalytics.getInstance(this).logEvent("raspberry_loading", bundle)
		FireBaseUploadJob.logEvent("raspberry_loading", bundle)
	}

	// Starts the loading flow in this screen's lifecycle scope
	fun startLoading() {
		lifecycleScope.launch { LoadStartCoroutine(this@LoadAct)() }
	}

	// Back presses are ignored on the loading screen
	override fun onBackPressed() {

	}

	override fun onDestroy() {
		super.onDestroy()
		// Any error from cancelling the animation is swallowed, so destruction carries on.
		runCatching {
			model.cancelAnimation()
		}
	}

}
