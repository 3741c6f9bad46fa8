package app.model

import ac.b_2

enum class RequestStatus(val serializedName: String) {
    @b_2("PENDING")
    PENDING("PENDING"),
    @b_2("CONFIRMED")
    CONFIRMED("CONFIRMED"),
    @b_2("DENIED")
    DENINED("DENIED");
}
