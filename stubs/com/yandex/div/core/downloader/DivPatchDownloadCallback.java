// Compile-only stand-in for DivKit's DivPatchDownloadCallback; no app job reaches it.
package com.yandex.div.core.downloader;

public interface DivPatchDownloadCallback {
}
