package com.brivavan.j2me.lcdui;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.mockito.Mockito;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Starts libGDX headless once, on a GL double that compiles and links every shader (as a SpriteBatch needs). */
public class HeadlessGL {
	public static GL20 gl;

	public static synchronized GL20 start() {
		if (gl == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
			gl = Mockito.mock(GL20.class);
			Answer<Void> ok = inv -> {
				inv.getArgument(2, IntBuffer.class).put(0, 1);
				return null;
			};
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		}
		// other tests may have put their own double in
		Gdx.gl = Gdx.gl20 = gl;
		return gl;
	}

	/** The vertices the batch has queued (x, y, colour, u, v per corner; four corners a sprite). */
	public static float[] queued(SpriteBatch b) throws Exception {
		Field f = SpriteBatch.class.getDeclaredField("vertices");
		f.setAccessible(true);
		return (float[]) f.get(b);
	}
}
