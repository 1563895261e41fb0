package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.SupportMessage

/**
 * Envía un mensaje y actualiza el estado de la UI.
 * Si el envío funciona agrega el mensaje, limpia el texto y el error.
 * En caso de error guarda el mensaje de error.
 * También se encarga de filtrar mensajes duplicados por id.
 * Finalmente, desactiva la marca de envío.
 * @param send función que envía el texto
 * @param text del mensaje
 * @param messages lista MutableState de SupportMessage
 * @param inputText texto del mensaje MutableState
 * @param errorMessage mensaje de error MutableState
 * @param sending marca MutableState de envío
 */

suspend fun sendMessage(send:suspend(text:String)->Result<SupportMessage>,text:String,messages:MutableState<List<SupportMessage>>,inputText:MutableState<String>,errorMessage:MutableState<String?>,sending:MutableState<Boolean>){
    // distinctBy keeps the first item per id, so if the returned message's id is already listed,
    // the older entry stays and the new one is dropped.
    send(text).onSuccess{ mensaje -> messages.value=(messages.value + mensaje).distinctBy { it.id }; inputText.value=""; errorMessage.value=null}.onFailure{ errorMessage.value=it.message ?: "No se pudo enviar el mensaje."}
    // Runs after either outcome, so the sending flag is reset on success and on failure.
    sending.value=false
}
