// Stands for androidx.room.RoomOpenHelper.
package Z1;

import androidx.room.RoomOpenHelper;

public class o_2 extends RoomOpenHelper {
    public o_2(c_2 configuration, RoomOpenHelper.Delegate delegate, String identityHash, String legacyHash) {
        super(configuration.config, delegate, identityHash, legacyHash);
    }
}
