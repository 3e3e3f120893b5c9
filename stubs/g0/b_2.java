// Stand-in for the Car App library's ActionsConstraints under its obfuscated name (inlined builder checks); it hands each check to the library's public class.
package g0;

import androidx.car.app.model.Action;
import androidx.car.app.model.constraints.ActionsConstraints;

import java.util.List;

public final class b_2 {
    /** A template header's action. */
    public static final b_2 l = new b_2(ActionsConstraints.ACTIONS_CONSTRAINTS_HEADER);

    private final ActionsConstraints constraints;

    private b_2(ActionsConstraints constraints) {
        this.constraints = constraints;
    }

    /** Throws IllegalArgumentException for actions the constraints refuse. */
    public void a(List<Action> actions) {
        constraints.validateOrThrow(actions);
    }
}
