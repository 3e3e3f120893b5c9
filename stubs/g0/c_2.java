// Stand-in for the Car App library's CarColorConstraints under its obfuscated name (inlined builder checks); it hands each check to the library's public class.
package g0;

import androidx.car.app.model.CarColor;
import androidx.car.app.model.constraints.CarColorConstraints;

public final class c_2 {
    /** Any colour. */
    public static final c_2 b = new c_2(CarColorConstraints.UNCONSTRAINED);

    private final CarColorConstraints constraints;

    private c_2(CarColorConstraints constraints) {
        this.constraints = constraints;
    }

    /** Throws IllegalArgumentException for a colour the constraints refuse. */
    public void a(CarColor color) {
        constraints.validateOrThrow(color);
    }
}
