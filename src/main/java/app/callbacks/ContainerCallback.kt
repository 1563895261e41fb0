package app.callbacks

import app.bootstrap.AppContainer

/** A callback into the container; kind 2 is the one the snapshot store is given. */
class ContainerCallback(private val container: AppContainer, private val kind: Int)
