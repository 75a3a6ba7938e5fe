/*
 * Gives screens the shared resource manager, sprite batch and camera, and lets them switch the
 * active libGDX screen.
 */
package com.gd.utils;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IGameMain {
	ResourceManager getResourceManager();
	SpriteBatch getSpriteBatch();
	OrthographicCamera getOrthographicCamera();
	void setScreen(Screen screen);
}
