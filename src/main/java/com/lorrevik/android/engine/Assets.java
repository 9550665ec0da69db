/*
 * Holds one texture atlas, read from the internal textures folder, in a static field. load must
 * run before findRegion, which reads that field.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class Assets {
    public static TextureAtlas atlas;

    public static void load() {
        atlas = new TextureAtlas(Gdx.files.internal("textures/resourceTexture.txt"), Gdx.files.internal("textures"));
    }

    public static AtlasRegion findRegion(String name) {
        return atlas.findRegion(name);
    }
}
