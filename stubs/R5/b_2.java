// Shrunk org.osmdroid.api.IMapController (osmdroid).
package R5;

import org.osmdroid.api.IMapController;

public interface b_2 extends IMapController {
}
