package com.rutarentable.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

/** The launcher Activity: sets the app's Compose content. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until the licence gate compiles, the app shows the state before the licence check finishes.
        setContent { MaterialTheme { Text("Comprobando licencia…") } }
    }
}
