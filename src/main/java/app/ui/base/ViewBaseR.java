/*
 * Abstract PathCodec subclass; its constructor calls the superclass with 3.
 */
package app.ui.base;

import app.profile.dao.PathCodec;

public abstract class ViewBaseR extends PathCodec {
	public ViewBaseR() {
		super(3);
	}
}
