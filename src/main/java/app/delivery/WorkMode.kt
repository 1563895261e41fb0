package app.delivery

enum class WorkMode {
    DELIVERY_MOTORCYCLE,
    TAXI;

    companion object {
        /**
         * The licence server writes "taxi" or "delivery_motorcycle"; anything but "taxi" (any
         * case, null included) gives DELIVERY_MOTORCYCLE.
         */
        fun parseWorkMode(value: String?): WorkMode =
            if (value?.trim().equals("taxi", ignoreCase = true)) TAXI else DELIVERY_MOTORCYCLE
    }
}
