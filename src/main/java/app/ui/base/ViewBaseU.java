/*
 * Abstract subclass of PathCodec whose constructor passes 3 to the superclass.
 */
package app.ui.base;

import app.profile.dao.PathCodec;

public abstract class ViewBaseU extends PathCodec {
	public ViewBaseU() {
		super(3);
	}
}
