// Plain stand-in for the OpenGL renderer MainActivity passes its lifecycle to; nothing here creates one.
package ui;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class GlRenderer {
	public View view;
	public final AtomicBoolean paused = new AtomicBoolean();
	public final AtomicBoolean ready = new AtomicBoolean();
	public Scene scene;

	public void release() {
	}

	public static class Scene {
		public void setActive(boolean active) {
		}
	}
}
