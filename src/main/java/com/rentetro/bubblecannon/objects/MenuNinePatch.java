/*
 * Lazily builds one NinePatch that keeps an 8-pixel unstretched border on each side of
 * data/menu.png, and hands that same object to every caller.
 */
package com.rentetro.bubblecannon.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;

/**
 * The one panel drawn behind every notice: a NinePatch cut from data/menu.png, shared by all.
 */
public class MenuNinePatch extends NinePatch {

	private static MenuNinePatch instance;

	private MenuNinePatch() {
		super(new Texture(Gdx.files.internal("data/menu.png")), 8, 8, 8, 8);
	}

	/**
	 * Not synchronized. The first call loads a Texture, so it needs the thread that owns the GL
	 * context.
	 */
	public static MenuNinePatch getInstance() {
		if (instance == null) {
			instance = new MenuNinePatch();
		}
		return instance;
	}
}
