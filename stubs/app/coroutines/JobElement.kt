// kotlinx.coroutines.Job (the context element read with JobElement.Key) under the name the callers use.
package app.coroutines

typealias JobElement = kotlinx.coroutines.Job
