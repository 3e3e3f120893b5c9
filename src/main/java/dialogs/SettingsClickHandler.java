package dialogs;

/** The type of SettingsActivity.clickHandler, which nothing sets. */
public interface SettingsClickHandler {
}
