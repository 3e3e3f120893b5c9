// Compile-only stand-in for DivKit's TemplateParsingEnvironment; no app job reaches it.
package com.yandex.div.json;

public final class TemplateParsingEnvironment {
    public interface TemplateFactory {
    }
}
