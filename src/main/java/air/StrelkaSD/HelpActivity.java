/*
 * Builds the help-and-support screen and routes every row tap to a web page, dialog, clipboard
 * copy or API request. Rows are looked up once in onCreate, and updateMenu then sets which of them
 * are visible from the device manufacturer and the shared AppSettings singleton. updateMenu runs
 * again from onStart, onResume and after developer mode is switched on, so the rows always follow
 * the current settings. Taps reach onItemClick, which picks its action from the tapped view's
 * resource entry name. Flags changed there (instructionOpened, developerMode) are saved to the
 * settings right away, and the report dialog is kept so onStop can dismiss it.
 */
package air.StrelkaSD;

import app.ui.ClickHandler;

import support.AboutDialog;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;

import compat.IntentLauncher;

import helpers.MapHelper;

import geo.GeoUtils;

import java.util.Calendar;
import java.util.Objects;

public class HelpActivity extends AppCompatActivity {

	/**
	 * Process-wide settings shared with other screens; each flag this screen changes is followed
	 * by save() so it persists.
	 */
	public final AppSettings settings = AppSettings.getInstance();
	public final ApiClient api = ApiClient.INSTANCE;
	/**
	 * Taps on the version row during the life of this instance; it is not saved, so a new activity
	 * starts again from zero.
	 */
	public int clickCount;
	/**
	 * Holds the last dialog shown from the report row so that onStop can dismiss it.
	 */
	public AlertDialog dialog;
	public View appVersionItem;
	public View appIdItem;
	public View fcmTokenItem;
	public ItemMenuDescriptionView huaweiItem;
	public ItemMenuDescriptionView xiaomiItem;
	public ItemMenuDescriptionView meizuItem;
	public ItemMenuDescriptionView oppoItem;
	public ItemMenuDescriptionView vivoItem;
	public ItemMenuDescriptionView generalRecommendationsItem;
	public ItemMenuDescriptionView aboutProgramItem;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.activity_help);

		final ActionBar actionBar = getSupportActionBar();
		// Throws NullPointerException if the theme provides no action bar, instead of failing
		// later.
		Objects.requireNonNull(actionBar).setTitle(getResources().getString(R.string.help_and_support));
		getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
		getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

		generalRecommendationsItem = findViewById(R.id.help_item_general_recommendations_description);
		xiaomiItem = findViewById(R.id.help_item_xiaomi_instructions);
		meizuItem = findViewById(R.id.help_item_meizu_instructions);
		appVersionItem = findViewById(R.id.help_item_app_version);
		huaweiItem = findViewById(R.id.help_item_huawei_instructions);
		oppoItem = findViewById(R.id.help_item_oppo_instructions);
		vivoItem = findViewById(R.id.help_item_vivo_instructions);
		aboutProgramItem = findViewById(R.id.help_item_help_question_about_program);
		appIdItem = findViewById(R.id.help_item_app_id);
		fcmTokenItem = findViewById(R.id.help_item_fcm_token);

		// Help counts as viewed once opened, unless this device has its own instruction row, which
		// marks it when opened (below).
		if (GeoUtils.isDeviceSpecificOk(this)) {
			settings.instructionOpened = true;
			settings.save();
		}
		// Every view field has been assigned by this point, which updateMenu needs because it
		// dereferences all of them.
		updateMenu();
	}

	@Override
	public final void onResume() {
		super.onResume();
		updateMenu();
	}

	@Override
	public final void onStart() {
		super.onStart();
		updateMenu();
	}

	@Override
	public final void onStop() {
		if (dialog != null)
			dialog.dismiss();
		super.onStop();
	}

	/**
	 * Hides all five manufacturer rows first, so each call starts from a clean state and at most
	 * one row ends up visible. If the manufacturer matches no case, all of them stay hidden and
	 * the general recommendations row keeps its default top line.
	 */
	public final void updateMenu() {
		meizuItem.setVisibility( View.GONE );
		xiaomiItem.setVisibility( View.GONE );
		huaweiItem.setVisibility( View.GONE );
		oppoItem.setVisibility( View.GONE );
		vivoItem.setVisibility( View.GONE);
		// Show only the background-work instructions for this device's manufacturer
		switch (Build.MANUFACTURER.toLowerCase()) {
			case "huawei":
			case "honor":
				huaweiItem.setVisibility( View.VISIBLE );
				generalRecommendationsItem.showTopMiddleLine();
				View huaweiBadge = huaweiItem.findViewById( R.id.badge );
				// Each visible instruction row shows its badge unless the settings say badges are
				// hidden.
				huaweiBadge.setVisibility( settings.isBadgeHidden() ? View.GONE : View.VISIBLE );
				break;
			case "zte":
			case "meizu":
				meizuItem.setVisibility( View.VISIBLE );
				generalRecommendationsItem.showTopMiddleLine();
				View meizuBadge = meizuItem.findViewById( R.id.badge );
				meizuBadge.setVisibility( settings.isBadgeHidden() ? View.GONE : View.VISIBLE );
				break;
			case "oppo":
				oppoItem.setVisibility( View.VISIBLE );
				generalRecommendationsItem.showTopMiddleLine();
				View oppoBadge = oppoItem.findViewById( R.id.badge );
				oppoBadge.setVisibility( settings.isBadgeHidden() ? View.GONE : View.VISIBLE );
				break;
			case "vivo":
				vivoItem.setVisibility( View.VISIBLE );
				generalRecommendationsItem.showTopMiddleLine();
				View vivoBadge = vivoItem.findViewById( R.id.badge );
				vivoBadge.setVisibility( settings.isBadgeHidden() ? View.GONE : View.VISIBLE );
				break;
			case "xiaomi":
				xiaomiItem.setVisibility( View.VISIBLE );
				generalRecommendationsItem.showTopMiddleLine();
				View xiaomiBadge = xiaomiItem.findViewById( R.id.badge );
				xiaomiBadge.setVisibility( settings.isBadgeHidden() ? View.GONE : View.VISIBLE );
				break;
		}

		Calendar calendar = Calendar.getInstance();
		TextView titleTextView =
		appVersionItem.findViewById( R.id.item_menu_group_title );
		// Produces two lines: "© <year> <full app name>, <version> 72.3.G PRO" (or LITE), then the
		// build-for line. The build number is appended only in developer mode.
		titleTextView.setText(new StringBuilder( )
				.append("© ")
				.append(calendar.get( Calendar.YEAR ))
				.append(" ")
				.append(getString(R.string.app_name_full))
				.append(", ")
				.append(getString( R.string.version))
				.append(" 72.3.G ")
				.append( settings.isPro() ? "PRO" : "LITE")
				.append("\n")
				.append(getString(R.string.build_for))
				.append(" Google Play")
				.append(settings.isDeveloperMode() ? " 72003001" : "")
				.toString());
		// A non-pro user sees the about row locked. A pro user sees the pro badge swapped for an
		// arrow. onItemClick checks isPro again before it opens the dialog.
		if (!settings.isPro()) {
			aboutProgramItem.lock();
		} else {
			aboutProgramItem.proBadgeView.setVisibility(View.GONE);
			aboutProgramItem.arrowView.setVisibility(View.VISIBLE);
		}
		// Developer mode shows the app id and push token rows. loadToken returns an empty string
		// when no token has been stored.
		if (settings.isDeveloperMode()) {
			appIdItem.setVisibility(View.VISIBLE);
			fcmTokenItem.setVisibility(View.VISIBLE);

			TextView appIdText = appIdItem.findViewById(R.id.item_menu_group_title);
			TextView tokenText = fcmTokenItem.findViewById(R.id.item_menu_group_title);

			appIdText.setText(settings.getAppId());
			tokenText.setText(MainFirebaseMessagingService.loadToken());
		} else {
			appIdItem.setVisibility(View.GONE);
			fcmTokenItem.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on the tapped view's resource entry name, so it works only for views whose ids
	 * match the case labels. A tapped view whose name matches no case does nothing.
	 * getResourceEntryName throws Resources.NotFoundException for a view with no resource id.
	 */
	public void onItemClick(View view) {
		String text;
		String url;
		switch ( getResources().getResourceEntryName( view.getId() )) {
			case "help_item_general_recommendations_description":
				url = getString(R.string.url_general_recommendation_hud_speed);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_faq":
				url = getString(R.string.url_hud_speed_faq);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_interface_manual":
				url = getString(R.string.url_interface_manual_hud_speed);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_alert_mode_manual":
				url = getString(R.string.url_alert_mode_manual_hud_speed);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_objects_types_description":
				url = getString(R.string.url_cam_types);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_objects_library":
				url = getString(R.string.url_cam_library);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_bumps_map":
				// This row alone passes a fixed label instead of a string resource as the page
				// title.
				url = getString(R.string.url_turbulence);
				text = "Turbulence.space";
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_huawei_instructions":
				// Each manufacturer instruction row records that the instructions were opened and
				// saves this before the page opens.
				settings.instructionOpened =  true;
				settings.save();
				url = getString(R.string.url_huawei_instruction_hud);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_xiaomi_instructions":
				settings.instructionOpened =  true;
				settings.save();
				url = getString(R.string.url_xiaomi_instruction_hud);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_meizu_instructions":
				settings.instructionOpened =  true;
				settings.save();
				url = getString(R.string.url_meizu_instruction_hud);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_oppo_instructions":
				settings.instructionOpened =  true;
				settings.save();
				url = getString(R.string.url_oppo_instruction_hud);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_vivo_instructions":
				settings.instructionOpened =  true;
				settings.save();
				url = getString(R.string.url_vivo_instruction_hud);
				text = getString(R.string.menu_help);
				MapHelper.openUrl( this, url, text, true );
				break;
			// If the user is not pro, tapping the locked row does nothing.
			case "help_item_help_question_about_program":
				if (settings.isPro()) {
					AboutDialog.show(this);
				}
				break;
			case "help_item_terms_of_use":
				url = getString( R.string.url_terms_of_use);
				text = getString( R.string.about_terms_of_use);
				MapHelper.openUrl( this, url, text, false );
				break;
			case "help_item_privacy_policy":
				url = getString( R.string.url_privacy_policy);
				text = getString( R.string.about_privacy_policy);
				MapHelper.openUrl( this, url, text, false );
				break;
			case "help_item_app_version":
				// Tapping the version entry more than 7 times turns on developer mode
				if (++clickCount > 7 && !settings.isDeveloperMode()) {
					settings.developerMode = true;
					settings.save();
					Toast.makeText(this, getString(R.string.menu_toast_developer_mode), Toast.LENGTH_SHORT).show();
					// Refreshes the screen so the app id, token and build number appear without
					// reopening it.
					updateMenu();
				}
				break;
			case "help_item_report_database_inaccuracies":
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialog_fix_database_title);
				builder.setMessage(R.string.dialog_fix_database_description);
				builder.setPositiveButton(R.string.dialog_fix_database_positive_button, new ClickHandler(0, this));
				builder.setNegativeButton(R.string.btn_later, null);
				// builder.show() returns the dialog, and it is kept so onStop can dismiss it.
				dialog = builder.show();
				break;
			case "help_item_app_id":
				// Copies the app id to the clipboard under the label "app_id". No confirmation is
				// shown.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("app_id", settings.getAppId());
				clipboard.setPrimaryClip(clip);
				break;
			case "help_item_fcm_token":
				ClipboardManager clipboardToken = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Copies the stored push token to the clipboard. It may be empty if no token has
				// been received.
				ClipData clipToken = ClipData.newPlainText("fcm_token", MainFirebaseMessagingService.loadToken());
				clipboardToken.setPrimaryClip(clipToken);
				break;
			case "help_item_fines":
				// Settings are loaded on demand here so the app id, app version and test-mode flag
				// come from stored values.
				if (!settings.loaded)
					settings.load();
				final String user_id = settings.getAppId();
				// The fines URL is built from the app id, the stored app version, the push token
				// and the test-mode flag.
				url = MapHelper.buildFinesUrl(user_id, settings.appVersion, MainFirebaseMessagingService.loadToken(), settings.isTestMode(), this);
				text = "traffic-penalties.example";
				MapHelper.openUrl( this, url, text, true );
				break;
			case "help_item_road_dangers_map":
                // Nothing opens here. The quick-login token request hands its result to
                // ApiResponseHandler.
                api.getQuickLoginToken(
                        new ApiResponseHandler(this, "demo", this, 7),
                        settings.getAppId(),
                        settings.getAuthToken(),
                        settings.isTestMode()
                );
                break;
		}
	}
}
