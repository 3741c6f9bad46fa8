package contacts

import app.calendar.Contact
import app.ui.util.stripDiacritics

// Orders contacts by full name, ignoring case and diacritics.
class ContactNameComparator : Comparator<Contact> {

    override fun compare(o1: Contact, o2: Contact): Int {
        // Names are joined without a space, so "Ann Lee" and "Annl Ee" both become "annlee" and
        // compare equal.
        val name1 = (o1.firstName + o1.lastName).toLowerCase().stripDiacritics()
        val name2 = (o2.firstName + o2.lastName).toLowerCase().stripDiacritics()
        return compareValues(name1, name2)
    }
}
