// kotlinx.coroutines.flow catch operator flow under the name the callers use (see H5.t_2).
package app.flow.sharing

typealias CatchingFlow<T> = H5.t_2<T>
