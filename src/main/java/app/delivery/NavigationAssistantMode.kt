package app.delivery

enum class NavigationAssistantMode {
    DISABLED
}
