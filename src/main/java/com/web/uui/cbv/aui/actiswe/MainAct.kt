/*
 * Runs the main VPN screen. It binds a MainViewModel to the layout, maps each VpnStatus to texts,
 * icons, drawables and button enablement, and starts a connection once the VPN permission is
 * granted. A connect uses the user's chosen server if it is still in PingManager.servers, or else
 * a weighted random one from VpnConfigStore. It then hands both to BackgroundState.connect with
 * two callbacks, and each one launches its follow-up steps as BackgroundState.job, which blocks
 * back while active. onCreate registers listeners and handlers in shared registries; onResume
 * preloads ads, may show the home ad and pings all servers.
 */
package com.web.uui.cbv.aui.actiswe

import android.net.VpnService
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.redraspberry.delicious.R
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.ArsApp
import app.ads.AdHelper
import app.ads.AdSlot
import app.ads.showAdForState
import app.cxy.FireBaseUploadJob
import app.binding.ActMainBinding
import contract.VpnPermissionContract
import app.flows.BindingSwitchClickListener
import app.flows.ShowAdResultHandler
import app.flows.ConnectToggleClickListener
import app.flows.ConnectStateHandler
import app.flows.ForegroundDelayCancelHandler
import app.flows.ImmersiveActivity
import app.flows.InstallReferrerChecker
import app.flows.OpenListClickListener
import app.flows.PingingAdContinuation
import app.flows.VpnConfigSelectedHandler
import app.flows.VpnPermissionCallback
import logging.Logger
import app.progress.MainViewModel
import app.flows.showConnecting
import app.flows.showPinging
import app.startup.CallbackRegistry
import app.startup.SessionState
import app.startup.InstallReferrerHelper
import app.startup.PingManager
import app.service.ServiceController
import vpn.BackgroundState
import vpn.VpnConfig
import vpn.VpnConfigStore
import vpn.VpnStatus
import java.util.ArrayList
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class MainAct : ImmersiveActivity() {
    /**
     * Set in onCreate; reading it or model before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActMainBinding

    lateinit var model: MainViewModel

    /**
     * Set when the permission dialog opens, so the onResume that follows the dialog skips the home
     * ad and its event; onResume then clears it.
     */
    var vpnPermissionRequested = false

    @JvmField
    var connectJob: Job? = null

    /**
     * registerForActivityResult must run before the activity is STARTED, which a property
     * initializer satisfies; the granted or denied result goes to VpnPermissionCallback.
     */
    val vpnPermissionLauncher =
        registerForActivityResult(VpnPermissionContract(), VpnPermissionCallback(this))

    /**
     * Shows the connecting state, then waits at most 15 s for the animation; withTimeoutOrNull
     * returns null on timeout instead of throwing, so endAnim runs either way.
     */
    suspend fun showConnecting() {
        Logger.log("开始 show connecting")
        setConnectState(VpnStatus.ConnectingStatus)
        withTimeoutOrNull(15000L) {
            // With one argument this call resolves to the imported app.flows.showConnecting, not
            // this method; this is the timeout block's CoroutineScope.
            showConnecting(this)
        }
        model.endAnim(VpnStatus.ConnectingStatus)
        Logger.log("结束 show connecting")
    }

    fun showAdForState(mode: Int, callback: (Boolean) -> Unit) {
        Logger.log("开始 show " + (if (mode == 1) "connecting ad" else "disconnecting ad"))
        val rconnect = AdSlot.rconnect
        // mode 1 maps to the first ConnectStage and 2 to the second; any other mode gives a null
        // stage. rconnect is a shared slot, so the stage stays set for later users.
        rconnect.connectStage = AdSlot.ConnectStage.values().getOrNull(mode - 1)
        showAdForState(rconnect, this, ShowAdResultHandler(mode, callback))
    }

    suspend fun showPinging() {
        Logger.log("开始 show pinging")
        withTimeoutOrNull(15000L) {
            showPinging(this)
        }
        model.endAnim(VpnStatus.PingingStatus)
        Logger.log("结束 show pinging")
    }

    /**
     * The caller stays suspended until PingingAdContinuation resumes the continuation; cancelling
     * the caller's coroutine also ends the wait.
     */
    suspend fun showPingingAd(): Unit = suspendCancellableCoroutine { continuation ->
        Logger.log("开始 show pinging ad")
        showAdForState(AdSlot.rping, this, PingingAdContinuation(continuation))
    }

    override fun onBackPressed() {
        BackgroundState.job?.let { backgroundState ->
            if (backgroundState.isActive) return
        }
        // Moves the task to the background instead of finishing the activity.
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActMainBinding.inflate(layoutInflater)
        // Binding and model must exist before applyState and setConnectState below, which read
        // model.
        binding.setViewModel(MainViewModel(this).also { model = it })

        setView(binding.root)

        // A default config makes connect() treat the selection as none chosen and pick a weighted
        // random server.
        val vpnConfig = VpnConfig(0).apply {
            isDefault = true
        }
        model.applyState(vpnConfig)

        val referrer = MMKV.defaultMMKV().decodeString("installReferrer") ?: ""
        // The close icon shows when the stored referrer contains any of these substrings, e.g.
        // "utm_source=gclid_x" gives true; a missing referrer becomes "" and gives false.
        val installReferrer = arrayOf(
            "youtubeads",
            "not set",
            "not%20set",
            "gclid",
            "fb4a"
        ).any { referrer.contains(it) }
        model.closeIconVisible.set(installReferrer)

        setConnectState(VpnStatus.IdleStatus)

        binding.closeButton.setOnClickListener(BindingSwitchClickListener(this))
        binding.layoutContent.setOnClickListener(ConnectToggleClickListener(this))
        binding.viewLine.setOnClickListener(OpenListClickListener(this))

        // Handlers are keyed by this class's name, so a newly created MainAct replaces the
        // previous one's entries.
        BackgroundState.onVpnSelected = VpnConfigSelectedHandler(this)

        val statusHandler = ConnectStateHandler(this)
        CallbackRegistry.extraCallbacks[MainAct::class.java.name] = statusHandler

        val delayCancelHandler = ForegroundDelayCancelHandler(this)
        CallbackRegistry.callbacks[MainAct::class.java.name] = delayCancelHandler

        InstallReferrerHelper.pendingCallback = InstallReferrerChecker(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceController.release()
        AdSlot.rhome.lastShowTime = 0L
    }

    fun connect() {

        // With no active network, the method returns before any state change or analytics event.
        if (ServiceController.connectivityManager().activeNetwork == null) {
            Logger.log("没有网络")
            Toast.makeText(this, R.string.net_tip, Toast.LENGTH_SHORT).show()
            return
        }

        Logger.log("开始连接")
        val bundle = bundleOf()
        FirebaseAnalytics.getInstance(this).logEvent("raspberry_link", bundle)
        FireBaseUploadJob.logEvent("raspberry_link", bundle)
        // The screen switches to pinging before the server is chosen, so it stays there even when
        // no server is found.
        setConnectState(VpnStatus.PingingStatus)

        val selected = BackgroundState.selectedConfig
        // A user-chosen, non-default config is used only while it is still in PingManager.servers;
        // otherwise configToConnect is null and BackgroundState.connect receives null.
        val configToConnect: VpnConfig? = if (selected != null && !selected.isDefault) {
            if (BackgroundState.selectedConfig in PingManager.servers) BackgroundState.selectedConfig else null
        } else {
            // Each server appears in the pool as often as its weight says
            val weighted = ArrayList<VpnConfig>()
            // Example: A with weight 3 and B with weight 0 give the pool [A, A, A, B], so A is
            // picked 3 times in 4.
            for (config in VpnConfigStore.configs()) {
                // If reading the weight or building the array throws, the config is still added
                // once.
                runCatching {
                    val weight = config.weight
                    if (weight <= 0) weighted.add(config) else weighted.addAll(Array(weight) { config })
                }.onFailure {
                    weighted.add(config)
                }
            }
            // Seeded with the current time, so each connect draws a different sequence.
            val random = Random(System.currentTimeMillis())
            // An empty store yields null rather than a failed nextInt call.
            if (weighted.isEmpty()) null else weighted[random.nextInt(0, weighted.size)]
        }

        // The test event is logged only when a server was found.
        configToConnect?.let {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(this).logEvent("raspberry_linkTest", bundle)
            FireBaseUploadJob.logEvent("raspberry_linkTest", bundle)
        }
        Logger.log("连接的服务器:$configToConnect")

        val serverLinkCallback = ServerLinkCallback(configToConnect, this)

        // On failure the retry steps (pinging ad included) run in a job on BackgroundState. Back is ignored
        // while that job is active.
        val failureCallback = {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(this).logEvent("raspberry_link_fail", bundle)
            FireBaseUploadJob.logEvent("raspberry_link_fail", bundle)
            BackgroundState.job = lifecycleScope.launch {
                OnConnectRetryStep(this@MainAct)()
            }
        }

        BackgroundState.connect(configToConnect, serverLinkCallback, failureCallback)
    }

    fun setConnectState(status: VpnStatus) {
        model.state = status
        // All three resources are shared by idle, pinging and connecting; only connected and
        // disconnecting use the connected button and disconnect progress bar.
        val idle = status == VpnStatus.IdleStatus
        val idleAnimRes = R.drawable.drawable_connect_progress_bar
        val idleBtnRes = R.drawable.drawable_connect_btn_disconnected
        val idleIcon = R.mipmap.ic_vpn_stopped

        val progressDrawable = model.progressDrawable
        val background = model.background
        val statusText = model.statusText

        val visible = model.visible
        val icon = model.icon
        val title = model.title
        val context = model.context

        // Each branch sets title, icon, visible, statusText, background and progressDrawable; the
        // percent suffix is the starting progress, e.g. connecting starts at "50%".
        when {

            idle -> {
                title.set(context.getString(R.string.connect_state_disconnected))
                icon.set(idleIcon)
                visible.set(false)
                statusText.set(context.getString(R.string.sconnect))
                background.set(idleBtnRes)
                progressDrawable.set(idleAnimRes)
                model.startProgressAnim(status)
            }

            status == VpnStatus.PingingStatus -> {
                title.set(context.getString(R.string.connect_state_ping))
                icon.set(idleIcon)
                visible.set(true)
                statusText.set(context.getString(R.string.spinging) + "0%")
                background.set(idleBtnRes)
                progressDrawable.set(idleAnimRes)
                model.startProgressAnim(status)
            }

            status == VpnStatus.ConnectingStatus -> {
                title.set(context.getString(R.string.connect_state_connecting))
                icon.set(idleIcon)
                visible.set(true)
                statusText.set(context.getString(R.string.sconnecting) + "50%")
                background.set(idleBtnRes)
                progressDrawable.set(idleAnimRes)
                model.startProgressAnim(status)
            }

            status == VpnStatus.ConnectedStatus -> {
                title.set(context.getString(R.string.connect_state_connected))
                icon.set(R.mipmap.ic_vpn_connected)
                visible.set(false)
                statusText.set(context.getString(R.string.connected))
                background.set(R.drawable.drawable_connect_btn_connected)
                progressDrawable.set(R.drawable.drawable_disconnect_progress_bar)
                model.startProgressAnim(status)
            }

            status == VpnStatus.DisconnectingStatus -> {
                title.set(context.getString(R.string.connect_state_disconnecting))
                icon.set(R.mipmap.ic_vpn_connected)
                visible.set(true)
                statusText.set(context.getString(R.string.disconnecting) + "0%")
                background.set(R.drawable.drawable_connect_btn_connected)
                progressDrawable.set(R.drawable.drawable_disconnect_progress_bar)
                model.startProgressAnim(status)
            }
        }
        // Loading is true only in the idle state.
        model.loading.apply {
            val idleShowLoading = true
            val connectedShowLoading = false
            val pingingShowLoading = false
            val connectingShowLoading = false
            val disconnectingShowLoading = false
            when {
                idle -> set(idleShowLoading)
                status == VpnStatus.PingingStatus -> set(pingingShowLoading)
                status == VpnStatus.ConnectingStatus -> set(connectingShowLoading)
                status == VpnStatus.ConnectedStatus -> set(connectedShowLoading)
                status == VpnStatus.DisconnectingStatus -> set(disconnectingShowLoading)
            }
        }

        // Both views are disabled only while connecting or disconnecting, so neither the server
        // list nor the toggle reacts mid-transition; idle, pinging and connected keep them
        // enabled.
        val disabled = status == VpnStatus.ConnectingStatus || status == VpnStatus.DisconnectingStatus
        binding.viewLine.isEnabled = !disabled
        val disable = status == VpnStatus.ConnectingStatus || status == VpnStatus.DisconnectingStatus
        binding.layoutContent.isEnabled = !disable
    }

    fun checkVpnPermission() {
        // VpnService.prepare returns null when permission is already granted, so connect runs
        // directly; otherwise it returns the system dialog intent.
        val intent = VpnService.prepare(this)
        if (intent == null) {
            connect()
        } else {
            Logger.log("没有 vpn 权限，请求权限")
            vpnPermissionRequested = true
            val baseBundle = bundleOf()
            FirebaseAnalytics.getInstance(this).logEvent("raspberry_pm", baseBundle)
            FireBaseUploadJob.logEvent("raspberry_pm", baseBundle)
            vpnPermissionLauncher.launch(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches a new coroutine in lifecycleScope, which is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            // The short delay lets the lifecycle settle first. The checks below then drop the work
            // if the app is not in the foreground or the screen has already left RESUMED.
            delay(153L)
            if (ArsApp.sessionState != SessionState.Foreground) {
                return@launch
            }
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return@launch
            }
            AdHelper.preload(
                AdSlot.rhome,
                AdSlot.rping,
                AdSlot.rconnect,
                AdSlot.rresult,
            )

            // Users located in mainland China are told so and the app quits
            val country = MMKV.defaultMMKV().decodeString("loweweCon")
            if ((country ?: "").contains("cn", ignoreCase = true)) {
                Toast.makeText(this@MainAct, R.string.ip_tip, Toast.LENGTH_SHORT).show()
                delay(3000L)
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // Skipped on the resume right after the permission dialog; the flag is then cleared so
            // later resumes show the home ad again.
            if (!vpnPermissionRequested) {
                val autoBundle = bundleOf()
                FirebaseAnalytics.getInstance(this@MainAct).logEvent("raspberry_1", autoBundle)

                FireBaseUploadJob.logEvent("raspberry_1", autoBundle)
                showAdForState(AdSlot.rhome, this@MainAct, null)
            }
            vpnPermissionRequested = false
            // Servers are pinged on every resume that passes the checks above.
            PingManager.pingAll()
        }
    }

    /**
     * Passed to BackgroundState.connect with the chosen config, or null if none was found.
     */
    class ServerLinkCallback(
        val config: VpnConfig?,
        val activity: MainAct
    ) : () -> Unit {
        override fun invoke() {
            // Logs the server name under "rot"; the value is null when no server was chosen.
            val bundle = bundleOf("rot" to config?.name)
            FirebaseAnalytics.getInstance(activity).logEvent("raspberry_link2", bundle)
            FireBaseUploadJob.logEvent("raspberry_link2", bundle)
            // The connect steps run as BackgroundState.job, so back stays blocked until
            // they have shown the connecting ad.
            BackgroundState.job = activity.lifecycleScope.launch {
                OnConnectFirstStep(activity).invoke()
            }
        }
    }
}
