package alerts;

/** The type of SettingsAlertsActivity.presenter, which nothing sets. */
public interface AlertsPresenter {
}
