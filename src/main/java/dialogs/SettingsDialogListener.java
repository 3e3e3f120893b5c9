package dialogs;

/** The type of SettingsActivity.dialogListener, which nothing sets. */
public interface SettingsDialogListener {
}
