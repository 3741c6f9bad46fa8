/*
 * Maps a referee degree to its degree text for joined display lists.
 */
package app.profile.edit

import app.api.model.RefereeDegree

object RefereeDegreeMapper : (RefereeDegree) -> String {
    override operator fun invoke(refereeDegree: RefereeDegree): String {
        return refereeDegree.degree
    }
}
