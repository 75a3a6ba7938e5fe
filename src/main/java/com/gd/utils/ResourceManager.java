/*
 * Owns the shared sprite batch, asset manager and an 800 by 480 orthographic camera; dispose frees
 * the batch and the asset manager.
 */
package com.gd.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

public class ResourceManager implements Disposable{
	public static final int WIDTH = 800,WIDTH_HALF = 400, HEIGHT = 480,HEIGHT_HALF = 240;
	/**
	 * A single scratch vector that the input classes share for unprojecting touch points. Its
	 * contents are only meaningful right after it is set.
	 */
	public static final Vector3 TMP_VECTOR = new Vector3();
	
	public SpriteBatch spriteBatch;
	public AssetManager assetManager;
	public OrthographicCamera camera;
	public ResourceManager(){
		spriteBatch = new SpriteBatch();
		assetManager = new AssetManager();
		camera =new OrthographicCamera(WIDTH,HEIGHT);
	}
	@Override
	public void dispose() {
		spriteBatch.dispose();
		assetManager.dispose();			
	}
}
