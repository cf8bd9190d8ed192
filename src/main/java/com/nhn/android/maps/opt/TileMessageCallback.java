/*
 * On the Handler's thread, passes each posted tile's bitmap to TileDataHandler.handleResult
 * together with the tile from source.b(tileData.b()).
 */
package com.nhn.android.maps.opt;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nhn.android.maps.mapcore.NMapTileData;

class TileMessageCallback implements Handler.Callback {
    final TileDataHandler tileDataHandler;

    TileMessageCallback(TileDataHandler tileDataHandler) {
        super();
        this.tileDataHandler = tileDataHandler;
    }

    public boolean handleMessage(Message message) {
        if (message.what == 0 && NMapTileData.class.isInstance(message.obj)) {
            NMapTileData tileData = NMapTileData.class.cast(message.obj);
            s tile = tileDataHandler.source.b(tileData.b());
            Bitmap bitmap = tileData.c();

            if (bitmap != null) {
                boolean handled = tileDataHandler.handleResult(tile, bitmap, tileData.a());
                // When no tile takes the bitmap, tileData.d() is called; messages other than what
                // 0 carrying NMapTileData return false, so the Handler handles them itself.
                if (!handled) {
                    tileData.d();
                }
            }
            return true;
        }
        return false;
    }

}
