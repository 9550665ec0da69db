package com.lorrevik.android.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.r;

public class Assets {
    public static TextureAtlas atlas;

    public static void load() {
        // Loads the atlas from the internal textures folder. This must run before findRegion is
        // called.
        atlas = new TextureAtlas(Gdx.e.b("textures/resourceTexture.txt"), Gdx.e.b("textures"));
    }

    public static r findRegion(String name) {
        return atlas.a(name);
    }
}
