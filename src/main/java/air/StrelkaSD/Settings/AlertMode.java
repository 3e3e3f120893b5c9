package air.StrelkaSD.Settings;

/**
 * How a camera type is announced. The order is fixed: SettingsNotificationsMode switches on the
 * ordinal (0 always ... 5 never).
 */
public enum AlertMode {
    always,
    always_with_beeper,
    always_except_low_speed,
    overspeed,
    visualonly,
    never
}
