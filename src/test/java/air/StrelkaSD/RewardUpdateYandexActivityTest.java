/*
 * Checks the reward screen's round trip. The screen is started as an outdated-database prompt that
 * cannot be skipped, so it hides its skip button. Once the ad button is clicked, it finishes with
 * RESULT_OK and a reward-earned result string. That result is then handed to MainActivity as the
 * reply to its own request for the reward screen, which must start an update on ApiClient's shared
 * instance.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import air.StrelkaSD.API.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class RewardUpdateYandexActivityTest extends ServerTest {

    @Test
    public void rewardReturnsTheResultAndMainActivityUpdates() {
        Intent start = new Intent().putExtra("isDataBaseOutDated", true).putExtra("isSkipAllowed", false);
        RewardUpdateYandexActivity reward = Robolectric.buildActivity(RewardUpdateYandexActivity.class, start).setup().get();
        // Runs the posts queued during setup, so the button states checked next already reflect
        // the two extras.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, reward.skipButton.getVisibility());
        assertTrue(reward.showAdButton.isEnabled());

        reward.showAdButton.performClick();
        ShadowActivity result = shadowOf(reward);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("RESULT_CODE_REWARD_EARNED", result.getResultIntent().getStringExtra("result"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.openRewardUpdateScreen(false);
        // Replays the reward screen's result against the intent MainActivity just started, so the
        // result reaches MainActivity as the answer to that request.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), result.getResultCode(), result.getResultIntent());
        assertTrue(ApiClient.INSTANCE.updateTask != null);
        // the update runs to its end and the screen closes, so nothing of it reaches the next test
        await(() -> ApiClient.INSTANCE.updateTask == null);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
