package app.carclick;

import air.StrelkaHUDFREE.R;

import androidx.car.app.a0_2;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarText;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.a_2;
import androidx.car.app.model.x0_2;
import androidx.car.app.model.x_2;
import androidx.car.app.r_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows one action that asks for fine location. Tapping it requests that permission through
 * ScreenClickListener kind 1.
 */
public final class PermissionScreen extends a0_2 {
    public androidx.car.app.b_2 permissionCallback;

    @Override
    public final x0_2 j() {
        ArrayList permissions = new ArrayList();
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        String string = b.getString(R.string.location_permission_needed);
        x_2 templateBuilder = new x_2(string);
        // ParkedOnlyOnClickListener lets the click through only while the car is parked.
        ParkedOnlyOnClickListener onClickListenerCreate = ParkedOnlyOnClickListener.create(new ScreenClickListener(this, permissions, 1));
        a_2 actionBuilder = new a_2();
        String string2 = b.getString(R.string.btn_give_permission);
        string2.getClass();
        actionBuilder.a = CarText.create(string2);
        CarColor carColor = CarColor.GREEN;
        // Each value passes a g0 check before it is stored on the builder.
        g0.c_2.b.a(carColor);
        actionBuilder.c = carColor;
        actionBuilder.b = OnClickDelegateImpl.create(onClickListenerCreate);
        Action action = actionBuilder.a();
        ArrayList actions = templateBuilder.d;
        actions.add(action);
        // The actions list is checked after the action is added, so the check sees the full list.
        g0.b_2.m.a(actions);
        Action appIconAction = Action.APP_ICON;
        g0.b_2.l.a(Collections.singletonList(appIconAction));
        // The header action is the app icon.
        templateBuilder.c = appIconAction;
        return templateBuilder.a();
    }

    public PermissionScreen(r_2 context) {
        super(context);
    }
}
