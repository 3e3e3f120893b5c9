package div.patch;

import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

/**
 * Its only method throws AssertionError on every call, so it never returns a LoadReference and
 * never invokes the callback. The error message says a DivDownloader implementation must be
 * provided in the DivConfiguration before patches can be loaded.
 */
public abstract class PatchLoader {
    public static LoadReference loadPatch(Div2View div2View, String patchId, DivPatchDownloadCallback callback) {
        throw new AssertionError(
            "To load patch you must provide implementation of DivDownloader to your DivConfiguration. "
        );
    }
}
