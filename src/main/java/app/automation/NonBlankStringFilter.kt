package app.automation

// Referencia a la extension String.isNotBlank como funcion.
private val isNonBlank: (String) -> Boolean = String::isNotBlank
