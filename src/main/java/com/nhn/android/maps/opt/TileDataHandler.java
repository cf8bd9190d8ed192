/*
 * Turns downloaded tile bytes into bitmaps and decides what happens to each tile next. processData
 * decodes the stream, passes the bitmap to processor.a, may draw it onto a bitmap from source.c,
 * then posts the tile data to the Handler. TileMessageCallback then calls handleResult on the
 * thread that built this object, which sets the bitmap on the matching tile, either issues a
 * further request through source or gives the tile code 7, and hands each handled tile to
 * processor.a.
 */
package com.nhn.android.maps.opt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nhn.android.maps.mapcore.NMapTileData;
import com.nhn.android.maps.maplib.NGPoint;

import java.io.InputStream;

public class TileDataHandler implements NMapTileData.Callback {
    private final Handler handler;
    private final aw processor;
    final N source;
    private final Paint paint = new Paint();

    public TileDataHandler(N source, aw processor)
    {
        super();
        // Handler(Callback) binds to the Looper of the constructing thread, so this object must be
        // built on a Looper thread, and handleResult runs there.
        this.handler = new Handler(new TileMessageCallback(this));

        this.source = source;
        this.processor = processor;

        // Alpha 204 of 255 draws tiles of data type 3 at 80% opacity in drawTile.
        paint.setAlpha(204);
    }

    private int normalizeResult(int result, int dataType)
    {
        // Keeps a code only when the data type fits it: 2 needs type 0 or 1, 3 needs type 2, 4
        // type 3, 6 type 4 and 5 type 5; any mismatch becomes 8, which isDecodable rejects.
        // Example: result 3 with type 2 stays 3, with type 0 becomes 8. Codes outside 2 to 6 pass
        // through unchanged.
        int normalized = result;

        if (result == 3 && dataType != 2) {
            normalized = 8;
        } else if (result == 4 && dataType != 3) {
            normalized = 8;
        } else if (result == 6 && dataType != 4) {
            normalized = 8;
        } else if (result == 5 && dataType != 5) {
            normalized = 8;
        } else if (result == 2 && dataType != 0 && dataType != 1) {
            normalized = 8;
        }

        return normalized;
    }

    private void drawTile(Bitmap imageData, int result, NMapTileData tileData)
    {
        t.a(imageData);
        t.a(tileData);

        if (needsProcessing(result)) {
            Bitmap canvasData = source.c(tileData.b());
            // If source.c gives no bitmap, nothing is stored on tileData.
            if (canvasData != null) {
                Canvas canvas = new Canvas(canvasData);
                canvas.drawBitmap(imageData, 0.F, 0.F, tileData.a() == 3 ? paint : null);
                imageData.recycle();
                tileData.a(canvasData);
            }
        } else {
            tileData.a(imageData);
        }
    }

    private void dispatchRequest(s mapTile)
    {
        t.a(mapTile);

        int requestMode = source.h();
        // The first true check among source.i, j and k wins, pairing with code 4, 6 or 5 and
        // source.b, c or d; if the mode is not 1 or none is true, code 3 and source.a are used.
        if (requestMode == 1 && source.i()) {
            mapTile.a(4);
            source.b(mapTile);
        } else if (requestMode == 1 && source.j()) {
            mapTile.a(6);
            source.c(mapTile);
        } else if (requestMode == 1 && source.k()) {
            mapTile.a(5);
            source.d(mapTile);
        } else {
            mapTile.a(3);
            source.a(mapTile);
        }
    }

    private boolean needsProcessing(int stateType)
    {
        // Code 6 defers to s.b(); codes 3, 4 and 5 always take the canvas path, and 2 or any other
        // code stores the image directly.
        return stateType == 6 ? s.b() : stateType == 3 || stateType == 4 || stateType == 6 || stateType == 5;
    }

    private boolean matchesType(s mapTile, int stateType)
    {
        t.a(mapTile);
        return mapTile.j() && stateType == 3 || mapTile.k() && stateType == 4 || mapTile.l() && stateType == 5;
    }

    boolean handleResult(s mapTile, Bitmap bitmap, int type)
    {
        boolean handled = false;

        if (mapTile != null) {
            // The tests run in order, so a tile that passes the first is never tried against the
            // others; a null tile or no match returns false without calling processor.a.
            if (mapTile.h() && source.g() == type) {
                mapTile.a(bitmap);
                if (source.h() > 0) {
                    dispatchRequest(mapTile);
                } else {
                    mapTile.a(7);
                }

                handled = true;
            } else if (mapTile.i() && type == 2) {
                mapTile.a(bitmap);
                requestFallback(mapTile);
                handled = true;
            } else if (matchesType(mapTile, type)) {
                mapTile.a(bitmap);
                mapTile.a(7);
                handled = true;
            }
        }

        if (handled) {
            processor.a(mapTile);
        }

        return handled;
    }

    private void requestFallback(s mapTile)
    {
        t.a(mapTile);

        // Same order as dispatchRequest but for mode 2; when nothing applies the tile ends at code
        // 7 instead of a request through source.a.
        int requestMode = source.h();
        if (requestMode == 2 && source.i()) {
            mapTile.a(4);
            source.b(mapTile);
        } else if (requestMode == 2 && source.j()) {
            mapTile.a(6);
            source.c(mapTile);
        } else if (requestMode == 2 && source.k()) {
            mapTile.a(5);
            source.d(mapTile);
        } else {
            mapTile.a(7);
        }
    }

    private boolean isDecodable(int stateType)
    {
        return stateType == 2 || stateType == 3 || stateType == 4 || stateType == 6 || stateType == 5;
    }


    public void processData(InputStream dataStream, int dataLength, NMapTileData tileData, int errorCode)
    {
        if (tileData != null) {
            if (dataStream != null) {
                int dataType = tileData.a();
                NGPoint imagePoint = new NGPoint(-1, -1);
                int result = normalizeResult(source.a(tileData.b(), dataType, imagePoint), dataType);

                if (isDecodable(result)) {
                    Bitmap imageData = BitmapFactory.decodeStream(dataStream);
                    // When decodeStream returns null, g.a is called with the request URL and its
                    // result is used instead.
                    if (imageData == null) {
                        Log.w("NMapTileDataHandler", "processData: retry loading url=" + tileData.getRequestUrl());
                        imageData = g.a(tileData.getRequestUrl());
                    }

                    Bitmap.Config requestedConfig = s.a;
                    // Uses s.b instead of s.a only for data type 4 when s.b() is false.
                    Bitmap.Config config = (!s.b() && dataType == 4 ? s.b : requestedConfig);
                    Bitmap decodedImage = processor.a(imageData, imagePoint, config);
                    // A distinct non-null result from processor.a replaces imageData and the old
                    // bitmap is recycled; a null or identical result keeps the original.
                    if (decodedImage != null && decodedImage != imageData) {
                        if (imageData != null) {
                            imageData.recycle();
                        }

                        imageData = decodedImage;
                    }

                    if (imageData != null) {
                        drawTile(imageData, result, tileData);
                    } else {
                        Log.e("NMapTileDataHandler", "processData: imageData failed to decode url=" + tileData.getRequestUrl());
                    }

                    // Sent whether or not a bitmap was produced; TileMessageCallback only acts
                    // when tileData.c() is non-null.
                    handler.sendMessage(Message.obtain(handler, 0, tileData));
                }
            }
        } else {
            Log.e("NMapTileDataHandler", "processData: tileData is null, errCode=" + errorCode);
        }
    }
}
