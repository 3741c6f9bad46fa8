/*
 * Abstract PathCodec subclass; its constructor calls the superclass with 3.
 */
package app.ui.base;

import app.profile.dao.PathCodec;

public abstract class ViewBaseK0 extends PathCodec {
	public ViewBaseK0() {
		super(3);
	}
}
