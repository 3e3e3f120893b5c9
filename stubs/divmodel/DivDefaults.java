// Compile-only stand-in for a DivKit generated model class's defaults; no app job reaches it.
package divmodel;

import com.yandex.div.json.expressions.Expression;

public final class DivDefaults {
    public static final Expression DEFAULT_VALUE = null;
}
