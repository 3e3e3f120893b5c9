// Compile-only stand-in for DivKit's Expression; no app job reaches it.
package com.yandex.div.json.expressions;

public final class Expression {
}
