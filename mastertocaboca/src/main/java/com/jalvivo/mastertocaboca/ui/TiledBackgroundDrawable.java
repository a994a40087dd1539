/*
 * Builds a two-layer background: a ColorDrawable at the bottom and, over it, a bitmap copy of
 * background_tile that repeats across the whole bounds. createTile runs inside the constructor's
 * super call, before the instance exists, which is why it is static.
 */
package com.jalvivo.mastertocaboca.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.jalvivo.mastertocaboca.R;

/**
 * Screen background: a plain colour with the background_tile pattern repeated over it.
 */
public class TiledBackgroundDrawable extends LayerDrawable {

    public TiledBackgroundDrawable(Context context, int color) {
        super(new Drawable[]{new ColorDrawable(color), createTile(context)});
    }

    /**
     * The tile is drawn once at its own size, then repeated in both directions.
     */
    private static Drawable createTile(Context context) {
        Drawable tile = AppCompatResources.getDrawable(context, R.drawable.background_tile);
        // The bitmap takes the drawable's intrinsic size; createBitmap rejects a width or height
        // of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(tile.getIntrinsicWidth(), tile.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tile.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        tile.draw(canvas);

        BitmapDrawable tiled = new BitmapDrawable(context.getResources(), bitmap);
        // REPEAT in both axes tiles the bitmap from the layer's top-left corner instead of
        // stretching one copy over the bounds.
        tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return tiled;
    }
}
