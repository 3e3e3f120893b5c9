// Compile-only stand-in for AppMetrica's ReporterExtensionClientModuleEntryPoint; no app job reaches it.
package io.appmetrica.analytics.reporterextension.internal;

public class ReporterExtensionClientModuleEntryPoint {
    public static void b(io.appmetrica.analytics.modulesapi.internal.client.ClientContext context) {
    }
}
