package app.automation

// Lambda de extension String.isNotBlank como referencia.
private val isNonBlankString: (String) -> Boolean = String::isNotBlank
