package dialogs;

/** The type of SettingsActivity.changeHandler, which nothing sets. */
public interface SettingsChangeHandler {
}
