package div.patch;

import com.yandex.div.core.downloader.PersistentDivDataObserver;

/**
 * Offers a static attach entry point for a PersistentDivDataObserver; its body is empty, so calls
 * return with no effect.
 */
public abstract class DivDataObservers {
    public static void attach(PersistentDivDataObserver observer) {
    }
}
