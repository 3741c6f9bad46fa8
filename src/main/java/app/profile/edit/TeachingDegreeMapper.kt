/*
 * Maps a teaching degree to its degree text for joined display lists.
 */
package app.profile.edit

import app.api.model.TeachingDegree

object TeachingDegreeMapper : (TeachingDegree) -> String {
    override operator fun invoke(teachingDegree: TeachingDegree): String {
        return teachingDegree.degree
    }
}
