/*
 * One shared email pattern: a name, an @, a domain, then an ending of two or more letters.
 */
package app.ui.util

object Constants {
    val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
}
