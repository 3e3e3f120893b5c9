// Compile-only stand-in for AppMetrica's ClientContext; no app job reaches it.
package io.appmetrica.analytics.modulesapi.internal.client;

public class ClientContext {
}
