package app.coroutines

import kotlinx.coroutines.CoroutineScope

// Binds the argument to the block so it can be run as a coroutine scope body
fun <T> wrapSuspend(block: suspend (T) -> Any?, argument: T): suspend CoroutineScope.() -> Any? = { block(argument) }
