package vpn

/**
 * Connection states of the main screen; BackgroundState.status holds the state of the VPN core.
 */
sealed class VpnStatus {
    object IdleStatus : VpnStatus()

    /**
     * Pinging and Disconnecting are screen states. BackgroundState's own code sets only Idle,
     * Connecting and Connected.
     */
    object PingingStatus : VpnStatus()

    object ConnectingStatus : VpnStatus()

    object ConnectedStatus : VpnStatus()

    object DisconnectingStatus : VpnStatus()
}
