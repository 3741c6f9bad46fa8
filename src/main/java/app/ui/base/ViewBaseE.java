/*
 * Abstract PathCodec subclass; its constructor calls the superclass with 3.
 */
package app.ui.base;

import app.profile.dao.PathCodec;

public abstract class ViewBaseE extends PathCodec {
	public ViewBaseE() {
		super(3);
	}
}
