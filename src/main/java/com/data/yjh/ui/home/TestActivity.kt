/*
 * Drives a coroutine by hand with no dispatcher: main() starts a suspend lambda whose result goes
 * to MyContinuation, and hello() suspends until a worker thread resumes it.
 */
package com.data.yjh.ui.home

import kotlin.concurrent.thread
import kotlin.coroutines.createCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TestActivity {
    fun main() {
        val b1: suspend () -> Int = {
            val a = hello()
            a
        }
        val continuation = b1.createCoroutine(MyContinuation())
        continuation.resume(Unit)
    }

    suspend fun hello(): Int = suspendCoroutine { continuation ->
        // Resumes the suspended caller from a background thread after a delay
        thread {
            Thread.sleep(1000)
            val value = 100
            continuation.resume(value)
        }
    }
}
