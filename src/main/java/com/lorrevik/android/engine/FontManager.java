package com.lorrevik.android.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Holds the one font FunnelScreen draws the task titles with: libGDX's own font, scaled from
 * pixels to the world's metres (0.02, as everywhere in the funnel) and dark, so a title shows on
 * the white disc of its bubble.
 */
public class FontManager {
    /**
     * Created lazily on the first getInstance call and then kept for the life of the process;
     * dispose releases the font but keeps this instance.
     */
    private static FontManager instance;
    private BitmapFont font;

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void loadDefaultFont() {
        // Disposing first means a second load does not leak the previous font's texture. getFont
        // returns null until this or generateFont has run.
        dispose();
        font = new BitmapFont();
        font.getData().setScale(0.02f);
        // Integer positions would round each draw to whole world units, so text could jump by up
        // to 50 px worth of glyph.
        font.setUseIntegerPositions(false);
        font.setColor(Color.BLACK);
    }

    /**
     * Makes sure there is a font for the text. No font with CJK glyphs is here to generate one
     * from, so the default font is kept; glyphs it lacks are not drawn.
     */
    public void generateFont(String text) {
        if (font == null) {
            loadDefaultFont();
        }
    }

    public BitmapFont getFont() {
        return font;
    }

    public void dispose() {
        if (font != null) {
            font.dispose();
            font = null;
        }
    }
}
