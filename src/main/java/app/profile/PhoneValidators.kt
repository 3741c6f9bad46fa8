package app.profile

/**
 * The phone number rule of the profile form: empty, or digits with spaces, dots or dashes and an
 * optional leading "+", 6 to 20 characters.
 */
class PhoneValidators {
    val phoneRegex = lazy { Regex("^(\\+?[0-9][0-9 .-]{5,19})?$") }
}
