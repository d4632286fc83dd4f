/*
 * Plays a scripted scene from a .scene file. read loads the frame count, an optional map, sprite
 * layers sorted into three groups, keyframes and a camera track. start makes this the current
 * system, and each logic call fires the keyframes for currFrame and then moves one frame on until
 * time is reached, when stop hands control to returnSys. A scene naming the map that game.mapSys
 * already holds puts its layers into that map and takes them out again in stop; any other named
 * map is loaded fresh and released in stop.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.trailer.keyFrame.Dialog;
import com.brivavan.engine.trailer.keyFrame.Effect;
import com.brivavan.engine.trailer.keyFrame.SpecialFrame;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class Movie extends BaseSystem {
	public SimpleGame game;
	public Layer[] layers;
	/**
	 * Filled by read according to each layer's group: 0 goes to bottom, 1 to normal and any other
	 * value to top. drawLayer paints them in that order, so top layers are drawn over the rest.
	 */
	public Layer[] layers_bottom, layers_normal, layers_top;

	/**
	 * Runs from 0 up to time inclusive, where time is the frame count read from the scene file.
	 */
	public int currFrame;
	public int time;
	public boolean playing;
	/**
	 * True only when read loaded a PMap of its own; start and stop pass it to setCurrSys, and stop
	 * then releases that map.
	 */
	public boolean newMap;

	public SpecialFrame[] keyframes;
	public CameraList camera;

	public static final int NONE_MAP = 0;
	public static final int WITH_MAP = 1;

	public PMap map;
	public int mode;

	public Movie(SimpleGame game) {
		this.game = game;
		// Until setReturnSys is called, stop() hands control back to game.mapSys.
		returnSys = game.mapSys;
	}

	public void init() {

	}

	public void paint(Graphics g) {
		g.setRenderColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (camera != null) {
			camera.paint(g, currFrame);
		}
	}

	public void paintHUD(Graphics g) {

	}

	public void drawLayer(Graphics g, int offx, int offy) {
		int i;
		for (i = 0; i < layers_bottom.length; i++)
			layers_bottom[i].paint(g, offx, offy);
		for (i = 0; i < layers_normal.length; i++)
			layers_normal[i].paint(g, offx, offy);
		for (i = 0; i < layers_top.length; i++)
			layers_top[i].paint(g, offx, offy);
	}

	public void clear() {
		if (keyframes != null) {
			for (int i = 0; i < keyframes.length; i++)
				keyframes[i] = null;
			keyframes = null;
		}
		camera.release();
		camera = null;
	}

	public Point getCameraLoc() {
		return camera.getLoc(currFrame);
	}

	public void read(String file) {
		// The extension is added only when missing, so "intro" and "intro.scene" open the same
		// file under Sys.sceneRoot.
		if (!file.endsWith(".scene"))
			file = file + ".scene";

		// Fields are read in a fixed order. Any exception is printed and leaves whatever was
		// assigned before it failed.
		try (DataInputStream din = Tool.getDataInputStream(Sys.sceneRoot + file)) {
			time = din.readShort();
			String mapName = din.readUTF();
			if (mapName.equals("")) {
				mode = NONE_MAP;
				newMap = false;
			} else {
				mode = WITH_MAP;

				if (!mapName.endsWith(".map"))
					mapName += ".map";

				// Reusing the map in game.mapSys avoids a second load, and newMap stays false so
				// stop removes only this scene's sprites and leaves the shared map in place.
				if (game.mapSys.map != null && mapName.equals(game.mapSys.map.mapName)) {
					map = game.mapSys.map;
					newMap = false;
				} else {
					map = new PMap(game.mapSys);
					map.loadMap(mapName, 0, 0, true, false);
					newMap = true;
				}

			}

			// The count is a signed byte, so 0 to 127 layers; a negative value makes the array
			// allocation throw.
			int layerSum = din.readByte();
			Layer[] tempLayers = new Layer[layerSum];
			int bottom = 0;
			int normal = 0;
			int top = 0;

			// layer 0 is bottom, 1 is normal, anything else is top
			for (int i = 0; i < layerSum; i++) {
				Layer layer = new Layer(i, this);
				layer.read(din);
				tempLayers[i] = layer;

				if (layer.group == 0)
					bottom++;
				else if (layer.group == 1)
					normal++;
				else
					top++;
			}
			layers = tempLayers;

			// The second pass sizes each group from the first pass's counts and copies layers in
			// file order. With groups 0,2,1,0, bottom gets layers 0 and 3, normal gets layer 2 and
			// top gets layer 1.
			layers_normal = new Layer[normal];
			layers_bottom = new Layer[bottom];
			layers_top = new Layer[top];
			bottom = 0;
			normal = 0;
			top = 0;

			for (int i = 0; i < layerSum; i++) {
				if (tempLayers[i].group == 1) {
					layers_normal[normal] = tempLayers[i];
					normal++;
				} else if (tempLayers[i].group == 0) {
					layers_bottom[bottom] = tempLayers[i];
					bottom++;
				} else {
					layers_top[top] = tempLayers[i];
					top++;
				}
			}

			if (mode == WITH_MAP) {
				map.insertSprites(layers_bottom, 0);
				map.insertSprites(layers_normal, 1);
				map.insertSprites(layers_top, 2);
			}

			int frameSum = din.readByte();
			this.keyframes = new SpecialFrame[frameSum];
			for (int i = 0; i < frameSum; i++) {
				SpecialFrame kf = null;
				// A type byte of 0 makes a Dialog and 1 an Effect; any other value leaves that
				// slot null.
				switch (din.readByte()) {
				case 0:
					kf = new Dialog();
					kf.read(din);
					break;
				case 1:
					kf = new Effect();
					kf.read(din);
					break;
				}
				this.keyframes[i] = kf;
			}

			camera = new CameraList();
			camera.read(din, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives control when stop runs; the constructor sets the starting value.
	 */
	private SubSys returnSys;
	public void setReturnSys(SubSys sys) {
		this.returnSys = sys;
	}
	public void start() {
		playing = true;
		currFrame = 0;

		if (newMap) {
			game.setCurrSys(game.movie, true, true);

		} else {
			game.setCurrSys(game.movie, false, true);
		}
	}

	public void stop() {
		playing = false;
		// Mirrors read: an owned map is released, while a shared map is re-sorted and loses the
		// three layer groups under the same group numbers they were inserted with.
		if (newMap) {
			map.release();
			map = null;
			game.setCurrSys(returnSys, true, true);
		} else {

			if (mode == WITH_MAP) {
				map.sortAllSpr();
				map.removeSprites(layers_bottom, 0);
				map.removeSprites(layers_normal, 1);
				map.removeSprites(layers_top, 2);
				map = null;
			}
			game.setCurrSys(returnSys, false, false);
		}
	}

	public void nextFrame() {
		// With time 3, logic runs at frames 0, 1, 2 and 3, and the call at frame 3 ends in stop,
		// so there are time + 1 calls.
		if (currFrame < time) {
			currFrame++;
		} else
			stop();
	}

	public void logic() {
		if (this.playing) {
			if (keyframes != null) {
				for (int i = 0; i < keyframes.length; i++) {
					// Every keyframe is checked on each frame, so several can fire on one frame,
					// in array order.
					if (keyframes[i].frame == currFrame) {
						keyframes[i].execute();
					}
				}
			}
			nextFrame();
		}
	}

	public void load(DataInputStream din) throws IOException {

	}

	public void save(DataBase db) {

	}

	public void pointerDragged(float x, float y, int finger) {

	}

	public void pointerPressed(float x, float y, int finger) {

	}

	public void pointerReleased(float x, float y, int finger) {

	}

	public void HUDPointerDragged(float x, float y, int pointer) {

	}

	public void HUDPointerPressed(float x, float y, int pointer) {

	}

	public void HUDPointerReleased(float x, float y, int pointer) {

	}

	public void pause() {

	}

	public void resume() {

	}

}
