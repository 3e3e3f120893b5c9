/*
 * Builds an Android Auto message screen asking for the fine location permission. Its single green
 * action is wrapped in ParkedOnlyOnClickListener, so the host runs it only while the car is
 * parked. On click, a ScreenClickListener of kind 1 requests the listed permissions through the
 * car context and reports to a PermissionResultListener.
 */
package app.carclick;

import air.StrelkaHUDFREE.R;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarText;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.car.app.model.constraints.ActionsConstraints;
import androidx.car.app.model.constraints.CarColorConstraints;

import java.util.ArrayList;
import java.util.Collections;

public final class PermissionScreen extends Screen {

    @Override
    public final Template onGetTemplate() {
        // The list holds only ACCESS_FINE_LOCATION; it becomes the listener's target and is passed
        // unchanged to requestPermissions.
        ArrayList permissions = new ArrayList();
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        String string = getCarContext().getString(R.string.location_permission_needed);
        MessageTemplate.Builder templateBuilder = new MessageTemplate.Builder(string);
        // Kind 1 sends ScreenClickListener down its default branch, which casts this screen to
        // PermissionScreen and the target to List.
        ParkedOnlyOnClickListener onClickListenerCreate = ParkedOnlyOnClickListener.create(new ScreenClickListener(this, permissions, 1));
        Action.Builder actionBuilder = new Action.Builder();
        String string2 = getCarContext().getString(R.string.btn_give_permission);
        string2.getClass();
        actionBuilder.setTitle(CarText.create(string2));
        CarColor carColor = CarColor.GREEN;
        // Each value passes a constraints check before it is stored on the builder.
        CarColorConstraints.UNCONSTRAINED.validateOrThrow(carColor);
        actionBuilder.setBackgroundColor(carColor);
        actionBuilder.setOnClickListener(onClickListenerCreate);
        Action action = actionBuilder.build();
        templateBuilder.addAction(action);
        Action appIconAction = Action.APP_ICON;
        // The header accepts only certain actions; validateOrThrow throws if APP_ICON alone is not
        // allowed there, before the template is built.
        ActionsConstraints.ACTIONS_CONSTRAINTS_HEADER.validateOrThrow(Collections.singletonList(appIconAction));
        templateBuilder.setHeaderAction(appIconAction);
        return templateBuilder.build();
    }

    public PermissionScreen(CarContext context) {
        super(context);
    }
}
