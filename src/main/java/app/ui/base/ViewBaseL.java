/*
 * Abstract subclass of PathCodec whose constructor passes 3 to the superclass.
 */
package app.ui.base;

import app.profile.dao.PathCodec;

public abstract class ViewBaseL extends PathCodec {
	public ViewBaseL() {
		super(3);
	}
}
