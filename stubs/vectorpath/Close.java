// Compose ui-graphics PathNode.Close under the name app/license/LicenseStore.kt uses: hands on the real singleton.
package vectorpath;

import androidx.compose.ui.graphics.vector.PathNode;

public final class Close {
    public static final PathNode.Close INSTANCE = PathNode.Close.INSTANCE;

    private Close() {}
}
